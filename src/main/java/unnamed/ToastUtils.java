package unnamed;

import android.widget.Toast;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

public class ToastUtils {

    public static void showToast(String text, int duration) {
        Toast.makeText(ApplicationEx.getInstance(), text, duration).show();
    }

    public static void showToastRes(int resId, int duration) {
        Toast.makeText(ApplicationEx.getInstance(), resId, duration).show();
    }
}
