/*
 * Decides whether the _Type.M_4 action may run now. It combines its SdkManager config,
 * FrequencyController.checkFrequency, and a flag, a count and a timestamp read from Preferences
 * under BS_S, BDP_NUMBER and TIM_LTABS. Nothing here writes those keys.
 */
package com.mopub.common.device;

import com.mopub.mobileads._Type;
import com.mopub.test.controller.FrequencyController;
import com.mopub.volley.SdkManager;

public class AbsScheduleChecker {

    /**
     * Checks whether the M_4 type is enabled, under its play limit and past its interval.
     */
    public static boolean isAbsRefreshDue() {
        if (FrequencyController.checkFrequency(SdkManager.getInstance().getConfig(_Type.M_4).mEB, SdkManager.getInstance().getConfig(_Type.M_4).mDT,_Type.M_4)) {
            if (Preferences.getBoolean(FrequencyController.getInstance().getContext(), "BS_S", true)) {
                //拿到记录的播放次数
                int playedNumber = Preferences.getInt(FrequencyController.getInstance().getContext(), "BDP_NUMBER", 0);
                // An mPN of -1 removes the cap. Otherwise a stored count of 3 against an mPN of 3
                // stops here.
                if (SdkManager.getInstance().getConfig(_Type.M_4).mPN == -1 || playedNumber < SdkManager.getInstance().getConfig(_Type.M_4).mPN) {
                    Integer time = SdkManager.getInstance().getConfig(_Type.M_4).mSI;
                    // mSI counts minutes, so 30 needs 1,800,000 ms since TIM_LTABS. With no stored
                    // time, the default 0 lets any interval pass.
                    if (System.currentTimeMillis() - Preferences.getLong(FrequencyController.getInstance().getContext(), "TIM_LTABS", 0) >= time * 60000L) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
