/*
 * Reads the music stream's volume and activity, and finds a connected headset among the output
 * devices. Each call looks up a fresh AudioManager from the given context.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

/** Music stream volume and the connected headset. */
public class AudioUtil {

    private static AudioManager audioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getCurrentVolume(Context context) {
        return audioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume(Context context) {
        return audioManager(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static boolean isMusicActive(Context context) {
        return audioManager(context).isMusicActive();
    }

    /** The product name of the connected headset, or "" when none is known. */
    public static String getHeadsetDescription(Context context) {
        // getDevices needs API 23; on older versions the method skips the search and returns "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (AudioDeviceInfo device : audioManager(context).getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                int type = device.getType();
                // Only wired headsets, wired headphones and Bluetooth A2DP count. The first match
                // in the device list wins, and speakers and other outputs are skipped.
                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    // String.valueOf turns the CharSequence into a String; a null product name
                    // would come back as "null".
                    return String.valueOf(device.getProductName());
                }
            }
        }
        return "";
    }
}
