/*
 * Gives typed access to a ConstraintLayout-rooted layout that holds image buttons, a check box,
 * two text views and a plain view. Only bind is offered, so the layout must be inflated elsewhere
 * and its root passed in. bind looks up ten children by id in a fixed order. It returns a binding
 * that holds all of them, or throws for the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

/**
 * Holds final references to the root and its ten children, all fixed at construction.
 */
public final class DetailSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView castButton;

  @NonNull
  public final ImageView backButton;

  /**
   * The field types must match the classes in the layout, because bind assigns each lookup to
   * these exact types.
   */
  @NonNull
  public final AppCompatCheckBox checkBox;

  /**
   * deleteButton and restoreButton are AppCompatImageView, while the other buttons are plain
   * ImageView.
   */
  @NonNull
  public final AppCompatImageView deleteButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final AppCompatImageView restoreButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView selectTitle;

  @NonNull
  public final TextView selectAllTitle;

  @NonNull
  public final View attachView;

  /**
   * Stores the arguments as given; the order must match the call in bind, where several ImageView
   * parameters sit side by side and a swap would still compile.
   */
  public DetailSelectionBinding(@NonNull ConstraintLayout root, @NonNull ImageView castButton,
      @NonNull ImageView backButton, @NonNull AppCompatCheckBox checkBox,
      @NonNull AppCompatImageView deleteButton, @NonNull ImageView moreButton,
      @NonNull AppCompatImageView restoreButton, @NonNull ImageView shareButton,
      @NonNull TextView selectTitle, @NonNull TextView selectAllTitle, @NonNull View attachView) {
    this.root = root;
    this.castButton = castButton;
    this.backButton = backButton;
    this.checkBox = checkBox;
    this.deleteButton = deleteButton;
    this.moreButton = moreButton;
    this.restoreButton = restoreButton;
    this.shareButton = shareButton;
    this.selectTitle = selectTitle;
    this.selectAllTitle = selectAllTitle;
    this.attachView = attachView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The caller owns inflation and must pass a view whose root is a ConstraintLayout containing
   * every id below.
   */
  @NonNull
  public static DetailSelectionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break carries control past the return to the throw, with id set to the failed lookup.
    missingId: {
      id = R.id.detail_iv_cast;
      ImageView castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.ivRestore;
      AppCompatImageView restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tvSelectTitle;
      TextView selectTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectTitle_all;
      TextView selectAllTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectAllTitle == null) {
        break missingId;
      }

      id = R.id.view_attach;
      View attachView = ViewBindings.findChildViewById(rootView, id);
      if (attachView == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a wrong root type surfaces as
      // ClassCastException.
      return new DetailSelectionBinding((ConstraintLayout) rootView, castButton, backButton,
          checkBox, deleteButton, moreButton, restoreButton, shareButton, selectTitle, selectAllTitle,
          attachView);
    }
    // For example, if ivDelete is absent, castButton, backButton and checkBox are found first, the
    // fourth lookup breaks, and the reported name ends in id/ivDelete.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view's full resource name reaches the caller inside a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
