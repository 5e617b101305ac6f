package com.brivetia.upgrade;

/**
 * An empty abstract type with no members; it cannot be instantiated.
 */
public abstract class UpgradeMarker {
}
