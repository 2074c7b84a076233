/*
 * Runs one batch transcode at a time over the shared BaseViewModel's transcodeList and fans the
 * helper's progress callbacks out to registered listeners. transcodeMedia claims the run through
 * needsRefresh, picks a MediaTransitionHelper method from an integer code and launches it on the
 * IO dispatcher. Each item the helper saves is appended to a list that is republished to
 * savedMedias. Every callback goes through ListenerDispatcher, whose isStopped reads the shared
 * stopped flag. stopTranscode sets that flag and cancels the job.
 */
package com.fenvaro.videotoolui.ui.viewmodels

import android.app.Application
import android.app.Dialog
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.transition.MediaTransitionHelper
import permission.PermissionFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaTranscodeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Reset to false at the start of each run and set to true only by stopTranscode. Both
     * ListenerDispatcher.isStopped and the final notification read it.
     */
    private var stopped = false
    /**
     * Must be set before codes 12802 or 12803 are run, because transcodeWithCurrentItem
     * dereferences it with !! inside the coroutine.
     */
    var currentItem: MediaItem? = null
    private var transcodeJob: Job? = null
    /**
     * ArrayList.add does no duplicate check, so a listener added twice receives every callback
     * twice.
     */
    private val listeners = ArrayList<TranscodeListener>()

    fun transcodeMedia(code: Int, baseViewModel: BaseViewModel) {
        // The flag is set before the launch, so a second call while it is already true returns
        // without starting anything. Nothing in this class sets it back to false.
        if (baseViewModel.needsRefresh) return
        baseViewModel.needsRefresh = true
        stopped = false
        // The Job is kept so stopTranscode can cancel it. Because it runs in viewModelScope, it is
        // also cancelled when the view model is cleared.
        transcodeJob = viewModelScope.launch(Dispatchers.IO) {
            // One list per run. The onItemSaved overrides append to it, so it holds every item
            // saved so far in this run.
            val list = ArrayList<MediaItem>()
            // Each code picks one helper and a fixed int argument. For example, 12548 runs
            // transcodeRange with 1 and 12551 runs transcodeAlt with 0. Any code not listed, such
            // as 12547, falls through to transcodeItem with 0.
            when (code) {
                12544 -> {
                    transcodeRange(baseViewModel, list, 7)
                }
                12545 -> {
                    transcodeRange(baseViewModel, list, 0)
                }
                12546 -> {
                    transcodeRange(baseViewModel, list, 2)
                }
                12548 -> {
                    transcodeRange(baseViewModel, list, 1)
                }
                12549 -> {
                    transcodeRange(baseViewModel, list, 3)
                }
                12551 -> {
                    transcodeAlt(baseViewModel, list, 0)
                }
                12552 -> {
                    transcodeRange(baseViewModel, list, 4)
                }
                12553 -> {
                    transcodeRange(baseViewModel, list, 6)
                }
                12801 -> {
                    transcodeItem(baseViewModel, list, 1)
                }
                12802 -> {
                    transcodeWithCurrentItem(baseViewModel, list, 2)
                }
                12803 -> {
                    transcodeWithCurrentItem(baseViewModel, list, 3)
                }
                else -> {
                    transcodeItem(baseViewModel, list, 0)
                }
            }
            // Runs only after the selected helper returns. A cancel during the delay throws and
            // skips the block, and a stop without cancellation is caught by the stopped check.
            delay(500L)
            withContext(Dispatchers.Main) {
                if (!stopped) {
                    listeners.forEach {
                        transcodeJob = null
                        it.onTranscodeCancelled()
                    }
                }
            }
        }
    }

    /**
     * Sends the whole transcodeList to summitMediasToImage. getOutPutFormatByAction must not
     * return null here, or the !! throws.
     */
    private suspend fun transcodeAlt(
        baseViewModel: BaseViewModel,
        list: ArrayList<MediaItem>,
        code: Int
    ) {
        MediaTransitionHelper.summitMediasToImage(
            getApplication(),
            viewModelScope,
            baseViewModel.transcodeList,
            baseViewModel.getOutPutFormatByAction()!!,
            relativeFolder(baseViewModel),
            code,
            object : ListenerDispatcher() {
                override fun onItemSaved(index: Int, originItem: MediaItem, savedItem: MediaItem) {
                    super.onItemSaved(index, originItem, savedItem)
                    list.add(savedItem)
                    // The same list instance is assigned every time, so observers always receive
                    // the complete set of items saved so far.
                    baseViewModel.savedMedias.value = list
                }
            })
    }

    /**
     * Like the other helpers, but it also passes currentItem to summitMediasToSingleAudio.
     */
    private suspend fun transcodeWithCurrentItem(
        baseViewModel: BaseViewModel,
        list: ArrayList<MediaItem>,
        code: Int
    ) {
        MediaTransitionHelper.summitMediasToSingleAudio(
            getApplication(),
            viewModelScope,
            baseViewModel.transcodeList,
            baseViewModel.getOutPutFormatByAction()!!,
            currentItem!!,
            relativeFolder(baseViewModel),
            code,
            object : ListenerDispatcher() {
                override fun onItemSaved(index: Int, originItem: MediaItem, savedItem: MediaItem) {
                    super.onItemSaved(index, originItem, savedItem)
                    list.add(savedItem)
                    baseViewModel.savedMedias.value = list
                }
            })
    }

    /**
     * The int is passed on as the mediaType argument of summitMediasToVideo.
     */
    private suspend fun transcodeRange(
        baseViewModel: BaseViewModel,
        list: ArrayList<MediaItem>,
        mediaType: Int
    ) {
        MediaTransitionHelper.summitMediasToVideo(
            getApplication(),
            viewModelScope,
            baseViewModel.transcodeList,
            baseViewModel.getOutPutFormatByAction()!!,
            relativeFolder(baseViewModel),
            mediaType,
            object : ListenerDispatcher() {
                override fun onItemSaved(index: Int, originItem: MediaItem, savedItem: MediaItem) {
                    super.onItemSaved(index, originItem, savedItem)
                    list.add(savedItem)
                    baseViewModel.savedMedias.value = list
                }
            })
    }

    /**
     * Used for code 12801 and for every unlisted code.
     */
    private suspend fun transcodeItem(
        baseViewModel: BaseViewModel,
        list: ArrayList<MediaItem>,
        code: Int
    ) {
        MediaTransitionHelper.summitMediasToAudio(
            getApplication(),
            viewModelScope,
            baseViewModel.transcodeList,
            baseViewModel.getOutPutFormatByAction()!!,
            relativeFolder(baseViewModel),
            code,
            object : ListenerDispatcher() {
                override fun onItemSaved(index: Int, originItem: MediaItem, savedItem: MediaItem) {
                    super.onItemSaved(index, originItem, savedItem)
                    list.add(savedItem)
                    baseViewModel.savedMedias.value = list
                }
            })
    }

    // The tool's own folder (getTaskTitle) relative to the external storage, e.g. Movies/<app>/VideoCutter:
    // the works library and the result screen read the outputs there
    private fun relativeFolder(baseViewModel: BaseViewModel): String =
        baseViewModel.getTaskTitle().removePrefix(Config.externalStoragePath).trim('/')

    /**
     * The flag is set before cancelling, so isStopped already returns true to the helper and the
     * end-of-run notification is suppressed.
     */
    fun stopTranscode() {
        stopped = true
        transcodeJob?.cancel()
        transcodeJob = null
    }

    fun addListener(lis: TranscodeListener): Boolean {
        return listeners.add(lis)
    }

    /**
     * ArrayList.remove drops only the first matching entry and returns false if the listener is
     * absent.
     */
    fun removeListener(lis: TranscodeListener): Boolean {
        return listeners.remove(lis)
    }

    /**
     * Listeners are cleared first, so no callback reaches them during shutdown. The cache deletion
     * runs on GlobalScope because viewModelScope is already being cancelled.
     */
    override fun onCleared() {
        listeners.clear()
        stopTranscode()
        GlobalScope.launch(Dispatchers.IO) {
            Config.deleteCacheFolder(getApplication())
        }
    }

    /**
     * onTranscodeCancelled is called on the main thread after a run finishes without stopTranscode
     * having been called.
     */
    interface TranscodeListener : MediaTransitionHelper.TranscodeCallback {
        fun onTranscodeCancelled()
    }

    // Forwards transcoding callbacks to every registered listener.
    abstract inner class ListenerDispatcher : MediaTransitionHelper.TranscodeCallback {
        /**
         * Reads the outer flag on each call, so a helper that polls it sees stopTranscode without
         * delay.
         */
        override fun isStopped(): Boolean = stopped

        override fun onItemSaved(index: Int, originItem: MediaItem, savedItem: MediaItem) {
            listeners.forEach {
                it.onItemSaved(index, originItem, savedItem)
            }
        }

        override fun onItemStarted(index: Int, mediaItem: MediaItem) {
            listeners.forEach {
                it.onItemStarted(index, mediaItem)
            }
        }

        override fun onItemProgress(index: Int, mediaItem: MediaItem, progress: Float) {
            listeners.forEach {
                it.onItemProgress(index, mediaItem, progress)
            }
        }

        override fun onItemCompleted(index: Int, mediaItem: MediaItem) {
            listeners.forEach {
                it.onItemCompleted(index, mediaItem)
            }
        }

        override fun onItemFailed(index: Int, mediaItem: MediaItem) {
            listeners.forEach {
                it.onItemFailed(index, mediaItem)
            }
        }
    }

    /**
     * lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var permissionsFlow: PermissionFlow
    var dialog: Dialog? = null
}
