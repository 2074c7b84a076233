/*
 * Wraps a value in a SpecificationComputer that reacts according to its verification mode. It
 * throws an exception built at construction, logs, or stays silent, and otherwise returns null.
 */
package app.window.core

import androidx.window.core.SpecificationComputer
import androidx.window.core.SpecificationComputer.VerificationMode
import androidx.window.core.WindowStrictModeException

/** A strictModeWrapper for the [SpecificationComputer] */
class StrictModeSpecification<T : Any>(
    private val value: T,
    private val tag: String,
    private val message: String,
    private val logger: Logger,
    private val verificationMode: VerificationMode
) : SpecificationComputer<T>() {

    private val exception = WindowStrictModeException(b(value, message)).apply {
        // Drops the two innermost frames recorded while this object was constructed.
        stackTrace = stackTrace.drop(2).toTypedArray()
    }

    override fun a(): T? {
        when (verificationMode) {
            VerificationMode.STRICT -> throw exception
            VerificationMode.LOG -> logger.a(tag, b(value, message))
            VerificationMode.QUIET -> return null
        }
        return null
    }

    /**
     * Returns itself unchanged, so chained conditions are never evaluated and the result of a()
     * does not depend on them.
     */
    override fun c(message: String, condition: T.() -> Boolean): SpecificationComputer<T> {
        return this // no-op
    }
}
