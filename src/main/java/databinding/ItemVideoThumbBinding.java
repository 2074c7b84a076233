package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvaro.timeline.R;

/** View binding of item_video_thumb.xml: one thumbnail of the timeline. */
public final class ItemVideoThumbBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivThumb;

    private ItemVideoThumbBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivThumb) {
        this.rootView = rootView;
        this.ivThumb = ivThumb;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoThumbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_video_thumb, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoThumbBinding bind(@NonNull View rootView) {
        ImageView ivThumb = rootView.findViewById(R.id.iv_thumb);
        if (ivThumb == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_thumb));
        }
        return new ItemVideoThumbBinding((FrameLayout) rootView, ivThumb);
    }
}
