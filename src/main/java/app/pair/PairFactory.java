/*
 * Static factory methods that each return a newly constructed pair of the named component types.
 */
package app.pair;

public abstract class PairFactory {
	public static final IntObjectPair ofIntObject(int i, Object o) {
		return new IntObjectPair(i, o);
	}

	public static final LongObjectPair ofLongObject(long l, Object o) {
		return new LongObjectPair(l, o);
	}

	public static final LongLongPair ofLongLong(long l, long l2) {
		return new LongLongPair(l, l2);
	}

}
