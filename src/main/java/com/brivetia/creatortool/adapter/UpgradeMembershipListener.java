/*
 * Callback that passes a Creation along when a membership upgrade is requested.
 */
package com.brivetia.creatortool.adapter;

import com.brivetia.model.Creation;

public interface UpgradeMembershipListener {
    void onUpgradeMembership(Creation creation);
}
