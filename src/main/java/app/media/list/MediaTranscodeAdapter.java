/*
 * Lists transcode jobs, each with a progress bar, an output file name and a layout that depends on
 * its status, plus an add-more row, all backed by one shared list of media items. Each item's flag
 * is its row type, so the add row appears wherever an item carries that flag. A full bind rebuilds
 * a row from its item, while integer payloads passed to notifyItemChanged refresh only the
 * progress, status, speed text or file name. Tapping a running job either cancels that item alone
 * or opens a confirmation dialog whose positive choice stops the whole transcode and leaves the
 * screen.
 */
package app.media.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.videotoolbase.data.MediaItem;
import com.fenvaro.videotoolbase.data.MediaStatus;
import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel;
import com.fenvaro.videotoolui.ui.viewmodels.MediaTranscodeViewModel;

import app.databinding.AudioTranscodeItemBinding;
import app.support.DialogHelper;
import app.ui.LiveDataListKt;
import app.ui.ViewUtilsKt;
import app.media.holder.AddItemViewHolder;

import java.util.List;
import java.util.Objects;

/**
 * Adapter for displaying media transcode items
 */
public final class MediaTranscodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type that makes onCreateViewHolder build the add-more holder; an item whose flag equals
     * -1 gets that holder, and every other flag gets a transcode row.
     */
    private static final int ITEM_TYPE_ADD = -1;

    /**
     * Payload codes read by the three-argument onBindViewHolder; callers pass them boxed as
     * Integer, so notifyItemChanged(position, 1) redraws status and progress without a full
     * rebind.
     */
    private static final int PAYLOAD_FULL_UPDATE = 0;
    private static final int PAYLOAD_STATUS_UPDATE = 1;
    private static final int PAYLOAD_SPEED_TEXT_UPDATE = 2;
    private static final int PAYLOAD_FORMAT_UPDATE = 3;

    /**
     * Supplies the media, transcode, canceled and saved lists, the task type and the output
     * format; transcodeViewModel stops the transcode and holds the open dialog.
     */
    private final BaseViewModel viewModel;
    private final MediaTranscodeViewModel transcodeViewModel;
    /**
     * Passed on to each add-more holder this adapter creates.
     */
    private final Lifecycle lifecycle;
    /**
     * Read directly for the count, the view type and binding, so any change to it must be followed
     * by a notify call on this adapter.
     */
    private final List<MediaItem> transcodeList;

    /**
     * @param viewModel           The base view model containing media data
     * @param transcodeViewModel  The media transcode view model
     * @param lifecycle           The lifecycle to attach to
     * @param transcodeList       The list of media items to display
     */
    public MediaTranscodeAdapter(BaseViewModel viewModel, MediaTranscodeViewModel transcodeViewModel,
            Lifecycle lifecycle, List<MediaItem> transcodeList) {
        this.viewModel = viewModel;
        this.transcodeViewModel = transcodeViewModel;
        this.lifecycle = lifecycle;
        this.transcodeList = transcodeList;
    }

    public MediaTranscodeAdapter(BaseViewModel viewModel, MediaTranscodeViewModel transcodeViewModel,
            Lifecycle lifecycle) {
        // Displays the base view model's own transcode list, which is the same list the exit
        // dialog clears.
        this(viewModel, transcodeViewModel, lifecycle, viewModel.getTranscodeList());
    }

    public BaseViewModel getViewModel() {
        return viewModel;
    }

    public MediaTranscodeViewModel getTranscodeViewModel() {
        return transcodeViewModel;
    }

    @Override
    public int getItemCount() {
        return transcodeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's flag serves as the view type, so a flag of -1 selects the add-more row.
        return transcodeList.get(position).getFlag();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are created by view type, so any holder that is not the add-more one is a
        // transcode row.
        if (holder instanceof AddItemViewHolder) {
            ((AddItemViewHolder) holder).bind();
        } else {
            ((ItemViewHolder) holder).bind(viewModel, transcodeList.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, which RecyclerView's default three-argument
        // method forwards to the two-argument one. The add-more row has no partial update, so it
        // is always fully rebound.
        if (payloads.isEmpty() || holder instanceof AddItemViewHolder) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }

        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        MediaItem item = transcodeList.get(position);

        // Payloads are handled in order, so several notifications that were merged for one row all
        // apply; a payload that matches no code is ignored.
        for (Object payload : payloads) {
            if (Objects.equals(payload, PAYLOAD_FULL_UPDATE)) {
                AudioTranscodeItemBinding binding = itemHolder.getBinding();
                // Progress is scaled to a percentage and truncated, so 0.456 becomes 45. The label
                // reads the value back from the bar, so it shows what the bar holds after clamping
                // it to its range.
                binding.progressBar.setProgress((int) (item.getProgress() * 100));
                binding.titleText.setText(binding.progressBar.getProgress() + "%");
            } else if (Objects.equals(payload, PAYLOAD_STATUS_UPDATE)) {
                AudioTranscodeItemBinding binding = itemHolder.getBinding();
                binding.progressBar.setProgress((int) (item.getProgress() * 100));
                binding.titleText.setText(binding.progressBar.getProgress() + "%");

                // Mirrors the status layout in ItemViewHolder.bind, so a change to one must be
                // copied to the other to keep partial and full binds looking alike.
                switch (item.getStatus()) {
                    case INIT:
                    case STARTED:
                        binding.progressBar.setVisibility(View.VISIBLE);
                        binding.titleText.setVisibility(View.VISIBLE);
                        binding.cancelButton.setVisibility(View.VISIBLE);
                        binding.cancelButton.setImageResource(R.drawable.ic_pop_delete);
                        binding.marqueeText.setVisibility(View.INVISIBLE);
                        break;
                    case FINISH:
                        binding.progressBar.setVisibility(View.INVISIBLE);
                        binding.titleText.setVisibility(View.INVISIBLE);
                        binding.cancelButton.setVisibility(View.VISIBLE);
                        binding.cancelButton.setImageResource(R.drawable.ic_save_finish);
                        binding.marqueeText.setVisibility(View.INVISIBLE);
                        break;
                    case CANCELED:
                        binding.progressBar.setVisibility(View.INVISIBLE);
                        binding.titleText.setVisibility(View.INVISIBLE);
                        binding.cancelButton.setVisibility(View.INVISIBLE);
                        binding.marqueeText.setVisibility(View.VISIBLE);
                        binding.marqueeText.setText(android.R.string.cancel);
                        binding.marqueeText.setTextColor(
                                AppCompatResources.getColorStateList(
                                        binding.getRoot().getContext(), R.color.editor_text_hint_color
                                )
                        );
                        break;
                    case FAILED:
                        binding.progressBar.setVisibility(View.INVISIBLE);
                        binding.titleText.setVisibility(View.INVISIBLE);
                        binding.cancelButton.setVisibility(View.INVISIBLE);
                        binding.marqueeText.setVisibility(View.VISIBLE);
                        binding.marqueeText.setText(R.string.fenvaro_error);
                        binding.marqueeText.setTextColor(
                                AppCompatResources.getColorStateList(
                                        binding.getRoot().getContext(), R.color.editor_text_error_color
                                )
                        );
                        break;
                    default:
                        break;
                }
            } else if (Objects.equals(payload, PAYLOAD_SPEED_TEXT_UPDATE)) {
                AudioTranscodeItemBinding binding = itemHolder.getBinding();
                // When the output format is gif, the row shows the playable text instead of the
                // speed-adjusted text, the same choice the full bind makes.
                binding.statusText.setText("gif".equals(viewModel.getOutPutFormatByAction(item.getExtension()))
                        ? item.getPlayableText() : item.getSpeedAdjustedText());
            } else if (Objects.equals(payload, PAYLOAD_FORMAT_UPDATE)) {
                AudioTranscodeItemBinding binding = itemHolder.getBinding();
                binding.subtitleText.setText(item.getLabel() + "." + viewModel.getOutPutFormatByAction(item.getExtension()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The add-more row is built by its holder's factory from the lifecycle and the media list.
        if (viewType == ITEM_TYPE_ADD) {
            return AddItemViewHolder.Factory.create(
                    parent.getContext(),
                    lifecycle,
                    viewModel.getMediaList()
            );
        } else {
            return new ItemViewHolder(
                    AudioTranscodeItemBinding.inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false
                    )
            );
        }
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final AudioTranscodeItemBinding binding;

        public ItemViewHolder(AudioTranscodeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(BaseViewModel viewModel, MediaItem item) {
            binding.setItem(item);
            binding.setContext(binding.getRoot().getContext());

            // A tap does something only while the job is INIT or STARTED; finished, canceled and
            // failed rows ignore it.
            binding.setClickListener(view -> {
                if (ViewUtilsKt.debounceClick(view)) return;

                switch (item.getStatus()) {
                    case INIT:
                    case STARTED: {
                        int taskType = viewModel.getTaskType();
                        // These task types ask for confirmation before the whole transcode is stopped
                        if (taskType == 12802 || taskType == 12803) {
                            transcodeViewModel.setDialog(DialogHelper.INSTANCE.showDialog(
                                    view.getContext(),
                                    view.getContext().getString(R.string.fenvaro_exit_before_save_title),
                                    new ExitConfirmListener(MediaTranscodeAdapter.this, viewModel, view)
                            ));
                        } else {
                            // Cancels only this item and records it in the canceled LiveData list.
                            item.cancelTransition();
                            LiveDataListKt.addToLiveList(getViewModel(), getViewModel().getCanceledList(), item);
                        }

                        // Payload 1 is PAYLOAD_STATUS_UPDATE, so the row's status and progress are
                        // redrawn in place. It is also sent right after the dialog opens, before
                        // the user has answered.
                        notifyItemChanged(getLayoutPosition(), 1);
                        break;
                    }
                    default:
                        break;
                }
            });

            // The item's extension is mapped through the view model to the output format, so the
            // subtitle becomes the label joined to that format, for example "clip" and "mp3" give
            // "clip.mp3".
            String outputFormat = getViewModel().getOutPutFormatByAction(item.getExtension());
            binding.subtitleText.setText(item.getLabel() + "." + outputFormat);
            binding.statusText.setText("gif".equals(outputFormat)
                    ? item.getPlayableText() : item.getSpeedAdjustedText());
            binding.progressBar.setProgress((int) (item.getProgress() * 100));
            binding.titleText.setText(binding.progressBar.getProgress() + "%");

            switch (item.getStatus()) {
                case INIT:
                case STARTED:
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.cancelButton.setVisibility(View.VISIBLE);
                    binding.cancelButton.setImageResource(R.drawable.ic_pop_delete);
                    binding.marqueeText.setVisibility(View.INVISIBLE);
                    break;
                case FINISH:
                    binding.progressBar.setVisibility(View.INVISIBLE);
                    binding.titleText.setVisibility(View.INVISIBLE);
                    binding.cancelButton.setVisibility(View.VISIBLE);
                    binding.cancelButton.setImageResource(R.drawable.ic_save_finish);
                    binding.marqueeText.setVisibility(View.INVISIBLE);
                    break;
                case CANCELED:
                    binding.progressBar.setVisibility(View.INVISIBLE);
                    binding.titleText.setVisibility(View.INVISIBLE);
                    binding.cancelButton.setVisibility(View.INVISIBLE);
                    binding.marqueeText.setVisibility(View.VISIBLE);
                    binding.marqueeText.setText(android.R.string.cancel);
                    binding.marqueeText.setTextColor(
                            AppCompatResources.getColorStateList(
                                    binding.getRoot().getContext(), R.color.editor_text_hint_color
                            )
                    );
                    break;
                case FAILED:
                    binding.progressBar.setVisibility(View.INVISIBLE);
                    binding.titleText.setVisibility(View.INVISIBLE);
                    binding.cancelButton.setVisibility(View.INVISIBLE);
                    binding.marqueeText.setVisibility(View.VISIBLE);
                    binding.marqueeText.setText(R.string.fenvaro_error);
                    binding.marqueeText.setTextColor(
                            AppCompatResources.getColorStateList(
                                    binding.getRoot().getContext(), R.color.editor_text_error_color
                            )
                    );
                    break;
                default:
                    break;
            }

            // Evaluates the layout expressions for the item and context set above right away,
            // instead of on the next frame, so they are current before the row is drawn.
            binding.executePendingBindings();
        }

        /**
         * Used by the payload path to update single views without running a full bind.
         */
        public AudioTranscodeItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * Custom dialog confirmation listener for exit actions
     */
    private static final class ExitConfirmListener implements DialogHelper.DialogCallback {
        /**
         * Lets the confirmed action stop the transcode, drop the dialog and refresh the rows on
         * the adapter that opened it.
         */
        private final MediaTranscodeAdapter adapter;
        private final BaseViewModel viewModel;
        /**
         * The tapped view, used to find the navigation controller when leaving the screen.
         */
        private final View view;

        ExitConfirmListener(MediaTranscodeAdapter adapter, BaseViewModel viewModel, View view) {
            this.adapter = adapter;
            this.viewModel = viewModel;
            this.view = view;
        }

        @Override
        public void onPositive() {
            adapter.getTranscodeViewModel().stopTranscode();
            // The list is emptied before notifyDataSetChanged, so the adapter reports zero rows
            // when it redraws, provided it was built on this view model's transcode list.
            viewModel.getTranscodeList().clear();
            adapter.notifyDataSetChanged();
            LiveDataListKt.clearLiveList(viewModel, viewModel.getSavedMedias());

            Navigation.findNavController(view).navigateUp();
            adapter.getTranscodeViewModel().setDialog(null);
        }

        /**
         * Declining or dismissing only drops the stored dialog; the transcode is not stopped and
         * the list is left as it was.
         */
        @Override
        public void onNegative() {
            adapter.getTranscodeViewModel().setDialog(null);
        }

        @Override
        public void onDismiss() {
            adapter.getTranscodeViewModel().setDialog(null);
        }
    }
}
