/*
 * Declares the typed view holder for the fragment_media_transcode layout. The constructor keeps
 * direct references to six views, and the static inflate overloads build an instance through
 * ViewDataBinding.inflateInternal. Setting the view model is left to a subclass.
 * TranscodeBindingImpl is the concrete subclass that supplies the views and implements
 * setViewModel. Callers read views through the final fields and the model through getViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.videotoolui.R;
import com.fenvaro.videotoolui.ui.viewmodels.BaseViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class FragmentMediaTranscodeBinding extends ViewDataBinding {
    public final MaterialToolbar toolbar;

    public final AppCompatTextView toolbarTitle;

    public final AppBarLayout appBar;

    public final FrameLayout container;

    public final RecyclerView recyclerView;

    public final AppCompatTextView titleText;

    public BaseViewModel mViewModel;

    /**
     * Views are stored exactly as passed, and the parameter order differs from the field order, so
     * a subclass must pass each view in its matching position or a field holds the wrong view.
     */
    public FragmentMediaTranscodeBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleText, FrameLayout container, AppBarLayout appBar,
                                         RecyclerView recyclerView, MaterialToolbar toolbar, AppCompatTextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public static FragmentMediaTranscodeBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                        boolean attachToRoot) {
        // Uses DataBindingUtil's default component, while the four-argument overload lets the
        // caller supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMediaTranscodeBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                        boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_media_transcode, root,
                attachToRoot, component);
    }

    public abstract void setViewModel(BaseViewModel viewModel);

    public BaseViewModel getViewModel() {
        return mViewModel;
    }
}
