/*
 * Typed view references for an empty-state layout whose root is a ConstraintLayout. bind looks up
 * each required child by ID and uses the root itself as container. The first lookup that fails
 * aborts construction with a NullPointerException naming the missing resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.screen.ui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvNoDate;

  /**
   * Parameter order differs from field order, with ivEmpty coming before container; bind passes
   * the root for both rootView and container.
   */
  public EmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull ConstraintLayout container, @NonNull TextView tvNoDate) {
    this.rootView = rootView;
    this.container = container;
    this.ivEmpty = ivEmpty;
    this.tvNoDate = tvNoDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID to report it.
    int id;
    // id is written before each search, so it still holds the failed ID at the error path. A
    // successful bind returns from inside this block, so the code after it runs only on failure.
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_no_date;
      TextView tvNoDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDate == null) {
        break missingId;
      }

      return new EmptyStateBinding((ConstraintLayout) rootView, ivEmpty, container, tvNoDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
