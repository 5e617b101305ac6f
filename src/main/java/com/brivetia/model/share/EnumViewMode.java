/*
 * Two viewing roles whose toString gives lowercase text, guest or owner, while name() still
 * returns the uppercase constant name.
 */
package com.brivetia.model.share;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EnumViewMode {
    GUEST,
    OWNER;

    private static final EnumEntries<EnumViewMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EnumViewMode> getEntries() {
        return $ENTRIES;
    }

    @Override
    public String toString() {
        if (this == GUEST) {
            return "guest";
        }
        if (this == OWNER) {
            return "owner";
        }
        // Reached only if a constant is added without a branch of its own above.
        throw new NoWhenBranchMatchedException();
    }
}
