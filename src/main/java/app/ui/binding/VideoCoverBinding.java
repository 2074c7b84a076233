/*
 * Binds a cover section whose root is a VideoCoverView, holding an ad container, a bottom bar and
 * a top section bound by DetailSelectionBinding. There is no inflate method, so a caller passes an
 * already inflated view to bind, as ImgPlayBinding.bind does. bind looks up the children and
 * throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.view.VideoCoverView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * rootView and videoCover refer to the same VideoCoverView, so either field reaches the root.
 */
public final class VideoCoverBinding implements ViewBinding {
  @NonNull
  public final VideoCoverView rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final VideoCoverView videoCover;

  @NonNull
  public final DetailSelectionBinding topLayout;

  /**
   * Stores the arguments unchecked; bind passes rootView for both rootView and videoCover.
   */
  public VideoCoverBinding(@NonNull VideoCoverView rootView, @NonNull FrameLayout adLayout,
      @NonNull ConstraintLayout bottomLayout, @NonNull VideoCoverView videoCover,
      @NonNull DetailSelectionBinding topLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bottomLayout = bottomLayout;
    this.videoCover = videoCover;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public VideoCoverView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCoverBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.adLayout;
      // The cast comes before the null check, so a view of another class under adLayout throws
      // ClassCastException rather than the missing-view error.
      FrameLayout adLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own view is taken by a cast
      // instead; a root of another class throws ClassCastException.
      VideoCoverView videoCover = (VideoCoverView) rootView;

      id = R.id.title;
      // The top section is found under the id title, though its field is named topLayout.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Wrapped only after the null check, so DetailSelectionBinding.bind never gets null; its
      // exceptions pass out of this method unchanged.
      DetailSelectionBinding binding_topLayout = DetailSelectionBinding.bind(topLayout);

      return new VideoCoverBinding((VideoCoverView) rootView, adLayout, bottomLayout, videoCover,
          binding_topLayout);
    }
    // Reached only by a break, with id holding the id whose lookup returned null; getResourceName
    // renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
