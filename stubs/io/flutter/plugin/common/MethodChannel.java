// Stand-in for the Flutter engine's MethodChannel (the engine is a host, not served here): a call
// goes to the handler set on the same channel name at the other end of the messenger.
package io.flutter.plugin.common;

public class MethodChannel {
  private final BinaryMessenger messenger;
  private final String name;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setMethodCallHandler(MethodCallHandler handler) {
    if (handler == null) {
      messenger.handlers.remove(name);
    } else {
      messenger.handlers.put(name, handler);
    }
  }

  /** Delivers the call to the other end's handler; with none there, nothing happens. */
  public void invokeMethod(String method, Object arguments, Result callback) {
    MethodCallHandler handler = messenger.peer.handlers.get(name);
    // With no handler at the other end, Flutter calls notImplemented; this stub calls nothing.
    if (handler == null) return;
    Result result = callback != null ? callback : new Result() {
      public void success(Object value) {}

      public void error(String code, String message, Object details) {}

      public void notImplemented() {}
    };
    try {
      handler.onMethodCall(new MethodCall(method, arguments), result);
    } catch (RuntimeException e) {
      result.error("error", e.toString(), null);
    }
  }

  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
  }
}
