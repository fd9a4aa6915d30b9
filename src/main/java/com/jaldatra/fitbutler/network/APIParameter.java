/*
 * Builds the request parameters shared by the app's API calls, plus a User-Agent string. A lazily
 * created singleton looks up the device name in the background. getBaseParameters fills a fresh
 * map with device, OS, language and app identity. The static getParameters adds user_token on top
 * of that, and test_code when isDebugOrBeta allows it. getHttpParams wraps the same map for OkGo
 * requests. init or getInstance must run before getParameters, because getParameters reads
 * sInstance directly.
 */
package com.jaldatra.fitbutler.network;

import android.os.Build;

import com.jaldatra.fitbutler.GApp;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.common.DeviceManager;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaredrummler.android.device.DeviceName;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

public class APIParameter {

    /**
     * Stays empty until the device-name lookup calls back, so requests built earlier carry an
     * empty device_name.
     */
    public String mDeviceName = "";

    // Instance
    public static APIParameter sInstance;

    // 布丁預約設備
    public static final String MEMBERSHIP_EQUIPMENT = "equipment";
    // 布丁預約類型
    public static final String CLASS_TYPE_CLASSES = "classes";
    public static final String CLASS_TYPE_TRAIN = "train";
    public static final String CLASS_TYPE_PRIVATE = "private";
    // 預約狀態
    public static final String BOOKING_STATUS_RESERVED = "reserved";
    public static final String BOOKING_STATUS_WAITING = "waiting";
    public static final String BOOKING_STATUS_CANCEL = "cancel";

    // 公佈欄內容類型
    public static final String CMS_TYPE_NEWS = "news";
    public static final String CMS_TYPE_RESTAURANT = "restaurant";

    public APIParameter() {
        // The name only reaches mDeviceName through this callback, once the lookup finishes.
        DeviceName.with(GApp.getAppContext()).request(new DeviceName.Callback() {
            @Override
            public void onFinished(DeviceName.DeviceInfo info, Exception error) {
                mDeviceName = info.getName();
            }
        });
    }

    public static void init() {
        getInstance();
    }

    public static APIParameter getInstance() {
        if (sInstance == null) sInstance = new APIParameter();

        return sInstance;
    }

    /**
     * A new map is built on each call, so callers can add keys without changing the parameters of
     * other requests.
     */
    public Map<String, String> getBaseParameters() {
        Map<String, String> params = new HashMap<>();

        params.put("platform", "android");
        params.put("device_uuid", DeviceManager.getInstance().getUUID());
        params.put("device_mac", DeviceManager.getInstance().getMacAddress());
        params.put("device_name", mDeviceName);
        params.put("system_name", "android");
        params.put("system_version", Build.VERSION.RELEASE);
        params.put("lang", getAPILang());
        // The app id, version and build number here repeat the literals in getUserAgent, so a
        // change in one place needs the same change in the other.
        params.put("app_id", "com.jaldatra.fitbutler.surmount");
        params.put("app_version", "2.9.0");
        params.put("build_number", String.valueOf(1277));

        return params;
    }

    public String getAPILang() {
        return GApp.getAppContext().getString(R.string.api_lang);
    }

    public static Map<String, String> getParameters() {
        Map<String, String> params = sInstance.getBaseParameters();

        String userToken = LoginManager.getUserToken();
        // Requests without a stored token leave user_token out entirely rather than sending an
        // empty value.
        if (!userToken.isEmpty()) {
            params.put("user_token", userToken);
        }

        if (isDebugOrBeta()) {
            params.put("test_code", "<TEST_CODE>");
        }

        return params;
    }

    public static HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        params.put(APIParameter.getParameters());

        return params;
    }

    public static boolean isDebugOrBeta() {
         // Returns false, so getParameters does not add test_code.
         return false;
    }

    /**
     * With SDK_INT 34 this gives "surmount/2.9.0(com.jaldatra.fitbutler.surmount; build:1277;
     * Android:34)".
     */
    public static String getUserAgent() {
        // These values must stay in step with app_id, app_version and build_number in
        // getBaseParameters.
        String appName = "surmount";
        String appId = "com.jaldatra.fitbutler.surmount";
        String appVersion = "2.9.0";
        String buildNumber = String.valueOf(1277);
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);

        return appName + "/" + appVersion + "(" + appId + "; build:" + buildNumber + "; Android:" + sdkVersion + ")";
    }
}
