package com.google.androidx.core.base.callback.data;

/**
 * Ids of the views of a native ad layout that show the ad's assets.
 */
public interface IAdResElementIdCallBack {

    int getCallToActionId();

    int getContentId();

    int getIconId();

    int getMediaViewId();

    int getTitleId();
}
