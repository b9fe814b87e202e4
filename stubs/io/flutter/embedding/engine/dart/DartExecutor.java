// Stand-in for the Flutter engine's DartExecutor (the engine is a host, not served here).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {
  private final BinaryMessenger binaryMessenger = new BinaryMessenger();

  public BinaryMessenger getBinaryMessenger() {
    return binaryMessenger;
  }
}
