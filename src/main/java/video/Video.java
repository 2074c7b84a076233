/*
 * Contract for a playable item: bind it to a Context and a NavController, then query its title,
 * cover, tags and URL, and its playback state.
 */
package video;

import android.content.Context;

import androidx.navigation.NavController;

import java.util.List;

public interface Video {
    void bindContext(Context context);

    void bindNavController(NavController navController);

    String getCoverUrl();

    String getTitle();

    List getTags();

    String getUrl();

    boolean isCompleted();

    boolean isLive();

    boolean isPaused();

    boolean isPlaying();
}
