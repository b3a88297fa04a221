/*
 * Adapts the SingleSDK channel interface onto the MiriMex singletons. init registers three
 * listeners, on DxDefault, DxUser and DxPay, and each listener turns an asynchronous MiriMex
 * result into a call on a callback field. login, buy and exit set those fields, so each must be
 * called before its result can arrive. uploadUserData fills one shared roleInfo object, which buy
 * later attaches to every order. initCfg supplies the exchange rate that buy parses, and the
 * lifecycle hooks pass every Activity event through to MiriMex.
 */
package prj.chameleon.daoxi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.MiriMexListener;
import com.mirimex.framework.DxUserInfo;
import com.mirimex.framework.PayParams;
import com.mirimex.framework.UserExtraData;
import com.mirimex.plugin.DxDefault;
import com.mirimex.plugin.DxPay;
import com.mirimex.plugin.DxUser;
import com.ijunhai.sdk.common.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.SingleSDK;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.util.JsonMaker;

/**
 * Bridges the SingleSDK calls to MiriMex. Results come back through listeners and are keyed by
 * nResult: 1 is init, 1001 login, 1002 logout, 1003 account switch, 3 exit and 2001 pay. An nCode
 * of 0 means success. Callbacks receive 0 on success and 4 on failure.
 */
public class DaoxiChannelAPI extends SingleSDK {
    /**
     * Set by login and read by the DxUser listener on a login result; each login call replaces it,
     * so only the most recent caller hears the outcome.
     */
    private IDispatcherCb loginCb;
    /**
     * Replaced on every buy and read by the DxPay listener when a pay result arrives.
     */
    private IDispatcherCb payCb;

    /**
     * Created once and reused for the object's lifetime: uploadUserData and buy both mutate this
     * same instance, and whichever set its fields last decides what the next submission or order
     * carries.
     */
    private UserExtraData roleInfo = new UserExtraData();
    /**
     * Captured by exit before the exit method is invoked, so the asynchronous exit result in the
     * DxUser listener can reach the caller.
     */
    private IDispatcherCb exitCb;

