/*
 * Checks the audio and camera runtime permissions for an activity and requests the camera ones; a
 * checkSelfPermission result other than 0 counts as missing.
 */
package app.recorder;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelper {

    public static final PermissionHelper INSTANCE = new PermissionHelper();

    /**
     * An array built from a one-item list that holds just the camera permission.
     */
    public static final String[] cameraPermissions = (String[]) kotlin.collections.CollectionsKt.mutableListOf(new String[]{"android.permission.CAMERA"}).toArray(new String[0]);

    public static boolean hasAudioPermission(Activity activity) {

        Intrinsics.checkNotNullParameter(activity, "activity");

        return ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0;



    }

    public static boolean hasCameraPermissions(Activity activity) {

        Intrinsics.checkNotNullParameter(activity, "activity");

        // Every listed permission must pass, and the first missing one returns false.
        for (String permission : cameraPermissions) {

            if (ContextCompat.checkSelfPermission(activity, permission) != 0) {

                return false;



            }



        }

        return true;



    }

    public static void requestCameraPermissions(Activity activity) {

        Intrinsics.checkNotNullParameter(activity, "activity");

        // The answer arrives later in the activity's permission result callback with request code
        // 103.
        ActivityCompat.requestPermissions(activity, cameraPermissions, 103);



    }



}
