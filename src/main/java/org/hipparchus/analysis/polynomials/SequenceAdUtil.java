package org.hipparchus.analysis.polynomials;

import com.google.androidx.api.loader.LoaderConfig;

import java.util.ArrayList;
import java.util.List;

import org.hipparchus.analysis.integration.AdvertisementSwitcher;

import unnamed.ConfigManager;

public class SequenceAdUtil {

    /**
     * One loader config per ad type of the placement's priority, with its key from the remote
     * config; empty when ads are off for the placement.
     */
    public static List<LoaderConfig> createDefaultLoader(String placementKey) {
        List<LoaderConfig> configs = new ArrayList<>();
        List<String> adPriority = AdvertisementSwitcher.getInstance().getAdPriority(placementKey);
        if (AdvertisementSwitcher.getInstance().isAdEnabled(adPriority)) {
            for (String adType : adPriority) {
                configs.add(new LoaderConfig(adType, ConfigManager.getRandomValue(placementKey, adType, "")));
            }
        }
        return configs;
    }
}
