/*
 * Starts the app for manual runs and gives AppTest its shared helpers. run launches the app and
 * calls the method named by the call property with the args text. It then idles the main looper
 * and prints the reply, every started intent in order and the last toast. The helpers install
 * WeChat, start activities through Robolectric's full lifecycle, and reach the Dart end of an
 * activity's engine.
 */
package com.hx.sk_shotgun_fireEngine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Start example: Robolectric plays the device and starts the app from its launch intent; this
 * class plays the Dart UI. Run: mvn test -Dtest=Launch -Dcall=METHOD [-Dargs=TEXT]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

  @Test
  public void run() throws Exception {
    // WeChat is registered before launch, so the package already exists when the app starts.
    installWeChat();
    Activity app = launch().get();
    BinaryMessenger dart = dartEnd(app);
    // Prints each push-channel call the app makes during this run.
    new MethodChannel(dart, "sk_shotgun.push.channel").setMethodCallHandler(
        (call, result) -> System.out.println("push channel: " + call.method + " " + call.arguments));
    Reply reply = new Reply();
    new MethodChannel(dart, "skShotgun")
        .invokeMethod(System.getProperty("call"), System.getProperty("args"), reply);
    // Runs the tasks posted to the main looper, so work the call scheduled finishes before the
    // results are printed.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("reply: " + (reply.text == null ? "none yet" : reply.text));
    // Drains the started-intent queue, oldest first.
    for (Intent i; (i = shadowOf(app.getApplication()).getNextStartedActivity()) != null; ) {
      System.out.println("started: " + i + " extras " + i.getExtras());
    }
    if (ShadowToast.getTextOfLatestToast() != null) {
      System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
  }

  /** Registers WeChat as installed, with the signature and version that its SDK checks. */
  static void installWeChat() throws Exception {
    // The expected signature string is read from the SDK by reflection, so the registered package
    // passes the SDK's signature check.
    Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
        .getDeclaredField("WX_APP_SIGNATURE");
    signature.setAccessible(true);
    PackageInfo info = new PackageInfo();
    info.packageName = "com.tencent.mm";
    info.signatures = new Signature[] {new Signature((String) signature.get(null))};
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = info.packageName;
    info.applicationInfo.metaData = new Bundle();
    info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 620953856);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
  }

  /** Starts the app as the launcher does. */
  static ActivityController<? extends Activity> launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Uses the manifest's launcher intent, so whichever activity the manifest marks as the
    // launcher is the one started.
    return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
  }

  /** Starts the activity that the intent names, as Android does. */
  static ActivityController<? extends Activity> start(Intent intent) throws Exception {
    // setup() runs create, start, postCreate, resume and visible, so the Flutter engine and its
    // channels exist on return.
    return Robolectric.buildActivity(
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
  }

  /** The Dart end of the activity's Flutter engine. */
  static BinaryMessenger dartEnd(Activity activity) {
    // Casts to FlutterActivity; the peer is the end whose calls reach the handlers the app set on
    // its own end.
    return ((FlutterActivity) activity).getFlutterEngine().getDartExecutor().getBinaryMessenger().getPeer();
  }

  /** A reply as the Dart side sees it. */
  static class Reply implements MethodChannel.Result {
    /**
     * Stays null until the platform side answers, and each answer overwrites it.
     */
    String text;

    public void success(Object result) {
      text = "success " + result;
    }

    public void error(String code, String message, Object details) {
      text = "error " + code + " " + message;
    }

    public void notImplemented() {
      text = "not implemented";
    }
  }
}
