/*
 * Drives the whole app under Robolectric: the runner creates the manifest's Application, then the
 * test waits on the main looper for MiriMex's server config and follows PermissionActivity's
 * permission request to the game activity it starts. In that activity it runs an auth check, a
 * login, a pay, a custom track event, a pause and resume, and a logout. At the end it prints what
 * was logged under the TeaAgent tag. ConfigAuthServer runs around the whole class, and waitFor
 * serves both of the looper waits.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.IPlugin;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.PayParams;
import com.mirimex.framework.PermissionActivity;
import com.mirimex.plugin.DxPay;
import com.mirimex.plugin.DxUser;
import com.mirimex.demo.GameAppProxy;
import com.mirimex.standin.ConfigAuthServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/**
 * The app started in Robolectric, its host: the manifest's Application, then PermissionActivity
 * through to the game activity, a login, a pay and a custom event, with the config and auth
 * stand-in server running. Run: mvn -q test -Dtest=AppExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so the server is up before the app asks it for config or
        // auth.
        ConfigAuthServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ConfigAuthServer.stop();
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        MiriMex sdk = MiriMex.getInstance();
        // EVENTS shows which Application events reached the game's proxy by the time the test body
        // starts.
        System.out.println("Application: " + app.getClass().getName() + ", proxies told: " + GameAppProxy.EVENTS);
        System.out.println("appId " + sdk.getAppID() + ", channel " + sdk.getCurrChannel() + ", logic channel "
                + sdk.getLogicChannel() + ", pay config " + sdk.getPayConfig());
        // The config is polled rather than read at once, because it is not necessarily set when
        // the Application is created.
        waitFor(() -> sdk.getServerConfig() != null);
        System.out.println("server config: " + sdk.getServerConfig());

        ActivityController<PermissionActivity> launcher = Robolectric.buildActivity(PermissionActivity.class).setup();
        // These are the permissions PermissionActivity requested during setup.
        String[] asked = shadowOf(launcher.get()).getLastRequestedPermission().requestedPermissions;
        System.out.println("PermissionActivity asks for " + String.join(", ", asked) + "; the user grants them");
        // The grant goes into the shadow first, so any checkSelfPermission made from the result
        // handler sees the permissions as granted.
        shadowOf(app).grantPermissions(asked);
        // new int[asked.length] is all zeros, which is PackageManager.PERMISSION_GRANTED for every
        // entry.
        launcher.get().onRequestPermissionsResult(21, asked, new int[asked.length]);
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("opened: " + next.getComponent().getClassName());

        // setup runs onCreate, which calls MiriMex.init, so the plugin lists printed next are only
        // filled from here on.
        ActivityController<MIRIMEX_GAME_ACTIVITY> game = Robolectric.buildActivity(MIRIMEX_GAME_ACTIVITY.class, next).setup();
        System.out.println("plugins: user " + sdk.getPluginList(IPlugin.PLUGIN_TYPE_USER) + ", track "
                + sdk.getPluginList(IPlugin.PLUGIN_TYPE_TRACK));

        sdk.authCheck("player-login-token");
        waitFor(() -> sdk.getTokenData() != null);
        System.out.println("auth token is a success: " + sdk.getTokenData().isSuc());

        DxUser.getInstance().login();
        PayParams pay = new PayParams();
        pay.setProductId("gem60");
        pay.setProductName("60 gems");
        pay.setPrice(6.0f);
        pay.setCount(1);
        // DxPay sends track start event 9 before it calls the pay plugin.
        DxPay.getInstance().pay(pay);
        CustomData custom = new CustomData();
        custom.put("eventType", "open_shop");
        custom.put("eventData", new CustomData());
        sdk.invokePluginMethod(IPlugin.PLUGIN_TYPE_TRACK, "onCustomEvent", custom);
        // pause() and resume() reach MiriMex.onPause and onResume through the activity's
        // overrides.
        game.pause().resume();
        DxUser.getInstance().logout();

        System.out.println("TeaAgent records:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TeaAgent")) {
            System.out.println("  " + item.msg);
        }
    }

    /** Runs the main looper until the condition holds, ten seconds at most. */
    private static void waitFor(BooleanSupplier condition) {
        // 200 passes of 50 ms make about ten seconds. On timeout or interrupt it returns quietly
        // without failing, so the caller may go on to read a null value.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
