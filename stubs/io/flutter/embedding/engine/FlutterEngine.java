// Stand-in for the Flutter engine (a host, not served here): it holds the messenger that joins
// the platform side to the Dart side, and the plugins attached to it.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngine implements PluginRegistry {
  private final DartExecutor dartExecutor = new DartExecutor();
  private final List<FlutterPlugin> plugins = new ArrayList<>();
  private final FlutterPlugin.FlutterPluginBinding binding;

  public FlutterEngine(Context context) {
    binding = new FlutterPlugin.FlutterPluginBinding(
        context.getApplicationContext(), dartExecutor.getBinaryMessenger());
  }

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }

  public PluginRegistry getPlugins() {
    return this;
  }

  @Override
  public void add(FlutterPlugin plugin) {
    // Adding a plugin whose class is already added attaches it again here; Flutter ignores the
    // second one.
    plugins.add(plugin);
    plugin.onAttachedToEngine(binding);
  }

  /** Detaches every plugin, as the engine does when its activity goes. */
  public void destroy() {
    for (FlutterPlugin plugin : plugins) {
      plugin.onDetachedFromEngine(binding);
    }
    plugins.clear();
  }
}
