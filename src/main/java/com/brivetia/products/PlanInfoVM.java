/*
 * Holds five LiveData fields in a ViewModel, so they outlive configuration changes of the owning
 * screen: a purchase flag that starts at true, a success flag, and one PlanInfo holder per tier.
 */
package com.brivetia.products;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PlanInfoVM extends ViewModel {

    private final MutableLiveData<Boolean> canBuyLiveData = new MutableLiveData<>(true);
    /**
     * These four start unset, so getValue returns null and observers are not called until a value
     * is set.
     */
    private final MutableLiveData<Boolean> planInfoSuccess = new MutableLiveData<>();
    private final MutableLiveData<PlanInfo> stdLiveData = new MutableLiveData<>();
    private final MutableLiveData<PlanInfo> premLiveData = new MutableLiveData<>();
    private final MutableLiveData<PlanInfo> ultLiveData = new MutableLiveData<>();


    public MutableLiveData<Boolean> getCanBuyLiveData() {
        return canBuyLiveData;
    }

    public MutableLiveData<Boolean> getPlanInfoSuccess() {
        return planInfoSuccess;
    }

    public MutableLiveData<PlanInfo> getPremLiveData() {
        return premLiveData;
    }

    public MutableLiveData<PlanInfo> getStdLiveData() {
        return stdLiveData;
    }

    public MutableLiveData<PlanInfo> getUltLiveData() {
        return ultLiveData;
    }
}
