package com.mirimex;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirimex.framework.MiriMex;
import com.mirimex.framework.PluginFactory;
import com.mirimex.plugin.DxDefault;
import com.mirimex.plugin.DxPay;
import com.mirimex.plugin.DxTrack;
import com.mirimex.plugin.DxUser;
import com.mirimex.standin.ChannelStandInPlugin;
import com.ss.android.common.applog.TeaAgent;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: a fresh SDK for the next test's Application, the TeaAgent stand-in's records,
 * and waiting on the main looper.
 */
public class SdkTestSupport {

    public static void reset() {
        for (Class<?> singleton : new Class<?>[]{MiriMex.class, PluginFactory.class, DxDefault.class,
                DxUser.class, DxPay.class, DxTrack.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        ReflectionHelpers.setStaticField(TeaAgent.class, "userUniqueId", null);
        ChannelStandInPlugin.setPaid(false);
    }

    public static String teaRecords() {
        StringBuilder records = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TeaAgent")) {
            records.append(item.msg).append('\n');
        }
        return records.toString();
    }

    /**
     * Runs the main looper until the condition holds; fails after twenty seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++, Thread.sleep(50)) {
            assertFalse("timed out", i > 400);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
