/*
 * Keeps a shared media selection split into a video list and an image list, along with flags for
 * recording started, recording paused and two folded groups. Everything is static, so all callers
 * see one selection. Additions are sorted by runtime type, and media that is neither VideoInfo nor
 * ImageInfo is ignored by the add, contains and remove methods.
 */
package app.recorder;

import com.fenvaro.screen.library.mode.BaseMedia;
import com.fenvaro.screen.library.mode.ImageInfo;
import com.fenvaro.screen.library.mode.VideoInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MediaSelection {

    /**
     * These are plain flags with no link to each other: setting one never changes the other.
     */
    public static boolean recordingStarted;

    public static final MediaSelection INSTANCE = new MediaSelection();
    public static List videos = new ArrayList();
    public static List images = new ArrayList();

    public static boolean recordingPaused = false;

    /**
     * Adds an item only if no item of the same kind has the same URI; other BaseMedia subtypes are
     * dropped.
     */
    public static void addMedia(BaseMedia baseMedia) {

        Intrinsics.checkNotNullParameter(baseMedia, "baseMedia");

        if (!containsMedia(baseMedia)) {

            if (baseMedia instanceof VideoInfo) {

                videos.add(baseMedia);



            } else if (baseMedia instanceof ImageInfo) {

                images.add(baseMedia);



            }



        }



    }

    public static void clear() {

        videos.clear();

        images.clear();



    }

    public static boolean isRecordingStarted() {

        return recordingStarted;



    }

    public static boolean isRecordingPaused() {

        return recordingPaused;



    }

    /**
     * Returns the total across both lists; for example, 2 videos and 3 images give 5.
     */
    public static int count() {

        return videos.size() + images.size();



    }

    /**
     * Both getters hand out the live lists, so edits made by a caller change the selection.
     */
    public static List getImages() {

        return images;



    }

    public static List getVideos() {

        return videos;



    }

    /**
     * Compares URIs only within the list that matches the argument's type, so a video is never
     * matched against images, and any other subtype gives false.
     */
    public static boolean containsMedia(BaseMedia baseMedia) {

        Intrinsics.checkNotNullParameter(baseMedia, "baseMedia");

        if (baseMedia instanceof VideoInfo) {

            Iterator it = videos.iterator();

            while (it.hasNext()) {

                if (Intrinsics.areEqual(((VideoInfo) it.next()).getVideoUri(), ((VideoInfo) baseMedia).getVideoUri())) {

                    return true;



                }



            }



        } else if (baseMedia instanceof ImageInfo) {

            Iterator it2 = images.iterator();

            while (it2.hasNext()) {

                if (Intrinsics.areEqual(((ImageInfo) it2.next()).getImageUri(), ((ImageInfo) baseMedia).getImageUri())) {

                    return true;



                }



            }



        }

        return false;



    }

    public static boolean hasImages() {

        return !images.isEmpty();



    }

    public static boolean hasVideos() {

        return !videos.isEmpty();



    }

    /**
     * Removes by object equality, unlike the URI check used when adding, so an unequal object with
     * the same URI stays in the list.
     */
    public static void removeMedia(BaseMedia baseMedia) {

        Intrinsics.checkNotNullParameter(baseMedia, "baseMedia");

        if (baseMedia instanceof VideoInfo) {

            videos.remove(baseMedia);



        } else if (baseMedia instanceof ImageInfo) {

            images.remove(baseMedia);



        }



    }

    public static void setRecordingStarted(boolean started) {

        recordingStarted = started;



    }

    public static void setRecordingPaused(boolean paused) {

        recordingPaused = paused;



    }

    /**
     * Adds every item not already present by equality. Unlike addMedia, it doesn't compare URIs,
     * and unlike VideoSelection.addVideos, it never clears on equal sizes.
     */
    public static void addAllMedia(List list) {

        Intrinsics.checkNotNullParameter(list, "list");

        Iterator it = list.iterator();

        while (it.hasNext()) {

            BaseMedia baseMedia = (BaseMedia) it.next();

            if (baseMedia instanceof VideoInfo) {

                if (!videos.contains(baseMedia)) {

                    videos.add(baseMedia);



                }



            } else if ((baseMedia instanceof ImageInfo) && !images.contains(baseMedia)) {

                images.add(baseMedia);



            }



        }



    }

    // Folded state of the recycle bin's two groups (RecycleBinActivity)
    public static boolean firstGroupFolded = false;
    public static boolean secondGroupFolded = false;

    public static boolean isFirstGroupFolded() {
        return firstGroupFolded;
    }

    public static void setFirstGroupFolded(boolean folded) {
        firstGroupFolded = folded;
    }

    public static boolean isSecondGroupFolded() {
        return secondGroupFolded;
    }

    public static void setSecondGroupFolded(boolean folded) {
        secondGroupFolded = folded;
    }
}
