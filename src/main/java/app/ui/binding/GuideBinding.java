/*
 * Looks up the views of the activity_guide layout by id once and keeps them as final fields, so
 * callers reach each view without their own lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind checks each required id in a fixed order and builds the binding
 * only when all of them are found. Otherwise it throws a NullPointerException that names the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.screen.ui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The fields are final and set only through the constructor, and bind is the path that checks each
 * one before construction.
 */
public final class GuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final View dot4;

  @NonNull
  public final ConstraintLayout layoutDot;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final View viewGradient;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores each argument as given without any null check; only bind ensures every value is
   * non-null.
   */
  public GuideBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull View dot1, @NonNull View dot2, @NonNull View dot3, @NonNull View dot4,
      @NonNull ConstraintLayout layoutDot, @NonNull TextView tvGuide, @NonNull TextView tvNext,
      @NonNull View viewGradient, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.layoutDot = layoutDot;
    this.tvGuide = tvGuide;
    this.tvNext = tvNext;
    this.viewGradient = viewGradient;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own top view rather than the parent; a
    // given parent still supplies layout params for that view.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      // A true flag with a null parent makes this addView call throw NullPointerException after
      // inflation has already run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so id still holds
    // the id that was not found. Example: if dot1 and tv_guide are both absent, the search stops
    // at dot1 and only dot1 is reported.
    missingId: {
      id = R.id.ad_frame;
      // The cast runs before the null check; null casts without error, but a view of another class
      // under ad_frame throws ClassCastException instead.
      FrameLayout adFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.dot1;
      // The four dots are looked up as plain Views, so any view class is accepted for them.
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      View dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      // layoutDot is the same object as rootView, so it needs no lookup and cannot be missing; id
      // is left unchanged here.
      ConstraintLayout layoutDot = (ConstraintLayout) rootView;

      id = R.id.tv_guide;
      TextView tvGuide = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      return new GuideBinding((ConstraintLayout) rootView, adFrame, dot1, dot2, dot3, dot4,
          layoutDot, tvGuide, tvNext, viewGradient, viewPager);
    }
    // getResourceName turns the integer id into a name of the form package:type/entry, so the
    // message shows a readable id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
