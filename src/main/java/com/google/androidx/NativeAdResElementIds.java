/*
 * Supplies the library's default view ids for the headline, body, call-to-action, icon and media
 * views of a native ad layout. A layout lacking one of these ids simply has that asset skipped by
 * the renderer.
 */
package com.google.androidx;

import com.google.androidx.advertisement.R;
import com.google.androidx.core.base.callback.data.IAdResElementIdCallBack;

/**
 * The default view ids of a native ad layout.
 */
public class NativeAdResElementIds implements IAdResElementIdCallBack {

    @Override
    public int getCallToActionId() {
        return R.id.nativeAdCallToAction;
    }

    @Override
    public int getContentId() {
        return R.id.nativeAdBody;
    }

    @Override
    public int getIconId() {
        return R.id.nativeAdIcon;
    }

    @Override
    public int getMediaViewId() {
        return R.id.nativeAdMedia;
    }

    @Override
    public int getTitleId() {
        return R.id.nativeAdTitle;
    }
}
