/*
 * Asset filter options, each carrying the string returned by getFilter; they cover ratios,
 * resolutions, values such as text2video, the V_ values, media kinds, durations and publish state.
 */
package com.brivetia.model.assets;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AssetsFilterEnum {
    RATIO_16_9("Ratio_16_9"),
    RATIO_9_16("Ratio_9_16"),
    RATIO_1_1("Ratio_1_1"),
    RATIO_OTHER("Ratio_other"),
    RESOLUTION_4K("Resolution_4k"),
    RESOLUTION_720P("Resolution_720p"),
    RESOLUTION_1080P("Resolution_1080p"),
    RESOLUTION_2K("Resolution_2k"),
    RESOLUTION_SPEED("Resolution_speed"),
    RESOLUTION_OTHER("Resolution_other"),
    TEXT2VIDEO("text2video"),
    IMG2VIDEO("img2video"),
    CHARACTER2VIDEO("character2video"),
    REFERENCE2IMAGE("reference2image"),
    UPSCALE("upscale"),
    SCENE("scene"),
    TEXT2AUDIO("text2audio"),
    V_1_0("V_1_0"),
    V_1_5("V_1_5"),
    V_2_0("V_2_0"),
    V_Q1("V_q1"),
    V_Q2("V_q2"),
    FOLDER("folder"),
    VIDEO("video"),
    IMAGE("image"),
    AUDIO("audio"),
    MINI_VIDEO("mini_video"),
    /**
     * Duration constants carry bare digit strings 2 through 8, not their constant names.
     */
    DURATION_2("2"),
    DURATION_3("3"),
    DURATION_4("4"),
    DURATION_5("5"),
    DURATION_6("6"),
    DURATION_7("7"),
    DURATION_8("8"),
    /**
     * Here the string differs from the constant name: UNPUBLISHED carries unposted and PUBLISHED
     * carries posted.
     */
    UNPUBLISHED("unposted"),
    PUBLISHED("posted");


    /**
     * Every filter string is distinct, so scanning these entries for a given string matches at
     * most one constant.
     */
    private static final EnumEntries<AssetsFilterEnum> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String filter;

    AssetsFilterEnum(String str) {
        this.filter = str;
    }

    public static EnumEntries<AssetsFilterEnum> getEntries() {
        return $ENTRIES;
    }

    public final String getFilter() {
        return this.filter;
    }
}
