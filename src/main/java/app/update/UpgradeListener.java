package app.update;

import com.brivetia.model.UpgradeInfo;

/**
 * Receives the UpgradeInfo passed to onUpgrade.
 */
public interface UpgradeListener {

    /**
     * Called with upgrade information.
     * @param info the upgrade information
     */
    void onUpgrade(UpgradeInfo info);
}
