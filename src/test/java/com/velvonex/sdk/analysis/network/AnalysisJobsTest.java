/*
 * Tests the analysis SDK's network path under Robolectric. Events from the center's static API,
 * and requests built by hand, go through Requester as HTTPS posts to a local log server that keeps
 * each body in received. The tests assert on those bodies and on how many lines logged under the
 * "JHAnalysis" tag contain a given text. A test knows its posts are done by polling with waitFor
 * for "onPostExecute, status = 200" lines, not by callbacks. Most tests start the server first;
 * the failure test starts it only after the first attempts have failed, and @After stops it either
 * way.
 */
package com.velvonex.sdk.analysis.network;

import static com.mirimex.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.velvonex.sdk.analysis.JHAnalysisCenter;
import com.velvonex.sdk.analysis.model.JHADCopy;
import com.velvonex.sdk.analysis.model.JHADMission;
import com.velvonex.sdk.analysis.model.JHADOrder;
import com.velvonex.sdk.analysis.model.JHADRole;
import com.velvonex.sdk.analysis.model.JHADTrade;
import com.velvonex.sdk.analysis.model.JHADUser;
import com.velvonex.sdk.analysis.util.FileUtil;
import com.velvonex.stub.AnalysisLogServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 25-30 against the stand-in log server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalysisJobsTest {
  private static final String URL = "https://analysis-log.example/agent/log";
  private final Application app = RuntimeEnvironment.getApplication();
  private final AnalysisLogServer server = new AnalysisLogServer();
  /**
   * Both are built with their defaults and shared by every event call below; none of their fields
   * is asserted.
   */
  private final JHADUser user = new JHADUser();
  private final JHADRole role = new JHADRole();

  // Requester's Dispatcher outlives each test: every test waits for the onPostExecute of each
  // task it starts, or the task would keep its slot.

  @After
  public void stopServer() {
    try {
      server.stop();
    } catch (RuntimeException notStarted) {
      // the test had stopped it or never started it
    }
  }

  @Test
  public void initFillsGameAgentAndDeviceOfEveryEvent() throws Exception {
    server.start();
    JHAnalysisCenter.init(app, "10086", "ch1", "gch7", "key9");
    JHAnalysisCenter.onActive(app);
    // Exactly one post is expected here, from onActive, so received.get(0) below is its body.
    waitFor(() -> logs("onPostExecute, status = 200") == 1);
    JSONObject json = new JSONObject(server.received.get(0));
    JSONObject game = json.getJSONObject("game");
    assertEquals("10086", game.getString("game_id"));
    assertEquals("MiriMex Demo", game.getString("game_name"));
    assertEquals("gch7", json.getJSONObject("agent").getString("game_channel_id"));
    assertEquals("android", json.getJSONObject("device").getString("os_type"));
    assertEquals(app.getPackageName(), json.getJSONObject("device").getString("package_name"));
  }

  @Test
  public void eachEventPostsItsJson() throws Exception {
    server.start();
    JHAnalysisCenter.init(app, "1", "c", "g", "k");
    JHADOrder order = new JHADOrder();
    JHAnalysisCenter.onActive(app);
    JHAnalysisCenter.onRegisterSuccess(app, user);
    JHAnalysisCenter.onLoginSuccess(app, user, new JSONObject("{\"a\":1}"));
    JHAnalysisCenter.onCreateRole(app, user, role);
    JHAnalysisCenter.onEnterGame(app, user, role);
    JHAnalysisCenter.onRoleUpdate(app, user, role);
    JHAnalysisCenter.onCoinTrade(app, user, role, new JHADTrade());
    JHAnalysisCenter.onCopy(app, user, role, new JHADCopy());
    JHAnalysisCenter.onMission(app, user, role, new JHADMission());
    JHAnalysisCenter.onStartPay(app, user, role, order);
    JHAnalysisCenter.onPaySuccess(app, user, role, order);
    // Logout is held back until a heart body has arrived, so "heart" is in the expected list.
    waitFor(() -> server.received.stream().anyMatch(b -> b.contains("\"event\":\"heart\"")));
    JHAnalysisCenter.onLogoutSuccess(app, user, role);
    // The eleven calls above plus logout make 12 logged posts, yet the list below has 13 entries:
    // the heart body is counted in received but not by this log line, as the heartbeat test also
    // counts it by posted() alone.
    waitFor(() -> logs("onPostExecute, status = 200") == 12);
    // events() sorts the names, so the order of arrival does not matter; "order" appears twice,
    // once from onStartPay and once from onPaySuccess.
    assertEquals(Arrays.asList("active", "coin_trade", "copy", "create_role", "enter_game", "heart",
        "login", "logout", "mission", "order", "order", "register", "role_update"), events());
    // Each pair is an event name and a key its body must carry; for example, the login body
    // carries "custom", which holds the JSONObject passed to onLoginSuccess.
    String[][] sections = {{"coin_trade", "trade"}, {"copy", "copy"}, {"mission", "mission"},
        {"order", "order"}, {"login", "custom"}, {"register", "user"}, {"enter_game", "role"}};
    for (String[] section : sections) {
      assertTrue(section[0], body(section[0]).has(section[1]));
    }
  }

  @Test
  public void exitIsCachedAndSentByTheResendThread() throws Exception {
    server.start();
    JHAnalysisCenter.init(app, "1", "c", "g", "k");
    JHAnalysisCenter.onExit(app, user, role);
    waitFor(() -> logs("onPostExecute, status = 200") == 1);
    assertEquals(Collections.singletonList("exit"), events());
    // The server received the exit body, and this log line shows it went through the cache:
    // ResendHandler read it back from there before posting it.
    assertEquals(1, logs("ResendHandler get cache data :{\"client_time_zone\""));
  }

  @Test
  public void failedPostIsRetriedOnceThenCachedAndResent() throws Exception {
    // The server is not started yet, so this post fails. The test expects one retry, then a write
    // to the cache, and so two logged request starts: the first try plus one retry.
    Requester.getInstance().sendRequest(app, new RequestContent(URL, new JSONObject("{\"n\":1}")));
    waitFor(() -> logs("writeJsonToFile success") == 1);
    assertEquals(1, logs("retry 1 time"));
    assertEquals(2, logs("开始执行网络请求"));
    server.start();
    // With the server up, a ResendHandler on its own thread takes the cached body and posts it.
    new Thread(new ResendHandler(app)).start();
    waitFor(() -> logs("onPostExecute, status = 200") == 1);
    assertEquals(Collections.singletonList("{\"n\":1}"), server.received);
    // The resend took the only entry, so the cache now reads as "", the value FileUtil gives when
    // empty.
    assertEquals("", FileUtil.readJsonFromFile(app));
  }

  @Test
  public void heartbeatSendsAtStartAndStopEndsIt() throws Exception {
    server.start();
    // start posts at once, so one body arrives without any wait between beats.
    HeartBeatHandler.start(new RequestContent(URL, new JSONObject("{\"event\":\"heart\"}")));
    waitFor(() -> posted() == 1);
    HeartBeatHandler.stop();
    // Stopping is only done once no live thread's class name ends in HeartBeatThread; the count is
    // then checked again to show no further beat was sent.
    waitFor(() -> Thread.getAllStackTraces().keySet().stream()
        .noneMatch(t -> t.getClass().getName().endsWith("HeartBeatHandler$HeartBeatThread")));
    assertEquals(1, posted());
  }

  @Test
  public void dispatcherRunsAtMost64AtOnce() throws Exception {
    // Each task holds its slot until its onPostExecute runs on the (not yet idled) main looper.
    server.start();
    for (int i = 0; i < 70; i++) {
      Requester.getInstance().sendRequest(app, new RequestContent(URL, new JSONObject()));
    }
    // Polls every 50 ms and fails after 400 rounds, about 20 s, until 64 bodies have arrived.
    for (int i = 0; posted() < 64; i++, Thread.sleep(50)) {
      assertFalse("timed out", i > 400);
    }
    // The pause gives a 65th task time to start if a slot were free; the count below must still be
    // 64.
    Thread.sleep(300);
    assertEquals(64, logs("开始执行网络请求"));
    waitFor(() -> logs("onPostExecute, status = 200") == 70);
    // The other 6 requests (70 − 64) are each logged as started from the waiting queue once a slot
    // frees.
    assertEquals(6, logs("从等待队列被调起"));
  }

  @Test
  public void retryPolicyAllowsTheConfiguredRetriesOnly() throws Exception {
    // With these arguments two retries pass; the third throws RetryError, yet it still raises the
    // count to 3.
    DelayRetryPolicy policy = new DelayRetryPolicy(1000, 2, 0);
    policy.retry();
    policy.retry();
    try {
      policy.retry();
      fail();
    } catch (RetryError expected) {
      assertEquals(3, policy.getCurrentRetryCount());
    }
  }

  private int posted() {
    return server.received.size();
  }

  /**
   * Sorted so the tests can compare with a fixed list whatever order the bodies arrived in.
   */
  private List<String> events() throws Exception {
    List<String> events = new ArrayList<>();
    for (String body : server.received) {
      events.add(new JSONObject(body).getString("event"));
    }
    Collections.sort(events);
    return events;
  }

  /**
   * Gives the first body with that event; if none arrived it throws AssertionError naming the
   * event, so the test fails.
   */
  private JSONObject body(String event) throws Exception {
    for (String body : server.received) {
      if (new JSONObject(body).getString("event").equals(event)) {
        return new JSONObject(body);
      }
    }
    throw new AssertionError("no " + event);
  }

  /**
   * Counts by substring, so a prefix such as the start of a cached body is enough to match.
   */
  private static int logs(String part) {
    return (int) ShadowLog.getLogsForTag("JHAnalysis").stream().filter(l -> l.msg.contains(part))
        .count();
  }
}
