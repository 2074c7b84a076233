/*
 * Offers a fixed set of four rotate and flip buttons drawn from a static option table and turns a
 * tap into the matching callback on an optional listener. Each option is a triple of an action
 * code, an icon and a label. The same table can also be read through the companion object.
 */
package app.media.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.videotoolui.R;

import app.databinding.VideoRotateItemBinding;

import app.ui.ViewUtilsKt;

import java.util.Arrays;
import java.util.List;

import kotlin.Triple;

public final class RotateAdapter extends RecyclerView.Adapter<RotateAdapter.RotateViewHolder> {
    /**
     * May be null; every callback checks for null first, so with no listener a tap does nothing.
     */
    private RotateListener listener;

    public RotateAdapter(RotateListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RotateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VideoRotateItemBinding binding = VideoRotateItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new RotateViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RotateViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // The row count is always the four entries of the static table.
        return rotateOptions.size();
    }

    public final class RotateViewHolder extends RecyclerView.ViewHolder {
        private final VideoRotateItemBinding binding;

        public RotateViewHolder(@NonNull VideoRotateItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int position) {
            var item = rotateOptions.get(position);
            binding.setClickListener(
                    v -> {
                        if (ViewUtilsKt.debounceClick(v)) return;
                        // Dispatch uses the action code, not the list position: code 0 rotates by
                        // 90, code 1 by -90, code 2 flips horizontally and code 3 flips
                        // vertically, and any other code does nothing.
                        switch (item.getFirst()) {
                            case 0:
                                if (listener != null) {
                                    listener.onRotate(90);
                                }
                                break;
                            case 1:
                                if (listener != null) {
                                    listener.onRotate(-90);
                                }
                                break;
                            case 2:
                                if (listener != null) {
                                    listener.onFlipHorizontal();
                                }
                                break;
                            case 3:
                                if (listener != null) {
                                    listener.onFlipVertical();
                                }
                                break;
                        }

                    }
            );
            // The second value of the triple is the icon resource.
            binding.image.setImageResource(item.getSecond());

            binding.executePendingBindings();
        }
    }

    public interface RotateListener {
        void onRotate(int degrees);

        void onFlipHorizontal();

        void onFlipVertical();
    }

    public static final Companion companion = new Companion();

    @SuppressWarnings("unchecked")
    private static final List<Triple<Integer, Integer, Integer>> rotateOptions = Arrays.asList(
            new Triple<>(1, R.drawable.ic_video_rotate_left, R.string.fenvaro_rotate_left),
            new Triple<>(0, R.drawable.ic_video_rotate_right, R.string.fenvaro_rotate_right),
            new Triple<>(2, R.drawable.ic_video_rotate_mirror, R.string.video_rotate_hor),
            new Triple<>(3, R.drawable.ic_video_rotate_vertical, R.string.video_rotate_ver)
    );

    public static final class Companion {

        /**
         * Returns the shared static table itself, not a copy.
         */
        public final List<Triple<Integer, Integer, Integer>> getOptions() {
            return RotateAdapter.rotateOptions;
        }

    }
}
