/*
 * Keeps the signed-in user's login and credits, plus many one-shot UI flags and timestamps, in
 * persistent key-value storage. Login and credits use a lazy in-memory cache: the first read
 * decodes JSON from EncryptedPrefs, later reads return the cached object, and the setters update
 * the cache and storage together. Most of the other members are is/mark or get/set pairs over one
 * boolean, number or timestamp key, kept in EncryptedPrefs or MmkvStore under either a default or
 * a named file. logout drops both caches and clears the login and credits stores.
 * Frequency-control lists are stored as comma-joined text and parsed back leniently.
 */
package com.brivetia.utils

import android.text.TextUtils
import com.brivetia.model.PlanType
import com.brivetia.model.UserCredits
import com.brivetia.model.UserInfo
import com.brivetia.model.UserLogin
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Singleton managing user session and preferences.
 */
object UserSessionStore {

    /**
     * Null means either not yet loaded or no stored login. While it stays null, hasUserLogin and
     * getUserLogin read storage again on every call.
     */
    var cachedLogin: UserLogin? = null
    /**
     * The key carries the app version code, so a flag written under one version is not read once
     * an update changes the code. The key is built once, when the object is first used.
     */
    var youthModeKey = "key_youth_mode_${AppContextHolder.instance.getVersionCode()}"
    /**
     * Held in memory only. It starts false in each process, unlike the stored flag under
     * youthModeKey.
     */
    var youthModeActive: Boolean = false

    // === User Login ===

    fun hasUserLogin(): Boolean {
        // Uses the same lazy load as getUserLogin. A missing or undecodable JSON string leaves the
        // cache null, so the result is false.
        if (cachedLogin == null) {
            val json = EncryptedPrefs.get("key_user_file")
                .readString("key_user_login")
            cachedLogin = json?.let {
                // Any decode exception, such as from malformed JSON, is swallowed and treated as
                // no login rather than thrown to the caller.
                try { DEFAULT_JSON.decodeFromString<UserLogin>(it) } catch (_: Exception) { null }
            }
        }
        return cachedLogin != null
    }

    fun getUserLogin(): UserLogin? {
        if (cachedLogin == null) {
            val json = EncryptedPrefs.get("key_user_file")
                .readString("key_user_login")
            cachedLogin = json?.let {
                try { DEFAULT_JSON.decodeFromString<UserLogin>(it) } catch (_: Exception) { null }
            }
        }
        return cachedLogin
    }

    val userLogin: UserLogin? @JvmName("userLoginValue") get() = getUserLogin()

    /**
     * The cache is set before the write, so reads in this process see the new login at once,
     * whatever the storage call does.
     */
    fun setUserLogin(userLogin: UserLogin) {
        cachedLogin = userLogin
        EncryptedPrefs.get("key_user_file").putString(
            "key_user_login",
            DEFAULT_JSON.encodeToString(userLogin)
        )
    }

    /**
     * Null when there is no login or when the login's user field is null.
     */
    fun getUserInfo(): UserInfo? {
        return getUserLogin()?.user
    }

    val userInfo: UserInfo? @JvmName("userInfoValue") get() = getUserInfo()

    /**
     * Works only on cachedLogin and does not read storage first. The new user is applied and
     * re-persisted only when the login was already loaded or set in this process.
     */
    fun updateUserInfo(userInfo: UserInfo) {
        cachedLogin?.user = userInfo
        EncryptedPrefs.get("key_user_file").putString(
            "key_user_login",
            cachedLogin?.let { DEFAULT_JSON.encodeToString(it) }
        )
    }

    /**
     * Resets both caches along with their EncryptedPrefs stores and the key_user_file MMKV
     * instance, which holds many of the flags further down. The next login or credits read goes
     * back to storage.
     */
    fun logout() {
        cachedLogin = null
        EncryptedPrefs.get("key_user_file").clearAll()
        MmkvStore.getInstance("key_user_file").clear()
        cachedCredits = null
        EncryptedPrefs.get("key_user_credits").clearAll()
    }

