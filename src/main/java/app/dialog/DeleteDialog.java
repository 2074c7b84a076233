/*
 * Shows a delete prompt whose message names either videos or pictures, with a trash checkbox, and
 * reports that checkbox's state to the listener when the user confirms. onCreate builds the text,
 * applies theme colors and wires the buttons, each step relying on the binding stored by
 * setupContent. The overridden show() then sizes the window and picks a background. The type value
 * chooses the palette: only 2 gives the light colors and white background, and every other value
 * gives the dark ones.
 */
package app.dialog;

import app.ui.binding.DeleteDialogBinding;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvaro.screen.ui.R;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import androidx.core.content.res.ResourcesCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.settings.RecordFeatureFlags;

public final class DeleteDialog extends Dialog {

    /**
     * Theme code checked in both applyTheme and show. Only the value 2 counts as light, so any
     * other value, including 0 or a negative number, gets the dark palette.
     */
    public final int type;
    /**
     * Chooses which title string is inserted into the confirmation message: the video title when
     * true, the picture title otherwise.
     */
    public final boolean isVideo;
    /**
     * Receives the checkbox state once per confirm click.
     */
    public final Function1<Boolean, Unit> moveTrashListener;
    public DeleteDialogBinding binding;

    public DeleteDialog(@NonNull Context context, int theme, boolean videoFlag, @NonNull Function1<Boolean, Unit> listener) {
        super(context);
        this.type = theme;
        this.isVideo = videoFlag;
        this.moveTrashListener = listener;
    }

    public static final void onCancelClick(DeleteDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The checkbox is read at click time, so the listener gets whatever state the box has at that
     * moment. The dialog closes only after the listener returns.
     */
    public static final void onConfirmClick(DeleteDialog dialog, DeleteDialogBinding binding, View view) {
        dialog.moveTrashListener.invoke(binding.cbTrash.isChecked());
        dialog.dismiss();
    }

    /**
     * Inflates the layout, installs it as the content view and fills in the message text.
     */
    public final void setupContent() {
        DeleteDialogBinding inflated = DeleteDialogBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        setContentView(inflated.getRoot());
        DeleteDialogBinding binding2 = binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        TextView textView = binding2.content;
        StringCompanionObject stringHelper = StringCompanionObject.INSTANCE;
        Locale locale = Locale.getDefault();
        // sure_to_delete is used as a format pattern with exactly one argument, the localized
        // video or picture title. Formatting uses the default locale, so locale-specific rules
        // apply.
        String string = getContext().getString(R.string.sure_to_delete);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String format = String.format(locale, string, Arrays.copyOf(new Object[]{getContext().getString(isVideo ? R.string.nav_video_title : R.string.nav_picture_title)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        textView.setText(format);
    }

    public final void applyTheme() {
        // type 2 is the light theme
        boolean dark = type != 2;
        // One color is shared by the title and the checkbox label so that both follow the theme
        // together.
        int titleColor = dark ? getContext().getColor(R.color.black_theme_big_text) : getContext().getColor(R.color.app_title_color);
        Resources res = getContext().getResources();
        // The selector drawable is passed to setButtonDrawable as it is, so the checkbox icon
        // matches the light or dark palette.
        Drawable selector = dark 
            ? ResourcesCompat.getDrawable(res, R.drawable.theme_black_checkbox_selector, null)
            : ResourcesCompat.getDrawable(res, R.drawable.theme_white_checkbox_selector, null);
        DeleteDialogBinding binding2 = binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        binding2.title.setTextColor(titleColor);
        binding2.cbTrash.setTextColor(titleColor);
        binding2.cbTrash.setButtonDrawable(selector);
    }

    public final void setupListeners() {
        final DeleteDialog dialog = this;
        DeleteDialogBinding binding2 = binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        // This copy is never reassigned, which makes it effectively final, so the lambdas below
        // may capture it; binding2 cannot be captured because it is reassigned above.
        DeleteDialogBinding binding3 = binding2;
        binding3.tvNegative.setOnClickListener(view -> onCancelClick(dialog, view));
        // The confirm handler receives the binding directly and reads the checkbox from it, not
        // from the field.
        binding3.tvPositive.setOnClickListener(view -> onConfirmClick(dialog, binding3, view));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which setupContent calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupContent();
        applyTheme();
        setupListeners();
    }

    @Override
    public void show() {
        // super.show() runs first so that onCreate has completed and the window exists before its
        // attributes are changed.
        super.show();
        Window win = getWindow();
        if (win == null) return;
        WindowManager.LayoutParams lp = win.getAttributes();
        // Same sizing as the confirm dialog: 82% of the screen width, truncated. For example, a
        // width of 720 gives 590.4, which becomes 590.
        lp.width = (int) (RecordFeatureFlags.getScreenWidth() * 0.82f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // The window background follows the same rule as applyTheme, so the panel color always
        // matches the text and checkbox palette.
        if (type == 2) {
            win.setBackgroundDrawableResource(R.drawable.dialog_white_bg_shape);
        } else {
            win.setBackgroundDrawableResource(R.drawable.dialog_black_bg_shape);
        }
    }
}
