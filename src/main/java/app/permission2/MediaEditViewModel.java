/*
 * Holds up to three dialogs, an untyped LiveData and a PermissionFlow, kept in a ViewModel so they
 * outlive configuration changes of the screen that owns it. setPermissionsFlow must be called
 * before getPermissionsFlow, which otherwise throws UninitializedPropertyAccessException; the
 * dialog getters simply return null until set.
 */
package app.permission2;

import android.app.Dialog;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import permission.PermissionFlow;

import kotlin.jvm.internal.Intrinsics;

public final class MediaEditViewModel extends ViewModel {
    public Dialog dialog;
    public Dialog secondDialog;
    public Dialog thirdDialog;
    /**
     * Created empty with no value, so observers get nothing until something posts to it.
     */
    public MutableLiveData liveData = new MutableLiveData();
    public PermissionFlow permissionsFlow;

    public final Dialog getDialog() {
        return this.dialog;
    }

    public final MutableLiveData getLiveData() {
        return this.liveData;
    }

    public final PermissionFlow getPermissionsFlow() {
        PermissionFlow flow = this.permissionsFlow;
        if (flow != null) {
            return flow;
        } else {
            // Throws because the flow was never set
            Intrinsics.throwUninitializedPropertyAccessException("permissionsFlow");
            // Never reached, because the call above always throws; it only satisfies Java's return
            // rule.
            return null;
        }
    }

    public final Dialog getThirdDialog() {
        return this.thirdDialog;
    }

    public final Dialog getSecondDialog() {
        return this.secondDialog;
    }

    public final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void setPermissionsFlow(PermissionFlow permissionsFlow) {
        this.permissionsFlow = permissionsFlow;
    }

    public final void setThirdDialog(Dialog thirdDialog) {
        this.thirdDialog = thirdDialog;
    }

    public final void setSecondDialog(Dialog secondDialog) {
        this.secondDialog = secondDialog;
    }
}