    @Override
    public void init(final Activity activity, boolean landscape, final IDispatcherCb cb) {
        Log.d("daoxi init");
        // MiriMex is initialised before any listener is registered, and direct login is switched
        // off on DxUser before login can be requested.
        MiriMex.getInstance().init(activity);
        DxUser.getInstance().setDirectLogin(false);

        // Handles only init results; any other nResult reaching this listener falls through the
        // switch and is only logged.
        DxDefault.getInstance().setListener(new MiriMexListener() {
            @Override
            public void onResult(int nResult, int nCode, String strMsg, CustomData data) {
                Log.d("daoxi callback result, type = " + nResult + ", code = " + nCode + ", msg = " + strMsg);

                switch (nResult) {
                    // init result
                    case 1:
                        if (nCode == 0) {
                            Log.d("daoxi init success");

                            cb.onFinished(0, null);
                        } else {
                            Log.d("daoxi init fail");

                            cb.onFinished(4, null);
                        }

                        break;
                }
            }
        });

        DxUser.getInstance().setListener(new MiriMexListener() {
            @Override
            public void onResult(int nResult, int nCode, String strMsg, CustomData data) {
                Log.d("daoxi callback result, type = " + nResult + ", code = " + nCode + ", msg = " + strMsg);

                switch (nResult) {
                    // login result
                    case 1001:
                        // Success needs both a zero nCode and user data that parses; a zero code
                        // with unparseable data is still reported as failure code 4.
                        DxUserInfo userInfo = DxUserInfo.fromCustomData(data);

                        if (nCode == 0 && userInfo != null) {
                            Log.d("daoxi login success");

                            // A fresh UserInfo replaces the inherited field on each successful
                            // login, so no uid or token from an earlier session is carried over.
                            DaoxiChannelAPI.this.userInfo = new UserInfo();
                            DaoxiChannelAPI.this.userInfo.uid = userInfo.userId;
                            DaoxiChannelAPI.this.userInfo.sessionID = userInfo.userToken;
                            DaoxiChannelAPI.this.userInfo.name = "name";

                            // The response is built from the fields just set plus mChannelId, with
                            // false and an empty string as the last two arguments.
                            JSONObject rst = JsonMaker.makeLoginResponse(DaoxiChannelAPI.this.userInfo.uid, DaoxiChannelAPI.this.userInfo.name, DaoxiChannelAPI.this.userInfo.sessionID, mChannelId, false, "");
                            loginCb.onFinished(0, rst);

                            Log.d("userInfo = " + DaoxiChannelAPI.this.userInfo);
                        } else {
                            Log.d("daoxi login fail");

                            loginCb.onFinished(4, null);
                        }

                        break;
                    // logout result
                    case 1002:
                        if (nCode == 0) {
                            Log.d("daoxi logout success");

                            // A successful logout and a successful account switch (case 1003) both
                            // end in onAccountLogout on the inherited listener; failed attempts
                            // are only logged and notify nobody.
                            accountActionListener.onAccountLogout();
                        } else {
                            Log.d("daoxi logout fail");
                        }

                        break;
                    // exit result
                    case 3:
                        if (nCode == 0) {
                            Log.d("daoxi exit success");

                            // Both exit outcomes report code 25 to exitCb and differ only in the
                            // msg text and in content, 32 on success and 33 otherwise; if building
                            // the JSON throws, the exception is printed and exitCb is not called.
                            try {
                                JSONObject result = new JSONObject();
                                result.put("msg", "退出游戏");
                                result.put("content", 32);
                                result.put("extra", "");
                                exitCb.onFinished(25, result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.d("daoxi exit fail");
                            try {
                                JSONObject result = new JSONObject();
                                result.put("msg", "继续游戏");
                                result.put("content", 33);
                                result.put("extra", "");
                                exitCb.onFinished(25, result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // switch account result
                    case 1003:
                        if (nCode == 0) {
                            Log.d("daoxi switch success");

                            accountActionListener.onAccountLogout();
                        } else {
                            Log.d("daoxi switch fail");
                        }

                        break;
                }
            }
        });

        DxPay.getInstance().setListener(new MiriMexListener() {
            @Override
            public void onResult(int nResult, int nCode, String strMsg, CustomData data) {
                Log.d("daoxi callback result, type = " + nResult + ", code = " + nCode + ", msg = " + strMsg);
                switch (nResult) {
                    // pay result
                    case 2001:
                        if (nCode == 0) {
                            Log.d("daoxi pay success");

                            payCb.onFinished(0, null);
                        } else {
                            Log.d("daoxi pay fail");

                            payCb.onFinished(4, null);
                        }

                        break;
                }
            }
        });

        // Success is reported as soon as the listeners are registered, without waiting for the
        // init result that the DxDefault listener handles.
        cb.onFinished(0, null);
    }

    @Override
    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountLogoutListener) {
        Log.d("daoxi login");
        super.login(activity, cb, accountLogoutListener);

        // Stored before DxUser.login so the listener already has the callback when the login
        // result comes back.
        loginCb = cb;

        DxUser.getInstance().login();
    }

    @Override
    public void logout(Activity activity, IDispatcherCb cb) {
        Log.d("daoxi logout");
        super.logout(activity, cb);

        // The logout outcome is not reported through cb here; it arrives later as result 1002 in
        // the DxUser listener.
        DxUser.getInstance().logout();
    }

    @Override
    public void buy(Activity activity, PayParam payParam, IDispatcherCb cb) {
        Log.d("daoxi buy");

        // Set before pay is called so the DxPay listener can report the result to this caller.
        payCb = cb;

        PayParams payParams = new PayParams();
        payParams.setOrderId(payParam.getOrderId());
        // The amount is divided by 100 as a float, so a real pay money of 600 is passed as a price
        // of 6.0.
        payParams.setPrice(payParam.getRealPayMoney() / 100.f);
        payParams.setCount(1);
        payParams.setProductId(payParam.getProductID());
        payParams.setProductName(payParam.getProductName());
        payParams.setProductDesc(payParam.getPayInfo());
        // The rate comes from initCfg, which defaults it to "10" and so gives 10; a non-integer
        // value makes parseInt throw NumberFormatException before pay is reached.
        payParams.setExchangeRate(Integer.parseInt(config.rate));
        payParams.setCurrencyName(payParam.getProductName());
        payParams.setExtension("");
        // Forces data type 1 on the shared roleInfo; a later uploadUserData with an unmapped
        // action type keeps this 1.
        roleInfo.setDataType(1);
        payParams.setRoleInfo(roleInfo);
        DxPay.getInstance().pay(payParams);
    }

    @Override
    public void uploadUserData(Activity activity, UserUploadParam userUploadParam) {
        super.uploadUserData(activity, userUploadParam);

        // Copies the role fields into the shared roleInfo, which overwrites the values that buy
        // attaches to later orders.
        roleInfo.setServerId(userUploadParam.getServerId());
        roleInfo.setServerName(userUploadParam.getServerName());
        roleInfo.setRoleId(userUploadParam.getRoleId());
        roleInfo.setRoleName(userUploadParam.getRoleName());
        roleInfo.setRolePartyName(userUploadParam.getPartyName());
        roleInfo.setRoleLevel(userUploadParam.getRoleLevel());
        roleInfo.setRoleVip(userUploadParam.getVipLevel());
        roleInfo.setRoleBalance(userUploadParam.getBalance());
        roleInfo.setRolePartyId("");
        // Action types 5, 2 and 3 map to data types 1, 2 and 3. Any other action type leaves the
        // previous data type in place, so for example action 4 after action 3 is submitted with
        // data type 3.
        if (5 == userUploadParam.getActionType()) {
            roleInfo.setDataType(1);
        } else if (2 == userUploadParam.getActionType()) {
            roleInfo.setDataType(2);
        } else if (3 == userUploadParam.getActionType()) {
            roleInfo.setDataType(3);
        }
        // Submits the same shared object that buy passes in orders, not a copy.
        DxUser.getInstance().submitExtraData(roleInfo);
    }

    @Override
    public void exit(Activity activity, IDispatcherCb cb) {
        Log.d("daoxi exit");
        exitCb = cb;
        // When DxUser does not support "exit", cb gets code 26 at once and the listener is never
        // involved.
        if (DxUser.getInstance().isSupportMethod("exit")) {
            DxUser.getInstance().invokeMethod("exit");
        } else {
            cb.onFinished(26, null);
        }
    }

    @Override
    public void initCfg() {
        super.initCfg();
        JSONObject cfg = getConfigJson();
        // Falls back to "10" when the channel config has no RATE key.
        config.rate = cfg.optString("RATE", "10");
    }

    /**
     * Each lifecycle hook runs the superclass handling first and then forwards the same event to
     * MiriMex.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // Superclass handling runs first, and then the same intent is passed to MiriMex.
        super.onNewIntent(activity, intent);

        MiriMex.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);

        MiriMex.getInstance().onRestart();
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);

        MiriMex.getInstance().onStart();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

        MiriMex.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);

        MiriMex.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);

        MiriMex.getInstance().onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);

        MiriMex.getInstance().onDestroy();
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        super.onSaveInstanceState(activity, outState);

        MiriMex.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);

        // MiriMex receives the request and result codes and data unchanged, after the superclass
        // has handled them.
        MiriMex.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        super.onConfigurationChanged(activity, newConfig);

        MiriMex.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);

        // Permission results are forwarded unchanged, without the Activity, after the superclass
        // has handled them.
        MiriMex.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