    // The same session under the names that the AccountManager and UserInfoManager callers use.
    fun isLoggedIn(): Boolean = hasUserLogin()
    fun currentUser(): UserInfo? = getUserInfo()
    fun getUser(): UserInfo? = getUserInfo()
    /**
     * clear() runs the full logout, so it also wipes the credits cache and store.
     */
    fun clear() = logout()

    // === User Credits ===

    var cachedCredits: UserCredits? = null

    /**
     * Follows the same lazy pattern as the login, using a separate key_user_credits store.
     * Undecodable JSON is returned as null.
     */
    fun getUserCredits(): UserCredits? {
        if (cachedCredits == null) {
            val json = EncryptedPrefs.get("key_user_credits")
                .readString("key_user_credits")
            cachedCredits = json?.let {
                try { DEFAULT_JSON.decodeFromString<UserCredits>(it) } catch (_: Exception) { null }
            }
        }
        return cachedCredits
    }

    var userCredits: UserCredits?
        @JvmName("userCreditsValue") get() = getUserCredits()
        /**
         * Assigning null is ignored: only a non-null value reaches setUserCredits, so the cache
         * and storage keep the previous credits.
         */
        @JvmName("userCreditsUpdate") set(value) { value?.let { setUserCredits(it) } }

    /**
     * Writes the cache first, then persists it as JSON under key_user_credits.
     */
    fun setUserCredits(userCredits: UserCredits) {
        cachedCredits = userCredits
        EncryptedPrefs.get("key_user_credits").putString(
            "key_user_credits",
            cachedCredits?.let { DEFAULT_JSON.encodeToString(it) }
        )
    }

    // === Privacy ===

    fun isPrivacyAgreed(): Boolean {
        // Reads the EncryptedPrefs store from get() with no name, not the key_user_file or
        // key_user_credits stores that logout clears. It is false until markPrivacyAgreed runs.
        return EncryptedPrefs.get().getBoolean("privacy1", false)
    }

    fun markPrivacyAgreed() {
        EncryptedPrefs.get().putValue("privacy1", true)
    }

    // === Device ===

    var deviceId: String
        get() = EncryptedPrefs.get().getString("key_device_id", "") ?: ""
        set(deviceId) {
            // The getter returns an empty string both when no id was ever stored and when storage
            // returns null.
            EncryptedPrefs.get().putValue("key_device_id", deviceId)
        }

    // === Welcome ===

    fun isWelcomeV1Shown(): Boolean {
        return EncryptedPrefs.get().getBoolean("welcomeV1", false)
    }

    fun markWelcomeV1Shown() {
        EncryptedPrefs.get().putValue("welcomeV1", true)
    }

    // === Homer ===

    fun isHomerTemplateDotShown(id: String?): Boolean {
        // A null id builds a key that ends in the text null. markHomerTemplateDot never writes
        // that key, because it skips null ids.
        return EncryptedPrefs.get().getBoolean("key_homer_template_dot_$id", false)
    }

    fun markHomerTemplateDot(id: String?) {
        if (id != null) EncryptedPrefs.get().putValue("key_homer_template_dot_$id", true)
    }

    // === Youth Mode ===
    //region YOUTH_MODE

    fun isYouthModeEnabled(): Boolean {
        // Reads the version-specific youthModeKey in the default MMKV instance. It defaults to
        // false.
        return MmkvStore.getInstance().getBoolean(youthModeKey, false)
    }

    fun markYouthModeEnabled() {
        MmkvStore.getInstance().put2(youthModeKey, true)
    }

    /**
     * Returns the in-memory flag set by enableYouthMode, which is separate from the stored flag
     * read by isYouthModeEnabled.
     */
    fun isYouthModeActive(): Boolean = youthModeActive

    // The flag follows the argument.
    fun enableYouthMode(enabled: Boolean) {
        youthModeActive = enabled
    }

    fun getYouthModeVersion(): String = "1"

    // endregion

    // === Feed Guide ===

