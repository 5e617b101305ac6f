/*
 * Turns backend reason strings into localized text for the user, reading each string from the
 * application held by AppInfoHelper. Each method covers one feature area and compares the reason
 * against exact string literals. When nothing matches, most methods return the generic
 * loading_error text. mapInspirationError differs: on no match it returns the caller's own
 * message. The methods keep no state and are independent, so the same reason can map to different
 * text depending on which method is called.
 */
package com.brivetia.network

import app.resources.StringResources
import com.brivetia.utils.AppInfoHelper

/**
 * 把后端错误码映射成用户可见的本地化文案。
 */
object ErrorMessageMapper {
    /**
     * 映射登录相关错误。
     */
    fun mapLoginError(reason : String?) : String {

        // Matching is exact and case-sensitive, so a null reason or a reason that differs only in
        // case goes to the else branch.
        val errMsg = when (reason) {
            "FieldInvalid" -> {
                AppInfoHelper.instance.application.getString(StringResources.login_account_error)
            }

            "TooManyRequests" -> {
                AppInfoHelper.instance.application.getString(StringResources.login_frequent)
            }

            "AuthCodeInvalid" -> {
                AppInfoHelper.instance.application.getString(StringResources.login_code_expire)
            }

            "EmailDomainDisabled" -> {
                AppInfoHelper.instance.application.getString(StringResources.login_email_domain_error)
            }

            "UserBlocked" -> {
                AppInfoHelper.instance.application.getString(StringResources.login_exception)
            }

            "USRLGNO100IAM" -> {
                // This code is matched as a plain literal, in the same way as the named reasons
                // above it.
                AppInfoHelper.instance.application.getString(StringResources.login_system_error)
            }

            else -> {
                // Any login reason not listed above, including null, shows the generic loading
                // error rather than a login-specific message.
                AppInfoHelper.instance.application.getString(StringResources.loading_error)
            }
        }

        return errMsg
    }

    /**
     * 映射模板相关错误。
     */
    fun mapTemplateError(reason: String?) : String{
        // Only one reason is recognized here. For example, "TemplateCategoryNotFound" gives
        // template_error_removed, while null or any other value gives loading_error.
        if(reason == "TemplateCategoryNotFound"){
            return AppInfoHelper.instance.application.getString(StringResources.template_error_removed)
        }
        return AppInfoHelper.instance.application.getString(StringResources.loading_error)
    }

    /**
     * 映射创建灵感相关错误。
     */
    fun mapInspirationCreateError(reason: String?): String {
        // The four community-audit and limit reasons each map to their own string. Anything else
        // falls back to loading_error.
        return when (reason) {
            "InspirationCreateOverLimit" -> {
                AppInfoHelper.instance.application.getString(StringResources.inspiration_submitted_failed_frequency)
            }

            "CommunityAuditTIFailed" -> {
                AppInfoHelper.instance.application.getString(StringResources.inspiration_submitted_failed_text_image)
            }

            "CommunityAuditImageFailed" -> {
                AppInfoHelper.instance.application.getString(StringResources.inspiration_submitted_failed_image)
            }

            "CommunityAuditTextFailed" -> {
                AppInfoHelper.instance.application.getString(StringResources.inspiration_submitted_failed_text)
            }

            else -> {
                AppInfoHelper.instance.application.getString(StringResources.loading_error)
            }
        }
    }

    /**
     * 映射更新相关错误。
     */
    fun mapUpdateError(reason: String?): String {
        // "CommunityAuditImageFailed" and "CommunityAuditTextFailed" give the same strings here as
        // they do in mapInspirationCreateError. "UpdateOverLimit" maps to the username limit text.
        return when (reason) {
            "UpdateOverLimit" -> {
                AppInfoHelper.instance.application.getString(StringResources.setting_username_limit)
            }
            "CommunityAuditImageFailed" -> {
                AppInfoHelper.instance.application.getString(StringResources.inspiration_submitted_failed_image)
            }

            "AlreadySubmittedAudited" -> {
                AppInfoHelper.instance.application.getString(StringResources.login_under_review)
            }

            "CommunityAuditTextFailed" -> {
                AppInfoHelper.instance.application.getString(StringResources.inspiration_submitted_failed_text)
            }

            else -> {
                AppInfoHelper.instance.application.getString(StringResources.loading_error)
            }
        }
    }

    /**
     * 映射灵感相关错误，未匹配时返回原始消息。
     */
    fun mapInspirationError(reason: String?, message: String?): String? {
        // Returns a nullable String. Only "CommunityAuditTextFailed" and "Conflict" are
        // translated. Any other reason, null included, returns message unchanged, and that message
        // may itself be null.
        if (reason == "CommunityAuditTextFailed") {
            return AppInfoHelper.instance.application.getString(StringResources.inspiration_submitted_failed_text)
        } else if (reason == "Conflict") {
            return AppInfoHelper.instance.application.getString(StringResources.a_name_exist)
        }
        return message
    }

}
