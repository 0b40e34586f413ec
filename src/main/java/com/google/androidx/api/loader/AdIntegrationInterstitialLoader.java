/*
 * Static entry points for sequence-based ad loading. A caller either loads directly with a
 * listener, or loads into a cache under a placement key, looks up the integer id, and shows it
 * later. The cache path runs through AdSequenceManager; the direct path and cancellation run
 * through AdLoaderManager. Showing a cached sequence removes it from the manager, so each id can
 * be shown only once; a second showCache with the same id reports an error instead.
 */
package com.google.androidx.api.loader;

import android.content.Context;

import com.google.androidx.AdLoadSequence;
import com.google.androidx.AdLoaderManager;
import com.google.androidx.AdSequenceManager;
import com.google.androidx.MainHandler;
import com.google.androidx.api.AdData;
import com.google.androidx.api.AdException;
import com.google.androidx.api.listener.BaseLoaderListenerImpl;
import com.google.androidx.api.listener.BaseShowListenerImpl;

import java.util.List;

public class AdIntegrationInterstitialLoader {


    /**
     * 通过顺序广告key进行加载广告--只需配置顺序加载的配置[@001]即可.其他不用配置.
     * 顺序广告key也用于广告缓存key
     *
     * @param context            建议使用Activity
     * @param loadAdEventListner 广告加载事件监听
     * @param loaderConfigs      广告配置列表
     * @return 广告实例,通过广告实例获取广告信息,监听为空时返回-1
     */
    public static int loadInSequence(final Context context, final BaseLoaderListenerImpl<AdData> loadAdEventListner, List<LoaderConfig> loaderConfigs) {
        // Without a listener nothing is loaded and -1 is returned, the same sentinel used for a
        // missing cache entry.
        if (loadAdEventListner != null) {
            // An empty key is passed here; only the context, listener and config list come from
            // the caller.
            return AdLoaderManager.getInstance().loadAd(
                    context,
                    "",
                    loadAdEventListner,
                    loaderConfigs);
        } else {
            return -1;
        }
    }

    /**
     * 根据顺序广告key获取对应的缓存广告实例id.然后使用 {@link #showCache(int, BaseShowListenerImpl, boolean)} 方法参数id
     *
     * @param adKey 顺序广告key
     * @return 返回-1,代表不存在缓存广告
     */
    public static int getCachedAdIdentifier(String adKey) {
        return AdSequenceManager.getInstance().findIdByKey(adKey);
    }

    /**
     * 顺序广告Key是否有缓存
     *
     * @param adKey
     * @return true 有效 false无效
     */
    public static boolean hasValidCache(String adKey) {
        // Relies on the same -1 sentinel that getCachedAdIdentifier returns when nothing is
        // cached.
        return AdSequenceManager.getInstance().findIdByKey(adKey) != -1;
    }


    /**
     * @param loaderConfigs    广告配置列表
     * @param placementKey     placementKey
     * @return 广告实例,通过广告实例获取广告信息
     */
    public static int loadToCache(final Context context,
                                  final String placementKey,
                                  List<LoaderConfig> loaderConfigs
    ) {
        return AdSequenceManager.getInstance().startLoad(context, placementKey, loaderConfigs);
    }


    /**
     * 显示缓存
     *
     * @param adId     广告实例
     * @param listener 监听
     * @param immediately 广告加载失败是否马上显示
     */
    public static void showCache(final int adId, final BaseShowListenerImpl listener, boolean immediately) {
        // removeLoader takes the entry out of the manager, so the id is used up even if the show
        // that follows fails.
        AdLoadSequence loader = AdSequenceManager.getInstance().removeLoader(adId);
        if (loader != null) {
            loader.show(listener, immediately);
        } else {
            // A missing id is reported on the main thread, after this method returns; a null
            // listener means the failure goes unreported.
            MainHandler.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onShowError(new AdException("Ad not found, id->" + adId));
                    }
                }
            });
        }
    }

    /**
     * 取消加载
     *
     * @param adId 广告实例
     */
    public static void cancelLoad(int adId) {
        // Goes to AdLoaderManager, the manager that loadInSequence uses, not to the
        // AdSequenceManager that loadToCache uses.
        AdLoaderManager.getInstance().cancelLoad(adId);
    }


}
