package measurement.service;

public final class AppContextHolder implements PayloadMarker {
    /**
     * The byte array is ignored and nothing is stored.
     */
    public AppContextHolder(byte[] bArr) {
    }
}
