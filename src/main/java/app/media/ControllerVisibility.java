package app.media;

/** Visibility control for a media controller. */
public interface ControllerVisibility {

    void show();

    void hide();

    /**
     * Reports the state that show and hide change.
     */
    boolean isShowing();
}
