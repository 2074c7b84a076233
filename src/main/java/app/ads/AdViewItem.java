/*
 * Wraps an AdView as a Task: execute() destroys the wrapped view, and getResult() returns that
 * same view instance.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;

import app.task.Task;

public final class AdViewItem extends Task {
    public final AdView adView;

    public AdViewItem(@NonNull AdView adView) {
        this.adView = adView;
    }

    @Override
    public void execute() {
        adView.destroy();
    }

    @NonNull
    @Override
    public Object getResult() {
        return adView;
    }
}
