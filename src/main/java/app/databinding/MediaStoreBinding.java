/*
 * Exposes the views of the fragment_media_store layout as final typed fields and carries two
 * nullable variables, a view model and a click listener, that subclasses store through their
 * abstract setters. Callers create it with the static inflate methods, which hand the layout to
 * the data binding library and cast the result. After that, views are read from the fields and
 * variables are read back through the getters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.viewmodels.MediaStoreViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class MediaStoreBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final RecyclerView artsList;
    @NonNull
    public final AppCompatTextView artSelectTitle;
    @NonNull
    public final ConstraintLayout mediaBottomContainer;
    @NonNull
    public final AppCompatTextView secondaryText;
    @NonNull
    public final RecyclerView mediaList;
    @NonNull
    public final View placeholderView;
    @NonNull
    public final MaterialToolbar toolbar;
    // variables
    @Nullable
    public View.OnClickListener mClickListener;
    /**
     * Both variables stay null until the subclass setters store values; the getters return them as
     * they are.
     */
    @Nullable
    public MediaStoreViewModel mViewModel;

    /**
     * The parameter order differs from the field order, so subclasses must pass each view in this
     * positional order. Swapping two views of the same type, such as the two RecyclerViews, would
     * compile but bind the wrong view.
     */
    public MediaStoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout adContainer, AppBarLayout appBar, AppCompatTextView artSelectTitle
        , AppCompatTextView secondaryText, View placeholderView, RecyclerView artsList
        , ConstraintLayout mediaBottomContainer, AppCompatImageView emptyBackgroundImage, RecyclerView mediaList
        , MaterialToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.appBar = appBar;
        this.artSelectTitle = artSelectTitle;
        this.secondaryText = secondaryText;
        this.placeholderView = placeholderView;
        this.artsList = artsList;
        this.mediaBottomContainer = mediaBottomContainer;
        this.emptyBackgroundImage = emptyBackgroundImage;
        this.mediaList = mediaList;
        this.toolbar = toolbar;
    }
    /**
     * Declared after the constructor but still assigned in it, as every final field must be before
     * the constructor returns.
     */
    @NonNull
    public final AppCompatImageView emptyBackgroundImage;

    /**
     * Implementations decide whether storing the model changes any view.
     */
    public abstract void setViewModel(@Nullable MediaStoreViewModel viewModel);

    /**
     * Implementations store the listener and decide which views receive it.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public MediaStoreViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @NonNull
    public static MediaStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MediaStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes fragment_media_store is bound to a subclass of this type.
        return (MediaStoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_media_store, root, attachToRoot, bindingComponent);
    }

}
