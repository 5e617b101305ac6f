/*
 * Declares openStream, which returns a StreamReader or throws FileNotFoundException.
 */
package leak.analysis;

import java.io.FileNotFoundException;

public interface StreamProvider {
   StreamReader openStream() throws FileNotFoundException;
}
