package app.recorder;

import com.fenvaro.screen.library.mode.VideoInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jg.j_2;

public final class VideoSelection {

    public static final VideoSelection INSTANCE = new VideoSelection();

    public static List videos = new ArrayList();

    public final void addVideo(VideoInfo videoInfo) {

        j_2.h(videoInfo, "videoInfo");

        if (!containsVideo(videoInfo)) {

            videos.add(videoInfo);



        }



    }

    public final void clear() {

        videos.clear();



    }

    public final int count() {

        return videos.size();



    }

    public final List getVideos() {

        return videos;



    }

    public final boolean containsVideo(VideoInfo videoInfo) {

        j_2.h(videoInfo, "videoInfo");

        Iterator it = videos.iterator();

        while (it.hasNext()) {

            if (j_2.c(((VideoInfo) it.next()).getVideoUri(), videoInfo.getVideoUri())) {

                return true;



            }



        }

        return false;



    }

    public final void removeVideo(VideoInfo videoInfo) {

        j_2.h(videoInfo, "videoInfo");

        videos.remove(videoInfo);



    }

    public final void addVideos(List list) {

        j_2.h(list, "list");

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
