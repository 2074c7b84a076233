/*
 * Adapts a Kotlin function into a LiveData Observer: onChanged passes each value to the function,
 * and equality and hash code follow the wrapped function, so two adapters around one function
 * compare equal.
 */
package com.fenvaro.screen.ui.activity

import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override val functionDelegate: kotlin.Function<*>
        get() = function
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        return other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && functionDelegate == other.functionDelegate
    }
    override fun hashCode(): kotlin.Int {
        return functionDelegate.hashCode()
    }
    override fun onChanged(value: kotlin.Any?) = function(value)
}