    fun isMainGuideFeedOptShown(): Boolean = MmkvStore.getInstance().getBoolean("key_main_guide_feed_opt", false)
    fun markFeedOptGuideShown() { MmkvStore.getInstance().put2("key_main_guide_feed_opt", true) }

    fun markMainGuidePlaza() { MmkvStore.getInstance().put2("key_main_guide_plaza", true) }

    // === Remix Guide ===

    fun isRemixGuideReplaceShown(): Boolean = MmkvStore.getInstance().getBoolean("key_remix_guide_replace", false)
    fun markRemixReplaceHelpShown() { MmkvStore.getInstance().put2("key_remix_guide_replace", true) }

    fun isRemixGuideAddShown(): Boolean = MmkvStore.getInstance().getBoolean("key_remix_guide_add", false)
    fun markRemixAddHelpShown() { MmkvStore.getInstance().put2("key_remix_guide_add", true) }

    fun isRemixGuideTransformShown(): Boolean = MmkvStore.getInstance().getBoolean("key_remix_guide_transform", false)
    fun markRemixTransferHelpShown() { MmkvStore.getInstance().put2("key_remix_guide_transform", true) }

    fun isRemixGuideExtendsShown(): Boolean = MmkvStore.getInstance().getBoolean("key_remix_guide_extends", false)
    fun markRemixExtendHelpShown() { MmkvStore.getInstance().put2("key_remix_guide_extends", true) }

    // === Daily Toasts / Share ===

    fun isDailyFirstPublishToastDue(): Boolean = !DateTimeUtils.isToday(MmkvStore.getInstance("key_user_file").getLong("key_daily_first_publish_toast", 0L))
    /**
     * The toast checks above and below are due when the stored time is not today. The default 0 is
     * the epoch, so the first check on a fresh store is due. Recording the current time keeps the
     * toast not due until a later day, as judged by DateTimeUtils.isToday.
     */
    fun recordDailyFirstPublishToast() { MmkvStore.getInstance("key_user_file").put2("key_daily_first_publish_toast", System.currentTimeMillis()) }

    fun isDailyFirstSubmitToastDue(): Boolean = !DateTimeUtils.isToday(MmkvStore.getInstance("key_user_file").getLong("key_daily_first_submit_toast", 0L))
    fun recordDailyFirstSubmitToast() { MmkvStore.getInstance("key_user_file").put2("key_daily_first_submit_toast", System.currentTimeMillis()) }

    fun isDailyFirstCreateSubjectToastDue(): Boolean = !DateTimeUtils.isToday(MmkvStore.getInstance("key_user_file").getLong("key_daily_first_create_subject_toast", 0L))
    fun recordDailyFirstCreateSubjectToast() { MmkvStore.getInstance("key_user_file").put2("key_daily_first_create_subject_toast", System.currentTimeMillis()) }

    fun isShareFissionDotShown(): Boolean = MmkvStore.getInstance("key_user_file").getBoolean("key_share_fission_dot_shown", false)
    fun markShareFissionDotShown() { MmkvStore.getInstance("key_user_file").put2("key_share_fission_dot_shown", true) }

    // === Refresh Guide ===

    fun isRefreshGuideShown(): Boolean = MmkvStore.getInstance("key_user_file").getBoolean("key_refresh_guide_shown", false)

    // === Template ===

    fun getTemplateLastDownload(): Long = MmkvStore.getInstance("key_user_file").getLong("key_template_last_download", 0L)
    /**
     * getTemplateLastDownload returns 0 until a time has been recorded here.
     */
    fun recordTemplateLastDownload() { MmkvStore.getInstance("key_user_file").put2("key_template_last_download", System.currentTimeMillis()) }

    fun isTemplateToolHintShown(): Boolean = MmkvStore.getInstance("key_user_file").getBoolean("key_template_tool_hint_shown", false)
    fun markTemplateToolHintShown() { MmkvStore.getInstance("key_user_file").put2("key_template_tool_hint_shown", true) }

    // === Web Alert / Home Welcome ===

