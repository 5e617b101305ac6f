/*
 * Holds a kind byte, data bytes and a one-byte length that subclasses fill in through reset.
 */
package app.packet;

import java.io.UnsupportedEncodingException;

public abstract class Payload {

	public byte kind;

	public byte[] data;

	public byte length;

	public abstract void reset() throws UnsupportedEncodingException;

}
