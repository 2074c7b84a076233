/*
 * Holds the typed view references and two variables, a click listener and a MediaExploreViewModel,
 * for the fragment_media_explore layout, while leaving abstract the setters that react to new
 * values. The static inflate methods inflate that layout through ViewDataBinding.inflateInternal
 * and cast the result to this type. Because the class is abstract, the object returned is a
 * subclass, and that subclass's constructor passes every view into this constructor, which stores
 * each one in a final field. The variables live in mClickListener and mViewModel; the subclass
 * setters write them and the getters read them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvaro.videotoolbase.data.MediaExploreViewModel;
import com.fenvaro.videotoolui.R;

/**
 * Callers hold this abstract type; the concrete setters, which must also mark dirty bits and
 * request a rebind, are in FragmentMediaExploreBindingImpl.
 */
public abstract class FragmentMediaExploreBinding extends ViewDataBinding {

    /**
     * Starts null; FragmentMediaExploreBindingImpl hands the stored listener to eleven views when
     * it rebinds.
     */
    public View.OnClickListener mClickListener;
    /**
     * Starts null; FragmentMediaExploreBindingImpl reads its selected-count LiveData to fill
     * exploreSelTitle and exploreSelectedCount.
     */
    public MediaExploreViewModel mViewModel;
    /**
     * Each final view field is set once in the constructor and cannot be reassigned; which of them
     * get bound values is decided in FragmentMediaExploreBindingImpl.
     */
    public final androidx.appcompat.widget.AppCompatTextView artFolder;
    /**
     * Declared as plain View, so view-specific methods need a cast; the subclass still gives it
     * the click listener.
     */
    public final View artLine;
    public final FrameLayout exploreAdContainer;
    public final com.google.android.material.appbar.AppBarLayout exploreAppBar;
    public final androidx.recyclerview.widget.RecyclerView exploreArtsContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout exploreContainer;
    public final androidx.appcompat.widget.AppCompatImageView exploreEmptyBackgroundImage;
    public final androidx.recyclerview.widget.RecyclerView exploreMediaContainer;
    public final androidx.appcompat.widget.AppCompatImageButton exploreSelAll;
    public final androidx.appcompat.widget.AppCompatImageButton exploreSelBtn;
    public final androidx.appcompat.widget.AppCompatTextView exploreSelTitle;
    public final androidx.recyclerview.widget.RecyclerView exploreSelList;
    public final androidx.constraintlayout.widget.ConstraintLayout exploreSelectionContainer;
    public final androidx.appcompat.widget.AppCompatImageButton exploreSelectionNoBtn;
    public final androidx.constraintlayout.widget.ConstraintLayout exploreSelectedContainer;
    public final androidx.appcompat.widget.AppCompatTextView exploreSelectedCount;
    public final androidx.appcompat.widget.AppCompatImageView exploreSelectedUpIcon;
    public final com.google.android.material.appbar.MaterialToolbar exploreToolbar;
    public final com.airbnb.lottie.LottieAnimationView searchAnimationView;
    public final androidx.appcompat.widget.AppCompatImageButton searchBack;
    public final com.google.android.material.appbar.AppBarLayout searchAppBar;
    public final androidx.appcompat.widget.AppCompatEditText searchBar;
    public final androidx.recyclerview.widget.RecyclerView searchMediaContainer;
    public final androidx.appcompat.widget.AppCompatTextView searchNoResultHint;
    public final androidx.constraintlayout.widget.ConstraintLayout searchResultContainer;
    public final androidx.appcompat.widget.AppCompatImageButton searchCancelBtn;
    public final androidx.constraintlayout.widget.ConstraintLayout searchTopBar;
    public final View searchLineView;

