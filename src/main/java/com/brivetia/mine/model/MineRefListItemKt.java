/*
 * Holds two shared placeholder list items, one for an empty result and one for an error, each
 * built once with an empty list, false flags, zero numbers, blank strings and a null final
 * argument.
 */
package com.brivetia.mine.model;

import java.util.Collections;

public final class MineRefListItemKt {

    private static final MineRefListItem RefEmptyState = new MineRefListItem("empty_card", "empty", Collections.emptyList(), false, false, 0, 0, "", "", "", null);

    private static final MineRefListItem RefErrorState = new MineRefListItem("error_card", "error", Collections.emptyList(), false, false, 0, 0, "", "", "", null);

    public static final MineRefListItem getRefEmptyState() {
        return RefEmptyState;
    }

    public static final MineRefListItem getRefErrorState() {
        return RefErrorState;
    }
}
