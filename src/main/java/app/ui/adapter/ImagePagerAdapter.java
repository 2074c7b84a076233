/*
 * Feeds a ViewPager2 with one ImagePlayFragment for each entry of listImage, passing the isSelect
 * and fromTrash flags unchanged to every page.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvaro.screen.library.mode.ImageInfo;
import com.fenvaro.screen.ui.fragment.ImagePlayFragment;

import java.util.List;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ImagePagerAdapter extends FragmentStateAdapter {
    /**
     * The list is held by reference. Every element must be an ImageInfo, because createFragment
     * casts it, and the page count follows the list's current size.
     */
    public final List listImage;
    public final boolean isSelect;
    public final boolean fromTrash;

    public ImagePagerAdapter(@NonNull FragmentActivity fragmentActivity,
                             @NonNull List listImage,
                             boolean isSelect,
                             boolean fromTrash
    ) {
        super(fragmentActivity);

        this.listImage = listImage;
        this.isSelect = isSelect;
        this.fromTrash = fromTrash;
    }

    @Override
    public Fragment createFragment(int position) {
        return ImagePlayFragment.Companion.newInstance((ImageInfo) listImage.get(position), isSelect, fromTrash);
    }

    @Override
    public int getItemCount() {
        return listImage.size();
    }
}
