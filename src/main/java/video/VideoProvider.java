/*
 * Abstract source that hands out a Video through getVideo.
 */
package video;

public abstract class VideoProvider {
    public abstract Video getVideo();
}
