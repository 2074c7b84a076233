/*
 * Transport status values, looked up by exact name, with NONE as the fallback.
 */
package com.fenvaro.cast_component.data.enums

enum class TransportStatus {
    OK, ERROR_OCCURRED, CUSTOM,NONE;

    companion object {
        fun fromName(name:String?):TransportStatus {
            for (status in values()) {
                if (status.name == name) {
                    return status;
                }
            }
            // Also returned for null input.
            return NONE;
        }
    }
}
