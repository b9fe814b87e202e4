// Stand-in for the Flutter engine's plugin registry (the engine is a host, not served here).
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
  void add(FlutterPlugin plugin);
}
