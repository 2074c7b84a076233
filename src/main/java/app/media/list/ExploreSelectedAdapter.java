/*
 * Lists the selected media items, each with a delete button. It extends ListAdapter so that
 * MediaItemDiffCallback compares each submitted list against the previous one instead of
 * refreshing every row. A tap on the view with id delete_btn passes that row's item to the
 * OnDeleteClickListener given at construction, which decides what removal means.
 */
package app.media.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.MediaExploreSelectedItemBinding;
import app.media.diff.MediaItemDiffCallback;
import app.ui.ViewUtilsKt;
import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

public final class ExploreSelectedAdapter extends ListAdapter<MediaItem, ExploreSelectedAdapter.DeletableViewHolder> {
    public interface OnDeleteClickListener {
        void onDeleteClicked(MediaItem item);
    }

    public final OnDeleteClickListener listener;

    public ExploreSelectedAdapter(OnDeleteClickListener listener) {
        super(new MediaItemDiffCallback());
        this.listener = listener;
    }

    public final class DeletableViewHolder extends RecyclerView.ViewHolder {
        public final MediaExploreSelectedItemBinding binding;

        public DeletableViewHolder(MediaExploreSelectedItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(OnDeleteClickListener listener, MediaItem item) {
            var itemBinding = binding;
            itemBinding.setItem(item);
            itemBinding.setContext(itemBinding.getRoot().getContext());
            itemBinding.setClickListener((View it) -> {
                if (ViewUtilsKt.debounceClick(it)) {
                    return;
                }
                // Clicks on any other view in the row are ignored, and a null listener makes the
                // delete button do nothing.
                if (it.getId() == R.id.delete_btn && listener != null) {
                    listener.onDeleteClicked(item);
                }
            });
            itemBinding.executePendingBindings();
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

    }

    @Override
    public DeletableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var binding = MediaExploreSelectedItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DeletableViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(DeletableViewHolder holder, int position) {
        // getItem reads from the list ListAdapter most recently applied, so positions follow the
        // last submitted list.
        holder.bind(listener, getItem(position));
    }
}
