/*
 * Builds a lookup array indexed by LeakingStatus ordinal that maps UNKNOWN to case 1 and
 * NOT_LEAKING to case 2.
 */
package leak.analysis;

import shark.LeakTraceObject;

// Ordinal lookup table for switches over LeakTraceObject.LeakingStatus.
public abstract class LeakingStatusSwitch {
   public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus = new int[LeakTraceObject.LeakingStatus.values().length];

   static {
      $SwitchMap$shark$LeakTraceObject$LeakingStatus[LeakTraceObject.LeakingStatus.UNKNOWN.ordinal()] = 1;
      // LEAKING gets no entry, so its slot keeps the default 0, which matches neither case number.
      $SwitchMap$shark$LeakTraceObject$LeakingStatus[LeakTraceObject.LeakingStatus.NOT_LEAKING.ordinal()] = 2;
   }
}
