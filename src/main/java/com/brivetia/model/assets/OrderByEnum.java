/*
 * Two sort directions, each holding the lowercase string returned by getOrderName; NEWEST is
 * declared first, so it has ordinal 0 and leads getEntries.
 */
package com.brivetia.model.assets;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderByEnum {
    NEWEST("newest"),
    OLDEST("oldest");


    private static final EnumEntries<OrderByEnum> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String orderName;

    OrderByEnum(String str) {
        this.orderName = str;
    }

    public static EnumEntries<OrderByEnum> getEntries() {
        return $ENTRIES;
    }

    public final String getOrderName() {
        return this.orderName;
    }
}