    fun isWebAlertClicked(): Boolean = MmkvStore.getInstance("key_user_file").getBoolean("key_web_alert_clicked", false)
    fun markWebAlertClicked() { MmkvStore.getInstance("key_user_file").put2("key_web_alert_clicked", true) }

    fun isHomeWelcomeShown(): Boolean = EncryptedPrefs.get("key_user_file").getBoolean("home_welcome", false)
    fun markHomeWelcomeShown() { EncryptedPrefs.get("key_user_file").putValue("home_welcome", true) }

    fun isAssetsWebAlertClicked(): Boolean = MmkvStore.getInstance("key_user_file").getBoolean("key_assets_web_alert_clicked", false)
    fun markAssetsWebAlertClicked() { MmkvStore.getInstance("key_user_file").put2("key_assets_web_alert_clicked", true) }

    fun markDownloadWatermarkHintShown() { MmkvStore.getInstance("key_user_file").put2("key_download_watermark_hint", true) }
    fun isDownloadWatermarkHintShown(): Boolean = MmkvStore.getInstance("key_user_file").getBoolean("key_download_watermark_hint", false)

    // === Mine Profile / Subject Dialog ===

    fun markMineProfileHintShown() { EncryptedPrefs.get("key_user_file").putValue("key_mine_user_profile_hint_shown", true) }
    fun isMineProfileHintShown(): Boolean = EncryptedPrefs.get("key_user_file").getBoolean("key_mine_user_profile_hint_shown", false)

    fun markMineProfileLikeBubbleShown() { EncryptedPrefs.get("key_user_file").putValue("key_mine_user_profile_like_bubble_shown", true) }
    fun isMineProfileLikeBubbleShown(): Boolean = EncryptedPrefs.get("key_user_file").getBoolean("key_mine_user_profile_like_bubble_shown", false)

    fun markMineProfileCollectBubbleShown() { EncryptedPrefs.get("key_user_file").putValue("key_mine_user_profile_collect_bubble_shown", true) }
    fun isMineProfileCollectBubbleShown(): Boolean = EncryptedPrefs.get("key_user_file").getBoolean("key_mine_user_profile_collect_bubble_shown", false)

    fun markSubjectDialogImageUploadGuideShown() { MmkvStore.getInstance("key_user_file").put2("key_subject_dialog_image_upload_guide_shown", true) }
    fun isSubjectDialogImageUploadGuideShown(): Boolean = MmkvStore.getInstance("key_user_file").getBoolean("key_subject_dialog_image_upload_guide_shown", false)

    // === Watermark / Remove ===

    fun setDownloadRemoveWatermark(should: Boolean) { EncryptedPrefs.get("key_user_file").putValue("key_download_remove_watermark", should) }
    /**
     * Defaults to true, so the check reads true until false is stored through
     * setDownloadRemoveWatermark.
     */
    fun isDownloadRemoveWatermark(): Boolean = EncryptedPrefs.get("key_user_file").getBoolean("key_download_remove_watermark", true)

    fun getRemoveSubjectTipCount(): Int = EncryptedPrefs.get().getInt("key_remove_subject_tip_count", 0)
    fun setRemoveSubjectTipCount(count: Int) { EncryptedPrefs.get().putValue("key_remove_subject_tip_count", count) }

    /**
     * Also defaults to true until setRemovedSubjectTipShown stores a value.
     */
    fun isRemovedSubjectTipShown(): Boolean = EncryptedPrefs.get().getBoolean("key_removed_subject_tip", true)
    fun setRemovedSubjectTipShown(shown: Boolean) { EncryptedPrefs.get().putValue("key_removed_subject_tip", shown) }

    // === Presets ===

    fun getPresetPromptsNextToken(): String? = MmkvStore.getInstance("key_user_file").getString("key_preset_prompts_next_token", null)
    /**
     * A null or empty token removes the key rather than storing it, so the getter falls back to
     * its null default.
     */
    fun setPresetPromptsNextToken(token: String?) { if (token.isNullOrEmpty()) MmkvStore.getInstance("key_user_file").remove("key_preset_prompts_next_token") else MmkvStore.getInstance("key_user_file").put2("key_preset_prompts_next_token", token) }

