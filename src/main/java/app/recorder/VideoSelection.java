/*
 * Holds one process-wide list of selected videos, shared through static members, and works the
 * same way as ImageSelection but for VideoInfo.
 */
package app.recorder;

import com.fenvaro.screen.library.mode.VideoInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VideoSelection {

    public static final VideoSelection INSTANCE = new VideoSelection();

    public static List videos = new ArrayList();

    public static void addVideo(VideoInfo videoInfo) {

        Intrinsics.checkNotNullParameter(videoInfo, "videoInfo");

        // A video whose URI is already listed is skipped, even if it is a different object.
        if (!containsVideo(videoInfo)) {

            videos.add(videoInfo);



        }



    }

    public static void clear() {

        videos.clear();



    }

    public static int count() {

        return videos.size();



    }

    /**
     * Returns the live list, so edits made by a caller change the selection.
     */
    public static List getVideos() {

        return videos;



    }

    public static boolean containsVideo(VideoInfo videoInfo) {

        Intrinsics.checkNotNullParameter(videoInfo, "videoInfo");

        Iterator it = videos.iterator();

        while (it.hasNext()) {

            if (Intrinsics.areEqual(((VideoInfo) it.next()).getVideoUri(), videoInfo.getVideoUri())) {

                return true;



            }



        }

        return false;



    }

    public static void removeVideo(VideoInfo videoInfo) {

        Intrinsics.checkNotNullParameter(videoInfo, "videoInfo");

        // Removal uses VideoInfo equality, not the URI check that addVideo applies.
        videos.remove(videoInfo);



    }

    public static void addVideos(List list) {

        Intrinsics.checkNotNullParameter(list, "list");

        // Equal sizes toggle everything off: 4 selected and a 4-item list clear the selection
        // without comparing items. Otherwise, each item not already present by equality is
        // appended.
        if (videos.size() == list.size()) {

            clear();



        } else {

            Iterator it = list.iterator();

            while (it.hasNext()) {

                VideoInfo videoInfo = (VideoInfo) it.next();

                if (!videos.contains(videoInfo)) {

                    videos.add(videoInfo);



                }



            }



        }



    }



}
