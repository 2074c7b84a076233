/*
 * Holds the shared state of a media-processing screen: the chosen media items, the output folder
 * and format for the current taskType, and four option values. The init observers push option
 * changes into every item already in mediaList, while applyOptionsTo gives the current options to
 * an item added later. taskType selects both the output folder in getTaskTitle and which of three
 * stored formats setOutputFormat and getOutPutFormatByAction write or read. refreshTranscodeList
 * snapshots mediaList as clones before a run, and onCleared returns everything to defaults.
 */
package com.fenvaro.videotoolui.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.ui.clearLiveList
import app.ui.joinPath
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotoolbase.data.MediaItem
import com.fenvaro.videotoolbase.data.VideoItem
import video.VideoProviderFactory

open class BaseViewModel(application: Application): AndroidViewModel(application) {
    var isReady: Boolean = false
    var isTranscoding: Boolean = false
    var outputPath: String? = null
    private var clickCount: Int = 0
    var taskType: Int = 12545
    var needsRefresh: Boolean = false
    /**
     * True when the provider or its video is null; otherwise the negation of that video's
     * isCompleted.
     */
    val adsEnabled = VideoProviderFactory.createProvider()?.video?.run { !isCompleted } ?: true

    val mediaList = MutableLiveData<MutableList<MediaItem>>(ArrayList())
    /**
     * Filled only by refreshTranscodeList.
     */
    val transcodeList by lazy { mutableListOf<MediaItem>() }
    val canceledList by lazy { MutableLiveData<MutableList<MediaItem>>(ArrayList()) }
    val savedMedias by lazy { MutableLiveData<MutableList<MediaItem>>(ArrayList()) }
    val savedMediasWithAds by lazy { mutableListOf<MediaItem>() }
    val pendingMessage = MutableLiveData<MediaItem?>()
    var selectedIndex: Int = -1

    /**
     * Falls back to 0 when the list value is null.
     */
    val totalItemLiveData: LiveData<Int> = mediaList.map { it?.size?: 0 }
    var counterLiveData = MutableLiveData(0)
        private set

    val videoQualityData = MutableLiveData(0.2f)
    val videoSizeScaleData = MutableLiveData(1.0f)
    val videoFpsData = MutableLiveData(30)
    val videoSpeedData = MutableLiveData(1.0f)

    private var audioFormat = "mp3"
    private var videoFormat = "mp4"
    private var gifFormat   = "gif"

    init {
        // An empty observer keeps this mapped LiveData active, so its size is recomputed even when
        // no screen observes it.
        totalItemLiveData.observeForever {  }
        // Each option observer runs on every value set, including the current value at
        // registration, and updates only items already in mediaList; quality is written to volume
        // and speed to gain.
        videoQualityData.observeForever { value->
            mediaList.value?.forEach {
                it.volume = value
            }
        }
        videoSizeScaleData.observeForever {value->
            mediaList.value?.forEach {
                // Scale and frame rate exist only on VideoItem, so other items are skipped.
                if (it is VideoItem){
                    it.scale = value
                }
            }
        }
        videoFpsData.observeForever {value->
            mediaList.value?.forEach {
                if (it is VideoItem){
                    it.frameRate = value
                }
            }
        }
        videoSpeedData.observeForever {value->
            mediaList.value?.forEach {
                it.gain = value
            }
        }
    }

    /**
     * Restores the construction-time values; setting the options here also re-runs the init
     * observers over whatever mediaList then holds.
     */
    fun resetToDefaults(){
        clearLiveList(mediaList)
        clearLiveList(savedMedias)
        clearLiveList(canceledList)

        audioFormat = "mp3"
        videoFormat = "mp4"
        gifFormat   = "gif"
        selectedIndex = -1
        pendingMessage.value = null
        videoQualityData.value = 0.2f
        videoSizeScaleData.value = 1f
        videoFpsData.value = 30
        videoSpeedData.value = 1f
    }

    /**
     * Covers items added after the options last changed, which the init observers did not reach.
     * The !! holds because every option LiveData starts non-null and this class only sets non-null
     * values.
     */
    fun applyOptionsTo(item: MediaItem){
        item.volume = videoQualityData.value!!
        item.gain = videoSpeedData.value!!

        if (item is VideoItem){
            item.scale = videoSizeScaleData.value!!
            item.frameRate = videoFpsData.value!!
        }
    }

