/*
 * Creates or wraps the dialog_mark_size layout and exposes a SeekBar, an ImageView and four
 * TextViews under a ConstraintLayout root. Both inflate overloads end in bind after optionally
 * attaching the root to a parent. bind resolves the six children in a fixed order; a missing one
 * stops it with a NullPointerException naming that ID, and only a complete set produces a binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

public final class MarkSizeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final SeekBar sbFontSize;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvSeekSize;

  public MarkSizeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogTitle, @NonNull ImageView ivConfirm, @NonNull SeekBar sbFontSize,
      @NonNull TextView tvMax, @NonNull TextView tvMin, @NonNull TextView tvSeekSize) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.ivConfirm = ivConfirm;
    this.sbFontSize = sbFontSize;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvSeekSize = tvSeekSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkSizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned detached, and the layout
    // parameters from its XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkSizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Attaching is done by addView on the next
    // line, so passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_mark_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkSizeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is stored in id before its lookup. If dialog_title is present but sb_font_size is
      // not, the break happens at the third step and the message names sb_font_size.
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      // sbFontSize is typed as android.widget.SeekBar, so the view with this ID in the layout must
      // be a SeekBar or a subclass of it.
      id = R.id.sb_font_size;
      SeekBar sbFontSize = ViewBindings.findChildViewById(rootView, id);
      if (sbFontSize == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_seek_size;
      TextView tvSeekSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekSize == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new MarkSizeDialogBinding((ConstraintLayout) rootView, dialogTitle, ivConfirm,
          sbFontSize, tvMax, tvMin, tvSeekSize);
    }
    // Runs only after a break; getResourceName gives the readable name of the ID that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
