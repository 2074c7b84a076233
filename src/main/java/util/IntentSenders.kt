package util

import android.app.Activity
import android.content.IntentSender

/** Request code the callers' onActivityResult handles for a MediaStore write/delete consent. */
const val INTENT_SENDER_REQUEST_CODE = 1001

/**
 * Starts the system consent screen of a RecoverableSecurityException or of
 * MediaStore.createWriteRequest/createDeleteRequest; the result comes back to the activity's
 * onActivityResult with request code 1001.
 */
fun launchIntentSender(activity: Activity, intentSender: IntentSender) {
    try {
        activity.startIntentSenderForResult(intentSender, INTENT_SENDER_REQUEST_CODE, null, 0, 0, 0)
    } catch (e: IntentSender.SendIntentException) {
        e.printStackTrace()
    }
}
