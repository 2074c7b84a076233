/*
 * Collects typed references to the views of one layout: a ConstraintLayout root, four nested
 * ConstraintLayout sections, six image views, three SwitchCompat toggles, five text views and a
 * plain View. There is no inflate method here, so a caller inflates the layout itself and passes
 * the root to bind. bind resolves nineteen children by id in a fixed order and either returns a
 * complete binding or throws naming the first missing view. The root itself fills both rootView
 * and layoutRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

public final class ScreenSettingsBinding implements ViewBinding {
  /**
   * Same object as layoutRoot; bind passes the cast root view for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout handPaintLayout;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivHandPaint;

  @NonNull
  public final ImageView ivScreenShot;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSettingRight;

  @NonNull
  public final ConstraintLayout layoutCamera;

  /**
   * Not a child lookup: bind sets it to the root view itself, so changes made through it also
   * affect rootView.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final SwitchCompat scCamera;

  @NonNull
  public final SwitchCompat scHandPaintValue;

  @NonNull
  public final SwitchCompat scScreenShot;

  @NonNull
  public final ConstraintLayout screenShotLayout;

  @NonNull
  public final ConstraintLayout settingLayout;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvHandPaintContent;

  @NonNull
  public final TextView tvScreenShot;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * Parameter order differs from field declaration order, with layoutRoot third, right after
   * btnClose. Callers of this constructor must follow the parameter list, not the field list.
   */
  public ScreenSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull ConstraintLayout layoutRoot, @NonNull ConstraintLayout handPaintLayout,
      @NonNull ImageView ivCamera, @NonNull ImageView ivHandPaint, @NonNull ImageView ivScreenShot,
      @NonNull ImageView ivSetting, @NonNull ImageView ivSettingRight,
      @NonNull ConstraintLayout layoutCamera, @NonNull SwitchCompat scCamera,
      @NonNull SwitchCompat scHandPaintValue, @NonNull SwitchCompat scScreenShot,
      @NonNull ConstraintLayout screenShotLayout, @NonNull ConstraintLayout settingLayout,
      @NonNull TextView tvCamera, @NonNull TextView tvHandPaintContent,
      @NonNull TextView tvScreenShot, @NonNull TextView tvSetting, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.handPaintLayout = handPaintLayout;
    this.ivCamera = ivCamera;
    this.ivHandPaint = ivHandPaint;
    this.ivScreenShot = ivScreenShot;
    this.ivSetting = ivSetting;
    this.ivSettingRight = ivSettingRight;
    this.layoutCamera = layoutCamera;
    this.layoutRoot = layoutRoot;
    this.scCamera = scCamera;
    this.scHandPaintValue = scHandPaintValue;
    this.scScreenShot = scScreenShot;
    this.screenShotLayout = screenShotLayout;
    this.settingLayout = settingLayout;
    this.tvCamera = tvCamera;
    this.tvHandPaintContent = tvHandPaintContent;
    this.tvScreenShot = tvScreenShot;
    this.tvSetting = tvSetting;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a view already inflated from the matching layout, since this class offers no inflate
   * method of its own.
   */
  @NonNull
  public static ScreenSettingsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast runs only after btn_close is found, so a root missing that child reports the
      // missing id rather than failing on the cast. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.hand_paint_layout;
      // findChildViewById is generic, so the target variable's type drives an unchecked cast. A
      // view with this id that is not a ConstraintLayout throws ClassCastException at this
      // assignment instead of being reported as missing.
      ConstraintLayout handPaintLayout = ViewBindings.findChildViewById(rootView, id);
      if (handPaintLayout == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_hand_paint;
      ImageView ivHandPaint = ViewBindings.findChildViewById(rootView, id);
      if (ivHandPaint == null) {
        break missingId;
      }

      id = R.id.iv_screen_shot;
      ImageView ivScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenShot == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_setting_right;
      ImageView ivSettingRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingRight == null) {
        break missingId;
      }

      id = R.id.layout_camera;
      ConstraintLayout layoutCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutCamera == null) {
        break missingId;
      }

      id = R.id.sc_camera;
      SwitchCompat scCamera = ViewBindings.findChildViewById(rootView, id);
      if (scCamera == null) {
        break missingId;
      }

      // The id is spelled with a capital V in sc_hand_paint_Value. Resource ids are case
      // sensitive, so the layout must use exactly this spelling.
      id = R.id.sc_hand_paint_Value;
      SwitchCompat scHandPaintValue = ViewBindings.findChildViewById(rootView, id);
      if (scHandPaintValue == null) {
        break missingId;
      }

      id = R.id.sc_screen_shot;
      SwitchCompat scScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (scScreenShot == null) {
        break missingId;
      }

      id = R.id.screen_shot_layout;
      ConstraintLayout screenShotLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenShotLayout == null) {
        break missingId;
      }

      id = R.id.setting_layout;
      ConstraintLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_hand_paint_content;
      TextView tvHandPaintContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHandPaintContent == null) {
        break missingId;
      }

      id = R.id.tv_screen_shot;
      TextView tvScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenShot == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Typed as plain View, so any view class with id view_line is accepted.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // layoutRoot appears twice, filling both the rootView and the layoutRoot parameters.
      return new ScreenSettingsBinding(layoutRoot, btnClose, layoutRoot, handPaintLayout,
          ivCamera, ivHandPaint, ivScreenShot, ivSetting, ivSettingRight, layoutCamera,
          scCamera, scHandPaintValue, scScreenShot, screenShotLayout, settingLayout, tvCamera,
          tvHandPaintContent, tvScreenShot, tvSetting, tvTitle, viewLine);
    }
    // id still holds the lookup that failed. For example, a missing tv_setting produces a message
    // ending in :id/tv_setting, and the lookups after it are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
