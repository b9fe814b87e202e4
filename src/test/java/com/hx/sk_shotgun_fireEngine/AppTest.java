/*
 * Launches the app through Launch with WeChat registered, then acts as the Dart UI on the peer of
 * the activity's Flutter messenger. It calls methods on the skShotgun channel and records calls
 * arriving on the push channel. Each test gets a fresh launch, and close destroys whatever
 * activity is current. A Launch.Reply keeps null text until the platform side answers, so a null
 * check shows that a result is still held. Intents the app starts are read from the application
 * shadow in start order.
 */
package com.hx.sk_shotgun_fireEngine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.hx.sk_shotgun_fireEngine.douyinapi.DouYinEntryActivity;
import com.hx.sk_shotgun_fireEngine.eventbus.EventBus;
import com.hx.sk_shotgun_fireEngine.push.OpenClickActivity;

import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, started as Android starts it and called as the Dart UI calls it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /**
   * A test may replace this controller after a relaunch, and close then destroys the new one.
   */
  private ActivityController<? extends Activity> app;
  /**
   * Each push-channel call is stored as the method and the arguments joined by a space, in arrival
   * order.
   */
  private final List<String> pushed = new ArrayList<>();

  @Before
  public void launch() throws Exception {
    Launch.installWeChat();
    app = Launch.launch();
    listenPush();
  }

  @After
  public void close() {
    // Tests that destroy the activity themselves would otherwise have it destroyed a second time.
    if (!app.get().isDestroyed()) app.destroy();
  }

  /**
   * The handler is set on the current activity's engine, so a relaunched activity needs this call
   * again.
   */
  private void listenPush() {
    new MethodChannel(Launch.dartEnd(app.get()), "sk_shotgun.push.channel")
        .setMethodCallHandler((call, result) -> pushed.add(call.method + " " + call.arguments));
  }

  /**
   * Returns at once; the reply fills in whenever the app's handler calls success, error or
   * notImplemented.
   */
  private Launch.Reply call(String method, Object arguments) {
    Launch.Reply reply = new Launch.Reply();
    new MethodChannel(Launch.dartEnd(app.get()), "skShotgun").invokeMethod(method, arguments, reply);
    return reply;
  }

  private Activity start(Class<? extends Activity> activity, Intent intent) throws Exception {
    return Launch.start(intent.setClass(app.get(), activity)).get();
  }

  /**
   * Acts as Douyin answering: type 2 builds an authorization response carrying the auth code, and
   * type 4 builds a share response in the stub's handleIntent.
   */
  private Activity douYinAnswer(int type, int errorCode) throws Exception {
    return start(DouYinEntryActivity.class, new Intent().putExtra(DouYinOpenApi.TYPE, type)
        .putExtra(DouYinOpenApi.ERROR_CODE, errorCode).putExtra(DouYinOpenApi.ERROR_MSG, "msg")
        .putExtra(DouYinOpenApi.AUTH_CODE, "abc"));
  }

  /**
   * Removes and returns the oldest unread intent started anywhere in the app, or null when none
   * remain.
   */
  private Intent nextStarted() {
    return shadowOf(app.get().getApplication()).getNextStartedActivity();
  }

  @Test
  public void startSetsChannelsUntilClosed() {
    assertTrue(App.isRunApp());
    // An unknown method is answered with notImplemented.
    assertEquals("not implemented", call("nope", null).text);
    EventBus.getInstance().emit("onOpenNotification", "a");
    assertEquals(List.of("onOpenNotification a"), pushed);

    Launch.Reply pending = call("authorizationDouYin", "user_info");
    // After destroy, the pending authorization is never completed by a later auth-code event, and
    // notifications no longer reach Dart.
    app.destroy();
    assertFalse(App.isRunApp());
    EventBus.getInstance().emit("getDYAuthCode", "0|x");
    EventBus.getInstance().emit("onOpenNotification", "b");
    assertNull(pending.text);
    assertEquals(1, pushed.size());
  }

  @Test
  public void authorizationDouYinStartsDouYinWithTheScope() {
    Launch.Reply reply = call("authorizationDouYin", "user_info");
    Intent douYin = nextStarted();
    assertEquals(DouYinOpenApi.DOUYIN_PACKAGE, douYin.getPackage());
    assertEquals("user_info", douYin.getStringExtra(DouYinOpenApi.SCOPE));
    assertNull(reply.text);
  }

  @Test
  public void douYinAnswersCompleteTheReplyOrToast() throws Exception {
    Launch.Reply granted = call("authorizationDouYin", "user_info");
    // Error code 0 completes the held result with "0|" plus the auth code; -2 completes it with
    // "1|" plus a fixed text.
    assertTrue(douYinAnswer(2, 0).isFinishing());
    assertEquals("success 0|abc", granted.text);
    Launch.Reply refused = call("authorizationDouYin", "user_info");
    assertTrue(douYinAnswer(2, -2).isFinishing());
    assertEquals("success 1|授权取消", refused.text);
    nextStarted(); // the two intents for Douyin
    nextStarted();

    // A share answer with error code 5 only shows a toast with the code and message, then starts
    // MainActivity.
    assertTrue(douYinAnswer(4, 5).isFinishing());
    assertEquals(" code：5 文案：msg", ShadowToast.getTextOfLatestToast());
    assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

    // Extras with no type reach onErrorIntent and show an error toast; the entry activity finishes
    // in every case.
    assertTrue(start(DouYinEntryActivity.class, new Intent()).isFinishing());
    assertEquals("Intent出错", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void sharedWeiXinSendsTheMiniProgramToWeChat() {
    // The image data is base64: "eA==" arrives as the single byte 'x' in the thumbnail.
    String json = "{\"path\":\"/pages/a\",\"title\":\"Hi\",\"dImageData\":\"eA==\"}";
    call("sharedWeiXin", json);
    Intent weChat = nextStarted();
    assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
    assertEquals("Hi", weChat.getStringExtra("_wxobject_title"));
    assertArrayEquals(new byte[] {'x'}, weChat.getByteArrayExtra("_wxobject_thumbdata"));
    assertTrue(weChat.getStringExtra("_wxminiprogram_path").startsWith("/pages/a"));
    // The mini program user name comes from the app, since the JSON has no such field.
    assertTrue(weChat.getStringExtra("_wxminiprogram_username").startsWith("YOUR_MINI_PROGRAM_ID"));
    // The app also shows the raw JSON argument as a toast.
    assertEquals(json, ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void backDesktopMovesTheTaskBack() {
    assertEquals("success true", call("backDesktop", null).text);
    assertTrue(shadowOf(app.get()).isTaskMovedToBack());
  }

  @Test
  public void notificationTapReachesDart() throws Exception {
    // With both a data URI and the JMessageExtra extra, only the URI is pushed; with the extra
    // alone, the extra is pushed.
    Intent both = new Intent().setData(Uri.parse("app://n/1")).putExtra("JMessageExtra", "extra");
    assertTrue(start(OpenClickActivity.class, both).isFinishing());
    start(OpenClickActivity.class, new Intent().putExtra("JMessageExtra", "extra"));
    assertEquals(List.of("onOpenNotification app://n/1", "onOpenNotification extra"), pushed);

    // An empty intent pushes nothing but still finishes the tap activity.
    assertTrue(start(OpenClickActivity.class, new Intent()).isFinishing());
    assertEquals(2, pushed.size());
  }

  @Test
  public void notificationTapRelaunchesAStoppedApp() throws Exception {
    app.destroy();
    // With no MainActivity alive, the tap starts the launcher activity instead of pushing at once.
    Activity tap = start(OpenClickActivity.class, new Intent().putExtra("JMessageExtra", "late"));
    app = Launch.start(nextStarted());
    listenPush();
    assertTrue(pushed.isEmpty());
    // The push arrives only after main-looper time passes, by which point the relaunched
    // activity's handler has been set; 500 ms is enough.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals(List.of("onOpenNotification late"), pushed);
    assertTrue(tap.isFinishing());
  }

  @Test
  public void jsonToMapTurnsJsonIntoMaps() {
    MainActivity main = (MainActivity) app.get();
    // Arrays become maps keyed by index, and numbers become strings, nested values included.
    assertEquals(Map.of("0", "5", "1", "a", "2", Map.of("k", Map.of("0", "1"))),
        main.jsonToMap("[5,\"a\",{\"k\":[1]}]"));
    // Text that is not JSON, like "x", gives an empty map, while broken JSON that starts with a
    // brace gives null.
    assertEquals(Map.of(), main.jsonToMap("x"));
    assertNull(main.jsonToMap("{bad"));
  }
}
