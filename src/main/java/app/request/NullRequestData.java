/*
 * Placeholder for absent request data, with one shared INSTANCE and a fixed toString.
 */
package app.request;

public final class NullRequestData {
    public static final NullRequestData INSTANCE = new NullRequestData();

    @Override
    public String toString() {
        return "coil.request.NullRequestData";
    }
}
