// Stands in for ResHub's IResHub (Tencent Shiply, not served): loads the app's published resources by id.
package com.tencent.rdelivery.reshub.api;

public interface IResHub {
    void load(String resId, IResCallback callback);

    /** The resource's cached copy, or null. */
    IRes get(String resId);

    /** The newest local copy of the resource, or null. */
    IRes getLatest(String resId);

    /** The copy of the resource published for experiment group taskId, or null. */
    IRes getSpecific(String resId, long taskId);
}
