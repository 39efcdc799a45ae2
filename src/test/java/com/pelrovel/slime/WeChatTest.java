/*
 * Checks the WeChat login, share and pay round trips under Robolectric. installWeChat registers a
 * WeChat package so the SDK finds it installed, requests are read from the intents the main
 * activity starts, and answer hands a response to an entry activity the way WeChat launches it.
 * The results are read from the Unity log and from the latest toast.
 */
package com.pelrovel.slime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.pelrovel.slime.wxapi.WXEntryActivity;
import com.pelrovel.slime.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WeChatTest extends GameTestBase {
    static final String WECHAT = "com.tencent.mm";

    static void installWeChat(MainActivity main) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = WECHAT;
        wechat.applicationInfo.metaData = new Bundle();
        // WeChat's package carries its pay entry class name in metadata under this key.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WECHAT + ".PayEntry");
        shadowOf(main.getPackageManager()).installPackage(wechat);
    }

    /** Delivers WeChat's answer to the activity that handles it, as WeChat starts it. */
    static void answer(Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the answer's type, error code and fields into the extras that
        // handleIntent reads back.
        resp.toBundle(extras);
        String content = "weixin://answer";
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", Build.SDK_INT);
        extras.putString("_mmessage_appPackage", WECHAT);
        // The checksum is computed with the SDK's own function over content, SDK version and
        // package, which handleIntent checks against these extras.
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, WECHAT));
        // Only create() is needed, since onCreate handles the answer and then finishes.
        Robolectric.buildActivity(entry, new Intent().putExtras(extras)).create();
    }

    @Test
    public void loginWithoutWeChatOnlyToasts() {
        MainActivity main = start();
        WXUtility.wxLoginImpl();
        assertEquals("没有检测到微信应用，请安装微信之后再次登录", ShadowToast.getTextOfLatestToast());
        // Without WeChat the login only toasts and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loginGoesThroughWeChatAndReachesTheGame() throws Exception {
        MainActivity main = start();
        installWeChat(main);
        WXUtility.wxLoginImpl();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(WECHAT, request.getComponent().getPackageName());
        // The login request goes to WeChat's package with the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", new SendAuth.Req(request.getExtras()).scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-1";
        answer(WXEntryActivity.class, resp);
        JSONObject login = sent("onWXLogin").get(0);
        assertEquals("0", login.getString("errCode"));
        // The game gets the error code as a string along with the auth code as wxCode.
        assertEquals("auth-code-1", login.getString("wxCode"));
        assertEquals(Constants.ERR_CODE_SUCCESS, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareResultReachesTheGame() throws Exception {
        start();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(WXEntryActivity.class, resp);
        // A SendMessageToWX answer counts as a share, so the cancel's -2 goes to onWXShare and
        // nothing goes to onWXLogin.
        assertEquals("-2", sent("onWXShare").get(0).getString("errCode"));
        assertEquals(Constants.ERR_CODE_CANCEL, ShadowToast.getTextOfLatestToast());
        assertTrue(sent("onWXLogin").isEmpty());
    }

    @Test
    public void payGoesToWeChatAndItsAnswerReachesTheGame() throws Exception {
        MainActivity main = start();
        installWeChat(main);
        WXUtility.PayInit(main);
        WXUtility.weChatPay("[\"prepay-1\"]");
        // A one-element array starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The four strings fill prepayid, timestamp, noncestr and sign in that order, while appid
        // and partnerid come from the activity's fields.
        WXUtility.weChatPay("[\"prepay-1\", \"1700000000\", \"nonce-1\", \"sign-1\"]");
        Bundle pay = shadowOf(main).getNextStartedActivity().getExtras();
        assertEquals("prepay-1", pay.getString("_wxapi_payreq_prepayid"));
        assertEquals("1700000000", pay.getString("_wxapi_payreq_timestamp"));
        assertEquals("nonce-1", pay.getString("_wxapi_payreq_noncestr"));
        assertEquals("sign-1", pay.getString("_wxapi_payreq_sign"));
        assertEquals(main.wxAppId, pay.getString("_wxapi_payreq_appid"));
        assertEquals(main.wxPartner, pay.getString("_wxapi_payreq_partnerid"));

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(WXPayEntryActivity.class, resp);
        // The pay answer reaches the game as the string "-2".
        assertEquals("-2", sent("onWXPay").get(0).getString("errCode"));
        assertEquals(Constants.ERR_CODE_PAY_USER_CANCEL, ShadowToast.getTextOfLatestToast());
    }
}
