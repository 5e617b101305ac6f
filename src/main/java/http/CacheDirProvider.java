/*
 * Supplies a directory where callers can keep cached files.
 */
package http;

import java.io.File;

public interface CacheDirProvider {

    File getCacheDir();
}
