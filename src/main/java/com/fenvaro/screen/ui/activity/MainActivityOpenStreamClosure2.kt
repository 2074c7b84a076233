/*
 * A single shared no-argument function that does nothing when invoked.
 */
package com.fenvaro.screen.ui.activity

internal object MainActivityOpenStreamClosure2 : () -> Unit {
        override fun invoke() {
            
        }
    }
