/*
 * Transport states a renderer may report, looked up by their exact name.
 */
package com.fenvaro.cast_component.data.enums

enum class TransportState {
    TRANSITIONING, PLAYING, PAUSED_PLAYBACK, PAUSED_RECORDING, STOPPED, RECORDING, NO_MEDIA_PRESENT, OTHER;

    companion object {
        fun fromName(name:String?): TransportState {
            for (state in values()) {
                if (state.name == name) {
                    return state;
                }
            }
            // Null, unknown or differently cased names all land here, because the match is an
            // exact string comparison.
            return OTHER;
        }
    }
}