    // Returns null when the format is not supported for the current task type
    fun setOutputFormat(outPut: String): Unit? {
        // An assignment in an if branch yields Unit, so a non-null result means the format was
        // accepted and stored. A rejected format returns null and leaves the stored format
        // unchanged. Type 12551 is checked against the image list, and any type not named here
        // against the audio list.
        return when (taskType) {
            12545,                  // VideoCutter
            12546,                  // 视频裁剪
            12548,                  // 视频压缩
            12549,                  // 视频变速
            12552,                  // 旋转
            12553 -> {              // 逆转
                if (Config.outputFormats.contains(outPut)) {
                    videoFormat = outPut
                } else null
            }
            12544,                  // 视频格式转换
            12550 -> {              // 视频合并
                if (Config.outputFormats.contains(outPut)) {
                    videoFormat = outPut
                } else null
            }
            12551 -> {
                if (Config.imgOutputFormatsList.contains(outPut)) {
                    gifFormat = outPut
                } else null
            }
            else -> {
                if (Config.audioOutputFormatsList.contains(outPut)) {
                    audioFormat = outPut
                } else null
            }
        }
    }

    /**
     * Clears the shared lists and options when the owner is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        resetToDefaults()
    }

    /**
     * Copies references, so both lists share the same items, but later additions to or removals
     * from savedMedias are not reflected here.
     */
    fun copySavedMediasWithAds(){
        savedMediasWithAds.clear()
        savedMedias.value?.forEach {
            savedMediasWithAds.add(it)
        }
    }

    /**
     * Clears needsRefresh and rebuilds transcodeList from it.clone() of each item instead of the
     * items themselves.
     */
    fun refreshTranscodeList(){
        needsRefresh = false
        transcodeList.clear()
        mediaList.value?.forEach {
            transcodeList.add(it.clone())
        }
        // Empties the canceled list in place; skipped when it holds null.
        canceledList.value?.clear()
    }

    /**
     * Returns an output folder path rather than a title: the music, movie or image folder joined
     * with a per-task subfolder. An unknown type yields the bare music folder.
     */
    fun getTaskTitle(): String {
        return when (taskType) {
            12800 -> joinPath(Config.musicFolderPath, "ConvertAudio")
            12801 -> joinPath(Config.musicFolderPath, "AudioCutter")
            12802 -> joinPath(Config.musicFolderPath, "AudioMerger")
            12803 -> joinPath(Config.musicFolderPath, "AudioMixer")
            12804 -> joinPath(Config.musicFolderPath, "VideoToAudio")
            12544 -> joinPath(Config.movieFolderPath, "ConvertVideo")
            12545 -> joinPath(Config.movieFolderPath, "VideoCutter")
            12546 -> joinPath(Config.movieFolderPath, "VideoCrop")
            12548 -> joinPath(Config.movieFolderPath, "VideoCompress")
            12549 -> joinPath(Config.movieFolderPath, "VideoSpeed")
            12550 -> joinPath(Config.movieFolderPath, "VideoMerge")
            12553 -> joinPath(Config.movieFolderPath, "VideoReverse")
            12551 -> joinPath(Config.imageFolderPath, "VideoGif")
            12552 -> joinPath(Config.movieFolderPath, "VideoRotate")
            12560 -> joinPath(Config.movieFolderPath, "TemplateEditor")
            else -> Config.musicFolderPath
        }
    }

    fun getMediaKind(): Int {
        return when (taskType) {
            // Only the two types mapped to AudioMerger and AudioMixer return 2.
            12802, 12803 -> 2
            else -> 1
        }
    }

    /**
     * For the editing types, a format listed in Config.outputFormats overrides videoFormat for
     * this call only and is not stored. For example, taskType 12545 with a listed format returns
     * that format, while null returns videoFormat. Types 12544 and 12550 ignore the argument.
     */
    fun getOutPutFormatByAction(format: String? = null): String? {
        return when (taskType) {
            12544, 12550 -> videoFormat
            12545, 12546, 12548, 12549, 12552, 12553 ->
                if (format != null && Config.outputFormats.contains(format)) format
                else videoFormat
            12551 -> gifFormat
            else -> audioFormat
        }
    }

    /**
     * Returns 2 on the first call and on every third call after it, and 1 otherwise. As clickCount
     * goes 0, 1, 2, 3, the results are 2, 1, 1, 2. clickCount is never reset in this class.
     */
    fun nextToggle(): Int{
        val second = when(clickCount % 3){
            0 -> 2
            else -> 1
        }
        clickCount++
        return second
    }

    companion object

}
