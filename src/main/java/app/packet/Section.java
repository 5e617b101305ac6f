/*
 * Holds a kind byte and data bytes that subclasses set through reset.
 */
package app.packet;

public abstract class Section {

	public byte kind;

	public byte[] data;

	public abstract void reset();

}
