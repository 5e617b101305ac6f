/*
 * Exposes user account, credit, favorite and creation operations to screens through live-data
 * holders. Almost every method launches a coroutine, posts loading to its holder, runs a
 * repository flow, then posts an error from onResponseFailure or a success from collectWithBlock.
 * A few methods skip the holders and take callbacks instead. Several successes also write into
 * UserSession, and fetchBonusPoints reads session flags to choose which credit requests to send.
 * Two page counters kept as fields hold pagination state between calls, so their loaders must be
 * called in page order.
 */
package com.brivetia.network.viewmodel

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import com.brivetia.R
import app.resources.StringResources
import com.brivetia.model.Background
import com.brivetia.model.BackgroundTypeEnum
import com.brivetia.model.EveryDayCredit
import com.brivetia.model.MyCreationsResponse
import com.brivetia.model.SignUpCredits
import com.brivetia.model.SubscriptionWrapper
import com.brivetia.model.TypeEnum
import com.brivetia.model.UpdateProfileVO
import com.brivetia.model.UserCredits
import com.brivetia.model.UserCreditsRecords
import com.brivetia.model.UserInfo
import com.brivetia.model.UserLogin
import com.brivetia.model.ValidateInviteCode
import com.brivetia.model.login.AppTypeEnum
import com.brivetia.model.userprofile.UserTrialResponse
import com.brivetia.network.ErrorMessageMapper
import com.brivetia.network.FileUploader
import com.brivetia.network.SceneEnum
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.ExploreRepository
import com.brivetia.network.repository.UserProfileRepository
import com.brivetia.network.repository.UserRepository
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ImageUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.mvvm.livedata.SingleLiveData
import com.brivetia.utils.mvvm.livedata.StateLiveData
import com.brivetia.utils.mvvm.vm.BaseFrameViewModel

/**
 * The SavedStateHandle is only handed on to BaseFrameViewModel; launch and launchIO come from that
 * base and start the coroutines used below.
 */
class UserViewmodel(state: SavedStateHandle) : BaseFrameViewModel(state) {

    /**
     * 我的创作分页参数
     */
    var myCreationsFavorPage = 0

    /**
     * 用户积分记录参数
     */
    var creditsRecordsPage = 0

    /**
     * Each holder is built lazily on first access. Auth-code, invite-code, login, update, sign-up
     * and daily-credit results use SingleLiveData, and the rest use StateLiveData.
     */
    val authCodeLiveData by lazy { SingleLiveData<Any>() }
    val validateInviteCodeLiveData by lazy { SingleLiveData<ValidateInviteCode>() }
    /**
     * Shared by login and thirdParty, so one observer handles both kinds of sign-in.
     */
    val loginLiveData by lazy { SingleLiveData<UserLogin>() }
    val logoutLiveData by lazy { StateLiveData<Any>() }
    val userinfoLiveData by lazy { StateLiveData<UserInfo>() }
    val userTrialLiveData by lazy { StateLiveData<UserTrialResponse>() }
    val userSubscriptionLiveData by lazy { StateLiveData<SubscriptionWrapper>() }
    /**
     * Shared by all four profile updates (avatar, background image, biography, nickname), so the
     * posted value alone does not say which field changed.
     */
    val updateLiveData by lazy { SingleLiveData<Any>() }
    val deleteLiveData by lazy { StateLiveData<Any>() }
    val queryCreditsLiveData by lazy { StateLiveData<UserCredits>() }
    val userCreditsRecordsLiveData by lazy { StateLiveData<UserCreditsRecords>() }
    /**
     * This holder and the two favorite holders below post the id passed in rather than the
     * response body, so the observer learns which item to change.
     */
    val deleteCreationLiveData by lazy { StateLiveData<String>() }
    val favoriteLiveData by lazy { StateLiveData<String>() }
    val removeFavoriteLiveData by lazy { StateLiveData<String>() }
    /**
     * Fed by both getMyCreations and getMyCreationsFavor, so an observer sees the results of
     * whichever ran last.
     */
    val myCreationsLiveData by lazy { StateLiveData<MyCreationsResponse>() }
    val signUpCreditsLiveData by lazy { SingleLiveData<SignUpCredits>() }
    val everyDayCreditLiveData by lazy { SingleLiveData<EveryDayCredit>() }

