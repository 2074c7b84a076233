package app.recorder;

import com.fenvaro.screen.library.mode.ImageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jg.j_2;

public final class ImageSelection {

    public static final ImageSelection INSTANCE = new ImageSelection();

    public static List images = new ArrayList();

    public final void addImage(ImageInfo videoInfo) {

        j_2.h(videoInfo, "videoInfo");

        if (!containsImage(videoInfo)) {

            images.add(videoInfo);



        }



    }

    public final void clear() {

        images.clear();



    }

    public final int count() {

        return images.size();



    }

    public final List getImages() {

        return images;



    }

    public final boolean containsImage(ImageInfo imageInfo) {

        j_2.h(imageInfo, "imageInfo");

        Iterator it = images.iterator();

        while (it.hasNext()) {

            if (j_2.c(((ImageInfo) it.next()).getImageUri(), imageInfo.getImageUri())) {

                return true;



            }



        }

        return false;



    }

    public final void removeImage(ImageInfo videoInfo) {

        j_2.h(videoInfo, "videoInfo");

        images.remove(videoInfo);



    }

    public final void addImages(List list) {

        j_2.h(list, "list");

        if (images.size() == list.size()) {

            clear();



        } else {

            Iterator it = list.iterator();

            while (it.hasNext()) {

                ImageInfo imageInfo = (ImageInfo) it.next();

                if (!images.contains(imageInfo)) {

                    images.add(imageInfo);



                }



            }



        }



    }



}
