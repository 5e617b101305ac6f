/*
 * Read access to a heap dump's contents: lookup of objects by id and classes by name, instance and
 * class counts, the object list, header and info sources, and a context holder.
 */
package leak.analysis;

import app.iterable.IterableSource;
import java.util.List;
import shark.HeapObject;

public interface HeapGraph {
   IterableSource getHeapHeader();

   boolean hasObject(long objectId);

   int getInstanceCount();

   HeapObject findObject(long objectId);

   AppContextHolder getContext();

   List getObjects();

   int getClassCount();

   HeapObject getObjectById(long objectId);

   IterableSource getHeapInfo();

   HeapObject.HeapClass findClass(String className);
}
