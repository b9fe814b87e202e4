// Stand-in for the Flutter engine's FlutterActivity (the engine is a host, not served here): it
// creates an engine in onCreate, lets the subclass configure it, and destroys it in onDestroy.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
  private FlutterEngine flutterEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    flutterEngine = new FlutterEngine(this);
    configureFlutterEngine(flutterEngine);
  }

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }

  public void configureFlutterEngine(FlutterEngine flutterEngine) {}

  @Override
  protected void onDestroy() {
    super.onDestroy();
    flutterEngine.destroy();
  }
}
