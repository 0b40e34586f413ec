/*
 * Runs a waterfall of ad types for one placement. The priority list from the data callback fixes
 * the order, and loadNext walks it by index, loading one type at a time through a per-type loader
 * that is created lazily and reused. AdCallbackListener receives every load and show event and
 * forwards it to the external event listener. On failure it schedules the next type, and a
 * successful load stores the data and builds its view through AdViewDispatcher. loadingAdType and
 * showAdType use the string "null" as their idle marker, and close silences all later callbacks.
 */
package com.google.androidx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.androidx.api.AdData;
import com.google.androidx.api.AdException;
import com.google.androidx.api.AdIntegrationUtil;
import com.google.androidx.api.listener.BaseAdEventListenerImpl;
import com.google.androidx.api.loader.AdIntegrationView;
import com.google.androidx.core.base.callback.data.IAdDataCallback;
import com.google.androidx.core.base.callback.event.IAdEventListener;
import com.google.androidx.core.base.callback.event.IAdLoadListener;
import com.google.androidx.core.base.callback.event.IAdShowListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertisementLoader {
    private IAdDataCallback callback;
    private HashMap<String, BaseAdLoader> loaderMap = new HashMap<>();
    private boolean closed;
    private AdCallbackListener callbackListener;
    private List<String> priorityList = new ArrayList<>();
    private Map<String, String> adKeyMap = new HashMap<>();
    private Context context;
    private AdIntegrationView loaderView;
    private String adTag;
    /**
     * Index into priorityList of the type being tried; -1 means no attempt yet in the current
     * round.
     */
    private int currentLoadIndex = -1;
    private String loadingAdType = "null";//当前加载者状态
    private String showAdType = "null";//最近显示广告的类型
    private AdDataContainer currentAd;//当前广告缓存的数据
    private View adView;
    private int[] adSize = new int[]{0, 0};
    private IAdEventListener eventListener;

    public AdvertisementLoader(Context context, AdIntegrationView loaderView, IAdDataCallback adDataCallback, IAdEventListener adEventListener) {
        adTag = AdIntegrationUtil.LOG_TAG + "_" + adDataCallback.getPlacementId();
        this.context = context;
        this.callback = adDataCallback;
        this.loaderView = loaderView;
        callbackListener = new AdCallbackListener();
        // A default listener is used when none is given, so later forwarding needs no null check.
        eventListener = adEventListener != null ? adEventListener : new BaseAdEventListenerImpl();
        initPriorityList();
    }

    /**
     * 根据广告的类型创建对应的加载器
     */
    private BaseAdLoader getLoader(String adType) {
        BaseAdLoader loader = null;
        if (!TextUtils.isEmpty(adType)) {
            loader = loaderMap.get(adType);
            if (loader == null) {
                // The ad key comes from adKeyMap, filled in initPriorityList. A null loader is not
                // stored, so creation is retried on the next call.
                loader = AdLoaderFactory.createBanner(context, adType, adKeyMap.get(adType), callback);
                if (loader != null) {
                    loaderMap.put(adType, loader);
                }
            }
        }
        return loader;
    }

    private void initPriorityList() {
        priorityList.clear();
        List<String> priority = callback.getPriority();
        if (priority != null) {
            priorityList.addAll(priority);
        }
        if (!priorityList.isEmpty()) {
            for (String type : priorityList) {
                // Keys are fetched once, at construction; a type repeated in the list just
                // overwrites its entry.
                adKeyMap.put(type, callback.getAdKey(type));
            }
            isPriorityListEmpty();
        }
    }

    private void loadCurrentAd() {
        final BaseAdLoader loader = getLoader(loadingAdType);
        if (loader != null) {
            // Each attempt refreshes the loader's cached id, placement and minimum refresh
            // interval from the callback before loading.
            loader.setCachedId(callback.getCachedAd(loadingAdType)).setPlacementId(callback.getPlacementId()).setRefreshInterval(callback.getRefreshMinInterval(loadingAdType));
            loader.load(callbackListener);
        } else {
            // Posted rather than called inline so the failure goes through the normal callback
            // path after this method returns, which then moves on to the next type.
            MainHandler.postToMain(new Runnable() {
                @Override
                public void run() {
                    callbackListener.onAdLoadFail(new AdException("Unsupported ad type->"+loadingAdType));
                }
            });
        }
    }

    //返回下一个类型的广告类型
    private String nextAdType() {
        currentLoadIndex++;
        // Past the end it returns "null", which ends the round; with two types, for example,
        // indices 0 and 1 give the types and index 2 gives "null".
        return currentLoadIndex < priorityList.size() ? priorityList.get(currentIndex()) : "null";
    }

    private int currentIndex() {
        // Reached only while the index is below the list size, so the modulo leaves it unchanged.
        return currentLoadIndex % priorityList.size();
    }

    /**
     * Allows loading only when nothing is loading and either nothing has been shown yet or the
     * shown type's loader reports it needs a refresh. An empty or null list posts a load failure
     * instead.
     */
    private boolean canLoadNext() {
        boolean can = false;
        if (priorityList != null && !priorityList.isEmpty()) {
            if (AdIntegrationUtil.checkAdType(loadingAdType, "null")) {
                if (AdIntegrationUtil.checkAdType(showAdType, "null")) {
                    can = true;
                } else {
                    can = loaderMap.get(showAdType) != null ? loaderMap.get(showAdType).needRefresh() : false;
                }
            }
        } else {
            MainHandler.postToMain(new Runnable() {
                @Override
                public void run() {
                    callbackListener.onAdLoadFail(new AdException("priority list is invalid:\t"+String.valueOf(priorityList)));
                }
            });
        }
        return can;
    }

    private void isPriorityListEmpty() {
    }

    public String getShowAdType() {
        return showAdType;
    }

    /**
     * 调用此方法后将按照优先级加载下一个同伴的可用广告
     * 不能保证拉取完毕，因为这是异步加载
     *
     * 如果当前正在加载广告的话，将不会执行加载任务
     *
     * @param newLoop 是否需要设置为全新加载，如果为true则广告加载将重头开始
     */
    public boolean loadNext(boolean newLoop) {
        // Resetting to -1 makes nextAdType pick the first priority again.
        if (newLoop) {
            currentLoadIndex = -1;
        }
        //如果处于空闲状态
        if (canLoadNext()) {
            loadingAdType = nextAdType();
            // Once the list is exhausted no load starts and false is returned; loadingAdType stays
            // "null", so a later call with newLoop can begin a new round.
            if (!AdIntegrationUtil.checkAdType(loadingAdType, "null")) {
                loadCurrentAd();
                return true;
            }
        }
        return false;
    }

    public void close() {
        // Loaders are released and forgotten, and closed turns every listener method into a no-op,
        // so callbacks from loads still in flight are ignored.
        loaderView = null;
        closed = true;
        for (Map.Entry<String, BaseAdLoader> entry : loaderMap.entrySet()) {
            entry.getValue().release();
        }
        loaderMap.clear();
        eventListener.onClosed();
    }

    @Override
    public String toString() {
        return "Advertisement{" +
                "mPriorityList=" + priorityList +
                ", mCurrentAdLoadIndex=" + currentLoadIndex +
                ", mIsClosed=" + closed +
                ", mCurrentLoadingAdType='" + loadingAdType + '\'' +
                ", mCurrentShowAdType='" + showAdType + '\'' +
                '}';
    }

    /**
     * 作为mPriorityList的下标加载,如果加载失败则尝试加载下一个类型的广告
     * mPriorityList为1时mCurrentAdLoadIndex为0，为2 mCurrentAdLoadIndex为1
     * mCurrentAdLoadIndex == mPriorityList.size()时循环一轮结束
     */

    class AdCallbackListener implements IAdLoadListener, IAdShowListener {
        private AdCallbackListener() {
        }

        private boolean isLastPriority() {
            // True once the index reaches the final entry; with three types, for example, index 2
            // is last.
            return currentLoadIndex >= priorityList.size() - 1;
        }

        @Override
        public void onAdClicked(String adType) {
            if (closed) {
                return;
            }
            // Reports the type recorded by onAdShow rather than the type passed in.
            eventListener.onAdClicked(showAdType);
        }

        @Override
        public void onAdClosed() {
            if (closed) {
                return;
            }
        }

        @Override
        public void onAdLoadFail(AdException error) {
            if (closed) {
                return;
            }
            //加载广告失败，加载是否是最后一个优先级
            eventListener.onAdLoadFail(new AdException(error).setLastIndex(isLastPriority()));
            // Clearing the loading marker is what lets canLoadNext allow the next attempt.
            loadingAdType = "null";
            //尝试下一个
            MainHandler.postDelayed(0, new Runnable() {
                @Override
                public void run() {
                    if (!closed && priorityList != null && !isLastPriority()) {
                        loadNext(false);
                    }
                }
            });
        }

        @Override
        public void onAdLoaded(Object dataOriginObject) {
            handleAdLoaded((AdDataContainer) dataOriginObject);
        }

        @Override
        public void onAdShow(final String adType) {
            if (closed) {
                return;
            }
            // The shown type is remembered so that canLoadNext can later ask its loader whether a
            // refresh is due.
            eventListener.onAdShow(adType);
            //获得当前正在显示广告类型
            showAdType = adType;
        }

        @Override
        public void onShowError(AdException error) {
            if (closed) {
                return;
            }
            eventListener.onShowError(new AdException(error).setLastIndex(isLastPriority()));
            // Unlike a load failure, a show error retries even after the last priority; loadNext
            // then returns false when the index is past the end.
            MainHandler.postDelayed(0, new Runnable() {
                @Override
                public void run() {
                    if (!closed) {
                        loadNext(false);
                    }
                }
            });
        }

        @Override
        public void onStartLoad(String adType, String adKey) {
            if (closed) {
                return;
            }
            eventListener.onStartLoad(adType, adKey);
        }

        public void handleAdLoaded(AdDataContainer adContainer) {
            //如果广告成功加载直接停止启动下一个
            if (!closed) {
                // Clearing the marker before rendering lets a later loadNext proceed once the
                // shown type needs refreshing.
                loadingAdType = "null";
                AdvertisementLoader.this.currentAd = adContainer;
                eventListener.onAdLoaded(new AdData(currentAd));
                // Passing callbackListener as the show listener routes click, show and show-error
                // events from the rendered view back through this class. The view is null for an
                // unsupported type.
                adView = AdViewDispatcher.createAdView(context, loaderView, currentAd, callback, callbackListener);
            }
        }
    }
}
