/*
 * Receives WeChat's answers to login and share requests. The handle in WXUtility.api parses the
 * launching intent and calls onResp, which picks a toast text from the error code, passes a
 * login's auth code or a share's result on to WXUtility, and closes the activity. WXUtility.api is
 * set by WXUtility.wxInit in MainActivity.onCreate, so the main activity must have been created
 * before WeChat starts this one.
 */
package com.pelrovel.slime.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelrovel.slime.Constants;
import com.pelrovel.slime.WXUtility;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat answers login and share requests here; each answer goes on to the game through WXUtility.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads WeChat's answer from the intent's extras and calls back onReq or
        // onResp on this activity.
        WXUtility.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent in step with the answer that is being handled now.
        setIntent(intent);
        WXUtility.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth answer counts as a login; every other type gets the share texts for ERR_OK.
        boolean isLogin = resp.getType() == ConstantsAPI.COMMAND_SENDAUTH;
        String msg;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                msg = isLogin ? Constants.ERR_CODE_SUCCESS : Constants.ERR_CODE_SHARE_SUCCESS;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                msg = Constants.ERR_CODE_CANCEL;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                msg = Constants.ERR_CODE_DENY;
                break;
            default:
                msg = Constants.ERR_CODE_UNKNOWN;
                break;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

        if (isLogin) {
            // The cast holds because isLogin has already matched the auth command type.
            WXUtility.onLoginWX(resp.errCode, ((SendAuth.Resp) resp).code);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Answers of any other type only get the toast.
            WXUtility.onShareWX(resp.errCode, resp.errStr);
        }
        // The activity closes after any answer, forwarded or not.
        finish();
    }
}
