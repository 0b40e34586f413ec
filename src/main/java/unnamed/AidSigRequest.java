package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取 AID 与 渠道号 请求
 */
public class AidSigRequest extends StringRequest {

    private static final String data = "data";

    private Context context;

    public AidSigRequest(Context context, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.context = context;
    }

    /**
     * new_user is 1 only when a first launch time is recorded (non-zero) and
     * DayCounter.isWithinDay accepts it; otherwise 0.
     */
    private void addNewUserFlag(JSONObject params) throws JSONException {
        //      判断是否为新用户
        if (AnalyticsCore.getFirstLaunchTime() != 0 && DayCounter.isWithinDay(AnalyticsCore.getFirstLaunchTime())) {
            params.put("new_user", 1);
        } else {
            params.put("new_user", 0);
        }
    }


    @Override
    protected Map<String, String> getParams() throws CredentialsRequiredException {
        Map<String, String> params = new HashMap<>();
        JSONObject underlyingParams = new JSONObject();

        try {
            //          设备 AID
            underlyingParams.put("aid", DeviceInfo.getAid(context));
            //          获取渠道号
            String channel = AnalyticsCore.getChannel();
            underlyingParams.put("ch", channel);
            //          获取子渠道号
            underlyingParams.put("sub_ch", AnalyticsCore.getSubChannel());
            //          获取 from 标志 只使用首次填充的值
            String from = PrefsStore.getInstance(context).getString("key_from", "");
            // key_from is written once. The first call stores the channel, or "empty" when no
            // channel is set, and later calls reuse that value even if the channel changes.
            if (TextUtils.isEmpty(from)) {
                if (!TextUtils.isEmpty(channel)) {
                    from = channel;
                } else {
                    from = "empty";
                }
                PrefsStore.getInstance(context).putString("key_from", from);
            }
            underlyingParams.put("from", from);
            //          获取已存储的 referrer
            String referrer = PrefsStore.getInstance(context).getString("key_referrer_20190225", "");
            // With no stored referrer, the key is left out rather than sent empty.
            if (!"".equals(referrer)) {
                underlyingParams.put("referrer", referrer);
            }
            //          添加 GAID 参数
            try {
                // Any failure here, including a call on the main thread or a missing Play Store,
                // sends an empty gaid and ad_tracking false, the same as limited tracking.
                AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingInfo(context);
                boolean isLAT = adInfo.isAdTrackingLimited();
                underlyingParams.put("gaid", isLAT ? "" : adInfo.getAdvertisingId());
                underlyingParams.put("ad_tracking", isLAT ? false : true);
            } catch (Exception e) {
                underlyingParams.put("gaid", "");
                underlyingParams.put("ad_tracking", false);
            }
            // 添加必带参数
            //          客户端类型
            underlyingParams.put("type", "aid_sig_base");
            //          CID
            underlyingParams.put("cid", AnalyticsCore.getSdkId());
            //          应用程序版本名称
            underlyingParams.put("ver", DeviceInfo.getAppVersion(context));
            //          设备信息
            underlyingParams.put("model", DeviceInfo.getModel());
            //          CPU
            underlyingParams.put("cpu", DeviceInfo.getCpu());
            //          操作系统版本名称
            underlyingParams.put("osver", DeviceInfo.getOsVersion());
            //          是否需要返回渠道号
            underlyingParams.put("return_ch", 1);

            //          是否为新用户标志
            addNewUserFlag(underlyingParams);

            //          签名
            String sign = CryptoUtils.sign("<SIGN_SALT>" + underlyingParams.toString());

            // 最终实际请求参数集合
            params.put(data, underlyingParams.toString());

            // data and sig both come from the same unchanged JSON text; the signature covers that
            // text after a fixed prefix, so editing params after signing breaks the match.
            params.put("sig", sign);

        } catch (Exception e) {
            // On failure the map is returned empty, because both entries are added only after
            // signing succeeds.
            e.printStackTrace();
        }

        return params;
    }

}
