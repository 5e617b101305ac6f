/*
 * Fixed set of crop aspect ratios, where FREE means no fixed ratio.
 */
package com.brivetia.creatortool.bean;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CropRatio {
    FREE, // 自由裁切
    R169, // 16:9
    R916, // 9:16
    R43, // 4:3
    R34, // 3:4
    R11; // 1:1

    /**
     * Built once from values(), so getEntries returns this same list on every call.
     */
    private static final EnumEntries<CropRatio> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CropRatio> getEntries() {
        return $ENTRIES;
    }
}
