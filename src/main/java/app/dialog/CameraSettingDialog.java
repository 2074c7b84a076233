/*
 * Shows a camera-preview settings dialog that lets the user pick a preview shape (rectangle or
 * round) and a colour effect, and announces each choice by broadcasting an intent through
 * BroadcastHelper rather than returning a result. onCreate inflates the views, attaches listeners,
 * paints neutral theme colours and turns the window into a system overlay, in that order. show()
 * then sizes the window and highlights the current shape label. The two shape check boxes work as
 * a pair in which one stays checked, and each effect row's look is reset by hand on every click.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.screen.ui.R;

import app.ui.adapter.CameraEffectAdapter;
import app.ui.binding.CameraSettingBinding;
import app.recorder.BroadcastHelper;
import app.recorder.DrawableTintKt;
import app.settings.AppSettings;
import app.settings.RecordFeatureFlags;

import kotlin.Pair;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.collections.CollectionsKt;

public final class CameraSettingDialog extends Dialog {
    // 2 is the light theme
    public final int themeMode;
    /**
     * Set in initView; it stays null until onCreate has run, which happens on the first show().
     */
    public CameraSettingBinding binding;
    /**
     * Holds four effect rows, and their order (none, bright, warm, dark) must match the
     * position-to-action mapping in onEffectChildClick.
     */
    public CameraEffectAdapter effectListAdapter;

    /**
     * Only the value 2 is tested. Any other value selects the dark-theme colours and background.
     */
    public CameraSettingDialog(Context context, int themeMode) {
        super(context);
        this.themeMode = themeMode;
    }

    /**
     * Reacts only to clicks on the item_camera_effect child view. It restyles every row, then
     * broadcasts the action that matches the clicked position. For example, a click at i = 2 gives
     * row 2 the selected background and theme colour, resets rows 0, 1 and 3, and sends the "warm"
     * action.
     */
    public static final void onEffectChildClick(CameraSettingDialog dialog, BaseQuickAdapter adapter, View view, int i) {
        if (view.getId() == R.id.item_camera_effect) {
            CameraEffectAdapter cameraEffectAdapter = dialog.effectListAdapter;
            int size = cameraEffectAdapter.getData().size();
            // highlight the clicked effect, reset all the others
            if (size > 0) {
                // `next` is moved forward before the comparison, so `index` holds the current
                // position for the whole body. The loop covers positions 0 through size - 1.
                int next = 0;
                do {
                    int index = next;
                    next++;
                    if (index == i) {
                        int iconId = R.id.iv_camera_effect;
                        // getViewByPosition can return null when a row has no bound view, so every
                        // lookup is null-checked and those rows are skipped.
                        View effectIcon = cameraEffectAdapter.getViewByPosition(index, iconId);
                        if (effectIcon != null) {
                            effectIcon.setBackground(ResourcesCompat.getDrawable(dialog.getContext().getResources(), R.drawable.camera_effect_select_bg, null));
                        }
                        View effectLabel = cameraEffectAdapter.getViewByPosition(index, R.id.tv_camera_effect);
                        TextView textView = (TextView) effectLabel;
                        if (textView != null) {
                            textView.setTextColor(dialog.getContext().getColor(R.color.theme_color));
                        }
                    } else {
                        View otherIcon = cameraEffectAdapter.getViewByPosition(index, R.id.iv_camera_effect);
                        if (otherIcon != null) {
                            otherIcon.setBackground(null);
                        }
                        View otherLabel = cameraEffectAdapter.getViewByPosition(index, R.id.tv_camera_effect);
                        TextView textView2 = (TextView) otherLabel;
                        if (textView2 != null) {
                            // Unselected labels go back to the neutral text colour for the current
                            // theme, which is the same colour applyTheme uses.
                            textView2.setTextColor(dialog.themeMode == 2 ? dialog.getContext().getColor(R.color.app_title_color) : dialog.getContext().getColor(R.color.black_theme_big_text));
                        }
                    }
                } while (next < size);
            }
            // Starts with the "none" action, so position 0 and any position past 3 broadcast
            // "none".
            String str = "com.fenvaro.screen.recorder2camera_setting_none";
            if (i != 0) {
                if (i == 1) {
                    str = "com.fenvaro.screen.recorder2camera_setting_bright";
                } else if (i == 2) {
                    str = "com.fenvaro.screen.recorder2camera_setting_warm";
                } else if (i == 3) {
                    str = "com.fenvaro.screen.recorder2camera_setting_dark";
                }
            }
            BroadcastHelper.Companion companion = BroadcastHelper.Companion;
            Context context = dialog.getContext();
            // The effect choice is only broadcast here and is never written to AppSettings in this
            // dialog.
            companion.sendBroadcastToOwnPackage(context, new Intent(str));
        }
    }

    public static final void onCloseClick(CameraSettingDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Checking the rectangle unchecks round, and that fires onCircleChecked with false, which
     * returns because the rectangle is now checked. Tapping the rectangle while it is checked and
     * round is not sends false here, so it is checked again. That fires this listener with true,
     * which recolours the labels and broadcasts the rectangle action once more.
     */
    public static final void onRectangleChecked(CameraSettingBinding cameraSettingBinding, CameraSettingDialog dialog, CompoundButton compoundButton, boolean z) {
        if (z) {
            cameraSettingBinding.cbRound.setChecked(false);
            cameraSettingBinding.tvRound.setTextColor(dialog.themeMode == 2 ? dialog.getContext().getColor(R.color.app_title_color) : dialog.getContext().getColor(R.color.black_theme_big_text));
            cameraSettingBinding.tvRectangle.setTextColor(dialog.getContext().getColor(R.color.theme_color));
            BroadcastHelper.Companion companion = BroadcastHelper.Companion;
            Context context = dialog.getContext();
            companion.sendBroadcastToOwnPackage(context, new Intent("com.fenvaro.screen.recorder2camera_setting_rectangle"));
        } else if (!cameraSettingBinding.cbRound.isChecked()) {
            // one shape always stays selected
            cameraSettingBinding.cbRectangle.setChecked(true);
        }
    }

    /**
     * Mirror of onRectangleChecked with the roles swapped, so the two boxes never end up both
     * unchecked after a user tap.
     */
    public static final void onCircleChecked(CameraSettingBinding cameraSettingBinding, CameraSettingDialog dialog, CompoundButton compoundButton, boolean z) {
        if (z) {
            cameraSettingBinding.cbRectangle.setChecked(false);
            cameraSettingBinding.tvRectangle.setTextColor(dialog.themeMode == 2 ? dialog.getContext().getColor(R.color.app_title_color) : dialog.getContext().getColor(R.color.black_theme_big_text));
            cameraSettingBinding.tvRound.setTextColor(dialog.getContext().getColor(R.color.theme_color));
            BroadcastHelper.Companion companion = BroadcastHelper.Companion;
            Context context = dialog.getContext();
            companion.sendBroadcastToOwnPackage(context, new Intent("com.fenvaro.screen.recorder2camera_setting_circle"));
            return;
        }
        if (cameraSettingBinding.cbRectangle.isChecked()) {
            return;
        }
        cameraSettingBinding.cbRound.setChecked(true);
    }

    public final void initView() {
        CameraSettingBinding inflate = CameraSettingBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        // Pairs each icon with a label. Only the "none" label comes from string resources; the
        // other three are fixed text.
        this.effectListAdapter = new CameraEffectAdapter(this.themeMode, R.layout.item_camera_effect, CollectionsKt.listOf(new Pair[]{new Pair(Integer.valueOf(R.drawable.facecam_ic_auto), getContext().getResources().getString(R.string.none)), new Pair(Integer.valueOf(R.mipmap.facecam_ic_bright), "Bright"), new Pair(Integer.valueOf(R.mipmap.facecam_ic_warm), "Warm"), new Pair(Integer.valueOf(R.mipmap.facecam_ic_dark), "Dark")}));
        RecyclerView recyclerView = inflate.recyclerCameraEffect;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the effects scroll sideways and are
        // not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
        CameraEffectAdapter cameraEffectAdapter = this.effectListAdapter;
        recyclerView.setAdapter(cameraEffectAdapter);
        // When getSkipSeconds() returns 0 the rectangle starts checked, otherwise round does. This
        // runs before setListeners, so the starting state neither broadcasts nor recolours.
        if (AppSettings.instance.getSkipSeconds() == 0) {
            inflate.cbRectangle.setChecked(true);
        } else {
            inflate.cbRound.setChecked(true);
        }
    }

    public final void applyTheme() {
        CameraSettingBinding cameraSettingBinding = this.binding;
        // The light theme (2) uses app_title_color, and every other mode uses
        // black_theme_big_text. The same choice is repeated in the click handlers to reset labels.
        int color = this.themeMode == 2 ? getContext().getColor(R.color.app_title_color) : getContext().getColor(R.color.black_theme_big_text);
        // The close icon is tinted with the text colour so it matches the labels in both themes.
        Drawable tintDrawable = DrawableTintKt.tintDrawable(AppCompatResources.getDrawable(getContext(), R.mipmap.facecam_ic_ok), color);
        cameraSettingBinding.ivCameraClose.setImageDrawable(tintDrawable);
        cameraSettingBinding.tvCameraTitle.setTextColor(color);
        cameraSettingBinding.tvCameraShape.setTextColor(color);
        cameraSettingBinding.tvRectangle.setTextColor(color);
        cameraSettingBinding.tvRound.setTextColor(color);
        cameraSettingBinding.tvCameraEffect.setTextColor(color);
    }

    public final void setListeners() {
        CameraEffectAdapter cameraEffectAdapter = this.effectListAdapter;
        cameraEffectAdapter.setOnItemChildClickListener((adapter, view, i) -> onEffectChildClick(this, adapter, view, i));
        CameraSettingBinding cameraSettingBinding = this.binding;
        cameraSettingBinding.ivCameraClose.setOnClickListener(view -> onCloseClick(this, view));
        // The lambdas capture the binding as it is now, so initView must have run first or the
        // listeners would be attached to a null binding.
        cameraSettingBinding.cbRectangle.setOnCheckedChangeListener((compoundButton, z) -> onRectangleChecked(cameraSettingBinding, this, compoundButton, z));
        cameraSettingBinding.cbRound.setOnCheckedChangeListener((compoundButton, z) -> onCircleChecked(cameraSettingBinding, this, compoundButton, z));
    }

    public final void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            // shown as a system overlay window
            window.setType(Build.VERSION.SDK_INT >= 26 ? 2038 : 2003);
            // Tints the rounded background with -1 (opaque white) in the light theme, or with
            // black_theme_content_bg otherwise.
            window.setBackgroundDrawable(DrawableTintKt.tintDrawable(AppCompatResources.getDrawable(window.getContext(), R.drawable.dialog_camera_setting_bg), this.themeMode == 2 ? -1 : window.getContext().getColor(R.color.black_theme_content_bg)));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The order matters: the listeners need the adapter and binding from initView, and
        // applyTheme paints all labels neutral before show() highlights one of them.
        super.onCreate(bundle);
        initView();
        setListeners();
        applyTheme();
        configureWindow();
    }

    @Override
    public void show() {
        // The first call to super.show() runs onCreate, so the binding exists when it is read
        // below.
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is 90% of the screen width, so 1080 px gives 972 px. Height -2 is WRAP_CONTENT
            // and gravity 17 is Gravity.CENTER.
            attributes.width = (int) (RecordFeatureFlags.getScreenWidth() * 0.9f);
            attributes.height = -2;
            attributes.gravity = 17;
            window.setAttributes(attributes);
        }
        CameraSettingBinding cameraSettingBinding = this.binding;
        // Uses the same getSkipSeconds() test as initView to pick the label to highlight. This
        // overrides the neutral colour applyTheme gave both labels.
        if (AppSettings.instance.getSkipSeconds() == 0) {
            cameraSettingBinding.tvRectangle.setTextColor(getContext().getColor(R.color.theme_color));
        } else {
            cameraSettingBinding.tvRound.setTextColor(getContext().getColor(R.color.theme_color));
        }
    }
}
