/*
 * Frame layout that hosts an ad. setup binds one AdvertisementLoader to this view, refresh asks it
 * to load the next ad, and close stops it, then empties and hides the view. Once closed, refresh
 * does nothing, and no method here clears the closed flag.
 */
package com.google.androidx.api.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.androidx.AdvertisementLoader;
import com.google.androidx.api.constant.AdType;
import com.google.androidx.core.base.callback.data.IAdDataCallback;
import com.google.androidx.core.base.callback.event.IAdEventListener;

public class AdIntegrationView extends FrameLayout {
    /**
     * Null until setup is called; every method checks it, so calls made before setup do nothing or
     * return the null type.
     */
    private AdvertisementLoader mAdvertisement;
    private boolean mClosed;


    public AdIntegrationView(Context context) {
        super(context);
    }

    public AdIntegrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdIntegrationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setup(Context context, IAdDataCallback adDataCallback, IAdEventListener adEventListener) {
        // Later setup calls keep the first loader and ignore their new callback and listener.
        if (mAdvertisement == null) {
            mAdvertisement = new AdvertisementLoader(context, this, adDataCallback, adEventListener);
        }
    }

    public String getCurrentShowingAdType() {
        if (mAdvertisement != null) {
            return (mAdvertisement.getShowAdType());
        }
        return AdType.NULL;
    }

    /**
     * 关闭广告
     */
    public void close() {
        // The flag is set before the loader is closed, so refresh stays blocked even if closing
        // the loader throws.
        mClosed = true;
        if (mAdvertisement != null) {
            mAdvertisement.close();
        }
        // Exceptions from removing child views or hiding the view are swallowed, so this part of
        // close never throws.
        try {
            removeAllViews();
            setVisibility(GONE);
        } catch (Exception e) {

        }
    }

    public boolean isClosed() {
        return mClosed;
    }

    /**
     * 刷新广告
     */
    public void refresh(boolean force) {
        if (isClosed()) {
            return;
        }

        if (mAdvertisement != null) {
            // The force flag is passed through to the loader unchanged.
            mAdvertisement.loadNext(force);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
