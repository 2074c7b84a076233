/*
 * Drives casting for the image screen through CastControlManager and reports completion through
 * finishEvent, which carries RESULT_OK once casting ends or is stopped.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.fenvaro.cast_component.data.enums.CastType
import com.fenvaro.ui.cast.manager.CastControlManager
import app.cast.CastRepository

class ImageControllerViewModel(application: Application) : AndroidViewModel(application) {
    val finishEvent = MutableLiveData<Int>()

    override fun onCleared() {
        super.onCleared()
        // On clearing, the control's listeners are replaced so that whichever fires next releases
        // it, and the default disconnect resets the cast type and the current media.
        CastControlManager.control?.setListeners({ CastControlManager.release() }, { CastControlManager.release() })
    }

    private fun resetAndFinish() {
        CastRepository.Companion.castType = CastType.NONE
        CastControlManager.clearCurrentPath()
        finishEvent.value = Activity.RESULT_OK
    }

    fun playImage(lifecycle: Lifecycle, filePath: String?, title: String?) {
        if (filePath.isNullOrEmpty() || title.isNullOrEmpty()) {
            return
        }
        CastControlManager.initControl(filePath, lifecycle) {
            // Once the control is ready it starts playback; when playback ends, the screen is told
            // to finish.
            setReadyCallback { CastControlManager.control?.play() }
            setEndCallback { resetAndFinish() }
        }
    }

    fun stopCast() {
        CastControlManager.control?.setListeners({ resetAndFinish() }) { resetAndFinish() }
    }
}
