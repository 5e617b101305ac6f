/*
 * Categories a failed request can end in: credit, network, server or unknown.
 */
package com.brivetia.creatortool.bean;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ViduExceptionCode {
    NOT_ENOUGH_CREDIT,   // 积分不足
    NET_ERROR,  // 网络错误
    SERVER_ERROR,  // 服务器错误
    UNKNOWN;  // 未知错误

    /**
     * Built once from values(), so getEntries always returns this one shared list.
     */
    private static final EnumEntries<ViduExceptionCode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ViduExceptionCode> getEntries() {
        return $ENTRIES;
    }
}
