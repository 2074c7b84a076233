/*
 * Holds direct references to the views of the dialog_camera_setting layout so callers can reach
 * them without repeated lookups. The inflate methods turn the layout resource into a view tree and
 * pass its root to bind. bind finds each required child by id, checks that each one is present,
 * and builds one immutable holder. A missing child stops binding with a NullPointerException that
 * names the resource, so a half-filled instance is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

/**
 * All fields are final and set once in the constructor. The holder keeps no other state and does
 * not track later changes to the view tree.
 */
public final class CameraSettingBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CheckBox cbRectangle;

    public final CheckBox cbRound;

    /**
     * Points at the same ConstraintLayout as rootView, because bind passes the cast root for both
     * arguments.
     */
    public final ConstraintLayout rootAlias;

    public final ImageView ivCameraClose;

    public final RecyclerView recyclerCameraEffect;

    public final TextView tvCameraEffect;

    public final TextView tvCameraShape;

    public final TextView tvCameraTitle;

    public final TextView tvRectangle;

    public final TextView tvRound;

    /**
     * Stores the views as given, with no null checks; only the path through bind guarantees that
     * every argument is non-null.
     */
    public CameraSettingBinding(ConstraintLayout rootView, CheckBox cbRectangle, CheckBox cbRound,
            ConstraintLayout rootAlias, ImageView ivCameraClose, RecyclerView recyclerCameraEffect,
            TextView tvCameraEffect, TextView tvCameraShape, TextView tvCameraTitle,
            TextView tvRectangle, TextView tvRound) {
        this.rootView = rootView;

        this.cbRectangle = cbRectangle;
        this.cbRound = cbRound;
        this.rootAlias = rootAlias;
        this.ivCameraClose = ivCameraClose;
        this.recyclerCameraEffect = recyclerCameraEffect;
        this.tvCameraEffect = tvCameraEffect;
        this.tvCameraShape = tvCameraShape;
        this.tvCameraTitle = tvCameraTitle;
        this.tvRectangle = tvRectangle;
        this.tvRound = tvRound;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }


    @NonNull
    public static CameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraSettingBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater uses parent only to build the
        // root's layout params, and addView does the attaching. When attachToParent is true,
        // parent must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_camera_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a child is missing the exception is thrown with the root
        // already added to the parent.
        return bind(root);
    }

    @NonNull
    public static CameraSettingBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id before searching. A null result breaks out of this labeled block
        // and skips the constructor, so the code after the block knows which id failed.
        missingId: {
            id = R.id.cb_rectangle;
            // findChildViewById searches only the descendants of rootView, not the root itself.
            // Its generic result is cast to CheckBox at this assignment, so a view of another
            // class under this id throws ClassCastException.
            CheckBox cbRectangle = ViewBindings.findChildViewById(rootView, id);
            if (cbRectangle == null) {
                break missingId;
            }

            id = R.id.cb_round;
            CheckBox cbRound = ViewBindings.findChildViewById(rootView, id);
            if (cbRound == null) {
                break missingId;
            }

            // The root cast comes only after both checkbox lookups succeed. If one of those
            // children is missing, the missing-view exception wins, even when the root is not a
            // ConstraintLayout; otherwise a wrong root class throws ClassCastException here.
            ConstraintLayout rootView1 = (ConstraintLayout) rootView;

            id = R.id.iv_camera_close;
            ImageView ivCameraClose = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraClose == null) {
                break missingId;
            }

            id = R.id.recycler_camera_effect;
            RecyclerView recyclerCameraEffect = ViewBindings.findChildViewById(rootView, id);
            if (recyclerCameraEffect == null) {
                break missingId;
            }

            id = R.id.tv_camera_effect;
            TextView tvCameraEffect = ViewBindings.findChildViewById(rootView, id);
            if (tvCameraEffect == null) {
                break missingId;
            }

            id = R.id.tv_camera_shape;
            TextView tvCameraShape = ViewBindings.findChildViewById(rootView, id);
            if (tvCameraShape == null) {
                break missingId;
            }

            id = R.id.tv_camera_title;
            TextView tvCameraTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCameraTitle == null) {
                break missingId;
            }

            id = R.id.tv_rectangle;
            TextView tvRectangle = ViewBindings.findChildViewById(rootView, id);
            if (tvRectangle == null) {
                break missingId;
            }

            id = R.id.tv_round;
            TextView tvRound = ViewBindings.findChildViewById(rootView, id);
            if (tvRound == null) {
                break missingId;
            }

            // rootView1 fills both the rootView and rootAlias slots, so those two fields refer to
            // one object.
            return new CameraSettingBinding(rootView1, cbRectangle, cbRound, rootView1,
                    ivCameraClose, recyclerCameraEffect, tvCameraEffect, tvCameraShape, tvCameraTitle,
                    tvRectangle, tvRound);
        }
        // getResourceName gives the full package:type/entry name of the failed id; for example, if
        // only tv_round is missing, the message ends in id/tv_round.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
