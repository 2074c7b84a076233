package app.viewmodel

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.recorder.AppSettings as RecordPrefs
import app.settings.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoSettingsViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Each setter's value comes back through its getter after the prefs are loaded again. */
    @Test
    fun eachGetterReadsThePrefItsSetterWrites() {
        AppSettings.loadSettings(app)
        RecordPrefs.loadSettings(app)
        val vm = VideoSettingsViewModel(app)
        vm.setResolution("854×480"); vm.setBitRate("6000"); vm.setFrameRate("24"); vm.setOrientation(1)
        vm.setAudioMode(2); vm.setAudioEnabled(true); vm.setCountdownEnabled(true); vm.setCountdownSeconds(10)
        vm.setFloatWindowEnabled(false); vm.setHideFloatWhileRecording(true); vm.setShotBallEnabled(true)
        vm.setHandPaintEnabled(true); vm.setShakeEnabled(true); vm.setShotTipEnabled(false); vm.setShotSoundEnabled(false)

        AppSettings.loadSettings(app)
        RecordPrefs.loadSettings(app)
        val read = VideoSettingsViewModel(app)
        assertEquals(listOf("854×480", "6000", "24", 1, 2, 10),
            listOf(read.resolution, read.bitRate, read.frameRate, read.orientation, read.audioMode, read.countdownSeconds))
        assertEquals(listOf(true, true, false, true, true, true, true, false, false),
            listOf(read.isAudioEnabled, read.isCountdownEnabled, read.isFloatWindowEnabled, read.isHideFloatWhileRecording,
                read.isShotBallEnabled, read.isHandPaintEnabled, read.isShakeEnabled, read.isShotTipEnabled, read.isShotSoundEnabled))
        assertEquals(listOf(3, 5, 4), listOf(read.resolutionIndex, read.bitRateIndex, read.frameRateIndex))
        // the names the recorder and service read
        assertEquals(6000, AppSettings.videoBitrate)
        assertEquals(24, AppSettings.videoFrameRate)
        assertTrue(AppSettings.isLandscape)
        assertTrue(RecordPrefs.isShowTouchesEnabled())
    }
}
