/*
 * Every tracing method here ignores its arguments and does nothing, and getSectionId always
 * returns -1, so calls have no effect beyond evaluating their arguments.
 */
package app.util2;

public abstract class TraceSink{

    public static int getSectionId(String str) {
        return -1;
    }

    public static void beginSection(String str) {
    }

    public static void endSection() {
    }

    public static void setCounter(String str, int value) {
    }


    public static void logEvent(String eventName, Object data,Object data2) {

    }

    public static void logEventWithDetails(String eventName, Object data,Object data2, Object details) {

    }
}
