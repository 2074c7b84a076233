/*
 * Holds typed references to a dialog layout with three LinearLayout option rows, three
 * RadioButtons, a title text view and an OK text view, all under a LinearLayout root. Both inflate
 * overloads build dialog_theme_mode and pass it to bind. bind looks up eight children by id in a
 * fixed order, then either returns a complete binding or throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

public final class ThemeModeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the id dialog_theme_mode_tv_ok, so the field name does not match the id; search
   * layouts by the id when tracing this view.
   */
  @NonNull
  public final TextView tvOk;

  @NonNull
  public final LinearLayout llDark;

  @NonNull
  public final LinearLayout llFollowSystem;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final RadioButton rbDark;

  @NonNull
  public final RadioButton rbFollowSystem;

  @NonNull
  public final RadioButton rbLight;

  /**
   * Bound from theme_mode_dialog_tv_title, not from a tv_dialog_title id.
   */
  @NonNull
  public final TextView tvDialogTitle;

  public ThemeModeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOk,
      @NonNull LinearLayout llDark, @NonNull LinearLayout llFollowSystem,
      @NonNull LinearLayout llLight, @NonNull RadioButton rbDark,
      @NonNull RadioButton rbFollowSystem, @NonNull RadioButton rbLight,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.tvOk = tvOk;
    this.llDark = llDark;
    this.llFollowSystem = llFollowSystem;
    this.llLight = llLight;
    this.rbDark = rbDark;
    this.rbFollowSystem = rbFollowSystem;
    this.rbLight = rbLight;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the inflated root is unattached and gets
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent.
    // Attaching is left to the addView below, when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_theme_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeModeDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the error path after this block, leaving id at that lookup. For
    // example, if mode_rb_dark is absent, the three later ids are never searched.
    missingId: {
      id = R.id.dialog_theme_mode_tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.mode_ll_dark;
      LinearLayout llDark = ViewBindings.findChildViewById(rootView, id);
      if (llDark == null) {
        break missingId;
      }

      id = R.id.mode_ll_follow_system;
      LinearLayout llFollowSystem = ViewBindings.findChildViewById(rootView, id);
      if (llFollowSystem == null) {
        break missingId;
      }

      id = R.id.mode_ll_light;
      LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.mode_rb_dark;
      RadioButton rbDark = ViewBindings.findChildViewById(rootView, id);
      if (rbDark == null) {
        break missingId;
      }

      id = R.id.mode_rb_follow_system;
      RadioButton rbFollowSystem = ViewBindings.findChildViewById(rootView, id);
      if (rbFollowSystem == null) {
        break missingId;
      }

      id = R.id.mode_rb_light;
      RadioButton rbLight = ViewBindings.findChildViewById(rootView, id);
      if (rbLight == null) {
        break missingId;
      }

      id = R.id.theme_mode_dialog_tv_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching the type getRoot returns; another root type
      // throws ClassCastException here.
      return new ThemeModeDialogBinding((LinearLayout) rootView, tvOk, llDark, llFollowSystem,
          llLight, rbDark, rbFollowSystem, rbLight, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
