/*
 * Forwards playback calls to a wrapped player and visibility calls to a wrapped controller, so one
 * object serves both interfaces. The two toggle methods read the current state through the
 * forwarding methods and then call the opposite action, so their effect depends entirely on what
 * the wrapped objects report.
 */
package app.media;

/** Adapts a media player and controller visibility into the local control facade. */
public class MediaControlDelegate implements MediaPlayerControl, ControllerVisibility {

    public final ControllerVisibility controls;
    public final MediaPlayerControl player;

    /**
     * Neither argument is checked, so a null player or controller only fails when a forwarding
     * method first uses it.
     */
    public MediaControlDelegate(MediaPlayerControl player, ControllerVisibility controls) {
        this.player = player;
        this.controls = controls;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Example: if the player reports playing, this pauses and returns early; otherwise it starts.
     * It never calls both.
     */
    public void togglePlayback() {
        if (isPlaying()) {
            pause();
            return;
        }
        start();
    }

    /**
     * Applies the same pattern to the controller, so showing leads to hide and hidden leads to
     * show.
     */
    public void toggleControls() {
        if (isShowing()) {
            hide();
            return;
        }
        show();
    }

    @Override
    public void seekTo(long millis) {
        player.seekTo(millis);
    }

    @Override
    public void hide() {
        controls.hide();
    }

    @Override
    public boolean isShowing() {
        return controls.isShowing();
    }

    @Override
    public boolean canSeekBackward() {
        return player.canSeekBackward();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public float getSpeed() {
        return player.getSpeed();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void show() {
        controls.show();
    }
}
