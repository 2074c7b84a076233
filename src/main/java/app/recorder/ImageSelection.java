/*
 * Holds one process-wide list of selected images, shared by all callers through static members.
 */
package app.recorder;

import com.fenvaro.screen.library.mode.ImageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSelection {

    public static final ImageSelection INSTANCE = new ImageSelection();

    public static List images = new ArrayList();

    /**
     * Images whose URI is already in the list are skipped, even if they are different objects.
     */
    public static void addImage(ImageInfo videoInfo) {

        Intrinsics.checkNotNullParameter(videoInfo, "videoInfo");

        if (!containsImage(videoInfo)) {

            images.add(videoInfo);



        }



    }

    public static void clear() {

        images.clear();



    }

    public static int count() {

        return images.size();



    }

    /**
     * Returns the live list, not a copy, so changes made by a caller alter the selection.
     */
    public static List getImages() {

        return images;



    }

    public static boolean containsImage(ImageInfo imageInfo) {

        Intrinsics.checkNotNullParameter(imageInfo, "imageInfo");

        Iterator it = images.iterator();

        while (it.hasNext()) {

            if (Intrinsics.areEqual(((ImageInfo) it.next()).getImageUri(), imageInfo.getImageUri())) {

                return true;



            }



        }

        return false;



    }

    /**
     * Removal uses the ImageInfo's own equality, not the URI match that addImage checks.
     */
    public static void removeImage(ImageInfo videoInfo) {

        Intrinsics.checkNotNullParameter(videoInfo, "videoInfo");

        images.remove(videoInfo);



    }

    public static void addImages(List list) {

        Intrinsics.checkNotNullParameter(list, "list");

        // Equal sizes act as a select-all toggle. For example, 3 selected and a list of 3 clears
        // everything, whatever the items are, while 2 selected and a list of 5 appends the missing
        // items, matched by equality rather than URI.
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
