/*
 * Connects the game to the WeChat SDK for login, share results and payment. wxInit or wxReInit
 * creates the login API, and PayInit creates the payment API. Each of these stores the context as
 * the MainActivity that later receives results, and every later call depends on that. weChatPay
 * turns a JSON array from the game into a PayReq, either taking the server's timestamp, nonce and
 * signature or computing them locally with an MD5 signature. onLoginWX and onShareWX wrap an error
 * code and a result string in JSON and pass it to the game through callUnityFunc.
 */
package com.pelrovel.slime;

import static com.pelrovel.slime.Constants.LOG_TAG;
import static com.pelrovel.slime.Constants.RANDOM_STR_LENGTH;
import static com.pelrovel.slime.Constants.WX_APP_ID;
import static com.pelrovel.slime.Constants.WX_PAY_PACKAGE;
import static com.pelrovel.slime.Constants.WX_PAY_PARTNER_ID;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.pelrovel.slime.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXUtility {
    public static IWXAPI api;
    public static IWXAPI payApi;
    private static Context _context;
    /**
     * Decides where weChatPay gets the timestamp, nonce and signature: true takes them from the
     * array it is passed, false generates them here.
     */
    private static boolean _isUseServerSign = true;
    private static MainActivity _mainActivity;

    public static void wxInit(Context context) {
        Log.d(LOG_TAG, "wxInit");
        _context = context;
        // The context must be a MainActivity; any other Context throws ClassCastException here.
        _mainActivity = (MainActivity)context;
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID,false);
        boolean rlt  = api.registerApp(WX_APP_ID);
        System.out.println("wxInit registerApp------->rlt = " + rlt);

    }

    /**
     * Repeats the steps of wxInit, replacing api with a newly registered instance.
     */
    public static void wxReInit(Context context) {
        Log.d(LOG_TAG, "WeChat ReInit");
        _context = context;
        _mainActivity = (MainActivity)context;
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID,false);
        boolean rlt  = api.registerApp(WX_APP_ID);
        System.out.println("WeChat ReInit registerApp------->rlt = " + rlt);

    }

    public static void PayInit(Context context) {
        Log.d(LOG_TAG, "wxPayInit");
        _context = context;
        _mainActivity = (MainActivity)context;
        // Unregisters the previous pay API before replacing it, so repeated calls leave only one
        // registration.
        if (payApi != null)
            payApi.unregisterApp();

        // The pay API uses the app ID held by MainActivity, not WX_APP_ID.
        payApi = WXAPIFactory.createWXAPI(context, _mainActivity.wxAppId,false);
        payApi.registerApp(_mainActivity.wxAppId);
        WXPayEntryActivity.InitHandle();

    }

    public static void wxLoginImpl() {

        // Needs wxInit first, since api is read without a null check. If WeChat is not installed,
        // this shows a toast and sends nothing.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(_context, "没有检测到微信应用，请安装微信之后再次登录", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_ruiqu_thirteenwater";
        boolean rlt = api.sendReq(req);
        System.out.println("WX registerApp------->rlt = " + rlt);
    }

    public static void weChatPay(String paramsJson) {
        try {
            // Expects the prepay ID at index 0 and, with server signing, the timestamp, nonce and
            // sign at indexes 1 to 3, e.g. ["wx01","1600","ABC","9F2E"]. A malformed or short
            // array throws JSONException, which is caught here, and then no request is sent.
            JSONArray array = new JSONArray(paramsJson);
            String prepayId = array.getString(0);
            String timestamp, noncestr, sign;
            if (_isUseServerSign) {
                timestamp = array.getString(1);
                noncestr = array.getString(2);
                sign = array.getString(3);
            } else {
                timestamp = getSecondTimestamp();
                // Produces 32 random lowercase letters and digits, then upper-cases them, so the
                // nonce holds only A–Z and 0–9.
                noncestr = getRandomStringByLength(RANDOM_STR_LENGTH).toUpperCase();
                List<PayParamKV> params = new ArrayList<>();
                params.add(new PayParamKV("appid", _mainActivity.wxAppId));
                params.add(new PayParamKV("partnerid",_mainActivity.wxPartner));
                params.add(new PayParamKV("prepayid", prepayId));
                params.add(new PayParamKV("package", WX_PAY_PACKAGE));
                params.add(new PayParamKV("noncestr", noncestr));
                params.add(new PayParamKV("timestamp", timestamp));
                // Sorting by key gives appid, noncestr, package, partnerid, prepayid, timestamp,
                // which is the order getSign joins them in.
                Collections.sort(params, new PayParamKVComparator());
                sign = getSign(params);
            }

            PayReq request = new PayReq();
            request.appId = _mainActivity.wxAppId;
            request.partnerId = _mainActivity.wxPartner;
            request.prepayId = prepayId;
            request.packageValue = WX_PAY_PACKAGE;
            request.nonceStr = noncestr;
            request.timeStamp = timestamp;
            request.sign = sign;
            Log.d(LOG_TAG, "******************** appid = " + WX_APP_ID);
            Log.d(LOG_TAG, "******************** partnerid = " + WX_PAY_PARTNER_ID);
            Log.d(LOG_TAG, "******************** prepayid = " + prepayId);
            Log.d(LOG_TAG, "******************** package = " + WX_PAY_PACKAGE);
            Log.d(LOG_TAG, "******************** noncestr = " + noncestr);
            Log.d(LOG_TAG, "******************** timestamp = " + timestamp);
            Log.d(LOG_TAG, "******************** sign = " + sign);
            // Needs PayInit first, because the request goes through payApi and not the login api.
            payApi.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onLoginWX(int errorCode, String result) {
        JSONObject json = new JSONObject();
        try {
            json.put("errCode",Integer.toString(errorCode));
            json.put("wxCode",result);

        }catch (Exception e)
        {

        }

        // For example, errorCode 0 and result "abc" send {"errCode":"0","wxCode":"abc"}. A null
        // result leaves wxCode out, because JSONObject.put removes a key when given a null value.
        _mainActivity.callUnityFunc("onWXLogin", json.toString());

    }

    public static void onShareWX(int errorCode, String result) {
        JSONObject json = new JSONObject();
        try {
            json.put("errCode",Integer.toString(errorCode));
            json.put("wxCode",result);

        }catch (Exception e)
        {
            e.printStackTrace();
            Log.d(LOG_TAG,"resp ___onWXShareError" );
        }

        Log.d(LOG_TAG,"resp .... = " + json.toString() );
        _mainActivity.callUnityFunc("onWXShare", json.toString());

    }

    private static String getRandomStringByLength(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(36) returns 0 to 35, which covers every index of the 36-character alphabet.
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    public static String getSecondTimestamp() {
        // Drops the last three digits of the millisecond time to get whole seconds; for example,
        // "1234567890" becomes "1234567". A string of three digits or fewer gives "".
        String str = String.valueOf((new Date()).getTime());
        int len = str.length();
        if (len > 3) return str.substring(0, len - 3);
        else return "";
    }

    public static String getSign(List<PayParamKV> params) {
        String result = "";
        String keyOfMD5 = "YOUR_WX_PAY_API_KEY";
        for (int i = 0; i < params.size(); i++) {
            // Joins the pairs in list order as key=value&, e.g. appid=a&noncestr=b&, so callers
            // must sort the list first. The fixed key is appended after the loop.
            result += params.get(i).key + "=" + params.get(i).value + "&";
        }
        result += "key=" + keyOfMD5;
        // Hashes the whole string and upper-cases the 32 hex digits of the MD5 digest.
        result = getMD5(result).toUpperCase();
        if (result == null) return "";
        return result;
    }

    private static String getMD5(String source) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(source.getBytes());
            return getHashString(md5);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getHashString(MessageDigest digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            // Writes each byte as two lowercase hex digits, high nibble first. Masking with 0xf
            // removes the sign bits, so the byte 0xA3 (-93) becomes "a3".
            builder.append(Integer.toHexString((b >> 4) & 0xf)).append(Integer.toHexString(b & 0xf));
        }
        return builder.toString();
    }

    /**
     * Orders pairs by key alone using String.compareTo, so two pairs with equal keys compare as 0
     * whatever their values.
     */
    private static class PayParamKV implements Comparable {
        public String key = "";
        public String value = "";

        public PayParamKV(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public int compareTo(Object obj) {
            PayParamKV kv = (PayParamKV) obj;
            return this.key.compareTo(kv.key);
        }
    }

    /**
     * Delegates to PayParamKV.compareTo. Both operands must be PayParamKV, or the casts throw
     * ClassCastException.
     */
    private static class PayParamKVComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            PayParamKV a = (PayParamKV) o1;
            return a.compareTo(o2);
        }
    }
}
