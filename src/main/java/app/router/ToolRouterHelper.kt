/*
 * Opens creator tool screens through a CreatorToolNavigator implementation found at runtime via
 * ServiceLoader, which is looked up on the first use of toolRouter and throws
 * IllegalStateException when no provider is registered. Most methods forward their arguments
 * unchanged; openSubjectEditor builds its own argument bundle, and openToolForResult adapts a
 * generic callback to the navigator's typed one.
 */
package app.router

import android.content.Context
import android.os.Parcelable
import androidx.core.os.bundleOf
import app.callback.ValueCallback
import com.brivetia.model.subject.PreviewSubjectsResult
import com.brivetia.model.ModelVersion
import com.brivetia.model.TaskType
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.subject.SubjectElementWrapper
import java.util.ServiceLoader

object ToolRouterHelper {

    val toolRouter: CreatorToolNavigator by lazy { loadToolRouter() }

    private fun loadToolRouter(): CreatorToolNavigator {
        return ServiceLoader.load(CreatorToolNavigator::class.java).firstOrNull()
            ?: throw IllegalStateException("未找到路由实现: CreatorToolRouter")
    }

    fun openToolWithId(context: Context, toolId: Int?) {
        toolRouter.openCreatorToolWithType(context, toolId)
    }

    fun openSubjectElement(context: Context, subjectElement: SubjectElement?, callback: ValueCallback<SubjectElement?>?) {
        toolRouter.openSubjectStep1(context, subjectElement, callback)
    }

    fun openToolWithParcels(context: Context, toolId: Int?, firstParcelable: Parcelable?, secondParcelable: Parcelable?) {
        toolRouter.openCreatorToolWithArgs(context, toolId, firstParcelable, secondParcelable)
    }

    fun openImageTool(context: Context, toolId: Int, imageUrl: String) {
        toolRouter.openCreatorToolWithImage(context, toolId, imageUrl)
    }

    fun openSubjectEditor(context: Context,subjectParcelable: SubjectElementWrapper?) {
        val taskType = TaskType.CHARACTER2VIDEO
        // The task type is fixed to CHARACTER2VIDEO and the model version is the latest one for
        // that type; subject_data is null when no wrapper is passed.
        val bundle = bundleOf(
            "subject_data" to subjectParcelable?.element,
            "create_tool_model_version" to ModelVersion.getLatestVersion(taskType),
            "create_tool_task_type" to taskType,
        )
        toolRouter.openCreatorToolWithBundle(context, bundle)
    }

    fun <T> openToolForResult(context: Context, to: String?, initialDimension: String?, title: String?, result: ValueCallback<T>) {
        // The cast is unchecked, so T must match PreviewSubjectsResult?; any other T still
        // compiles but fails only where the delivered value is used as T.
        @Suppress("UNCHECKED_CAST")
        toolRouter.openPreviewSubjects(context, to, initialDimension, title, result as ValueCallback<PreviewSubjectsResult?>)
    }

}
