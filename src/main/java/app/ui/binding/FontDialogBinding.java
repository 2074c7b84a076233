/*
 * Creates or wraps the dialog_font layout and exposes a RecyclerView and three TextViews under a
 * ConstraintLayout root. The inflate overloads inflate the layout, attach it when asked, and hand
 * the root to bind. bind finds each child by ID and throws a NullPointerException naming the first
 * one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

public final class FontDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcFont;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  public FontDialogBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rcFont,
      @NonNull TextView title, @NonNull TextView tvNegative, @NonNull TextView tvPositive) {
    this.rootView = rootView;
    this.rcFont = rcFont;
    this.title = title;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the root; the optional addView below
    // does that, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID the exception names: if rc_font and title are both
      // absent, rc_font is reported.
      id = R.id.rc_font;
      RecyclerView rcFont = ViewBindings.findChildViewById(rootView, id);
      if (rcFont == null) {
        break missingId;
      }

      // title, tvNegative and tvPositive use the same ID names as the dialog_delete binding; each
      // lookup runs under its own root, so the two bindings never see each other's views.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      // Only reached when all four children were found; the cast throws ClassCastException for a
      // root that is not a ConstraintLayout.
      return new FontDialogBinding((ConstraintLayout) rootView, rcFont, title, tvNegative, tvPositive);
    }
    // Runs only after a break; id names the lookup that returned null, and getResourceName makes
    // it readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
