// Stand-in for the maker's promotion SDK (not served here): the app's configuration the SDK reads.
package config

import feedback.FeedbackInfo

interface AppConfig {
    fun isDebug(): Boolean
    fun getFeedbackInfo(): FeedbackInfo
    fun getPrivacyPolicyUrl(): String?
    fun getExtraInfo(): String?
    fun getAppName(): String?
    fun getVersionCode(): Int
}
