package viewmodel

import android.app.Application
import android.app.Dialog
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenvaro.videotoolbase.data.MediaItem
import permission.PermissionFlow

/**
 * State of a video editor screen (VideoClipEditorFragment, VideoGifFragment): the item being
 * edited (a copy of the task's item until confirmed), the permission requester and the dialogs on
 * screen (closed when the screen stops).
 */
class MediaEditViewModel(application: Application) : AndroidViewModel(application) {
    val currentItem = MutableLiveData<MediaItem?>()

    lateinit var permissionFlow: PermissionFlow

    var activeDialog: Dialog? = null
    var sizeDialog: Dialog? = null
    var volumeDialog: Dialog? = null

    /** The item for the editor's data binding. */
    fun getMediaItem(): MutableLiveData<MediaItem?> = currentItem
}
