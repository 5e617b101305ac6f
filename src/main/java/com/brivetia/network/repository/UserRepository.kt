package com.brivetia.network.repository

import com.brivetia.model.Background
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
import com.brivetia.utils.UserSession
import kotlinx.coroutines.flow.Flow

object UserRepository {
    /**
     * accountService is only fetched from RetrofitClient on first use.
     */
    private val api: ViduApi by lazy {
        RetrofitClient.accountService
    }

    suspend fun getUserinfo(): Flow<UserInfoWarp> {
        return requestFlow { api.getUserInfo()  }
    }

    suspend fun queryCredits() : Flow<CreditsInfo> {
        return requestFlow { api.queryCredits() }
    }

    suspend fun validateInviteCode(code: String) : Flow<InviteCheckResp> {
        return requestFlow { api.validateInviteCode(code) }
    }

    suspend fun logout() : Flow<EmptyVO?> {
        return requestFlow { api.logout() }
    }

    suspend fun sendAuthCode(channel: String, phoneOrEmail: String) : Flow<VidhubResp<EmptyVO>> {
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

    suspend fun setFavorite(requestId: String, contentId: String) : Flow<VidhubResp<String>> {
        // Both ids go as separate arguments and again inside the FavorRequest body, with contentId
        // first.
        return requestFlow { api.setFavorite(requestId, contentId, FavorRequest(contentId,requestId)) }
    }

    suspend fun removeFavorite(requestId: String, contentId: String) : Flow<VidhubResp<EmptyVO>> {
        return requestFlow { api.removeFavorite(requestId, contentId) }
    }

     suspend fun login(
        channel: String,
        purpose: String,
        receiver: String,
        authcode: String?
    ): Flow<LoginResponse> {
        val childrenDayCardInviteInfo = UserSession.childrenDayInfo
        // The invite pair is read once, when login is called, before the request block is built.
        // An empty first or second value is sent as null, the same as a missing pair.
        val channels = childrenDayCardInviteInfo?.first?.takeIf { it.isNotEmpty() }
        val parentId =
            childrenDayCardInviteInfo?.second?.takeIf { it.isNotEmpty() }
        return requestFlow {
            // An empty authcode is treated as absent and passed as null.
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

    suspend fun userCreditsRecords(offset: Int) : Flow<CreditsPage> {
        return requestFlow { api.userCreditsRecords(offset) }
    }

    suspend fun getUserEveryDayCredit() : Flow<EveryDayGiftCreditBean> {
        return requestBodyFlow { api.getUserEveryDayCredit() }
    }

    suspend fun signUpCredits() : Flow<ResponseSignUpCredit> {
        return requestFlow { api.signUpCredits() }
    }

    suspend fun getMyCreations(isAll: Boolean?, start: Int, size: Int) : Flow<CreationsResp> {
        return requestFlow { api.getMyCreations(isAll, start, size) }
    }

    suspend fun alert() : Flow<AlertBeanResp> {
        return requestFlow { api.alert() }
    }

    suspend fun thirdParty(channel: AppTypeEnum,purpose: String,inviteCode:String?) : Flow<LoginResponse> {
        return requestFlow {
            // Unlike login, the invite pair is read inside the block given to requestFlow, not
            // when thirdParty is called.
            val childrenDayCardInviteInfo = UserSession.childrenDayInfo
            val camLinkChannel = childrenDayCardInviteInfo?.first?.takeIf { it.isNotEmpty() }
            val camLinkCreateParentId =
                childrenDayCardInviteInfo?.second?.takeIf { it.isNotEmpty() }
            // Shadows the parameter so an empty invite code is sent as null.
            val inviteCode = inviteCode?.takeIf { it.isNotEmpty() }
            api.thirdPartyLogin(
                ThirdPartyLoginVO(
                    channel = channel,
                    purpose = purpose,
                    inviteCode = inviteCode,
                    childrenDayChannel = camLinkChannel,
                    extra = camLinkCreateParentId?.let {
                        InviteExtra(it)
                    }
                )
            )
        }
    }

    suspend fun delete() : Flow<EmptyVO?> {
        return requestFlow { api.deleteAccount() }
    }

     suspend fun updateProfile(
        name: String? = null,
        studio: String? = null,
        bgURL: String? = null,
        background: Background? = null,
        tz: String
    ): Flow<LoginResponse> {
        // Profile fields left at null are passed as null. Only tz is required.
        return requestFlow {  api.updateProfile(
            UpdateProfileVO(
                UpdateProfileVO.Profile(
                    background = background,
                    bgUrl = bgURL,
                    studio = studio,
                    name = name
                ),
                tz
            )
        ) }
    }
    suspend fun getMyCreations2(isAll: Boolean?, filter: String,size: Int,typeArray: List<TypeEnum>?) : Flow<CreationsResp> {
        return requestFlow {
            api.getMyCreations2(
                isAll = isAll,
                filter = filter,
                size = size,
                typeArray = typeArray?.map {
                    it.typeName
                },
                ) }
    }

    suspend fun getMySubscription(): Flow<SubscriptionResponse> {
        return requestBodyFlow{ RetrofitClient.accountService.getMySubscription() }
    }
}
