package com.fenvaro.promotion.statistics

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.fenvaro.promotion.statistics.exception.StatisticsConfigException
import com.fenvaro.promotion.statistics.po.Event
import com.fenvaro.promotion.statistics.po.User
import com.fenvaro.promotion.statistics.worker.StatisticsEventWorker
import config.AppConfig
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Records app events for the statistics server: each event is stored (with this install's user,
 * created on first use) and an upload (StatisticsEventWorker) is queued for when the network is
 * up. The Application names the app to the server (AppConfig.getAppName).
 */
object Statistics {
    const val UPLOAD_WORK = "statistics_event_upload"

    private val executor: Executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun onEvent(context: Context, eventName: String) {
        val app = context.applicationContext
        val appName = (app as? AppConfig)?.getAppName()
        if (appName.isNullOrEmpty()) throw StatisticsConfigException()
        executor.execute {
            val dao = StatisticsDatabase.getInstance(app).statisticsDao()
            if (dao.getUsers().isEmpty()) dao.insertUser(User(UUID.randomUUID().toString()))
            dao.insertEvent(Event(eventName = eventName))
            val upload = OneTimeWorkRequestBuilder<StatisticsEventWorker>()
                .setInputData(workDataOf("app_name" to appName))
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(app).enqueueUniqueWork(UPLOAD_WORK, ExistingWorkPolicy.KEEP, upload)
        }
    }
}
