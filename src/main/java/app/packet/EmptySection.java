/*
 * Section of kind 0x0 whose reset sets its data to an empty array.
 */
package app.packet;

public final class EmptySection extends Section {

	@Override
	public void reset() {
		kind = 0x0;
		data = new byte[0];
	}

}
