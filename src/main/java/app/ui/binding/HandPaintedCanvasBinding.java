/*
 * Collects the views of the layout_hand_painted_canvas layout: a CanvasView, sixteen icon views,
 * two setting panels with size seek bars, titles and CircularView previews, a color picker and a
 * DraggableLayout container. inflate builds the layout and hands its root to bind. bind resolves
 * twenty-nine children by id in a fixed order before it constructs the binding, and the first
 * missing id aborts with an exception naming it. The constructor only stores references, so bind
 * is the step that makes sure each field is non-null and of its declared class.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.view.CanvasView;
import com.fenvaro.screen.ui.view.CircularView;
import com.fenvaro.screen.ui.view.ColorCircularView;
import com.fenvaro.screen.ui.view.ColorPickerView;
import com.fenvaro.screen.ui.view.DraggableLayout;

/**
 * Field declaration order differs from constructor order: root is declared last but is the first
 * constructor parameter. Match arguments by name, not by where the fields sit.
 */
public final class HandPaintedCanvasBinding implements ViewBinding {
  @NonNull
  public final CanvasView canvas;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final ImageView beelineView;

  @NonNull
  public final ImageView boxView;

  @NonNull
  public final ImageView cancelView;

  /**
   * clearView and the two close views are AppCompatImageView, while the other icons are ImageView;
   * bind assigns each lookup to these exact types.
   */
  @NonNull
  public final AppCompatImageView clearView;

  @NonNull
  public final AppCompatImageView closeBrushSettingView;

  @NonNull
  public final AppCompatImageView closeEraseSettingView;

  @NonNull
  public final ImageView colorView;

  @NonNull
  public final ImageView curveView;

  @NonNull
  public final ImageView eraseView;

  @NonNull
  public final ImageView recordView;

  @NonNull
  public final ImageView returnView;

  @NonNull
  public final ImageView roundView;

  @NonNull
  public final ImageView shotView;

  @NonNull
  public final ConstraintLayout brushSettingLayout;

  @NonNull
  public final ConstraintLayout eraseSettingLayout;

  /**
   * settingLayout (id layout_setting) and settingsLayout (id layout_settings) are distinct views,
   * and only settingsLayout is a DraggableLayout.
   */
  @NonNull
  public final ConstraintLayout settingLayout;

  @NonNull
  public final DraggableLayout settingsLayout;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final SeekBar brushSizeSeekBar;

  @NonNull
  public final SeekBar eraseSizeSeekBar;

  @NonNull
  public final TextView brushTitle;

  @NonNull
  public final TextView eraseTitle;

  /**
   * brushSizeView and eraseSizeView share the CircularView type but come from separate ids,
   * v_brush_size and v_erase_size.
   */
  @NonNull
  public final CircularView brushSizeView;

  @NonNull
  public final ColorCircularView colorCircleView;

  /**
   * Found by the id v_Drag; resource ids are case-sensitive, so the capital letter must match the
   * layout exactly.
   */
  @NonNull
  public final View dragView;

  @NonNull
  public final CircularView eraseSizeView;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Thirty parameters, all stored unchecked. Neighbours of the same type, such as the many
   * ImageView parameters, the two SeekBar and the two CircularView, would still compile if
   * swapped, so any reordering must be mirrored in the call in bind.
   */
  public HandPaintedCanvasBinding(@NonNull ConstraintLayout root, @NonNull CanvasView canvas,
      @NonNull ImageView arrowView, @NonNull ImageView backView, @NonNull ImageView beelineView,
      @NonNull ImageView boxView, @NonNull ImageView cancelView, @NonNull AppCompatImageView clearView,
      @NonNull AppCompatImageView closeBrushSettingView,
      @NonNull AppCompatImageView closeEraseSettingView, @NonNull ImageView colorView,
      @NonNull ImageView curveView, @NonNull ImageView eraseView, @NonNull ImageView recordView,
      @NonNull ImageView returnView, @NonNull ImageView roundView, @NonNull ImageView shotView,
      @NonNull ConstraintLayout brushSettingLayout, @NonNull ConstraintLayout eraseSettingLayout,
      @NonNull ConstraintLayout settingLayout, @NonNull DraggableLayout settingsLayout,
      @NonNull ColorPickerView colorPicker, @NonNull SeekBar brushSizeSeekBar,
      @NonNull SeekBar eraseSizeSeekBar, @NonNull TextView brushTitle, @NonNull TextView eraseTitle,
      @NonNull CircularView brushSizeView, @NonNull ColorCircularView colorCircleView,
      @NonNull View dragView, @NonNull CircularView eraseSizeView) {
    // root is stored first even though its field is declared last; assignment order has no effect
    // here.
    this.root = root;
    this.canvas = canvas;
    this.arrowView = arrowView;
    this.backView = backView;
    this.beelineView = beelineView;
    this.boxView = boxView;
    this.cancelView = cancelView;
    this.clearView = clearView;
    this.closeBrushSettingView = closeBrushSettingView;
    this.closeEraseSettingView = closeEraseSettingView;
    this.colorView = colorView;
    this.curveView = curveView;
    this.eraseView = eraseView;
    this.recordView = recordView;
    this.returnView = returnView;
    this.roundView = roundView;
    this.shotView = shotView;
    this.brushSettingLayout = brushSettingLayout;
    this.eraseSettingLayout = eraseSettingLayout;
    this.settingLayout = settingLayout;
    this.settingsLayout = settingsLayout;
    this.colorPicker = colorPicker;
    this.brushSizeSeekBar = brushSizeSeekBar;
    this.eraseSizeSeekBar = eraseSizeSeekBar;
    this.brushTitle = brushTitle;
    this.eraseTitle = eraseTitle;
    this.brushSizeView = brushSizeView;
    this.colorCircleView = colorCircleView;
    this.dragView = dragView;
    this.eraseSizeView = eraseSizeView;
  }

