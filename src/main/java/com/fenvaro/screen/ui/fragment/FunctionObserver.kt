/*
 * Adapts a one-argument Kotlin function into a LiveData Observer, handing each changed value
 * straight to that function.
 */
package com.fenvaro.screen.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData observer
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Exposes the wrapped function so that equality compares the delegates, not the wrapper
     * objects.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters over the same function count as equal, and hashCode below agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
