/*
 * Creates arrays with a reference array's runtime element type, and rejects end indexes larger
 * than a size.
 */
package util

object ArrayUtils {
    fun <T> newTypedArray(reference: Array<T>, size: Int): Array<T?> =
        java.lang.reflect.Array.newInstance(
            reference.javaClass.componentType,
            size,
        ) as Array<T?>

    fun checkToIndex(toIndex: Int, size: Int) {
        if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
