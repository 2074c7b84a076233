/*
 * Holds typed references to the views of the settings layout, so callers reach each container,
 * label, icon and switch through a final field instead of repeated id lookups. The two static
 * entry points share one path: inflate builds the layout from R.layout.fragment_setting and passes
 * its root to bind, and bind can also be used on a root that already exists. bind looks up all 99
 * child ids under the root and calls the constructor only when every one is found; otherwise it
 * throws, naming the first absent id. Once built, the object holds no mutable state of its own,
 * because all 100 fields are final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

/**
 * Instances come from the public constructor, and bind is the path in this class that checks every
 * reference before calling it, so code that calls the constructor itself takes on that check.
 * getRoot exposes rootView as the ViewBinding root.
 */
public final class SettingFragmentBinding implements ViewBinding {
  /**
   * The outermost view of fragment_setting. bind casts the root it is given to LinearLayout, so
   * this is the same object the caller passed in or that inflate created.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The four card fields share RelativeLayout as their declared type, so code that needs
   * RelativeLayout members can use them without a cast.
   */
  @NonNull
  public final RelativeLayout cardCustom;

  @NonNull
  public final RelativeLayout cardOther;

  @NonNull
  public final RelativeLayout cardTools;

  @NonNull
  public final RelativeLayout cardVideo;

  /**
   * Declared as ConstraintLayout, so the layout must use that class or a subclass for
   * cl_rate_for_us. Any other class makes the assignment in bind fail with ClassCastException
   * instead of the missing-view message.
   */
  @NonNull
  public final ConstraintLayout clRateForUs;

  @NonNull
  public final RelativeLayout floatingWindowLayout;

  /**
   * The iv fields are all ImageView. Their ids mix camelCase (ivCheckUpdate, ivPrivate) and
   * snake_case (iv_feedback), but the field name is camelCase either way, so search the layout by
   * the R.id name used in bind, not by the field name.
   */
  @NonNull
  public final ImageView ivCheckUpdate;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivHandPaint;

  @NonNull
  public final ImageView ivMarkNext;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final ImageView ivResolution;

  @NonNull
  public final ImageView ivSavePath;

  @NonNull
  public final ImageView ivSavePathAll;

  @NonNull
  public final ImageView ivShake;

  @NonNull
  public final ImageView ivShotBall;

  @NonNull
  public final ImageView ivShotTip;

  @NonNull
  public final ImageView ivShotTipSound;

  @NonNull
  public final ImageView ivStreaming;

  @NonNull
  public final ImageView ivThemeNext;

  @NonNull
  public final ConstraintLayout layoutFeedback;

  @NonNull
  public final ConstraintLayout layoutRecycle;

  @NonNull
  public final ConstraintLayout layoutTheme;

  /**
   * llRecordingHideFloat, tvRecordingHideFloat and scRecordingHideFloat share one name stem but
   * are a LinearLayout, a TextView and a SwitchCompat. Any link between them is set by the layout,
   * not by this class.
   */
  @NonNull
  public final LinearLayout llRecordingHideFloat;

  /**
   * The rl prefix does not fix the type: rl1 is a LinearLayout; rl10, rl2 to rl5 and rl8 are
   * RelativeLayout; rl11, rl12, rl6 and rl7 are ConstraintLayout.
   */
  @NonNull
  public final LinearLayout rl1;

  @NonNull
  public final RelativeLayout rl10;

  @NonNull
  public final ConstraintLayout rl11;

  @NonNull
  public final ConstraintLayout rl12;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  @NonNull
  public final RelativeLayout rl4;

  @NonNull
  public final RelativeLayout rl5;

  @NonNull
  public final ConstraintLayout rl6;

  @NonNull
  public final ConstraintLayout rl7;

  @NonNull
  public final RelativeLayout rl8;

  /**
   * rlHandPaint, rlShotBall, rlShotTip, rlShotTipSound and rlStreaming are ConstraintLayout
   * containers, while rlNotification below is a LinearLayout despite the same prefix.
   */
  @NonNull
  public final ConstraintLayout rlHandPaint;

  @NonNull
  public final LinearLayout rlNotification;

  @NonNull
  public final ConstraintLayout rlShotBall;

  @NonNull
  public final ConstraintLayout rlShotTip;

  @NonNull
  public final ConstraintLayout rlShotTipSound;

  @NonNull
  public final ConstraintLayout rlStreaming;

  /**
   * One of eight SwitchCompat fields; the other seven are the tv fields ending in Value listed at
   * tvFloatingWindowValue. Being a SwitchCompat, it carries a checked state, read and set through
   * isChecked and setChecked rather than through text.
   */
  @NonNull
  public final SwitchCompat scRecordingHideFloat;

