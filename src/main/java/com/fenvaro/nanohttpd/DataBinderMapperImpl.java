/*
 * Data-binding mapper that, with the tag-requirement table empty as the static block leaves it,
 * resolves no layout to a binding. collectDependencies hands the framework one other mapper to
 * consult. The getDataBinder overloads only check that a view carries a tag when the table asks
 * for one, and otherwise return null.
 */
package com.fenvaro.nanohttpd;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout id to tag requirement; a value above zero means the bound view must have a tag.
     */
    public static final SparseIntArray viewTagRequirements;

    @Override
    public List collectDependencies() {
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for absent keys, so an empty table skips the tag check and
        // the method falls through to null.
        if (viewTagRequirements.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null for a null or empty array, for a layout without a tag requirement, or when
        // the first view is tagged; it throws only when a tag is required and views[0] lacks one.
        if (views == null || views.length == 0 || viewTagRequirements.get(layoutId) <= 0
                || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // No tag is recognised, so every tag maps to 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all"; any other id yields null.
        return localId == 0 ? "_all" : null;
    }

    static {
        viewTagRequirements = new SparseIntArray(0);
    }
}
