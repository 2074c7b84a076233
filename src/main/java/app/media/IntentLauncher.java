/*
 * Starts an activity for a bare action string and swallows any failure to do so.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class IntentLauncher {
    public static final IntentLauncher INSTANCE = new IntentLauncher();

    public final void startAction(Activity activity, String action) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
