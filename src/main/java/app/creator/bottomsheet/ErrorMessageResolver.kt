/*
 * Maps server error code strings to localized user-facing messages, each read through the
 * application context that AppInfoHelper supplies. There are separate lookups for label, element
 * and audit errors. In each of them a null or unrecognized code falls back to the generic loading
 * error string.
 */
package app.creator.bottomsheet

import app.resources.StringResources
import com.brivetia.creatortool.StringIds
import com.brivetia.utils.AppInfoHelper

object ErrorMessageResolver {

    /**
     * Matching is exact and case-sensitive, so a null code or "labelexists" matches no branch and
     * yields the generic loading error.
     */
    fun getLabelMessage(errorCode: String?): String {
        return when (errorCode) {
            "LabelTotalLimitExceeded" -> AppInfoHelper.instance.getApplication().getString(StringIds.c_create_tag_toast_limit)
            "LabelExists" -> AppInfoHelper.instance.getApplication().getString(StringIds.c_create_tag_toast_exist)
            "LabelNotFound" -> AppInfoHelper.instance.getApplication().getString(StringIds.c_delete_tag_toast_not_found)
            else -> AppInfoHelper.instance.getApplication().getString(StringResources.loading_error)
        }
    }

    /**
     * Element codes reuse the label strings for the exists and not-found cases, while
     * AuditSubmitIllegal gets an element-specific text that differs from the one in
     * getAuditMessage.
     */
    fun getElementMessage(errorCode: String?): String {
        return when (errorCode) {
            "ElementTotalLimitExceeded" -> AppInfoHelper.instance.getApplication().getString(StringIds.c_create_references_toast_limit3)
            "ElementExists" -> AppInfoHelper.instance.getApplication().getString(StringIds.c_create_tag_toast_exist)
            "ElementNotFound" -> AppInfoHelper.instance.getApplication().getString(StringIds.c_delete_tag_toast_not_found)
            "AuditSubmitIllegal" -> AppInfoHelper.instance.getApplication().getString(StringIds.c_create_references_toast_illegal)
            "ElementOperateLimitExceeded" -> AppInfoHelper.instance.getApplication().getString(StringIds.c_create_references_toast_frequent)
            else -> AppInfoHelper.instance.getApplication().getString(StringResources.loading_error)
        }
    }

    /**
     * auditTime is passed as a format argument only for the policy warning and suspension
     * messages; the other branches ignore it.
     */
    fun getAuditMessage(errorCode: String?, auditTime: String): String {
        return when (errorCode) {
            "SourceCreationNotPosted" -> AppInfoHelper.instance.getApplication().getString(StringResources.loading_error)
            "AuditSubmitIllegal", "SensitiveContentDetected" -> AppInfoHelper.instance.getApplication().getString(StringIds.c_err_create_illegal)
            "AuditViolationWarning" -> AppInfoHelper.instance.getApplication().getString(StringIds.c_err_create_policy,auditTime)
            "AuditSubmitSuspended" -> AppInfoHelper.instance.getApplication().getString(StringIds.c_err_create_suspended,auditTime)
            "NonPeakTaskSubmitLimitExceeded" -> AppInfoHelper.instance.getApplication().getString(StringIds.c_error_off_peak_limit)
            else ->AppInfoHelper.instance.getApplication().getString(StringResources.loading_error)
        }
    }
}
