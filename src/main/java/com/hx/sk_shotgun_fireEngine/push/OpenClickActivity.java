/*
 * Turns a notification tap into an in-app event. It takes a payload from the launching intent,
 * preferring the data URI over the "JMessageExtra" extra, and emits it on the shared EventBus as
 * "onOpenNotification". It finishes straight away when neither source has a value. When App
 * reports the app is not running, it relaunches the package's launch activity first and emits only
 * after a 500 ms delay on the main looper, finishing afterwards.
 */
package com.hx.sk_shotgun_fireEngine.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.hx.sk_shotgun_fireEngine.App;
import com.hx.sk_shotgun_fireEngine.eventbus.EventBus;

public class OpenClickActivity extends Activity {
    public OpenClickActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handleOpenClick();
    }

    private void handleOpenClick() {
        String info = null;
        if (this.getIntent().getData() != null) {
            info = this.getIntent().getData().toString();
        }

        // The extra is read only when the data URI was absent or empty, so a non-empty URI always
        // wins.
        if (TextUtils.isEmpty(info) && this.getIntent().getExtras() != null) {
            info = this.getIntent().getExtras().getString("JMessageExtra");
        }

        if (TextUtils.isEmpty(info)) {
            this.finish();
        } else {
            if (!App.isRunApp()) {
                this.resetApp();
                // The lambda needs an effectively final copy because info is reassigned above.
                String finalInfo = info;
                // Give the relaunched app time to start before delivering the notification
                (new Handler(Looper.getMainLooper())).postDelayed(() -> {
                    EventBus.getInstance().emit("onOpenNotification", finalInfo);
                    finish();
                }, 500L);
            } else {
                EventBus.getInstance().emit("onOpenNotification", info);
                this.finish();
            }

        }
    }

    public void resetApp() {
        Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        if (launchIntent != null) {
            // If the package has no launch intent, nothing is started, but the delayed emit is
            // still posted.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(launchIntent);
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Activity's default key handling, so keys
        // such as Back get no default action here.
        return false;
    }
}
