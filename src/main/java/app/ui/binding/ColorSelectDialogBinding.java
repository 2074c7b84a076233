/*
 * Gives callers typed, ready-made references to the views of the dialog_color_select layout, so no
 * other code repeats id lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds twelve children by id in a fixed order and builds the binding only when every
 * one is present. Otherwise it throws an exception that names the first absent id. The root must
 * be a ConstraintLayout, since bind casts it after the lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.view.ColorSelectView;

/**
 * The field references are final, so a binding points at the same views for its whole life; the
 * views themselves stay mutable.
 */
public final class ColorSelectDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View dividerView;

  @NonNull
  public final SeekBar gradientAlphaSeekBar;

  @NonNull
  public final SeekBar gradientColorSeekBar;

  @NonNull
  public final ColorSelectView colorSelectView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView okButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final SeekBar alphaSeekBar;

  @NonNull
  public final ConstraintLayout selectColorLayout1;

  @NonNull
  public final ConstraintLayout selectColorLayout2;

  @NonNull
  public final TextView titleText;

  /**
   * Stores each argument unchecked; only bind guarantees the views are non-null and come from one
   * inflated tree.
   */
  public ColorSelectDialogBinding(@NonNull ConstraintLayout root, @NonNull View dividerView,
      @NonNull SeekBar gradientAlphaSeekBar, @NonNull SeekBar gradientColorSeekBar,
      @NonNull ColorSelectView colorSelectView, @NonNull ImageView cancelButton,
      @NonNull ImageView okButton, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull SeekBar alphaSeekBar,
      @NonNull ConstraintLayout selectColorLayout1, @NonNull ConstraintLayout selectColorLayout2,
      @NonNull TextView titleText) {
    this.root = root;
    this.dividerView = dividerView;
    this.gradientAlphaSeekBar = gradientAlphaSeekBar;
    this.gradientColorSeekBar = gradientColorSeekBar;
    this.colorSelectView = colorSelectView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.alphaSeekBar = alphaSeekBar;
    this.selectColorLayout1 = selectColorLayout1;
    this.selectColorLayout2 = selectColorLayout2;
    this.titleText = titleText;
  }

  /**
   * Returns the exact view that bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent and no attach, so the inflated root gets no layout params from a parent, and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ColorSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so inflate returns the layout's own
    // root rather than the parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_color_select, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorSelectDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any break skips the constructor call and falls through to the throw, with id still holding
    // the lookup that failed.
    missingId: {
      // Order only decides which id gets reported: if divider_color and sb_alpha were both absent,
      // the message names divider_color because it is checked first.
      id = R.id.divider_color;
      // The generic result is cast to the declared type at assignment, so a view with this id but
      // another class throws ClassCastException here instead of reaching the null check.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.gradient_alpha;
      SeekBar gradientAlphaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (gradientAlphaSeekBar == null) {
        break missingId;
      }

      id = R.id.gradient_color;
      SeekBar gradientColorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (gradientColorSeekBar == null) {
        break missingId;
      }

      id = R.id.gradient_color_select;
      ColorSelectView colorSelectView = ViewBindings.findChildViewById(rootView, id);
      if (colorSelectView == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.sb_alpha;
      SeekBar alphaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaSeekBar == null) {
        break missingId;
      }

      id = R.id.select_color_1;
      ConstraintLayout selectColorLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (selectColorLayout1 == null) {
        break missingId;
      }

      id = R.id.select_color_2;
      ConstraintLayout selectColorLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (selectColorLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast runs only after all twelve lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException, not with the missing-view message.
      return new ColorSelectDialogBinding((ConstraintLayout) rootView, dividerView,
          gradientAlphaSeekBar, gradientColorSeekBar, colorSelectView, cancelButton, okButton,
          recyclerView, secondRecyclerView, alphaSeekBar, selectColorLayout1, selectColorLayout2,
          titleText);
    }
    // getResourceName returns the package:type/entry form. For example, if sb_alpha is absent,
    // eight lookups pass, the ninth breaks, and the name ends in id/sb_alpha.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent id reaches the caller as a NullPointerException carrying that full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