    fun aaaa() {}

    /**
     * Success posts the repository result unchanged, and a failure posts an error with no code or
     * message.
     */
    fun delete() = launch {
        deleteLiveData.postLoading()
        UserRepository.delete()
            .onResponseFailure { deleteLiveData.postError() }
            .collectWithBlock {
                deleteLiveData.postSuccess(it)
            }
    }

    /**
     * A failed flow and a response whose code is not 200 both post that code and message. Only a
     * 200 posts the deleted id.
     */
    fun deleteCreation(id: String) = launch {
        deleteCreationLiveData.postLoading()
        ExploreRepository.deleteCreation(id)
            .onResponseFailure { deleteCreationLiveData.postError(it.code, it.message) }
            .collectWithBlock {
                if (it.code == 200) {
                    deleteCreationLiveData.postSuccess(id)
                } else {
                    deleteCreationLiveData.postError(it.code, it.message)
                }
            }
    }

    // 获取奖励
    fun fetchBonusPoints() {
        launch {
            // The sign-up bonus is requested only when the home welcome has not been shown, a user
            // is logged in and this is a first login. markHomeWelcomeShown runs only on success,
            // so a failed request does not set that flag.
            if (!UserSession.isHomeWelcomeShown() && UserSession.hasUserLogin() && UserSession.isFirstLogin()) {
                UserRepository.signUpCredits()
                    .onResponseFailure { signUpCreditsLiveData.postError(it.code, it.message) }
                    .collectWithBlock {
                        UserSession.markHomeWelcomeShown()
                        signUpCreditsLiveData.postSuccess(it)
                    }
            }
            // This check is independent of the sign-up branch, so one call can post both events.
            // recordDailyWelcome is reached only on success.
            if (!UserSession.isDailyWelcomeToday() && UserSession.hasUserLogin()) {
                UserRepository.getUserEveryDayCredit()
                    .onResponseFailure { everyDayCreditLiveData.postError(it.code, it.message) }
                    .collectWithBlock {
                        UserSession.recordDailyWelcome()
                        everyDayCreditLiveData.postSuccess(it)
                    }
            }
        }
    }

    /**
     * The page argument is not stored. The response records page + 1, so a call with page 0 yields
     * 1.
     */
    fun getMyCreations(
        public: Boolean? = null,
        pageSize: Int = 20,
        page: Int = 0,
    ) = launch {
        myCreationsLiveData.postLoading()
        UserRepository.getMyCreations(public, pageSize, page)
            .onResponseFailure { myCreationsLiveData.postError(it.code, it.message) }
            .collectWithBlock {
                if (it.code == 200) {
                    // The x-md-trace-id header is carried into MyCreationsResponse together with
                    // the body's total, creations and tasks.
                    val traceId = it.headers["x-md-trace-id"]
                    val result = it.body!!
                    val response = MyCreationsResponse(
                        result.total,
                        page + 1,
                        result.creations,
                        result.tasks,
                        traceId
                    )
                    myCreationsLiveData.postSuccess(response)
                } else {
                    myCreationsLiveData.postError(it.code, it.message)
                }
            }
    }

    /**
     * 获取我的创作
     * @param isRefresh  是否首页/非分页请求
     * @param withFavorited  是否查询收藏数据
     * @param creationId   作品ID
     * @param typeList 创作类型
     */
    fun getMyCreationsFavor(
        isRefresh: Boolean,
        withFavorited: Boolean,
        creationId: String?,
        typeList: List<TypeEnum>?,
    ) = launch {
        // 分页
        myCreationsFavorPage = if (isRefresh) 0 else myCreationsFavorPage + 1

        // The counter is reset to 0 on refresh and otherwise grows by one per call, so a refresh
        // followed by two more calls requests pages 0, 1 and 2. Unlike userCreditsRecords, a
        // failure leaves the counter as it is.
        myCreationsLiveData.postLoading()
        UserRepository.getMyCreationsByActivity(
            withFavorited, creationId, myCreationsFavorPage,
            typeList
        )
            .onResponseFailure { myCreationsLiveData.postError(it.code, it.message) }
            .collectWithBlock {
                myCreationsLiveData.postSuccess(it)
            }
    }

