package app.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class LoadMoreView {

    /**
     * Return your own load more layout
     *
     * @param parent the parent view
     */
    public abstract View createView(ViewGroup parent);

    /**
     * implement your load more logic
     *
     * @param holder     viewholder
     * @param position   position
     * @param loadStatus load more status
     */
    public abstract void convert(BaseViewHolder holder, int position, LoadMoreStatus loadStatus);
}
