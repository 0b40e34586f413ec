/*
 * Shows one UnifiedNativeAd inside a caller-supplied FrameLayout. The constructor only stores its
 * arguments, and nothing is built until init() runs. initView inflates the ad layout, finds its
 * child views and makes that tree the container's only child. initData then copies the ad's
 * headline, body, icon and call-to-action into those views and registers each with the ad view.
 * Every getter returns null until init() has run; afterwards they expose the child views, such as
 * the close image, for the caller to style or wire up.
 */
package org.hipparchus.analysis.interpolation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import unnamed.StringHelper;

public class AdViewManager {

    private FrameLayout mLyout = null;
    private UnifiedNativeAdView mUnifiedNativeAdView = null;
    private MediaView mMediaView = null;
    private TextView mTitleTv = null;
    private ImageView mLogoImageView = null;
    private TextView mDesTv = null;
    private TextView mNativeAdSocialLink = null;
    private TextView mAdsButton = null;
    private ImageView mImClose = null;
    private UnifiedNativeAd mUnifiedNativeAd;
    private Activity mContext;

    public AdViewManager(Activity context, FrameLayout lyout, UnifiedNativeAd unifiedNativeAd) {
        mContext = context;
        mLyout = lyout;
        mUnifiedNativeAd = unifiedNativeAd;

    }

    /**
     * Relies on initView having assigned the view fields, otherwise the calls below throw. With no
     * ad, the views stay attached but empty.
     */
    private void initData() {
        if (mUnifiedNativeAd == null) {
            return;
        }
        mUnifiedNativeAdView.setMediaView(mMediaView);
        mTitleTv.setText(StringHelper.valueOrDefault(mUnifiedNativeAd.getHeadline(), ""));
        mUnifiedNativeAdView.setHeadlineView(mTitleTv);

        mDesTv.setText(StringHelper.valueOrDefault(mUnifiedNativeAd.getBody(), ""));

        mUnifiedNativeAdView.setBodyView(mDesTv);

        // A missing icon hides the image view instead of leaving a blank slot. The view is
        // registered as the icon view in both branches.
        if (mUnifiedNativeAd.getIcon() == null) {
            mLogoImageView.setVisibility(View.GONE);
        } else {
            mLogoImageView.setImageDrawable(mUnifiedNativeAd.getIcon().getDrawable());
            mLogoImageView.setVisibility(View.VISIBLE);
        }
        mUnifiedNativeAdView.setIconView(mLogoImageView);

        mAdsButton.setText(StringHelper.valueOrDefault(mUnifiedNativeAd.getCallToAction(), ""));

        mUnifiedNativeAdView.setCallToActionView(mAdsButton);

        // setNativeAd comes after every asset view is registered, because the Google Mobile Ads
        // SDK ties click and impression handling to the views registered at that point.
        mUnifiedNativeAdView.setNativeAd(mUnifiedNativeAd);
    }

    private void initView() {
        if (mLyout == null) {
            // Fails early with a message naming the cause, since removeAllViews and addView below
            // would otherwise fail on a null container.
            throw new NullPointerException("root view is not initialized");
        }

        LayoutInflater mInflater = LayoutInflater.from(mContext);

        // Inflated with no parent, so the tree is attached only by the addView call below.
        mUnifiedNativeAdView = (UnifiedNativeAdView) mInflater.inflate(R.layout.bw, null);
        // Narrows to the view with this id in the inflated tree; findViewById also matches the
        // root itself. All child lookups then search from that view.
        mUnifiedNativeAdView = mUnifiedNativeAdView.findViewById(R.id.ty);

        mMediaView = mUnifiedNativeAdView.findViewById(R.id.fo);
        mTitleTv = mUnifiedNativeAdView.findViewById(R.id.tx);
        mLogoImageView = mUnifiedNativeAdView.findViewById(R.id.ft);
        mDesTv = mUnifiedNativeAdView.findViewById(R.id.tw);
        mNativeAdSocialLink = mUnifiedNativeAdView.findViewById(R.id.ju);
        mAdsButton = mUnifiedNativeAdView.findViewById(R.id.ay);
        mImClose = mUnifiedNativeAdView.findViewById(R.id.gw);

        // Clearing first means that calling init() again replaces the earlier ad view instead of
        // stacking a second one.
        mLyout.removeAllViews();
        mLyout.addView(mUnifiedNativeAdView);

    }

    public TextView getAdsButton() {
        return mAdsButton;
    }

    public TextView getDesTv() {
        return mDesTv;
    }

    public ImageView getImClose() {
        return mImClose;
    }

    public ImageView getLogoImageView() {
        return mLogoImageView;
    }

    public MediaView getMediaView() {
        return mMediaView;
    }

    public TextView getNativeAdSocialLink() {
        return mNativeAdSocialLink;
    }

    public TextView getTitleTv() {
        return mTitleTv;
    }

    /**
     * initView must run first because it creates every view that initData writes to.
     */
    public void init() {
        initView();
        initData();
    }
}
