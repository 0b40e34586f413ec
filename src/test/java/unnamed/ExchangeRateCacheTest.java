package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import garbevio.rate.math.easy.calcd_hybrid.model.gen.ExchangeRateDataDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The currency cache as ApplicationEx.initDatabase opens it and CurrencyConverterActivity fills
 * and reads it: a second fetch replaces the rate of a code instead of adding a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExchangeRateCacheTest {

    @Test
    public void refetchedRatesReplaceCachedOnesInCodeOrder() {
        MigrationHelper helper = new MigrationHelper(RuntimeEnvironment.getApplication(), "notes-db");
        ExchangeRateDataDao dao = new AppDaoMaster(helper.getWritableDb()).openDefaultSession()
                .getExchangeRateDataDao();

        dao.insertOrReplaceInTx(new ExchangeRateData(null, "US Dollar", "USD", "1.0", "2024-01-01"));
        dao.insertOrReplaceInTx(new ExchangeRateData(null, "Euro", "EUR", "0.9", "2024-01-01"));
        dao.insertOrReplaceInTx(new ExchangeRateData(null, "Euro", "EUR", "0.95", "2024-01-02"));

        List<ExchangeRateData> rates = dao.queryBuilder()
                .orderAsc(ExchangeRateDataDao.Properties.ToCode).build().list();
        assertEquals(2, rates.size());
        assertEquals("EUR", rates.get(0).toCode);
        assertEquals("0.95", rates.get(0).rate);
        assertEquals("2024-01-02", rates.get(0).date);
        assertEquals("USD", rates.get(1).toCode);
    }
}
