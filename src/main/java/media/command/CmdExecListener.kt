package media.command

/**
 * Outcome of one FFmpeg command run by CommandTools / FFmpegCmd.exec: onProgress 0..n times
 * (0..1, non-decreasing), then exactly one of onSuccess, onFailure or onCancel.
 */
interface CmdExecListener {
    fun onProgress(percent: Float)

    fun onSuccess()

    fun onFailure()

    fun onCancel()

    /** Only CommandTools calls it (unsupported audio format, end of reverseSegments); no implementer needs it. */
    fun onComplete() {}
}
