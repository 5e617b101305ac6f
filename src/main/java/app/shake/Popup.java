package app.shake;

/**
 * Contract for a message popup that can be shown, hidden, reset and queried for its state.
 */
public interface Popup {

    public abstract boolean isReady();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract void show();

    public abstract void reset();

    public abstract void setMessage(final String message);

}
