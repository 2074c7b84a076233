package app.recorder;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import jg.j_2;

public final class PermissionHelper {

    public static final PermissionHelper INSTANCE = new PermissionHelper();

    public static final String[] cameraPermissions = (String[]) wf.l_2.q(new String[]{"android.permission.CAMERA"}).toArray(new String[0]);

    public final boolean hasAudioPermission(Activity activity) {

        j_2.h(activity, "activity");

        return ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0;



    }

    public final boolean hasCameraPermissions(Activity activity) {

        j_2.h(activity, "activity");

        for (String permission : cameraPermissions) {

            if (ContextCompat.checkSelfPermission(activity, permission) != 0) {

                return false;



            }



        }

        return true;



    }

    public final void requestCameraPermissions(Activity activity) {

        j_2.h(activity, "activity");

        ActivityCompat.requestPermissions(activity, cameraPermissions, 103);



    }



}
