// Stand-in for the app-update library (update.UpdateAppUtils), which is not served: an update dialog
// with the new version's title and text over the activity in front; its button opens the download address.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class UpdateAppUtils {
    private static WeakReference<Activity> front = new WeakReference<>(null);

    private String apkUrl = "";
    private String title = "";
    private String content = "";

    /** Follows the resumed activity, which the dialog is shown over. */
    public static void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) { front = new WeakReference<>(activity); }
            public void onActivityDestroyed(Activity activity) {
                if (front.get() == activity) front = new WeakReference<>(null);
            }
            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        });
    }

    public static UpdateAppUtils getInstance() {
        return new UpdateAppUtils();
    }

    public UpdateAppUtils apkUrl(String url) {
        apkUrl = url;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        this.content = content;
        return this;
    }

    /** Shows the dialog; nothing happens while no activity is in front. */
    public void update() {
        Activity activity = front.get();
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("立即更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl))))
                .setNegativeButton("以后再说", null)
                .show();
    }
}
