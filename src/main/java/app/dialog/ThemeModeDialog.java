/*
 * Shows a dialog with three radio choices for the app theme: follow system, light or dark. It
 * reports a changed choice to a SwitchModeListener when the user presses OK. showWithMode stores
 * the current mode and listener, then shows the dialog. On the first show, onCreate checks the
 * radio button matching the stored mode. One shared click handler keeps the three radios
 * exclusive, whether the user taps a radio or its surrounding row.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvaro.screen.ui.R;

import app.ui.binding.ThemeModeDialogBinding;
import listener.SwitchModeListener;
import app.settings.RecordFeatureFlags;

public final class ThemeModeDialog extends Dialog {
    public ThemeModeDialogBinding binding;
    /**
     * Supplied by showWithMode, and used only when OK is pressed.
     */
    public SwitchModeListener switchModeListener;
    // 1 = follow system, 2 = light, 3 = dark
    public int themeMode = 1;

    public ThemeModeDialog(Context context) {
        super(context);
    }

    /**
     * Every clickable view in the dialog routes here, and the view id decides the branch.
     */
    public static final void handleClick(ThemeModeDialog themeModeDialog, View view) {
        int id = view.getId();
        if (id == R.id.dialog_theme_mode_tv_ok) {
            ThemeModeDialogBinding themeModeDialogBinding = themeModeDialog.binding;
            // only report the mode when it differs from the current one
            if (themeModeDialogBinding.rbFollowSystem.isChecked()) {
                if (themeModeDialog.themeMode != 1) {
                    SwitchModeListener switchModeListener = themeModeDialog.switchModeListener;
                    switchModeListener.onSwitchMode(1);
                }
            } else if (themeModeDialogBinding.rbLight.isChecked()) {
                if (themeModeDialog.themeMode != 2) {
                    SwitchModeListener switchModeListener2 = themeModeDialog.switchModeListener;
                    switchModeListener2.onSwitchMode(2);
                }
            } else if (themeModeDialog.themeMode != 3) {
                SwitchModeListener switchModeListener3 = themeModeDialog.switchModeListener;
                switchModeListener3.onSwitchMode(3);
            }
            // The dialog is dismissed on OK whether or not the listener was called.
            themeModeDialog.dismiss();
        } else if (id == R.id.mode_ll_follow_system) {
            ThemeModeDialogBinding themeModeDialogBinding2 = themeModeDialog.binding;
            if (!themeModeDialogBinding2.rbFollowSystem.isChecked()) {
                themeModeDialogBinding2.rbFollowSystem.setChecked(true);
                themeModeDialogBinding2.rbLight.setChecked(false);
                themeModeDialogBinding2.rbDark.setChecked(false);
            }
        } else if (id == R.id.mode_rb_follow_system) {
            ThemeModeDialogBinding themeModeDialogBinding3 = themeModeDialog.binding;
            themeModeDialogBinding3.rbLight.setChecked(false);
            themeModeDialogBinding3.rbDark.setChecked(false);
        } else if (id == R.id.mode_ll_light) {
            ThemeModeDialogBinding themeModeDialogBinding4 = themeModeDialog.binding;
            if (!themeModeDialogBinding4.rbLight.isChecked()) {
                themeModeDialogBinding4.rbLight.setChecked(true);
                themeModeDialogBinding4.rbFollowSystem.setChecked(false);
                themeModeDialogBinding4.rbDark.setChecked(false);
            }
        } else if (id == R.id.mode_rb_light) {
            ThemeModeDialogBinding themeModeDialogBinding5 = themeModeDialog.binding;
            themeModeDialogBinding5.rbFollowSystem.setChecked(false);
            themeModeDialogBinding5.rbDark.setChecked(false);
        } else if (id == R.id.mode_ll_dark) {
            ThemeModeDialogBinding themeModeDialogBinding6 = themeModeDialog.binding;
            if (!themeModeDialogBinding6.rbDark.isChecked()) {
                themeModeDialogBinding6.rbDark.setChecked(true);
                themeModeDialogBinding6.rbFollowSystem.setChecked(false);
                themeModeDialogBinding6.rbLight.setChecked(false);
            }
        } else if (id == R.id.mode_rb_dark) {
            ThemeModeDialogBinding themeModeDialogBinding7 = themeModeDialog.binding;
            themeModeDialogBinding7.rbFollowSystem.setChecked(false);
            themeModeDialogBinding7.rbLight.setChecked(false);
        }
    }

    /**
     * Reads themeMode, so showWithMode must set it before the first show() triggers onCreate. Any
     * value other than 1 or 2 checks dark.
     */
    public final void initView() {
        ThemeModeDialogBinding inflate = ThemeModeDialogBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        int i = this.themeMode;
        if (i == 1) {
            inflate.rbFollowSystem.setChecked(true);
            inflate.rbLight.setChecked(false);
            inflate.rbDark.setChecked(false);
            return;
        }
        if (i == 2) {
            inflate.rbFollowSystem.setChecked(false);
            inflate.rbLight.setChecked(true);
            inflate.rbDark.setChecked(false);
            return;
        }
        inflate.rbFollowSystem.setChecked(false);
        inflate.rbLight.setChecked(false);
        inflate.rbDark.setChecked(true);
    }

    public final void setListeners() {
        // A single listener serves the OK button, the three radios and the three rows. handleClick
        // tells them apart by view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ThemeModeDialog.handleClick(ThemeModeDialog.this, view);
            }
        };
        ThemeModeDialogBinding themeModeDialogBinding = this.binding;
        themeModeDialogBinding.tvOk.setOnClickListener(onClickListener);
        themeModeDialogBinding.rbFollowSystem.setOnClickListener(onClickListener);
        themeModeDialogBinding.rbLight.setOnClickListener(onClickListener);
        themeModeDialogBinding.rbDark.setOnClickListener(onClickListener);
        themeModeDialogBinding.llFollowSystem.setOnClickListener(onClickListener);
        themeModeDialogBinding.llLight.setOnClickListener(onClickListener);
        themeModeDialogBinding.llDark.setOnClickListener(onClickListener);
    }

    public final void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is 82% of the screen width and height -2 is WRAP_CONTENT. The background is
            // the white shape in every theme mode.
            attributes.width = (int) (RecordFeatureFlags.getScreenWidth() * 0.82f);
            attributes.height = -2;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.drawable.dialog_white_bg_shape);
        }
    }

    /**
     * Stores the mode and listener before show(), because the first show() runs onCreate and
     * initView reads themeMode there.
     */
    public final void showWithMode(int themeMode, SwitchModeListener switchModeListener) {
        this.themeMode = themeMode;
        this.switchModeListener = switchModeListener;
        show();
        configureWindow();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, so no title bar is shown.
        requestWindowFeature(1);
        initView();
        setListeners();
    }
}
