/*
 * Runs a cast device search and connection for a screen and reports progress through LiveData
 * fields that the UI observes. initSearch builds an MRSearch tied to the given lifecycle, and its
 * found, lost and finish callbacks feed those fields. Each found device is looked up in the Room
 * cast database and sent to addedDevices if it has a stored record, otherwise to newDevices.
 * connect asks the search to connect; on success it makes the device current in CastRepository and
 * stores it in the database, then reports the outcome through connectState. connect and
 * refreshSearch do nothing until initSearch has built mrSearch.
 */
package com.fenvaro.ui.cast.ui.activity.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cast.CastRepository
import com.fenvaro.cast_component.MRSearch
import com.fenvaro.ui.cast.manager.CastControlManager
import database.CastDatabase
import com.fenvaro.ui.cast.data.entity.DeviceEntity
import net.mm2d.upnp.Device as CastDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.CastState

class SearchDeviceViewModel(application: Application) : AndroidViewModel(application) {
    private var mrSearch: MRSearch? = null
    val addedDevices = MutableLiveData<CastDevice>()
    val newDevices = MutableLiveData<CastDevice>()
    val updatedDevices = MutableLiveData<CastDevice>()
    val searchEnded = MutableLiveData<Any?>()
    /**
     * Posts 0 when a connect starts, then 1 on success or -1 on failure, each result posted 1500
     * ms after the connect callback.
     */
    val connectState = MutableLiveData<Int>()
    private var searchJob: Job? = null

    init {
        CastRepository.Companion.init(application)
    }

    override fun onCleared() {
        super.onCleared()
        if (mrSearch != null) {
            mrSearch!!.release()
            mrSearch = null
        }
    }

    /**
     * Cleared by each connect call and set by stopSearch; it is checked when the result coroutine
     * starts, so a stop before then drops the result.
     */
    private var cancelled = false

    fun stopSearch() {
        cancelled = true
        if (mrSearch != null) {
            mrSearch!!.stopSearch()
        }
        // Cancelling here also stops a result still waiting in its 1500 ms delay, so no 1 or -1 is
        // posted.
        searchJob?.cancel() // 停止任务

        CastRepository.Companion.replaceDevice(null)
    }

    fun connect(device: CastDevice, select: Boolean) {
        // Connecting to the device CastRepository already holds returns at once, and connectState
        // is not changed.
        if (CastRepository.Companion.device != null && CastRepository.Companion.device == device) {
            return
        }
        cancelled = false
        connectState.postValue(0)
        mrSearch?.connectDevice(device) { sucess ->
            searchJob = viewModelScope.launch(Dispatchers.Main) {
                if (!cancelled) {
                    if (sucess) {
                        CastControlManager.release(select)
                        CastRepository.Companion.replaceDevice(device)
                        if (select) {
                            CastState.update(null)
                        }
                        // The insert is launched on viewModelScope rather than inside searchJob,
                        // so cancelling searchJob does not stop it.
                        viewModelScope.launch(Dispatchers.IO) {
                            // 将 device 数据库 插入一条记录
                            CastDatabase.getInstance().getCastDao().insert(
                                DeviceEntity(
                                    id = 0L,
                                    identifierString = device.udn,
                                    deviceName = device.friendlyName,
                                    serialNumber = device.serialNumber
                                )
                            )
                        }

                        delay(1500) // 等待1500毫秒
                        connectState.postValue(1)
                    } else {
                        delay(1500) // 等待1500毫秒
                        connectState.postValue(-1)
                    }
                }
            }
        }
    }

    fun initSearch(lifecycle: Lifecycle) {
        viewModelScope.launch(Dispatchers.Main) {
            // released here, not before the launch: a search still pending would be left running
            if (mrSearch != null) {
                mrSearch!!.release()
                mrSearch = null
            }
            val builder = MRSearch.Builder(lifecycle)
            builder.configure {
                setDeviceFoundCallback {
                    // onDeviceAdd reads the database, so it runs on IO and not on the callback's
                    // thread.
                    viewModelScope.launch(Dispatchers.IO) {
                        onDeviceAdd(it)
                    }
                }
                setDeviceLostCallback {
                    viewModelScope.launch(Dispatchers.Main) {
                        updatedDevices.postValue(it)
                    }
                }
                setFinishCallback {
                    viewModelScope.launch(Dispatchers.Main) {
                        searchEnded.postValue(null)
                    }
                }
            }
            mrSearch = builder.build()
        }
    }

    /**
     * 当设备添加时
     * @param device
     */
    private suspend fun onDeviceAdd(device: CastDevice): Unit = withContext(Dispatchers.IO) {
        val deviceUUID = device.udn
        val deviceServiceName = device.serialNumber
        // 在 room 中查询该设备是否已有记录
        val record = CastDatabase.getInstance().getCastDao().findDevice(
            deviceUUID, deviceServiceName
        )
        delay(200)
        // set on the main thread: postValue would drop a device found right after another
        withContext(Dispatchers.Main) {
            // A device counts as known only if a record matches both its udn and its serialNumber.
            if (record != null) {
                addedDevices.setValue(device)
            } else {
                newDevices.setValue(device)
            }
        }
    }

    fun refreshSearch() {
        // Does nothing if initSearch's coroutine has not yet built mrSearch.
        mrSearch?.refresh()
    }
}
