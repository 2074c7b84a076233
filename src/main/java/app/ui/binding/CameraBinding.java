/*
 * Holds typed references to the views of the camera layout so callers reach them without repeated
 * lookups. inflate builds the view tree from R.layout.layout_camera and hands it to bind. bind
 * looks up seven required children by ID in a fixed order, stops at the first one that is absent,
 * and throws a NullPointerException naming that ID. The constructor only stores what bind found,
 * and getRoot returns the ConstraintLayout passed in as the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.view.StealTouchLayout;

public final class CameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final ImageView changeCameraButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView scaleCameraButton;

  @NonNull
  public final ImageView settingButton;

  /**
   * Bound from R.id.preview_container; the view with that ID must be a StealTouchLayout, or the
   * assignment in bind fails with a ClassCastException before any null check.
   */
  @NonNull
  public final StealTouchLayout previewContainer;

  @NonNull
  public final PreviewView viewFinder;

  public CameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonLayout, @NonNull ImageView changeCameraButton,
      @NonNull ImageView closeButton, @NonNull ImageView scaleCameraButton,
      @NonNull ImageView settingButton, @NonNull StealTouchLayout previewContainer,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.changeCameraButton = changeCameraButton;
    this.closeButton = closeButton;
    this.scaleCameraButton = scaleCameraButton;
    this.settingButton = settingButton;
    this.previewContainer = previewContainer;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root itself, and bind
    // never receives the parent. A non-null parent still supplies layout params for the root. When
    // attachToParent is true the root is added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.cl_btn;
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.iv_change_camera;
      ImageView changeCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (changeCameraButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_scale_camera;
      ImageView scaleCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleCameraButton == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.preview_container;
      StealTouchLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new CameraBinding((ConstraintLayout) rootView, buttonLayout, changeCameraButton,
          closeButton, scaleCameraButton, settingButton, previewContainer, viewFinder);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
