/*
 * Binds the activity_img_play layout, whose root RelativeLayout holds a view pager and a nested
 * cover section. The cover's own views are bound by VideoCoverBinding. inflate builds the tree and
 * calls bind, which resolves the cover first and the pager second. On the first id it cannot find,
 * bind throws a NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.screen.ui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImgPlayBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final VideoCoverBinding layoutVideoCover;

  @NonNull
  public final ViewPager2 viewPager;

  public ImgPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoCoverBinding layoutVideoCover, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.layoutVideoCover = layoutVideoCover;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root, which bind later casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_img_play, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgPlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.fragment;
      View layoutVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoCover == null) {
        break missingId;
      }
      // The view under id fragment goes to VideoCoverBinding.bind, which casts it to
      // VideoCoverView; any exception from that call leaves view_pager unchecked.
      VideoCoverBinding binding_layoutVideoCover = VideoCoverBinding.bind(layoutVideoCover);

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ImgPlayBinding((RelativeLayout) rootView, binding_layoutVideoCover, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
