/*
 * Holds typed references to the children of an already inflated options layout whose root is a
 * ConstraintLayout: four ImageViews, four LinearLayouts, two TextViews and one plain View. Only
 * bind is offered, so the caller must inflate the layout itself and pass its root in. bind looks
 * up every child by ID, hands them all to the constructor in one call, and throws a
 * NullPointerException naming the first ID it cannot find. Every field is final and set once, so a
 * binding stays tied to the tree it was built from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

public final class CheckOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck10;

  @NonNull
  public final ImageView ivCheck3;

  @NonNull
  public final ImageView ivCheck5;

  @NonNull
  public final ImageView ivCheckOff;

  @NonNull
  public final LinearLayout layout10;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout layout5;

  @NonNull
  public final LinearLayout layoutOff;

  @NonNull
  public final TextView tvInfoOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  public CheckOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck10,
      @NonNull ImageView ivCheck3, @NonNull ImageView ivCheck5, @NonNull ImageView ivCheckOff,
      @NonNull LinearLayout layout10, @NonNull LinearLayout layout3, @NonNull LinearLayout layout5,
      @NonNull LinearLayout layoutOff, @NonNull TextView tvInfoOk, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    // The constructor only stores what it is given; @NonNull is an annotation and does not check
    // anything at runtime, so a direct caller passing null gets a binding with a null field.
    this.rootView = rootView;
    this.ivCheck10 = ivCheck10;
    this.ivCheck3 = ivCheck3;
    this.ivCheck5 = ivCheck5;
    this.ivCheckOff = ivCheckOff;
    this.layout10 = layout10;
    this.layout3 = layout3;
    this.layout5 = layout5;
    this.layoutOff = layoutOff;
    this.tvInfoOk = tvInfoOk;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckOptionsBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so when a check fails and breaks out of
    // the labeled block, the code after it can still tell which view was absent.
    int id;
    missingId: {
      id = R.id.iv_check_10;
      // findChildViewById searches the descendants of rootView, not rootView itself, so each
      // required view must sit inside the root.
      ImageView ivCheck10 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck10 == null) {
        break missingId;
      }

      id = R.id.iv_check_3;
      ImageView ivCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck3 == null) {
        break missingId;
      }

      id = R.id.iv_check_5;
      ImageView ivCheck5 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck5 == null) {
        break missingId;
      }

      id = R.id.iv_check_off;
      ImageView ivCheckOff = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckOff == null) {
        break missingId;
      }

      id = R.id.layout_10;
      LinearLayout layout10 = ViewBindings.findChildViewById(rootView, id);
      if (layout10 == null) {
        break missingId;
      }

      id = R.id.layout_3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layout_5;
      LinearLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = R.id.layout_off;
      LinearLayout layoutOff = ViewBindings.findChildViewById(rootView, id);
      if (layoutOff == null) {
        break missingId;
      }

      id = R.id.tvInfoOk;
      TextView tvInfoOk = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new CheckOptionsBinding((ConstraintLayout) rootView, ivCheck10, ivCheck3, ivCheck5,
          ivCheckOff, layout10, layout3, layout5, layoutOff, tvInfoOk, tvTitle, viewLine);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so the message shows, for example, the tvTitle entry rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
