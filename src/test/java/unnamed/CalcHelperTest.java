/*
 * Value checks on CalcHelper's static conversions, run under Robolectric. They cover BMI at each
 * band edge and the names of bands 1 to 8. They also cover round trips between metres and feet
 * plus inches, and between kilograms and stones plus pounds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the BMI and settings screens rest on: BMI bands and names, cm/ft+in and kg/lb/st+lb. */
@RunWith(RobolectricTestRunner.class)
public class CalcHelperTest {

    @Test
    public void bmiBandsAndTheirNames() {
        // 70 / 1.75² = 22.857…, and the zero tolerance demands exactly 22.9f, so bmi rounds to one
        // decimal place.
        assertEquals(22.9f, CalcHelper.bmi(70, 1.75), 0f);
        // A negative weight yields 0 rather than a negative BMI.
        assertEquals(0f, CalcHelper.bmi(-70, 1.75), 0f);
        // Each limit belongs to the lower band: 18.5 is band 3 while 18.6 is band 4, and likewise
        // for 15, 16, 25, 30, 35 and 40.
        double[] edges = {15, 15.1, 16, 16.1, 18.5, 18.6, 25, 25.1, 30, 30.1, 35, 35.1, 40, 40.1};
        int[] bands = {1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8};
        for (int i = 0; i < edges.length; i++) {
            assertEquals("bmi " + edges[i], bands[i], CalcHelper.getBmiCategory(edges[i]));
        }
        // Bands 1 to 3 share one name, 5 and 6 share one, and 7 and 8 share one.
        String[] names = {"Underweight", "Underweight", "Underweight", "Normal", "Overweight", "Overweight", "Obese", "Obese"};
        for (int band = 1; band <= 8; band++) {
            assertEquals(names[band - 1], CalcHelper.getBmiCategoryName(band));
        }
    }

    @Test
    public void heightAndWeightUnits() {
        // 5 ft is 1.524 m and 9 in is 0.2286 m, which sum to 1.7526 m.
        double height = CalcHelper.feetToMeters(5) + CalcHelper.inchesToMeters(9);
        assertEquals(1.7526, height, 1e-9);
        assertEquals(5.0, CalcHelper.toFeet(height), 0);
        // The inch remainder comes out of floating-point arithmetic, hence the 0.01 tolerance
        // instead of an exact match.
        assertEquals(9.0, CalcHelper.toInchesRemainder(height), 0.01);
        assertEquals(175.26, CalcHelper.metersToCm(height), 1e-9);
        assertEquals(1.75, CalcHelper.cmToMeters(175), 1e-9);

        assertEquals(154.32, CalcHelper.kgToPounds(70), 0.01);
        // 70 kg is about 154.32 lb; 11 whole stones take 154 lb, leaving the 0.32 lb checked next.
        assertEquals(11.0, CalcHelper.toStones(70), 0);
        assertEquals(0.32, CalcHelper.toPoundsRemainder(70), 0.01);
        assertEquals(70.0, CalcHelper.stonesToKg(11) + CalcHelper.poundsToKg(0.32), 0.01);
        assertEquals("kg", CalcHelper.getWeightUnitLabelFor(0));
        assertEquals("lb", CalcHelper.getWeightUnitLabelFor(1));
        assertEquals("st, lb", CalcHelper.getWeightUnitLabelFor(2));
    }
}
