/*
 * Pairs a byte array with an encoded flag in final, publicly readable fields.
 */
package app.letter;

final public class LetterPayload {
	public final boolean encoded;
	public final byte[] data;

	public LetterPayload(boolean encoded, byte[] data) {
		this.encoded = encoded;
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public boolean isEncoded() {
		return encoded;
	}
}
