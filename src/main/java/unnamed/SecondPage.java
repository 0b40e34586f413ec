package unnamed;

import android.app.Activity;

import garbevio.rate.math.easy.calcd_hybrid.R;

/**
 * Page 1 of MainActivity: the calculator of FirstPage in the exact mode.
 */
public class SecondPage extends FirstPage {

    public SecondPage(Activity activity, boolean lazy) {
        super(activity, R.layout.bb, lazy);
        settings.setNumericMode(1);
    }
}
