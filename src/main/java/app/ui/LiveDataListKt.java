/*
 * Edits the list held in a MutableLiveData in place and then sets it again, so observers are
 * notified even though the list object is the same.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class LiveDataListKt {

    public static final void addToLiveList(ViewModel receiver, MutableLiveData liveData, Object item) {

        Intrinsics.checkNotNullParameter(receiver, "<this>");

        Intrinsics.checkNotNullParameter(liveData, "liveData");

        List list = (List) liveData.getValue();

        // A null value stays null: the item is dropped and observers get no update.
        if (list != null) {

            list.add(item);

            // setValue has to be called on the main thread.
            liveData.setValue(list);



        }



    }

    public static final void clearLiveList(ViewModel receiver, MutableLiveData liveData) {

        Intrinsics.checkNotNullParameter(receiver, "<this>");

        Intrinsics.checkNotNullParameter(liveData, "liveData");

        List list = (List) liveData.getValue();

        if (list != null) {

            list.clear();

            liveData.setValue(list);



        }



    }



}