  @NonNull
  public final ImageView settingIvNext;

  @NonNull
  public final RelativeLayout settingRlClickEffect;

  @NonNull
  public final RelativeLayout settingRlMark;

  @NonNull
  public final TextView settingTvClickEffect;

  @NonNull
  public final TextView settingTvCountDown;

  @NonNull
  public final TextView settingTvMark;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvBitrate;

  @NonNull
  public final TextView tvBitrateContent;

  /**
   * A Value suffix does not fix the type either. tvBitrateValue, tvFPSValue, tvResolutionValue,
   * tvSavePathValue and tvScreenOrientationValue are TextView and show their value as text, while
   * the other seven Value fields are SwitchCompat.
   */
  @NonNull
  public final TextView tvBitrateValue;

  @NonNull
  public final TextView tvCheckUpdate;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCustomTag;

  @NonNull
  public final TextView tvFPS;

  @NonNull
  public final TextView tvFPSContent;

  @NonNull
  public final TextView tvFPSValue;

  @NonNull
  public final TextView tvFeedback;

  /**
   * Despite the tv prefix this is an ImageView, as are tvPrivateArrow, tvRateForUsArrow,
   * tvRecycleArrow and tvUpdateArrow. TextView methods called on them will not compile.
   */
  @NonNull
  public final ImageView tvFeedbackArrow;

  @NonNull
  public final TextView tvFloatingWindow;

  @NonNull
  public final TextView tvFloatingWindowContent;

  /**
   * A SwitchCompat, not a TextView, so its value is a checked state. The same holds for
   * tvHandPaintValue, tvShakeValue, tvShotBallValue, tvShotTipValue, tvShotTipSoundValue and
   * tvStreamingValue.
   */
  @NonNull
  public final SwitchCompat tvFloatingWindowValue;

  @NonNull
  public final TextView tvHandPaint;

  @NonNull
  public final SwitchCompat tvHandPaintValue;

  @NonNull
  public final TextView tvMinus;

  @NonNull
  public final TextView tvOtherTag;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final ImageView tvPrivateArrow;

  @NonNull
  public final TextView tvRateForUs;

  @NonNull
  public final ImageView tvRateForUsArrow;

  @NonNull
  public final TextView tvRecordingAudio;

  @NonNull
  public final TextView tvRecordingHideFloat;

  @NonNull
  public final TextView tvRecycle;

  @NonNull
  public final ImageView tvRecycleArrow;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvResolutionValue;

  @NonNull
  public final TextView tvSavePath;

  @NonNull
  public final TextView tvSavePathDes;

  @NonNull
  public final TextView tvSavePathValue;

  @NonNull
  public final TextView tvScreenOrientation;

  @NonNull
  public final TextView tvScreenOrientationContent;

  @NonNull
  public final TextView tvScreenOrientationValue;

  @NonNull
  public final TextView tvShake;

  @NonNull
  public final TextView tvShakeContent;

  @NonNull
  public final SwitchCompat tvShakeValue;

  @NonNull
  public final TextView tvShotBall;

  @NonNull
  public final SwitchCompat tvShotBallValue;

  @NonNull
  public final TextView tvShotTip;

  @NonNull
  public final TextView tvShotTipSound;

  @NonNull
  public final SwitchCompat tvShotTipSoundValue;

  /**
   * Comes after tvShotTipSoundValue because fields are sorted by name with uppercase before
   * lowercase, which is also why tvFPS precedes tvFeedback and rl10 precedes rl2. The constructor
   * and bind use the same order, which keeps the long positional argument list aligned.
   */
  @NonNull
  public final SwitchCompat tvShotTipValue;

  @NonNull
  public final TextView tvStreaming;

  @NonNull
  public final SwitchCompat tvStreamingValue;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvThemeSelected;

  @NonNull
  public final TextView tvToolsTag;

  @NonNull
  public final ImageView tvUpdateArrow;

  @NonNull
  public final TextView tvVideoTag;

