package org.hipparchus.analysis.differentiation;

import android.content.Context;
import android.util.DisplayMetrics;

import garbevio.rate.math.easy.calcd_hybrid.R;

import com.google.androidx.api.listener.BaseAdDataCallbackImpl;
import com.google.androidx.api.loader.LoaderConfig;
import com.google.androidx.core.base.callback.data.IAdResElementIdCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hipparchus.analysis.integration.gauss.AdResElementIdCallBackImpl;
import org.hipparchus.analysis.polynomials.SequenceAdUtil;

/**
 * The app's ad slot: the placement's ad-type priority (AdvertisementSwitcher; none when ads are
 * off), one ad key per type from the remote config, and the app's native ad views.
 */
public class BaseDataBack extends BaseAdDataCallbackImpl {
    private String placementId;
    private List<String> priority = new ArrayList<>();
    protected Map<String, String> mAdKeyMap = new HashMap<>();
    private boolean banner;

    public BaseDataBack(String placementId, String expressDimension, String bannerDimension, String listenerKey) {
        this.placementId = placementId;
        for (LoaderConfig config : SequenceAdUtil.createDefaultLoader(placementId)) {
            priority.add(config.mAdType);
            mAdKeyMap.put(config.mAdType, config.mAdKey);
        }
    }

    /**
     * The slot is a banner: native ads take the banner layout.
     */
    public BaseDataBack setAsBanner() {
        banner = true;
        return this;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public List<String> getPriority() {
        return priority;
    }

    @Override
    public String getAdKey(String adType) {
        return mAdKeyMap.get(adType);
    }

    @Override
    public int getAdLayoutResId(String adType) {
        return banner ? R.layout.ad_banner : super.getAdLayoutResId(adType);
    }

    @Override
    public IAdResElementIdCallBack getResElementIdCallBack(String adType) {
        return new AdResElementIdCallBackImpl();
    }

    /**
     * Screen width less the space beside the ad, by 50 dp.
     */
    @Override
    public int[] getBannerWHInDP(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{(int) (metrics.widthPixels / metrics.density) - getAdContainerSpaceX(), 50};
    }

    /**
     * Width in dp taken beside the ad container.
     */
    public int getAdContainerSpaceX() {
        return 0;
    }
}
