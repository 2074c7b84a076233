/*
 * Binds a list of (drawable resource id, label) pairs to rows that each show an icon and text. The
 * row whose position equals AppSettings.INSTANCE.getBrightness() is highlighted, and the others
 * get a text colour chosen by themeType, before binding passes on to the base adapter.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvaro.screen.ui.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.settings.AppSettings;

import kotlin.Pair;

public final class CameraEffectAdapter extends BaseQuickAdapter<Pair<Integer, String>, BaseViewHolder> {

    public int themeType;

    public CameraEffectAdapter(int themeType, int layoutId, @NonNull List<Pair<Integer, String>> listMedia) {
        super(layoutId, listMedia);
        this.themeType = themeType;
        // Clicks on each item's root view are reported through the adapter's child-click listener.
        addChildClickViewIds(R.id.item_camera_effect);
    }


    /**
     * The pair's first value is used as a drawable resource id for the icon and its second as the
     * label; for a list 1080 px wide, the width cap works out to 270 px.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Pair<Integer, String> item) {
        holder.setImageDrawable(R.id.iv_camera_effect, AppCompatResources.getDrawable(getContext(), item.getFirst()));
        holder.setText(R.id.tv_camera_effect, item.getSecond());

        // Each item takes at most a quarter of the list width
        ((ConstraintLayout) holder.itemView.findViewById(R.id.item_camera_effect)).setMaxWidth(getRecyclerView().getWidth() / 4);

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (position == AppSettings.INSTANCE.getBrightness()) {
            holder.setBackgroundResource(R.id.iv_camera_effect, R.drawable.camera_effect_select_bg);
            holder.setTextColor(R.id.tv_camera_effect, getContext().getColor(R.color.theme_color));
        } else {
            // Resource 0 clears any highlight background left over from an earlier binding of this
            // recycled holder.
            holder.setBackgroundResource(R.id.iv_camera_effect, 0);

            // A themeType of 2 selects app_title_color; every other value uses
            // black_theme_big_text.
            if (themeType == 2) {
                holder.setTextColor(R.id.tv_camera_effect, getContext().getColor(R.color.app_title_color));
            } else {
                holder.setTextColor(R.id.tv_camera_effect, getContext().getColor(R.color.black_theme_big_text));
            }
        }
        super.onBindViewHolder(holder, position);
    }
}
