/*
 * Payload of kind 0x1 that carries its text as UTF-8 bytes.
 */
package app.packet;

import java.io.UnsupportedEncodingException;

public final class TextPayload extends Payload {

	public final String text;

	public TextPayload(final String text) {
		this.text = text;
	}

	@Override
	public void reset() throws UnsupportedEncodingException {
		kind = 0x1;
		data = text.getBytes("UTF-8");
		// The cast keeps the low eight bits, so a 300-byte text stores a length of 44.
		length = (byte) data.length;
	}

}
