/*
 * Provider that builds one HomeCallback and returns that same instance on every call.
 */
package video;

import app.video.HomeCallback;

public final class DefaultVideoProvider extends VideoProvider {
    public final Video video = new HomeCallback();

    @Override
    public Video getVideo() {
        return video;
    }
}