    // === Assets ===

    fun markAgreeChooseMedia() { MmkvStore.getInstance().put2("key_agree_choose_media", true) }
    fun isAgreeChooseMediaShown(): Boolean = MmkvStore.getInstance().getBoolean("key_agree_choose_media", false)

    /**
     * Stored in the default MMKV instance and defaults to 0.
     */
    var assetsMode: Int
        get() = MmkvStore.getInstance().getInt("key_assets_mode", 0)
        set(mode) { MmkvStore.getInstance().put2("key_assets_mode", mode) }

    fun hasShownAssetHint(): Boolean = MmkvStore.getInstance("key_user_file").getBoolean("key_template_tool_asset_hint_shown", false)
    fun markAssetHintShown() { MmkvStore.getInstance("key_user_file").put2("key_template_tool_asset_hint_shown", true) }

    // === Youth Password ===

    fun hasYouthModePassword(): Boolean = getYouthModePassword() != null && getYouthModePassword() != "null" && !TextUtils.isEmpty(getYouthModePassword())
    /**
     * hasYouthModePassword treats null, empty and the literal text "null" as no password. A null
     * passed to setYouthModePassword therefore reads as absent, whether it is stored as null or as
     * that text.
     */
    fun getYouthModePassword(): String? = MmkvStore.getInstance().getString("key_youth_mode_password", null)
    fun setYouthModePassword(pwd: String?) { MmkvStore.getInstance().put2("key_youth_mode_password", pwd) }

    // === Debug ===

    fun setDebugHttpHost(host: String) { EncryptedPrefs.get().putValue("key_shake_debug_http_host", host) }
    /**
     * Returns an empty string when no host is stored or when storage returns null.
     */
    fun getDebugHttpHost(): String { return EncryptedPrefs.get().getString("key_shake_debug_http_host", "") ?: "" }

    // === Dialog Frequency Control ===

    fun isFirstLogin(): Boolean = EncryptedPrefs.get("key_user_file").readBoolean("is_first_login")
    /**
     * Reads through readBoolean with no explicit default, unlike the getBoolean calls elsewhere in
     * this object.
     */
    fun setFirstLogin(v: Boolean) { EncryptedPrefs.get("key_user_file").putValue("is_first_login", v) }

    /**
     * These dialog checks return isToday without negation. They are true only when the stored time
     * falls today, and false with the default 0 before anything is recorded.
     */
    fun isDailyCheckInDue(): Boolean = DateTimeUtils.isToday(MmkvStore.getInstance("key_user_file").getLong("key_daily_check_in_dialog", 0L))
    fun recordDailyCheckIn() { MmkvStore.getInstance("key_user_file").put2("key_daily_check_in_dialog", System.currentTimeMillis()) }

    fun isUpgradeDialogDue(): Boolean = DateTimeUtils.isToday(MmkvStore.getInstance("key_user_file").getLong("key_upgrade_dialog", 0L))
    fun recordUpgradeDialogTime() { MmkvStore.getInstance("key_user_file").put2("key_upgrade_dialog", System.currentTimeMillis()) }

    fun isMarketingDialogDue(): Boolean = DateTimeUtils.isToday(MmkvStore.getInstance("key_user_file").getLong("key_marketing_dialog", 0L))
    fun recordMarketingDialogTime() { MmkvStore.getInstance("key_user_file").put2("key_marketing_dialog", System.currentTimeMillis()) }

    fun isSquareThemeDialogDue(): Boolean = DateTimeUtils.isToday(MmkvStore.getInstance("key_user_file").getLong("key_square_theme_dialog", 0L))
    fun recordSquareThemeDialogTime() { MmkvStore.getInstance("key_user_file").put2("key_square_theme_dialog", System.currentTimeMillis()) }

