package com.fenvaro.network_state.enums

/** Kind of the device's default network. */
enum class NetworkState {
    NONE, WIFI, MOBILE, OTHER
}
