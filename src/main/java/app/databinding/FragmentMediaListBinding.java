/*
 * Holds the typed view references and two variables, a click listener and a BaseViewModel, for the
 * fragment_media_list layout, and leaves the setters abstract for a subclass. inflate inflates
 * that layout through ViewDataBinding.inflateInternal and casts the result. A subclass constructor
 * supplies the views, which are stored once in final fields. The variables sit in mClickListener
 * and mViewModel and are read back through the getters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel;

/**
 * Because the class is abstract, any instance that inflate returns is a subclass implementing the
 * two setters.
 */
public abstract class FragmentMediaListBinding extends ViewDataBinding {

    /**
     * Starts null; getClickListener returns it exactly as stored.
     */
    public View.OnClickListener mClickListener;
    /**
     * Typed as BaseViewModel, so only that type's members are reachable without a cast.
     */
    public BaseViewModel mViewModel;
    public final androidx.constraintlayout.widget.ConstraintLayout bottomNavContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout bottomBarContainer;
    public final com.google.android.material.appbar.AppBarLayout collectionsAppBar;
    public final FrameLayout collectionsAppBarAdContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout collectionsContainer;
    public final androidx.appcompat.widget.AppCompatImageView emptyBackgroundImage;
    public final androidx.appcompat.widget.AppCompatImageButton explorerSelBtn;
    public final androidx.constraintlayout.widget.ConstraintLayout explorerSelContainer;
    public final androidx.recyclerview.widget.RecyclerView fuseMediasList;
    public final androidx.appcompat.widget.AppCompatSeekBar mediaListBrightness;
    public final androidx.appcompat.widget.AppCompatTextView mediaListGone;
    public final androidx.appcompat.widget.AppCompatTextView mediaListTitle;
    public final androidx.recyclerview.widget.RecyclerView mediaListTopContainer;
    public final androidx.appcompat.widget.AppCompatImageButton mediaMoreBtn;
    public final androidx.appcompat.widget.AppCompatTextView mediaTextNum;
    public final androidx.recyclerview.widget.RecyclerView mediasContainer;
    public final androidx.recyclerview.widget.RecyclerView onlySoundsMediasList;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    public final androidx.appcompat.widget.AppCompatTextView tvBottomFullPlaylist;

    /**
     * Views arrive positionally, and many share a type (four ConstraintLayouts, four
     * RecyclerViews, four AppCompatTextViews), so arguments in the wrong order still compile and
     * put the wrong view in a field; bottomNavContainer and bottomBarContainer are adjacent and of
     * one type.
     */
    public FragmentMediaListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout bottomNavContainer
        , androidx.constraintlayout.widget.ConstraintLayout bottomBarContainer
        , com.google.android.material.appbar.AppBarLayout collectionsAppBar
        , FrameLayout collectionsAppBarAdContainer
        , androidx.constraintlayout.widget.ConstraintLayout collectionsContainer
        , androidx.appcompat.widget.AppCompatImageView emptyBackgroundImage
        , androidx.appcompat.widget.AppCompatImageButton explorerSelBtn
        , androidx.constraintlayout.widget.ConstraintLayout explorerSelContainer
        , androidx.recyclerview.widget.RecyclerView fuseMediasList
        , androidx.appcompat.widget.AppCompatSeekBar mediaListBrightness
        , androidx.appcompat.widget.AppCompatTextView mediaListGone
        , androidx.appcompat.widget.AppCompatTextView mediaListTitle
        , androidx.recyclerview.widget.RecyclerView mediaListTopContainer
        , androidx.appcompat.widget.AppCompatImageButton mediaMoreBtn
        , androidx.appcompat.widget.AppCompatTextView mediaTextNum
        , androidx.recyclerview.widget.RecyclerView mediasContainer
        , androidx.recyclerview.widget.RecyclerView onlySoundsMediasList
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , androidx.appcompat.widget.AppCompatTextView tvBottomFullPlaylist
    ) {
        // _localFieldCount tells the base class how many observable slots to reserve for the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavContainer = bottomNavContainer;
        this.bottomBarContainer = bottomBarContainer;
        this.collectionsAppBar = collectionsAppBar;
        this.collectionsAppBarAdContainer = collectionsAppBarAdContainer;
        this.collectionsContainer = collectionsContainer;
        this.emptyBackgroundImage = emptyBackgroundImage;
        this.explorerSelBtn = explorerSelBtn;
        this.explorerSelContainer = explorerSelContainer;
        this.fuseMediasList = fuseMediasList;
        this.mediaListBrightness = mediaListBrightness;
        this.mediaListGone = mediaListGone;
        this.mediaListTitle = mediaListTitle;
        this.mediaListTopContainer = mediaListTopContainer;
        this.mediaMoreBtn = mediaMoreBtn;
        this.mediaTextNum = mediaTextNum;
        this.mediasContainer = mediasContainer;
        this.onlySoundsMediasList = onlySoundsMediasList;
        this.toolbar = toolbar;
        this.tvBottomFullPlaylist = tvBottomFullPlaylist;
    }
    /**
     * Abstract; the concrete binding decides how a new model triggers a rebind, and getViewModel
     * only reads mViewModel.
     */
    public abstract void setViewModel(BaseViewModel ViewModel);

    public abstract void setClickListener(View.OnClickListener ClickListener);

    /**
     * Null if nothing has been stored.
     */
    public BaseViewModel getViewModel() {
        return mViewModel;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Takes DataBindingUtil's default component, which may be null if none was set.
     */
    public static FragmentMediaListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
    /**
     * Inflates fragment_media_list and binds it; the cast succeeds only while that layout is bound
     * to this class, and with attachToRoot false, root only supplies layout parameters.
     */
    public static FragmentMediaListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentMediaListBinding)
            ViewDataBinding.inflateInternal(inflater, R.layout.fragment_media_list, root, attachToRoot, bindingComponent);
    }
}
