/*
 * Provides typed access to a LinearLayout-rooted layout with two check boxes, cancel and OK text
 * views, and a container, progress bar and text view for each of two storage areas. Callers
 * inflate the layout themselves and pass its root to bind. bind finds all ten children by id in
 * order and either builds the binding or throws for the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.screen.ui.R;

/**
 * Final references to the root and ten children, set once by the constructor.
 */
public final class StorageLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CheckBox cbInternalStorage;

  @NonNull
  public final CheckBox cbSdCard;

  /**
   * cancelButton and okButton are TextView here, not ImageView as in ColorSelectDialogBinding, so
   * code handling them must expect TextView.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final LinearLayout llInternalStorageMemory;

  @NonNull
  public final LinearLayout llSdCardMemory;

  /**
   * pgSdCardUsedMemory comes before pgUsedInternalStorageMemory, the reverse of the internal-first
   * order of the other pairs. Both are ProgressBar, so a swapped argument would compile.
   */
  @NonNull
  public final ProgressBar pgSdCardUsedMemory;

  @NonNull
  public final ProgressBar pgUsedInternalStorageMemory;

  @NonNull
  public final TextView tvInternalStorageMemory;

  @NonNull
  public final TextView tvSdCardMemory;

  /**
   * Stores the arguments unchecked; the argument order in bind must follow this parameter list
   * exactly.
   */
  public StorageLocationBinding(@NonNull LinearLayout root, @NonNull CheckBox cbInternalStorage,
      @NonNull CheckBox cbSdCard, @NonNull TextView cancelButton, @NonNull TextView okButton,
      @NonNull LinearLayout llInternalStorageMemory, @NonNull LinearLayout llSdCardMemory,
      @NonNull ProgressBar pgSdCardUsedMemory, @NonNull ProgressBar pgUsedInternalStorageMemory,
      @NonNull TextView tvInternalStorageMemory, @NonNull TextView tvSdCardMemory) {
    this.root = root;
    this.cbInternalStorage = cbInternalStorage;
    this.cbSdCard = cbSdCard;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.llInternalStorageMemory = llInternalStorageMemory;
    this.llSdCardMemory = llSdCardMemory;
    this.pgSdCardUsedMemory = pgSdCardUsedMemory;
    this.pgUsedInternalStorageMemory = pgUsedInternalStorageMemory;
    this.tvInternalStorageMemory = tvInternalStorageMemory;
    this.tvSdCardMemory = tvSdCardMemory;
  }

  /**
   * Returns the view that bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The root passed in must be a LinearLayout that contains every id below.
   */
  @NonNull
  public static StorageLocationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and falls to the throw, with id naming the lookup that failed.
    missingId: {
      // Lookups run internal storage first, then SD card, then the dialog buttons, so with several
      // ids absent the earliest one in this sequence is reported.
      id = R.id.cb_internal_storage;
      CheckBox cbInternalStorage = ViewBindings.findChildViewById(rootView, id);
      if (cbInternalStorage == null) {
        break missingId;
      }

      id = R.id.cb_sd_card;
      CheckBox cbSdCard = ViewBindings.findChildViewById(rootView, id);
      if (cbSdCard == null) {
        break missingId;
      }

      id = R.id.dialog_choose_location_tv_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_choose_location_tv_ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ll_internal_storage_memory;
      LinearLayout llInternalStorageMemory = ViewBindings.findChildViewById(rootView, id);
      if (llInternalStorageMemory == null) {
        break missingId;
      }

      id = R.id.ll_sd_card_memory;
      LinearLayout llSdCardMemory = ViewBindings.findChildViewById(rootView, id);
      if (llSdCardMemory == null) {
        break missingId;
      }

      id = R.id.pg_sd_card_used_memory;
      ProgressBar pgSdCardUsedMemory = ViewBindings.findChildViewById(rootView, id);
      if (pgSdCardUsedMemory == null) {
        break missingId;
      }

      id = R.id.pg_used_internal_storage_memory;
      ProgressBar pgUsedInternalStorageMemory = ViewBindings.findChildViewById(rootView, id);
      if (pgUsedInternalStorageMemory == null) {
        break missingId;
      }

      id = R.id.tv_internal_storage_memory;
      TextView tvInternalStorageMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvInternalStorageMemory == null) {
        break missingId;
      }

      id = R.id.tv_sd_card_memory;
      TextView tvSdCardMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvSdCardMemory == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all ten lookups succeed, so a wrong root type
      // surfaces as ClassCastException.
      return new StorageLocationBinding((LinearLayout) rootView, cbInternalStorage, cbSdCard,
          cancelButton, okButton, llInternalStorageMemory, llSdCardMemory, pgSdCardUsedMemory,
          pgUsedInternalStorageMemory, tvInternalStorageMemory, tvSdCardMemory);
    }
    // For example, if tv_sd_card_memory is absent, nine lookups pass, the tenth breaks, and the
    // name ends in id/tv_sd_card_memory.
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name of the absent view reaches the caller inside a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
