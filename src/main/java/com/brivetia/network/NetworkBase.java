/*
 * Empty abstract network base class; it declares no members at all.
 */
package com.brivetia.network;

public abstract class NetworkBase {
}
