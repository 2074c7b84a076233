/*
 * Shows pictures in a list that mixes date headers (view type 0, MediaTitle) with image cells
 * (view type 1, ImageInfo), and convert dispatches on the holder's view type. Image cells load
 * through the supplied Glide RequestManager and show a check mark. Its visibility follows the view
 * model's edit mode, and its state comes from ImageSelection. A header's text is replaced with the
 * today or yesterday string when it matches that day in yyyy/MM/dd form.
 */
package app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvaro.screen.library.mode.ImageInfo;
import com.fenvaro.screen.library.mode.MediaItem2;
import com.fenvaro.screen.library.mode.MediaTitle;
import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.viewmodel.RecordPictureFragmentViewModel;

import app.recorder.ImageSelection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class RecordPictureAdapter
        extends BaseMultiItemQuickAdapter<MediaItem2, BaseViewHolder> {
    /**
     * Pixel size passed to Glide's override, so each picture is decoded at imageSize by imageSize
     * before it is center cropped.
     */
    public final int imageSize;
    public final RequestManager requestBuilder;
    public RecordPictureFragmentViewModel viewModel;


    public RecordPictureAdapter(@NonNull RecordPictureFragmentViewModel viewModel, @NonNull RequestManager builder, int imageSize, List<MediaItem2> list) {
        super(list);
        this.viewModel = viewModel;
        this.requestBuilder = builder;
        this.imageSize = imageSize;

        addItemType(0, R.layout.tv_grid_item_title);
        addItemType(1, R.layout.item_image);

        addChildClickViewIds(R.id.detail_layout, R.id.item_bg_view);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, MediaItem2 item) {
        // View type 0 must hold a MediaTitle and type 1 an ImageInfo, or the cast throws; any
        // other type binds nothing.
        switch (holder.getItemViewType()) {
            case 0:
                bindTitle(holder, (MediaTitle) item);
                break;
            case 1:
                bindImage(holder, (ImageInfo) item);
                break;
        }
    }

    /**
     * Returns the image entries in list order with the date headers left out; the result is a new
     * list, so changing it leaves the adapter data untouched.
     */
    @NonNull
    public final List<ImageInfo> getImageItems() {
        final List<ImageInfo> mediaItems = new ArrayList<>();
        for (MediaItem2 mediaItem : getData()) {
            if (mediaItem instanceof ImageInfo) {
                mediaItems.add((ImageInfo) mediaItem);
            }
        }
        return mediaItems;
    }


    public final void updateCheckState(@NonNull BaseViewHolder holder, ImageInfo imageInfo) {
        // In edit mode both the check and detail icons are shown; otherwise they are removed from
        // layout, though the check image is still updated.
        if (viewModel.isEditMode()) {
            holder.setVisible(R.id.ivCheck, true);
            holder.setVisible(R.id.detail_iv, true);
        } else {
            holder.setGone(R.id.ivCheck, true);
            holder.setGone(R.id.detail_iv, true);
        }
        ((ImageView) holder.getView(R.id.ivCheck)).setImageResource(ImageSelection.INSTANCE.containsImage(imageInfo) ? R.mipmap.ic_checked : R.mipmap.ic_picture_unchecked);
    }

    public final void bindImage(@NonNull BaseViewHolder holder, ImageInfo imageInfo) {
        ImageView imageIv = holder.getView(R.id.item_iv);

        //  此处为加载图片
        requestBuilder.load(imageInfo.getImageUri())
                .override(imageSize)
                .centerCrop()
                .error(R.mipmap.saved_bg)
                .into(imageIv);

        //需要更新 check 状态
        updateCheckState(holder, imageInfo);
    }

    public final void bindTitle(@NonNull BaseViewHolder holder, @NonNull MediaTitle mediaTitle) {
        // Titles are compared as plain strings, so a header only matches if it was written with
        // this exact pattern under the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String today = formatter.format(new Date());

        Calendar yesterdayCalendar = Calendar.getInstance();
        // Calendar.add carries into the month and year, so on the first day of a month, yesterday
        // becomes the last day of the previous month.
        yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = formatter.format(yesterdayCalendar.getTime());

        String title;
        if (mediaTitle.getTitle().equals(today)) {
            title = getContext().getResources().getString(R.string.today_sr2);
        } else if (mediaTitle.getTitle().equals(yesterday)) {
            title = getContext().getResources().getString(R.string.yesterday_sr2);
        } else {
            title = mediaTitle.getTitle();
        }
        holder.setText(R.id.item_title, title);
    }
}
