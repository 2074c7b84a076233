/*
 * Binds the layout_float_text layout, whose only required child is one TextView, to a holder
 * object. inflate produces the root and calls bind. bind looks up the child and fails with a
 * NullPointerException naming the id if the child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

/**
 * No method here carries nullness annotations, yet the same rules hold as in the annotated
 * holders: bind never returns null, and parent must be non-null to attach.
 */
public final class FloatTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView tvFloatText;

    public FloatTextBinding(ConstraintLayout rootView, TextView tvFloatText) {
        this.rootView = rootView;
        this.tvFloatText = tvFloatText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FloatTextBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FloatTextBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops the inflater from attaching; the explicit addView below does that
        // step only when asked.
        View root = inflater.inflate(R.layout.layout_float_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FloatTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_float_text;
            TextView tvFloatText = ViewBindings.findChildViewById(rootView, id);
            if (tvFloatText == null) {
                break missingId;
            }

            // The root is cast only after the child is found, so a non-ConstraintLayout root with
            // a missing child reports the missing id rather than a ClassCastException.
            return new FloatTextBinding((ConstraintLayout) rootView, tvFloatText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, ending in id/tv_float_text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
