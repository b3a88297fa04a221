/*
 * Acts as the process-wide hub that connects the host application and activity to configuration
 * and plugins. During onAppAttachBaseContext it loads plugin info, base64-decoded developer
 * properties, pay JSON and manifest meta-data, starts a background fetch of server configuration,
 * and creates the application proxies named in meta-data; onAppCreate and
 * onAppConfigurationChanged then fan out to those proxies. init stores the activity and
 * initializes plugins, after which invokePluginMethod routes a call to the first plugin of a type
 * that supports the method name. Activity lifecycle events and results are broadcast to registered
 * callbacks and listeners, and authCheck can fetch a token in the background.
 */
package com.mirimex.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mirimex.utils.Base64;
import com.mirimex.utils.DeviceUtil;
import com.mirimex.utils.HttpUtils;
import com.mirimex.verify.DxToken;
import com.mirimex.verify.DxVerify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MiriMex {

    /**
     * The first getInstance call creates this object and later calls return the same one.
     */
    private static MiriMex instance;
    /**
     * Set by init; getContext returns it and runOnMainThread can fall back to it. Null before init
     * runs.
     */
    private Activity context;
    private Application application;
    /**
     * Assigned on the main thread when an AuthTask finishes; null until then.
     */
    private DxToken tokenData = null;
    /**
     * Written by LoadServerConfigTask; stays null until a fetch returns JSON that parses.
     */
    private CustomData serverConfig;//服务端返回配置
    private CustomData developInfo;//开发者配置信息
    /**
     * Null when the pay asset is empty, missing or not valid JSON.
     */
    private CustomData payConfig;//计费配置信息
    /**
     * Not null after onAppAttachBaseContext, since loadMetaData falls back to an empty Bundle.
     */
    private Bundle metaData;//manifest信息
    private int channel;

    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners and callbacks are kept in registration order; the add methods below reject
     * duplicates and nulls.
     */
    private List<BaseResultListener> resultListeners = new ArrayList<>();
    private List<DxActivityCallback> activityCallbacks = new ArrayList<>(1);
    /**
     * Rebuilt in each onAppAttachBaseContext from the DX_APPLICATION_PROXY_NAME meta-data.
     */
    private List<DxApplicationListener> applicationListeners = new ArrayList<>(2);

    private MiriMex() {
    }

    public static MiriMex getInstance() {
        if (instance == null) {
            instance = new MiriMex();
        }
        return instance;
    }

    public CustomData getServerConfig() {
        return serverConfig;
    }

    /**
     * Returns the same object as getDevelopInfo.
     */
    public CustomData getSDKParams() {
        return developInfo;
    }

    /**
     * 获取开发商自定义信息
     */
    public CustomData getDevelopInfo() {
        return developInfo;
    }

    /**
     * 获得计费配置信息
     */
    public CustomData getPayConfig(){
        return payConfig;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * Manifest meta-data wins over developer config. The meta-data value is turned into text and
     * parsed, so an integer 12 or the string "12" both give 12, while a non-numeric value throws
     * NumberFormatException; the result is 0 when neither source has the key.
     */
    public int getCurrChannel() {
        int cnlId = 0;
        if (metaData != null && metaData.containsKey("DX_CHANNEL")) {
            String cnl = "" + metaData.get("DX_CHANNEL");
            cnlId = Integer.valueOf(cnl);
        } else if (developInfo != null &&
                developInfo.contains("DX_CHANNEL")) {
            cnlId = developInfo.getInteger("DX_CHANNEL");
        }
        return cnlId;
    }

    /**
     * Same lookup order and parsing as getCurrChannel, but for DX_LOGIC_CHANNEL.
     */
    public int getLogicChannel() {
        int cnlId = 0;
        if (metaData != null && metaData.containsKey("DX_LOGIC_CHANNEL")) {
            String cnl = "" + metaData.get("DX_LOGIC_CHANNEL");
            cnlId = Integer.valueOf(cnl);
        } else if (developInfo != null &&
                developInfo.contains("DX_LOGIC_CHANNEL")) {
            cnlId = developInfo.getInteger("DX_LOGIC_CHANNEL");
        }
        return cnlId;
    }

    /**
     * 0 when the developer config is absent or lacks DX_APPID.
     */
    public int getAppID(){
        if(developInfo != null &&
                developInfo.contains("DX_APPID")){
            return developInfo.getInteger("DX_APPID");
        } else{
            return 0;
        }
    }

    /**
     * Empty string, not null, when DX_APPKEY is missing.
     */
    public String getAppKey(){
        if(developInfo != null &&
                developInfo.contains("DX_APPKEY")){
            return developInfo.getString("DX_APPKEY");
        } else{
            return "";
        }
    }

    /**
     * True only when the developer config has a DX_AUTH_URL entry whose value is non-null;
     * authCheck does nothing otherwise.
     */
    public boolean isAuth() {
        return getAuthURL() != null;
    }

    public String getAuthURL() {
        if (developInfo != null && developInfo.contains("DX_AUTH_URL"))
            return developInfo.getString("DX_AUTH_URL");
        return null;
    }

    public DxToken getTokenData() {
        return tokenData;
    }

    /**
     * Both version getters return an empty string, not null, when the key is missing.
     */
    public String getSDKVersionCode() {
        if (developInfo != null &&
                developInfo.contains("DX_SDK_VERSION_CODE"))
            return developInfo.getString("DX_SDK_VERSION_CODE");
        return "";
    }

    public String getSDKVersionName() {
        if (developInfo != null &&
                developInfo.contains("DX_SDK_VERSION_NAME"))
            return developInfo.getString("DX_SDK_VERSION_NAME");
        return "";
    }

    /**
     * Ignores null and any listener already present (compared with equals), so registering twice
     * does not cause double delivery.
     */
    public void setBaseResultListener(BaseResultListener listener) {
        if (resultListeners.contains(listener))
            return;
        if (listener != null)
            resultListeners.add(listener);
    }

    /**
     * Same duplicate and null rules as setBaseResultListener.
     */
    public void setActivityCallback(DxActivityCallback callback) {
        if (activityCallbacks.contains(callback))
            return;
        if (callback != null)
            activityCallbacks.add(callback);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Proxies exist only after onAppAttachBaseContext has run; if it has not, the list is empty
     * and no onProxyCreate is sent.
     */
    public void onAppCreate(Application application) {
        this.application = application;
        for (DxApplicationListener lis : applicationListeners) {
            lis.onProxyCreate();
        }
    }


    /**
     * Must run before onAppCreate. Order matters: developInfo and the application must be set
     * before LoadServerConfigTask starts, because the task reads both on a background thread, and
     * metaData must be loaded before the proxy names are read.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        // Clearing first keeps a repeated attach from adding the same proxies twice.
        applicationListeners.clear();//清空之前的app事件监听器
        this.application = application;
        //加载插件信息
        PluginFactory.getInstance().loadPluginInfo(base);
        developInfo = loadDeveloperConfig(base);//加载开发商自定义配置信息
        payConfig =loadPayConfig(base);//加载计费配置信息
        metaData = loadMetaData(base);//加载所有应用配置信息

        //获取服务端配置
        new LoadServerConfigTask().execute();

        //初始化所有Application的监听器
        if (metaData.containsKey("DX_APPLICATION_PROXY_NAME")) {
            // Comma-separated class names, for example ".FooApp,,com.x.BarApp": the empty middle
            // entry is skipped and each other name goes through newApplicationProxyInstance.
            String[] applications = metaData.getString("DX_APPLICATION_PROXY_NAME").split(",");
            for (String appClsName : applications) {
                if (!TextUtils.isEmpty(appClsName)) {
                    Log.e("MiriMex", "add a new application listener:" + appClsName);
                    DxApplicationListener app = newApplicationProxyInstance(application, appClsName);
                    // A name that fails to load or instantiate gives null and is dropped, so the
                    // remaining proxies still receive callbacks.
                    if (app != null)
                        applicationListeners.add(app);
                }
            }

        }
        // Each proxy receives the base context in list order, the same order later used for
        // onProxyCreate.
        for (DxApplicationListener lis : applicationListeners) {
            lis.onProxyAttachBaseContext(base);
        }
    }

    /**
     * Returns the manifest's application meta-data, or a new empty Bundle when the package lookup
     * fails or there is no meta-data, so callers never get null.
     */
    private Bundle loadMetaData(Context context) {
        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                return ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * 加载开发商自定义配置信息
     */
    private CustomData loadDeveloperConfig(Context context){
        // The asset maps keys to base64-encoded values; each value is decoded and written back
        // under its key.
        Map<String, String> developData = SDKTools.getAssetPropConfig(context, "dx_developer_config.properties");
        if(developData != null){
            for(String key : developData.keySet()){
                String value = developData.get(key);
                //对内容进行base64解码
                value = new String(Base64.decode(value));
                developData.put(key, value);
            }
        }
        return new CustomData(developData);
    }

    /**
     * 加载计费配置信息
     */
    private CustomData loadPayConfig(Context context){
        // Returns null, not an empty CustomData, when the asset text is empty or fails to parse,
        // so getPayConfig callers must handle null.
        String payConfigStr = SDKTools.getAssetConfigs(context, "dx_pay_config.json");
        CustomData payConfig = null;
        if(!TextUtils.isEmpty(payConfigStr)){
            try {
                JSONObject json = new JSONObject(payConfigStr);
                payConfig = new CustomData(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payConfig;
    }

    /**
     * Forwards the new configuration to each proxy created at attach time, in list order.
     */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (DxApplicationListener lis : applicationListeners) {
            lis.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * A name starting with "." is resolved under com.mirimex.plugin, so ".FooApp" becomes
     * "com.mirimex.plugin.FooApp". Load and instantiation failures return null. A class that is not
     * a DxApplicationListener throws ClassCastException out of this method.
     */
    private DxApplicationListener newApplicationProxyInstance(Application application, String applicationName) {

        DxApplicationListener proxy = null;
        if (applicationName != null && !SDKTools.isNullOrEmpty(applicationName)) {
            try {
                if (applicationName.startsWith(".")) {
                    applicationName = "com.mirimex.plugin" + applicationName;
                }
                // cls.newInstance needs an accessible no-argument constructor; otherwise
                // InstantiationException or IllegalAccessException is caught and null returned.
                Class<?> cls = Class.forName(applicationName);
                proxy = (DxApplicationListener) cls.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return proxy;
    }

    /**
     * Stores the activity for getContext and runOnMainThread. Plugin info is loaded earlier in
     * onAppAttachBaseContext, and this then asks PluginFactory to initialize the plugins.
     */
    public void init(Activity ctx) {
        context = ctx;
        //加载所有插件
        PluginFactory.getInstance().initAllPlugins();
    }

    public ArrayList<IPlugin> getPluginList(int plugin_type){
        return PluginFactory.getInstance().getPluginList(plugin_type);
    }
    /**
     * 判断是否支持某类型的插件
     */
    public boolean isSupportPlugin(int plugin_type){
        return PluginFactory.getInstance().isSupportPlugin(plugin_type);
    }

    /**
     * 判断该类型插件是否已经加载
     */
    public boolean isLoadedPlugin(int plugin_type){
        return PluginFactory.getInstance().isLoadedPlugin(plugin_type);
    }

    /**
     * 判断是否支持某个插件的方法
     */
    public boolean isSupportPluginMethod(int plugin_type, String method_name){
        //遍历该类型的所有插件，如果有一个支持的，则返回true
        ArrayList<IPlugin> pluginList = getPluginList(plugin_type);
        // A null list for the type means no plugin supports the method.
        if(pluginList != null){
            for(IPlugin plugin : pluginList){
                boolean flag = plugin.isSupportMethod(method_name);
                if(flag){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 调用插件方法
     */
    public Object invokePluginMethod(int plugin_type, String method_name){
        // Passes null params to the three-argument form.
        return invokePluginMethod(plugin_type, method_name, null);
    }

    /**
     * Only the first plugin in list order that supports method_name is invoked; later ones are
     * skipped. A null return means either no supporting plugin or a plugin that itself returned
     * null.
     */
    public Object invokePluginMethod(int plugin_type, String method_name, CustomData params){
        ArrayList<IPlugin> pluginList = getPluginList(plugin_type);
        if(pluginList != null){
            for(IPlugin plugin : pluginList){
                boolean flag = plugin.isSupportMethod(method_name);
                if(flag){
                    return plugin.invokeMethod(method_name, params);
                }
            }
        }

        return null;
    }

    /**
     * mainThreadHandler is set when the object is built and not reassigned here, so the action is
     * posted to the main looper; it runs later even when the caller is already on the main thread.
     */
    public void runOnMainThread(Runnable action) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(action);
        } else if (context != null) {
            context.runOnUiThread(action);
        }
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Delivers the result to every registered listener in registration order, on the caller's
     * thread.
     */
    public void onBaseResult(BaseResult result) {
        for (BaseResultListener l : resultListeners) {
            l.onBaseResult(result);
        }
    }

    /**
     * This and the lifecycle methods below forward the host activity's event unchanged to every
     * registered DxActivityCallback in registration order; callbacks receive an event only when
     * the host calls the matching method here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onPause() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }

    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * The arrays are handed on as received, so every callback sees the same permissions and
     * grantResults.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    /**
     * Callbacks write into the same outState Bundle the activity saves.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            for (DxActivityCallback callback : activityCallbacks) {
                callback.onSaveInstanceState(outState);
            }
        }
    }

    /**
     * Runs only when a DX_AUTH_URL is configured. The task reads params[0], so at least one
     * argument must be given or the background step fails with ArrayIndexOutOfBoundsException.
     */
    public void authCheck(String... params) {
        if (isAuth()) {
            AuthTask authTask = new AuthTask();
            authTask.execute(params);
        }
    }

    /**
     * doInBackground runs off the main thread; onPostExecute runs on the main thread and stores
     * the token for getTokenData.
     */
    class AuthTask extends AsyncTask<String, Void, DxToken> {

        @Override
        protected DxToken doInBackground(String... params) {
            // Only the first argument is passed to DxVerify.auth; extra arguments are ignored.
            return DxVerify.auth(params[0]);
        }

        @Override
        protected void onPostExecute(DxToken tokenData) {
            MiriMex.this.tokenData = tokenData;
            if (!tokenData.isSuc()) {
            }
        }
    }

    /**
     * 加载服务端配置任务
     */
    class LoadServerConfigTask extends AsyncTask<String, Void, String>{

        /**
         * Returns null in every case; the result is stored in serverConfig as a side effect, so
         * nothing reaches onPostExecute.
         */
        @Override
        protected String doInBackground(String... strings) {
            // developInfo is read here on the background thread, which is why
            // onAppAttachBaseContext assigns it before starting this task. Without a URL no
            // request is made and serverConfig keeps its value.
            String url = developInfo.getString("DX_SDK_SERVER_CONFIG_URL");
            if(!TextUtils.isEmpty(url)){
                Map<String, String> params = new HashMap<>();
                // Missing developer entries still produce parameters: appId 0, appKey empty, and
                // cnlId 0 when no channel is configured.
                params.put("appId", String.valueOf(MiriMex.getInstance().getAppID()));
                params.put("appKey", String.valueOf(MiriMex.getInstance().getAppKey()));
                params.put("pkgName", String.valueOf(MiriMex.getInstance().getApplication().getPackageName()));
                params.put("verCode", String.valueOf(DeviceUtil.getAppVersionCode(MiriMex.getInstance().getApplication())));
                params.put("verName", String.valueOf(DeviceUtil.getAppVersionName(MiriMex.getInstance().getApplication())));
                params.put("cnlId", String.valueOf(MiriMex.getInstance().getCurrChannel()));

                // The URL and parameter map are handed to HttpUtils.httpGet; a null or empty
                // response leaves serverConfig unchanged.
                String serverConfigStr = HttpUtils.httpGet(url, params);
                if(!TextUtils.isEmpty(serverConfigStr)){
                    JSONObject json = null;
                    try {
                        json = new JSONObject(serverConfigStr);
                        // serverConfig is replaced only after the JSON parses; a parse failure is
                        // printed and the previous value kept.
                        serverConfig = new CustomData(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }

}
