package app.recorder;

import com.fenvaro.screen.library.mode.BaseMedia;
import com.fenvaro.screen.library.mode.ImageInfo;
import com.fenvaro.screen.library.mode.VideoInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jg.j_2;

public final class MediaSelection {

    public static boolean recordingStarted;

    public static final MediaSelection INSTANCE = new MediaSelection();
    public static List videos = new ArrayList();
    public static List images = new ArrayList();

    public static boolean recordingPaused = false;

    public final void addMedia(BaseMedia baseMedia) {

        j_2.h(baseMedia, "baseMedia");

        if (!containsMedia(baseMedia)) {

            if (baseMedia instanceof VideoInfo) {

                videos.add(baseMedia);



            } else if (baseMedia instanceof ImageInfo) {

                images.add(baseMedia);



            }



        }



    }

    public final void clear() {

        videos.clear();

        images.clear();



    }

    public final boolean isRecordingStarted() {

        return recordingStarted;



    }

    public final boolean isRecordingPaused() {

        return recordingPaused;



    }

    public final int count() {

        return videos.size() + images.size();



    }

    public final List getImages() {

        return images;



    }

    public final List getVideos() {

        return videos;



    }

    public final boolean containsMedia(BaseMedia baseMedia) {

        j_2.h(baseMedia, "baseMedia");

        if (baseMedia instanceof VideoInfo) {

            Iterator it = videos.iterator();

            while (it.hasNext()) {

                if (j_2.c(((VideoInfo) it.next()).getVideoUri(), ((VideoInfo) baseMedia).getVideoUri())) {

                    return true;



                }



            }



        } else if (baseMedia instanceof ImageInfo) {

            Iterator it2 = images.iterator();

            while (it2.hasNext()) {

                if (j_2.c(((ImageInfo) it2.next()).getImageUri(), ((ImageInfo) baseMedia).getImageUri())) {

                    return true;



                }



            }



        }

        return false;



    }

    public final boolean hasImages() {

        return !images.isEmpty();



    }

    public final boolean hasVideos() {

        return !videos.isEmpty();



    }

    public final void removeMedia(BaseMedia baseMedia) {

        j_2.h(baseMedia, "baseMedia");

        if (baseMedia instanceof VideoInfo) {

            videos.remove(baseMedia);



        } else if (baseMedia instanceof ImageInfo) {

            images.remove(baseMedia);



        }



    }

    public final void setRecordingStarted(boolean started) {

        recordingStarted = started;



    }

    public final void setRecordingPaused(boolean paused) {

        recordingPaused = paused;



    }

    public final void addAllMedia(List list) {

        j_2.h(list, "list");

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



}