    /**
     * 获取订阅信息
     */
    fun getMySubscription() = launch {
        // A failure posts an error without code or message, so the cause is not passed to the
        // observer.
        userSubscriptionLiveData.postLoading()
        UserRepository.getMySubscription()
            .onResponseFailure { userSubscriptionLiveData.postError() }
            .collectWithBlock {
                userSubscriptionLiveData.postSuccess(it)
            }
    }

    /**
     * This is the callback form. It posts to no holder and does not call recordDailyWelcome,
     * unlike fetchBonusPoints. Both callbacks default to no-ops.
     */
    fun getUserEveryDayCredit(
        onSuccess: (EveryDayCredit) -> Unit = {},
        onFailure: (Int, String?) -> Unit = { _, _ -> },
    ) = launch {
        UserRepository.getUserEveryDayCredit()
            .onResponseFailure { onFailure(it.code, it.message) }
            .collectWithBlock {
                onSuccess(it)
            }
    }

    fun getUserTrialExpiration() = launch {
        userTrialLiveData.postLoading()
        UserProfileRepository.getUserTrialExpiration()
            .onResponseFailure { userTrialLiveData.postError() }
            .collectWithBlock {
                userTrialLiveData.postSuccess(it)
            }
    }

    /**
     * On success the info is stored in UserSession before observers are notified.
     */
    fun getUserinfo() = launch {
        userinfoLiveData.postLoading()
        var userInfo: UserInfo? = null
        UserRepository.getUserinfo()
            .onResponseFailure { userinfoLiveData.postError() }
            .collectWithBlock {
                userInfo = it
                UserSession.updateUserInfo(it)
                userinfoLiveData.postSuccess(it)
            }
    }

    fun login(
        idType: String,
        identity: String,
        credential: String,
        nickname: String?,
    ) = launch {
        loginLiveData.postLoading()
        // When the failure has no message, ErrorMessageMapper.mapLoginError turns its errorType
        // into one, so the posted error always carries some text.
        UserRepository.login(idType, identity, credential, nickname).onResponseFailure {
            val result = if (it.hasMessage) it.message else ErrorMessageMapper.mapLoginError(
                it.errorType
            )
            loginLiveData.postError(it.code, result)
        }.collectWithBlock {
            loginLiveData.postSuccess(it)
        }
    }

    /**
     * Only the holder is updated here; nothing in UserSession is changed on logout.
     */
    fun logout() = launch {
        logoutLiveData.postLoading()
        UserRepository.logout()
            .onResponseFailure { logoutLiveData.postError() }
            .collectWithBlock {
                logoutLiveData.postSuccess(it)
            }
    }

    /**
     * The credits are saved in UserSession before being posted.
     */
    fun queryCredits() = launch {
        queryCreditsLiveData.postLoading()
        UserRepository.queryCredits()
            .onResponseFailure { queryCreditsLiveData.postError() }
            .collectWithBlock {
                UserSession.setUserCredits(it)
                queryCreditsLiveData.postSuccess(it)
            }
    }

    fun removeFavorite(objType: String, objId: String) = launch {
        removeFavoriteLiveData.postLoading()
        // Same rule as deleteCreation: only a completed 200 posts objId, and every other outcome
        // posts an error.
        UserRepository.removeFavorite(objType, objId).onResponseFailure {
            removeFavoriteLiveData.postError(it.code, it.message)
        }.collectWithBlock {
            if (it.code == 200) {
                removeFavoriteLiveData.postSuccess(objId)
            } else {
                removeFavoriteLiveData.postError(it.code, it.message)
            }
        }
    }

    /**
     * Unlike the login calls, the error also forwards errorCode. Success posts an empty string,
     * because the holder is typed Any and callers only need the signal.
     */
    fun sendSmsCode(channel: String, receiver: String) {
        launch {
            authCodeLiveData.postLoading()
            UserRepository.sendAuthCode(channel, receiver).onResponseFailure {
                val result =
                    if (it.hasMessage) it.message else ErrorMessageMapper.mapLoginError(it.errorType)
                authCodeLiveData.postError(it.code, result, it.errorCode)
            }.collectWithBlock {
                authCodeLiveData.postSuccess("")
            }
        }
    }

