/*
 * Robolectric tests of TTTrackPlugin, the track plugin created by MiriMex.init. They read the
 * lines that TeaAgent logs under its tag: the init line at app start, the records for login,
 * switch, logout and pay results, numbered DxTrack events, custom events, resume and pause, and
 * calls by method name. teaRecords joins all those lines in order, so the assertions pin both the
 * order and the exact text of each record. setUp builds the plugins, and tearDown resets the
 * singletons so every test starts from the init line alone.
 */
package com.mirimex.plugin;

import static com.mirimex.SdkTestSupport.teaRecords;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mirimex.SdkTestSupport;
import com.mirimex.framework.BaseResult;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.IPlugin;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.PayParams;
import com.mirimex.framework.UserExtraData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTTrackPluginTest {
    private final MiriMex sdk = MiriMex.getInstance();
    private TTTrackPlugin plugin;

    @Before
    public void setUp() {
        sdk.init(Robolectric.buildActivity(Activity.class).get());
        // The first TRACK plugin is the TTTrackPlugin, so the cast holds for this config.
        plugin = (TTTrackPlugin) sdk.getPluginList(IPlugin.PLUGIN_TYPE_TRACK).get(0);
    }

    @After
    public void tearDown() {
        SdkTestSupport.reset();
    }

    /**
     * Takes name, value pairs in turn, so it needs an even count. An odd count fails at i + 1.
     */
    private static CustomData data(Object... namesAndValues) {
        CustomData data = new CustomData();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            data.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return data;
    }

    @Test
    public void applicationStartsTeaAgentWithTheSdkParams() {
        assertEquals(164022, TTTrackConstants.TTTRACK_APP_ID);
        // The init line is logged at Application start, before any test code runs. Its aid, app
        // and channel come from the SDK params.
        assertTrue(teaRecords().contains("event=init params=null aid=164022 app=mirimex_demo channel=daoxi"));
    }

    @Test
    public void resultsBecomeTrackEvents() {
        // Result code 0 gives is_success true, and "userfrom" becomes "method". A login like this
        // yields a register record with user=null and then a login record with user=u9.
        sdk.onBaseResult(new BaseResult(1001, 0, "login", data("userId", "u9", "userfrom", "qq", "login_mode", 1)));
        // Code 1 is reported as is_success "false" in quotes, and the user is still u9.
        sdk.onBaseResult(new BaseResult(1003, 1, "switch", null));
        // The logout record already shows user=null.
        sdk.onBaseResult(new BaseResult(1002, 0, "logout", null));
        sdk.onBaseResult(new BaseResult(7, 0, "other", null));
        String records = teaRecords();
        assertTrue(records.startsWith("event=init"));
        assertTrue(records.contains("\nevent=register params={\"method\":\"qq\",\"is_success\":true}"));
        assertTrue(records.contains("register params={\"method\":\"qq\",\"is_success\":true} aid=164022 app=mirimex_demo channel=daoxi user=null\n"
                + "event=login params={\"method\":\"qq\",\"is_success\":true} aid=164022 app=mirimex_demo channel=daoxi user=u9\n"
                + "event=switch params={\"is_success\":\"false\"} aid=164022 app=mirimex_demo channel=daoxi user=u9\n"
                + "event=logout params={\"is_success\":\"true\"} aid=164022 app=mirimex_demo channel=daoxi user=null\n"));
    }

    @Test
    public void aLoginWithoutDataIsFromMobileAndNoRegistration() {
        // With no data, the method defaults to "mobile". Code 2 is reported as false, and no
        // register record is written.
        sdk.onBaseResult(new BaseResult(1001, 2, "login", null));
        assertFalse(teaRecords().contains("register"));
        assertTrue(teaRecords().contains("event=login params={\"method\":\"mobile\",\"is_success\":false}"));
    }

    @Test
    public void eventIdsBecomeTheirEvents() {
        UserExtraData role = new UserExtraData();
        role.setRoleId("r1");
        role.setRoleLevel(30);
        // A boolean true in the data is reported as the string "true".
        DxTrack.getInstance().onEvent(5, data("is_success", true));
        DxTrack.getInstance().onEvent(6, data("is_success", false));
        // The role's id and level are taken from UserExtraData: id 7 yields role_id and id 8
        // yields level as a number.
        DxTrack.getInstance().onEvent(7, data("userExtraData", role));
        DxTrack.getInstance().onEvent(8, data("userExtraData", role));
        DxTrack.getInstance().onEvent(42, data("is_success", true));
        assertTrue(teaRecords().endsWith("\n"));
        String[] lines = teaRecords().split("\n");
        // The init line plus four events. Id 42 produces no record.
        assertEquals(5, lines.length);
        assertTrue(lines[1].startsWith("event=enter_game params={\"is_success\":\"true\"}"));
        assertTrue(lines[2].startsWith("event=exit params={\"is_success\":\"false\"}"));
        assertTrue(lines[3].startsWith("event=create_role params={\"role_id\":\"r1\"}"));
        assertTrue(lines[4].startsWith("event=update_level params={\"level\":30}"));
    }

    @Test
    public void customEventsNeedAType() {
        // An empty eventType logs nothing, and onStartCustomEvent logs nothing either with or
        // without eventData.
        plugin.onCustomEvent(data("eventType", "", "eventData", data("a", 1)));
        plugin.onStartCustomEvent(data("eventType", "shop", "eventData", data("a", 1)));
        plugin.onStartCustomEvent(data("eventType", "shop"));
        plugin.onCustomEvent(data("eventType", "shop", "eventData", data("a", 1)));
        assertTrue(teaRecords().endsWith("\nevent=shop params={\"a\":1} aid=164022 app=mirimex_demo channel=daoxi user=null\n"));
        // Only the init line and the one "shop" record remain.
        assertEquals(2, teaRecords().split("\n").length);
    }

    @Test
    public void thePayStartKeepsTheParamsThatThePayResultReports() {
        PayParams started = new PayParams();
        started.setProductName("60 gems");
        started.setProductId("gem60");
        started.setCount(2);
        started.setPrice(6.99f);
        // The PayParams from the start event are kept and reported with the following pay result.
        DxTrack.getInstance().onStartEvent(9, data("payParams", started));
        sdk.onBaseResult(new BaseResult(2001, 0, "paid", null));
        // Result 2001 with code 0 becomes a successful purchase. The price 6.99 is reported as
        // currency_amount 6, and unset fields appear as null.
        assertTrue(teaRecords().contains("event=purchase params={\"content_type\":null,\"content_name\":\"60 gems\","
                + "\"content_id\":\"gem60\",\"content_num\":2,\"payment_channel\":null,\"currency\":null,"
                + "\"is_success\":true,\"currency_amount\":6}"));
        // a start without params forgets them: the result's own params are reported
        DxTrack.getInstance().onStartEvent(9, data());
        PayParams carried = new PayParams();
        carried.setProductName("card");
        // The earlier params were cleared by the empty start, so the params carried in this event
        // are the ones reported.
        DxTrack.getInstance().onEvent(9, data("is_success", false, "payParams", carried));
        assertTrue(teaRecords().contains("\"content_name\":\"card\""));
    }

    @Test
    public void resumeAndPauseReachTeaAgent() {
        sdk.onResume();
        sdk.onPause();
        // The resume and pause records follow each other directly.
        assertTrue(teaRecords().contains("\nevent=resume params=null aid=164022 app=mirimex_demo channel=daoxi user=null\nevent=pause"));
    }

    @Test
    public void methodsAreInvokedByNameWithCustomData() {
        assertTrue(sdk.isSupportPluginMethod(IPlugin.PLUGIN_TYPE_TRACK, "onCustomEvent"));
        // invokePluginMethod finds onCustomEvent by name and passes the CustomData through. An
        // event without eventData is logged as params=null.
        sdk.invokePluginMethod(IPlugin.PLUGIN_TYPE_TRACK, "onCustomEvent", data("eventType", "share"));
        assertTrue(teaRecords().contains("event=share params=null"));
        // found by name, but toString takes no CustomData
        assertTrue(plugin.isSupportMethod("toString"));
        assertNull(plugin.invokeMethod("toString", null));
        assertFalse(plugin.isSupportMethod("share"));
    }
}
