// Stand-in for the Flutter engine's BinaryMessenger (the engine is a host, not served here).
// Messengers come in pairs, the platform end and the Dart end: a MethodChannel's handler is set
// on its own end and receives the calls made on the same channel name at the other end. Messages
// pass as objects, with no codec.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
  final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
  final BinaryMessenger peer;

  public BinaryMessenger() {
    peer = new BinaryMessenger(this);
  }

  private BinaryMessenger(BinaryMessenger peer) {
    this.peer = peer;
  }

  /** The Dart end of the platform end, and the other way round: whoever plays the Flutter UI uses it. */
  public BinaryMessenger getPeer() {
    return peer;
  }
}
