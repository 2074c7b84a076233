package lock

/** Monitor guarding the read-advance-save of the VIP sales cycle's start time. */
object VipLock
