/*
 * Holds typed references to the views of an already inflated storage-permission layout whose root
 * is a RelativeLayout: an ImageView and two TextViews, plus rootRl. Only bind is offered, so the
 * caller inflates the layout and passes its root in. bind finds the children by ID and throws a
 * NullPointerException naming the first one missing. rootRl is taken from the root by a cast, so
 * it is the same object as rootView.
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

public final class StoragePermissionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStorage;

  @NonNull
  public final RelativeLayout rootRl;

  @NonNull
  public final TextView tvRequestStoragePermissionOk;

  @NonNull
  public final TextView tvStoragePermissionTip;

  public StoragePermissionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivStorage,
      @NonNull RelativeLayout rootRl, @NonNull TextView tvRequestStoragePermissionOk,
      @NonNull TextView tvStoragePermissionTip) {
    this.rootView = rootView;
    this.ivStorage = ivStorage;
    this.rootRl = rootRl;
    this.tvRequestStoragePermissionOk = tvRequestStoragePermissionOk;
    this.tvStoragePermissionTip = tvStoragePermissionTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoragePermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivStorage;
      // findChildViewById searches only below rootView, which is why the root's own reference is
      // taken by the cast on the next step instead of by a lookup.
      ImageView ivStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivStorage == null) {
        break missingId;
      }

      // The cast runs after the first lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here, before the two TextViews are checked.
      RelativeLayout rootRl = (RelativeLayout) rootView;

      id = R.id.tvRequestStoragePermissionOk;
      TextView tvRequestStoragePermissionOk = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestStoragePermissionOk == null) {
        break missingId;
      }

      id = R.id.tvStoragePermissionTip;
      TextView tvStoragePermissionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStoragePermissionTip == null) {
        break missingId;
      }

      // rootView is cast again and passed next to rootRl, so the two fields always point to the
      // same RelativeLayout.
      return new StoragePermissionBinding((RelativeLayout) rootView, ivStorage, rootRl,
          tvRequestStoragePermissionOk, tvStoragePermissionTip);
    }
    // Reached only through a break. getResourceName turns the last ID tried into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
