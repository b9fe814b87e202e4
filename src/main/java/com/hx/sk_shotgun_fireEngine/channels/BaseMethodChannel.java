/*
 * Base for Flutter plugins that each own one named method channel. A subclass passes the name to
 * the constructor; onAttachedToEngine opens the channel on the engine's messenger and makes the
 * plugin its own call handler, and onDetachedFromEngine unhooks it. invokeMethod sends a call to
 * Dart and needs the plugin attached, because mMethodChannel is null before attach and after
 * detach.
 */
package com.hx.sk_shotgun_fireEngine.channels;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public abstract class BaseMethodChannel implements FlutterPlugin, MethodChannel.MethodCallHandler {
  private final String mChannelName;
  public MethodChannel mMethodChannel;
  public Context mContext;

  public BaseMethodChannel(String channelName) {
    mChannelName = channelName;
  }

  public String getChannelName() {
    return mChannelName;
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // The application context, not an activity, is kept for subclasses to use.
    mContext = binding.getApplicationContext();
    mMethodChannel = new MethodChannel(binding.getBinaryMessenger(), mChannelName);
    mMethodChannel.setMethodCallHandler(this);
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    mMethodChannel.setMethodCallHandler(null);
    mMethodChannel = null;
  }

  public void invokeMethod(String method, Object arguments, MethodChannel.Result callback) {
    mMethodChannel.invokeMethod(method, arguments, callback);
  }
}
