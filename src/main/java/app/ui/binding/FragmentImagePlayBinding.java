/*
 * Typed view references for the image-play fragment layout: a RelativeLayout root holding one
 * PhotoView. bind fetches that single view by ID and throws a NullPointerException naming the
 * resource if it is absent. inflate builds the layout and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvaro.screen.ui.R;
import com.github.chrisbanes.photoview.PhotoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentImagePlayBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PhotoView simpleImageView;

  public FragmentImagePlayBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView simpleImageView) {
    this.rootView = rootView;
    this.simpleImageView = simpleImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagePlayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID to report it.
    int id;
    missingId: {
      id = R.id.simpleImageView;
      PhotoView simpleImageView = ViewBindings.findChildViewById(rootView, id);
      if (simpleImageView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after the child
      // lookup has already succeeded.
      return new FragmentImagePlayBinding((RelativeLayout) rootView, simpleImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentImagePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching, if requested, is done by hand, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_image_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
