package app.packet;

import java.io.UnsupportedEncodingException;

import app.codec.Bytes;
import app.codec.EncodedValue;

/**
 * A packet held as its encoded bytes.
 */
public class Packet extends EncodedValue {

	/**
	 * Returns null if building throws. With empty text and section the result is 24 bytes.
	 */
	public static Packet createSample() {
		try {
			return Packet.build(
					"EX",
					0L,
					new TextPayload(""),
					(short) 0,
					new EmptySection()
			);
		} catch (Exception e) {
			// Ignore
		}
		return null;
	}

	public Packet(final byte[] bytes) {
		super(bytes);
	}

	/**
	 * The output is 24 fixed bytes plus payload data n and section data m:
	 * 1+2+8+2+1+1+n+2+2+1+m+4. type needs at least two characters or charAt throws. The asserts
	 * run only when assertions are enabled.
	 */
	public static Packet build(
			final String type,
			final long id,
			final Payload payload2,
			final short chunk,
			final Section section
	) throws UnsupportedEncodingException {
		// PK-VERSION 1 byte, value 0x1
		final byte[] version = Bytes.fromByte((byte) 0x1);
		assert version.length == 1;

		// PK-TYPE 2 bytes from the first two characters of the type
		final byte[] packetType = Bytes.fromChars(
				type.charAt(0),
				type.charAt(1)
		);
		assert packetType.length == 2;

		// PK-ID 8 bytes, low byte first
		final byte[] packetId = Bytes.fromLong(id);
		assert packetId.length == 8;

		// PK-NONCE 2 random bytes
		final byte[] packetNonce = Bytes.randomBytes2();
		assert packetNonce.length == 2;

		// Payload: kind (1 byte), length (1 byte), data
		payload2.reset();
		final byte[] payloadKind = Bytes.fromByte(payload2.kind);
		assert payloadKind.length == 1;

		final byte[] payloadLength = Bytes.fromByte(payload2.length);
		assert payloadLength.length == 1;

		final byte[] payloadData = payload2.data.clone();
		assert payloadData.length == (payload2.length & 0xFF);

		// PK-CHUNK 2 bytes, low byte first
		final byte[] packetChunks = Bytes.fromShort(chunk);
		assert packetChunks.length == 2;

		// PK-SALT 2 random bytes
		final byte[] packetSalt = Bytes.randomBytes2();
		assert packetSalt.length == 2;

		// Section: kind (1 byte), data
		section.reset();
		final byte[] sectionType = Bytes.fromByte(section.kind);
		assert sectionType.length == 1;

		final byte[] sectionData = section.data.clone();
		assert sectionData.length == (section.kind & 0xFF);

		// Trailing 4 random bytes
		final byte[] checksum = Bytes.randomBytes4();
		assert checksum.length == 4;

		// Build packet
		return new Packet(
				Bytes.concat(
						version,
						packetType,
						packetId,
						packetNonce,
						payloadKind,
						payloadLength,
						payloadData,
						packetChunks,
						packetSalt,
						sectionType,
						sectionData,
						checksum
				)
		);
	}
}
