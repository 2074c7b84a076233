/*
 * Typed view references for the edit-activity layout: a ConstraintLayout root, also used as
 * container, holding a FragmentContainerView. bind needs only that one child, and if it is absent
 * a NullPointerException names its resource. The two inflate overloads build the layout and then
 * bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.fenvaro.screen.ui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView editHostFragment;

  /**
   * Parameter order is root, editHostFragment, container, unlike the field order. rootView and
   * container always receive the same object from bind.
   */
  public ActivityEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView editHostFragment, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.editHostFragment = editHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID to report it.
    int id;
    missingId: {
      id = R.id.edit_host_fragment;
      FragmentContainerView editHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (editHostFragment == null) {
        break missingId;
      }

      // No lookup is needed for container because it is the root itself, cast to ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ActivityEditBinding((ConstraintLayout) rootView, editHostFragment, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, and the null parent is never used because
    // attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by hand, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
