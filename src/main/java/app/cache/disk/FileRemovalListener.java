/*
 * Single-method callback interface that receives a File as its argument.
 */
package app.cache.disk;

import java.io.File;

public interface FileRemovalListener {

    void onFileRemoved(File file);
}
