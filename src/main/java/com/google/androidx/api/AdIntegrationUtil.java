package com.google.androidx.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class AdIntegrationUtil {
    public static String LOG_TAG = "AdIntegration";


    /**
     * 判断两种广告类型是否属于同一种Sdk类型
     *
     * @param adType1 广告类型1
     * @param adType2 广告类型2
     * @return ture 相同  false不相同
     */
    public static boolean checkAdType(String adType1, String adType2) {
        if (getAdType(adType1).equals(getAdType(adType2))) {
            return true;
        }
        return false;
    }


    /**
     * 判断adType是否是containsTypeList中的一种
     *
     * @param adType          广告类型
     * @param containsTypeList 广告类型列表
     * @return ture 存在  false不存在
     */
    public static boolean checkAdType(String adType, String... containsTypeList) {
        boolean result = false;
        for (String tmpType : containsTypeList) {
            if (checkAdType(adType, tmpType)) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * 获取ad参数模板.可通过此参数模板设置参数更多参数
     *
     * @param applicationContext context
     * @return 广告加载请求Builiding
     */
    public static  AdRequest.Builder getAdRequestBuilder(Context applicationContext) {
        return new AdRequest.Builder();
    }

    public static String AD_SIGN = "@";

    /**
     * 获取具体广告类型 比如 admob@001 获取admob
     */
    public static String getAdType(String adType) {
        if (!TextUtils.isEmpty(adType) && adType.contains(AD_SIGN)) {
            return adType.split(AD_SIGN)[0];
        }
        return adType;
    }

    public static void enableFbTest(Context context) {
    }
}
