/*
 * Binds a view tree whose root is a VideoCoverView, with six child lookups and one nested binding
 * for the play title. There is only bind, no inflate, so it works on a tree that already exists;
 * VideoPlayItemBinding, for example, applies it to a child it has found. bind checks each ID in
 * order and throws a NullPointerException naming the first missing one. The view found at
 * R.id.playTitle is passed to DetailSelectionBinding.bind and stored as that binding rather than
 * as a view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.view.VideoCoverView;

public final class VideoCoverBinding2 implements ViewBinding {
  @NonNull
  public final VideoCoverView rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final DetailSelectionBinding playTitle;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final TextView startTimeText;

  /**
   * Refers to the same VideoCoverView object as rootView, since both come from casting the root in
   * bind.
   */
  @NonNull
  public final VideoCoverView coverView;

  public VideoCoverBinding2(@NonNull VideoCoverView rootView, @NonNull FrameLayout adLayout,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView playButton,
      @NonNull DetailSelectionBinding playTitle, @NonNull SeekBar seekBar,
      @NonNull TextView endTimeText, @NonNull TextView startTimeText,
      @NonNull VideoCoverView coverView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bottomLayout = bottomLayout;
    this.playButton = playButton;
    this.playTitle = playTitle;
    this.seekBar = seekBar;
    this.endTimeText = endTimeText;
    this.startTimeText = startTimeText;
    this.coverView = coverView;
  }

  @Override
  @NonNull
  public VideoCoverView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCoverBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playTitle;
      // Looked up as a plain View so it can be passed to DetailSelectionBinding.bind, which runs
      // only after this null check passes.
      View playTitle = ViewBindings.findChildViewById(rootView, id);
      if (playTitle == null) {
        break missingId;
      }
      // id is not changed by this call, so the error message below can only name an ID that this
      // method looked up itself.
      DetailSelectionBinding binding_playTitle = DetailSelectionBinding.bind(playTitle);

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      // Casts the same root passed as the first constructor argument. If the root is not a
      // VideoCoverView, the ClassCastException is thrown here.
      VideoCoverView coverView = (VideoCoverView) rootView;

      return new VideoCoverBinding2((VideoCoverView) rootView, adLayout, bottomLayout, playButton,
          binding_playTitle, seekBar, endTimeText, startTimeText, coverView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
