/*
 * Typed view references for the edit-fragment layout, whose ConstraintLayout root holds five
 * entries: compress, converter, gif, speed and trim. Each entry is a ConstraintLayout with an
 * AppCompatImageView and an AppCompatTextView. bind fetches all fifteen children by ID in that
 * entry order before calling the constructor, and the first missing child ends bind with a
 * NullPointerException naming its resource. Only the three-argument inflate exists, so callers
 * always state a parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.screen.ui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Container for the compress entry, followed by its icon and label. The same container, image
   * and text triple repeats for every later entry.
   */
  @NonNull
  public final ConstraintLayout editCompress;

  @NonNull
  public final AppCompatImageView editCompressIv;

  @NonNull
  public final AppCompatTextView editCompressTv;

  @NonNull
  public final ConstraintLayout editConverter;

  @NonNull
  public final AppCompatImageView editConverterIv;

  @NonNull
  public final AppCompatTextView editConverterTv;

  @NonNull
  public final ConstraintLayout editGif;

  @NonNull
  public final AppCompatImageView editGifIv;

  @NonNull
  public final AppCompatTextView editGifTv;

  @NonNull
  public final ConstraintLayout editSpeed;

  @NonNull
  public final AppCompatImageView editSpeedIv;

  @NonNull
  public final AppCompatTextView editSpeedTv;

  @NonNull
  public final ConstraintLayout editTrim;

  @NonNull
  public final AppCompatImageView editTrimIv;

  @NonNull
  public final AppCompatTextView editTrimTv;

  /**
   * Parameters run entry by entry as container, image, text. Keeping that order in bind, in the
   * fields and here is what ties each view to the right field, since every triple has the same
   * types and the compiler cannot catch a swap.
   */
  public FragmentEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout editCompress, @NonNull AppCompatImageView editCompressIv,
      @NonNull AppCompatTextView editCompressTv, @NonNull ConstraintLayout editConverter,
      @NonNull AppCompatImageView editConverterIv, @NonNull AppCompatTextView editConverterTv,
      @NonNull ConstraintLayout editGif, @NonNull AppCompatImageView editGifIv,
      @NonNull AppCompatTextView editGifTv, @NonNull ConstraintLayout editSpeed,
      @NonNull AppCompatImageView editSpeedIv, @NonNull AppCompatTextView editSpeedTv,
      @NonNull ConstraintLayout editTrim, @NonNull AppCompatImageView editTrimIv,
      @NonNull AppCompatTextView editTrimTv) {
    this.rootView = rootView;
    this.editCompress = editCompress;
    this.editCompressIv = editCompressIv;
    this.editCompressTv = editCompressTv;
    this.editConverter = editConverter;
    this.editConverterIv = editConverterIv;
    this.editConverterTv = editConverterTv;
    this.editGif = editGif;
    this.editGifIv = editGifIv;
    this.editGifTv = editGifTv;
    this.editSpeed = editSpeed;
    this.editSpeedIv = editSpeedIv;
    this.editSpeedTv = editSpeedTv;
    this.editTrim = editTrim;
    this.editTrimIv = editTrimIv;
    this.editTrimTv = editTrimTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID to report it.
    int id;
    // id is reassigned before every lookup so the error path, reached by break, names the view
    // that failed, and success returns from inside the block.
    missingId: {
      // Lookups follow entry order, so with several views absent only the first in this order is
      // reported.
      id = R.id.edit_compress;
      ConstraintLayout editCompress = ViewBindings.findChildViewById(rootView, id);
      if (editCompress == null) {
        break missingId;
      }

      id = R.id.edit_compress_iv;
      AppCompatImageView editCompressIv = ViewBindings.findChildViewById(rootView, id);
      if (editCompressIv == null) {
        break missingId;
      }

      id = R.id.edit_compress_tv;
      AppCompatTextView editCompressTv = ViewBindings.findChildViewById(rootView, id);
      if (editCompressTv == null) {
        break missingId;
      }

      id = R.id.edit_converter;
      ConstraintLayout editConverter = ViewBindings.findChildViewById(rootView, id);
      if (editConverter == null) {
        break missingId;
      }

      id = R.id.edit_converter_iv;
      AppCompatImageView editConverterIv = ViewBindings.findChildViewById(rootView, id);
      if (editConverterIv == null) {
        break missingId;
      }

      id = R.id.edit_converter_tv;
      AppCompatTextView editConverterTv = ViewBindings.findChildViewById(rootView, id);
      if (editConverterTv == null) {
        break missingId;
      }

      id = R.id.edit_gif;
      ConstraintLayout editGif = ViewBindings.findChildViewById(rootView, id);
      if (editGif == null) {
        break missingId;
      }

      id = R.id.edit_gif_iv;
      AppCompatImageView editGifIv = ViewBindings.findChildViewById(rootView, id);
      if (editGifIv == null) {
        break missingId;
      }

      id = R.id.edit_gif_tv;
      AppCompatTextView editGifTv = ViewBindings.findChildViewById(rootView, id);
      if (editGifTv == null) {
        break missingId;
      }

      id = R.id.edit_speed;
      ConstraintLayout editSpeed = ViewBindings.findChildViewById(rootView, id);
      if (editSpeed == null) {
        break missingId;
      }

      id = R.id.edit_speed_iv;
      AppCompatImageView editSpeedIv = ViewBindings.findChildViewById(rootView, id);
      if (editSpeedIv == null) {
        break missingId;
      }

      id = R.id.edit_speed_tv;
      AppCompatTextView editSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (editSpeedTv == null) {
        break missingId;
      }

      id = R.id.edit_trim;
      ConstraintLayout editTrim = ViewBindings.findChildViewById(rootView, id);
      if (editTrim == null) {
        break missingId;
      }

      id = R.id.edit_trim_iv;
      AppCompatImageView editTrimIv = ViewBindings.findChildViewById(rootView, id);
      if (editTrimIv == null) {
        break missingId;
      }

      id = R.id.edit_trim_tv;
      AppCompatTextView editTrimTv = ViewBindings.findChildViewById(rootView, id);
      if (editTrimTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child was found, so a wrong root
      // type surfaces as ClassCastException, not as a missing view.
      return new FragmentEditBinding((ConstraintLayout) rootView, editCompress, editCompressIv,
          editCompressTv, editConverter, editConverterIv, editConverterTv, editGif, editGifIv,
          editGifTv, editSpeed, editSpeedIv, editSpeedTv, editTrim, editTrimIv, editTrimTv);
    }
    // Converts the failing numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. attachToRoot is false, and attaching is done
    // below, after which bind checks the children.
    View root = inflater.inflate(R.layout.fragment_edit, parent, false);
    // A true attachToParent requires a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
