/*
 * Lists three picture kinds and maps each to the string resources for its button label and its
 * description text. The entries list is built once from values() and returned as the same object
 * on every call.
 */
package com.brivetia.templatetool.view;

import com.brivetia.templatetool.StringIds;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EnumPicType {
    SCENE, CHARACTER, PERSONAL;

    private static final EnumEntries<EnumPicType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EnumPicType> getEntries() {
        return $ENTRIES;
    }

    /**
     * CHARACTER and PERSONAL share one button label, while getTextRes below gives each its own
     * text.
     */
    public final int getBtnRes() {
        switch (this) {
            case SCENE:
                return StringIds.multi_step_btn_scene;
            case CHARACTER:
            case PERSONAL:
                return StringIds.multi_step_btn_role;
            default:
                // Unreachable with the three constants listed; only a new constant without a case
                // would get here.
                throw new NoWhenBranchMatchedException();
        }
    }

    public final int getTextRes() {
        switch (this) {
            case SCENE:
                return StringIds.multi_step_txt_scene;
            case CHARACTER:
                return StringIds.multi_step_txt_character;
            case PERSONAL:
                return StringIds.multi_step_txt_personal;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
