/*
 * Reports user actions on subject elements, the element selector and shared references as
 * analytics events. Each public track method picks an event name and passes Analytics.trackEvent a
 * block whose receiver is the event's JSONObject, which one put helper fills with fixed keys
 * before returning the same object. Several events share one name and differ only in a field such
 * as element_name, click_position or operation_type, so a reader of the data must use that field
 * to tell them apart. The object keeps no fields, so calls need no order.
 */
package app.event.tracking

import analytics.Analytics
import com.brivetia.analytics.tracks.RefPage
import com.brivetia.model.subject.ShareMetaStatus
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectElementWrapper
import org.json.JSONObject

object SubjectEventTracker {

    /**
     * The caller's id and name are written unchanged; with org.json, putting a null value removes
     * the key, so a null argument leaves that key out of the payload.
     */
    fun trackCreateElement(elementId: String?, elementName: String?) {
        Analytics.trackEvent("create_element") {
            putElementIdName(elementId, elementName, this)
        }
    }

    /**
     * element_show is also sent by trackElementShowConfirm; only element_name separates the two,
     * next_step here and confirm there.
     */
    fun trackElementShowNextStep() {
        Analytics.trackEvent("element_show") {
            putNextStepPage(this)
        }
    }

    fun trackCreateElementPageView() {
        Analytics.trackEvent("create_element_page_view") {
            putElementSelectorRefer(this)
        }
    }

    fun trackElementShowConfirm() {
        Analytics.trackEvent("element_show") {
            putConfirmElement(this)
        }
    }

    /**
     * The payload gets interaction_type viewdetail, the id under referece_id, and the page's
     * trackName() under reference_tool.
     */
    fun trackSharedReferenceInteraction(refereceId: String, page: RefPage) {
        Analytics.trackEvent("shared_reference_interacation") {
            putViewDetail(refereceId, page, this)
        }
    }

    /**
     * The three selector methods share element_selector_page_click and differ only in
     * click_position: tag, done or cancel.
     */
    fun trackElementSelectorPageTag() {
        Analytics.trackEvent("element_selector_page_click") {
            putTagClick(this)
        }
    }

    fun trackElementSelectorDone() {
        Analytics.trackEvent("element_selector_page_click") {
            putDoneClick(this)
        }
    }

    fun trackElementSelectorCancel() {
        Analytics.trackEvent("element_selector_page_click") {
            putCancelClick(this)
        }
    }

    /**
     * typeName may be null, and then type_name is absent from the payload.
     */
    fun trackSharedReferenceCardExposure(
        refereceId: String,
        fromPage: RefPage,
        typeName: String?
    ) {
        Analytics.trackEvent("sharedreference_card_exposure") {
            putReferenceCard(fromPage, refereceId, typeName, this)
        }
    }

    /**
     * element_click pairs with element_show: confirm here, next_step in trackElementClickNextStep.
     */
    fun trackElementClickConfirm() {
        Analytics.trackEvent("element_click") {
            putConfirmButtonElement(this)
        }
    }

    fun trackElementClickNextStep() {
        Analytics.trackEvent("element_click") {
            putNextStepElement(this)
        }
    }

    /**
     * The five details-click methods send one event name; each writes reference_id and from_page,
     * and element_name is collected, like, share, video or use.
     */
    fun trackSharedDetailsCollect(fromPage: String?, id: String) {
        Analytics.trackEvent("sharedreference_details_click") {
            putCollectedElement(id, fromPage, this)
        }
    }

    /**
     * A null wrapper, element or shareMeta gives a null status, which fails both checks and
     * returns before any event is sent.
     */
    fun trackSharedDetailsExposure(fromPage: String?, wrapper: SubjectElementWrapper?) {
        val element = wrapper?.element
        val shareStatus = element?.shareMeta?.status
        // Only approved or pending shared elements are reported.
        if (shareStatus != ShareMetaStatus.APPROVED && shareStatus != ShareMetaStatus.PENDING) {
            return
        }
        // Only APPROVED or PENDING reach here, so putShareStatus maps them to success or review.
        Analytics.trackEvent("sharedreference_details_exposure") {
            putShareStatus(fromPage, shareStatus, element, this)
        }
    }