  /**
   * Returns the view that bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Only this three-argument form exists; passing a null parent with attachToParent false inflates
   * without parent layout params.
   */
  @NonNull
  public static HandPaintedCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.layout_hand_painted_canvas, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking any of the twenty-nine ids makes this call throw, so inflate never returns
    // a partly filled binding.
    return bind(root);
  }

  @NonNull
  public static HandPaintedCanvasBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the constructor call to the throw, with id still naming the failed
    // lookup.
    missingId: {
      // The canvas is checked first, so a layout missing both canvas and iv_arrow reports canvas.
      id = R.id.canvas;
      CanvasView canvas = ViewBindings.findChildViewById(rootView, id);
      if (canvas == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.iv_beeline;
      ImageView beelineView = ViewBindings.findChildViewById(rootView, id);
      if (beelineView == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView boxView = ViewBindings.findChildViewById(rootView, id);
      if (boxView == null) {
        break missingId;
      }

      // iv_cancel is also looked up by ColorSelectDialogBinding. The search here is confined to
      // rootView's tree, so each binding finds the view of its own layout.
      id = R.id.iv_cancel;
      ImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView clearView = ViewBindings.findChildViewById(rootView, id);
      if (clearView == null) {
        break missingId;
      }

      id = R.id.iv_close_brush_setting;
      AppCompatImageView closeBrushSettingView = ViewBindings.findChildViewById(rootView, id);
      if (closeBrushSettingView == null) {
        break missingId;
      }

      id = R.id.iv_close_erase_setting;
      AppCompatImageView closeEraseSettingView = ViewBindings.findChildViewById(rootView, id);
      if (closeEraseSettingView == null) {
        break missingId;
      }

      id = R.id.iv_color;
      ImageView colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.iv_curve;
      ImageView curveView = ViewBindings.findChildViewById(rootView, id);
      if (curveView == null) {
        break missingId;
      }

      id = R.id.iv_erase;
      ImageView eraseView = ViewBindings.findChildViewById(rootView, id);
      if (eraseView == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView returnView = ViewBindings.findChildViewById(rootView, id);
      if (returnView == null) {
        break missingId;
      }

      id = R.id.iv_round;
      ImageView roundView = ViewBindings.findChildViewById(rootView, id);
      if (roundView == null) {
        break missingId;
      }

      id = R.id.iv_shot;
      ImageView shotView = ViewBindings.findChildViewById(rootView, id);
      if (shotView == null) {
        break missingId;
      }

      id = R.id.layout_brush_setting;
      ConstraintLayout brushSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (brushSettingLayout == null) {
        break missingId;
      }

      id = R.id.layout_erase_setting;
      ConstraintLayout eraseSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (eraseSettingLayout == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      ConstraintLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.layout_settings;
      // The declared type DraggableLayout is enforced at assignment; a plain ConstraintLayout
      // under layout_settings would throw ClassCastException here.
      DraggableLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.seek_color_picker;
      ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.seekbar_brush_size;
      SeekBar brushSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (brushSizeSeekBar == null) {
        break missingId;
      }

      id = R.id.seekbar_erase_size;
      SeekBar eraseSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (eraseSizeSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_brush_title;
      TextView brushTitle = ViewBindings.findChildViewById(rootView, id);
      if (brushTitle == null) {
        break missingId;
      }

      id = R.id.tv_erase_title;
      TextView eraseTitle = ViewBindings.findChildViewById(rootView, id);
      if (eraseTitle == null) {
        break missingId;
      }

      id = R.id.v_brush_size;
      CircularView brushSizeView = ViewBindings.findChildViewById(rootView, id);
      if (brushSizeView == null) {
        break missingId;
      }

      id = R.id.v_color_circle;
      ColorCircularView colorCircleView = ViewBindings.findChildViewById(rootView, id);
      if (colorCircleView == null) {
        break missingId;
      }

      id = R.id.v_Drag;
      View dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.v_erase_size;
      CircularView eraseSizeView = ViewBindings.findChildViewById(rootView, id);
      if (eraseSizeView == null) {
        break missingId;
      }

      // The root is cast only after all twenty-nine lookups succeed, so a non-ConstraintLayout
      // root surfaces as ClassCastException, not as a missing id.
      return new HandPaintedCanvasBinding((ConstraintLayout) rootView, canvas, arrowView, backView,
          beelineView, boxView, cancelView, clearView, closeBrushSettingView, closeEraseSettingView,
          colorView, curveView, eraseView, recordView, returnView, roundView, shotView,
          brushSettingLayout, eraseSettingLayout, settingLayout, settingsLayout, colorPicker,
          brushSizeSeekBar, eraseSizeSeekBar, brushTitle, eraseTitle, brushSizeView,
          colorCircleView, dragView, eraseSizeView);
    }
    // For example, with every view present except v_erase_size, twenty-eight lookups pass, the
    // last breaks, and the name ends in id/v_erase_size.
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name of the absent view reaches the caller inside a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
