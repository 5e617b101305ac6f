/*
 * Builds byte arrays from single bytes, char pairs and integers in low-byte-first order, joins
 * arrays, encodes them as Base64 and draws random bytes from one shared SecureRandom.
 */
package app.codec;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Low-level byte helpers.
 */
public abstract class Bytes {

	public static byte[] fromByte(final byte b) {
		return new byte[]{b};
	}

	/**
	 * Keeps only the low eight bits of each char, so 'E' (0x45) stays 0x45 while a char of 0x0141
	 * becomes 0x41.
	 */
	public static byte[] fromChars(final char c1, final char c2) {
		return new byte[]{(byte) (c1 & 0xFF), (byte) (c2 & 0xFF)};
	}

	/**
	 * Little-endian: for n = 0x0102 the result starts 0x02, 0x01 and the remaining six bytes are
	 * zero.
	 */
	public static byte[] fromLong(final long n) {
		return new byte[]{
				(byte) (n),
				(byte) (n >> 8),
				(byte) (n >> 16),
				(byte) (n >> 24),
				(byte) (n >> 32),
				(byte) (n >> 40),
				(byte) (n >> 48),
				(byte) (n >> 56)
		};
	}

	public static byte[] fromShort(final short n) {
		return new byte[]{
				(byte) (n),
				(byte) (n >> 8)
		};
	}

	/**
	 * The first array is copied with copyOf, padded to the total length, and later arrays are
	 * appended at the running index; with no arrays the result is null.
	 */
	public static byte[] concat(final byte[]... arrays) {
		int length = 0;
		for (final byte[] array : arrays) {
			length += array.length;
		}
		byte[] result = null;
		int index = 0;
		for (final byte[] array : arrays) {
			if (result == null) {
				result = Arrays.copyOf(array, length);
				index = array.length;
			} else {
				System.arraycopy(array, 0, result, index, array.length);
				index += array.length;
			}
		}
		return result;
	}

	public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	public static String toBase64(byte[] bytes) {
		// Leaves out the '=' padding and line breaks.
		return Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP);
	}

	public static volatile SecureRandom secureRandom = null;
	/**
	 * Double-checked locking on the volatile field creates the generator once; later calls return
	 * it without taking the lock.
	 */
	public static SecureRandom getSecureRandom() {
		if (secureRandom != null) {
			return secureRandom;
		}
		synchronized (Bytes.class) {
			if (secureRandom == null) {
				secureRandom = new SecureRandom();
			}
		}
		return secureRandom;
	}

	public static byte[] randomBytes4() {
		final byte[] bytes = new byte[4];
		getSecureRandom().nextBytes(bytes);
		return bytes;
	}

	public static byte[] randomBytes2() {
		final byte[] bytes = new byte[2];
		getSecureRandom().nextBytes(bytes);
		return bytes;
	}
}
