package app.letter;

final public class Payload2 {
	public final boolean encoded;
	public final byte[] data;

	public Payload2(boolean encoded, byte[] data) {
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
