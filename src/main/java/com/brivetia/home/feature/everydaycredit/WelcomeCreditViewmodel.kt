/*
 * Fetches two credit amounts for the welcome flow and publishes each outcome as a NetworkResult on
 * its own shared flow. Each public method runs inside launch, checks local account state through
 * AccountManager first, and calls UserRepository only when those checks pass. The repository
 * result is split with handleError and handleSuccess into local variables, which then become a
 * single Success or Error emission. Thrown exceptions become an Error with code -1. The two
 * methods share no state, so they can be called in any order.
 */
package com.brivetia.home.feature.everydaycredit

import androidx.lifecycle.SavedStateHandle
import com.brivetia.model.EveryDayCredit
import com.brivetia.model.SignUpCredits
import com.brivetia.network.NetworkResult
import com.brivetia.network.handleError
import com.brivetia.network.handleSuccess
import com.brivetia.network.repository.UserRepository
import com.brivetia.utils.AccountManager
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import response.ApiResponse

class WelcomeCreditViewmodel(state: SavedStateHandle) :
    BaseFrameViewModel(state) {

    /**
     * Created with no replay or buffer, so a value emitted while nothing is collecting is lost.
     * The UI must subscribe before it calls signUpCredits.
     */
    private val _signUpCreditsFlow = MutableSharedFlow<NetworkResult<Int>>()
    val signUpCreditsFlow = _signUpCreditsFlow.asSharedFlow()

    /**
     * Same no-replay setup as the sign-up flow, so collection must start before
     * getUserEveryDayCredit is called.
     */
    private val _everyDayCreditFlow = MutableSharedFlow<NetworkResult<Int>>()
    val everyDayCreditFlow = _everyDayCreditFlow.asSharedFlow()

    /**
     * Unlike signUpCredits, this method never emits Loading. Collectors only see a final Success
     * or Error.
     */
    fun getUserEveryDayCredit() = launch {
        if (!AccountManager.isLoggedIn()) {
            _everyDayCreditFlow.emit(
                NetworkResult.Error(
                    code = -1,
                    message = "User is not logged in"
                )
            )
            return@launch
        }

        // A daily dialog that was already shown is reported as Error code -1, the same code used
        // for the logged-out case. A collector can tell the two apart only by the message.
        if (AccountManager.hasShownDailyWelcome()) {
            _everyDayCreditFlow.emit(
                NetworkResult.Error(
                    code = -1,
                    message = "Daily welcome dialog has been shown"
                )
            )
            return@launch
        }

        // The handler lambdas write these captured vars, so they must be var and must be read
        // after both handlers have run.
        var error = false
        var errorCode = 0
        var errorMessage: String = ""
        var everyDayCreditResp: EveryDayCredit? = null
        try {
            val response =
                UserRepository.getUserEveryDayCredit()

            // The error callback runs first; the success result is only collected when no error was reported.
            response.handleError { e ->
                error = true
                errorCode = e.code
                errorMessage = e.errorMessage ?: "Unknown error"
            }

            if (!error) {
                response.handleSuccess { resp ->
                    everyDayCreditResp = resp
                }
            }

            if (error) {
                // Repository failures keep the server's code. Every locally detected failure in
                // this class uses -1.
                _everyDayCreditFlow.emit(NetworkResult.Error(errorCode, errorMessage))
                return@launch
            }

            val credit = everyDayCreditResp

            if (credit != null) {
                val result: EveryDayCredit? = credit
                if (result != null) {
                    // Only the credit field of the response reaches the flow.
                    _everyDayCreditFlow.emit(NetworkResult.Success(result.credit))
                } else {
                    _everyDayCreditFlow.emit(
                        NetworkResult.Error(
                            code = -1,
                            message = "Empty response body"
                        )
                    )
                }
            } else {
                _everyDayCreditFlow.emit(
                    NetworkResult.Error(
                        code = -1,
                        message = "No data received"
                    )
                )
            }
        } catch (e: Exception) {
            // Exceptions from the repository call or the handlers are reported here with code -1.
            // A null exception message falls back to "Unknown error".
            _everyDayCreditFlow.emit(
                NetworkResult.Error(
                    code = -1,
                    message = e.message ?: "Unknown error"
                )
            )
        }
    }

    fun signUpCredits() = launch {
        if (!AccountManager.isLoggedIn()) {
            _signUpCreditsFlow.emit(
                NetworkResult.Error(
                    code = -1,
                    message = "User is not logged in"
                )
            )
            return@launch
        }

        // A missing config and an already-claimed bonus both resolve to Success(0) with no request
        // made. A zero amount therefore covers both cases, not only an empty server reply.
        if (!AccountManager.hasSignUpCreditsConfig()) {
            _signUpCreditsFlow.emit(NetworkResult.Success(0))
            return@launch
        }

        if (AccountManager.isSignUpCreditsClaimed()) {
            _signUpCreditsFlow.emit(NetworkResult.Success(0))
            return@launch
        }

        // Loading is emitted only after all local checks pass, so the early returns never leave
        // the UI in a loading state.
        _signUpCreditsFlow.emit(NetworkResult.Loading())


        var error = false
        var errorCode = 0
        var errorMessage: String = ""
        var signUpCredits: SignUpCredits? = null
        try {
            val response =
                UserRepository.getSignUpCredits()

            // The error callback runs first; the success result is only collected when no error was reported.
            response.handleError { e ->
                error = true
                errorCode = e.code
                errorMessage = e.errorMessage ?: "Unknown error"
            }

            if (!error) {
                response.handleSuccess { credits ->
                    signUpCredits = credits
                }
            }

            if (error) {
                _signUpCreditsFlow.emit(NetworkResult.Error(errorCode, errorMessage))
                return@launch
            }

            val credit = signUpCredits

            if (credit != null) {
                // The two fields are summed into one amount. For example, signUpCredits 50 and
                // invitesCredits 20 emit Success(70).
                _signUpCreditsFlow.emit(NetworkResult.Success(credit.signUpCredits + credit.invitesCredits))
            } else {
                _signUpCreditsFlow.emit(
                    NetworkResult.Error(
                        code = -1,
                        message = "No data received"
                    )
                )
            }
        } catch (e: Exception) {
            // Because Loading was already sent, this Error is what ends the loading state when the
            // request throws.
            _signUpCreditsFlow.emit(
                NetworkResult.Error(
                    code = -1,
                    message = e.message ?: "Unknown error"
                )
            )
        }
    }
}
