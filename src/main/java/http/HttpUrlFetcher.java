/*
 * Implements HttpClient on top of HttpURLConnection by sending a GET request. It connects before
 * returning, then wraps the connection in HttpUrlResponse, which is Closeable.
 */
package http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlFetcher implements HttpClient {

    @Override
    public HttpResponse open(String url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        urlConnection.setRequestMethod("GET");
        // Connecting here makes connection errors surface as IOException from open.
        urlConnection.connect();
        return new HttpUrlResponse(urlConnection);
    }
}
