/*
 * Declares single-key get and put, plus bulk putAll and whole-map getExtras.
 */
package extras;

import java.util.Map;

public interface ExtraStore {
   void putAll(Map extras);

   Map getExtras();

   Object get(String key);

   void put(String key, Object value);
}
