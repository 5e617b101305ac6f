/*
 * A closeable response that exposes a success flag, the content type, error text and a body
 * stream.
 */
package http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface HttpResponse extends Closeable {

    boolean isSuccessful();

    String getContentType();

    String error();

    InputStream getInputStream() throws IOException;

}
