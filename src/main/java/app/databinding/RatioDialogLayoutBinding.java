/*
 * Holds the RecyclerView and MaterialToolbar of ratio_dialog_layout plus a click listener variable
 * whose setter a subclass implements; inflate inflates that layout through
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;

public abstract class RatioDialogLayoutBinding extends ViewDataBinding {

    /**
     * Starts null; getClickListener returns whatever the subclass setter stored.
     */
    public View.OnClickListener mClickListener;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * Both views are stored once in final fields; the subclass passes them together with its
     * observable slot count.
     */
    public RatioDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.google.android.material.appbar.MaterialToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    public abstract void setClickListener(View.OnClickListener ClickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public static RatioDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
    /**
     * The cast holds only while ratio_dialog_layout is bound to this class; with attachToRoot
     * false, root only provides layout parameters.
     */
    public static RatioDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (RatioDialogLayoutBinding)
            ViewDataBinding.inflateInternal(inflater, R.layout.ratio_dialog_layout, root, attachToRoot, bindingComponent);
    }
}
