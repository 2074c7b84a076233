package util

import java.util.Random
import java.util.UUID

/** Deterministic ids. */
object IdGenerator {
    /** The same seed always gives the same UUID string. */
    fun fromSeed(seed: Int): String {
        val random = Random(seed.toLong())
        return UUID(random.nextLong(), random.nextLong()).toString()
    }
}
