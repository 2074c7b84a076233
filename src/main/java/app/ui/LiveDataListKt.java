package app.ui;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.t0_2;

import java.util.List;

import jg.j_2;

public abstract class LiveDataListKt {

    public static final void addToLiveList(t0_2 receiver, b0_2 liveData, Object item) {

        j_2.h(receiver, "<this>");

        j_2.h(liveData, "liveData");

        List list = (List) liveData.e();

        if (list != null) {

            list.add(item);

            liveData.o(list);



        }



    }

    public static final void clearLiveList(t0_2 receiver, b0_2 liveData) {

        j_2.h(receiver, "<this>");

        j_2.h(liveData, "liveData");

        List list = (List) liveData.e();

        if (list != null) {

            list.clear();

            liveData.o(list);



        }



    }



}
