package app.media;

/** Playback operations shared by media playback controls. */
public interface MediaPlayerControl {

    boolean isPlaying();

    long getCurrentPosition();

    /**
     * The position is a long, the same type as getCurrentPosition and getDuration.
     */
    void seekTo(long position);

    long getDuration();

    void pause();

    void start();

    boolean canSeekBackward();

    float getSpeed();

    void reset();

    void release();
}
