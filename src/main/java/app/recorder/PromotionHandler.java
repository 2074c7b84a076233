/*
 * Handles a promotion event by reloading both settings holders from storage and refreshing
 * ValueValidator, in that order, before passing the event to AppHelper for dispatch.
 */
package app.recorder;

import android.content.Context;

import promotion.ScreenRecorderPromotionEvent;
import helper.AppHelper;
import validation.ValueValidator;

import kotlin.jvm.internal.Intrinsics;

public final class PromotionHandler {

    public static final PromotionHandler INSTANCE = new PromotionHandler();

    public static void handlePromotionEvent(Context context, ScreenRecorderPromotionEvent screenRecorderPromotionEvent) {

        Intrinsics.checkNotNullParameter(context, "context");

        Intrinsics.checkNotNullParameter(screenRecorderPromotionEvent, "screenRecorderPromotionEvent");

        AppSettings.INSTANCE.loadSettings(context);

        // This is the app.settings class with the same simple name, not the one in this package.
        app.settings.AppSettings.instance.loadSettings(context);

        ValueValidator.INSTANCE.refresh();

        AppHelper.INSTANCE.dispatchPromotionEvent(screenRecorderPromotionEvent);



    }



}
