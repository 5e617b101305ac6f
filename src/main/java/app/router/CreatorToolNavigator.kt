/*
 * Declares ways to open the creator tool, from a bare type up to a full Bundle, plus two subject
 * pages that hand their outcome back through a ValueCallback rather than a return value.
 */
package app.router

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import app.callback.ValueCallback
import com.brivetia.model.subject.PreviewSubjectsResult
import com.brivetia.model.subject.SubjectElement

/**
 * Opens the creator tool and the subject pages; [ToolRouterHelper] loads the implementation
 * through ServiceLoader.
 */
interface CreatorToolNavigator {
    fun openCreatorToolWithType(context: Context, type: Int?)

    fun openCreatorToolWithArgs(context: Context, type: Int?, task: Parcelable?, ext: Parcelable?)

    fun openCreatorToolWithBundle(context: Context, bundle: Bundle)

    fun openCreatorToolWithImage(context: Context, type: Int, imageUrl: String)

    /**
     * from and callback may be null; the callback itself receives a nullable element.
     */
    fun openSubjectStep1(context: Context, from: SubjectElement?, callback: ValueCallback<SubjectElement?>?)

    fun openPreviewSubjects(context: Context, subjectId: String?, subjectName: String?, url: String?, result: ValueCallback<PreviewSubjectsResult?>)
}
