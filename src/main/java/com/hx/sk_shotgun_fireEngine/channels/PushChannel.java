/*
 * Forwards notification-open events from the in-process event bus to Dart as "onOpenNotification"
 * calls on the "sk_shotgun.push.channel" channel. It subscribes when attached to the engine and
 * unsubscribes when detached.
 */
package com.hx.sk_shotgun_fireEngine.channels;

import androidx.annotation.NonNull;

import com.hx.sk_shotgun_fireEngine.eventbus.EventBus;
import com.hx.sk_shotgun_fireEngine.eventbus.EventCallback;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PushChannel extends BaseMethodChannel {
  public static final String EVENT_BUS_PUSH_KEY = "onOpenNotification";

  public PushChannel() {
    super("sk_shotgun.push.channel");
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // The base call has to run first so that mMethodChannel exists before any event can be
    // forwarded.
    super.onAttachedToEngine(binding);

    EventBus.getInstance().on(EVENT_BUS_PUSH_KEY, new EventCallback() {
      @Override
      public void eventCall(Object message) {
        // The event object becomes the call argument, and the null callback means no reply from
        // Dart is awaited.
        invokeMethod(EVENT_BUS_PUSH_KEY, message, null);
      }
    });
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    super.onDetachedFromEngine(binding);

    // A null callback removes every listener registered under this key, not only this plugin's.
    EventBus.getInstance().off(EVENT_BUS_PUSH_KEY, null);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

  }
}
