/*
 * Tests the channel adapter against the host's callback. setUp sets the channel config, inits and
 * logs in, and the callback records each answer in heard as "code json". So heard[0] is init's
 * answer, heard[1] is login's, and each test's own answers start at index 2. Results from the
 * plugin side are injected by calling onBaseResult on the framework singleton with a type, a code,
 * a message and data. Login's account listener writes "account logout" into the same list.
 */
package prj.chameleon.daoxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mirimex.SdkTestSupport;
import com.mirimex.framework.BaseResult;
import com.mirimex.framework.DxActivityCallback;
import com.mirimex.framework.IPlugin;
import com.mirimex.framework.MiriMex;
import com.mirimex.standin.ChannelStandInPlugin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

@RunWith(RobolectricTestRunner.class)
public class DaoxiChannelAPITest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final DaoxiChannelAPI api = new DaoxiChannelAPI();
    private final List<String> heard = new ArrayList<>();
    /**
     * A null JSON prints as "null", hence entries such as "0 null".
     */
    private final IDispatcherCb cb = (code, json) -> heard.add(code + " " + json);

    @Before
    public void setUp() throws Exception {
        api.setConfigJson(new JSONObject("{\"CHANNEL\":\"daoxi\"}"));
        api.initCfg();
        api.init(activity, true, cb);
        api.login(activity, cb, () -> heard.add("account logout"));
    }

    @After
    public void tearDown() {
        SdkTestSupport.reset();
    }

    private PayParam gems() {
        return new PayParam("o1", 599, "gem60", "60 gems", "pack");
    }

    @Test
    public void initAndLoginAnswerTheHost() {
        assertEquals("0 null", heard.get(0));
        // The uid is a prefix and a counter, the token is hex with dashes, and "others" is empty.
        assertTrue(heard.get(1).matches("0 \\{\"uid\":\"standin-\\d+\",\"name\":\"name\",\"token\":\"[-0-9a-f]+\","
                + "\"channel\":\"daoxi\",\"guest\":false,\"others\":\"\"}"));
    }

    @Test
    public void aFailedLoginAnswersFour() {
        // This login result has code 0 but no user data, and the adapter answers it with 4.
        MiriMex.getInstance().onBaseResult(new BaseResult(1001, 0, "login", null));
        assertEquals("4 null", heard.get(2));
    }

    @Test
    public void logoutAndSwitchReachTheAccountListener() {
        api.logout(activity, cb);
        MiriMex.getInstance().onBaseResult(new BaseResult(1003, 0, "switch", null));
        MiriMex.getInstance().onBaseResult(new BaseResult(1003, 1, "switch", null));
        // The logout and the two switch results give exactly two listener calls between them.
        assertEquals(List.of("account logout", "account logout"), heard.subList(2, heard.size()));
    }

    @Test
    public void buyPaysInYuanAndAnswersByTheResult() {
        api.buy(activity, gems(), cb);
        // The order amount 599 reaches the pay plugin as the price 5.99, that is, divided by 100.
        assertEquals(5.99f, ChannelStandInPlugin.getLastPay().getPrice(), 0f);
        // The pay plugin reports unpaid unless setPaid(true) was called, so the first buy answers
        // 4 and the second 0.
        assertEquals("4 null", heard.get(2));
        ChannelStandInPlugin.setPaid(true);
        api.buy(activity, gems(), cb);
        assertEquals("0 null", heard.get(3));
    }

    @Test
    public void uploadedRolesReachTheUserPlugin() {
        api.uploadUserData(activity, new UserUploadParam(5, "s1", "S1", "r1", "Hero", "Guild", 10, 1, 50));
        // Action 5 maps to data type 1 and action 3 to data type 3; the role level is passed on as
        // given.
        assertEquals(1, ChannelStandInPlugin.getSubmittedRole().getDataType());
        api.uploadUserData(activity, new UserUploadParam(3, "s1", "S1", "r1", "Hero", "Guild", 11, 1, 50));
        assertEquals(3, ChannelStandInPlugin.getSubmittedRole().getDataType());
        assertEquals(11, ChannelStandInPlugin.getSubmittedRole().getRoleLevel());
        // an unmapped action keeps the last data type
        api.uploadUserData(activity, new UserUploadParam(9, "s1", "S1", "r1", "Hero", "Guild", 11, 1, 50));
        assertEquals(3, ChannelStandInPlugin.getSubmittedRole().getDataType());
    }

    @Test
    public void exitAnswersTwentyFive() {
        api.exit(activity, cb);
        MiriMex.getInstance().onBaseResult(new BaseResult(3, 1, "exit", null));
        // The exit call makes the plugin report type 3 with code 0, answered as 25 with content
        // 32; the injected code 1 gives content 33.
        assertEquals("25 {\"msg\":\"退出游戏\",\"content\":32,\"extra\":\"\"}", heard.get(2));
        assertEquals("25 {\"msg\":\"继续游戏\",\"content\":33,\"extra\":\"\"}", heard.get(3));
        // a user plugin without exit: 26 at once
        MiriMex.getInstance().getPluginList(IPlugin.PLUGIN_TYPE_USER).clear();
        // With the user plugin list emptied, exit answers 26 at once with no JSON.
        api.exit(activity, cb);
        assertEquals("26 null", heard.get(4));
    }

    @Test(expected = NumberFormatException.class)
    public void aRateThatIsNoNumberStopsTheBuy() throws Exception {
        // This config replaces the whole one, so CHANNEL is gone and initCfg sets the channel id
        // to ""; only the unparseable RATE matters here, and buy throws.
        api.setConfigJson(new JSONObject("{\"RATE\":\"ten\"}"));
        api.initCfg();
        api.buy(activity, gems(), cb);
    }

    @Test
    public void lifecycleReachesMiriMex() {
        List<String> calls = new ArrayList<>();
        // Only onResume and onStop are overridden, and the list shows the adapter forwards them in
        // the order they were called.
        MiriMex.getInstance().setActivityCallback(new DxActivityCallback() {
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onStop() { calls.add("stop"); }
        });
        api.onResume(activity);
        api.onStop(activity);
        assertEquals(List.of("resume", "stop"), calls);
    }
}
