/*
 * Three pager directions with UNSPECIFIED first at ordinal 0, followed by FORWARD and BACKWARD;
 * getEntries returns them in that order.
 */
package com.brivetia.model.template;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TemplatePagerDirectionEnum {
    UNSPECIFIED,
    FORWARD,
    BACKWARD;

    private static final EnumEntries<TemplatePagerDirectionEnum> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TemplatePagerDirectionEnum> getEntries() {
        return $ENTRIES;
    }
}
