package fenvaro.iab.lib.vip.utils.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import fenvaro.iab.lib.vip.KuxunVipApi
import java.util.concurrent.TimeUnit

/** Keeps the VIP state fresh: restores the store's purchases twice a day while online. */
class KuxunVipWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        KuxunVipApi.getInstance().restore()
        return Result.success()
    }

    companion object {
        private const val WORK_NAME = "KuxunVipWorker"

        fun start(context: Context) {
            val request = PeriodicWorkRequestBuilder<KuxunVipWorker>(12, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
