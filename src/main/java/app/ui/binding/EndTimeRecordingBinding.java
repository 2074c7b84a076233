/*
 * Creates or wraps the dialog_end_time_recording layout, whose root is a LinearLayout. It exposes
 * three PickerViews, an ImageView and three TextViews. Either inflate overload inflates the
 * layout, adds it to the parent when asked, and then calls bind. bind fetches every child by ID in
 * a fixed order; the first one it cannot find ends the search with a NullPointerException naming
 * that ID, and a binding is only built when all seven are found.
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
import com.fenvaro.screen.ui.view.PickerView;

public final class EndTimeRecordingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final PickerView pvHour;

  @NonNull
  public final PickerView pvMinute;

  @NonNull
  public final PickerView pvSeconds;

  @NonNull
  public final TextView tvEndTimeTitle;

  @NonNull
  public final TextView tvStartRecord;

  @NonNull
  public final TextView tvTime;

  public EndTimeRecordingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloseDialog, @NonNull PickerView pvHour, @NonNull PickerView pvMinute,
      @NonNull PickerView pvSeconds, @NonNull TextView tvEndTimeTitle,
      @NonNull TextView tvStartRecord, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivCloseDialog = ivCloseDialog;
    this.pvHour = pvHour;
    this.pvMinute = pvMinute;
    this.pvSeconds = pvSeconds;
    this.tvEndTimeTitle = tvEndTimeTitle;
    this.tvStartRecord = tvStartRecord;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndTimeRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not placed in any parent, and the caller
    // is expected to attach it, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndTimeRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so the parent is used only for layout parameters; the
    // attach happens in the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_end_time_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndTimeRecordingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still identifies the child that was
      // absent when the exception message is built.
      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      // The three PickerView fields come from pv_hour, pv_minute and pv_seconds; the lookup only
      // finds them if their views in the layout are PickerView instances.
      id = R.id.pv_hour;
      PickerView pvHour = ViewBindings.findChildViewById(rootView, id);
      if (pvHour == null) {
        break missingId;
      }

      id = R.id.pv_minute;
      PickerView pvMinute = ViewBindings.findChildViewById(rootView, id);
      if (pvMinute == null) {
        break missingId;
      }

      id = R.id.pv_seconds;
      PickerView pvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (pvSeconds == null) {
        break missingId;
      }

      id = R.id.tv_end_time_title;
      TextView tvEndTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_record;
      TextView tvStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRecord == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new EndTimeRecordingBinding((LinearLayout) rootView, ivCloseDialog, pvHour, pvMinute,
          pvSeconds, tvEndTimeTitle, tvStartRecord, tvTime);
    }
    // Runs only after a break. getResourceName converts the numeric ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
