/*
 * Immutable holder for three response flags, compared and hashed on all three together, so two
 * instances with equal flags are interchangeable as set members or map keys.
 */
package com.brivetia.mine.referencefragments;

public final class ResponseStatus {
    public final boolean hasMore;
    public final boolean isDuplicated;
    public final boolean isNew;

    /**
     * Arguments arrive in the order isNew, isDuplicated, hasMore, which differs from the field
     * declaration order above.
     */
    public ResponseStatus(boolean z, boolean z2, boolean z3) {
        this.isNew = z;
        this.isDuplicated = z2;
        this.hasMore = z3;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResponseStatus)) {
            return false;
        }
        ResponseStatus responseStatus = (ResponseStatus) obj;
        if (this.isNew != responseStatus.isNew || this.isDuplicated != responseStatus.isDuplicated || this.hasMore != responseStatus.hasMore) {
            return false;
        }
        return true;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 combine: with isNew true, isDuplicated false and hasMore
        // true it gives (1231*31+1237)*31+1231 = 1222569.
        return (((Boolean.hashCode(this.isNew) * 31) + Boolean.hashCode(this.isDuplicated)) * 31) + Boolean.hashCode(this.hasMore);
    }

    public final boolean isDuplicated() {
        return this.isDuplicated;
    }

    public final boolean isNew() {
        return this.isNew;
    }

    @Override
    public String toString() {
        return "ResponseStatus(isNew=" + this.isNew + ", isDuplicated=" + this.isDuplicated + ", hasMore=" + this.hasMore + ')';
    }
}
