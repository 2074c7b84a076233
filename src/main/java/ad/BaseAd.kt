package ad

/** One ad kept by an ad manager (app/ads/manager): [clear] drops whatever it holds. */
interface BaseAd {
    fun clear()
}
