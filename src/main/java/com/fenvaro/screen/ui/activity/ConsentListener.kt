/*
 * Implements the consent update listener with empty handlers, so both a successful and a failed
 * update are ignored.
 */
package com.fenvaro.screen.ui.activity

import consent.ConsentInfoUpdateListener

class ConsentListener : ConsentInfoUpdateListener {
        override fun onConsentInfoUpdateFailure(error: String) {
            
        }

        override fun onConsentInfoUpdateSuccess() {
            
        }
    }
