/*
 * Holds the views of a layout with a RelativeLayout root, including a selection header and a
 * VipSaleBannerView. Only bind is provided, so callers must already have the inflated view tree
 * and pass its root in. bind casts the root, then looks up each required child in a fixed order.
 * It either returns a fully filled holder or throws a NullPointerException naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.view.VipSaleBannerView;

public final class MainBinding2 implements ViewBinding {
    public final RelativeLayout rootView;

    /**
     * Same object as rootView, because bind passes the cast root twice.
     */
    public final RelativeLayout rootAlias;

    public final AppCompatImageView ivDelete;

    public final AppCompatImageView ivSelectAll;

    public final AppCompatImageView ivSelectClose;

    public final AppCompatImageView ivShare;

    /**
     * Filled from the main_iv_end_time_recording id, whose name differs from the field's, so a
     * search by field name will not find the lookup.
     */
    public final AppCompatImageView ivEndTimeRecording;

    public final RelativeLayout rlAppTitle;

    public final RelativeLayout rlSelectTitle;

    public final TextView tvSelectTitle;

    public final TextView tvSelectTitleAll;

    /**
     * The layout must declare VipSaleBannerView or a subclass under vip_banner, or the assignment
     * in bind throws ClassCastException.
     */
    public final VipSaleBannerView vipBanner;

    /**
     * Assigns each argument as given, without null checks.
     */
    public MainBinding2(RelativeLayout rootView, RelativeLayout rootAlias,
            AppCompatImageView ivDelete, AppCompatImageView ivSelectAll,
            AppCompatImageView ivSelectClose, AppCompatImageView ivShare,
            AppCompatImageView ivEndTimeRecording, RelativeLayout rlAppTitle,
            RelativeLayout rlSelectTitle, TextView tvSelectTitle, TextView tvSelectTitleAll,
            VipSaleBannerView vipBanner) {
        this.rootView = rootView;
        this.rootAlias = rootAlias;
        this.ivDelete = ivDelete;
        this.ivSelectAll = ivSelectAll;
        this.ivSelectClose = ivSelectClose;
        this.ivShare = ivShare;
        this.ivEndTimeRecording = ivEndTimeRecording;
        this.rlAppTitle = rlAppTitle;
        this.rlSelectTitle = rlSelectTitle;
        this.tvSelectTitle = tvSelectTitle;
        this.tvSelectTitleAll = tvSelectTitleAll;
        this.vipBanner = vipBanner;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only factory for the holder; there is no inflate overload.
     */
    @NonNull
    public static MainBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of the wrong class fails with
            // ClassCastException even when every child exists.
            RelativeLayout rootView1 = (RelativeLayout) rootView;

            id = R.id.iv_delete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            // Lookups run in field order and the first null stops the search, so only the earliest
            // missing id is ever reported.
            id = R.id.ivSelectAll;
            AppCompatImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.ivSelectClose;
            AppCompatImageView ivSelectClose = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectClose == null) {
                break missingId;
            }

            id = R.id.iv_share;
            AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.main_iv_end_time_recording;
            AppCompatImageView ivEndTimeRecording = ViewBindings.findChildViewById(rootView, id);
            if (ivEndTimeRecording == null) {
                break missingId;
            }

            id = R.id.rl_app_title;
            RelativeLayout rlAppTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlAppTitle == null) {
                break missingId;
            }

            id = R.id.rl_select_title;
            RelativeLayout rlSelectTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlSelectTitle == null) {
                break missingId;
            }

            id = R.id.tvSelectTitle;
            TextView tvSelectTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectTitle == null) {
                break missingId;
            }

            id = R.id.tvSelectTitle_all;
            TextView tvSelectTitleAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectTitleAll == null) {
                break missingId;
            }

            id = R.id.vip_banner;
            VipSaleBannerView vipBanner = ViewBindings.findChildViewById(rootView, id);
            if (vipBanner == null) {
                break missingId;
            }

            // The root is passed as both of the first two arguments, filling rootView and
            // rootAlias.
            return new MainBinding2(rootView1, rootView1, ivDelete, ivSelectAll, ivSelectClose,
                    ivShare, ivEndTimeRecording, rlAppTitle, rlSelectTitle, tvSelectTitle,
                    tvSelectTitleAll, vipBanner);
        }
        // id still holds the value set just before the failed lookup; for example, if ivShare is
        // missing but the three views before it exist, the message names iv_share.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
