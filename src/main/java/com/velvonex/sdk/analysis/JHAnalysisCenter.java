/*
 * Static entry point that turns game events into analytics records and hands them off for sending.
 * init stores game, device and agent descriptions in static fields and starts a resend thread.
 * Each event method then checks the init flag and builds an AndroidData through
 * buildBaseAndroidData with its event name and those shared objects. It adds the caller's user,
 * role or detail objects, converts the record to JSON with JsonHandler and posts it to the log
 * endpoint through the Requester singleton. Entering the game starts a heartbeat, logging out
 * stops it, and exit writes the JSON to a file instead of sending it.
 */
package com.velvonex.sdk.analysis;

import android.content.Context;

import com.velvonex.sdk.analysis.json.JsonHandler;
import com.velvonex.sdk.analysis.model.AndroidData;
import com.velvonex.sdk.analysis.model.JHADAgent;
import com.velvonex.sdk.analysis.model.JHADCopy;
import com.velvonex.sdk.analysis.model.JHADDevice;
import com.velvonex.sdk.analysis.model.JHADGame;
import com.velvonex.sdk.analysis.model.JHADMission;
import com.velvonex.sdk.analysis.model.JHADOrder;
import com.velvonex.sdk.analysis.model.JHADRole;
import com.velvonex.sdk.analysis.model.JHADTrade;
import com.velvonex.sdk.analysis.model.JHADUser;
import com.velvonex.sdk.analysis.network.HeartBeatHandler;
import com.velvonex.sdk.analysis.network.RequestContent;
import com.velvonex.sdk.analysis.network.Requester;
import com.velvonex.sdk.analysis.network.ResendHandler;
import com.velvonex.sdk.analysis.util.ApkInfo;
import com.velvonex.sdk.analysis.util.FileUtil;
import com.velvonex.sdk.analysis.util.Log;
import com.velvonex.sdk.analysis.util.NetworkUtil;
import com.velvonex.sdk.analysis.util.TimeUtil;

import org.json.JSONObject;

public class JHAnalysisCenter {

  /**
   * Written into the data_ver field of every record by buildBaseAndroidData.
   */
  private static final String DATA_VERSION = "1.1.6";
  private static final String TAG = "JHAnalysisCenter";
  /**
   * The agent, device and game objects are created once by init, and the same instances are
   * attached to every record built afterwards.
   */
  private static JHADAgent jhadAgent;
  private static JHADDevice jhadDevice;
  private static JHADGame jhadGame;
  /**
   * Set only after all three shared objects exist, so the guard in each event method keeps
   * buildBaseAndroidData from dereferencing a null jhadDevice.
   */
  private static boolean isInit = false;

  /**
   * Fills the fields common to every event: the event name, the fixed "regular" test flag, the
   * data version, the time zone, the current timestamp and IP, and the shared game, device and
   * agent objects. It must not run before init, because it calls a method on jhadDevice.
   */
  private static AndroidData buildBaseAndroidData(Context context, String event) {
    AndroidData androidData = new AndroidData();
    androidData.setEvent(event);
    androidData.setIsTest("regular");
    androidData.setDataVer(DATA_VERSION);
    androidData.setClientTimeZone(TimeUtil.getTimeZone());
    // Taken when the record is built, so it marks the moment of the call rather than the moment
    // the request is actually sent.
    androidData.setClientTs(TimeUtil.unixTimeString());
    androidData.setClientIP(NetworkUtil.getIP());
    androidData.setJhADGame(jhadGame);
    // The network type is refreshed on the shared device object at each build. Any other record
    // still holding this instance therefore sees the new value as well.
    jhadDevice.setNetType(NetworkUtil.getCurrentNetworkType(context));
    androidData.setJhADDevice(jhadDevice);
    androidData.setJhADAgent(jhadAgent);
    return androidData;
  }

  /**
   * 分析sdk初始化
   */
  public static void init(Context context, String sdkAppId, String channelId,
                          String gameChannelId, String gameSDKKey) {
    //启动数据补发线程
    new Thread(new ResendHandler(context)).start();

    // The resend thread has already been started before these objects are assigned. A second call
    // to init replaces all three objects and starts another resend thread.
    jhadGame = new JHADGame(ApkInfo.getGameName(context), gameSDKKey, sdkAppId);
    jhadDevice = new JHADDevice(ApkInfo.getDeviceInfo(context));
    jhadAgent = new JHADAgent(channelId, gameChannelId);
    // Set last, so the event methods start accepting calls only once the shared state is complete.
    isInit = true;
  }

