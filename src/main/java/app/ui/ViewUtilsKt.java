/*
 * Reads drawables from styled attributes and themes, and blocks rapid repeat clicks on a view
 * using a view tag that a delayed task resets.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvaro.videotools.commomlib.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewUtilsKt {

    public static final Drawable getResourceDrawable(TypedArray typedArray, Context context, int index) {

        Intrinsics.checkNotNullParameter(typedArray, "<this>");

        Intrinsics.checkNotNullParameter(context, "context");

        Integer resourceId = Integer.valueOf(typedArray.getResourceId(index, 0));

        boolean hasResource = false;

        // A resource id of 0 means the attribute has no resource, so null is returned instead of
        // loading anything.
        if (resourceId.intValue() != 0) {

            hasResource = true;



        }

        if (!hasResource) {

            resourceId = null;



        }

        if (resourceId != null) {

            return AppCompatResources.getDrawable(context, resourceId.intValue());



        }

        return null;



    }

    public static final Drawable getThemeDrawable(View view, int attr) {

        Intrinsics.checkNotNullParameter(view, "<this>");

        TypedValue typedValue = new TypedValue();

        // First resolves attr in the theme to a resource id, then reads attr again from that
        // style; index 0 is the only entry in the one-item attribute array.
        view.getContext().getTheme().resolveAttribute(attr, typedValue, true);

        TypedArray obtainStyledAttributes = view.getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, new int[]{attr});

        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");

        Context context = view.getContext();

        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

        Drawable drawable = getResourceDrawable(obtainStyledAttributes, context, 0);

        // The TypedArray is recycled after the drawable is loaded and must not be used afterwards.
        obtainStyledAttributes.recycle();

        return drawable;



    }

    // Returns true while clicks on the view are still blocked; otherwise blocks them for delayMillis.
    public static final boolean debounceClick(View view, long delayMillis) {

        if (view == null) {

            return false;



        }

        int tagKey = R.id.prevent_double_click;

        Object tag = view.getTag(tagKey);

        // Only a missing tag or Integer 1 lets the click through. A 0, any other Integer or a
        // non-Integer tag blocks it, so nothing else may use this tag key.
        if (tag != null && (!(tag instanceof Integer) || !Intrinsics.areEqual(tag, 1))) {

            return true;



        }

        // Marks the view as blocked and schedules allowClick. For example, with 500 ms, clicks at
        // 0 ms and 600 ms pass, while one at 200 ms is refused.
        view.setTag(tagKey, 0);

        view.postDelayed(new Runnable() {
            @Override
            public final void run() {

                ViewUtilsKt.allowClick(view);



            }



        }, delayMillis);

        return false;



    }

    // The one-argument form Java callers use: the default 500 ms.
    public static boolean debounceClick(View view) {
        return debounceClick(view, 500);
    }

    public static boolean debounceClick$default(View view, long delayMillis, int mask, Object marker) {

        // Bit 1 of mask means delayMillis was omitted, so 500 is used.
        if ((mask & 1) != 0) {

            delayMillis = 500;



        }

        return debounceClick(view, delayMillis);



    }

    public static final void allowClick(View view) {

        Intrinsics.checkNotNullParameter(view, "$it");

        view.setTag(R.id.prevent_double_click, 1);



    }



}
