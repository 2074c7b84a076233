/*
 * Loads the device's audio and video entries from MediaStore on a background coroutine. It groups
 * them by folder path behind a leading folder that holds every item, and publishes the result for
 * the active tab through LiveData. Each media type has its own cached folder and folder list, its
 * own job, and its own ContentObserver that reruns that type's query when the provider reports a
 * change. setMode picks which cache feeds the LiveData and clears the selection. A query that
 * finishes for the inactive type only fills its cache.
 */
package com.fenvaro.videotoolbase.data

import android.app.Application
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.fenvaro.videotoolbase.Config
import com.fenvaro.videotools.R
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.Logger
import java.util.ArrayList
import java.util.Collections
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.regex.Pattern

// 媒体检索
class MediaExploreViewModel(application: Application):AndroidViewModel(application){

    companion object{
        val TAG: String = MediaExploreViewModel::class.java.simpleName
    }

    /**
     * The folder whose items are currently shown; itemsData holds every folder of the active type,
     * with the all-items folder first.
     */
    private val folders = MutableLiveData<MediaFolder>()
    private val itemsData = MutableLiveData<List<MediaFolder>>()

    internal var videoFolder: MediaFolder? = null
    internal var videoList: List<MediaFolder>? = null
    internal var audioFolder: MediaFolder? = null
    internal var audioList: List<MediaFolder>? = null
    internal var audioJob: Job? = null
    internal var videoJob: Job? = null
    private val enabled = MutableLiveData(false)
    /**
     * 0 selects video and 1 selects audio; items, itemsById and search return empty lists for any
     * other value.
     */
    private var mediaType = 0

    private val selectedItemsData = MutableLiveData<MutableList<MediaItem>>(ArrayList())
    /**
     * Recomputed only when a new list is set on selectedItemsData; adding to or removing from the
     * current list in place does not change the count.
     */
    private val selectedCount: LiveData<Int> = selectedItemsData.map(::countItems)
    /**
     * Looper.myLooper() is null on a thread without a looper, so the view model must be created on
     * a looper thread such as the main one. The content observers deliver onChange on this looper.
     */
    private val handler = Handler(Looper.myLooper()!!)

    init {
        // observeForever keeps the mapped LiveData active, so the count is computed even while no
        // UI observer is attached.
        selectedCount.observeForever(Observer(::onCountChanged))
    }
    private val audioObserver: ContentChangeObserver = ContentChangeObserver(handler, 1)
    private val videoObserver: ContentChangeObserver = ContentChangeObserver(handler, 0)

    private val resolver=application.contentResolver
    init {
        resolver.registerContentObserver(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            true,
            audioObserver
        )

        resolver.registerContentObserver(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            true,
            videoObserver
        )
    }
    val mode get() = mediaType
    val foldersLiveData get() = folders
    val itemsLiveData get() = itemsData
    val enabledLiveData get() = enabled

    fun loadAll() {
        // Once all four caches are filled this does nothing; later refreshes come only from the
        // content observers.
        if (videoFolder == null || videoList == null||audioFolder == null || audioList == null) {
            queryVideo()
            queryAudio()
        }
    }

    val items get() = when (mediaType) {
        0 -> videoFolder?.list ?: emptyList()
        1 -> audioFolder?.list ?: emptyList()
        else -> emptyList()
    }

    /**
     * Keys are item URIs in the order of the all-items folder; if two items share a URI, the later
     * one replaces the value but keeps the first one's position.
     */
    val itemsById get() = (when (mediaType) {
        0 -> videoFolder?.list ?: emptyList()
        1 -> audioFolder?.list ?: emptyList()
        else -> emptyList()
    }).map { item -> item.uri to item }.toMap(LinkedHashMap())


    fun getSelectedCountLiveData(): LiveData<Int> {
        return selectedCount
    }

    val selectedItems get() = selectedItemsData

