package com.fenvaro.screen.ui.activity

import consent.ConsentCallback

class ConsentListener : ConsentCallback {
        override fun onError(error: String) {
            
        }

        override fun onConsentInfoUpdateSuccess() {
            
        }
    }
