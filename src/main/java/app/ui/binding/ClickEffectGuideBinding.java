/*
 * Typed view references for the click-effect guide layout, rooted in a LinearLayout. inflate
 * builds the layout and hands its root to bind, which fetches all twenty-three required children
 * by ID in a fixed order and passes them to the constructor. If any child is absent, bind stops at
 * the first one and throws a NullPointerException naming its resource, so several missing views
 * are reported one at a time. Beyond getRoot, the instance only stores references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvaro.screen.ui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ClickEffectGuideBinding implements ViewBinding {
  /**
   * The layout root, also returned by getRoot. bind casts the given view to LinearLayout, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * These TextView fields, like ivBack, are bound from IDs that carry a click_effect_ prefix
   * absent from the field names, so renaming an ID means editing bind by hand.
   */
  @NonNull
  public final TextView tvAsusOperation;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvHuaweiOperation;

  @NonNull
  public final TextView tvLgOperation;

  @NonNull
  public final TextView tvMotorolaOperation;

  @NonNull
  public final TextView tvOppoOperation;

  @NonNull
  public final TextView tvPixelOperation;

  @NonNull
  public final TextView tvSamsungOperation;

  @NonNull
  public final TextView tvXiaomiOperation;

  /**
   * The show_touch fields come in numbered pairs bound from matching show_touch_ IDs, and they
   * follow the click_effect_ views in lookup order.
   */
  @NonNull
  public final ImageView showTouchIvNumberOne;

  @NonNull
  public final ImageView showTouchIvNumberTwo;

  @NonNull
  public final ImageView showTouchIvShowOperationOne;

  @NonNull
  public final ImageView showTouchIvShowOperationTwo;

  @NonNull
  public final LinearLayout showTouchLlOperationOne;

  @NonNull
  public final LinearLayout showTouchLlOperationTwo;

  @NonNull
  public final LinearLayout showTouchLlShowOne;

  @NonNull
  public final LinearLayout showTouchLlShowTwo;

  /**
   * The three animation views are held in the order One, Three, Two, and bind and the constructor
   * use that same order, so any new view must be added consistently in all three places.
   */
  @NonNull
  public final LottieAnimationView showTouchLottieOne;

  @NonNull
  public final LottieAnimationView showTouchLottieThree;

  @NonNull
  public final LottieAnimationView showTouchLottieTwo;

  @NonNull
  public final TextView showTouchTvNumberOne;

  @NonNull
  public final TextView showTouchTvNumberTwo;

  /**
   * All children are taken positionally. Because many parameters share a type, swapping two
   * same-typed arguments would still compile but would store the wrong view in a field.
   */
  public ClickEffectGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvAsusOperation, @NonNull TextView tvDes,
      @NonNull TextView tvHuaweiOperation, @NonNull TextView tvLgOperation,
      @NonNull TextView tvMotorolaOperation, @NonNull TextView tvOppoOperation,
      @NonNull TextView tvPixelOperation, @NonNull TextView tvSamsungOperation,
      @NonNull TextView tvXiaomiOperation, @NonNull ImageView showTouchIvNumberOne,
      @NonNull ImageView showTouchIvNumberTwo, @NonNull ImageView showTouchIvShowOperationOne,
      @NonNull ImageView showTouchIvShowOperationTwo, @NonNull LinearLayout showTouchLlOperationOne,
      @NonNull LinearLayout showTouchLlOperationTwo, @NonNull LinearLayout showTouchLlShowOne,
      @NonNull LinearLayout showTouchLlShowTwo, @NonNull LottieAnimationView showTouchLottieOne,
      @NonNull LottieAnimationView showTouchLottieThree,
      @NonNull LottieAnimationView showTouchLottieTwo, @NonNull TextView showTouchTvNumberOne,
      @NonNull TextView showTouchTvNumberTwo) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvAsusOperation = tvAsusOperation;
    this.tvDes = tvDes;
    this.tvHuaweiOperation = tvHuaweiOperation;
    this.tvLgOperation = tvLgOperation;
    this.tvMotorolaOperation = tvMotorolaOperation;
    this.tvOppoOperation = tvOppoOperation;
    this.tvPixelOperation = tvPixelOperation;
    this.tvSamsungOperation = tvSamsungOperation;
    this.tvXiaomiOperation = tvXiaomiOperation;
    this.showTouchIvNumberOne = showTouchIvNumberOne;
    this.showTouchIvNumberTwo = showTouchIvNumberTwo;
    this.showTouchIvShowOperationOne = showTouchIvShowOperationOne;
    this.showTouchIvShowOperationTwo = showTouchIvShowOperationTwo;
    this.showTouchLlOperationOne = showTouchLlOperationOne;
    this.showTouchLlOperationTwo = showTouchLlOperationTwo;
    this.showTouchLlShowOne = showTouchLlShowOne;
    this.showTouchLlShowTwo = showTouchLlShowTwo;
    this.showTouchLottieOne = showTouchLottieOne;
    this.showTouchLottieThree = showTouchLottieThree;
    this.showTouchLottieTwo = showTouchLottieTwo;
    this.showTouchTvNumberOne = showTouchTvNumberOne;
    this.showTouchTvNumberTwo = showTouchTvNumberTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickEffectGuideBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID to report it.
    int id;
    // Each step sets id before searching, so the message names the exact view that failed, and a
    // complete pass returns from inside the block.
    missingId: {
      id = R.id.click_effect_iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.click_effect_tv_asus_operation;
      TextView tvAsusOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvAsusOperation == null) {
        break missingId;
      }

      id = R.id.click_effect_tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.click_effect_tv_huawei_operation;
      TextView tvHuaweiOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvHuaweiOperation == null) {
        break missingId;
      }

      id = R.id.click_effect_tv_lg_operation;
      TextView tvLgOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvLgOperation == null) {
        break missingId;
      }

      id = R.id.click_effect_tv_motorola_operation;
      TextView tvMotorolaOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvMotorolaOperation == null) {
        break missingId;
      }

      id = R.id.click_effect_tv_oppo_operation;
      TextView tvOppoOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOppoOperation == null) {
        break missingId;
      }

      id = R.id.click_effect_tv_pixel_operation;
      TextView tvPixelOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvPixelOperation == null) {
        break missingId;
      }

      id = R.id.click_effect_tv_samsung_operation;
      TextView tvSamsungOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvSamsungOperation == null) {
        break missingId;
      }

      id = R.id.click_effect_tv_xiaomi_operation;
      TextView tvXiaomiOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvXiaomiOperation == null) {
        break missingId;
      }

      // From here the show_touch_ views are fetched. The order of these checks decides which ID is
      // reported when several views are missing.
      id = R.id.show_touch_iv_number_one;
      ImageView showTouchIvNumberOne = ViewBindings.findChildViewById(rootView, id);
      if (showTouchIvNumberOne == null) {
        break missingId;
      }

      id = R.id.show_touch_iv_number_two;
      ImageView showTouchIvNumberTwo = ViewBindings.findChildViewById(rootView, id);
      if (showTouchIvNumberTwo == null) {
        break missingId;
      }

      id = R.id.show_touch_iv_show_operation_one;
      ImageView showTouchIvShowOperationOne = ViewBindings.findChildViewById(rootView, id);
      if (showTouchIvShowOperationOne == null) {
        break missingId;
      }

      id = R.id.show_touch_iv_show_operation_two;
      ImageView showTouchIvShowOperationTwo = ViewBindings.findChildViewById(rootView, id);
      if (showTouchIvShowOperationTwo == null) {
        break missingId;
      }

      id = R.id.show_touch_ll_operation_one;
      LinearLayout showTouchLlOperationOne = ViewBindings.findChildViewById(rootView, id);
      if (showTouchLlOperationOne == null) {
        break missingId;
      }

      id = R.id.show_touch_ll_operation_two;
      LinearLayout showTouchLlOperationTwo = ViewBindings.findChildViewById(rootView, id);
      if (showTouchLlOperationTwo == null) {
        break missingId;
      }

      id = R.id.show_touch_ll_show_one;
      LinearLayout showTouchLlShowOne = ViewBindings.findChildViewById(rootView, id);
      if (showTouchLlShowOne == null) {
        break missingId;
      }

      id = R.id.show_touch_ll_show_two;
      LinearLayout showTouchLlShowTwo = ViewBindings.findChildViewById(rootView, id);
      if (showTouchLlShowTwo == null) {
        break missingId;
      }

      id = R.id.show_touch_lottie_view_one;
      LottieAnimationView showTouchLottieOne = ViewBindings.findChildViewById(rootView, id);
      if (showTouchLottieOne == null) {
        break missingId;
      }

      // Three is looked up before two, matching the constructor's parameter order.
      id = R.id.show_touch_lottie_view_three;
      LottieAnimationView showTouchLottieThree = ViewBindings.findChildViewById(rootView, id);
      if (showTouchLottieThree == null) {
        break missingId;
      }

      id = R.id.show_touch_lottie_view_two;
      LottieAnimationView showTouchLottieTwo = ViewBindings.findChildViewById(rootView, id);
      if (showTouchLottieTwo == null) {
        break missingId;
      }

      id = R.id.show_touch_tv_number_one;
      TextView showTouchTvNumberOne = ViewBindings.findChildViewById(rootView, id);
      if (showTouchTvNumberOne == null) {
        break missingId;
      }

      id = R.id.show_touch_tv_number_two;
      TextView showTouchTvNumberTwo = ViewBindings.findChildViewById(rootView, id);
      if (showTouchTvNumberTwo == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeded, so a missing child is reported
      // before a wrong root type.
      return new ClickEffectGuideBinding((LinearLayout) rootView, ivBack, tvAsusOperation, tvDes,
          tvHuaweiOperation, tvLgOperation, tvMotorolaOperation, tvOppoOperation, tvPixelOperation,
          tvSamsungOperation, tvXiaomiOperation, showTouchIvNumberOne, showTouchIvNumberTwo,
          showTouchIvShowOperationOne, showTouchIvShowOperationTwo, showTouchLlOperationOne,
          showTouchLlOperationTwo, showTouchLlShowOne, showTouchLlShowTwo, showTouchLottieOne,
          showTouchLottieThree, showTouchLottieTwo, showTouchTvNumberOne, showTouchTvNumberTwo);
    }
    // getResourceName turns the numeric ID back into its resource name for the message, and the
    // exception type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ClickEffectGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, and a null parent is never touched because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickEffectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_click_effect_guide, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, and the view is added before bind
      // checks its children.
      parent.addView(root);
    }
    return bind(root);
  }
}
