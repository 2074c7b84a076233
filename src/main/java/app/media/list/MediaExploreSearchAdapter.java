/*
 * Shows search results from a list the adapter owns, which setItems fills, and draws each title
 * with the search keyword highlighted. Rows read and change the view model's getSelectedItems()
 * list and follow its getEnabledLiveData() flag, and every toggle is reported through
 * onSelectionChanged. Partial refreshes use two payloads: Integer 0 redraws titles after the
 * search text changes, and the string "1", sent by notifyItemToggled, redraws only the check box.
 */
package app.media.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.MediaExploreItemBinding;
import app.ui.ViewUtilsKt;
import app.util.KeywordHighlighter;
import com.fenvaro.videotoolbase.data.MediaExploreViewModel;
import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;

/**
 * Adapter for the search results panel, highlighting the search keyword in item titles.
 */
public final class MediaExploreSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onSelectionChanged fires after every updateSelection call, even when the selection list was
     * null. onItemOpened fires for a click made outside selection mode.
     */
    public interface OnMediaActionListener {
        void onSelectionChanged(MediaItem item);
        void onItemOpened(MediaItem item);
    }

    public final MediaExploreViewModel viewModel;
    public final OnMediaActionListener listener;
    /**
     * Starts empty, so titles are shown plain until setSearchText supplies a keyword.
     */
    public String searchText = "";
    /**
     * Owned by the adapter: setItems copies entries into this list, so later changes to the
     * caller's list are not seen here.
     */
    public List<MediaItem> items = new ArrayList<>();

    public MediaExploreSearchAdapter(MediaExploreViewModel viewModel, OnMediaActionListener listener) {
        this.viewModel = viewModel;
        this.listener = listener;
    }

    public final OnMediaActionListener getListener() {
        return listener;
    }

    public final MediaExploreViewModel getViewModel() {
        return viewModel;
    }

    

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var binding = MediaExploreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SearchViewHolder(binding);
    }

    

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void setSearchText(String searchText) {
        // Only stores the text. Rows redraw their titles on their next full bind or when they
        // receive a payload of Integer 0.
        this.searchText = searchText;
    }

    public final void setItems(List<MediaItem> list) {
        items.clear();
        items.addAll(list);
        // Every row is refreshed, since the old and new lists are never compared.
        notifyDataSetChanged();
    }

    public final String getSearchText() {
        return searchText;
    }

    


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchViewHolder)holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bindPayloads((SearchViewHolder) holder, position, payloads);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public final MediaExploreItemBinding binding;

        public SearchViewHolder(MediaExploreItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final MediaExploreItemBinding getBinding() {
            return binding;
        }

        public final void bind(MediaExploreViewModel viewModel, MediaItem item) {
            var vh = this;
            var adapter = MediaExploreSearchAdapter.this;
            var itemBinding = binding;
            itemBinding.setItem(item);
            itemBinding.setContext(itemBinding.getRoot().getContext());
            // In selection mode a click toggles the box. Otherwise the shared list is cleared in
            // place and refilled with this item alone before onItemOpened is called. A null
            // enabled value does nothing.
            itemBinding.setClickListener((View it) -> {
                if (ViewUtilsKt.debounceClick(it)) return;
                if (it.getId() == R.id.item_container) {
                    if (Objects.equals(viewModel.getEnabledLiveData().getValue(), Boolean.TRUE)) {
                        vh.updateSelection(!itemBinding.checkBox.isChecked(), item);
                        itemBinding.checkBox.setChecked(!itemBinding.checkBox.isChecked());
                    } else if (Objects.equals(viewModel.getEnabledLiveData().getValue(), Boolean.FALSE)) {
                        var mCurrentList = viewModel.getSelectedItems().getValue();
                        if (mCurrentList != null) {
                            mCurrentList.clear();
                            mCurrentList.add(item);
                        }
                        OnMediaActionListener l = adapter.getListener();
                        if (l != null) {
                            l.onItemOpened(item);
                        }
                    }
                }
            });

            var root = itemBinding.getRoot();
            root.setFocusable(false);

            // Highlighting is skipped when the text is empty or when StringsKt__StringsKt.Q
            // returns true for it, and the plain file name is shown instead. The highlight colour
            // comes from R.color.explore_search_matching.
            if (!adapter.getSearchText().isEmpty() && !StringsKt.isBlank(adapter.getSearchText())) {
                itemBinding.title.setText(KeywordHighlighter.instance.highlight(
                        ContextCompat.getColor(itemBinding.title.getContext(), R.color.explore_search_matching),
                        item.getFileName(),
                        adapter.searchText));
            } else {
                itemBinding.title.setText(item.getFileName());
            }
            itemBinding.checkBox.setOnCheckedChangeListener(null);
            // Recomputed from the view model on every bind, because a recycled row may carry
            // another item's check state.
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
            var mCurrentList = getViewModel().getSelectedItems().getValue();
            if (mCurrentList != null) {
                // Edits a copy and hands it to o(), leaving the original list object unchanged.
                // The contains check stops a toggle that is reported twice, once by the click and
                // once by the check box, from adding a duplicate.
                var mutableCurrentList = CollectionsKt.toMutableList(mCurrentList);
                if (checked) {
                    if (!mutableCurrentList.contains(item)) {
                        mutableCurrentList.add(item);
                    }
                } else {
                    mutableCurrentList.remove(item);
                }
                getViewModel().getSelectedItems().setValue(mutableCurrentList);
            }

            // Reached even when the selection list was null and nothing changed.
            OnMediaActionListener l = getListener();
            if (l != null) {
                l.onSelectionChanged(item);
            }
        }
    }

    public void bindItem(SearchViewHolder holder, int position) {
        holder.bind(viewModel, items.get(position));
    }

    /**
     * Empty payloads fall back to RecyclerView's default, which runs the full bindItem path.
     */
    public void bindPayloads(SearchViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            var item = items.get(position);
            for (Object payload : payloads) {
                // Integer 0 and the string "1" are separate payloads matched with Objects.equals,
                // so the string "0" or Integer 1 would be ignored.
                if (Objects.equals(payload, 0)) {
                    // 给search增加高亮文字显示
                    if (!this.searchText.isEmpty() && !StringsKt.isBlank(this.searchText)) {
                        holder.getBinding().title.setText(KeywordHighlighter.instance.highlight(
                                ContextCompat.getColor(holder.getBinding().title.getContext(), R.color.explore_search_matching),
                                item.getFileName(),
                                this.searchText));
                    } else {
                        holder.getBinding().title.setText(item.getFileName());
                    }
                } else if (Objects.equals(payload, "1")) {
                    // 有选中或者取消操作,则更新item的显示状态
                    holder.getBinding().checkBox.setChecked(
                            (java.util.List)viewModel.getSelectedItems().getValue()!=null && ((java.util.List)viewModel.getSelectedItems().getValue()).contains(item)
                    );
                }
            }
        }
    }

    public final void notifyItemToggled(MediaItem item) {
        // indexOf matches by equals, so only the first equal item is refreshed, and an item not in
        // the list (-1) triggers nothing. For example, a toggled item at index 3 gets
        // notifyItemChanged(3, "1"), which redraws only its check box.
        Integer number = items.indexOf(item);
        if (number != -1) {
            notifyItemChanged(number, "1");
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

    }
}
