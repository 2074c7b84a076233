/*
 * Holds typed references to the views of an already inflated guide layout whose root is a
 * RelativeLayout. It covers four guide TextViews, eight ImageViews, three more TextViews, a plain
 * View and the root itself. Only bind is offered, so the caller must inflate the layout and pass
 * its root in. bind looks up each child by ID in a fixed order and throws a NullPointerException
 * naming the first ID that is absent. rlLayout is not looked up but taken from the root by a cast,
 * so rlLayout and rootView always refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

public final class GuideBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView guideTv1;

  @NonNull
  public final TextView guideTv2;

  @NonNull
  public final TextView guideTv3;

  @NonNull
  public final TextView guideTv4;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivControlBg;

  @NonNull
  public final ImageView ivControlHome;

  @NonNull
  public final ImageView ivControlMain;

  @NonNull
  public final ImageView ivControlSetting;

  @NonNull
  public final ImageView ivControlStart;

  @NonNull
  public final ImageView ivControlStreaming;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView tvControlStreaming;

  @NonNull
  public final TextView tvMainGuideOk;

  @NonNull
  public final TextView tvMainGuideOkCover;

  @NonNull
  public final View view;

  /**
   * Every reference is stored as given. rootView and rlLayout are separate parameters, but bind
   * always passes the same RelativeLayout for both.
   */
  public GuideBinding2(@NonNull RelativeLayout rootView, @NonNull TextView guideTv1,
      @NonNull TextView guideTv2, @NonNull TextView guideTv3, @NonNull TextView guideTv4,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView ivControlBg,
      @NonNull ImageView ivControlHome, @NonNull ImageView ivControlMain,
      @NonNull ImageView ivControlSetting, @NonNull ImageView ivControlStart,
      @NonNull ImageView ivControlStreaming, @NonNull RelativeLayout rlLayout,
      @NonNull TextView tvControlStreaming, @NonNull TextView tvMainGuideOk,
      @NonNull TextView tvMainGuideOkCover, @NonNull View view) {
    this.rootView = rootView;
    this.guideTv1 = guideTv1;
    this.guideTv2 = guideTv2;
    this.guideTv3 = guideTv3;
    this.guideTv4 = guideTv4;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivControlBg = ivControlBg;
    this.ivControlHome = ivControlHome;
    this.ivControlMain = ivControlMain;
    this.ivControlSetting = ivControlSetting;
    this.ivControlStart = ivControlStart;
    this.ivControlStreaming = ivControlStreaming;
    this.rlLayout = rlLayout;
    this.tvControlStreaming = tvControlStreaming;
    this.tvMainGuideOk = tvMainGuideOk;
    this.tvMainGuideOkCover = tvMainGuideOkCover;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideBinding2 bind(@NonNull View rootView) {
    // id holds the ID currently being looked up; a break from any check below leaves it set to the
    // missing view's ID, which the code after the labeled block uses in the message.
    int id;
    missingId: {
      id = R.id.guideTv1;
      // findChildViewById searches only the descendants of rootView, which is why the root's own
      // reference, rlLayout, is obtained by a cast further down rather than by a lookup.
      TextView guideTv1 = ViewBindings.findChildViewById(rootView, id);
      if (guideTv1 == null) {
        break missingId;
      }

      id = R.id.guideTv2;
      TextView guideTv2 = ViewBindings.findChildViewById(rootView, id);
      if (guideTv2 == null) {
        break missingId;
      }

      id = R.id.guideTv3;
      TextView guideTv3 = ViewBindings.findChildViewById(rootView, id);
      if (guideTv3 == null) {
        break missingId;
      }

      id = R.id.guideTv4;
      TextView guideTv4 = ViewBindings.findChildViewById(rootView, id);
      if (guideTv4 == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.ivControlBg;
      ImageView ivControlBg = ViewBindings.findChildViewById(rootView, id);
      if (ivControlBg == null) {
        break missingId;
      }

      id = R.id.ivControlHome;
      ImageView ivControlHome = ViewBindings.findChildViewById(rootView, id);
      if (ivControlHome == null) {
        break missingId;
      }

      id = R.id.ivControlMain;
      ImageView ivControlMain = ViewBindings.findChildViewById(rootView, id);
      if (ivControlMain == null) {
        break missingId;
      }

      id = R.id.ivControlSetting;
      ImageView ivControlSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivControlSetting == null) {
        break missingId;
      }

      id = R.id.ivControlStart;
      ImageView ivControlStart = ViewBindings.findChildViewById(rootView, id);
      if (ivControlStart == null) {
        break missingId;
      }

      id = R.id.ivControlStreaming;
      ImageView ivControlStreaming = ViewBindings.findChildViewById(rootView, id);
      if (ivControlStreaming == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups, so a root that is not a
      // RelativeLayout throws ClassCastException before the last four children are checked. In
      // that case a missing tvControlStreaming is never reported.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      id = R.id.tvControlStreaming;
      TextView tvControlStreaming = ViewBindings.findChildViewById(rootView, id);
      if (tvControlStreaming == null) {
        break missingId;
      }

      id = R.id.tvMainGuideOk;
      TextView tvMainGuideOk = ViewBindings.findChildViewById(rootView, id);
      if (tvMainGuideOk == null) {
        break missingId;
      }

      id = R.id.tvMainGuideOkCover;
      TextView tvMainGuideOkCover = ViewBindings.findChildViewById(rootView, id);
      if (tvMainGuideOkCover == null) {
        break missingId;
      }

      // The ID is named view, the same as the field and local; it is just an ID name, not a
      // reference to the root.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The same rootView is cast again for the first argument and also passed as rlLayout, so
      // both fields share one object.
      return new GuideBinding2((RelativeLayout) rootView, guideTv1, guideTv2, guideTv3, guideTv4,
          iv1, iv2, ivControlBg, ivControlHome, ivControlMain, ivControlSetting, ivControlStart,
          ivControlStreaming, rlLayout, tvControlStreaming, tvMainGuideOk, tvMainGuideOkCover,
          view);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so if, say, ivControlHome is missing, the message names it rather
    // than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
