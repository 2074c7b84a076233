/*
 * Binds the floating window permission screen: a ScrollView root and twenty-five required
 * descendants. These cover title texts, a set of control icons with their labels, several layouts
 * and two plain views. inflate builds the tree from
 * R.layout.activity_request_floating_window_permission and delegates to bind. bind resolves each
 * ID in order and either returns a fully populated instance or throws a NullPointerException
 * naming the first absent ID. Callers then reach the views through public final fields that never
 * change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

public final class RequestFloatingWindowPermissionBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView allowSubTitle;

  @NonNull
  public final TextView allowTitle;

  /**
   * Bound from R.id.cbNoMore and typed ImageView, so the layout must declare an ImageView or a
   * subclass under that ID.
   */
  @NonNull
  public final ImageView noMoreCheck;

  /**
   * The five ivControl* IDs fill controlBackground and the four control icon fields below. Of
   * these, only the Home, Setting, Start and Streaming icons have a matching tvControl* text
   * field.
   */
  @NonNull
  public final ImageView controlBackground;

  @NonNull
  public final ImageView controlHomeIcon;

  @NonNull
  public final ImageView controlMainIcon;

  @NonNull
  public final ImageView controlSettingIcon;

  @NonNull
  public final ImageView controlStartIcon;

  @NonNull
  public final ImageView controlStreamingIcon;

  @NonNull
  public final ImageView handIcon;

  /**
   * Bound from R.id.layout_sc.
   */
  @NonNull
  public final ConstraintLayout screenLayout;

  /**
   * Bound from R.id.layout_title_record, a LinearLayout distinct from titleLayout, which comes
   * from R.id.rlTitle.
   */
  @NonNull
  public final LinearLayout titleRecordLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Bound from R.id.llPermission and typed ConstraintLayout; the field type, not the ID, decides
   * what the layout must declare.
   */
  @NonNull
  public final ConstraintLayout permissionLayout;

  /**
   * Bound from R.id.rlFloatShow and typed ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout floatShowLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView allowText;

  @NonNull
  public final TextView controlHomeText;

  @NonNull
  public final TextView controlSettingText;

  @NonNull
  public final TextView controlStartText;

  @NonNull
  public final TextView controlStreamingText;

  /**
   * Bound from R.id.tvIcon but typed ImageView, so the view with that ID must be an ImageView or a
   * subclass.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView noAllowText;

  /**
   * Typed as plain View, so any view class declared under R.id.view_color_circle binds.
   */
  @NonNull
  public final View colorCircleView;

  /**
   * Bound from R.id.view_sc_off_bg and typed as plain View, so its class is not checked.
   */
  @NonNull
  public final View screenOffBackground;

  /**
   * Only stores views that bind already resolved. It does no lookups or null checks of its own, so
   * a direct caller must pass the right views in this exact parameter order.
   */
  public RequestFloatingWindowPermissionBinding(@NonNull ScrollView rootView,
      @NonNull TextView allowSubTitle, @NonNull TextView allowTitle, @NonNull ImageView noMoreCheck,
      @NonNull ImageView controlBackground, @NonNull ImageView controlHomeIcon,
      @NonNull ImageView controlMainIcon, @NonNull ImageView controlSettingIcon,
      @NonNull ImageView controlStartIcon, @NonNull ImageView controlStreamingIcon,
      @NonNull ImageView handIcon, @NonNull ConstraintLayout screenLayout,
      @NonNull LinearLayout titleRecordLayout, @NonNull LinearLayout bottomLayout,
      @NonNull ConstraintLayout permissionLayout, @NonNull ConstraintLayout floatShowLayout,
      @NonNull RelativeLayout titleLayout, @NonNull TextView allowText,
      @NonNull TextView controlHomeText, @NonNull TextView controlSettingText,
      @NonNull TextView controlStartText, @NonNull TextView controlStreamingText,
      @NonNull ImageView iconImage, @NonNull TextView noAllowText,
      @NonNull View colorCircleView, @NonNull View screenOffBackground) {
    this.rootView = rootView;
    this.allowSubTitle = allowSubTitle;
    this.allowTitle = allowTitle;
    this.noMoreCheck = noMoreCheck;
    this.controlBackground = controlBackground;
    this.controlHomeIcon = controlHomeIcon;
    this.controlMainIcon = controlMainIcon;
    this.controlSettingIcon = controlSettingIcon;
    this.controlStartIcon = controlStartIcon;
    this.controlStreamingIcon = controlStreamingIcon;
    this.handIcon = handIcon;
    this.screenLayout = screenLayout;
    this.titleRecordLayout = titleRecordLayout;
    this.bottomLayout = bottomLayout;
    this.permissionLayout = permissionLayout;
    this.floatShowLayout = floatShowLayout;
    this.titleLayout = titleLayout;
    this.allowText = allowText;
    this.controlHomeText = controlHomeText;
    this.controlSettingText = controlSettingText;
    this.controlStartText = controlStartText;
    this.controlStreamingText = controlStreamingText;
    this.iconImage = iconImage;
    this.noAllowText = noAllowText;
    this.colorCircleView = colorCircleView;
    this.screenOffBackground = screenOffBackground;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestFloatingWindowPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, attachToParent is false and parent is never dereferenced. The root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestFloatingWindowPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated ScrollView rather than parent. A true
    // attachToParent adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_request_floating_window_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestFloatingWindowPermissionBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup before it runs, so the error path after the block can name the
    // view that failed.
    int id;
    missingId: {
      // Lookups follow the same order as the fields. When several views are missing, this order
      // decides which ID is reported, since only the first failure is named.
      id = R.id.allow_floating_window_sub_title;
      TextView allowSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (allowSubTitle == null) {
        break missingId;
      }

      id = R.id.allow_floating_window_title;
      TextView allowTitle = ViewBindings.findChildViewById(rootView, id);
      if (allowTitle == null) {
        break missingId;
      }

      id = R.id.cbNoMore;
      // A view with this ID that is not an ImageView throws ClassCastException at this assignment
      // instead of reaching the null check.
      ImageView noMoreCheck = ViewBindings.findChildViewById(rootView, id);
      if (noMoreCheck == null) {
        break missingId;
      }

      id = R.id.ivControlBg;
      ImageView controlBackground = ViewBindings.findChildViewById(rootView, id);
      if (controlBackground == null) {
        break missingId;
      }

      id = R.id.ivControlHome;
      ImageView controlHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (controlHomeIcon == null) {
        break missingId;
      }

      id = R.id.ivControlMain;
      ImageView controlMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (controlMainIcon == null) {
        break missingId;
      }

      id = R.id.ivControlSetting;
      ImageView controlSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (controlSettingIcon == null) {
        break missingId;
      }

      id = R.id.ivControlStart;
      ImageView controlStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (controlStartIcon == null) {
        break missingId;
      }

      id = R.id.ivControlStreaming;
      ImageView controlStreamingIcon = ViewBindings.findChildViewById(rootView, id);
      if (controlStreamingIcon == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      ImageView handIcon = ViewBindings.findChildViewById(rootView, id);
      if (handIcon == null) {
        break missingId;
      }

      id = R.id.layout_sc;
      // The same ID-to-field mapping continues for the layouts: layout_sc, layout_title_record,
      // llBottom, llPermission, rlFloatShow and rlTitle fill the six layout fields in turn.
      ConstraintLayout screenLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenLayout == null) {
        break missingId;
      }

      id = R.id.layout_title_record;
      LinearLayout titleRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleRecordLayout == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.llPermission;
      ConstraintLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.rlFloatShow;
      ConstraintLayout floatShowLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatShowLayout == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvAllow;
      TextView allowText = ViewBindings.findChildViewById(rootView, id);
      if (allowText == null) {
        break missingId;
      }

      id = R.id.tvControlHome;
      TextView controlHomeText = ViewBindings.findChildViewById(rootView, id);
      if (controlHomeText == null) {
        break missingId;
      }

      id = R.id.tvControlSetting;
      TextView controlSettingText = ViewBindings.findChildViewById(rootView, id);
      if (controlSettingText == null) {
        break missingId;
      }

      id = R.id.tvControlStart;
      TextView controlStartText = ViewBindings.findChildViewById(rootView, id);
      if (controlStartText == null) {
        break missingId;
      }

      id = R.id.tvControlStreaming;
      TextView controlStreamingText = ViewBindings.findChildViewById(rootView, id);
      if (controlStreamingText == null) {
        break missingId;
      }

      // tvIcon is read as an ImageView, so a TextView under this ID would fail the cast here.
      id = R.id.tvIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tvNoAllow;
      TextView noAllowText = ViewBindings.findChildViewById(rootView, id);
      if (noAllowText == null) {
        break missingId;
      }

      id = R.id.view_color_circle;
      // Declared as View, so this lookup fails only when the ID is absent, never on the view's
      // class.
      View colorCircleView = ViewBindings.findChildViewById(rootView, id);
      if (colorCircleView == null) {
        break missingId;
      }

      id = R.id.view_sc_off_bg;
      View screenOffBackground = ViewBindings.findChildViewById(rootView, id);
      if (screenOffBackground == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ScrollView. Every argument here has already
      // passed its null check.
      return new RequestFloatingWindowPermissionBinding((ScrollView) rootView, allowSubTitle,
          allowTitle, noMoreCheck, controlBackground, controlHomeIcon, controlMainIcon,
          controlSettingIcon, controlStartIcon, controlStreamingIcon, handIcon, screenLayout,
          titleRecordLayout, bottomLayout, permissionLayout, floatShowLayout, titleLayout,
          allowText, controlHomeText, controlSettingText, controlStartText, controlStreamingText,
          iconImage, noAllowText, colorCircleView, screenOffBackground);
    }
    // Reached only through a break. For example, if tvAllow is missing, the eighteen earlier
    // lookups have passed and the message names tvAllow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