    fun trackSharedDetailsLike(fromPage: String?, id: String) {
        Analytics.trackEvent("sharedreference_details_click") {
            putLikeElement(id, fromPage, this)
        }
    }

    fun trackSharedDetailsShare(fromPage: String?, id: String) {
        Analytics.trackEvent("sharedreference_details_click") {
            putShareElement(id, fromPage, this)
        }
    }

    fun trackSharedDetailsVideo(fromPage: String?, id: String) {
        Analytics.trackEvent("sharedreference_details_click") {
            putVideoReference(id, fromPage, this)
        }
    }

    fun trackSharedDetailsUse(fromPage: String?, id: String) {
        Analytics.trackEvent("sharedreference_details_click") {
            putUseElement(id, fromPage, this)
        }
    }

    fun trackElementDetailsEdit() {
        Analytics.trackEvent("element_details_click") {
            putEditOperation(this)
        }
    }

    fun trackElementDetailsDelete() {
        Analytics.trackEvent("element_details_click") {
            putDeleteOperation(this)
        }
    }

    /**
     * With only interactionType given, the payload holds interaction_type and interaction_position
     * element_detail; every id and content stays out.
     */
    fun trackInteraction(
        interactionType: String,
        interactionPosition: String = "element_detail",
        taskId: String? = null,
        creationId: String? = null,
        submitId: String? = null,
        elementId: String? = null,
        content: String? = null,
    ) {
        Analytics.trackEvent("interaction") {
            putInteraction(
                interactionType,
                interactionPosition,
                taskId,
                creationId,
                submitId,
                elementId,
                content,
                this
            )
        }
    }

    /**
     * Every put helper returns the object it was given, since org.json put returns its receiver;
     * the trackEvent blocks do not use the result.
     */
    fun putEditOperation(trackEvent: JSONObject): JSONObject {
        return trackEvent.put("operation_type", "edit")
    }

    /**
     * Unlike the other helpers, this checks each optional value for null before writing it, so
     * only supplied ids appear.
     */
    fun putInteraction(
        interactionType: String,
        interactionPosition: String,
        taskId: String?,
        creationId: String?,
        submitId: String?,
        elementId: String?,
        content: String?,
        trackEvent: JSONObject
    ): JSONObject {
        trackEvent.put("interaction_type", interactionType)
        trackEvent.put("interaction_position", interactionPosition)
        if (taskId != null) {
            trackEvent.put("task_id", taskId)
        }
        if (creationId != null) {
            trackEvent.put("creation_id", creationId)
        }
        if (submitId != null) {
            // The key is written submit_ID, not in the lower case of the other keys; a change
            // alters the field the event carries.
            trackEvent.put("submit_ID", submitId)
        }
        if (elementId != null) {
            trackEvent.put("element_id", elementId)
        }
        if (content != null) {
            trackEvent.put("content", content)
        }
        return trackEvent
    }

    /**
     * The id is written before element_name; the order does not change the resulting JSON object.
     */
    fun putVideoReference(referenceId: String?, fromPage: String?, trackEvent: JSONObject): JSONObject {
        trackEvent.put("reference_id", referenceId)
        trackEvent.put("from_page", fromPage)
        return trackEvent.put("element_name", "video")
    }

    fun putConfirmElement(trackEvent: JSONObject): JSONObject {
        return trackEvent.put("element_name", "confirm")
    }

    fun putDoneClick(trackEvent: JSONObject): JSONObject {
        return trackEvent.put("click_position", "done")
    }

    fun putNextStepElement(trackEvent: JSONObject): JSONObject {
        return trackEvent.put("element_name", "next_step")
    }

