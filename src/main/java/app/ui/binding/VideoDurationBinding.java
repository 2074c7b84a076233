/*
 * Holds typed references to the two TextViews of a RelativeLayout-rooted layout; callers inflate
 * it themselves and pass the root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

public final class VideoDurationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPoint;

  public VideoDurationBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvDuration,
      @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.tvDuration = tvDuration;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up tvDuration, then tvPoint, and names the first absent one in the thrown
   * NullPointerException. Only when both exist is the root cast to RelativeLayout, which throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static VideoDurationBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      return new VideoDurationBinding((RelativeLayout) rootView, tvDuration, tvPoint);
    }
    // getResourceName turns id into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
