package app.recorder;

import android.content.Context;

import event.ScreenRecorderPromotionEvent;
import helper.AppHelper;
import settings.SettingsManager;
import validation.ValueValidator;

import jg.j_2;

public final class PromotionHandler {

    public static final PromotionHandler INSTANCE = new PromotionHandler();

    public final void handlePromotionEvent(Context context, ScreenRecorderPromotionEvent screenRecorderPromotionEvent) {

        j_2.h(context, "context");

        j_2.h(screenRecorderPromotionEvent, "screenRecorderPromotionEvent");

        AppSettings.INSTANCE.loadSettings(context);

        SettingsManager.instance.loadSettings(context);

        ValueValidator.INSTANCE.refresh();

        AppHelper.INSTANCE.dispatchPromotionEvent(screenRecorderPromotionEvent);



    }



}
