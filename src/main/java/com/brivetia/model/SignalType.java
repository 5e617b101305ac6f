/*
 * Signal kinds that each carry an explicit integer code returned by getType; the codes run 0 to 6
 * in declaration order, so here they equal the ordinals.
 */
package com.brivetia.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SignalType {
    SIGNAL_TYPE_UNSPECIFIED(0),
    SIGNAL_TYPE_CONN_INIT(1),
    SIGNAL_TYPE_CONN_INIT_ACK(2),
    SIGNAL_TYPE_AUDIO_START(3),
    SIGNAL_TYPE_AUDIO_STOP(4),
    SIGNAL_TYPE_CALL_HANGUP(5),
    SIGNAL_TYPE_FORCE_HANGUP(6);

    private static final EnumEntries<SignalType> $ENTRIES;
    /**
     * Set once per constant through the constructor, so a code can change without reordering the
     * constants.
     */
    private final int type;

    static {
        SignalType[] signalTypeArrValues = values();
        $ENTRIES = EnumEntriesKt.enumEntries(signalTypeArrValues);
    }

    SignalType(int i) {
        this.type = i;
    }

    public static EnumEntries<SignalType> getEntries() {
        return $ENTRIES;
    }

    public final int getType() {
        return this.type;
    }
}
