/*
 * Three feed kinds, with UNKNOWN first so its ordinal is 0; getEntries returns them in declaration
 * order.
 */
package com.brivetia.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeedType {
    UNKNOWN,
    VIDEO,
    IMAGE;

    private static final EnumEntries<FeedType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FeedType> getEntries() {
        return $ENTRIES;
    }
}
