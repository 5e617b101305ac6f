/*
 * Builds four lookup arrays, each indexed by a LeakingStatus ordinal and holding a case number
 * from 1 to 3, so a switch can branch on the array value instead of the enum itself. The arrays
 * differ only in which status gets which number. Each array has one slot per enum constant, and
 * any constant not set here keeps the default 0.
 */
package leak.analysis;

import shark.LeakTraceObject;

// Ordinal lookup tables for several switches over LeakTraceObject.LeakingStatus.
public abstract class LeakingStatusMaps {
   public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus = new int[LeakTraceObject.LeakingStatus.values().length];
   /**
    * These three blank finals get their arrays in the static block below, and each must be
    * assigned exactly once before class initialization ends.
    */
   public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus$;
   public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus$$;
   public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus$$$;

   static {
      LeakTraceObject.LeakingStatus leaking = LeakTraceObject.LeakingStatus.LEAKING;
      $SwitchMap$shark$LeakTraceObject$LeakingStatus[leaking.ordinal()] = 1;
      LeakTraceObject.LeakingStatus unknown = LeakTraceObject.LeakingStatus.UNKNOWN;
      $SwitchMap$shark$LeakTraceObject$LeakingStatus[unknown.ordinal()] = 2;
      LeakTraceObject.LeakingStatus notLeaking = LeakTraceObject.LeakingStatus.NOT_LEAKING;
      $SwitchMap$shark$LeakTraceObject$LeakingStatus[notLeaking.ordinal()] = 3;
      // Same numbering as the first array: LEAKING=1, UNKNOWN=2, NOT_LEAKING=3.
      $SwitchMap$shark$LeakTraceObject$LeakingStatus$ = new int[LeakTraceObject.LeakingStatus.values().length];
      $SwitchMap$shark$LeakTraceObject$LeakingStatus$[leaking.ordinal()] = 1;
      $SwitchMap$shark$LeakTraceObject$LeakingStatus$[unknown.ordinal()] = 2;
      $SwitchMap$shark$LeakTraceObject$LeakingStatus$[notLeaking.ordinal()] = 3;
      // Third numbering differs: UNKNOWN=1, NOT_LEAKING=2, LEAKING=3; for example, a NOT_LEAKING
      // value reads this array at NOT_LEAKING.ordinal() and gets 2.
      $SwitchMap$shark$LeakTraceObject$LeakingStatus$$ = new int[LeakTraceObject.LeakingStatus.values().length];
      $SwitchMap$shark$LeakTraceObject$LeakingStatus$$[unknown.ordinal()] = 1;
      $SwitchMap$shark$LeakTraceObject$LeakingStatus$$[notLeaking.ordinal()] = 2;
      $SwitchMap$shark$LeakTraceObject$LeakingStatus$$[leaking.ordinal()] = 3;
      // Fourth numbering: UNKNOWN=1, LEAKING=2, NOT_LEAKING=3.
      $SwitchMap$shark$LeakTraceObject$LeakingStatus$$$ = new int[LeakTraceObject.LeakingStatus.values().length];
      $SwitchMap$shark$LeakTraceObject$LeakingStatus$$$[unknown.ordinal()] = 1;
      $SwitchMap$shark$LeakTraceObject$LeakingStatus$$$[leaking.ordinal()] = 2;
      $SwitchMap$shark$LeakTraceObject$LeakingStatus$$$[notLeaking.ordinal()] = 3;
   }
}
