/*
 * Binds VideoInfo entries to list rows that show a cleaned-up title, the formatted duration and
 * size, a thumbnail, action buttons and a "new" badge. The view model's edit mode decides whether
 * the row shows the more and share buttons or a selection checkbox. The checkbox's state is read
 * from VideoSelection.
 */
package app.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvaro.screen.library.mode.VideoInfo;
import com.fenvaro.screen.ui.R;
import com.fenvaro.screen.ui.utils.ScreenRecorderKt;
import com.fenvaro.screen.ui.viewmodel.RecordVideoFragmentViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.recorder.VideoSelection;
import app.settings.AppSettings;

import java.util.List;



public final class VideoListAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public RecordVideoFragmentViewModel viewModel;

    public VideoListAdapter(@NonNull RecordVideoFragmentViewModel viewModel, int layoutId, @NonNull List<VideoInfo> videoInfoList) {
        super(layoutId, videoInfoList);
        this.viewModel = viewModel;
        // All four ids report child clicks, and the row itself also reports long clicks, both
        // through the adapter's listeners.
        addChildClickViewIds(R.id.rlMore, R.id.item_iv_share, R.id.item_iv_edit, R.id.itemView);
        addChildLongClickViewIds(R.id.itemView);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, @NonNull VideoInfo item) {
        // replace removes every ".mp4" in the name, not just the extension; for example,
        // "clip_.mp4" becomes "clip_" here and then "clip" below.
        String title = item.getDisplayName().replace(".mp4", "");
        // Drop a trailing underscore from the title
        if (!title.isEmpty() && title.substring(title.length() - 1).equals("_")) {
            title = title.substring(0, title.length() - 1);
        }
        holder.setText(R.id.tvVideoTitle, title);
        holder.setText(R.id.tvTime, ScreenRecorderKt.formatDuration(item.getDuration()));
        holder.setText(R.id.tvVideoSize, ScreenRecorderKt.formatFileSize(item.getSize()));
        // The resolution text is cleared to an empty string on every bind.
        holder.setText(R.id.tvVideoResolution, "");

        bindThumbnail(holder, item);
        bindActions(holder, item);
        bindNewBadge(holder, item);
    }

    public final void bindThumbnail(@NonNull BaseViewHolder holder, @NonNull VideoInfo videoInfo) {
        ImageView imageView = holder.getView(R.id.ivThumbnail);
        ScreenRecorderKt.loadThumbnailDp(imageView, getContext(), videoInfo.getUri(), R.drawable.video_default_thumbnail_gradient_shape, 120, 70);
    }

    public final void bindActions(@NonNull BaseViewHolder holder, VideoInfo videoInfo) {
        if (viewModel.isEditMode()) {
            // Only the more and share buttons swap with the checkbox; the edit button keeps
            // whatever visibility it already has.
            holder.setGone(R.id.rlMore,true);
            holder.setGone(R.id.item_iv_share,true);
            holder.setVisible(R.id.ivCheck,true);
        } else {
            holder.setVisible(R.id.rlMore,true);
            holder.setVisible(R.id.item_iv_share,true);
            holder.setGone(R.id.ivCheck,true);
        }
        ((CheckBox) holder.getView(R.id.ivCheck)).setChecked(VideoSelection.INSTANCE.containsVideo(videoInfo));
    }

    public final void bindNewBadge(@NonNull BaseViewHolder holder, VideoInfo videoInfo) {
        // The badge shows whenever AppSettings holds a preference keyed by the video's media URI.
        holder.setVisible(R.id.tvNew, AppSettings.INSTANCE.hasPreference(videoInfo.getMediaUri()));
    }

}
