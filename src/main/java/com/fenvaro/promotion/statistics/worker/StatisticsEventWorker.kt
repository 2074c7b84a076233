/*
 * Sends the locally stored, not yet reported events to the statistics server and deletes them once
 * the server accepts them. doWork takes the first stored user and a map of unreported event lists,
 * then needs the app_name input. With more than one key, all counts go in one request as a JSON
 * object; with exactly one key, a single count is sent. A missing user or app name asks
 * WorkManager to retry, while any rejection or exception ends as failure.
 */
package com.fenvaro.promotion.statistics.worker

import android.content.Context
import android.text.TextUtils
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.fenvaro.promotion.statistics.po.Event
import com.fenvaro.promotion.statistics.po.EventResult
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.net.HttpURLConnection
import app.api.ApiClient
import app.util.AppVersions

/**
 * 手动上报事件的user_id为空时使用项目里的user_id
 */
internal class StatisticsEventWorker(
    context: Context,
    parameters: WorkerParameters
) :
    Worker(context, parameters) {
    private val appContext: Context = context
    private val workerParameters: WorkerParameters = parameters

    /**
     * The database is only opened on its first use inside doWork, which runs on the worker's
     * background thread.
     */
    private val database by lazy {
        StatisticsDatabase.getInstance(appContext)
    }

    override fun doWork(): ListenableWorker.Result {
        // 获取上报用户
        val users = database.statisticsDao().getUsers()
        // With no user nothing can be sent, so retry lets WorkManager run the job again later.
        if (users.isEmpty()) return ListenableWorker.Result.retry()
        val user = users[0]
        // 获取未上报的运营数据
        val eventMap: MutableMap<String, List<Event>> = database.statisticsDao().getUnreportedEvents()
        // Nothing pending counts as done.
        if (eventMap.isEmpty()) return ListenableWorker.Result.success()
        val name = workerParameters.inputData.getString("app_name")
        if (name == null || TextUtils.isEmpty(name)) return ListenableWorker.Result.retry()
        val appName: String = name
        val version = AppVersions.getVersionName(appContext)

        val headers = hashMapOf(
            "Content-Type" to "application/x-www-form-urlencoded",
            "Accept" to "application/json",
        )
        // 大于1个事件一起上报
        if (eventMap.size > 1) {
            try {
                // Example: a map with click to two events and open to one event gives evMap
                // {click=2, open=1}, sent as the data field {"click":2,"open":1}; keys with empty
                // lists are left out.
                val evMap = mutableMapOf<String, Int>()
                for ((key, value) in eventMap) {
                    if (value.isEmpty()) continue
                    evMap[key] = value.size
                }
                val evMapJsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Map::class.java)
                val evMapJson = evMapJsonAdapter.toJson(evMap)
                val params = hashMapOf(
                    "uu" to user.id, // 用户ID
                    "ii" to appName, // 应用编码
                    "app_ver" to version,
                    "data" to evMapJson
                )
                val response: retrofit2.Response<EventResult> =
                    ApiClient.INSTANCE.getApiService(appContext, true)
                        .statisticsEventList(headers, params)
                        .execute()
                // A non-success HTTP status, an empty body or a head code other than 200 all fail
                // without deleting, so the events stay in the database.
                if (!response.isSuccessful) return ListenableWorker.Result.failure()
                val result = response.body() ?: return ListenableWorker.Result.failure()
                if (result.head.code != HttpURLConnection.HTTP_OK) return ListenableWorker.Result.failure()
                // Deletes the events of every key, including keys left out of evMap because their
                // list was empty.
                eventMap.forEach { (_, value) ->
                    database.statisticsDao().deleteEvents(value)
                }
                return ListenableWorker.Result.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return ListenableWorker.Result.failure()
            }
        }
        // Here the map holds exactly one entry, so the loop just takes its key and its event list.
        var eventId = ""
        var events: List<Event> = mutableListOf()
        for ((key, value) in eventMap) {
            eventId = key
            events = value
            break
        }
        // An empty list for that key ends as success without any request.
        if (events.isEmpty()) return ListenableWorker.Result.success()
        try {
            //  如果手动上传data事件为空，以项目的user_id为准
            val userId = if (TextUtils.isEmpty(events[0].userId)) user.id else events[0].userId
            // val carries the event count as text, e.g. three stored events under one key send
            // val=3.
            val params = hashMapOf(
                "uu" to userId, // 用户ID
                "evn" to eventId, // 事件编码
                "ii" to appName, // 应用编码
                "app_ver" to version,
                "val" to events.size.toString(),
            )
            val response: retrofit2.Response<EventResult> = ApiClient.INSTANCE.getApiService(appContext, true)
                .statisticsEvent(headers, params)
                .execute()
            if (!response.isSuccessful) return ListenableWorker.Result.failure()
            val result = response.body() ?: return ListenableWorker.Result.failure()
            if (result.head.code != HttpURLConnection.HTTP_OK) return ListenableWorker.Result.failure()
            database.statisticsDao().deleteEvents(events)
            return ListenableWorker.Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            return ListenableWorker.Result.failure()
        }
    }
}
