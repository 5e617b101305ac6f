/*
 * Callback called once per heap-dump record with its tag, its length and an ArrayMerger; HOLDER
 * exposes the single RecordHolder instance.
 */
package leak.analysis;

import shark.HprofRecordTag;

public interface RecordListener {

   final RecordListener.RecordHolder HOLDER = RecordListener.RecordHolder.INSTANCE;

   void visitRecord(HprofRecordTag tag, long len, ArrayMerger merger);

   static final class RecordHolder {

      public static final RecordListener.RecordHolder INSTANCE = new RecordListener.RecordHolder();
   }
}
