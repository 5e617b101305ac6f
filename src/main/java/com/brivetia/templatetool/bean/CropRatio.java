/*
 * The crop aspect ratios a user can pick, with FREE meaning no fixed ratio, exposed as a Kotlin
 * EnumEntries list built once from values().
 */
package com.brivetia.templatetool.bean;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CropRatio {
    FREE,      // 自由
    R169,      // 16:9
    R916,      // 9:16
    R43,       // 4:3
    R34,       // 3:4
    R32,       // 3:2
    R23,       // 2:3
    R11;       // 1:1

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
