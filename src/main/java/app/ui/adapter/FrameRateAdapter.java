/*
 * Shows frame-rate strings as checkable rows, each optionally suffixed with "FPS", and gives a
 * checked icon to the row whose list index equals selectedIndex.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvaro.screen.ui.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class FrameRateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public boolean showFps;
    public int selectedIndex;
    public FrameRateAdapter(boolean showFps, int selectedIndex, int layoutId, @NonNull List<String> listMedia) {
        super(layoutId, listMedia);
        this.showFps = showFps;
        this.selectedIndex = selectedIndex;
        addChildClickViewIds(R.id.itemView);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        // The suffix is appended with no space, so an item "30" reads "30FPS".
        if (showFps) {
            holder.setText(R.id.tv_text, item + "FPS");
        } else {
            holder.setText(R.id.tv_text, item);
        }


        updateCheckIcon(holder, item);
    }
    /**
     * Looks the item up by value in the data list and compares the index found with selectedIndex,
     * so the icon follows the item's place in the list rather than the holder's position.
     */
    public final void updateCheckIcon(@NonNull BaseViewHolder holder, String item) {
        if (getData().indexOf(item) == selectedIndex) {
            holder.setImageResource(R.id.iv_check, R.mipmap.ic_checked);
        } else {
            holder.setImageResource(R.id.iv_check, R.mipmap.ic_unchecked);
        }
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }


    /**
     * Only stores the index; rows that are already bound keep their icons until they are bound
     * again.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

}
