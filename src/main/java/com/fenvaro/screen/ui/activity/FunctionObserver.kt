/*
 * Adapts a Kotlin function into a lifecycle Observer that passes each value straight to it, and
 * takes equality and hash code from the wrapped function.
 */
package com.fenvaro.screen.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function
        override fun onChanged(value: T) = function.invoke(value)

        override fun equals(other: Any?): Boolean {
            // Any Observer that is also a FunctionAdapter counts as equal when its function
            // delegate is equal, even if it is not this class.
            return other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode() = getFunctionDelegate().hashCode()
    }