  public SettingFragmentBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout cardCustom,
      @NonNull RelativeLayout cardOther, @NonNull RelativeLayout cardTools,
      @NonNull RelativeLayout cardVideo, @NonNull ConstraintLayout clRateForUs,
      @NonNull RelativeLayout floatingWindowLayout, @NonNull ImageView ivCheckUpdate,
      @NonNull ImageView ivFeedback, @NonNull ImageView ivHandPaint, @NonNull ImageView ivMarkNext,
      @NonNull ImageView ivPrivate, @NonNull ImageView ivResolution, @NonNull ImageView ivSavePath,
      @NonNull ImageView ivSavePathAll, @NonNull ImageView ivShake, @NonNull ImageView ivShotBall,
      @NonNull ImageView ivShotTip, @NonNull ImageView ivShotTipSound,
      @NonNull ImageView ivStreaming, @NonNull ImageView ivThemeNext,
      @NonNull ConstraintLayout layoutFeedback, @NonNull ConstraintLayout layoutRecycle,
      @NonNull ConstraintLayout layoutTheme, @NonNull LinearLayout llRecordingHideFloat,
      @NonNull LinearLayout rl1, @NonNull RelativeLayout rl10, @NonNull ConstraintLayout rl11,
      @NonNull ConstraintLayout rl12, @NonNull RelativeLayout rl2, @NonNull RelativeLayout rl3,
      @NonNull RelativeLayout rl4, @NonNull RelativeLayout rl5, @NonNull ConstraintLayout rl6,
      @NonNull ConstraintLayout rl7, @NonNull RelativeLayout rl8,
      @NonNull ConstraintLayout rlHandPaint, @NonNull LinearLayout rlNotification,
      @NonNull ConstraintLayout rlShotBall, @NonNull ConstraintLayout rlShotTip,
      @NonNull ConstraintLayout rlShotTipSound, @NonNull ConstraintLayout rlStreaming,
      @NonNull SwitchCompat scRecordingHideFloat, @NonNull ImageView settingIvNext,
      @NonNull RelativeLayout settingRlClickEffect, @NonNull RelativeLayout settingRlMark,
      @NonNull TextView settingTvClickEffect, @NonNull TextView settingTvCountDown,
      @NonNull TextView settingTvMark, @NonNull TextView tvAudio, @NonNull TextView tvBitrate,
      @NonNull TextView tvBitrateContent, @NonNull TextView tvBitrateValue,
      @NonNull TextView tvCheckUpdate, @NonNull TextView tvContent, @NonNull TextView tvCustomTag,
      @NonNull TextView tvFPS, @NonNull TextView tvFPSContent, @NonNull TextView tvFPSValue,
      @NonNull TextView tvFeedback, @NonNull ImageView tvFeedbackArrow,
      @NonNull TextView tvFloatingWindow, @NonNull TextView tvFloatingWindowContent,
      @NonNull SwitchCompat tvFloatingWindowValue, @NonNull TextView tvHandPaint,
      @NonNull SwitchCompat tvHandPaintValue, @NonNull TextView tvMinus,
      @NonNull TextView tvOtherTag, @NonNull TextView tvPrivate, @NonNull ImageView tvPrivateArrow,
      @NonNull TextView tvRateForUs, @NonNull ImageView tvRateForUsArrow,
      @NonNull TextView tvRecordingAudio, @NonNull TextView tvRecordingHideFloat,
      @NonNull TextView tvRecycle, @NonNull ImageView tvRecycleArrow,
      @NonNull TextView tvResolution, @NonNull TextView tvResolutionValue,
      @NonNull TextView tvSavePath, @NonNull TextView tvSavePathDes,
      @NonNull TextView tvSavePathValue, @NonNull TextView tvScreenOrientation,
      @NonNull TextView tvScreenOrientationContent, @NonNull TextView tvScreenOrientationValue,
      @NonNull TextView tvShake, @NonNull TextView tvShakeContent,
      @NonNull SwitchCompat tvShakeValue, @NonNull TextView tvShotBall,
      @NonNull SwitchCompat tvShotBallValue, @NonNull TextView tvShotTip,
      @NonNull TextView tvShotTipSound, @NonNull SwitchCompat tvShotTipSoundValue,
      @NonNull SwitchCompat tvShotTipValue, @NonNull TextView tvStreaming,
      @NonNull SwitchCompat tvStreamingValue, @NonNull TextView tvTheme,
      @NonNull TextView tvThemeSelected, @NonNull TextView tvToolsTag,
      @NonNull ImageView tvUpdateArrow, @NonNull TextView tvVideoTag) {
    // Each final field is assigned exactly once here, in declaration order. A field added without
    // an assignment would not compile, because Java requires every final field to be set in each
    // constructor.
    this.rootView = rootView;
    this.cardCustom = cardCustom;
    this.cardOther = cardOther;
    this.cardTools = cardTools;
    this.cardVideo = cardVideo;
    this.clRateForUs = clRateForUs;
    this.floatingWindowLayout = floatingWindowLayout;
    this.ivCheckUpdate = ivCheckUpdate;
    this.ivFeedback = ivFeedback;
    this.ivHandPaint = ivHandPaint;
    this.ivMarkNext = ivMarkNext;
    this.ivPrivate = ivPrivate;
    this.ivResolution = ivResolution;
    this.ivSavePath = ivSavePath;
    this.ivSavePathAll = ivSavePathAll;
    this.ivShake = ivShake;
    this.ivShotBall = ivShotBall;
    this.ivShotTip = ivShotTip;
    this.ivShotTipSound = ivShotTipSound;
    this.ivStreaming = ivStreaming;
    this.ivThemeNext = ivThemeNext;
    this.layoutFeedback = layoutFeedback;
    this.layoutRecycle = layoutRecycle;
    this.layoutTheme = layoutTheme;
    this.llRecordingHideFloat = llRecordingHideFloat;
    this.rl1 = rl1;
    this.rl10 = rl10;
    this.rl11 = rl11;
    this.rl12 = rl12;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.rl4 = rl4;
    this.rl5 = rl5;
    this.rl6 = rl6;
    this.rl7 = rl7;
    this.rl8 = rl8;
    this.rlHandPaint = rlHandPaint;
    this.rlNotification = rlNotification;
    this.rlShotBall = rlShotBall;
    this.rlShotTip = rlShotTip;
    this.rlShotTipSound = rlShotTipSound;
    this.rlStreaming = rlStreaming;
    this.scRecordingHideFloat = scRecordingHideFloat;
    this.settingIvNext = settingIvNext;
    this.settingRlClickEffect = settingRlClickEffect;
    this.settingRlMark = settingRlMark;
    this.settingTvClickEffect = settingTvClickEffect;
    this.settingTvCountDown = settingTvCountDown;
    this.settingTvMark = settingTvMark;
    this.tvAudio = tvAudio;
    this.tvBitrate = tvBitrate;
    this.tvBitrateContent = tvBitrateContent;
    this.tvBitrateValue = tvBitrateValue;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvContent = tvContent;
    this.tvCustomTag = tvCustomTag;
    this.tvFPS = tvFPS;
    this.tvFPSContent = tvFPSContent;
    this.tvFPSValue = tvFPSValue;
    this.tvFeedback = tvFeedback;
    this.tvFeedbackArrow = tvFeedbackArrow;
    this.tvFloatingWindow = tvFloatingWindow;
    this.tvFloatingWindowContent = tvFloatingWindowContent;
    this.tvFloatingWindowValue = tvFloatingWindowValue;
    this.tvHandPaint = tvHandPaint;
    this.tvHandPaintValue = tvHandPaintValue;
    this.tvMinus = tvMinus;
    this.tvOtherTag = tvOtherTag;
    this.tvPrivate = tvPrivate;
    this.tvPrivateArrow = tvPrivateArrow;
    this.tvRateForUs = tvRateForUs;
    this.tvRateForUsArrow = tvRateForUsArrow;
    this.tvRecordingAudio = tvRecordingAudio;
    this.tvRecordingHideFloat = tvRecordingHideFloat;
    this.tvRecycle = tvRecycle;
    this.tvRecycleArrow = tvRecycleArrow;
    this.tvResolution = tvResolution;
    this.tvResolutionValue = tvResolutionValue;
    this.tvSavePath = tvSavePath;
    this.tvSavePathDes = tvSavePathDes;
    this.tvSavePathValue = tvSavePathValue;
    this.tvScreenOrientation = tvScreenOrientation;
    this.tvScreenOrientationContent = tvScreenOrientationContent;
    this.tvScreenOrientationValue = tvScreenOrientationValue;
    this.tvShake = tvShake;
    this.tvShakeContent = tvShakeContent;
    this.tvShakeValue = tvShakeValue;
    this.tvShotBall = tvShotBall;
    this.tvShotBallValue = tvShotBallValue;
    this.tvShotTip = tvShotTip;
    this.tvShotTipSound = tvShotTipSound;
    this.tvShotTipSoundValue = tvShotTipSoundValue;
    this.tvShotTipValue = tvShotTipValue;
    this.tvStreaming = tvStreaming;
    this.tvStreamingValue = tvStreamingValue;
    this.tvTheme = tvTheme;
    this.tvThemeSelected = tvThemeSelected;
    this.tvToolsTag = tvToolsTag;
    this.tvUpdateArrow = tvUpdateArrow;
    this.tvVideoTag = tvVideoTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a new view tree from R.layout.fragment_setting on each call and returns a fresh binding
   * for it. When attachToRoot is true, parent must be non-null, because the root is added to it
   * directly.
   */
  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent is passed while attachToRoot is fixed at false. The inflater then uses the parent
    // to create layout params for the root without adding it, so the returned view is the layout's
    // own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToRoot) {
      // Adding the root by hand after inflation keeps the layout params derived from the parent,
      // and addView places it last among the parent's children.
      parent.addView(root);
    }
    // A missing id in the freshly inflated layout surfaces here as the NullPointerException thrown
    // by bind, so inflate fails the same way bind does.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all 99 ids and whose own class is LinearLayout. It
   * neither inflates nor attaches anything, and each call walks the tree again, so keep the
   * returned binding rather than calling bind repeatedly for the same root.
   */
  @NonNull
  public static SettingFragmentBinding bind(@NonNull View rootView) {
    // Each child view is required; the first one missing aborts binding with its resource name.
    int id;
    // The labeled block lets any failed lookup skip the return with a single break. Reaching the
    // code after the block therefore always means a lookup returned null, and id still holds that
    // lookup's id.
    missingId: {
      // id is set before each lookup, not after, so at the break it names the view that was not
      // found. findChildViewById searches the root's children and their subtrees but not the root
      // itself. It returns null outright when the root is not a ViewGroup, so this first lookup
      // then fails and card_custom is reported.
      id = R.id.card_custom;
      // Assigning the generic result to a RelativeLayout inserts a cast, so a card_custom view of
      // an unrelated class throws ClassCastException here instead of taking the missing-id path.
      // When an id occurs more than once, the first match in child order is bound.
      RelativeLayout cardCustom = ViewBindings.findChildViewById(rootView, id);
      if (cardCustom == null) {
        break missingId;
      }

      id = R.id.card_other;
      RelativeLayout cardOther = ViewBindings.findChildViewById(rootView, id);
      if (cardOther == null) {
        break missingId;
      }

      id = R.id.card_tools;
      RelativeLayout cardTools = ViewBindings.findChildViewById(rootView, id);
      if (cardTools == null) {
        break missingId;
      }

      id = R.id.card_video;
      RelativeLayout cardVideo = ViewBindings.findChildViewById(rootView, id);
      if (cardVideo == null) {
        break missingId;
      }

      id = R.id.cl_rate_for_us;
      ConstraintLayout clRateForUs = ViewBindings.findChildViewById(rootView, id);
      if (clRateForUs == null) {
        break missingId;
      }

      id = R.id.floating_window_layout;
      RelativeLayout floatingWindowLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingWindowLayout == null) {
        break missingId;
      }

      // Ids mix camelCase (ivCheckUpdate) and snake_case (iv_feedback), while the field name is
      // camelCase either way. Search the layout by the R.id name shown here.
      id = R.id.ivCheckUpdate;
      ImageView ivCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckUpdate == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_hand_paint;
      ImageView ivHandPaint = ViewBindings.findChildViewById(rootView, id);
      if (ivHandPaint == null) {
        break missingId;
      }

      id = R.id.iv_mark_next;
      ImageView ivMarkNext = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkNext == null) {
        break missingId;
      }

      id = R.id.ivPrivate;
      ImageView ivPrivate = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.ivResolution;
      ImageView ivResolution = ViewBindings.findChildViewById(rootView, id);
      if (ivResolution == null) {
        break missingId;
      }

      id = R.id.ivSavePath;
      ImageView ivSavePath = ViewBindings.findChildViewById(rootView, id);
      if (ivSavePath == null) {
        break missingId;
      }

      id = R.id.iv_save_path_all;
      ImageView ivSavePathAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSavePathAll == null) {
        break missingId;
      }

      id = R.id.ivShake;
      ImageView ivShake = ViewBindings.findChildViewById(rootView, id);
      if (ivShake == null) {
        break missingId;
      }

      id = R.id.iv_shot_ball;
      ImageView ivShotBall = ViewBindings.findChildViewById(rootView, id);
      if (ivShotBall == null) {
        break missingId;
      }

      id = R.id.iv_shot_tip;
      ImageView ivShotTip = ViewBindings.findChildViewById(rootView, id);
      if (ivShotTip == null) {
        break missingId;
      }

      id = R.id.iv_shot_tip_sound;
      ImageView ivShotTipSound = ViewBindings.findChildViewById(rootView, id);
      if (ivShotTipSound == null) {
        break missingId;
      }

      id = R.id.iv_streaming;
      ImageView ivStreaming = ViewBindings.findChildViewById(rootView, id);
      if (ivStreaming == null) {
        break missingId;
      }

      id = R.id.iv_theme_next;
      ImageView ivThemeNext = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeNext == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      ConstraintLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_recycle;
      ConstraintLayout layoutRecycle = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecycle == null) {
        break missingId;
      }

      id = R.id.layout_theme;
      ConstraintLayout layoutTheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutTheme == null) {
        break missingId;
      }

      id = R.id.ll_recording_hide_float;
      LinearLayout llRecordingHideFloat = ViewBindings.findChildViewById(rootView, id);
      if (llRecordingHideFloat == null) {
        break missingId;
      }

      // rl1 is typed LinearLayout, while its neighbours rl10 and rl2 are RelativeLayout and rl11
      // is ConstraintLayout. Each lookup's declared type must match the layout element for the
      // cast to succeed.
      id = R.id.rl1;
      LinearLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl10;
      RelativeLayout rl10 = ViewBindings.findChildViewById(rootView, id);
      if (rl10 == null) {
        break missingId;
      }

      id = R.id.rl11;
      ConstraintLayout rl11 = ViewBindings.findChildViewById(rootView, id);
      if (rl11 == null) {
        break missingId;
      }

      id = R.id.rl12;
      ConstraintLayout rl12 = ViewBindings.findChildViewById(rootView, id);
      if (rl12 == null) {
        break missingId;
      }

      id = R.id.rl2;
      RelativeLayout rl2 = ViewBindings.findChildViewById(rootView, id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.rl3;
      RelativeLayout rl3 = ViewBindings.findChildViewById(rootView, id);
      if (rl3 == null) {
        break missingId;
      }

      id = R.id.rl4;
      RelativeLayout rl4 = ViewBindings.findChildViewById(rootView, id);
      if (rl4 == null) {
        break missingId;
      }

      id = R.id.rl5;
      RelativeLayout rl5 = ViewBindings.findChildViewById(rootView, id);
      if (rl5 == null) {
        break missingId;
      }

      id = R.id.rl6;
      ConstraintLayout rl6 = ViewBindings.findChildViewById(rootView, id);
      if (rl6 == null) {
        break missingId;
      }

      id = R.id.rl7;
      ConstraintLayout rl7 = ViewBindings.findChildViewById(rootView, id);
      if (rl7 == null) {
        break missingId;
      }

      id = R.id.rl8;
      RelativeLayout rl8 = ViewBindings.findChildViewById(rootView, id);
      if (rl8 == null) {
        break missingId;
      }

      id = R.id.rl_hand_paint;
      ConstraintLayout rlHandPaint = ViewBindings.findChildViewById(rootView, id);
      if (rlHandPaint == null) {
        break missingId;
      }

      // A LinearLayout despite sharing the rl prefix with the ConstraintLayout lookups around it,
      // so a layout change to another container class breaks the cast here.
      id = R.id.rl_notification;
      LinearLayout rlNotification = ViewBindings.findChildViewById(rootView, id);
      if (rlNotification == null) {
        break missingId;
      }

      id = R.id.rl_shot_ball;
      ConstraintLayout rlShotBall = ViewBindings.findChildViewById(rootView, id);
      if (rlShotBall == null) {
        break missingId;
      }

      id = R.id.rl_shot_tip;
      ConstraintLayout rlShotTip = ViewBindings.findChildViewById(rootView, id);
      if (rlShotTip == null) {
        break missingId;
      }

      id = R.id.rl_shot_tip_sound;
      ConstraintLayout rlShotTipSound = ViewBindings.findChildViewById(rootView, id);
      if (rlShotTipSound == null) {
        break missingId;
      }

      id = R.id.rl_streaming;
      ConstraintLayout rlStreaming = ViewBindings.findChildViewById(rootView, id);
      if (rlStreaming == null) {
        break missingId;
      }

      // The first SwitchCompat lookup. A layout that used the framework Switch here would not be a
      // SwitchCompat and would fail the cast.
      id = R.id.sc_recording_hide_float;
      SwitchCompat scRecordingHideFloat = ViewBindings.findChildViewById(rootView, id);
      if (scRecordingHideFloat == null) {
        break missingId;
      }

      id = R.id.setting_iv_next;
      ImageView settingIvNext = ViewBindings.findChildViewById(rootView, id);
      if (settingIvNext == null) {
        break missingId;
      }

      id = R.id.setting_rl_click_effect;
      RelativeLayout settingRlClickEffect = ViewBindings.findChildViewById(rootView, id);
      if (settingRlClickEffect == null) {
        break missingId;
      }

      id = R.id.setting_rl_mark;
      RelativeLayout settingRlMark = ViewBindings.findChildViewById(rootView, id);
      if (settingRlMark == null) {
        break missingId;
      }

      id = R.id.setting_tv_click_effect;
      TextView settingTvClickEffect = ViewBindings.findChildViewById(rootView, id);
      if (settingTvClickEffect == null) {
        break missingId;
      }

      id = R.id.setting_tv_count_down;
      TextView settingTvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (settingTvCountDown == null) {
        break missingId;
      }

      id = R.id.setting_tv_mark;
      TextView settingTvMark = ViewBindings.findChildViewById(rootView, id);
      if (settingTvMark == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tvBitrate;
      TextView tvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrate == null) {
        break missingId;
      }

      id = R.id.tvBitrateContent;
      TextView tvBitrateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrateContent == null) {
        break missingId;
      }

      id = R.id.tvBitrateValue;
      TextView tvBitrateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrateValue == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdate;
      TextView tvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCustomTag;
      TextView tvCustomTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTag == null) {
        break missingId;
      }

      id = R.id.tvFPS;
      TextView tvFPS = ViewBindings.findChildViewById(rootView, id);
      if (tvFPS == null) {
        break missingId;
      }

      id = R.id.tvFPSContent;
      TextView tvFPSContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFPSContent == null) {
        break missingId;
      }

      id = R.id.tvFPSValue;
      TextView tvFPSValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFPSValue == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      // Typed ImageView despite the tv prefix. If the layout element became a TextView, this
      // assignment would throw ClassCastException.
      id = R.id.tv_feedback_arrow;
      ImageView tvFeedbackArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackArrow == null) {
        break missingId;
      }

      id = R.id.tv_floating_window;
      TextView tvFloatingWindow = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatingWindow == null) {
        break missingId;
      }

      id = R.id.tv_floating_window_content;
      TextView tvFloatingWindowContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatingWindowContent == null) {
        break missingId;
      }

      // A SwitchCompat even though its name ends like the TextView fields tvBitrateValue and
      // tvFPSValue. The field type, not the suffix, decides which calls the view supports.
      id = R.id.tv_floating_window_value;
      SwitchCompat tvFloatingWindowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatingWindowValue == null) {
        break missingId;
      }

      id = R.id.tv_hand_paint;
      TextView tvHandPaint = ViewBindings.findChildViewById(rootView, id);
      if (tvHandPaint == null) {
        break missingId;
      }

      id = R.id.tv_hand_paint_value;
      SwitchCompat tvHandPaintValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHandPaintValue == null) {
        break missingId;
      }

      id = R.id.tvMinus;
      TextView tvMinus = ViewBindings.findChildViewById(rootView, id);
      if (tvMinus == null) {
        break missingId;
      }

      id = R.id.tvOtherTag;
      TextView tvOtherTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTag == null) {
        break missingId;
      }

      id = R.id.tvPrivate;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tv_private_arrow;
      ImageView tvPrivateArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateArrow == null) {
        break missingId;
      }

      id = R.id.tv_rate_for_us;
      TextView tvRateForUs = ViewBindings.findChildViewById(rootView, id);
      if (tvRateForUs == null) {
        break missingId;
      }

      id = R.id.tv_rate_for_us_arrow;
      ImageView tvRateForUsArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvRateForUsArrow == null) {
        break missingId;
      }

      id = R.id.tvRecordingAudio;
      TextView tvRecordingAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingAudio == null) {
        break missingId;
      }

      id = R.id.tv_recording_hide_float;
      TextView tvRecordingHideFloat = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingHideFloat == null) {
        break missingId;
      }

      id = R.id.tv_recycle;
      TextView tvRecycle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycle == null) {
        break missingId;
      }

      id = R.id.tv_recycle_arrow;
      ImageView tvRecycleArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycleArrow == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      // A TextView, unlike tvShakeValue below, which is a SwitchCompat. Both pass the same null
      // check but support different calls.
      id = R.id.tvResolutionValue;
      TextView tvResolutionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionValue == null) {
        break missingId;
      }

      id = R.id.tvSavePath;
      TextView tvSavePath = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePath == null) {
        break missingId;
      }

      id = R.id.tvSavePathDes;
      TextView tvSavePathDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePathDes == null) {
        break missingId;
      }

      id = R.id.tvSavePathValue;
      TextView tvSavePathValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePathValue == null) {
        break missingId;
      }

      id = R.id.tvScreenOrientation;
      TextView tvScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenOrientation == null) {
        break missingId;
      }

      id = R.id.tvScreenOrientationContent;
      TextView tvScreenOrientationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenOrientationContent == null) {
        break missingId;
      }

      id = R.id.tvScreenOrientationValue;
      TextView tvScreenOrientationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenOrientationValue == null) {
        break missingId;
      }

      id = R.id.tvShake;
      TextView tvShake = ViewBindings.findChildViewById(rootView, id);
      if (tvShake == null) {
        break missingId;
      }

      id = R.id.tvShakeContent;
      TextView tvShakeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvShakeContent == null) {
        break missingId;
      }

      id = R.id.tvShakeValue;
      SwitchCompat tvShakeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShakeValue == null) {
        break missingId;
      }

      id = R.id.tv_shot_ball;
      TextView tvShotBall = ViewBindings.findChildViewById(rootView, id);
      if (tvShotBall == null) {
        break missingId;
      }

      id = R.id.tv_shot_ball_value;
      SwitchCompat tvShotBallValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShotBallValue == null) {
        break missingId;
      }

      id = R.id.tv_shot_tip;
      TextView tvShotTip = ViewBindings.findChildViewById(rootView, id);
      if (tvShotTip == null) {
        break missingId;
      }

      id = R.id.tv_shot_tip_sound;
      TextView tvShotTipSound = ViewBindings.findChildViewById(rootView, id);
      if (tvShotTipSound == null) {
        break missingId;
      }

      id = R.id.tv_shot_tip_sound_value;
      SwitchCompat tvShotTipSoundValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShotTipSoundValue == null) {
        break missingId;
      }

      // tv_shot_tip_value is looked up after tv_shot_tip_sound_value because lookups follow the
      // sorted field names, not the visual order of the layout.
      id = R.id.tv_shot_tip_value;
      SwitchCompat tvShotTipValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShotTipValue == null) {
        break missingId;
      }

      id = R.id.tv_streaming;
      TextView tvStreaming = ViewBindings.findChildViewById(rootView, id);
      if (tvStreaming == null) {
        break missingId;
      }

      id = R.id.tv_streaming_value;
      SwitchCompat tvStreamingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamingValue == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tv_theme_selected;
      TextView tvThemeSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeSelected == null) {
        break missingId;
      }

      id = R.id.tv_tools_tag;
      TextView tvToolsTag = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsTag == null) {
        break missingId;
      }

      id = R.id.tv_update_arrow;
      ImageView tvUpdateArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateArrow == null) {
        break missingId;
      }

      // Last of the 99 lookups. The checks run in this fixed order, so when several ids are absent
      // only the earliest is reported: with both card_other and tv_theme missing, the exception
      // names card_other and tv_theme is never looked up.
      id = R.id.tvVideoTag;
      TextView tvVideoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTag == null) {
        break missingId;
      }

      // Reached only when all 99 lookups returned non-null, so every argument here is non-null.
      // The cast of rootView to LinearLayout comes last, so a root of another class that still
      // holds every id throws ClassCastException here, not the missing-view error.
      return new SettingFragmentBinding((LinearLayout) rootView, cardCustom, cardOther, cardTools,
          cardVideo, clRateForUs, floatingWindowLayout, ivCheckUpdate, ivFeedback, ivHandPaint,
          ivMarkNext, ivPrivate, ivResolution, ivSavePath, ivSavePathAll, ivShake, ivShotBall,
          ivShotTip, ivShotTipSound, ivStreaming, ivThemeNext, layoutFeedback, layoutRecycle,
          layoutTheme, llRecordingHideFloat, rl1, rl10, rl11, rl12, rl2, rl3, rl4, rl5, rl6, rl7,
          rl8, rlHandPaint, rlNotification, rlShotBall, rlShotTip, rlShotTipSound, rlStreaming,
          scRecordingHideFloat, settingIvNext, settingRlClickEffect, settingRlMark,
          settingTvClickEffect, settingTvCountDown, settingTvMark, tvAudio, tvBitrate,
          tvBitrateContent, tvBitrateValue, tvCheckUpdate, tvContent, tvCustomTag, tvFPS,
          tvFPSContent, tvFPSValue, tvFeedback, tvFeedbackArrow, tvFloatingWindow,
          tvFloatingWindowContent, tvFloatingWindowValue, tvHandPaint, tvHandPaintValue, tvMinus,
          tvOtherTag, tvPrivate, tvPrivateArrow, tvRateForUs, tvRateForUsArrow, tvRecordingAudio,
          tvRecordingHideFloat, tvRecycle, tvRecycleArrow, tvResolution, tvResolutionValue,
          tvSavePath, tvSavePathDes, tvSavePathValue, tvScreenOrientation,
          tvScreenOrientationContent, tvScreenOrientationValue, tvShake, tvShakeContent,
          tvShakeValue, tvShotBall, tvShotBallValue, tvShotTip, tvShotTipSound,
          tvShotTipSoundValue, tvShotTipValue, tvStreaming, tvStreamingValue, tvTheme,
          tvThemeSelected, tvToolsTag, tvUpdateArrow, tvVideoTag);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, which
    // for R.id.card_other ends in id/card_other. The name lets the message point at the layout
    // entry, where the bare number would not.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an exception rather than returned as null, so callers never receive a partly bound
    // object. A layout missing card_other yields the text Missing required view with ID: followed
    // by that full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
