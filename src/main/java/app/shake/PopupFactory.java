/*
 * Contract that creates a Popup from a single string argument.
 */
package app.shake;

public interface PopupFactory {

    public abstract Popup create(final String s);

}
