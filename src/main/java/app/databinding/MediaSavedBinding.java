/*
 * Holds typed references to the views of the fragment_media_saved layout and one nullable view
 * model variable, so callers reach views through fields instead of id lookups. The static inflate
 * methods build the layout through the data binding library and cast the result to this type. Each
 * view field is fixed once by the constructor, while the view model is written only through a
 * subclass's setViewModel and read back with getViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class MediaSavedBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FrameLayout mediaContainer;
    @NonNull
    public final RecyclerView mediaList;
    @NonNull
    public final AppCompatTextView savingHint;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final AppCompatTextView toolbarTitle;
    // variables
    @Nullable
    public BaseViewModel mViewModel;

    public MediaSavedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout mediaContainer, AppBarLayout appBar, RecyclerView mediaList
        , MaterialToolbar toolbar, AppCompatTextView toolbarTitle, AppCompatTextView savingHint
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.mediaContainer = mediaContainer;
        this.mediaList = mediaList;
        this.savingHint = savingHint;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Subclasses decide what storing a new view model does to the views; getViewModel only returns
     * the stored field.
     */
    public abstract void setViewModel(@Nullable BaseViewModel viewModel);

    @Nullable
    public BaseViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MediaSavedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the library's default binding component, which may be null when none was set, to
        // the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MediaSavedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the library binds fragment_media_saved to a subclass of this type; with
        // a non-null root and attachToRoot true the view is added to that parent, as
        // LayoutInflater does.
        return (MediaSavedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_media_saved, root, attachToRoot, bindingComponent);
    }

}
