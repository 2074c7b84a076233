package com.fenvaro.ui.cast.ui.activity.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.b0_2
import androidx.lifecycle.viewModelScope
import app.cast.CastRepository
import com.fenvaro.cast_component.MRSearch
import com.fenvaro.ui.cast.manager.CastControlManager
import database.CastDatabase
import device.CastDevice
import entity.DeviceRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.CastState

class SearchDeviceViewModel(application: Application) : AndroidViewModel(application) {
    private var mrSearch: MRSearch? = null
    val addedDevices = b0_2<CastDevice>()
    val newDevices = b0_2<CastDevice>()
    val updatedDevices = b0_2<CastDevice>()
    val searchEnded = b0_2<Any>()
    val connectState = b0_2<Int>()
    private var searchJob: Job? = null

    init {
        CastRepository.init(application)
    }

    override fun onCleared() {
        super.onCleared()
        if (mrSearch != null) {
            mrSearch!!.release()
            mrSearch = null
        }
    }

    private var cancelled = false

    fun stopSearch() {
        cancelled = true
        if (mrSearch != null) {
            mrSearch!!.stopSearch()
        }
        searchJob?.cancel() // 停止任务

        CastRepository.replaceDevice(null)
    }

    fun connect(device: CastDevice, select: Boolean) {
        if (CastRepository.device != null && CastRepository.device == device) {
            return
        }
        cancelled = false
        connectState.m(0)
        mrSearch?.connectDevice(device) { sucess ->
            searchJob = viewModelScope.launch(Dispatchers.Main) {
                if (!cancelled) {
                    if (sucess) {
                        CastControlManager.release(select)
                        CastRepository.replaceDevice(device)
                        if (select) {
                            CastState.update(null)
                        }
                        viewModelScope.launch(Dispatchers.IO) {
                            // 将 device 数据库 插入一条记录
                            CastDatabase.getInstance().deviceDao().insert(
                                DeviceRecord(
                                    0L,
                                    device.uuid,
                                    device.name,
                                    device.serviceName
                                )
                            )
                        }

                        delay(1500) // 等待1500毫秒
                        connectState.m(1)
                    } else {
                        delay(1500) // 等待1500毫秒
                        connectState.m(-1)
                    }
                }
            }
        }
    }

    fun initSearch(lifecycle: Lifecycle) {
        if (mrSearch != null) {
            mrSearch!!.release()
            mrSearch = null
        }
        viewModelScope.launch(Dispatchers.Main) {
            val builder = MRSearch.Builder(lifecycle)
            builder.setDiscoveryListener {
                setDeviceFoundCallback {
                    viewModelScope.launch(Dispatchers.IO) {
                        onDeviceAdd(it)
                    }
                }
                setDeviceLostCallback {
                    viewModelScope.launch(Dispatchers.Main) {
                        updatedDevices.m(it)
                    }
                }
                setFinishCallback {
                    viewModelScope.launch(Dispatchers.Main) {
                        searchEnded.m(null)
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
        val deviceUUID = device.uuid
        val deviceServiceName = device.serviceName
        // 在 room 中查询该设备是否已有记录
        val record = CastDatabase.getInstance().deviceDao().findDevice(
            deviceUUID, deviceServiceName
        )
        delay(200)
        if (record != null) {
            addedDevices.m(device)
        } else {
            newDevices.m(device)
        }
    }

    fun pauseSearch() {
        mrSearch?.refresh()
    }
}
