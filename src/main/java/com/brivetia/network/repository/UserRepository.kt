/*
 * Wraps the account endpoints of ViduApi as Kotlin Flows for callers such as user info, credits,
 * auth codes, login, favorites, profile and creations. Each method places one API call inside a
 * lambda passed to requestFlow, requestBodyFlow or requestResponseFlow; the favorite and
 * creations-list methods use the last one and get results wrapped in ApiResponse. The two login
 * methods also read invite data from UserSession and attach it to their request bodies. A single
 * lazily built api instance is shared by every method except getMySubscription.
 */
package com.brivetia.network.repository

import com.brivetia.model.Background
import com.brivetia.model.DialogBean
import com.brivetia.model.EveryDayCredit
import com.brivetia.model.MyCreationsResponse
import com.brivetia.model.SignUpCredits
import com.brivetia.model.SubscriptionWrapper
import com.brivetia.model.UserCreditsRecords
import com.brivetia.model.UserLogin
import com.brivetia.model.FavorRequest
import com.brivetia.model.TypeEnum
import com.brivetia.model.UpdateProfileVO
import com.brivetia.model.login.AppTypeEnum
import com.brivetia.model.login.InviteExtra
import com.brivetia.model.login.LoginVO
import com.brivetia.model.login.ThirdPartyLoginVO
import com.brivetia.network.RetrofitClient
import com.brivetia.network.ViduApi
import com.brivetia.network.requestBodyFlow
import com.brivetia.network.requestFlow
import com.brivetia.network.requestResponseFlow
import com.brivetia.utils.UserSession
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import response.ApiResponse

object UserRepository {
    /**
     * Resolved from RetrofitClient.accountService on first access and reused afterwards; Kotlin's
     * default lazy is synchronized, so concurrent first calls still get one instance.
     */
    private val api: ViduApi by lazy {
        RetrofitClient.accountService
    }

    suspend fun getUserinfo() = requestFlow { api.getUserInfo() }

    /**
     * Alias that returns the same Flow as getUserinfo.
     */
    suspend fun getUserInfo() = getUserinfo()

    suspend fun queryCredits() = requestFlow { api.getUserCredits() }

    suspend fun validateInviteCode(code: String) = requestFlow { api.validateInviteCode(code) }

    suspend fun logout() = requestFlow { api.logout() }

    /**
     * The purpose is fixed to "login"; channel and receiver are passed through unchanged as map
     * entries.
     */
    suspend fun sendAuthCode(channel: String, phoneOrEmail: String) : Flow<ResponseBody> {
        return requestFlow {
            api.sendAuthCode(
                mapOf(
                    "purpose" to "login",
                    "channel" to channel,
                    "receiver" to phoneOrEmail,
                )
            )
        }
    }

    suspend fun setFavorite(requestId: String, contentId: String) : Flow<ApiResponse<Unit>> {
        // The ids go both as separate arguments and inside a FavorRequest body, while
        // removeFavorite sends only the ids.
        return requestResponseFlow { api.setFavor(requestId, contentId, FavorRequest(contentId,requestId)) }
    }

    suspend fun removeFavorite(requestId: String, contentId: String) : Flow<ApiResponse<Unit>> {
        return requestResponseFlow { api.removeFavor(requestId, contentId) }
    }

     suspend fun login(
        channel: String,
        purpose: String,
        receiver: String,
        authcode: String?
    ): Flow<UserLogin> {
        // Invite data is read when login is called, before the flow is built. The pair's first
        // value becomes channels and its second the parent id.
        val childrenDayCardInviteInfo = UserSession.getChildrenDayInfo()
        // Empty strings become null here, so for example ("", "42") sends no channels but an
        // InviteExtra for "42".
        val channels = childrenDayCardInviteInfo?.first?.takeIf { it.isNotEmpty() }
        val parentId =
            childrenDayCardInviteInfo?.second?.takeIf { it.isNotEmpty() }
        return requestFlow {
            // The authcode argument fills the inviteCode slot of LoginVO, and an empty value is
            // sent as null.
            val inviteCode = authcode?.takeIf { it.isNotEmpty() }
            api.login(
                LoginVO(
                    channel,
                    purpose,
                    "authcode",
                    receiver,
                    inviteCode,
                    channels,
                    parentId?.let { InviteExtra(it) },
                )
            )
        }
    }

