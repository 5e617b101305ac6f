/*
 * Wraps a byte array, stored as given, and renders it as unpadded Base64.
 */
package app.codec;

public abstract class EncodedValue {
	public final byte[] bytes;
	public EncodedValue(final byte[] bytes) {
		this.bytes = bytes;
	}

	public final String toBase64() {
		return Bytes.toBase64(bytes);
	}
}
