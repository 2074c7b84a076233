/*
 * Binds the video play item layout: a RelativeLayout root containing a cover sub-tree and a
 * SimpleVideoView. bind first finds R.id.cover_layout and binds it through
 * VideoCoverBinding2.bind, then looks up R.id.simpleVideoView, so failures are reported in that
 * order. inflate builds the tree from R.layout.fragment_video_play before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.view.SimpleVideoView;

public final class VideoPlayItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final VideoCoverBinding2 coverLayout;

  @NonNull
  public final SimpleVideoView videoView;

  public VideoPlayItemBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoCoverBinding2 coverLayout, @NonNull SimpleVideoView videoView) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover_layout;
      View coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }
      // The view under R.id.cover_layout must itself be a VideoCoverView with all of
      // VideoCoverBinding2's children. If one of those is missing, this call throws its own
      // NullPointerException naming that inner ID, and simpleVideoView is never looked up.
      VideoCoverBinding2 binding_coverLayout = VideoCoverBinding2.bind(coverLayout);

      id = R.id.simpleVideoView;
      SimpleVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout. The cover is stored as its binding, not
      // as a view.
      return new VideoPlayItemBinding((RelativeLayout) rootView, binding_coverLayout, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