    /**
     * create_element_page_view carries only refer_element element_selector.
     */
    fun putElementSelectorRefer(trackEvent: JSONObject): JSONObject {
        return trackEvent.put("refer_element", "element_selector")
    }

    fun putCollectedElement(
        referenceId: String?,
        fromPage: String?,
        trackEvent: JSONObject
    ): JSONObject {
        trackEvent.put("reference_id", referenceId)
        trackEvent.put("from_page", fromPage)
        return trackEvent.put("element_name", "collected")
    }

    fun putShareElement(referenceId: String?, fromPage: String?, trackEvent: JSONObject): JSONObject {
        trackEvent.put("reference_id", referenceId)
        trackEvent.put("from_page", fromPage)
        return trackEvent.put("element_name", "share")
    }

    fun putConfirmButtonElement(trackEvent: JSONObject): JSONObject {
        return trackEvent.put("element_name", "confirm")
    }

    fun putLikeElement(referenceId: String?, fromPage: String?, trackEvent: JSONObject): JSONObject {
        trackEvent.put("reference_id", referenceId)
        trackEvent.put("from_page", fromPage)
        return trackEvent.put("element_name", "like")
    }

    fun putNextStepPage(trackEvent: JSONObject): JSONObject {
        return trackEvent.put("element_name", "next_step")
    }

    fun putUseElement(referenceId: String?, fromPage: String?, trackEvent: JSONObject): JSONObject {
        trackEvent.put("reference_id", referenceId)
        trackEvent.put("from_page", fromPage)
        return trackEvent.put("element_name", "use")
    }

    /**
     * from_page here comes from page.trackName(), whereas the details helpers take fromPage as a
     * plain string.
     */
    fun putReferenceCard(page: RefPage, referenceId: String?, typeName: String?, trackEvent: JSONObject): JSONObject {
        trackEvent.put("from_page", page.trackName())
        trackEvent.put("referece_id", referenceId)
        return trackEvent.put("type_name", typeName)
    }

    /**
     * The click_position values tag, done and cancel are the only field separating the three
     * selector events.
     */
    fun putTagClick(trackEvent: JSONObject): JSONObject {
        trackEvent.put("click_position", "tag")
        return trackEvent
    }

    fun putElementIdName(elementId: String?, elementName: String?, trackEvent: JSONObject): JSONObject {
        trackEvent.put("element_id", elementId)
        trackEvent.put("element_name", elementName)
        return trackEvent
    }

    /**
     * The key referece_id matches putReferenceCard, while the details helpers write reference_id.
     */
    fun putViewDetail(referenceId: String?, page: RefPage, trackEvent: JSONObject): JSONObject {
        trackEvent.put("interaction_type", "viewdetail")
        trackEvent.put("referece_id", referenceId)
        trackEvent.put("reference_tool", page.trackName())
        return trackEvent
    }

    fun putDeleteOperation(trackEvent: JSONObject): JSONObject {
        trackEvent.put("operation_type", "delete")
        return trackEvent
    }

    fun putCancelClick(trackEvent: JSONObject): JSONObject {
        trackEvent.put("click_position", "cancel")
        return trackEvent
    }

    /**
     * status arrives as already checked by trackSharedDetailsExposure; this helper writes whatever
     * it receives.
     */
    fun putShareStatus(
        fromPage: String?,
        status: ShareMetaStatus?,
        element: SubjectElement?,
        trackEvent: JSONObject
    ): JSONObject {
        trackEvent.put("from_page", fromPage)
        // APPROVED gives success; any other value, PENDING among them, gives review. For a PENDING
        // element the payload holds from_page, status review and reference_id.
        trackEvent.put("status", if (status == ShareMetaStatus.APPROVED) "success" else "review")
        // element?.id is null when element is null, and then reference_id is left out.
        trackEvent.put("reference_id", element?.id)
        return trackEvent
    }

}