    // Videos whose sizes MediaExploreAdapter has swapped for their rotation; kept as long as the items.
    val normalizedItems: MutableSet<VideoItem> = Collections.newSetFromMap(IdentityHashMap<VideoItem, Boolean>())


    fun search(title:String):List<MediaItem>{
        // The text is compiled as a regular expression, so "a.c" matches "ABC.mp4" and an invalid
        // pattern throws PatternSyntaxException. Only the all-items folder is searched.
        val regex= Pattern.compile(title, Pattern.CASE_INSENSITIVE).toRegex()
        return when (mediaType) {
            0 -> videoFolder?.list?.filter { regex.containsMatchIn(it.fileName) }
            1 -> audioFolder?.list?.filter { regex.containsMatchIn(it.fileName) }
            else -> null
        } ?: emptyList()
    }



    /**
     * 查询
     */
    internal fun queryAudio() {

        Logger.log(TAG,"queryAudioFromMediaStore")
        // A running query is cancelled first, so a burst of change notifications leaves only the
        // newest query meant to publish.
        val job = audioJob
        if (job != null && job.isActive) {
            Logger.log(TAG,"audioQueueJob cancel ")
            job.cancel()
        }
        if (resolver != null) {
            audioJob= viewModelScope.launch(Dispatchers.IO) {
                // Collects every accepted item regardless of folder and is always the first entry
                // of temp.
                val recentFolder = MediaFolder(
                    mutableListOf(), getApplication<Application>().getString(R.string.fenvaro_recent)
                )
                val temp = ArrayList<MediaFolder>()
                temp.add(recentFolder)
                // Type 1 asks queueMedia for audio; queryVideo passes 0 with the same storage
                // path.
                MediaHelper.queueMedia(resolver, Config.externalStoragePath, 1) { cursor ->
                    if (cursor.moveToFirst()) {
                        // folder paths that already have an entry in temp
                        val tempAlbumId = ArrayList<String>()
                        do {
                            val item = AudioItem.createFromCursor(cursor)
                            // Null rows and items with a duration below 1000 are skipped entirely,
                            // so they appear in no folder.
                            if (item != null && item.duration >= 1000) {
                                // Linear lookups: the path list answers whether a folder exists,
                                // then temp is scanned again by dirTitle to find it.
                                if (tempAlbumId.contains(item.folderPath)) {
                                    val index = temp.find { folder ->
                                        folder.dirTitle==item.folderPath
                                    }
                                    index?.list?.add(item)
                                } else {
                                    val mediaFolder = MediaFolder(
                                        mutableListOf(), item.folderPath
                                    )
                                    mediaFolder.list.add(item)
                                    temp.add(mediaFolder)
                                    tempAlbumId.add(item.folderPath)
                                }
                                recentFolder.list.add(item)
                            }

                        } while (cursor.moveToNext())
                    }
                }
                // Orders the all-items folder by MediaItem's own comparison, reversed; the
                // per-folder lists keep cursor order.
                recentFolder.list.sortDescending()

                // LiveData values may only be set on the main thread, and the caches are swapped
                // there too, so the main thread always sees a complete folder set.
                withContext(Dispatchers.Main) {
                    audioJob = null
                    audioFolder = recentFolder
                    audioList=temp
                    // The results are published only while the audio tab is active; otherwise
                    // setMode publishes the cached values later.
                    if(mode == 1){
                        itemsLiveData.value = temp
                        if(foldersLiveData.value != null){
                            // Keeps the user on the same folder by title after a refresh. For
                            // example, if "/sdcard/Music" lost all its entries, no folder matches
                            // and the view falls back to the all-items folder.
                            val folder = temp.find { folder ->
                                folder.dirTitle == foldersLiveData.value!!.dirTitle
                            }
                            if(folder == null){
                                foldersLiveData.value = recentFolder
                            }else{
                                foldersLiveData.value = folder
                            }
                        }else{
                            foldersLiveData.value = recentFolder
                        }
                    }
                }
            }
        }

    }

