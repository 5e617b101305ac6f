package com.brivetia.upgrade;

/**
 * Holds the layout id that DataBinderMapperImpl maps to its one binding.
 */
public abstract class UpgradeLayoutIds {
    public static int fragment_upgrade_dialog = 2131558654;
}
