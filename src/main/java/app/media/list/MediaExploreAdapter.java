/*
 * Feeds a RecyclerView from the folder returned by the view model's getFoldersLiveData().getValue(),
 * reading that folder's item list again on every count, type and bind call instead of keeping its
 * own copy. Each item's flag becomes its view type: a flag of -1 gets an AddItemViewHolder, and
 * any other flag gets an ExploreViewHolder. The click handlers, check boxes and payload rebinds
 * all share the selection held in getSelectedItems(). Check boxes are shown only while
 * getEnabledLiveData().getValue() is Boolean.TRUE.
 */
package app.media.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.MediaExploreItemBinding;
import app.media.holder.AddItemViewHolder;
import app.ui.ViewUtilsKt;
import app.util.Resolution;
import com.fenvaro.videotoolbase.data.MediaExploreViewModel;
import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolbase.data.VideoItem;
import com.fenvaro.videotoolui.R;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

/**
 * Adapter that populates RecyclerView rows for the media explore screen.
 */
public final class MediaExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called for a click made while getEnabledLiveData().getValue() is Boolean.FALSE, after the selection
     * list has already been reset to hold only the clicked item.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(MediaItem item);
    }

    public final MediaExploreViewModel viewModel;
    public final Lifecycle lifecycle;
    public final OnItemSelectedListener listener;

    public MediaExploreAdapter(MediaExploreViewModel viewModel, Lifecycle lifecycle, OnItemSelectedListener listener) {
        this.viewModel = viewModel;
        this.lifecycle = lifecycle;
        this.listener = listener;
    }

    public final OnItemSelectedListener getListener() {
        return listener;
    }

    public final MediaExploreViewModel getViewModel() {
        return viewModel;
    }

    private void normalizeRotationOnce(VideoItem item) {
        if (viewModel.getNormalizedItems().add(item)) {
            normalizeRotation(item);
        }
    }

    /**
     * Swaps width and height of videos rotated by 90 or 270 degrees.
     */
    public final void normalizeRotation(VideoItem item) {
        // Changes the item in place rather than copying it. For example, a 1920x1080 origin size
        // at rotation 90 becomes 1080x1920, and the display size is rebuilt from getSize2() the
        // same way. Rotations such as 0 or 180 leave both sizes as they are.
        if (item.getOriginRotation() == 90 || item.getOriginRotation() == 270) {
            item.setOriginSize(new Resolution(item.getOriginSize().height, item.getOriginSize().width));
            item.setSize2(new Resolution(item.getSize2().height, item.getSize2().width));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there is no folder or the folder has no item list, so the list shows
        // empty instead of failing.
        var folder = viewModel.getFoldersLiveData().getValue();
        if (folder != null) {
            var items = folder.getItems();
            if (items != null) return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's flag is the view type that onCreateViewHolder switches on. A missing folder,
        // a missing list or a null item falls back to type 1, which is built as an
        // ExploreViewHolder.
        var folder = viewModel.getFoldersLiveData().getValue();
        if (folder != null) {
            var items = folder.getItems();
            if (items != null) {
                var item = items.get(position);
                if (item != null) return item.getFlag();
            }
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddItemViewHolder) {
            ((AddItemViewHolder) holder).bind();
        } else {
            var folder = viewModel.getFoldersLiveData().getValue();
            if (folder != null) {
                var items = folder.getItems();
                if (items != null) {
                    var item = items.get(position);
                    if (item != null) {
                        ((ExploreViewHolder) holder).bind(viewModel, item);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean a full rebind, which RecyclerView's default sends to the
        // two-argument onBindViewHolder. The add tile has no check box, so it always takes that
        // path.
        if (payloads.isEmpty() || holder instanceof AddItemViewHolder) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            var exploreViewHolder = (ExploreViewHolder) holder;
            var folder = viewModel.getFoldersLiveData().getValue();
            // A missing folder or list leaves item null, so the contains check below is false and
            // the box is cleared.
            MediaItem item = (folder != null && folder.getItems() != null ? folder.getItems().get(position) : null);
            for (Object payload : payloads) {
                // Payloads are matched as strings. A payload that is neither string leaves the row
                // unchanged.
                if (Objects.equals(payload, "selected_change")) {
                    exploreViewHolder.getBinding().checkBox.setChecked(
                            (java.util.List) viewModel.getSelectedItems().getValue() != null
                                    && ((java.util.List) viewModel.getSelectedItems().getValue()).contains(item));
                } else if (Objects.equals(payload, "select_mode_change")) {
                    if (Objects.equals(viewModel.getEnabledLiveData().getValue(), Boolean.TRUE)) {
                        exploreViewHolder.getBinding().checkBox.setVisibility(View.VISIBLE);
                    } else {
                        exploreViewHolder.getBinding().checkBox.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == -1) {
            holder = AddItemViewHolder.Factory.create(parent.getContext(), lifecycle, null);
        } else {
            var binding = MediaExploreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ExploreViewHolder(binding);
        }
        return holder;
    }

    public final class ExploreViewHolder extends RecyclerView.ViewHolder {
        public final MediaExploreItemBinding binding;

        public ExploreViewHolder(MediaExploreItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final MediaExploreItemBinding getBinding() {
            return binding;
        }

        public final void bind(MediaExploreViewModel viewModel, MediaItem item) {
            var vh = this;
            var adapter = MediaExploreAdapter.this;
            var itemBinding = binding;
            // The listeners below capture this item and are replaced on every bind, so a recycled
            // holder does not act on the item it showed before.
            itemBinding.setItem(item);
            itemBinding.setContext(itemBinding.getRoot().getContext());
            itemBinding.setClickListener((View it) -> {
                if (ViewUtilsKt.debounceClick(it)) {
                    return;
                }
                if (it.getId() == R.id.item_container) {
                    // In selection mode, a row click first passes the new state to
                    // updateSelection. The setChecked call that follows also fires the check box
                    // listener, and the contains check there stops the item from being added
                    // twice.
                    if (Objects.equals(viewModel.getEnabledLiveData().getValue(), Boolean.TRUE)) {
                        vh.updateSelection(!itemBinding.checkBox.isChecked(), item);
                        itemBinding.checkBox.setChecked(!itemBinding.checkBox.isChecked());
                    } else if (Objects.equals(viewModel.getEnabledLiveData().getValue(), Boolean.FALSE)) {
                        var mCurrentList = viewModel.getSelectedItems().getValue();
                        if (mCurrentList != null) {
                            mCurrentList.clear();
                            if (item instanceof VideoItem) {
                                normalizeRotationOnce((VideoItem) item);
                            }
                            mCurrentList.add(item);
                        }
                        OnItemSelectedListener l = adapter.getListener();
                        if (l != null) {
                            l.onItemSelected(item);
                        }
                    }
                }
            });

            itemBinding.title.setText(item.getFileName());
            itemBinding.checkBox.setOnCheckedChangeListener(null);
            // Visibility and checked state are recomputed from the view model on every bind,
            // because a recycled row may still show another item's state.
            if (Objects.equals(viewModel.getEnabledLiveData().getValue(), Boolean.TRUE)) {
                itemBinding.checkBox.setVisibility(View.VISIBLE);
            } else {
                itemBinding.checkBox.setVisibility(View.GONE);
            }
            itemBinding.checkBox.setChecked(
                    (java.util.List) viewModel.getSelectedItems().getValue() != null
                            && ((java.util.List) viewModel.getSelectedItems().getValue()).contains(item));
            itemBinding.checkBox.setOnCheckedChangeListener((CompoundButton button, boolean isChecked) -> {
                vh.updateSelection(isChecked, item);
            });
            itemBinding.executePendingBindings();
        }

        public final void updateSelection(boolean checked, MediaItem item) {
            // Edits a copy made by toMutableList and hands that copy to o(), so the original list
            // object is never changed here. When getSelectedItems().getValue() is null, nothing happens.
            var mCurrentList = getViewModel().getSelectedItems().getValue();
            if (mCurrentList != null) {
                var mutableCurrentList = CollectionsKt.toMutableList(mCurrentList);
                if (checked) {
                    if (!mutableCurrentList.contains(item)) {
                        if (item instanceof VideoItem) {
                            normalizeRotationOnce((VideoItem) item);
                        }
                        mutableCurrentList.add(item);
                    }
                } else {
                    mutableCurrentList.remove(item);
                }
                getViewModel().getSelectedItems().setValue(mutableCurrentList);
            }
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

    }
}
