/*
 * Frames letters as length-prefixed byte records and reads them back. encode optionally compresses
 * the body, and when encrypted is set it encrypts the body with the instance key and inserts that
 * key, RSA-encrypted under Constants.publicKey, as a middle frame. pack writes each frame as a
 * five-digit ASCII length followed by its bytes. decode reads the first frame as the envelope and
 * the next frame as the body, decrypting with the same instance key and then decompressing.
 */
package app.letter;

import util.Logger2;
import util.TextUtil;

import crypto.Compressor;
import crypto.DesCrypto;
import crypto.RsaCrypto;

import config.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class LetterCodec {
	public boolean encrypted;
	public String key;

	public LetterCodec(boolean encrypted) {
		this.encrypted = encrypted;
		// A random 24-character key is made once per codec and used by both encode and decode.
		this.key = TextUtil.randomString(24);
	}

	public Letter decode(LetterPayload payload, String authKey) {
		ByteArrayInputStream bais = null;
		String envelope = null;
		String body;
		try {
			bais = new ByteArrayInputStream(payload.getData());

			byte[] buffer = new byte[5];
			bais.read(buffer);
			// The header is five ASCII digits, so "00042" gives 42; anything non-numeric throws
			// and ends in the catch below.
			int len = parseLength(new String(buffer));

			buffer = new byte[len];
			bais.read(buffer);
			envelope = new String(buffer);

			buffer = new byte[5];
			bais.read(buffer);
			len = parseLength(new String(buffer));
			if (len > 0) {
				buffer = new byte[len];
				bais.read(buffer);
				// The body is decrypted first and then decompressed, the reverse of the order
				// encode uses.
				if (encrypted) {
					buffer = decrypt(key, buffer, authKey);
				}

				if (payload.isEncoded()) {
					buffer = Compressor.decompress(buffer);
				}
				body = new String(buffer);
			} else {
				body = null;
			}
		} catch (Exception e) {
			// an envelope that was already read is still returned
			Logger2.log(e);
			body = null;
		} finally {
			if(bais != null) {
				try {
					bais.close();
				} catch (Exception ignored) {
				}
			}
		}
		// The result is null only when nothing was read, so a letter with an envelope but a null
		// body is still returned.
		if (envelope == null && body == null) {
			return null;
		}
		return new Letter(envelope, body);
	}

	public static int parseLength(String str) {
		return Integer.parseInt(str);
	}

	public LetterPayload encode(Letter letter, boolean compress, String authKey) {
		LetterPayload ret = null;
		if (letter != null) {
			byte[] envelopeBuffer = letter.getEnvelope().getBytes();

			byte[] bodyBuffer = letter.getBody().getBytes();
			if(compress) {
				try {
					bodyBuffer = Compressor.compress(bodyBuffer);
				} catch (Exception ignored) {
					// If compression fails, the original body bytes are kept and the flag is
					// cleared so the payload does not mark the data as compressed.
					compress = false;
				}
			}
			byte[] dataBuffer;
			if (encrypted) {
				byte[] keyBuffer = deriveKey(key, Constants.publicKey);

				dataBuffer = pack(
						envelopeBuffer,
						keyBuffer,
						encrypt(key, bodyBuffer, authKey)
				);
			} else {
				dataBuffer = pack(
						envelopeBuffer,
						bodyBuffer
				);
			}

			ret = new LetterPayload(compress, dataBuffer);
		}
		return ret;
	}

	public static byte[] decrypt(String key, byte[] rawData, String authKey) {
		return DesCrypto.decryptBytes(key, rawData, authKey);
	}

	public static byte[] encrypt(String key, byte[] rawData, String authKey) {
		return DesCrypto.encryptBytes(key, rawData, authKey);
	}

	public static byte[] deriveKey(String key, String publicKey) {
		return RsaCrypto.encrypt(key, publicKey);
	}

	public static byte[] pack(byte[]... items) {
		if (items == null || items.length == 0) return null;

		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		byte[] ret = null;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);

			for (byte[] item : items) {
				// A 42-byte item is written as the bytes of "00042" followed by the item. An item
				// over 99999 bytes makes formatLength throw, and the catch turns that into a null
				// result.
				dos.write(formatLength(item.length).getBytes());
				dos.write(item);
			}

			dos.flush();
			ret = baos.toByteArray();
		} catch (Exception e) {
			Logger2.log(e);
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception ignored) {
				}
			}
			if (dos != null) {
				try {
					dos.close();
				} catch (Exception ignored) {
				}
			}
		}
		return ret;
	}

	public static String formatLength(int len) {
		// ASCII digits, so the header is always 5 bytes
		if (len < 0 || len > 99999) {
			throw new IllegalArgumentException("length does not fit in 5 digits: " + len);
		}
		return String.format(Locale.US, "%05d", len);
	}
}
