package com.fenvaro.videotoolbase.player;

import com.fenvaro.videotoolbase.data.MediaItem;

public interface Player {

    void setMediaItem(MediaItem mediaItem);

    void play();

    void pause();

    void resume();

    void stop();

    void seekTo(long position);

    void seekAndSpeed(long position, float speed);

    void seekRelative(long forWord, float speed);

    void setSpeed(float speed);

    void setVolume(float volume);

    void prepare();

    void release();

    long getCurrentPosition();

    long getDuration();

    void setListener(PlayerListener listener);

    void setRepeatMode(int repeatMode);

    void setPlaybackFlags(boolean playWhenReady, boolean playbackSuppressionReason);

    void setPosition(long position);

    interface PlayerListener {
        void onPrepared();
        void onPlaybackChanged(boolean shouldPlay, long position);
        void onPositionChanged(long position);

        void onCompletion();

        abstract class ListenerAdapter {
            public static void onPrepared(PlayerListener player) {}

            public static void onError(PlayerListener listener) {}
        }
    }

}
