package app.recorder;

import android.content.Context;
import android.content.Intent;

import jg.f_2;
import jg.j_2;

public abstract class BroadcastHelper {

    public static final Companion companion = new Companion(null);


    public static final class Companion {


        public Companion(f_2 marker) {

            this();



        }


        public Companion() {

        }

        public final void sendBroadcastToOwnPackage(Context context, Intent intent) {

            j_2.h(context, "context");

            j_2.h(intent, "intent");

            context.sendBroadcast(intent.setPackage(context.getPackageName()));



        }



    }



}
