/*
 * Exercises the analysis SDK against a local AnalysisLogServer under Robolectric. It inits the SDK
 * and sends one event of each kind, waiting on the main looper until the server holds 14 bodies.
 * It then stops the server, sends role_update again and waits for the JHAnalysis log to report the
 * write to file. Finally it restarts the server and waits for a second role_update to arrive.
 * received counts bodies by their event field, printReceived prints only bodies not yet shown, and
 * printLogs filters the JHAnalysis tag.
 */
package com.velvonex.example;

import android.content.Context;

import com.velvonex.sdk.analysis.JHAnalysisCenter;
import com.velvonex.sdk.analysis.model.JHADCopy;
import com.velvonex.sdk.analysis.model.JHADMission;
import com.velvonex.sdk.analysis.model.JHADOrder;
import com.velvonex.sdk.analysis.model.JHADRole;
import com.velvonex.sdk.analysis.model.JHADTrade;
import com.velvonex.sdk.analysis.model.JHADUser;
import com.velvonex.stub.AnalysisLogServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The analysis SDK in a game: init, one event of each kind, then a failed event while the log
 * server is down. Run: mvn -q test -Dtest=AnalysisExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisExample {
  private final AnalysisLogServer server = new AnalysisLogServer();
  /**
   * Index of the next body to print, so each printReceived shows only what arrived since the last
   * one.
   */
  private int shown;

  @Test
  public void run() throws Exception {
    Context game = RuntimeEnvironment.getApplication();
    server.start();
    JHAnalysisCenter.init(game, "10086", "channel-1", "game-channel-7", "sdk-key");
    JHADUser user = new JHADUser(new JSONObject("{\"user_id\":\"u1\",\"user_name\":\"Ann\"}"));
    JHADRole role = new JHADRole(new JSONObject("{\"role_id\":\"r1\",\"role_name\":\"Knight\"}"));
    JHADOrder order = new JHADOrder(new JSONObject("{\"order_sn\":\"o1\",\"currency_amount\":\"6\"}"));
    JHAnalysisCenter.onActive(game);
    JHAnalysisCenter.onRegisterSuccess(game, user);
    JHAnalysisCenter.onLoginSuccess(game, user, new JSONObject("{\"from\":\"example\"}"));
    JHAnalysisCenter.onCreateRole(game, user, role);
    JHAnalysisCenter.onEnterGame(game, user, role);
    // The rest of the events are sent only after one heartbeat body has arrived.
    waitFor(() -> received("heart") == 1, "the first heartbeat");
    JHAnalysisCenter.onRoleUpdate(game, user, role);
    JHAnalysisCenter.onCoinTrade(game, user, role, new JHADTrade(new JSONObject("{\"trade_id\":\"t1\",\"item_name\":\"gold\"}")));
    JHAnalysisCenter.onCopy(game, user, role, new JHADCopy(new JSONObject("{\"copy_id\":\"c1\"}")));
    JHAnalysisCenter.onMission(game, user, role, new JHADMission(new JSONObject("{\"mission_id\":\"m1\"}")));
    JHAnalysisCenter.onStartPay(game, user, role, order);
    JHAnalysisCenter.onPaySuccess(game, user, role, order);
    JHAnalysisCenter.onLogoutSuccess(game, user, role);
    JHAnalysisCenter.onExit(game, user, role);
    // Both conditions must hold: exit has arrived and the server holds exactly 14 bodies.
    waitFor(() -> received("exit") == 1 && server.received.size() == 14, "all events");
    System.out.println("== The log server received:");
    printReceived();
    System.out.println("== Taken from the cache by the resend thread:");
    printLogs("ResendHandler get cache data");

    server.stop();
    System.out.println("== Log server down, role_update sent:");
    JHAnalysisCenter.onRoleUpdate(game, user, role);
    // Matches the whole message, not a part of it.
    waitFor(() -> ShadowLog.getLogsForTag("JHAnalysis").stream()
        .anyMatch(l -> l.msg.equals("writeJsonToFile success")), "the failed event to be cached");
    printLogs("retry");
    printLogs("writeJsonToFile");
    server.start();
    System.out.println("== Log server up again, it received:");
    // Two role_update bodies: the one sent earlier and the one resent from the cache.
    waitFor(() -> received("role_update") == 2, "the cached event to be resent");
    printReceived();
    server.stop();
  }

  private int received(String event) {
    // Matches the literal text "event":"name", with no space after the colon. The long count is
    // cast to int.
    return (int) server.received.stream().filter(b -> b.contains("\"event\":\"" + event + "\""))
        .count();
  }

  private void printReceived() {
    for (; shown < server.received.size(); shown++) {
      System.out.println("  " + server.received.get(shown));
    }
  }

  private static void printLogs(String part) {
    ShadowLog.getLogsForTag("JHAnalysis").stream().filter(l -> l.msg.contains(part))
        .forEach(l -> System.out.println("  log: " + l.msg));
  }

  /** Runs the main looper (where RequestTask reports) until done, for 30 s at most. */
  private static void waitFor(BooleanSupplier done, String what) throws InterruptedException {
    // Each pass checks the condition, fails after 30000 ms with an AssertionError naming what was
    // awaited, idles the main looper, then sleeps 100 ms.
    for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(100)) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting for " + what);
      }
      ShadowLooper.idleMainLooper();
    }
  }
}
