/*
 * Requests and handles runtime permissions for a BaseActivity, sending each outcome to one of the
 * activity's hook methods. requestAudioPermission either goes straight to the recording hook or
 * asks for RECORD_AUDIO with request code 0. onRequestPermissionsResult handles code 0 (audio) and
 * code 1 (storage) the same way: all granted, rationale needed, or denied without a rationale. It
 * ignores any other request code.
 */
package app.permission3;

import com.fenvaro.screen.ui.base.BaseActivity;

import java.util.Arrays;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import permission.PermissionUtils;

public abstract class AudioPermissionHelper {
    public static final String[] audioPermissions = {"android.permission.RECORD_AUDIO"};
    public static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Each branch returns after one hook call, so exactly one hook runs for codes 0 and 1.
     */
    public static final void onRequestPermissionsResult(BaseActivity baseActivity, int requestCode, int[] grantResults) {
        Intrinsics.checkNotNullParameter(baseActivity, "<this>");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        if (requestCode != 0) {
            if (requestCode == 1) {
                // Code 1 counts as granted only when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                    baseActivity.onPostStartHook();
                    return;
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(baseActivity, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
                    baseActivity.onResumeHook();
                    return;
                } else {
                    baseActivity.requestRecordPermission();
                    return;

                }
            } else {
                return;
            }
        } else if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            baseActivity.onRecordingActive();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(baseActivity, Arrays.copyOf(audioPermissions, audioPermissions.length))) {
            baseActivity.onRecordingStop();
        } else {
            // Reached when audio is denied and no rationale is to be shown.
            baseActivity.onRecordingStopCompat();

        }
    }

    public static final void requestAudioPermission(BaseActivity baseActivity) {
        Intrinsics.checkNotNullParameter(baseActivity, "<this>");
        // When already granted, this calls the same hook as a granted code-0 result, so callers
        // see one path either way.
        if (PermissionUtils.hasPermissions(baseActivity, Arrays.copyOf(audioPermissions, audioPermissions.length))) {
            baseActivity.onRecordingActive();
        } else {
            ActivityCompat.requestPermissions(baseActivity, audioPermissions, 0);
        }
    }
}
