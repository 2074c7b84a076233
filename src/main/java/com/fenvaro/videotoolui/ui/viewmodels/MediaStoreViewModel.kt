/*
 * Holds the media groups shown by the UI and keeps them in step with the device's media store.
 * Content observers on the audio, video and image collections call buildArts. buildArts cancels
 * any running build and launches a new one on the IO dispatcher, so only the latest build keeps
 * running. Rename and delete run on IO. When the platform throws a RecoverableSecurityException,
 * the pending fields record the item and the action code, and an IntentSender is posted through
 * pendingLiveData. Observers are registered in init and removed in onCleared, which also cancels
 * the build job.
 */
package com.fenvaro.videotoolui.ui.viewmodels

import android.app.Application
import android.app.Dialog
import android.app.RecoverableSecurityException
import android.content.ContentResolver
import android.content.IntentSender
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.videotoolbase.data.MediaHelper
import com.fenvaro.videotoolbase.data.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionFlow
import app.util.Logger
import app.util.VersionUtils
import video.VideoProviderFactory

class MediaStoreViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "MediaStoreViewModel"

        // pending action code
        const val DELETE_ACTION = 0
        const val DELETE_MULTIPLE_ACTION = 1
        const val RENAME_ACTION = 3
    }

    /**
     * Looper.myLooper() is null on a thread with no looper, so the model must be created on a
     * looper thread; observer callbacks arrive on that looper.
     */
    private val handler = Handler(Looper.myLooper()!!)
    internal val resolver = application.contentResolver

    internal val itemsMutable = MutableLiveData<List<ArtGroup>>()
    val items: LiveData<List<ArtGroup>> = itemsMutable
    internal val artsMutable = MutableLiveData<List<Pair<Int, MediaItem?>>>()
    val arts: LiveData<List<Pair<Int, MediaItem?>>> = artsMutable

    val selectedArts = MutableLiveData<ArtGroup>()

    val permissionResult = MutableLiveData(false)

    /**
     * Holds one mutable list that removeAllPendingItems empties in place rather than replacing.
     */
    val pendingItems = MutableLiveData(arrayListOf<MediaItem>())
    internal val pendingMutable = MutableLiveData<IntentSender>()
    val pendingLiveData: LiveData<IntentSender> = pendingMutable

    lateinit var permissionsFlow: PermissionFlow

    private val audioObserver = MediaObserver(handler)
    private val videoObserver = MediaObserver(handler)
    private val imageObserver = MediaObserver(handler)

    var dialog: Dialog? = null
    /**
     * Holds the most recent build only; buildArts and onCleared cancel it while it is active.
     */
    internal var buildJob: Job? = null
    var pendingItem: MediaItem? = null
        internal set
    var pendingId: Int? = null
        internal set
    var pendingName: String? = null
        internal set
    /**
     * Stays -1 until a security exception stores DELETE_ACTION, DELETE_MULTIPLE_ACTION or
     * RENAME_ACTION; clearPending does not reset it.
     */
    var pendingCode = -1
        internal set

    init {
        // notifyForDescendants is true, so changes to any item URI under each collection also
        // trigger a rebuild.
        resolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, audioObserver)
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver)
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver)
    }

    override fun onCleared() {
        Logger.debug(TAG, " onCleared ")
        resolver.unregisterContentObserver(audioObserver)
        resolver.unregisterContentObserver(videoObserver)
        resolver.unregisterContentObserver(imageObserver)
        // Cancelling here ends a build that is still running when the model is cleared.
        buildJob?.let {
            if (it.isActive) it.cancel()
        }
        buildJob = null
        super.onCleared()
    }

    fun requestMediaManually() {
        Logger.debug(TAG, "manuallyRequestMediaFromMediaStore")
        buildArts(resolver)
    }

    fun requestMediaIfEmpty() {
        // Rebuilds when there are no groups yet or nothing is selected; otherwise the cached
        // groups are kept.
        if (itemsMutable.value.isNullOrEmpty() || selectedArts.value == null) {
            buildArts(resolver)
        }
    }

    internal fun removeItem(item: MediaItem) {
        // Edits each group's list in place without setting a new value; remove drops only the
        // first equal item in each list.
        itemsMutable.value?.let {
            for (artGroup in it) {
                Logger.debug(TAG, " removeItem $item")
                artGroup.list.remove(item)
            }
        }
    }

    fun removePendingItem() {
        pendingItem?.let { removeItem(it) }
    }

    /**
     * Returns as soon as the coroutine is launched: the rename runs on IO and the callbacks run on
     * Main. The new name keeps the old extension, so newName "clip" with extension "mp4" gives
     * "clip.mp4".
     */
    suspend fun renameItemFile(
        item: MediaItem,
        newId: Int,
        newName: String,
        onSuccess: (MediaItem) -> Unit,
        onError: (SecurityException) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                MediaHelper.renameMedia(
                    getApplication<Application>().contentResolver,
                    item.uri,
                    item.index.toLong(),
                    item.folderPath,
                    item.fileName,
                    newName + "." + item.extension
                )
                withContext(
                    Dispatchers.Main,
                    MediaStoreViewModelRenameItemFileClosure2x1(item, newName, onSuccess, this@MediaStoreViewModel)
                )
            } catch (e: SecurityException) {
                // RecoverableSecurityException exists only from Android Q, so the version check
                // comes first; any other security exception goes to onError on Main.
                if (VersionUtils.isAtLeastQ() && e is RecoverableSecurityException) {
                    // ask the user for write access through the system dialog
                    Logger.error(TAG, " securityException ", e)

                    // The pending fields are filled before the sender is posted.
                    pendingItem = item
                    pendingId = newId
                    pendingName = newName
                    pendingCode = RENAME_ACTION
                    val sender = e.userAction.actionIntent.intentSender

                    // postValue is used because this runs on an IO thread.
                    pendingMutable.postValue(sender)
                } else {
                    withContext(Dispatchers.Main) { onError(e) }
                }
            }
        }
    }

    /**
     * Uses the same launch-and-return pattern as renameItemFile; newId is stored only when access
     * must be requested.
     */
    suspend fun deleteItemFile(
        item: MediaItem,
        newId: Int,
        onSuccess: (MediaItem) -> Unit,
        onError: (SecurityException) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                MediaHelper.deleteFile(
                    getApplication<Application>().contentResolver,
                    item.uri,
                    item.fullPath
                )

                withContext(
                    Dispatchers.Main,
                    MediaStoreViewModelDeleteItemFileClosure2x1(this@MediaStoreViewModel, item, onSuccess)
                )
            } catch (e: SecurityException) {

                if (VersionUtils.isAtLeastQ() && e is RecoverableSecurityException) {
                    Logger.error(TAG, " securityException ", e)
                    // pendingName is left untouched here, unlike in renameItemFile.
                    pendingItem = item
                    pendingId = newId
                    pendingCode = DELETE_ACTION
                    // From Android R, MediaStore.createDeleteRequest builds a delete consent
                    // request for the uri; on Q the exception's own action intent is used.
                    val sender: IntentSender = if (VersionUtils.isAtLeastR()) {
                        MediaStore.createDeleteRequest(getApplication<Application>().contentResolver,
                            listOf(item.uri)
                        ).intentSender
                    } else {
                        e.userAction.actionIntent.intentSender
                    }
                    pendingMutable.postValue(sender)
                } else {
                    withContext(Dispatchers.Main) { onError(e) }
                }
            }
        }
    }

    /**
     * Deletes all items in one call. onSuccess runs only when no exception is thrown. The finally
     * block runs onDone on Main after a success, a posted request or onError alike.
     */
    suspend fun deleteListFile(
        items: List<MediaItem>,
        onSuccess: () -> Unit,
        onDone: () -> Unit,
        onError: (SecurityException) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var sender: IntentSender
                try {
                    MediaHelper.deleteFiles(
                        getApplication<Application>().contentResolver,
                        items.map { it.uri },
                        items.map { it.fullPath }
                    )
                    withContext(
                        Dispatchers.Main,
                        MediaStoreViewModelDeleteListFileClosure2x3(this@MediaStoreViewModel, onSuccess)
                    )
                } catch (securityException: SecurityException) {

                    if (VersionUtils.isAtLeastQ()
                        && securityException is RecoverableSecurityException
                    ) {
                        Logger.error(
                            TAG,
                            " securityException ",
                            securityException
                        )
                        // For a list only pendingCode is set; pendingItem and pendingId keep
                        // whatever earlier values they had.
                        pendingCode = DELETE_MULTIPLE_ACTION
                        sender = if (VersionUtils.isAtLeastR()) {
                            // On R one request covers every uri, so three items give a single
                            // consent request.
                            val uriList = items.map { it.uri }
                            MediaStore.createDeleteRequest(getApplication<Application>().contentResolver, uriList).intentSender
                        } else {
                            securityException.userAction.actionIntent.intentSender
                        }
                        pendingMutable.postValue(sender)
                    } else {
                        withContext(Dispatchers.Main) { onError(securityException) }
                    }
                }
            } finally {
                withContext(Dispatchers.Main) { onDone() }
            }
        }
    }

    /**
     * Nothing is built when the provider gives no tags. Otherwise any active build is cancelled
     * first, so when observer notifications arrive in a burst, only the last launched build keeps
     * running.
     */
    internal fun buildArts(contentResolver: ContentResolver) {
        Logger.debug(TAG, "buildArts request")
        val items = currentTags()
        if (items.isNullOrEmpty()) return
        buildJob?.let {
            if (it.isActive) {
                Logger.debug(TAG, "queueJob cancel ")
                it.cancel()
            }
        }
        buildJob = viewModelScope.launch(
            Dispatchers.IO,
            block = MediaStoreViewModelBuildArtsClosure2(items, contentResolver, this)
        )
    }

    /**
     * Returns null when the factory gives no provider or the provider has no video; the element
     * type is not checked.
     */
    private fun currentTags(): List<*>? {
        val provider = VideoProviderFactory.createProvider()
        return provider?.video?.tags
    }

    fun removeAllPendingItems() {
        // Removes each pending item from every group, then empties the same list object, so
        // pendingItems keeps its value.
        pendingItems.value?.let { list ->
            for (item in list) {
                removeItem(item)
            }
            list.clear()
        }
    }

    /**
     * Resets the name, item and id only; pendingCode keeps its last action code.
     */
    fun clearPending() {
        pendingName = null
        pendingItem = null
        pendingId = null
    }

    /**
     * position is what a rebuilt result is matched on to keep the selection; items returns the
     * same mutable list as list.
     */
    class ArtGroup(val list: MutableList<MediaItem>, val position: Int) {
        val items get() = list
    }

    inner class MediaObserver(handler: Handler) : ContentObserver(handler) {
        /**
         * Any change under the observed collections, including one this app makes, triggers a full
         * rebuild; selfChange is only logged.
         */
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            Logger.debug(TAG, " selfChange $selfChange")
            buildArts(resolver)
        }
    }

}
