/*
 * A Factory whose constructor takes a byte array and ignores it.
 */
package measurement.service;

public final class DefaultFactory implements Factory {
    public DefaultFactory(byte[] bArr) {
    }
}
