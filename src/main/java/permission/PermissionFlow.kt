package permission

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.permission.PermissionData
import app.permissions.PermissionState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Runtime permission requests of one activity or fragment as a Flow: requestPermissions emits one
 * state for the whole set (granted when every permission is granted), asking the user only for the
 * missing ones. Create it in onCreate (the result launcher must be registered before the screen starts).
 */
class PermissionFlow private constructor(
    private val owner: LifecycleOwner,
    private val activityOf: () -> ComponentActivity?,
    register: (ActivityResultContracts.RequestMultiplePermissions, (Map<String, Boolean>) -> Unit) -> ActivityResultLauncher<Array<String>>,
) {
    private var pending: CompletableDeferred<Map<String, Boolean>>? = null
    private val launcher = register(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        pending?.complete(result)
        pending = null
    }

    fun defaultScope(): CoroutineScope = owner.lifecycleScope

    fun requestPermissions(vararg permissions: String): Flow<PermissionState> = flow {
        val activity = activityOf()
        val name = permissions.joinToString(",")
        if (activity == null || activity.isFinishing) {
            emit(Unavailable(name))
            return@flow
        }
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            emit(PermissionData(name, true, false))
            return@flow
        }
        val answer = CompletableDeferred<Map<String, Boolean>>()
        pending = answer
        launcher.launch(missing.toTypedArray())
        val result = answer.await()
        val granted = missing.all { result[it] == true }
        val rationale = missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        emit(PermissionData(name, granted, rationale))
    }

    private class Unavailable(override val name: String) : PermissionState {
        override val isGranted get() = false
        override fun shouldShowRationale() = false
        override val isUnavailable get() = true
    }

    companion object {
        internal fun of(activity: ComponentActivity) = PermissionFlow(activity, { activity }) { contract, cb ->
            activity.registerForActivityResult(contract) { cb(it) }
        }

        internal fun of(fragment: Fragment) = PermissionFlow(fragment, { fragment.activity }) { contract, cb ->
            fragment.registerForActivityResult(contract) { cb(it) }
        }
    }
}

object PermissionFlowFactory {
    @JvmStatic
    fun create(activity: ComponentActivity): PermissionFlow = PermissionFlow.of(activity)

    @JvmStatic
    fun create(fragment: Fragment): PermissionFlow = PermissionFlow.of(fragment)
}

/** Same as PermissionFlowFactory.create(fragment). */
fun createRequest(fragment: Fragment): PermissionFlow = PermissionFlowFactory.create(fragment)
