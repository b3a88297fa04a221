/*
 * Plays the channel host for DaoxiChannelAPI under Robolectric. It sets a config JSON, calls
 * initCfg, then init, login, role upload, buy, logout and exit on a plain activity, each with a
 * callback that prints its tag, code and JSON. After the role upload and the buy it reads what
 * ChannelStandInPlugin recorded, which shows what reached the user and pay plugins.
 */
import android.app.Activity;

import com.mirimex.standin.ChannelStandInPlugin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.daoxi.DaoxiChannelAPI;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

/**
 * Does the channel host's part: loads DaoxiChannelAPI with a channel config and drives it on an
 * activity in Robolectric, printing each callback's code and JSON.
 * Run: mvn -q test -Dtest=DaoxiExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class DaoxiExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DaoxiChannelAPI api = new DaoxiChannelAPI();
        api.setConfigJson(new JSONObject("{\"RATE\":\"10\",\"CHANNEL\":\"daoxi\"}"));
        api.initCfg();
        api.init(activity, true, callback("init"));
        // The third argument runs when an account logout reaches the game.
        api.login(activity, callback("login"), () -> System.out.println("account logout reached the game"));
        api.uploadUserData(activity, new UserUploadParam(2, "s1", "Server 1", "r42", "Hero", "Guild", 10, 2, 500));
        System.out.println("role at the user plugin: " + ChannelStandInPlugin.getSubmittedRole());
        api.buy(activity, new PayParam("order-1", 599, "gem60", "60 gems", "60 gems pack"), callback("buy"));
        // The 599 passed to buy and this price are printed side by side, so any conversion between
        // them shows in the output.
        System.out.println("price at the pay plugin: " + ChannelStandInPlugin.getLastPay().getPrice());
        api.logout(activity, callback("logout"));
        api.exit(activity, callback("exit"));
    }

    /**
     * Each call gets its own callback, labelled with the call's name.
     */
    private static IDispatcherCb callback(String call) {
        return (code, json) -> System.out.println(call + " -> " + code + " " + json);
    }
}
