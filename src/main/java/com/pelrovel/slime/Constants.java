/*
 * Groups app-wide constants read statically by the other classes: handler flags, WeChat login and
 * pay identifiers, a log tag, ad-platform IDs and user-facing Chinese result messages.
 */
package com.pelrovel.slime;

public class Constants {
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;
    /**
     * Length of the nonce that WXUtility builds when it signs a pay request itself.
     */
    public static final int RANDOM_STR_LENGTH = 32;
    /**
     * WXUtility registers the login API with this ID, while the pay API takes MainActivity.wxAppId
     * instead.
     */
    public static final String WX_APP_ID  = "YOUR_WX_APP_ID"; // 微信支付appid
    public static final String WX_PAY_PARTNER_ID = "YOUR_WX_PAY_PARTNER_ID";
    /**
     * Sent as PayReq.packageValue, and included under the key "package" in the locally signed
     * parameter list.
     */
    public static final String WX_PAY_PACKAGE = "Sign=WXPay";
    public static final String LOG_TAG = "kill_virus";
    public static final String TOP_ON_APPID = "YOUR_TOP_ON_APPID";
    public static final String TOP_ON_APPKEY = "YOUR_TOP_ON_APPKEY";
    /**
     * SplashAdShow passes this as the placement ID to ATSplashAd.
     */
    public static final String TOP_ON_SPLASH_ID = "YOUR_TOP_ON_SPLASH_ID";
    public static final String MAD_APPID = "YOUR_MAD_APPID";
    public static final String MAD_APP_NAME = "一起来捉宠";
    public static final String MAD_SPLASH_ID = "YOUR_MAD_SPLASH_ID";
    public static final String ALI_KEY = "YOUR_ALI_KEY";

    public static final String ERR_CODE_SUCCESS = "授权成功";
    public static final String ERR_CODE_CANCEL = "用户取消";
    public static final String ERR_CODE_DENY = "发送被拒绝";
    public static final String ERR_CODE_UNKNOWN = "未知错误，发送返回";
    public static final String ERR_CODE_SHARE_SUCCESS = "分享成功";
    public static final String ERR_CODE_PAY_USER_CANCEL = "用户取消支付";
    public static final String ERR_CODE_PAY_SUCCESS = "支付成功";
    public static final String ERR_CODE_PAY_COMMON = "支付失败";

}
