/*
 * Holds typed references to the views of the activity_main layout: bottom navigation items,
 * floating-ball entries, record controls, a progress ring, permission prompts and several nested
 * sections that have their own binding classes. inflate builds the view tree without attaching it
 * first, optionally adds it to a parent, and passes the root to bind. bind looks up each id under
 * the root in a fixed order and wraps each nested section in its binding as it reaches it. It
 * builds MainBinding only when every lookup succeeds, and throws a NullPointerException with the
 * first absent id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.view.StatusBarView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set only by the constructor, so one binding always refers to the views
 * of the single tree it was built from; a newly inflated tree needs a new MainBinding.
 */
public final class MainBinding implements ViewBinding {
  /**
   * The top ConstraintLayout that bind received and cast; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnManage;

  /**
   * CircularProgressBar comes from an external library, so the view under this id must be of that
   * class for the cast in bind to succeed.
   */
  @NonNull
  public final CircularProgressBar circularProgressBar;

  @NonNull
  public final ConstraintLayout clFrameLayout;

  @NonNull
  public final CardView cvRequestPhotosVideosPermission;

  @NonNull
  public final FrameLayout flContentLayout;

  /**
   * A ConstraintLayout Group refers to other views by id rather than containing them, and its
   * visibility applies to the views it references; it is still found like any child view.
   */
  @NonNull
  public final Group groupContent;

  @NonNull
  public final AppCompatImageView ivBottomEdit;

  @NonNull
  public final AppCompatImageView ivBottomPhoto;

  @NonNull
  public final AppCompatImageView ivBottomSetting;

  @NonNull
  public final AppCompatImageView ivBottomVideo;

  @NonNull
  public final ImageView ivFloatingBallCamera;

  @NonNull
  public final ImageView ivFloatingBallPaint;

  @NonNull
  public final ImageView ivFloatingBallScreen;

  @NonNull
  public final ImageView ivFloatingBallShot;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final RelativeLayout layoutAd;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutRecord;

  /**
   * Not a view but the binding built by RecordingBarBinding.bind from the view found under id
   * layout_recording.
   */
  @NonNull
  public final RecordingBarBinding layoutRecording;

  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final LinearLayout llBottomEdit;

  @NonNull
  public final LinearLayout llBottomPhoto;

  @NonNull
  public final LinearLayout llBottomSetting;

  @NonNull
  public final LinearLayout llBottomVideo;

  @NonNull
  public final LinearLayout llFloatingBall;

  @NonNull
  public final LinearLayout llFloatingBallCamera;

  @NonNull
  public final LinearLayout llFloatingBallPaint;

  @NonNull
  public final LinearLayout llFloatingBallScreen;

  @NonNull
  public final LinearLayout llFloatingBallShot;

  /**
   * StatusBarView is an app view class; bind casts the found view to it.
   */
  @NonNull
  public final StatusBarView statusBar;

  /**
   * The binding built by MainBinding2.bind from the view under id title, not the view itself, so
   * callers reach its children through this field.
   */
  @NonNull
  public final MainBinding2 title;

  @NonNull
  public final TextView tvBottomEdit;

  @NonNull
  public final TextView tvBottomPhoto;

  @NonNull
  public final TextView tvBottomSetting;

  @NonNull
  public final TextView tvBottomVideo;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvHasNumPhotosVideos;

  @NonNull
  public final TextView tvUse;

  @NonNull
  public final View vNavBottomDividerLine;

  /**
   * Built by GuideBinding2.bind from the view under id vsMainGuide; a failure inside that call
   * propagates out of MainBinding.bind.
   */
  @NonNull
  public final GuideBinding2 vsMainGuide;

  /**
   * Built by StoragePermissionBinding.bind from the view under id vsStoragePermissionTip, the last
   * lookup bind performs.
   */
  @NonNull
  public final StoragePermissionBinding vsStoragePermissionTip;

