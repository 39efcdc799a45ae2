/*
 * Receives WeChat's answers to pay requests. Its api stays null until InitHandle copies
 * WXUtility.payApi, so InitHandle must run before WeChat starts this activity, or onCreate fails
 * on api. onResp acts only on pay answers: it toasts a text chosen from the error code and sends
 * the code to the game's onWXPay as JSON. Answers of other types are dropped, and the activity
 * closes either way.
 */
package com.pelrovel.slime.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelrovel.slime.Constants;
import com.pelrovel.slime.MainActivity;
import com.pelrovel.slime.WXUtility;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

/**
 * WeChat answers pay requests here; the result is shown and sent to the game as onWXPay.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static IWXAPI api;

    /**
     * Binds the activity to the pay api that WXUtility.PayInit has just registered.
     */
    public static void InitHandle() {
        api = WXUtility.payApi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatches the answer in the launching intent to onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String msg;
            // Only ERR_OK and ERR_USER_CANCEL have their own texts; every other code shares the
            // common one.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                msg = Constants.ERR_CODE_PAY_SUCCESS;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                msg = Constants.ERR_CODE_PAY_USER_CANCEL;
            } else {
                msg = Constants.ERR_CODE_PAY_COMMON;
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

            JSONObject json = new JSONObject();
            try {
                // The code goes as a string, so a user cancel of -2 reaches the game as
                // {"errCode":"-2"}.
                json.put("errCode", Integer.toString(resp.errCode));
            } catch (Exception e) {
            }
            // MainActivity.app is set in MainActivity.onCreate, so the main activity must exist
            // when a pay answer arrives.
            MainActivity.app.callUnityFunc("onWXPay", json.toString());
        }
        finish();
    }
}
