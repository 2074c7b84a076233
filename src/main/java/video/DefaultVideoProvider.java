package video;

import player.DefaultVideo;

public final class DefaultVideoProvider extends VideoProvider {
    public final Video video = new DefaultVideo();

    @Override
    public Video getVideo() {
        return video;
    }
}
