/*
 * Holds typed references to the views of the dialog_selected_image_video_permission layout. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each required child by
 * id in a fixed order, then either returns a fully filled binding or throws naming the first view
 * it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

public final class PermissionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView tvAllAllow;

  @NonNull
  public final TextView tvNoSelectedOther;

  @NonNull
  public final TextView tvSelectedPhotosVideos;

  @NonNull
  public final TextView tvTitle;

  public PermissionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTip,
      @NonNull TextView tvAllAllow, @NonNull TextView tvNoSelectedOther,
      @NonNull TextView tvSelectedPhotosVideos, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTip = ivTip;
    this.tvAllAllow = tvAllAllow;
    this.tvNoSelectedOther = tvNoSelectedOther;
    this.tvSelectedPhotosVideos = tvSelectedPhotosVideos;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater derive the root's layout params from
    // parent. The actual attach happens only through the addView below, when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_selected_image_video_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block past the return, so only the first missing id in
    // lookup order is reported. For example, a layout lacking tv_all_allow stops there, and
    // tv_no_selected_other is never searched.
    missingId: {
      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tv_all_allow;
      TextView tvAllAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllAllow == null) {
        break missingId;
      }

      id = R.id.tv_no_selected_other;
      TextView tvNoSelectedOther = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSelectedOther == null) {
        break missingId;
      }

      id = R.id.tv_selected_photos_videos;
      TextView tvSelectedPhotosVideos = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPhotosVideos == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root of the bound view must be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all five children exist.
      return new PermissionDialogBinding((ConstraintLayout) rootView, ivTip, tvAllAllow,
          tvNoSelectedOther, tvSelectedPhotosVideos, tvTitle);
    }
    // getResourceName expands the int id into its package:id/entry name, so a missing tv_title
    // yields a message ending in :id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
