/*
 * Holds an integer rectangle modelled on android.graphics.Rect. Width and height come from its
 * edges, and it converts to and from Rect. Equality and hashing both use all four edges in the
 * same order, so equal instances always hash alike.
 */
package app.window.core

import android.graphics.Rect

/** Equivalent to [Rect]. */
class Bounds(
    val left: Int,
    val top: Int,
    private val right: Int,
    private val bottom: Int,
) {
    /**
     * Copies the four edges out of the Rect, so later changes to that mutable Rect do not reach
     * this instance.
     */
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    /** the height of this rectangle. */
    val height: Int
        get() = bottom - top

    /** the width of this rectangle. */
    val width: Int
        get() = right - left

    /** Whether this rectangle is completely empty. */
    val isEmpty: Boolean
        get() = height == 0 || width == 0

    /** Get a verbose string for debugging purposes. */
    override fun toString(): String {
        return "${Bounds::class.java.simpleName} { [$left,$top,$right,$bottom] }"
    }

    /** produce a duplicate [Rect]. */
    fun toRect(): Rect {
        return Rect(left, top, right, bottom)
    }

    /** compares this instance to another instance. This should match [Rect.equals]. */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass never equals a Bounds with
        // identical edges; a null other also fails here.
        if (other?.javaClass != this.javaClass) return false
        val otherRect = other as Bounds
        if (left != otherRect.left) return false
        if (top != otherRect.top) return false
        if (right != otherRect.right) return false
        return bottom == otherRect.bottom
    }

    /** computes the hash code of this instance. This should match [Rect.hashCode] */
    override fun hashCode(): Int {
        // Folds the edges with multiplier 31 in left, top, right, bottom order; edges 1, 2, 3, 4
        // give 33, then 1026, then 31810, and large edges wrap silently on Int overflow.
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }
}
