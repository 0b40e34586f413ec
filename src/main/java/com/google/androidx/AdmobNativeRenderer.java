/*
 * Builds a UnifiedNativeAdView for an AdMob native ad by inflating the slot's layout into it. It
 * fills the headline, body, call-to-action and icon views found by the IAdResElementIdCallBack
 * ids. Only the views whose flag is set in the clickable-zone bitmask are registered with the ad.
 * The built view then replaces the slot's contents and the listener hears onAdShow; with no layout
 * for the ad type, a show error is posted and null returned.
 */
package com.google.androidx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.androidx.api.constant.ClickZoneConfig;
import com.google.androidx.core.base.callback.data.IAdDataCallback;
import com.google.androidx.core.base.callback.data.IAdResElementIdCallBack;
import com.google.androidx.core.base.callback.event.IAdShowListener;

/**
 * Shows an AdMob native ad in the slot's layout (IAdDataCallback.getAdLayoutResId), binding the
 * ad's assets to the views of IAdResElementIdCallBack. Only the views of the clickable zone
 * are registered with the ad, so only they take clicks.
 */
public class AdmobNativeRenderer {

    public static View renderAdmobNative(Context context, ViewGroup root, AdDataContainer adContainer, IAdDataCallback adDataCallback, IAdShowListener showListener) {
        String adType = adContainer.getAdType();
        int layoutId = adDataCallback.getAdLayoutResId(adType);
        // Resource id 0 means no layout, so nothing is inflated.
        if (layoutId == 0) {
            AdDataContainer.postShowError(showListener, "No layout for ad type->" + adType);
            return null;
        }
        UnifiedNativeAd ad = (UnifiedNativeAd) adContainer.getAdObject();
        UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
        // Attaching the inflated layout to adView makes its views children of adView, so the
        // findViewById lookups below search it.
        LayoutInflater.from(context).inflate(layoutId, adView, true);

        IAdResElementIdCallBack ids = adDataCallback.getResElementIdCallBack(adType);
        int zone = adDataCallback.getClickableZone();
        TextView title = adView.findViewById(ids.getTitleId());
        TextView body = adView.findViewById(ids.getContentId());
        TextView action = adView.findViewById(ids.getCallToActionId());
        ImageView icon = adView.findViewById(ids.getIconId());
        MediaView media = adView.findViewById(ids.getMediaViewId());
        // Each lookup returns null when the layout lacks that id; missing views are skipped.
        if (title != null) {
            title.setText(ad.getHeadline());
        }
        if (body != null) {
            body.setText(ad.getBody());
        }
        if (action != null) {
            action.setText(ad.getCallToAction());
        }
        if (icon != null) {
            // An ad without an icon hides the icon view instead of leaving a blank image.
            if (ad.getIcon() == null) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setImageDrawable(ad.getIcon().getDrawable());
            }
        }
        // Views outside the zone are passed as null, so the ad registers only the zoned views as
        // its asset views.
        adView.setHeadlineView(inZone(zone, ClickZoneConfig.AD_CLICK_ZONE_TITLE) ? title : null);
        adView.setBodyView(inZone(zone, ClickZoneConfig.AD_CLICK_ZONE_CONTENT) ? body : null);
        adView.setCallToActionView(inZone(zone, ClickZoneConfig.AD_CLICK_ZONE_BUTTON) ? action : null);
        adView.setIconView(inZone(zone, ClickZoneConfig.AD_CLICK_ZONE_SMALL_ICON) ? icon : null);
        adView.setMediaView(inZone(zone, ClickZoneConfig.AD_CLICK_ZONE_BIG_IMG) ? media : null);
        // setNativeAd comes after the asset views are set, so the ad is bound to the views chosen
        // above.
        adView.setNativeAd(ad);

        adContainer.setShowListener(showListener);
        root.removeAllViews();
        root.addView(adView);
        if (showListener != null) {
            showListener.onAdShow(adType);
        }
        return adView;
    }

    /**
     * Tests one flag of the zone bitmask: zone 5 with flag 4 gives 5&4=4, true; with flag 2 it
     * gives 0, false.
     */
    private static boolean inZone(int zone, int flag) {
        return (zone & flag) != 0;
    }
}
