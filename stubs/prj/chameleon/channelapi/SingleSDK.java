// Stand-in of the channel host framework (which can't be had): the base class of a channel adapter.
// The host hands in the channel config, keeps the account listener of login and calls the rest.
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONObject;

import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;

public abstract class SingleSDK {

    public static class ChannelConfig {
        public String rate;
    }

    protected UserInfo userInfo;
    protected String mChannelId;
    protected IAccountActionListener accountActionListener;
    protected ChannelConfig config = new ChannelConfig();
    private JSONObject configJson = new JSONObject();

    public void setConfigJson(JSONObject configJson) {
        this.configJson = configJson;
    }

    public JSONObject getConfigJson() {
        return configJson;
    }

    /**
     * The channel id comes from the config's "CHANNEL".
     */
    public void initCfg() {
        mChannelId = configJson.optString("CHANNEL");
    }

    public abstract void init(Activity activity, boolean landscape, IDispatcherCb cb);

    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        this.accountActionListener = accountActionListener;
    }

    public void logout(Activity activity, IDispatcherCb cb) {
    }

    public abstract void buy(Activity activity, PayParam payParam, IDispatcherCb cb);

    public void uploadUserData(Activity activity, UserUploadParam userUploadParam) {
    }

    public abstract void exit(Activity activity, IDispatcherCb cb);

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
