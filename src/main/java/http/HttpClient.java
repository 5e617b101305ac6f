/*
 * Opens a URL and hands back a response object the caller reads.
 */
package http;

import java.io.IOException;

public interface HttpClient {
    HttpResponse open(String url) throws IOException;
}
