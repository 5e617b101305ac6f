/*
 * Builds two lookup arrays indexed by a ReferenceType ordinal. Both map ARRAY_ENTRY to 1,
 * STATIC_FIELD to 2, INSTANCE_FIELD to 3 and LOCAL to 4, so switches can branch on the array value
 * rather than on the enum itself. They use the same numbering but are separate array objects. Any
 * constant not listed keeps the slot value 0.
 */
package leak.analysis;

import shark.LeakTraceReference;

// Ordinal lookup tables for switches over LeakTraceReference.ReferenceType.
public abstract class ReferenceTypeOrdinals {
   public static final int[] $SwitchMap$shark$LeakTraceReference$ReferenceType = new int[LeakTraceReference.ReferenceType.values().length];
   /**
    * Blank final that the static block assigns once; if that block throws, the class fails to
    * initialize.
    */
   public static final int[] $SwitchMap$shark$LeakTraceReference$ReferenceType$;

   static {
      LeakTraceReference.ReferenceType arrayEntry = LeakTraceReference.ReferenceType.ARRAY_ENTRY;
      $SwitchMap$shark$LeakTraceReference$ReferenceType[arrayEntry.ordinal()] = 1;
      LeakTraceReference.ReferenceType staticField = LeakTraceReference.ReferenceType.STATIC_FIELD;
      $SwitchMap$shark$LeakTraceReference$ReferenceType[staticField.ordinal()] = 2;
      LeakTraceReference.ReferenceType instanceField = LeakTraceReference.ReferenceType.INSTANCE_FIELD;
      $SwitchMap$shark$LeakTraceReference$ReferenceType[instanceField.ordinal()] = 3;
      LeakTraceReference.ReferenceType local = LeakTraceReference.ReferenceType.LOCAL;
      $SwitchMap$shark$LeakTraceReference$ReferenceType[local.ordinal()] = 4;
      // Sized from values().length, so every ordinal held in the locals above is in range; for
      // example, LOCAL.ordinal() indexes a valid slot that gets 4.
      $SwitchMap$shark$LeakTraceReference$ReferenceType$ = new int[LeakTraceReference.ReferenceType.values().length];
      $SwitchMap$shark$LeakTraceReference$ReferenceType$[arrayEntry.ordinal()] = 1;
      $SwitchMap$shark$LeakTraceReference$ReferenceType$[staticField.ordinal()] = 2;
      $SwitchMap$shark$LeakTraceReference$ReferenceType$[instanceField.ordinal()] = 3;
      $SwitchMap$shark$LeakTraceReference$ReferenceType$[local.ordinal()] = 4;
   }
}
