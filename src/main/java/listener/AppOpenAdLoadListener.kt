package listener

/** Outcome of an app-open ad load. */
interface AppOpenAdLoadListener : InterstitialLoadListener
