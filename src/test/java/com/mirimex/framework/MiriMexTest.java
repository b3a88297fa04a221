/*
 * Robolectric tests of the MiriMex singleton as built for the test Application. They cover config
 * loading at app start, the server config fetch, channel and version settings, plugin lookup by
 * type and method name, dispatch of results and activity callbacks, the auth check, and
 * main-thread posting. ConfigAuthServer answers the config and auth requests while it runs.
 * tearDown stops it and clears the singletons through SdkTestSupport.reset, so each test sees an
 * SDK built fresh for its own Application.
 */
package com.mirimex.framework;

import static com.mirimex.SdkTestSupport.teaRecords;
import static com.mirimex.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.mirimex.SdkTestSupport;
import com.mirimex.demo.GameAppProxy;
import com.mirimex.standin.ConfigAuthServer;
import com.mirimex.verify.DxVerify;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiriMexTest {
    /**
     * Taken when JUnit creates the test instance, after the previous test's reset, so it is the
     * SDK that this test's Application started.
     */
    private final MiriMex sdk = MiriMex.getInstance();

    @After
    public void tearDown() {
        // The server stops before the reset, so no later request from this test reaches it.
        ConfigAuthServer.stop();
        SdkTestSupport.reset();
    }

    @Test
    public void appStartLoadsConfigsAndTellsProxies() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, sdk.getApplication());
        assertEquals(10001, sdk.getAppID());
        assertEquals("a148faa8d76b100a", sdk.getAppKey());
        assertEquals("CNY", sdk.getPayConfig().getString("currency"));
        assertEquals(7, sdk.getMetaData().getInt("DX_LOGIC_CHANNEL"));
        // Cleared so that only the callbacks of this test are compared.
        GameAppProxy.EVENTS.clear();
        app.onConfigurationChanged(new Configuration());
        assertEquals(Arrays.asList("configurationChanged"), GameAppProxy.EVENTS);
        // a repeated attach rebuilds the proxies instead of adding them twice
        sdk.onAppAttachBaseContext(app, app.getBaseContext());
        sdk.onAppCreate(app);
        // Each event appears once after the second attach and create, which shows there is still
        // exactly one proxy.
        assertEquals(Arrays.asList("configurationChanged", "attachBaseContext", "create"), GameAppProxy.EVENTS);
    }

    @Test
    public void serverConfigIsFetchedForTheApp() throws Exception {
        // The server must be up before the attach, because the attach starts the fetch.
        ConfigAuthServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // a fresh SDK, attached but not yet told onAppCreate
        SdkTestSupport.reset();
        MiriMex fresh = MiriMex.getInstance();
        fresh.onAppAttachBaseContext(app, app.getBaseContext());
        // The fetch finishes asynchronously. waitFor idles the main looper until the config
        // appears, or fails after about twenty seconds.
        waitFor(() -> fresh.getServerConfig() != null);
        assertEquals("welcome to the test server", fresh.getServerConfig().getString("notice"));
    }

    @Test
    public void settingsComeFromDeveloperConfigAndManifest() {
        assertEquals(1001, sdk.getCurrChannel());
        assertEquals(7, sdk.getLogicChannel());
        assertTrue(sdk.isAuth());
        assertEquals("100", sdk.getSDKVersionCode());
        assertEquals("1.0.0", sdk.getSDKVersionName());
        // Both getters return the same object.
        assertSame(sdk.getDevelopInfo(), sdk.getSDKParams());
        // manifest meta-data wins over the developer config
        sdk.getMetaData().putString("DX_CHANNEL", "2002");
        assertEquals(2002, sdk.getCurrChannel());
    }

    @Test
    public void initCreatesEachListedPluginOnce() {
        // A bare Activity is enough for init to create the plugins listed in the config.
        sdk.init(Robolectric.buildActivity(Activity.class).get());
        assertEquals(1, sdk.getPluginList(IPlugin.PLUGIN_TYPE_USER).size());
        // A single plugin object serves both the user type and the pay type.
        assertSame(sdk.getPluginList(IPlugin.PLUGIN_TYPE_USER).get(0), sdk.getPluginList(IPlugin.PLUGIN_TYPE_PAY).get(0));
        assertTrue(sdk.isSupportPlugin(IPlugin.PLUGIN_TYPE_TRACK));
        assertTrue(sdk.isLoadedPlugin(IPlugin.PLUGIN_TYPE_TRACK));
        assertTrue(sdk.isSupportPluginMethod(IPlugin.PLUGIN_TYPE_USER, "login"));
        assertFalse(sdk.isSupportPluginMethod(IPlugin.PLUGIN_TYPE_USER, "share"));
        // An unlisted plugin type is unsupported, and invoking a method on it gives null rather
        // than throwing.
        assertFalse(sdk.isSupportPlugin(9));
        assertNull(sdk.invokePluginMethod(9, "login"));
        CustomData event = new CustomData();
        event.put("eventType", "open_shop");
        sdk.invokePluginMethod(IPlugin.PLUGIN_TYPE_TRACK, "onCustomEvent", event);
        // The event had no eventData, so the TeaAgent record shows params=null.
        assertTrue(teaRecords().contains("event=open_shop params=null"));
    }

    @Test
    public void resultsReachEachListenerOnce() {
        List<BaseResult> heard = new ArrayList<>();
        BaseResultListener listener = heard::add;
        // Registering the same listener twice, and then registering null, still leaves one
        // listener that hears the result once.
        sdk.setBaseResultListener(listener);
        sdk.setBaseResultListener(listener);
        sdk.setBaseResultListener(null);
        BaseResult result = new BaseResult(1, 0, "init", null);
        sdk.onBaseResult(result);
        assertEquals(Arrays.asList(result), heard);
    }

    @Test
    public void activityEventsReachTheCallbacks() {
        List<String> calls = new ArrayList<>();
        sdk.setActivityCallback(new DxActivityCallback() {
            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result"); }
            @Override public void onBackPressed() { calls.add("back"); }
            @Override public void onStart() { calls.add("start"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onNewIntent(Intent intent) { calls.add("intent"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onDestroy() { calls.add("destroy"); }
            @Override public void onRestart() { calls.add("restart"); }
            @Override public void onConfigurationChanged(Configuration c) { calls.add("config"); }
            @Override public void onRequestPermissionsResult(int r, String[] p, int[] g) { calls.add("permissions"); }
            @Override public void onRestoreInstanceState(Bundle b) { calls.add("restore"); }
            @Override public void onSaveInstanceState(Bundle b) { calls.add("save"); }
        });
        // Each MiriMex lifecycle call forwards to the single callback in call order. The null
        // arguments are passed through without error.
        sdk.onActivityResult(1, 0, null);
        sdk.onBackPressed();
        sdk.onStart();
        sdk.onPause();
        sdk.onResume();
        sdk.onNewIntent(null);
        sdk.onStop();
        sdk.onDestroy();
        sdk.onRestart();
        sdk.onConfigurationChanged(null);
        sdk.onRequestPermissionsResult(1, null, null);
        sdk.onRestoreInstanceState(null);
        sdk.onSaveInstanceState(null);
        assertEquals(Arrays.asList("result", "back", "start", "pause", "resume", "intent", "stop", "destroy",
                "restart", "config", "permissions", "restore", "save"), calls);
    }

    @Test
    public void authCheckKeepsTheServersAnswer() throws Exception {
        ConfigAuthServer.start();
        // The check runs asynchronously and stores the server's token once the answer arrives.
        sdk.authCheck("player-login");
        waitFor(() -> sdk.getTokenData() != null);
        assertTrue(sdk.getTokenData().isSuc());
        // Called directly on the test thread. The server answers an empty login string with a
        // token that is not a success.
        assertFalse(DxVerify.auth("").isSuc());
        ConfigAuthServer.stop();
        // no server: a token all the same, not a success
        assertFalse(DxVerify.auth("player-login").isSuc());
    }

    @Test
    public void runOnMainThreadPostsForLater() {
        List<String> ran = new ArrayList<>();
        sdk.runOnMainThread(() -> ran.add("ran"));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ran"), ran);
    }
}
