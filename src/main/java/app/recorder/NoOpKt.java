/*
 * Provides a static method that does nothing when called.
 */
package app.recorder;

public abstract class NoOpKt {

    public static void noOp() {

    }



}