    /**
     * This is the counterpart of removeFavorite with the same 200-only success rule, posted to
     * favoriteLiveData.
     */
    fun setFavorite(objType: String, objId: String) = launch {
        favoriteLiveData.postLoading()
        UserRepository.setFavorite(objType, objId).onResponseFailure {
            favoriteLiveData.postError(it.code, it.message)
        }.collectWithBlock {
            if (it.code == 200) {
                favoriteLiveData.postSuccess(objId)
            } else {
                favoriteLiveData.postError(it.code, it.message)
            }
        }
    }

    /**
     * Callback form of the sign-up bonus. It does not check or set the session flags that
     * fetchBonusPoints uses.
     */
    fun signUpCredits(
        onSuccess: (SignUpCredits) -> Unit = {},
        onFailure: (Int, String?) -> Unit = { _, _ -> },
    ) = launch {
        UserRepository.signUpCredits()
            .onResponseFailure { onFailure(it.code, it.message) }
            .collectWithBlock {
                onSuccess(it)
            }
    }

    /**
     * The nullable openId is passed on as given. Errors are mapped exactly as in login.
     */
    fun thirdParty(appType: AppTypeEnum, token: String, openId: String?) = launch {
        loginLiveData.postLoading()
        UserRepository.thirdParty(appType, token, openId).onResponseFailure {
            val result =
                if (it.hasMessage) it.message else ErrorMessageMapper.mapLoginError(it.errorType)
            loginLiveData.postError(it.code, result)
        }.collectWithBlock {
            loginLiveData.postSuccess(it)
        }
    }

    /**
     * The arrow is rotated by 180 degrees, or -180 when collapsing, over 300 ms. The end action
     * then swaps in the drawable for the new state and resets the rotation to 0, so the icon
     * itself shows the direction and the angle does not build up over repeated toggles.
     */
    fun toggleDropdownIcon(context: Context, isExpanded: Boolean, ivArrow: ImageView) {
        val iconResId =
            if (isExpanded) R.drawable.common_ic_fold_fold else R.drawable.common_ic_fold_unfold
        // 1. 停止可能存在的动画
        ivArrow.clearAnimation()
        // A ViewPropertyAnimator does not run withEndAction when it is cancelled. Cancelling first
        // means a quick second toggle leaves only the newest end action to swap the icon.
        ivArrow.animate().cancel()

        // 2. 使用属性动画实现平滑旋转
        val rotation = if (isExpanded) 180f else -180f
        ivArrow.animate()
            // 旋转180度
            .rotationBy(rotation)
            // 动画时长300毫秒
            .setDuration(300)
            // 动画结束后更新图标和重置旋转角度
            .withEndAction {
                // 更新图标
                ivArrow.setImageDrawable(ContextCompat.getDrawable(context, iconResId))
                // 重置旋转角度
                ivArrow.rotation = 0f
            }
            // 启动动画
            .start()
    }

    /**
     * Uses launchIO, since the local file is uploaded before the profile call.
     */
    fun updateAvatar(avatar: String) = launchIO {
        updateLiveData.postLoading()
        val url = FileUploader().upload(avatar, SceneEnum.SCENE_AVATAR)
        // The run block returns from the launchIO lambda, so updateProfile is reached only with a
        // non-null URL.
        url ?: kotlin.run {
            updateLiveData.postError()
            return@launchIO
        }
        // The mask names the field being updated. Here it is the avatar, set to the uploaded URL.
        UserRepository.updateProfile(avatar = url, mask = UpdateProfileVO.MaskEnum.AVATAR.mask)
            .onResponseFailure {
                val result =
                    if (it.hasMessage) it.message else ErrorMessageMapper.mapUpdateError(it.errorType)
                updateLiveData.postError(it.code, result)
            }.collectWithBlock {
                updateLiveData.postSuccess(it)
            }
    }

