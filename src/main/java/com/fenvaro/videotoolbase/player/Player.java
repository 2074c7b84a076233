package com.fenvaro.videotoolbase.player;

import com.fenvaro.videotoolbase.data.MediaItem;

public interface Player {

    // Loads the item's file (CoAudioPlayer: initMedia); playback starts once it is prepared
    default void setMediaItem(MediaItem mediaItem) {
        initMedia(mediaItem);
    }

    default void initMedia(MediaItem mediaItem) {
    }

    // Takes audio focus only; playback is started by resume()
    void play();

    void pause();

    void resume();

    void stop();

    void seekTo(long position);

    default void seekTo(int position) {
    }

    // Seek to an exact frame at once (outside a drag)
    default void seekToOnce(long position) {
        seekTo(position);
    }

    // Drag seeking: startSeek, seekTo/setPosition while dragging, endSeek to land exactly
    default void startSeek() {
    }

    default void endSeek() {
    }

    default void seekAndSpeed(long position, float speed) {
    }

    default void seekRelative(long forWord, float speed) {
    }

    void setSpeed(float speed);

    void setVolume(float volume);

    // End of a seek drag (the editors call it when the drag ends)
    default void prepare() {
        endSeek();
    }

    void release();

    long getCurrentPosition();

    long getDuration();

    void setListener(PlayerListener listener);

    // Rotation of the video preview in degrees
    default void setRepeatMode(int repeatMode) {
        setRotate(repeatMode);
    }

    default void setRotate(int rotation) {
    }

    // Flip of the video preview
    default void setPlaybackFlags(boolean playWhenReady, boolean playbackSuppressionReason) {
        setFlip(playWhenReady, playbackSuppressionReason);
    }

    default void setFlip(boolean flipHorizontal, boolean flipVertical) {
    }

    default void setFadeIn(long position, float seconds) {
    }

    default void setFadeOut(long position, float seconds) {
    }

    default void setLoop(boolean loop, boolean restart) {
    }

    // Preview seek while dragging
    default void setPosition(long position) {
        seekTo(position);
    }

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
