package garbevio.rate.math.easy.calcd_hybrid.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import unnamed.Await;

@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private CurrencyConverterActivity activity;

    private CurrencyConverterActivity start() {
        activity = Robolectric.buildActivity(CurrencyConverterActivity.class).setup().get();
        return activity;
    }

    private void offline() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationEx.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void press(int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    @Test
    public void fetchesRatesAndConvertsBothWaysWithSearchablePickers() throws Exception {
        start();
        Await.until(() -> text(R.id.r4).equals("US Dollar"));
        assertEquals("British Pound", text(R.id.r3));
        assertEquals("1 USD=0.788GBP", text(R.id.r1));
        assertEquals("Rates of 2024-06-14", text(R.id.r2));
        assertEquals(35, ApplicationEx.getInstance().getDaoSession().getExchangeRateDataDao().count());

        press(R.id.ri, R.id.rn, R.id.rn);
        assertEquals("100", text(R.id.e9));
        assertEquals("78.800", text(R.id.e8));

        press(R.id.od);
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.search_text).setText("yen");
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.search_list);
        Await.until(() -> list.getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("Japanese Yen", text(R.id.r4));
        assertEquals("0.501", text(R.id.e8));

        activity.findViewById(R.id.e8).requestFocus();
        press(R.id.rb, R.id.ri);
        assertEquals("1", text(R.id.e8));
        assertEquals("199.721", text(R.id.e9));
    }

    @Test
    public void fallsBackToStoredRatesWhenOfflineOrTheServerFails() throws Exception {
        start();
        Await.until(() -> text(R.id.r4).equals("US Dollar"));
        String base = System.getProperty("app.server");
        try {
            // no answer at all, then an error page instead of the rates
            for (String server : new String[] {"http://127.0.0.1:1", base + "/down"}) {
                System.setProperty("app.server", server);
                start();
                Await.until(() -> text(R.id.r4).equals("US Dollar"));
                assertEquals(View.GONE, activity.findViewById(R.id.in).getVisibility());
            }
        } finally {
            System.setProperty("app.server", base);
        }
        int requests = StubServer.posted("api.example", "/app_api.php").size();
        offline();
        start();
        assertEquals("British Pound", text(R.id.r3));
        assertEquals("Rates of 2024-06-14", text(R.id.r2));
        assertEquals(requests, StubServer.posted("api.example", "/app_api.php").size());
    }

    @Test
    public void offlineWithoutStoredRatesSaysSo() {
        offline();
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.r_).getVisibility());
        assertEquals("", text(R.id.r4));
    }
}
