/*
 * Holds one process-wide integer mode, starting at 1, which static methods read and replace.
 */
package app.recorder;

public final class ModeHolder {

    public static final ModeHolder INSTANCE = new ModeHolder();
    public static int mode = 1;

    public static int getMode() {

        return mode;



    }

    public static void setMode(int mode) {

        ModeHolder.mode = mode;



    }



}
