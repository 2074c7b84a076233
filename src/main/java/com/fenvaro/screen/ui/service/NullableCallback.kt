/*
 * Wraps an optional callback; invoking it yields null when none was given.
 */
package com.fenvaro.screen.ui.service

class NullableCallback(private val callback: (() -> Unit)?) : () -> Unit? {
    override fun invoke() = callback?.invoke()
}
