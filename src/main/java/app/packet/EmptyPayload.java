/*
 * Payload of kind 0x2 whose reset sets empty data and a length of zero.
 */
package app.packet;

public final class EmptyPayload extends Payload {

	@Override
	public void reset() {
		kind = 0x2;
		data = new byte[0];
		length = 0;
	}

}
