/*
 * Implements the router's CreatorToolNavigator by turning each request into an Activity launch.
 * Creator-tool requests pack their arguments into a Bundle under "CreateToolArgs_" keys and hand
 * it to CreatorToolActivity.start. Subject requests pass a result callback on to the target
 * Activity's launch method.
 */
package com.brivetia.creatortool

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import app.callback.ValueCallback
import com.brivetia.creatortool.subjects.CreateSubjectsStep1Activity
import com.brivetia.creatortool.subjects.PreviewSubjectsActivity
import com.brivetia.model.subject.PreviewSubjectsResult
import com.brivetia.model.subject.SubjectElement
import app.router.CreatorToolNavigator

class CreatorToolNavigatorImpl : CreatorToolNavigator {
    override fun openCreatorToolWithType(context: Context, type: Int?) {
        // When type is null no Bundle is built, so start receives null instead of a Bundle holding
        // a null type.
        CreatorToolActivity.start(context, type?.run {
            bundleOf("CreateToolArgs_type" to type)
        })
    }

    override fun openCreatorToolWithArgs(
        context: Context,
        type: Int?,
        task: Parcelable?,
        ext: Parcelable?
    ) {
        // Every key is written here, even when its value is null, unlike openCreatorToolWithType.
        CreatorToolActivity.start(context, bundleOf("CreateToolArgs_type" to type,
                "CreateToolArgs_task" to task,
                "CreateToolArgs_ext" to ext))
    }

    override fun openCreatorToolWithBundle(context: Context, bundle: Bundle) {
        // The bundle goes through untouched, so its keys are whatever the caller put in.
        CreatorToolActivity.start(context, bundle)
    }

    /**
     * Both keys are always set, since type and imageUrl are non-null.
     */
    override fun openCreatorToolWithImage(context: Context, type: Int, imageUrl: String) {
        CreatorToolActivity.start(context, bundleOf("CreateToolArgs_image_apply" to imageUrl,
                "CreateToolArgs_type" to type))
    }

    override fun openSubjectStep1(context: Context, from: SubjectElement?, callback: ValueCallback<SubjectElement?>?) {
        // A null callback means the chosen SubjectElement is dropped when the screen returns.
        CreateSubjectsStep1Activity.launch(context, from) { callback?.invoke(it) }
    }

    override fun openPreviewSubjects(
        context: Context,
        subjectId: String?,
        subjectName: String?,
        url: String?,
        result: ValueCallback<PreviewSubjectsResult?>
    ) {
        // The three strings are the caller's from, version and id, in that order.
        PreviewSubjectsActivity.launch(context, subjectId, subjectName, url) { result(it) }
    }
}
