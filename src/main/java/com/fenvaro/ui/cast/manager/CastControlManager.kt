/*
 * Keeps one process-wide cast control and the path it last cast. initControl builds the control on
 * first use or reuses it, and runs the listener block on the builder again. It then attaches the
 * control to the given lifecycle on the main thread and casts the file only when the path is new.
 * release stops and drops the control, and by default also resets the shared cast type and current
 * media.
 */
package com.fenvaro.ui.cast.manager

import android.util.Log
import androidx.lifecycle.Lifecycle
import com.fenvaro.cast_component.MRControl
import com.fenvaro.cast_component.data.enums.CastType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaDataManager
import app.cast.CastRepository

object CastControlManager {
    private var builder: MRControl.Builder? = null
    var control: MRControl? = null
        private set
    /**
     * Set by loadPath and cleared by clearCurrentPath, so the next initControl casts again even
     * for the same file.
     */
    var currentPath: String? = null


    fun initControl(filePath: String?, lifecycle: Lifecycle?, result: MRControl.Listeners.() -> Unit) {
        filePath ?: return
        if (hasControl()) {
            builder?.configure(result)
            CoroutineScope(Dispatchers.Main).launch {
                control?.also {
                    lifecycle?.addObserver(it)
                }
            }
            Log.d(
                "Marlowe",
                "initControl: currentPath -> $currentPath, filePath -> $filePath"
            )
            // A null currentPath or a different path both cast; the same path only refreshes the
            // listeners and the lifecycle observer.
            if (currentPath == null) {
                loadPath(filePath)
            } else if (currentPath != filePath) {
                loadPath(filePath)
            }
        } else {
            builder = MRControl.Builder()
            builder?.configure(result)
            control = builder?.build()
            CoroutineScope(Dispatchers.Main).launch {
                control?.also {
                    lifecycle?.addObserver(it)
                }
            }
            loadPath(filePath)
        }

    }


    fun hasControl(): Boolean {
        return control != null
    }

    fun loadPath(filePath: String) {
        control?.castFile(filePath)
        currentPath = filePath
    }


    fun release(isDisconnect: Boolean = true) {
        if (isDisconnect) {
            CastRepository.Companion.castType = CastType.NONE
            MediaDataManager.currentBean = null
        }
        control?.stop()
        control = null
    }

    fun clearCurrentPath() {
        currentPath = null
    }

}