    /**
     * Same-day check for the daily welcome, stored in the key_user_file EncryptedPrefs store.
     */
    fun isDailyWelcomeToday(): Boolean = DateTimeUtils.isToday(EncryptedPrefs.get("key_user_file").getLong("daily_welcome", 0L))
    fun recordDailyWelcome() { EncryptedPrefs.get("key_user_file").putValue("daily_welcome", System.currentTimeMillis()) }

    // The sign-up and daily credit welcomes read the same flags: a first login has sign-up credits,
    // the home welcome marks them shown, and the daily welcome is recorded once a day.
    fun hasSignUpCreditsConfig(): Boolean = isFirstLogin()
    fun isSignUpCreditsClaimed(): Boolean = isHomeWelcomeShown()
    fun isSignUpCreditShown(): Boolean = isHomeWelcomeShown()
    fun markSignUpCreditShown() = markHomeWelcomeShown()
    fun hasShownDailyWelcome(): Boolean = isDailyWelcomeToday()
    fun isCreditReceivedToday(): Boolean = isDailyWelcomeToday()
    fun markDailyCreditShown() = recordDailyWelcome()

    fun isDailyWifiDue(): Boolean = DateTimeUtils.isWithinDays(EncryptedPrefs.get().readLong("key_daily_wifi"), 3)
    fun recordDailyWifi() { EncryptedPrefs.get().putValue("key_daily_wifi", System.currentTimeMillis()) }

    fun isFirstUserDialogToday(): Boolean = DateTimeUtils.isToday(EncryptedPrefs.get().getLong("key_first_user_dialog", 0L))
    fun markFirstUserDialogShown() { EncryptedPrefs.get().putValue("key_first_user_dialog", System.currentTimeMillis()) }

    // === Children's Day 2025 ===

    fun saveInviterInfo(inviterId: String, inviterBizType: String) { EncryptedPrefs.get().putValue("children_day_info_2025", Pair(inviterId, inviterBizType)) }
    /**
     * Reads back the pair that saveInviterInfo writes under the same key.
     */
    fun getChildrenDayInfo(): Pair<String, String>? = EncryptedPrefs.get().getPair("children_day_info_2025")

    // === Plan Helper ===

    fun hasPaidPlan(): Boolean = getUserInfo()?.subsPlan in listOf(PlanType.STANDARD, PlanType.PREMIUM, PlanType.ULTIMATE)

    /**
     * True only for STANDARD, PREMIUM or ULTIMATE. Any other plan, a null plan or no login gives
     * false.
     */
    fun isSubscribed(): Boolean = hasPaidPlan()

    // === Frequency Control Encoding ===

    fun formatTimestamps(timestamps: List<Long>): String = timestamps.joinToString(",")

    /**
     * Keys are prefixed with freq_control_ in the key_user_file MMKV instance. For example, [100,
     * 250] is stored as "100,250", and an empty list is stored as "".
     */
    fun saveFrequencyTimestamps(key: String, timestamps: List<Long>) {
        MmkvStore.getInstance("key_user_file").put2("freq_control_$key", formatTimestamps(timestamps))
    }

    /**
     * A missing key or a null result reads as an empty string, which parses to an empty list.
     */
    fun getFrequencyTimestamps(key: String): List<Long> {
        val data = MmkvStore.getInstance("key_user_file").getString("freq_control_$key", "") ?: ""
        return parseTimestamps(data)
    }

    /**
     * A blank string gives an empty list. " 100, 250" parses to [100, 250] because each piece is
     * trimmed. Zero and negative values are dropped. Any piece that is not a number, such as the
     * empty middle of "100,,250", makes the whole result empty instead of skipping that one piece.
     */
    fun parseTimestamps(data: String): List<Long> {
        if (data.isBlank()) return emptyList()
        return try {
            data.split(",").map { it.trim().toLong() }.filter { it > 0 }
        } catch (_: Exception) { emptyList() }
    }
}

/**
 * All three aliases name the same object, so state set through any one of them is seen through the
 * others.
 */
typealias UserSession = UserSessionStore
typealias AccountManager = UserSessionStore
typealias UserInfoManager = UserSessionStore
