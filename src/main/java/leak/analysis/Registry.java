/*
 * Holds one shared Registry in INSTANCE and declares an empty Callback interface.
 */
package leak.analysis;

public final class Registry {

   public static final Registry INSTANCE = new Registry();

   public final Callback getCallback() {
      return null;
   }

   public interface Callback {
   }
}