  /**
   * 启动打点
   */
  public static void onActive(Context context) {
    // Calls made before init are logged and dropped, not queued.
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    Log.d(TAG + ": onActive");
    // The "active" event carries only the base fields and no user or role.
    AndroidData androidData = buildBaseAndroidData(context, "active");
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    // Every method that sends a request uses this same log URL.
    RequestContent requestContent = new RequestContent("https://analysis-log.example/agent/log", jsonObject);
    // Sending is handed to the Requester singleton along with the context, and this method returns
    // without waiting for a result.
    Requester.getInstance().sendRequest(context, requestContent);
  }

  /**
   * 货币交易打点
   */
  public static void onCoinTrade(Context context, JHADUser jhadUser,
                                 JHADRole jhadRole, JHADTrade jhadTrade) {
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    Log.d(TAG + ": onCoinTrade");
    // Any detail object passed as null is simply left out of the JSON by AndroidData.toJsonObject.
    AndroidData androidData = buildBaseAndroidData(context, "coin_trade");
    androidData.setJhADUser(jhadUser);
    androidData.setJhADRole(jhadRole);
    androidData.setJhADTrade(jhadTrade);
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    RequestContent requestContent = new RequestContent("https://analysis-log.example/agent/log", jsonObject);
    Requester.getInstance().sendRequest(context, requestContent);
  }

  /**
   * 副本打点
   */
  public static void onCopy(Context context, JHADUser jhadUser, JHADRole jhadRole,
                            JHADCopy jhadCopy) {
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    Log.d(TAG + ": onCopy");
    // A "copy" record carries the user, the role and the copy details.
    AndroidData androidData = buildBaseAndroidData(context, "copy");
    androidData.setJhADUser(jhadUser);
    androidData.setJhADRole(jhadRole);
    androidData.setJhADCopy(jhadCopy);
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    RequestContent requestContent = new RequestContent("https://analysis-log.example/agent/log", jsonObject);
    Requester.getInstance().sendRequest(context, requestContent);
  }

  /**
   * 创建角色打点
   */
  public static void onCreateRole(Context context, JHADUser jhadUser, JHADRole jhadRole) {
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    Log.d(TAG + ": onCreateRole");
    // A "create_role" record carries only the user and the role.
    AndroidData androidData = buildBaseAndroidData(context, "create_role");
    androidData.setJhADUser(jhadUser);
    androidData.setJhADRole(jhadRole);
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    RequestContent requestContent = new RequestContent("https://analysis-log.example/agent/log", jsonObject);
    Requester.getInstance().sendRequest(context, requestContent);
  }

  /**
   * 进入游戏打点
   */
  public static void onEnterGame(Context context, JHADUser jhadUser, JHADRole jhadRole) {
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    Log.d(TAG + ": onEnterGame");
    // A "enter_game" record carries only the user and the role.
    AndroidData androidData = buildBaseAndroidData(context, "enter_game");
    androidData.setJhADUser(jhadUser);
    androidData.setJhADRole(jhadRole);
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    RequestContent requestContent = new RequestContent("https://analysis-log.example/agent/log", jsonObject);
    Requester.getInstance().sendRequest(context, requestContent);
    // Started only after the enter_game request has been handed off. startHeartBeat builds its own
    // "heart" payload from the same user and role.
    startHeartBeat(context, jhadUser, jhadRole);
  }

  /**
   * 退出游戏
   */
  public static void onExit(Context context, JHADUser jhadUser, JHADRole jhadRole) {
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    Log.d(TAG + ": onExit");
    // An "exit" record carries the user and the role.
    AndroidData androidData = buildBaseAndroidData(context, "exit");
    androidData.setJhADUser(jhadUser);
    androidData.setJhADRole(jhadRole);
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    // Not sent over the network: the JSON string is written to a file through FileUtil. Unlike
    // onLogoutSuccess, this method does not call HeartBeatHandler.stop.
    FileUtil.writeJsonToFile(context, jsonObject.toString());
  }

  /**
   * 登录成功打点
   */
  public static void onLoginSuccess(Context context, JHADUser jhadUser, JSONObject custom) {
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    Log.d(TAG + ": onLoginSuccess");
    // A "login" record carries the user but no role.
    AndroidData androidData = buildBaseAndroidData(context, "login");
    androidData.setJhADUser(jhadUser);
    // Only this method sets custom. The caller's JSONObject is placed under the "custom" key as it
    // is, and a null value leaves the key out.
    androidData.setCustom(custom);
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    RequestContent requestContent = new RequestContent("https://analysis-log.example/agent/log", jsonObject);
    Requester.getInstance().sendRequest(context, requestContent);
  }

