/*
 * One method that scans a HeapGraph and returns a Set of results.
 */
package leak.analysis;

import java.util.Set;

public interface ObjectFinder {
   Set find(HeapGraph graph);
}
