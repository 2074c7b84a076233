package com.fenvaro.videotoolbase.data

/** State of one item of a tool's job: waiting, running, saving its output, done, cancelled or failed. */
enum class MediaStatus {
    INIT,
    STARTED,
    SAVING,
    FINISH,
    CANCELED,
    FAILED
}