  /**
   * 登出成功打点
   */
  public static void onLogoutSuccess(Context context, JHADUser jhadUser, JHADRole jhadRole) {
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    Log.d(TAG + ": onLogoutSuccess");
    // A "logout" record carries the user and the role.
    AndroidData androidData = buildBaseAndroidData(context, "logout");
    androidData.setJhADUser(jhadUser);
    androidData.setJhADRole(jhadRole);
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    RequestContent requestContent = new RequestContent("https://analysis-log.example/agent/log", jsonObject);
    Requester.getInstance().sendRequest(context, requestContent);
    // Stops the heartbeat that onEnterGame started, after the logout request has been handed off.
    HeartBeatHandler.stop();
  }

  /**
   * 任务打点
   */
  public static void onMission(Context context, JHADUser jhadUser, JHADRole jhadRole,
                               JHADMission jhadMission) {
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    Log.d(TAG + ": onMission");
    // A "mission" record adds the mission details to the user and role.
    AndroidData androidData = buildBaseAndroidData(context, "mission");
    androidData.setJhADUser(jhadUser);
    androidData.setJhADRole(jhadRole);
    androidData.setJhADMission(jhadMission);
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    RequestContent requestContent = new RequestContent("https://analysis-log.example/agent/log", jsonObject);
    Requester.getInstance().sendRequest(context, requestContent);
  }

  /**
   * 支付成功打点
   */
  public static void onPaySuccess(Context context, JHADUser jhadUser, JHADRole jhadRole,
                                  JHADOrder jhadOrder) {
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    Log.d(TAG + ": onPaySuccess");
    // Uses the same event name "order" as onStartPay. The records from the two methods differ only
    // in the objects passed in and the timestamp.
    AndroidData androidData = buildBaseAndroidData(context, "order");
    androidData.setJhADUser(jhadUser);
    androidData.setJhADRole(jhadRole);
    androidData.setJhADOrder(jhadOrder);
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    RequestContent requestContent = new RequestContent("https://analysis-log.example/agent/log", jsonObject);
    Requester.getInstance().sendRequest(context, requestContent);
  }

  /**
   * 注册成功打点
   */
  public static void onRegisterSuccess(Context context, JHADUser jhadUser) {
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    Log.d(TAG + ": onRegisterSuccess");
    // A "register" record carries only the user.
    AndroidData androidData = buildBaseAndroidData(context, "register");
    androidData.setJhADUser(jhadUser);
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    RequestContent requestContent = new RequestContent("https://analysis-log.example/agent/log", jsonObject);
    Requester.getInstance().sendRequest(context, requestContent);
  }

  /**
   * 角色数据更新打点
   */
  public static void onRoleUpdate(Context context, JHADUser jhadUser, JHADRole jhadRole) {
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    Log.d(TAG + ": onRoleUpdate");
    // A "role_update" record carries the user and the role.
    AndroidData androidData = buildBaseAndroidData(context, "role_update");
    androidData.setJhADUser(jhadUser);
    androidData.setJhADRole(jhadRole);
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    RequestContent requestContent = new RequestContent("https://analysis-log.example/agent/log", jsonObject);
    Requester.getInstance().sendRequest(context, requestContent);
  }

  /**
   * 支付开始打点
   */
  public static void onStartPay(Context context, JHADUser jhadUser, JHADRole jhadRole,
                                JHADOrder jhadOrder) {
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    Log.d(TAG + ": onStartPay");
    // Uses the "order" event name shared with onPaySuccess.
    AndroidData androidData = buildBaseAndroidData(context, "order");
    androidData.setJhADUser(jhadUser);
    androidData.setJhADRole(jhadRole);
    androidData.setJhADOrder(jhadOrder);
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    RequestContent requestContent = new RequestContent("https://analysis-log.example/agent/log", jsonObject);
    Requester.getInstance().sendRequest(context, requestContent);
  }

  /**
   * Builds one "heart" record and its JSON a single time, so the payload passed to
   * HeartBeatHandler, including its client_ts, is fixed at the moment of the call.
   */
  private static void startHeartBeat(Context context, JHADUser jhadUser, JHADRole jhadRole) {
    if (!isInit) {
      Log.d("Analysis SDK not init");
      return;
    }
    AndroidData androidData = buildBaseAndroidData(context, "heart");
    androidData.setJhADUser(jhadUser);
    androidData.setJhADRole(jhadRole);
    JSONObject jsonObject = JsonHandler.buildRequestJson(androidData);
    RequestContent requestContent = new RequestContent("https://analysis-log.example/agent/log", jsonObject);
    // Gets the prebuilt request content instead of the context or the model objects.
    HeartBeatHandler.start(requestContent);
  }
}
