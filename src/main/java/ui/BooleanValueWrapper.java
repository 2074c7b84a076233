/*
 * Adapts a Kotlin no-argument function into navigation's OnNavigateUpListener, invoking it on each
 * navigate-up. equals and hashCode go only by the wrapped function. Any listener that is also a
 * FunctionAdapter, including the other three classes like this one, is therefore equal when it
 * wraps an equal function.
 */
package ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.ui.AppBarConfiguration;

public final class BooleanValueWrapper implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    
    public final Function0 function;

    public BooleanValueWrapper(@NonNull Function0 callback) {
        this.function = callback;
    }

    public final boolean equals(@Nullable Object other) {
        if (other instanceof AppBarConfiguration.OnNavigateUpListener && other instanceof FunctionAdapter) {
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
    public final boolean onNavigateUp() {
        // The unboxing cast throws NullPointerException if the function returns null, and
        // ClassCastException for a non-Boolean result.
        return (Boolean) this.function.invoke();
    }

    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
