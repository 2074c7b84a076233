/*
 * RecyclerView adapter that lists Resolution choices as rows with a label and a checkbox; the row
 * equal to the selected Resolution is checked. Clicking a row records that item as selected and
 * reports it to the SelectionListener. The view holder is an inner class that reads the adapter's
 * item list, selection and listener directly.
 */
package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RatioItemBinding;
import app.ui.ViewUtilsKt;
import app.util.Resolution;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.SupportViewHolder> {

    private final List<Resolution> items;
    private Resolution selectedItem;
    private final SelectionListener listener;

    public SupportAdapter(List<Resolution> supports, Resolution currentSize, SelectionListener listener) {
        Intrinsics.checkNotNullParameter(supports, "supports");
        Intrinsics.checkNotNullParameter(currentSize, "currentSize");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The caller's list is kept by reference, so the row count follows later changes to that
        // list.
        this.items = supports;
        this.selectedItem = currentSize;
        this.listener = listener;
    }

    public final List<Resolution> getItems() {
        return items;
    }

    public final Resolution getSelectedItem() {
        return selectedItem;
    }

    public final void setSelectedItem(Resolution selectedItem) {
        Intrinsics.checkNotNullParameter(selectedItem, "<set-?>");
        this.selectedItem = selectedItem;
    }

    public final SelectionListener getListener() {
        return listener;
    }

    @Override
    public SupportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RatioItemBinding binding = RatioItemBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new SupportViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void onBindHolder(SupportViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(SupportViewHolder holder, int position) {
        // Delegates so that the non-null check on holder runs before binding.
        onBindHolder(holder, position);
    }

    public final class SupportViewHolder extends RecyclerView.ViewHolder {
        private final RatioItemBinding binding;

        public SupportViewHolder(RatioItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(int position) {
            RatioItemBinding itemBinding = binding;
            itemBinding.checkText.setText(items.get(position).getLabel());
            // Compared with null-safe equals, so an equal but distinct Resolution instance still
            // shows as checked.
            itemBinding.checkBox.setChecked(Intrinsics.areEqual(items.get(position), selectedItem));
            itemBinding.layout.setOnClickListener(v -> onItemClick(SupportViewHolder.this, v));
            // Applies pending data-binding changes now rather than on the next frame, so a
            // recycled row does not briefly show its old label or check state.
            itemBinding.executePendingBindings();
        }

        private static void onItemClick(SupportViewHolder this_, View view) {
            Intrinsics.checkNotNullParameter(this_, "this$0");
            // A click for which debounceClick returns true is ignored.
            if (ViewUtilsKt.debounceClick$default(view, 0L, 1, null)) return;
            this_.select();
        }

        public final void select() {
            // Uses the holder's position at click time rather than the one passed to bind, so a
            // row that moved after binding still selects its current item.
            selectedItem = items.get(getBindingAdapterPosition());
            listener.onSelected(selectedItem);
        }
    }
}
