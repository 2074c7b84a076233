/*
 * Sets an activity's status and navigation bar colors from a color resource and, when lightBars is
 * true, requests light bar styling.
 */
package app.ui;

import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityWindowKt {



    public static final void setImmersiveStatusBar(AppCompatActivity appCompatActivity, boolean lightBars, int colorRes) {

        Intrinsics.checkNotNullParameter(appCompatActivity, "<this>");

        appCompatActivity.getWindow().clearFlags(1024);

        appCompatActivity.getWindow().clearFlags(134217728);

        View decorView = appCompatActivity.getWindow().getDecorView();

        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");

        // Flags are OR'ed into the current value, so lightBars false adds nothing and leaves any
        // light flags set earlier in place.
        int systemUiVisibility = decorView.getSystemUiVisibility();

        if (lightBars) {

            int sdkInt = Build.VERSION.SDK_INT;

            // light status bar, and light navigation bar from API 26 on
            systemUiVisibility |= 8192;

            if (sdkInt >= 26) {

                systemUiVisibility |= 16;

            }



        }

        decorView.setSystemUiVisibility(systemUiVisibility);

        int sdkInt = Build.VERSION.SDK_INT;

        appCompatActivity.getWindow().addFlags(Integer.MIN_VALUE);

        // Below API 26 with lightBars true, the navigation bar keeps its current color, matching
        // the skipped light navigation flag; in every other case both bars take colorRes.
        if (!lightBars || sdkInt >= 26) {

            appCompatActivity.getWindow().setNavigationBarColor(ContextCompat.getColor(appCompatActivity, colorRes));



        }

        appCompatActivity.getWindow().setStatusBarColor(ContextCompat.getColor(appCompatActivity, colorRes));



    }



}
