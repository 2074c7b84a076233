/*
 * Shows a cancelable confirmation dialog from a custom layout, fills in the message and the
 * OK/Cancel labels, and forwards clicks and dismissal to an optional callback. A button click
 * calls onPositive or onNegative and then dismisses the dialog. That dismissal fires the dismiss
 * listener, so onDismiss follows either button and also follows cancelling the dialog.
 */
package app.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvaro.videotoolui.R;

import app.ui.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class DialogHelper {
    public interface DialogCallback {
        void onPositive();
        void onNegative();
        void onDismiss();
    }

    public static final DialogHelper INSTANCE = new DialogHelper();

    public Dialog showDialog(Context context, final String message, final DialogCallback dialogCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        AlertDialog dialog;
        LayoutInflater inflate = LayoutInflater.from(context);

        View view = inflate.inflate(R.layout.exit_dialog_layout, null);

        // The dialog is built before the buttons are wired, because their listeners capture it in
        // order to dismiss it.
        dialog = new AlertDialog.Builder(context, R.style.CommonDialog).setView(view).setCancelable(true)
        .setOnDismissListener(di -> notifyDismissed(dialogCallback, di)).create();


        TextView messageView = view.findViewById(R.id.message);
        // Each view lookup is null-checked, so a layout missing one of these views still shows a
        // dialog. Any button found gets the platform OK or Cancel label, whatever text the layout
        // gives it.
        if (messageView != null) {
            messageView.setText(message);
        }
        Button positiveButton = view.findViewById(R.id.positive_button);
        if (positiveButton != null) {
            positiveButton.setText(android.R.string.ok);
            positiveButton.setOnClickListener(view2 -> onPositiveClick(dialogCallback, dialog, view2));
        }
        Button negativeButton = view.findViewById(R.id.negative_button);
        if (negativeButton != null) {
            negativeButton.setText(android.R.string.cancel);
            negativeButton.setOnClickListener(view2 -> onNegativeClick(dialogCallback, dialog, view2));
        }

        dialog.show();
        return dialog;
    }

    private static void notifyDismissed(DialogCallback dialogCallback, DialogInterface dialogInterface) {
        // dialogCallback may be null, in which case dismissal is silent.
        if (dialogCallback != null) {
            dialogCallback.onDismiss();
        }
    }

    private static void onPositiveClick(DialogCallback dialogCallback, AlertDialog dialog, View view) {
        // If debounceClick returns true, the click is dropped: no callback runs and the dialog
        // stays open.
        if (ViewUtilsKt.debounceClick$default(view, 0L, 1, null)) return;
        if (dialogCallback != null) {
            dialogCallback.onPositive();
        }
        dialog.dismiss();
    }

    private static void onNegativeClick(DialogCallback dialogCallback, AlertDialog dialog, View view) {
        if (ViewUtilsKt.debounceClick$default(view, 0L, 1, null)) return;
        if (dialogCallback != null) {
            dialogCallback.onNegative();
        }
        dialog.dismiss();
    }
}
