package ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import x2.a_2;

public final class BooleanStateAdapter implements a_2.b_2, FunctionAdapter {

    public final Function0 function;

    public BooleanStateAdapter(@NonNull Function0 callback) {
        this.function = callback;
    }

    public final boolean equals(@Nullable Object other) {
        if (other instanceof a_2.b_2 && other instanceof FunctionAdapter) {
            return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean b() {
        return (Boolean) this.function.invoke();
    }

    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
