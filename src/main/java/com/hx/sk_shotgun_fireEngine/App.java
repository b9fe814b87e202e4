/*
 * Counts live MainActivity instances through activity lifecycle callbacks registered in onCreate,
 * and isRunApp reports whether any exist. The count goes up when a MainActivity is created and
 * down when one is destroyed, so a stopped activity that is still in memory still counts as
 * running.
 */
package com.hx.sk_shotgun_fireEngine;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Application class. It counts the live MainActivity instances, so that a tapped notification
 * relaunches the app only when it is not running.
 */
public class App extends Application {
  /**
   * Created minus destroyed MainActivity instances. It is static so isRunApp works without an App
   * reference. It starts at zero, so isRunApp is false before the first MainActivity is created.
   */
  private static int mainActivities = 0;

  public static boolean isRunApp() {
    return mainActivities > 0;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A counter rather than a flag keeps two coexisting MainActivity instances right: the
        // count reaches 2, and destroying one leaves 1, so isRunApp stays true.
        if (activity instanceof MainActivity) mainActivities++;
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        if (activity instanceof MainActivity) mainActivities--;
      }

      @Override
      public void onActivityStarted(Activity activity) {}

      @Override
      public void onActivityResumed(Activity activity) {}

      @Override
      public void onActivityPaused(Activity activity) {}

      @Override
      public void onActivityStopped(Activity activity) {}

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    });
  }
}
