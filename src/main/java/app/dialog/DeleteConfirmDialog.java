/*
 * Shows a confirmation dialog with a tip text and separate cancel and delete buttons. onCreate
 * inflates the layout, colors the tip and wires the buttons, in that order, because the last two
 * steps read the binding that the first one stores. Callers open it through showDialog, which
 * adjusts the window only after show() has run. A delete click resets the AppSettings bitrate,
 * runs the held callback and closes the dialog; a cancel click only closes it.
 */
package app.dialog;

import app.ui.binding.CommonDialogBinding;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvaro.screen.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.settings.AppSettings;
import app.settings.RecordFeatureFlags;

public final class DeleteConfirmDialog extends Dialog {
    /**
     * Callback passed in at construction and run once per delete click, between the bitrate reset
     * and the dismissal.
     */
    public final Function0<Unit> onClickDelete;
    /**
     * Stays null until initBinding runs inside onCreate, so applyTitleColor and setupListeners are
     * only meaningful after that.
     */
    public CommonDialogBinding binding;

    public DeleteConfirmDialog(@NonNull Context context, @NonNull Function0<Unit> callback) {
        super(context);
        this.onClickDelete = callback;
    }

    public static final void onCancelClick(DeleteConfirmDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Order matters: the bitrate is set to 0 before the callback runs, so the callback already
     * sees the reset value, and the dialog closes only after the callback returns.
     */
    public static final void onDeleteClick(DeleteConfirmDialog dialog, View view) {
        AppSettings.instance.setBitrate(0);
        dialog.onClickDelete.invoke();
        dialog.dismiss();
    }

    /**
     * Inflates the dialog layout through the current layout inflater, stores it in binding and
     * makes its root the content view.
     */
    public final void initBinding() {
        CommonDialogBinding inflated = CommonDialogBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        setContentView(inflated.getRoot());
    }

    public final void applyTitleColor() {
        CommonDialogBinding binding2 = binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        // The color is read from resources on each call, so it follows the current context's
        // resources.
        binding2.tvTip.setTextColor(getContext().getResources().getColor(R.color.app_title_color));
    }

    public final void setupListeners() {
        final DeleteConfirmDialog dialog = this;
        CommonDialogBinding binding2 = binding;
        CommonDialogBinding binding3 = null;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        // Both lambdas capture the final local alias of this, so each click is routed to the
        // static handlers with this dialog as the argument.
        binding2.tvCancel.setOnClickListener(view -> onCancelClick(dialog, view));
        CommonDialogBinding binding4 = binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding3 = binding4;
        }
        binding3.tvDelete.setOnClickListener(view -> onDeleteClick(dialog, view));
    }

    public final void setupWindow() {
        Window win = getWindow();
        if (win == null) return;
        WindowManager.LayoutParams lp = win.getAttributes();
        // The window width is 82% of the reported screen width, truncated by the int cast. For
        // example, a width of 1080 gives 885.6, which becomes 885. The height wraps the content.
        lp.width = (int) (RecordFeatureFlags.getScreenWidth() * 0.82f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // The background drawable replaces the window's default frame.
        win.setBackgroundDrawableResource(R.drawable.dialog_white_bg_shape);
    }

    public final void showDialog() {
        // show() runs onCreate on the first call, so the sizing and background below are applied
        // to a window that is already created and shown.
        show();
        setupWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView, and
        // setContentView happens inside initBinding, so this line must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initBinding();
        applyTitleColor();
        setupListeners();
    }
}