    internal fun queryVideo() {
        Logger.log(TAG,"queryVideoFromMediaStore")
        val job = videoJob
        if (job != null && job.isActive) {
            Logger.log(TAG,"videoQueueJob cancel ")
            job.cancel()
        }
        if (resolver != null) {
            videoJob= viewModelScope.launch(Dispatchers.IO) {
                val recentFolder = MediaFolder(
                    mutableListOf(), getApplication<Application>().getString(R.string.fenvaro_recent)
                )
                val temp = ArrayList<MediaFolder>()
                temp.add(recentFolder)
                MediaHelper.queueMedia(resolver, Config.externalStoragePath, 0) { cursor ->
                    if (cursor.moveToFirst()) {
                        // folder paths that already have an entry in temp
                        val tempAlbumId = ArrayList<String>()
                        do {
                            val item = VideoItem.createFromCursor(cursor)
                            if (item != null && item.duration >= 1000) {
                                if (tempAlbumId.contains(item.folderPath)) {
                                    val index = temp.find { folder ->
                                        folder.dirTitle==item.folderPath
                                    }
                                    index?.list?.add(item)
                                } else {
                                    val mediaFolder = MediaFolder(
                                        mutableListOf(), item.folderPath
                                    )
                                    mediaFolder.list.add(item)
                                    temp.add(mediaFolder)
                                    tempAlbumId.add(item.folderPath)
                                }
                                recentFolder.list.add(item)
                            }

                        } while (cursor.moveToNext())
                    }
                }
                recentFolder.list.sortDescending()

                // The video query hands the finished all-items folder and folder list to the main
                // thread; what gets published there is decided by the block object passed here.
                withContext(
                    Dispatchers.Main,
                    MediaExploreViewModelQueryVideoFromMediaStoreClosure2x1x2(this@MediaExploreViewModel, recentFolder, temp)
                )
            }
        }

    }

    /**
     * Registered for descendants of the media collection URI, so a change to any single item also
     * triggers a full requery of that type.
     */
    private inner class ContentChangeObserver(
       handler: Handler,val mode: Int
    ):ContentObserver(handler){

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            when(mode){
                0 ->  queryVideo()
                1 ->  queryAudio()
            }
        }
    }

    /**
     * 设置tab 状态
     */
    fun setMode(type: Int) {
        // Any value other than 0 loads the audio caches, but mediaType still stores the raw value.
        // A null cache leaves the LiveData as it was until that query completes.
        if(type == 0){
            videoFolder?.let {
                folders.value = it
            }
            videoList?.let {
                itemsData.value = it
            }

        }else{

            audioFolder?.let {
                folders.value = it
            }
            audioList?.let {
                itemsData.value = it
            }
        }
        
        // Setting the LiveData notifies active observers at once, so they still see the previous
        // mode because mediaType is assigned afterwards.
        selectedItems.value = ArrayList()
        mediaType = type
    }


    override fun onCleared() {
        Logger.log(TAG," onCleared ")
        // The observers are unregistered so the content resolver stops delivering changes to this
        // cleared view model.
        resolver?.apply {
            audioObserver?.let(::unregisterContentObserver)
            videoObserver?.let(::unregisterContentObserver)
        }
        videoJob?.let {
            if(it.isActive){
                it.cancel()
            }
        }
        videoJob = null

        audioJob?.let {
            if(it.isActive){
                it.cancel()
            }
        }
        audioJob = null
        super.onCleared()
    }



    /**
     * The list is mutable and shared: the same item objects sit both in the all-items folder and
     * in their own path folder.
     */
    class MediaFolder(
         val list: MutableList<MediaItem>,
         val dirTitle: String
    ) {
        val items get() = list
        val title get() = dirTitle
    }


    private fun countItems(folders: List<MediaItem>?): Int {
        // A null selection counts as 0.
        return folders?.size ?: 0
    }

    private fun onCountChanged(count: Int?) {

    }
}
