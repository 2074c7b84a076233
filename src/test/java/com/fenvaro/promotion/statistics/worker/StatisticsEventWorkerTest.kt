package com.fenvaro.promotion.statistics.worker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import app.api.ApiClient
import com.fenvaro.promotion.statistics.Statistics
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import fi.iki.elonen.NanoHTTPD
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** Recorded events are uploaded by the worker to the statistics server (a local stand-in here). */
@RunWith(RobolectricTestRunner::class)
class StatisticsEventWorkerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** What the server received: path and form fields. */
    private val received = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()
    private var answerCode = 200

    private val server = object : NanoHTTPD("127.0.0.1", 0) {
        override fun serve(session: IHTTPSession): Response {
            session.parseBody(HashMap())
            received += session.uri to session.parameters.mapValues { it.value.first() }
            return newFixedLengthResponse(Response.Status.OK, "application/json", """{"head":{"code":$answerCode}}""")
        }
    }

    @Before
    fun startServer() {
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:${server.listeningPort}/")
        ApiClient.apiService = null
        if (!WorkManager.isInitialized()) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        }
        // The test runs in the app's own process. Robolectric leaves the app's process name null (a
        // phone names it after the package), so WorkManager's in-process scheduler took itself for a
        // secondary process and left the upload to a JobScheduler that never runs it.
        val inDefaultProcess = GreedyScheduler::class.java.getDeclaredField("mInDefaultProcess").apply { isAccessible = true }
        WorkManagerImpl.getInstance(app).schedulers.filterIsInstance<GreedyScheduler>().forEach { inDefaultProcess.set(it, true) }
        // Earlier uploads (other tests) are forgotten, so the state read below is this test's.
        WorkManager.getInstance(app).pruneWork().result.get()
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        ApiClient.apiService = null
    }

    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun unreported() = background { StatisticsDatabase.getInstance(app).statisticsDao().getUnreportedEvents() }

    /** The phone's network is up: WorkManager's network constraint hears it. */
    private fun announceNetwork() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork ?: return
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        for (callback in shadowOf(connectivity).networkCallbacks) {
            callback.onAvailable(network)
            callback.onCapabilitiesChanged(network, capabilities)
        }
    }

    /** Waits for the upload work to finish, running the main thread meanwhile. */
    private fun awaitUpload(): WorkInfo.State {
        repeat(200) {
            announceNetwork()
            shadowOf(Looper.getMainLooper()).idle()
            val infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(Statistics.UPLOAD_WORK).get()
            infos.lastOrNull()?.state?.takeIf { it.isFinished }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("upload did not finish (" + WorkManager.getInstance(app).getWorkInfosForUniqueWork(Statistics.UPLOAD_WORK).get() + "); server got $received")
    }

    @Test
    fun eventsOfSeveralNamesGoUpInOneListAndAreThenDeleted() {
        background { StatisticsDatabase.getInstance(app).statisticsDao().getUnreportedEvents().values.forEach { StatisticsDatabase.getInstance(app).statisticsDao().deleteEvents(it) } }
        Statistics.onEvent(app, "record_start")
        Statistics.onEvent(app, "record_start")
        Statistics.onEvent(app, "screenshot")
        assertEquals(WorkInfo.State.SUCCEEDED, awaitUpload())
        val (path, form) = received.single()
        assertEquals("/statistics/events", path)
        assertEquals("ScreenRecorder", form["ii"])
        assertEquals("""{"record_start":2,"screenshot":1}""", form["data"])
        assertTrue(form["uu"]!!.isNotEmpty())
        assertTrue(unreported().isEmpty())
    }

    @Test
    fun oneEventNameGoesUpWithItsCountAndARefusedUploadKeepsTheEvents() {
        background { StatisticsDatabase.getInstance(app).statisticsDao().getUnreportedEvents().values.forEach { StatisticsDatabase.getInstance(app).statisticsDao().deleteEvents(it) } }
        answerCode = 500
        Statistics.onEvent(app, "record_start")
        Statistics.onEvent(app, "record_start")
        assertEquals(WorkInfo.State.FAILED, awaitUpload())
        val (path, form) = received.single()
        assertEquals("/statistics/event", path)
        assertEquals("record_start", form["evn"])
        assertEquals("2", form["val"])
        assertEquals(2, unreported()["record_start"]!!.size)
    }
}
