/*
 * Binds the fragment_record_video layout: a root RelativeLayout with a progress bar, a recycler
 * view, a plain view and an empty-state section wrapped by EmptyStateBinding. inflate requires a
 * parent argument and a flag, builds the tree unattached, optionally adds it to that parent, and
 * hands the root to bind. bind resolves the ids in a fixed order. It raises a NullPointerException
 * with the resource name of the first id that is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.screen.ui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecordVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View contentView;

  @NonNull
  public final EmptyStateBinding emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The argument order differs from the field order, and bind's call follows this signature, so
   * reordering one means reordering the other.
   */
  public RecordVideoBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull View contentView,
      @NonNull EmptyStateBinding emptyView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself rather than the parent, which
    // bind needs for its RelativeLayout cast.
    View root = inflater.inflate(R.layout.fragment_record_video, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each null result breaks here to the throw with id still set to the id just searched, so the
    // earliest missing id in this order is the one reported.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view;
      // The view under id view is kept as a plain View in contentView, so any class is accepted.
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.vsEmptyView;
      View vsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (vsEmptyView == null) {
        break missingId;
      }
      // The empty-state view is wrapped only after its null check, so EmptyStateBinding.bind never
      // receives null; its exceptions propagate unchanged.
      EmptyStateBinding binding_emptyView = EmptyStateBinding.bind(vsEmptyView);

      return new RecordVideoBinding((RelativeLayout) rootView, progressBar, recyclerView,
          contentView, binding_emptyView);
    }
    // getResourceName turns the integer id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
