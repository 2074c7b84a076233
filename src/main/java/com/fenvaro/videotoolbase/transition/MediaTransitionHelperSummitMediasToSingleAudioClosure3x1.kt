/*
 * Progress reporter for one item in a list of audio extractions, always reported to the callback
 * under index 0.
 */
package com.fenvaro.videotoolbase.transition

import com.fenvaro.videotoolbase.data.MediaItem

internal class MediaTransitionHelperSummitMediasToSingleAudioClosure3x1(
    private val item: MediaItem,
    private val index: Int,
    private val list: List<*>,
    private val callback: MediaTransitionHelper.TranscodeCallback?
) :
    (Float) -> Unit {
    override fun invoke(progress: Float) {
        // 提取音频任务共占总进度的0.7，按列表平均分配
        item.progress = (progress + index) * 0.7f / list.size
        callback?.onItemProgress(0, item, item.progress)
    }
}
