/*
 * Binds a ConstraintLayout-rooted layout to fields for two image buttons, two inner constraint
 * layouts, a RelativeLayout, two text views and a plain view. bind resolves eight children by id
 * in order. It reuses the root itself as contentLayout rather than looking it up, and any missing
 * id ends in an exception naming it. There is no inflate method, so callers inflate the layout
 * themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

/**
 * Every field is final, and two of them, root and contentLayout, refer to the same view.
 */
public final class RecordingBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView recordingPauseButton;

  @NonNull
  public final ImageView stopRecordingButton;

  @NonNull
  public final ConstraintLayout flagLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * The same object as root, because bind passes rootView for both; changes made through either
   * reference reach one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout switchLayout;

  @NonNull
  public final TextView flagText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View flagView;

  /**
   * Stores the arguments unchecked; bind supplies the same view as both root and contentLayout.
   */
  public RecordingBarBinding(@NonNull ConstraintLayout root, @NonNull ImageView recordingPauseButton,
      @NonNull ImageView stopRecordingButton, @NonNull ConstraintLayout flagLayout,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull RelativeLayout switchLayout, @NonNull TextView flagText, @NonNull TextView timeText,
      @NonNull View flagView) {
    this.root = root;
    this.recordingPauseButton = recordingPauseButton;
    this.stopRecordingButton = stopRecordingButton;
    this.flagLayout = flagLayout;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.switchLayout = switchLayout;
    this.flagText = flagText;
    this.timeText = timeText;
    this.flagView = flagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The caller must pass a view whose root is a ConstraintLayout holding all eight ids below.
   */
  @NonNull
  public static RecordingBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break skips the constructor call and reaches the throw, with id set to the failed lookup.
    missingId: {
      id = R.id.iv_recording_pause;
      ImageView recordingPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (recordingPauseButton == null) {
        break missingId;
      }

      id = R.id.iv_stop_recording;
      ImageView stopRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (stopRecordingButton == null) {
        break missingId;
      }

      id = R.id.layout_flag_recording;
      ConstraintLayout flagLayout = ViewBindings.findChildViewById(rootView, id);
      if (flagLayout == null) {
        break missingId;
      }

      id = R.id.layout_recording_bottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The cast comes after four lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here even if a later id such as tv_time_recording is also missing; id
      // is left unchanged because no lookup happens.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rlSwitchView_recording;
      RelativeLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.tv_flag_recording;
      TextView flagText = ViewBindings.findChildViewById(rootView, id);
      if (flagText == null) {
        break missingId;
      }

      id = R.id.tv_time_recording;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.view_flag_recording;
      View flagView = ViewBindings.findChildViewById(rootView, id);
      if (flagView == null) {
        break missingId;
      }

      // rootView is passed twice, once as root and once more as contentLayout through the earlier
      // cast.
      return new RecordingBarBinding((ConstraintLayout) rootView, recordingPauseButton,
          stopRecordingButton, flagLayout, bottomLayout, contentLayout, switchLayout, flagText,
          timeText, flagView);
    }
    // For example, if view_flag_recording is absent, seven lookups and the root cast succeed, the
    // last lookup breaks, and the name ends in id/view_flag_recording.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent id reaches the caller as a NullPointerException carrying its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
