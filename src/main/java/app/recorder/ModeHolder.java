package app.recorder;

public final class ModeHolder {

    public static final ModeHolder INSTANCE = new ModeHolder();
    public static int mode = 1;

    public final int getMode() {

        return mode;



    }

    public final void setMode(int mode) {

        ModeHolder.mode = mode;



    }



}
