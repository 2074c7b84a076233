/*
 * Sends broadcasts limited to this app. The Companion holds the single implementation, and the
 * static methods only forward to it, so every path targets the app's own package.
 */
package app.recorder;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BroadcastHelper {

    public static final Companion Companion = new Companion(null);


    public static final class Companion {


        /**
         * The marker argument is ignored; this just runs the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {

            this();



        }


        public Companion() {

        }

        public final void sendBroadcastToOwnPackage(Context context, Intent intent) {

            Intrinsics.checkNotNullParameter(context, "context");

            Intrinsics.checkNotNullParameter(intent, "intent");

            // setPackage limits delivery to receivers in this app's package. The Intent passed in
            // is itself changed, so a caller reusing it keeps that package.
            context.sendBroadcast(intent.setPackage(context.getPackageName()));



        }



    }

    // Static forms Kotlin callers use (BroadcastHelper.send(context, intent) ...): all send the
    // intent to this app's own receivers only.
    public static void sendBroadcastToOwnPackage(Context context, Intent intent) {
        Companion.sendBroadcastToOwnPackage(context, intent);
    }

    public static void send(Context context, Intent intent) {
        Companion.sendBroadcastToOwnPackage(context, intent);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        Companion.sendBroadcastToOwnPackage(context, intent);
    }

    public static void sendCameraBroadcast(Context context, Intent intent) {
        Companion.sendBroadcastToOwnPackage(context, intent);
    }
}
