/*
 * Three sort keys, each holding the snake_case string returned by getSortName, such as created_at
 * for CREATED_AT; getEntries lists them in declaration order.
 */
package com.brivetia.model.assets;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortByEnum {
    CREATED_AT("created_at"),
    LAST_OPEN_AT("last_open_at"),
    NAME("name");


    private static final EnumEntries<SortByEnum> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String sortName;

    SortByEnum(String str) {
        this.sortName = str;
    }

    public static EnumEntries<SortByEnum> getEntries() {
        return $ENTRIES;
    }

    public final String getSortName() {
        return this.sortName;
    }
}