    fun updateBackgroundImage(path: String) = launchIO {
        updateLiveData.postLoading()
        // The decoded bitmap is passed to ImageUtils.compress with 1024 * 1024L (1,048,576) and
        // true, and the returned bytes are uploaded under SceneEnum.SCENE_VI_DU.
        val bitmap = BitmapFactory.decodeFile(path)
        //压缩图片
        val byteArray = ImageUtils.compress(bitmap, 1024 * 1024L, true)
        //上传数组字节
        val url = FileUploader().upload(byteArray, SceneEnum.SCENE_VI_DU)
        // Unlike updateAvatar, an empty URL also counts as a failed upload.
        if (url.isNullOrEmpty()) {
            updateLiveData.postError()
            return@launchIO
        }
        // The background is sent as type IMAGE with the uploaded URL, under the BACKGROUND mask.
        val background = Background(type = BackgroundTypeEnum.IMAGE, imageUri = url)
        UserRepository.updateProfile(
            background = background,
            mask = UpdateProfileVO.MaskEnum.BACKGROUND.mask
        )
            .onResponseFailure {
                val result =
                    if (it.hasMessage) it.message else ErrorMessageMapper.mapUpdateError(it.errorType)
                updateLiveData.postError(it.code, result)
            }.collectWithBlock {
                updateLiveData.postSuccess(it)
            }
    }

    /**
     * No upload is needed, so plain launch is used. Errors go through mapUpdateError like the
     * other profile updates.
     */
    fun updateBiography(biography: String) = launch {
        updateLiveData.postLoading()
        UserRepository.updateProfile(
            biography = biography,
            mask = UpdateProfileVO.MaskEnum.BIOGRAPHY.mask
        )
            .onResponseFailure {
                val result =
                    if (it.hasMessage) it.message else ErrorMessageMapper.mapUpdateError(it.errorType)
                updateLiveData.postError(it.code, result)
            }.collectWithBlock {
                updateLiveData.postSuccess(it)
            }
    }

    /**
     * Same flow as updateBiography, sending the nickname under the NICKNAME mask.
     */
    fun updateNickname(nickname: String) = launch {
        updateLiveData.postLoading()
        UserRepository.updateProfile(
            nickname = nickname,
            mask = UpdateProfileVO.MaskEnum.NICKNAME.mask
        ).onResponseFailure {
            val result =
                if (it.hasMessage) it.message else ErrorMessageMapper.mapUpdateError(it.errorType)
            updateLiveData.postError(it.code, result)
        }.collectWithBlock {
            updateLiveData.postSuccess(it)
        }
    }

    fun userCreditsRecords(isRefresh: Boolean) = launch {
        // 分页
        creditsRecordsPage = if (isRefresh) 0 else ++creditsRecordsPage

        // The counter is set before the request: refresh uses 0, otherwise the previous value plus
        // one, which a failed load steps back.
        userCreditsRecordsLiveData.postLoading()
        UserRepository.userCreditsRecords(creditsRecordsPage)
            .onResponseFailure {
                // After pages 0 and 1 have loaded, a failed next call requests page 2, then steps
                // the counter back to 1 so the following call requests 2 again. A refresh never
                // steps back below 0.
                if (!isRefresh) creditsRecordsPage--
                userCreditsRecordsLiveData.postError(it.code, it.message)
            }.collectWithBlock {
                userCreditsRecordsLiveData.postSuccess(it)
            }
    }

    /**
     * A request can complete and still report valid = false.
     */
    fun validateInviteCode(inviteCode: String) {
        launch {
            validateInviteCodeLiveData.postLoading()
            UserRepository.validateInviteCode(inviteCode)
                .onResponseFailure {
                    val result =
                        if (it.hasMessage) it.message else AppInfoHelper.application.getString(
                            StringResources.login_invite_code_error
                        )
                    validateInviteCodeLiveData.postError(it.code, result)
                }.collectWithBlock {
                    // 判断邀请码是否有效，无效则提示用户输入有效邀请码
                    if (!it.valid) {
                        // An invalid code is posted as an error with only the localized
                        // invite-code message and no code. It uses the same text as a failure that
                        // carries no message.
                        validateInviteCodeLiveData.postError(
                            msg = AppInfoHelper.application.getString(StringResources.login_invite_code_error)
                        )
                    } else {
                        validateInviteCodeLiveData.postSuccess(it)
                    }
                }
        }
    }

}
