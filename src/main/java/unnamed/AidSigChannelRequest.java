/*
 * Volley string request whose form body holds one encrypted JSON blob about the device, its
 * channel, the referrer and the install source, plus the SDK id in clear as "new". The constructor
 * records the installer package name once. getParams builds the JSON, includes the advertising ID
 * only when tracking isn't limited, and encrypts the text with CryptoUtils.encrypt. Volley reads
 * getParams on its network thread while building the body, which is why the blocking advertising
 * ID lookup can run there. Errors are swallowed.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AidSigChannelRequest extends StringRequest {

    private static final String data = "data";

    private Context context;

    private String referrer;

    private String installSource;

    public AidSigChannelRequest(Context context, String referrer, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.context = context;
        this.referrer = referrer;
        this.installSource = "";
        try {
            // The installer name can be null, for example for an app installed from the command
            // line; org.json's put with a null value removes the key, so install_source is then
            // left out. A thrown exception keeps the empty string.
            installSource = this.context.getPackageManager().getInstallerPackageName(this.context.getPackageName());
        } catch (Exception ignore) {

        }
    }

    @Override
    protected Map<String, String> getParams() throws CredentialsRequiredException {
        Map<String, String> params = new HashMap<>();
        JSONObject underlyingParams = new JSONObject();

        try {
            //          设备 AID
            underlyingParams.put("aid", DeviceInfo.getAid(context.getApplicationContext()));
            //          获取渠道号
            underlyingParams.put("ch", AnalyticsCore.getChannel());
            //          获取子渠道号
            underlyingParams.put("sub_ch", AnalyticsCore.getSubChannel());
            //          referrer 参数
            underlyingParams.put("referrer", referrer);

            // 安装来源
            underlyingParams.put("install_source", installSource);
            //          添加 GAID 参数
            try {
                // Any failure here falls to the catch: a main-thread call, no Play Store, a failed
                // bind or a remote error. The request then carries an empty gaid and ad_tracking
                // false, the same as limited tracking.
                AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingInfo(context.getApplicationContext());
                boolean isLAT = adInfo.isAdTrackingLimited();
                // With limited tracking the ID is sent as "" and ad_tracking as false, so the real
                // ID is only included when tracking is allowed.
                underlyingParams.put("gaid", isLAT ? "" : adInfo.getAdvertisingId());
                underlyingParams.put("ad_tracking", isLAT ? false : true);
            } catch (Exception e) {
                underlyingParams.put("gaid", "");
                underlyingParams.put("ad_tracking", false);
            }
            // 添加必带参数
            //          客户端类型
            underlyingParams.put("type", "aid_sig_ch");
            //          CID
            underlyingParams.put("cid", AnalyticsCore.getSdkId());
            //          应用程序版本名称
            underlyingParams.put("ver", DeviceInfo.getAppVersion(context));
            //          设备信息
            underlyingParams.put("model", DeviceInfo.getModel());
            //          操作系统版本名称
            underlyingParams.put("osver", DeviceInfo.getOsVersion());

            // 首次启动时间为 0 时 nolog 为 1，否则为 0
            if (AnalyticsCore.getFirstLaunchTime() == 0) {
                // A first launch time of 0 means none has been recorded yet.
                underlyingParams.put("nolog", "1");
            } else {
                underlyingParams.put("nolog", "0");
            }
            //          是否需要返回渠道号
            underlyingParams.put("return_ch", 1);
            //          是否为新用户标志
            underlyingParams.put("new_user", 1);

            // 加密参数
            String ciphertext = CryptoUtils.encrypt(underlyingParams.toString());

            // 最终实际请求参数集合
            params.put(data, ciphertext);

            // 附带 CID
            params.put("new", "" + AnalyticsCore.getSdkId());

        } catch (Exception ignore) {
        }

        // data and new are only added after encryption succeeds, so if anything before it throws,
        // the map is empty and the request goes out with no parameters.
        return params;

    }

}
