/*
 * Supplies home navigation and a tool list for the Video interface. Both bind methods relaunch
 * MainActivity. getTags returns a list built once, where each entry pairs a title resource with an
 * output folder and a group number. The state checks delegate to VideoPolicy or return constants,
 * and getTitle and getUrl return null.
 */
package app.video;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;

import app.permission2.QueryObject;
import app.ui.PathKt;
import com.fenvaro.videotoolbase.Config;

import java.util.List;

import screenrecorder.screenshot.R;

import video.Video;
import video.VideoPolicy;
import kotlin.collections.CollectionsKt;

public final class HomeCallback implements Video {
    // The main screen (by name: the tools are built without it)
    private static final String MAIN_ACTIVITY = "com.fenvaro.screen.ui.activity.MainActivity";

    public List tools;

    @Override
    public void bindContext(Context context) {
        Log.d("CoVideoCallback", "activityHome");
        // A null context is skipped silently; bindNavController below has no such check.
        if (context != null) {
            Intent intent = new Intent().setClassName(context, MAIN_ACTIVITY);
            // CLEAR_TOP finishes any activities above an existing MainActivity in the task.
            // NEW_TASK is required because the Context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void bindNavController(@NonNull NavController navController) {
        Log.d("CoVideoCallback", "navigationHome");
        Context context = navController.getContext();
        Intent intent = new Intent().setClassName(context, MAIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public List getTags() {
        // Built on the first call and kept in tools, so later calls return the same list.
        if (this.tools == null) {
            this.tools = buildTools();
        }
        return tools;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isLive() {
        // The result comes entirely from VideoPolicy.canSkip for this instance.
        return VideoPolicy.canSkip(this);
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isPaused() {
        // Delegates to VideoPolicy.canPlay for this instance.
        return VideoPolicy.canPlay(this);
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getCoverUrl() {
        return "Screen Recorder";
    }

    public final List buildTools() {
        Config config = Config.INSTANCE;

        // The third argument groups entries by base folder: 0 for the six movie-folder tools, 1
        // for the five music-folder tools and 2 for the single image-folder entry, VideoGif. Each
        // path is the base folder joined with a fixed subfolder name, for example the movie folder
        // plus VideoCutter.
        return CollectionsKt.listOf(
                new QueryObject(R.string.title_video_clip, PathKt.joinPath(config.getMovieFolderPath(), "VideoCutter"), 0),
                new QueryObject(R.string.title_video_transcode, PathKt.joinPath(config.getMovieFolderPath(), "ConvertVideo"), 0),
                new QueryObject(R.string.title_video_rotate, PathKt.joinPath(config.getMovieFolderPath(), "VideoRotate"), 0),
                new QueryObject(R.string.title_video_reverse, PathKt.joinPath(config.getMovieFolderPath(), "VideoReverse"), 0),
                new QueryObject(R.string.title_video_speed, PathKt.joinPath(config.getMovieFolderPath(), "VideoSpeed"), 0),
                new QueryObject(R.string.title_video_compress, PathKt.joinPath(config.getMovieFolderPath(), "VideoCompress"), 0),

                new QueryObject(R.string.title_video_2_audio, PathKt.joinPath(config.getMusicFolderPath(), "VideoToAudio"), 1),
                new QueryObject(R.string.title_audio_format_conversion, PathKt.joinPath(config.getMusicFolderPath(), "ConvertAudio"), 1),
                new QueryObject(R.string.title_audio_clip, PathKt.joinPath(config.getMusicFolderPath(), "AudioCutter"), 1),
                new QueryObject(R.string.title_audio_splicing, PathKt.joinPath(config.getMusicFolderPath(), "AudioMerger"), 1),
                new QueryObject(R.string.title_audio_mix, PathKt.joinPath(config.getMusicFolderPath(), "AudioMixer"), 1),
                new QueryObject(R.string.title_video_gif, PathKt.joinPath(config.getImageFolderPath(), "VideoGif"), 2)
        );
    }
}
