/*
 * Keeps one dialog and a PermissionFlow in a ViewModel. getPermissionsFlow throws
 * UninitializedPropertyAccessException unless setPermissionsFlow ran first.
 */
package app.permission2;

import android.app.Dialog;

import androidx.lifecycle.ViewModel;

import permission.PermissionFlow;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogViewModel extends ViewModel {
    public Dialog dialog;
    public PermissionFlow permissionsFlow;

    public final Dialog getDialog() {
        return this.dialog;
    }

    public final PermissionFlow getPermissionsFlow() {
        PermissionFlow flow = this.permissionsFlow;
        if (flow != null) {
            return flow;
        } else {
            // Throws because the flow was never set
            Intrinsics.throwUninitializedPropertyAccessException("permissionsFlow");
            // Never reached, because the call above always throws.
            return null;
        }
    }

    public final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void setPermissionsFlow(PermissionFlow permissionsFlow) {
        this.permissionsFlow = permissionsFlow;
    }
}
