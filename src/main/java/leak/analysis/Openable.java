/*
 * Declares one open method that returns a bytestream type and may throw FileNotFoundException.
 */
package leak.analysis;

import bytestream.AppMeasurementDynamiteServiceStub;
import java.io.FileNotFoundException;

public interface Openable {
   AppMeasurementDynamiteServiceStub open() throws FileNotFoundException;
}
