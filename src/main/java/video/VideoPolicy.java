/*
 * Both checks return true for any video, null included.
 */
package video;

public abstract class VideoPolicy {
    public static boolean canPlay(Video video) {
        return true;
    }

    public static boolean canSkip(Video video) {
        return true;
    }
}
