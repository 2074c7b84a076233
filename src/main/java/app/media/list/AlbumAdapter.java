/*
 * Shows the view model's album groups as a selectable list. It reads both the group list and the
 * current selection from the view model's LiveData at bind time and keeps no copy of its own. A
 * tap reports the group to the optional listener and then writes it as the new selection, so the
 * highlight follows the last tapped row once the rows are rebound.
 */
package app.media.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.videotoolui.ui.viewmodels.MediaStoreViewModel;

import app.databinding.ArtsSelectItemBinding;

import app.ui.ViewUtilsKt;

import java.util.Objects;

public final class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private final MediaStoreViewModel viewModel;
    private final AlbumClickListener clickListener;

    public AlbumAdapter(MediaStoreViewModel viewModule, AlbumClickListener clickListener) {
        this.viewModel = viewModule;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ArtsSelectItemBinding binding = ArtsSelectItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new AlbumViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        holder.bind(viewModel, position);
    }

    @Override
    public int getItemCount() {
        // A LiveData that has no value yet counts as an empty list, so no rows are shown until the
        // groups are posted.
        final var groups = viewModel.getItems().getValue();
        return groups != null ? groups.size() : 0;
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        private final ArtsSelectItemBinding binding;

        public AlbumViewHolder(@NonNull ArtsSelectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * If the group list or the entry is null, the row's views and click handler stay as they
         * were, but pending bindings are still flushed.
         */
        public void bind(MediaStoreViewModel viewModule, int position) {
            final var groups = viewModule.getItems().getValue();
            if (groups != null) {
                final var art = groups.get(position);
                if (art != null) {
                    final var artGroup = viewModule.getSelectedArts().getValue();
                    // Highlighting compares positions, so a row is selected when the selected
                    // group's position equals its own, even if the two are different objects.
                    final var selected = artGroup != null &&
                            artGroup.getPosition() == art.getPosition();
                    binding.name.setText(art.getPosition());
                    binding.name.setSelected(selected);

                    binding.count.setText(String.valueOf(art.getItems().size()));
                    binding.count.setSelected(selected);
                    binding.itemLayout.setOnClickListener(
                            v -> {
                                if (ViewUtilsKt.debounceClick(v)) return;
                                if (clickListener != null) {
                                    clickListener.onAlbumClick(art);
                                }
                                // The selection is written only when it differs by equals, so
                                // tapping the group that is already selected does not dispatch the
                                // same value to observers again.
                                if (!Objects.equals(viewModule.getSelectedArts().getValue(), art)) {
                                    viewModule.getSelectedArts().setValue(art);
                                }
                            }
                    );
                }
            }

            binding.executePendingBindings();
        }
    }

    public interface AlbumClickListener {
        void onAlbumClick(MediaStoreViewModel.ArtGroup art);
    }
}
