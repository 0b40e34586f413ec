/*
 * Supplies the ad element interface with fixed view ids from the app's generated R class:
 * call-to-action, content, icon, media view and title. Each getter returns the same constant on
 * every call.
 */
package org.hipparchus.analysis.integration.gauss;

import garbevio.rate.math.easy.calcd_hybrid.R;

import com.google.androidx.core.base.callback.data.IAdResElementIdCallBack;

public class AdResElementIdCallBackImpl implements IAdResElementIdCallBack {

    @Override
    public int getCallToActionId() {
        return R.id.da;
    }

    @Override
    public int getContentId() {
        return R.id.si;
    }

    @Override
    public int getIconId() {
        return R.id.aw;
    }

    @Override
    public int getMediaViewId() {
        return R.id.fl;
    }

    @Override
    public int getTitleId() {
        return R.id.m2;
    }
}