  /**
   * Stores every argument as given with no null check; only bind guarantees non-null values. bind
   * lists its arguments in this exact order, so adding a view means changing the field, this
   * signature and that call together.
   */
  public MainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnManage,
      @NonNull CircularProgressBar circularProgressBar, @NonNull ConstraintLayout clFrameLayout,
      @NonNull CardView cvRequestPhotosVideosPermission, @NonNull FrameLayout flContentLayout,
      @NonNull Group groupContent, @NonNull AppCompatImageView ivBottomEdit,
      @NonNull AppCompatImageView ivBottomPhoto, @NonNull AppCompatImageView ivBottomSetting,
      @NonNull AppCompatImageView ivBottomVideo, @NonNull ImageView ivFloatingBallCamera,
      @NonNull ImageView ivFloatingBallPaint, @NonNull ImageView ivFloatingBallScreen,
      @NonNull ImageView ivFloatingBallShot, @NonNull ImageView ivRecord,
      @NonNull RelativeLayout layoutAd, @NonNull ConstraintLayout layoutContent,
      @NonNull ConstraintLayout layoutRecord, @NonNull RecordingBarBinding layoutRecording,
      @NonNull LinearLayout llBottomBtn, @NonNull LinearLayout llBottomEdit,
      @NonNull LinearLayout llBottomPhoto, @NonNull LinearLayout llBottomSetting,
      @NonNull LinearLayout llBottomVideo, @NonNull LinearLayout llFloatingBall,
      @NonNull LinearLayout llFloatingBallCamera, @NonNull LinearLayout llFloatingBallPaint,
      @NonNull LinearLayout llFloatingBallScreen, @NonNull LinearLayout llFloatingBallShot,
      @NonNull StatusBarView statusBar, @NonNull MainBinding2 title, @NonNull TextView tvBottomEdit,
      @NonNull TextView tvBottomPhoto, @NonNull TextView tvBottomSetting,
      @NonNull TextView tvBottomVideo, @NonNull TextView tvCountDown,
      @NonNull TextView tvHasNumPhotosVideos, @NonNull TextView tvUse,
      @NonNull View vNavBottomDividerLine, @NonNull GuideBinding2 vsMainGuide,
      @NonNull StoragePermissionBinding vsStoragePermissionTip) {
    this.rootView = rootView;
    this.btnManage = btnManage;
    this.circularProgressBar = circularProgressBar;
    this.clFrameLayout = clFrameLayout;
    this.cvRequestPhotosVideosPermission = cvRequestPhotosVideosPermission;
    this.flContentLayout = flContentLayout;
    this.groupContent = groupContent;
    this.ivBottomEdit = ivBottomEdit;
    this.ivBottomPhoto = ivBottomPhoto;
    this.ivBottomSetting = ivBottomSetting;
    this.ivBottomVideo = ivBottomVideo;
    this.ivFloatingBallCamera = ivFloatingBallCamera;
    this.ivFloatingBallPaint = ivFloatingBallPaint;
    this.ivFloatingBallScreen = ivFloatingBallScreen;
    this.ivFloatingBallShot = ivFloatingBallShot;
    this.ivRecord = ivRecord;
    this.layoutAd = layoutAd;
    this.layoutContent = layoutContent;
    this.layoutRecord = layoutRecord;
    this.layoutRecording = layoutRecording;
    this.llBottomBtn = llBottomBtn;
    this.llBottomEdit = llBottomEdit;
    this.llBottomPhoto = llBottomPhoto;
    this.llBottomSetting = llBottomSetting;
    this.llBottomVideo = llBottomVideo;
    this.llFloatingBall = llFloatingBall;
    this.llFloatingBallCamera = llFloatingBallCamera;
    this.llFloatingBallPaint = llFloatingBallPaint;
    this.llFloatingBallScreen = llFloatingBallScreen;
    this.llFloatingBallShot = llFloatingBallShot;
    this.statusBar = statusBar;
    this.title = title;
    this.tvBottomEdit = tvBottomEdit;
    this.tvBottomPhoto = tvBottomPhoto;
    this.tvBottomSetting = tvBottomSetting;
    this.tvBottomVideo = tvBottomVideo;
    this.tvCountDown = tvCountDown;
    this.tvHasNumPhotosVideos = tvHasNumPhotosVideos;
    this.tvUse = tvUse;
    this.vNavBottomDividerLine = vNavBottomDividerLine;
    this.vsMainGuide = vsMainGuide;
    this.vsStoragePermissionTip = vsStoragePermissionTip;
  }

  /**
   * Returns the root handed to the constructor, the view a caller places on screen, for example
   * with setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent
   * until it is added somewhere.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own top view instead of the parent, which
    // bind needs for its ConstraintLayout cast; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, after
    // inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top view of an activity_main tree; bind casts it to ConstraintLayout when
   * building the result.
   */
  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw with id holding the id just searched. Example: if btn_manage exists but
    // circularProgressBar does not, id is left at R.id.circularProgressBar and that name is
    // reported, even when later ids are also missing.
    missingId: {
      id = R.id.btn_manage;
      Button btnManage = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.circularProgressBar;
      // The cast is applied before the null check; a null result casts without error, but a view
      // of another class under this id throws ClassCastException instead.
      CircularProgressBar circularProgressBar = (CircularProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.cl_frame_layout;
      ConstraintLayout clFrameLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clFrameLayout == null) {
        break missingId;
      }

      id = R.id.cv_request_photos_videos_permission;
      CardView cvRequestPhotosVideosPermission = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvRequestPhotosVideosPermission == null) {
        break missingId;
      }

      id = R.id.fl_content_layout;
      FrameLayout flContentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flContentLayout == null) {
        break missingId;
      }

      id = R.id.group_content;
      Group groupContent = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.iv_bottom_edit;
      AppCompatImageView ivBottomEdit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBottomEdit == null) {
        break missingId;
      }

      id = R.id.iv_bottom_photo;
      AppCompatImageView ivBottomPhoto = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBottomPhoto == null) {
        break missingId;
      }

      id = R.id.iv_bottom_setting;
      AppCompatImageView ivBottomSetting = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBottomSetting == null) {
        break missingId;
      }

      id = R.id.iv_bottom_video;
      AppCompatImageView ivBottomVideo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBottomVideo == null) {
        break missingId;
      }

      id = R.id.iv_floating_ball_camera;
      ImageView ivFloatingBallCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFloatingBallCamera == null) {
        break missingId;
      }

      id = R.id.iv_floating_ball_paint;
      ImageView ivFloatingBallPaint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFloatingBallPaint == null) {
        break missingId;
      }

      id = R.id.iv_floating_ball_screen;
      ImageView ivFloatingBallScreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFloatingBallScreen == null) {
        break missingId;
      }

      id = R.id.iv_floating_ball_shot;
      ImageView ivFloatingBallShot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFloatingBallShot == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      ImageView ivRecord = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      RelativeLayout layoutAd = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_record;
      ConstraintLayout layoutRecord = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRecord == null) {
        break missingId;
      }

      id = R.id.layout_recording;
      // The recording bar is fetched as a plain View and wrapped only after its null check, so
      // RecordingBarBinding.bind never receives null.
      View layoutRecording = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecording == null) {
        break missingId;
      }
      // Nested binds run in lookup order, so an exception from RecordingBarBinding.bind leaves
      // later ids such as ll_bottom_btn unchecked.
      RecordingBarBinding binding_layoutRecording = RecordingBarBinding.bind(layoutRecording);

      // Each bottom item is searched from the root, not from llBottomBtn, so the code does not
      // require the items to sit inside that container.
      id = R.id.ll_bottom_btn;
      LinearLayout llBottomBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtn == null) {
        break missingId;
      }

      id = R.id.ll_bottom_edit;
      LinearLayout llBottomEdit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottomEdit == null) {
        break missingId;
      }

      id = R.id.ll_bottom_photo;
      LinearLayout llBottomPhoto = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottomPhoto == null) {
        break missingId;
      }

      id = R.id.ll_bottom_setting;
      LinearLayout llBottomSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottomSetting == null) {
        break missingId;
      }

      id = R.id.ll_bottom_video;
      LinearLayout llBottomVideo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottomVideo == null) {
        break missingId;
      }

      // The four floating-ball entries below are also searched from the root, so the container
      // being present says nothing about them; each is checked on its own.
      id = R.id.ll_floating_ball;
      LinearLayout llFloatingBall = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFloatingBall == null) {
        break missingId;
      }

      id = R.id.ll_floating_ball_camera;
      LinearLayout llFloatingBallCamera = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFloatingBallCamera == null) {
        break missingId;
      }

      id = R.id.ll_floating_ball_paint;
      LinearLayout llFloatingBallPaint = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFloatingBallPaint == null) {
        break missingId;
      }

      id = R.id.ll_floating_ball_screen;
      LinearLayout llFloatingBallScreen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFloatingBallScreen == null) {
        break missingId;
      }

      id = R.id.ll_floating_ball_shot;
      LinearLayout llFloatingBallShot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFloatingBallShot == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // The view under statusBar must be a StatusBarView for this cast to succeed.
      StatusBarView statusBar = (StatusBarView) ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Wrapped immediately after the null check, so MainBinding2.bind never gets null and its
      // exceptions stop the remaining lookups.
      MainBinding2 binding_title = MainBinding2.bind(title);

      id = R.id.tv_bottom_edit;
      TextView tvBottomEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBottomEdit == null) {
        break missingId;
      }

      id = R.id.tv_bottom_photo;
      TextView tvBottomPhoto = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPhoto == null) {
        break missingId;
      }

      id = R.id.tv_bottom_setting;
      TextView tvBottomSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSetting == null) {
        break missingId;
      }

      id = R.id.tv_bottom_video;
      TextView tvBottomVideo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBottomVideo == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_has_num_photos_videos;
      TextView tvHasNumPhotosVideos = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHasNumPhotosVideos == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      id = R.id.v_nav_bottom_divider_line;
      View vNavBottomDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (vNavBottomDividerLine == null) {
        break missingId;
      }

      id = R.id.vsMainGuide;
      // vsMainGuide must already exist as a view under the root when bind runs; it is wrapped by
      // GuideBinding2 at once rather than later.
      View vsMainGuide = ViewBindings.findChildViewById(rootView, id);
      if (vsMainGuide == null) {
        break missingId;
      }
      GuideBinding2 binding_vsMainGuide = GuideBinding2.bind(vsMainGuide);

      id = R.id.vsStoragePermissionTip;
      View vsStoragePermissionTip = ViewBindings.findChildViewById(rootView, id);
      if (vsStoragePermissionTip == null) {
        break missingId;
      }
      // This is the last lookup; reaching the return below means every id above was found and
      // every nested bind returned.
      StoragePermissionBinding binding_vsStoragePermissionTip = StoragePermissionBinding.bind(vsStoragePermissionTip);

      // Arguments follow the constructor's parameter order, with the nested bindings in place of
      // the raw views found for them.
      return new MainBinding((ConstraintLayout) rootView, btnManage, circularProgressBar,
          clFrameLayout, cvRequestPhotosVideosPermission, flContentLayout, groupContent, ivBottomEdit,
          ivBottomPhoto, ivBottomSetting, ivBottomVideo, ivFloatingBallCamera, ivFloatingBallPaint,
          ivFloatingBallScreen, ivFloatingBallShot, ivRecord, layoutAd, layoutContent, layoutRecord,
          binding_layoutRecording, llBottomBtn, llBottomEdit, llBottomPhoto, llBottomSetting,
          llBottomVideo, llFloatingBall, llFloatingBallCamera, llFloatingBallPaint,
          llFloatingBallScreen, llFloatingBallShot, statusBar, binding_title, tvBottomEdit,
          tvBottomPhoto, tvBottomSetting, tvBottomVideo, tvCountDown, tvHasNumPhotosVideos, tvUse,
          vNavBottomDividerLine, binding_vsMainGuide, binding_vsStoragePermissionTip);
    }
    // getResourceName turns the integer id into a name of the form package:type/entry, so the
    // message shows a readable id name.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is unchecked, so callers need no try block; it is thrown before any
    // MainBinding is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
