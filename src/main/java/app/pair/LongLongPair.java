/*
 * Immutable pair of two longs that is compared by value, with equals and hashCode matching.
 */
package app.pair;

final public class LongLongPair {
	public final long first;

	public final long second;

	public LongLongPair(long l, long l2) {
		this.first = l;
		this.second = l2;
	}

	public final long getFirst() {
		return this.first;
	}

	public final long getSecond() {
		return this.second;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LongLongPair)) {
			return false;
		}
		LongLongPair longLongPair = (LongLongPair) obj;
		return this.first == longLongPair.first && this.second == longLongPair.second;
	}

	@Override
	public int hashCode() {
		// Each long is folded to an int by XOR of its high and low halves, and the two are
		// combined with 31, so (1, 2) gives 1*31 + 2 = 33.
		return (int) (this.first ^ this.first >>> 32) * 31 + (int) (this.second ^ this.second >>> 32);
	}

	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("LongLongPair(first=");
		stringBuilder.append(this.first);
		stringBuilder.append(", second=");
		stringBuilder.append(this.second);
		stringBuilder.append(')');
		return stringBuilder.toString();
	}
}