    /**
     * Views arrive positionally, and many share a type (five ConstraintLayouts, five image
     * buttons, four RecyclerViews), so arguments in the wrong order still compile and put the
     * wrong view in a field.
     */
    public FragmentMediaExploreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView artFolder
        , View artLine
        , FrameLayout exploreAdContainer
        , com.google.android.material.appbar.AppBarLayout exploreAppBar
        , androidx.recyclerview.widget.RecyclerView exploreArtsContainer
        , androidx.constraintlayout.widget.ConstraintLayout exploreContainer
        , androidx.appcompat.widget.AppCompatImageView exploreEmptyBackgroundImage
        , androidx.recyclerview.widget.RecyclerView exploreMediaContainer
        , androidx.appcompat.widget.AppCompatImageButton exploreSelAll
        , androidx.appcompat.widget.AppCompatImageButton exploreSelBtn
        , androidx.appcompat.widget.AppCompatTextView exploreSelTitle
        , androidx.recyclerview.widget.RecyclerView exploreSelList
        , androidx.constraintlayout.widget.ConstraintLayout exploreSelectionContainer
        , androidx.appcompat.widget.AppCompatImageButton exploreSelectionNoBtn
        , androidx.constraintlayout.widget.ConstraintLayout exploreSelectedContainer
        , androidx.appcompat.widget.AppCompatTextView exploreSelectedCount
        , androidx.appcompat.widget.AppCompatImageView exploreSelectedUpIcon
        , com.google.android.material.appbar.MaterialToolbar exploreToolbar
        , com.airbnb.lottie.LottieAnimationView searchAnimationView
        , androidx.appcompat.widget.AppCompatImageButton searchBack
        , com.google.android.material.appbar.AppBarLayout searchAppBar
        , androidx.appcompat.widget.AppCompatEditText searchBar
        , androidx.recyclerview.widget.RecyclerView searchMediaContainer
        , androidx.appcompat.widget.AppCompatTextView searchNoResultHint
        , androidx.constraintlayout.widget.ConstraintLayout searchResultContainer
        , androidx.appcompat.widget.AppCompatImageButton searchCancelBtn
        , androidx.constraintlayout.widget.ConstraintLayout searchTopBar
        , View searchLineView
    ) {
        // _localFieldCount tells the base class how many observable slots to reserve; the shown
        // subclass passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.artFolder = artFolder;
        this.artLine = artLine;
        this.exploreAdContainer = exploreAdContainer;
        this.exploreAppBar = exploreAppBar;
        this.exploreArtsContainer = exploreArtsContainer;
        this.exploreContainer = exploreContainer;
        this.exploreEmptyBackgroundImage = exploreEmptyBackgroundImage;
        this.exploreMediaContainer = exploreMediaContainer;
        this.exploreSelAll = exploreSelAll;
        this.exploreSelBtn = exploreSelBtn;
        this.exploreSelTitle = exploreSelTitle;
        this.exploreSelList = exploreSelList;
        this.exploreSelectionContainer = exploreSelectionContainer;
        this.exploreSelectionNoBtn = exploreSelectionNoBtn;
        this.exploreSelectedContainer = exploreSelectedContainer;
        this.exploreSelectedCount = exploreSelectedCount;
        this.exploreSelectedUpIcon = exploreSelectedUpIcon;
        this.exploreToolbar = exploreToolbar;
        this.searchAnimationView = searchAnimationView;
        this.searchBack = searchBack;
        this.searchAppBar = searchAppBar;
        this.searchBar = searchBar;
        this.searchMediaContainer = searchMediaContainer;
        this.searchNoResultHint = searchNoResultHint;
        this.searchResultContainer = searchResultContainer;
        this.searchCancelBtn = searchCancelBtn;
        this.searchTopBar = searchTopBar;
        this.searchLineView = searchLineView;
    }
    /**
     * Abstract here; getViewModel only reads mViewModel, so it reflects whatever the
     * implementation last stored there.
     */
    public abstract void setViewModel(MediaExploreViewModel ViewModel);

    public abstract void setClickListener(View.OnClickListener ClickListener);

    /**
     * Returns null until a view model has been stored.
     */
    public MediaExploreViewModel getViewModel() {
        return mViewModel;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Uses the default component from DataBindingUtil, which may be null if none was set.
     */
    public static FragmentMediaExploreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
    /**
     * Inflates fragment_media_explore and binds it; the cast holds only while that layout is bound
     * to this class, and with attachToRoot false, root only supplies layout parameters.
     */
    public static FragmentMediaExploreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentMediaExploreBinding)
            ViewDataBinding.inflateInternal(inflater, R.layout.fragment_media_explore, root, attachToRoot, bindingComponent);
    }
}
