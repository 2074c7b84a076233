/*
 * Wraps the screen recorder permission layout, whose only bound view is its LinearLayout root, so
 * bind performs no child lookups. inflate builds the tree from
 * R.layout.activity_request_screen_recorder_permission and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvaro.screen.ui.R;

public final class RequestScreenRecorderPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public RequestScreenRecorderPermissionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestScreenRecorderPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used and nothing is attached, so parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestScreenRecorderPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_request_screen_recorder_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestScreenRecorderPermissionBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is bind's only null failure, and its
    // message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
    LinearLayout view = (LinearLayout) rootView;
    return new RequestScreenRecorderPermissionBinding(view);
  }
}
