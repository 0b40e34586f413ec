package unnamed;

import android.content.Context;
import android.media.AudioManager;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

public class RingerModeMonitor {

    public static boolean isSilent() {
        AudioManager audioManager = (AudioManager) ApplicationEx.getInstance().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }
}
