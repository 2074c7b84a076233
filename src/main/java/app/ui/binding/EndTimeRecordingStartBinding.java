/*
 * Creates or wraps the dialog_end_time_recording_start layout, whose root is a LinearLayout. It
 * exposes a CircleProgressView, an ImageView and four TextViews. The inflate overloads inflate the
 * layout, optionally attach it to a parent and pass it to bind. bind resolves the six children in
 * order; if any is missing it throws a NullPointerException naming that ID, otherwise it returns a
 * binding whose final fields point into that view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.view.CircleProgressView;

public final class EndTimeRecordingStartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleProgressView cpvEndTimeRecord;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView tvDeleteEndTimeRecording;

  @NonNull
  public final TextView tvEndTimeTitle;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvRecordTimeDes;

  public EndTimeRecordingStartBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressView cpvEndTimeRecord, @NonNull ImageView ivCloseDialog,
      @NonNull TextView tvDeleteEndTimeRecording, @NonNull TextView tvEndTimeTitle,
      @NonNull TextView tvRecordTime, @NonNull TextView tvRecordTimeDes) {
    this.rootView = rootView;
    this.cpvEndTimeRecord = cpvEndTimeRecord;
    this.ivCloseDialog = ivCloseDialog;
    this.tvDeleteEndTimeRecording = tvDeleteEndTimeRecording;
    this.tvEndTimeTitle = tvEndTimeTitle;
    this.tvRecordTime = tvRecordTime;
    this.tvRecordTimeDes = tvRecordTimeDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndTimeRecordingStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is detached, and the layout parameters set
    // on its XML root are ignored until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndTimeRecordingStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false; when attachToParent is true, the
    // addView below attaches the root instead, which fails if parent is null.
    View root = inflater.inflate(R.layout.dialog_end_time_recording_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndTimeRecordingStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order and stop at the first failure, so if both
      // cpv_end_time_record and a later view are absent, only cpv_end_time_record is reported.
      id = R.id.cpv_end_time_record;
      CircleProgressView cpvEndTimeRecord = ViewBindings.findChildViewById(rootView, id);
      if (cpvEndTimeRecord == null) {
        break missingId;
      }

      // iv_close_dialog and tv_end_time_title also appear in the dialog_end_time_recording
      // binding; IDs are resolved within each root, so the same names in two layouts do not clash.
      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.tv_delete_end_time_recording;
      TextView tvDeleteEndTimeRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteEndTimeRecording == null) {
        break missingId;
      }

      id = R.id.tv_end_time_title;
      TextView tvEndTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_record_time_des;
      TextView tvRecordTimeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTimeDes == null) {
        break missingId;
      }

      // Reached only when all six views exist; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new EndTimeRecordingStartBinding((LinearLayout) rootView, cpvEndTimeRecord,
          ivCloseDialog, tvDeleteEndTimeRecording, tvEndTimeTitle, tvRecordTime, tvRecordTimeDes);
    }
    // Reached only through a break. id still holds the last ID tried, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