    suspend fun userCreditsRecords(offset: Int) : Flow<UserCreditsRecords> {
        // Offset-based paging with a fixed size of 20; the two trailing filters are always null.
        return requestFlow { api.getUserCreditsRecords(offset, 20, null, null) }
    }

    suspend fun getUserEveryDayCredit() : Flow<EveryDayCredit> {
        return requestBodyFlow { api.getEveryDayCredit() }
    }

    suspend fun signUpCredits() : Flow<SignUpCredits> {
        return requestFlow { api.getSignUpCredits() }
    }

    /**
     * Alias that returns the same Flow as signUpCredits.
     */
    suspend fun getSignUpCredits() = signUpCredits()

    // The list holds videos only, as with the API's default types.
    suspend fun getMyCreations(isAll: Boolean?, start: Int, size: Int) : Flow<ApiResponse<MyCreationsResponse>> {
        return requestResponseFlow { api.getMyCreations(isAll, start, size, listOf("video")) }
    }

    suspend fun alert() : Flow<DialogBean> {
        return requestFlow { api.getDialogAlert() }
    }

    /**
     * The purpose argument is sent as the code field of ThirdPartyLoginVO.
     */
    suspend fun thirdParty(channel: AppTypeEnum,purpose: String,inviteCode:String?) : Flow<UserLogin> {
        return requestFlow {
            // Unlike login, invite data is read inside the lambda, when the flow's block runs
            // rather than when thirdParty is called.
            val childrenDayCardInviteInfo = UserSession.getChildrenDayInfo()
            val camLinkChannel = childrenDayCardInviteInfo?.first?.takeIf { it.isNotEmpty() }
            val camLinkCreateParentId =
                childrenDayCardInviteInfo?.second?.takeIf { it.isNotEmpty() }
            // Shadows the parameter so that an empty invite code is sent as null.
            val inviteCode = inviteCode?.takeIf { it.isNotEmpty() }
            api.loginThirdParty(
                ThirdPartyLoginVO(
                    app = channel,
                    code = purpose,
                    inviteCode = inviteCode,
                    inviterId = camLinkChannel,
                    inviteExtra = camLinkCreateParentId?.let {
                        // InviteExtra is built only when the stored parent id is non-empty.
                        InviteExtra(it)
                    }
                )
            )
        }
    }

    suspend fun delete() : Flow<ResponseBody> {
        return requestFlow { api.deleteAccount() }
    }

     suspend fun updateProfile(
        avatar: String? = null,
        nickname: String? = null,
        biography: String? = null,
        background: Background? = null,
        mask: String
    ): Flow<ResponseBody> {
        // Profile fields left at null are passed as null. Only the mask, naming the field to change, is required.
        return requestFlow {  api.updateProfile(
            UpdateProfileVO(
                UpdateProfileVO.Profile(
                    avatar = avatar,
                    background = background,
                    biography = biography,
                    nickname = nickname
                ),
                mask
            )
        ) }
    }
    // Pages of 24, as with the API's default size.
    suspend fun getMyCreationsByActivity(isAll: Boolean?, filter: String?,page: Int,typeArray: List<TypeEnum>?) : Flow<MyCreationsResponse> {
        // A null typeArray stays null, and each TypeEnum is otherwise sent by its typeName.
        return requestFlow {
            api.getMyCreationsByActivity(
                isAll,
                filter,
                24,
                page,
                typeArray?.map {
                    it.typeName
                },
                ) }
    }

    suspend fun getMySubscription(): Flow<SubscriptionWrapper> {
        // Goes through RetrofitClient.accountService directly instead of the lazy api property,
        // which comes from the same source.
        return requestBodyFlow{ RetrofitClient.accountService.getSubscription() }
    }
}
