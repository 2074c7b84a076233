/*
 * Holds typed references to fifteen child views of one ConstraintLayout-rooted layout, including a
 * ProgressBar and two RelativeLayout containers. Callers inflate the layout themselves and pass
 * the root to bind. bind resolves the children by id in a fixed order and returns a binding only
 * when all fifteen are present; otherwise it throws with the first missing id's name. getRoot
 * returns the same root that bind received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

public final class StorageInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivStorageIcon;

  @NonNull
  public final ImageView ivToggle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvPicturePath;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvVideoPath;

  @NonNull
  public final View viewLine;

  public StorageInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivDate, @NonNull ImageView ivInfo, @NonNull ImageView ivStorageIcon,
      @NonNull ImageView ivToggle, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlDate, @NonNull RelativeLayout rlInfo, @NonNull TextView tvLeft,
      @NonNull TextView tvPath, @NonNull TextView tvPicturePath, @NonNull TextView tvTitle,
      @NonNull TextView tvTotal, @NonNull TextView tvVideoPath, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDate = ivDate;
    this.ivInfo = ivInfo;
    this.ivStorageIcon = ivStorageIcon;
    this.ivToggle = ivToggle;
    this.progressBar = progressBar;
    this.rlDate = rlDate;
    this.rlInfo = rlInfo;
    this.tvLeft = tvLeft;
    this.tvPath = tvPath;
    this.tvPicturePath = tvPicturePath;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvVideoPath = tvVideoPath;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When several views are missing, only the earliest in the lookup order below is named; a layout
   * lacking both iv_close and tv_total reports iv_close.
   */
  @NonNull
  public static StorageInfoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Ids here mix naming styles, with ivDate beside iv_close. Each lookup uses the exact
      // resource name shown, so a layout must declare each id with exactly the spelling written
      // here.
      id = R.id.ivDate;
      ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_storage_icon;
      ImageView ivStorageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStorageIcon == null) {
        break missingId;
      }

      id = R.id.iv_toggle;
      ImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      // The generic lookup casts to the variable's type, so a view with id progressBar that is not
      // a ProgressBar throws ClassCastException here rather than being reported as missing.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlDate;
      RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.rlInfo;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_picture_path;
      TextView tvPicturePath = ViewBindings.findChildViewById(rootView, id);
      if (tvPicturePath == null) {
        break missingId;
      }

      // R.id.tvTitle is a different resource from the R.id.tv_title used by other bindings in this
      // package, so the layout must declare this exact id.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_video_path;
      TextView tvVideoPath = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPath == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout happens only after all fifteen lookups succeed, so a
      // wrong root type surfaces as ClassCastException only for an otherwise complete layout.
      return new StorageInfoBinding((ConstraintLayout) rootView, ivClose, ivDate, ivInfo,
          ivStorageIcon, ivToggle, progressBar, rlDate, rlInfo, tvLeft, tvPath, tvPicturePath,
          tvTitle, tvTotal, tvVideoPath, viewLine);
    }
    // After a break, id names the failed lookup; for example, a missing tv_video_path yields a
    // message ending in :id/tv_video_path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
