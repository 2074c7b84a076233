/*
 * Gives typed access to the ConstraintLayout root of the recycle bin screen and its eleven
 * required child views. Both inflate overloads build the tree from R.layout.activity_recycle_bin
 * and pass it to bind; the one-argument form uses no parent and does not attach. bind looks up
 * each child by ID in a fixed order and gathers them into a new instance. It throws a
 * NullPointerException naming the first ID it cannot find, so it never returns a partly bound
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

public final class RecycleBinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton clearButton;

  /**
   * Bound from R.id.cl_select_btn. This container is a separate view from selectButton, which is
   * bound from R.id.iv_select.
   */
  @NonNull
  public final ConstraintLayout selectButtonLayout;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ImageView deleteButton;

  /**
   * Bound from R.id.iv_empty. Like every field here it is non-null once bind returns, whether or
   * not it is currently shown.
   */
  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final ImageView restoreButton;

  @NonNull
  public final AppCompatImageView selectButton;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleText;

  public RecycleBinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton clearButton, @NonNull ConstraintLayout selectButtonLayout,
      @NonNull AppCompatImageView backButton, @NonNull ImageView deleteButton,
      @NonNull AppCompatImageView emptyImage, @NonNull ImageView restoreButton,
      @NonNull AppCompatImageView selectButton, @NonNull ConstraintLayout topLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.selectButtonLayout = selectButtonLayout;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.emptyImage = emptyImage;
    this.restoreButton = restoreButton;
    this.selectButton = selectButton;
    this.topLayout = topLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is safe here because attachToParent is false, so parent is never dereferenced;
    // the root simply gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root rather than parent. A true
    // attachToParent then adds it to parent by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_recycle_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleBinBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. The block
    // cannot end normally, because its last statement returns.
    missingId: {
      id = R.id.btn_clear;
      // findChildViewById returns null when no view has this ID. A view with the ID but of another
      // type fails this typed assignment with a ClassCastException and never reaches the null
      // check.
      AppCompatButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.cl_select_btn;
      ConstraintLayout selectButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectButtonLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.iv_restore;
      ImageView restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new RecycleBinBinding((ConstraintLayout) rootView, clearButton, selectButtonLayout,
          backButton, deleteButton, emptyImage, restoreButton, selectButton, topLayout, progressBar,
          recyclerView, titleText);
    }
    // id still holds the last ID tried. For example, if iv_back is absent, the lookups for
    // btn_clear and cl_select_btn have already passed and the message names iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
