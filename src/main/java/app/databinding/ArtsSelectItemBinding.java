/*
 * Exposes the name, count and container views of the arts_select_item_list layout. The inflate
 * overloads hand the layout to the data binding runtime, which constructs the concrete subclass
 * and passes it the three views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.fenvaro.videotoolui.R;

public abstract class ArtsSelectItemBinding extends ViewDataBinding {

    public final AppCompatTextView count;

    public final AppCompatTextView name;

    public final ConstraintLayout itemLayout;

    /**
     * The argument order differs from the field order (name, then layout, then count), so a
     * subclass must pass the views in exactly that order.
     */
    public ArtsSelectItemBinding(Object bindingComponent, View view, int localFieldCount, AppCompatTextView nameView, ConstraintLayout constraintLayout, AppCompatTextView countView) {
        super(bindingComponent, view, localFieldCount);
        this.name = nameView;
        this.itemLayout = constraintLayout;
        this.count = countView;
    }

    public static ArtsSelectItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ArtsSelectItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // With attachToParent true, the inflated root is added to viewGroup; with false, viewGroup
        // only supplies layout parameters.
        return (ArtsSelectItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.arts_select_item_list, viewGroup, attachToParent, bindingComponent);
    }
}
