/*
 * Builds one lookup array indexed by LeakingStatus ordinal, with UNKNOWN as case 1, NOT_LEAKING as
 * 2 and LEAKING as 3, so a switch branches on the array value; constants not set stay 0.
 */
package leak.analysis;

import shark.LeakTraceObject;

// Ordinal lookup table for switches over LeakTraceObject.LeakingStatus.
public abstract class LeakingStatusOrdinals {
   public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus = new int[LeakTraceObject.LeakingStatus.values().length];

   static {
      $SwitchMap$shark$LeakTraceObject$LeakingStatus[LeakTraceObject.LeakingStatus.UNKNOWN.ordinal()] = 1;
      $SwitchMap$shark$LeakTraceObject$LeakingStatus[LeakTraceObject.LeakingStatus.NOT_LEAKING.ordinal()] = 2;
      $SwitchMap$shark$LeakTraceObject$LeakingStatus[LeakTraceObject.LeakingStatus.LEAKING.ordinal()] = 3;
   }
}
