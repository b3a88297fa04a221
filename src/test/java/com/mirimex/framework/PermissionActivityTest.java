/*
 * Robolectric tests of PermissionActivity, which starts the activity named
 * "MIRIMEX_GAME_ACTIVITY". When both permissions are already granted, it starts that activity at
 * once. Otherwise it requests only the missing permission, shows a toast when the request is
 * refused, and starts the game exactly 2000 ms later on the main looper.
 */
package com.mirimex.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.mirimex.SdkTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @After
    public void tearDown() {
        SdkTestSupport.reset();
    }

    @Test
    public void grantedPermissionsOpenTheGameAtOnce() {
        shadowOf(app).grantPermissions(permissions);
        Robolectric.buildActivity(PermissionActivity.class).setup();
        // Nothing is requested here, so the first started activity is the game.
        assertEquals("MIRIMEX_GAME_ACTIVITY", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedPermissionOpensTheGameAfterAToast() {
        // Only READ_PHONE_STATE is granted, which leaves WRITE_EXTERNAL_STORAGE to be requested.
        shadowOf(app).grantPermissions(permissions[0]);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The request lists the missing permission first, and not the one already granted.
        assertEquals(permissions[1], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity, so it is drained
        // before the game launch is checked.
        shadowOf(app).getNextStartedActivity(); // the permission request itself
        // -1 is PackageManager.PERMISSION_DENIED, reported for the one permission requested.
        activity.onRequestPermissionsResult(21, new String[]{permissions[1]}, new int[]{-1});
        assertEquals("可能缺少运行必要权限，请在设置中开启相关权限", ShadowToast.getTextOfLatestToast());
        // Nothing starts at 1999 ms. One more millisecond starts the game, which pins the delay at
        // 2000 ms after the refusal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("MIRIMEX_GAME_ACTIVITY", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
