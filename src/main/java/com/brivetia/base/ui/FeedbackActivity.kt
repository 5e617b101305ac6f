/*
 * Collects feedback on an object named by intent extras. Tag buttons built from string arrays
 * insert or remove their text in the input field, and a second exception tag group appears only
 * when the feedback type extra is 2. Each toggle keeps the selected-tag list, the button's
 * selected state and the input text in step, and every text change decides whether submit is
 * enabled. Submitting sends the text to ExploreViewModel with a UTC timestamp and a fresh request
 * id. The observer from initObserver then reports the outcome, logs an analytics event and closes
 * the screen on success; callers open it through launch, which packs the extras.
 */
package com.brivetia.base.ui

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import app.resources.Array as ArrayResources
import app.resources.DrawableResources
import app.resources.StringResources
import com.brivetia.base.ui.BaseUiResources
import com.brivetia.base.ui.databinding.FragmentFeedbackBinding
import com.brivetia.base.ui.view.ColourFullButton
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.extension.setDelayedClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import org.json.JSONObject

class FeedbackActivity : BaseFrameActivity<FragmentFeedbackBinding>() {

    /**
     * 反馈多选按钮列表
     */
    private val tagButtons = mutableListOf<ColourFullButton>()

    /**
     * 异常反馈多选按钮列表
     */
    private val exceptionTagButtons = mutableListOf<ColourFullButton>()

    /**
     * 选择的反馈标签列表
     */
    private val selectedTags = mutableListOf<String>()

    /**
     *异常反馈标签列表
     */
    private val selectedExceptionTags = mutableListOf<String>()

    private val mViewModel: ExploreViewModel by viewModels()

    /**
     * Extras are read once, on first access, from the launching intent; a missing obj_type falls
     * back to "unspecified" and the other string extras to an empty string.
     */
    private val objType by lazy { intent?.getStringExtra(KEY_OBJ_TYPE) ?: "unspecified" }
    private val objId by lazy { intent?.getStringExtra(KEY_OBJ_ID) ?: "" }
    private val feedbackTitle by lazy { intent?.getStringExtra(KEY_FB_TITLE) ?: "" }
    /**
     * Nullable because intent is reached through a safe call; it is 1 when the extra is absent,
     * and only the value 2 reveals the exception tag group in initView.
     */
    private val feedbackType by lazy { intent?.getIntExtra(KEY_FB_TYPE, 1) }
    private val eventData by lazy { intent?.getStringExtra(KEY_EVENT_DATA) ?: "" }
    override fun isImmersiveStatusBar(): Boolean = true

    override fun initView() {
        // 添加反馈标签按钮
        val tags = mContext.resources.getStringArray(ArrayResources.feed_back_contravene)
        // Both tag builders clear their container and button list first, so calling them again
        // rebuilds the group instead of appending duplicate buttons.
        addTagsToContainer(tags)
        // 添加异常反馈标签按钮
        if (feedbackType != null && feedbackType == 2) {
            mBinding.exceptionTitle.visibility = View.VISIBLE
            mBinding.exceptionTagContainer.visibility = View.VISIBLE
            val exceptionTags = mContext.resources.getStringArray(ArrayResources.feed_back_unexpected)
            addExceptionTagsToContainer(exceptionTags)
        } else {
            mBinding.exceptionTitle.visibility = View.GONE
            mBinding.exceptionTagContainer.visibility = View.GONE
        }

        // The title from the layout stays unless the caller passed a non-empty one.
        if(!TextUtils.isEmpty(feedbackTitle)){
            mBinding.tvFeedbackTitle.setText(feedbackTitle)
        }
    }

    override fun initListener() {
        // 返回按钮点击事件
        mBinding.ivSettingBack.setDelayedClickListener { finish() }
        mBinding.submit.setDelayedClickListener {
            val content = mBinding.editText.text.toString()
            submitFeedback(content)
        }
        // addTagToEditText and removeTagFromEditText both call setText, so tag toggles also pass
        // through this watcher. Selecting the first tag into an empty box enables submit, and
        // removing the last tag disables it again.
        mBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())) {
                    mBinding.submit.isEnabled = false
                    mBinding.submit.background = getDrawable(BaseUiResources.feed_back_bg)
                } else {
                    mBinding.submit.isEnabled = true
                    mBinding.submit.background = getDrawable(DrawableResources.btn_lineargradient)
                }
            }
        })
    }

    override fun initObserver() {
        super.initObserver()
        // On success the input is read again, not the text captured at submit time, so the logged
        // content is whatever the field holds when the response arrives.
        mViewModel.feedbackLiveData.observe(this, {}, onSuccess = {
            Toast.makeText(mContext, StringResources.feed_back_success, Toast.LENGTH_SHORT).show()
            val content = mBinding.editText.text.toString()
            Analytics.trackEvent("interaction") {
                // The event payload is the JSON string that launch serialized from its eventData
                // argument, with the feedback text added under "content".
                JSONObject(eventData).apply {
                    put("content", content)
                }
            }
            finish()
        }, onError = {
            Toast.makeText(mContext, StringResources.feed_back_fail, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * 添加异常反馈标签
     */
    private fun addExceptionTagsToContainer(tags: Array<String>) {
        mBinding.exceptionTagContainer.removeAllViews()
        exceptionTagButtons.clear()
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A single LayoutParams instance is shared by every button in this group. setMargins takes
        // pixels, so the spacing is 16 px on each side at any screen density.
        layoutParams.setMargins(16, 16, 16, 16)
        tags.forEach { tag ->
            val button = ColourFullButton(mContext).apply {
                this.text = tag
                this.layoutParams = layoutParams
                // The lambda captures this button and its tag, so each click toggles only its own
                // entry.
                setDelayedClickListener { toggleExceptionTagSelection(this, tag) }
            }
            mBinding.exceptionTagContainer.addView(button)
            exceptionTagButtons.add(button)
        }
    }

    /**
     * 添加反馈标签
     */
    private fun addTagsToContainer(tags: Array<String>) {
        mBinding.tagContainer.removeAllViews()
        tagButtons.clear()
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(16, 16, 16, 16) // 按钮之间的间距
        tags.forEach { tag ->
            val button = ColourFullButton(mContext).apply {
                this.text = tag
                this.layoutParams = layoutParams
                setDelayedClickListener { toggleTagSelection(this, tag) }
            }
            mBinding.tagContainer.addView(button)
            tagButtons.add(button)
        }
    }

    /**
     * 切换标签选择状态
     */
    private fun toggleTagSelection(button: ColourFullButton, tag: String) {
        // Selection is tracked by the tag's text in selectedTags rather than by the button. Two
        // buttons with the same text would therefore share one state.
        if (selectedTags.contains(tag)) {
            button.isSelected = false
            selectedTags.remove(tag)
            removeTagFromEditText(tag)
        } else {
            button.isSelected = true
            selectedTags.add(tag)
            addTagToEditText(tag)
        }
    }

    /**
     * 切换异常反馈标签选择状态
     */
    private fun toggleExceptionTagSelection(button: ColourFullButton, tag: String) {
        if (selectedExceptionTags.contains(tag)) {
            button.isSelected = false
            selectedExceptionTags.remove(tag)
            removeTagFromEditText(tag)
        } else {
            button.isSelected = true
            selectedExceptionTags.add(tag)
            addTagToEditText(tag)
        }
    }

    /**
     * 将标签拼接到输入框中
     */
    private fun addTagToEditText(tag: String) {
        val currentText = mBinding.editText.text.toString()
        // For example, with "Spam" in the box, adding "Abuse" gives "Spam Abuse" and moves the
        // cursor to the end.
        val newText =
            if (currentText.isEmpty()) tag else currentText + " " + tag // 用空格分隔标签
        mBinding.editText.setText(newText)
        mBinding.editText.setSelection(newText.length) // 将光标移至文本末尾
    }

    /**
     * 从输入框中移除标签
     */
    private fun removeTagFromEditText(tag: String) {
        val currentText = mBinding.editText.text.toString()
        // The cases are tried in order. With tag "B": "B" becomes empty, "B C" becomes "C", "A B"
        // becomes "A", and "A B C" becomes "A C". If the user has edited the text so that none of
        // these patterns match, it is left unchanged while the button is still deselected.
        val newText = when {
            currentText == tag -> "" // 如果文本就是标签本身
            currentText.startsWith(tag + " ") -> currentText.substring(tag.length + 1) // 移除前导标签
            currentText.endsWith(" " + tag) -> currentText.substring(
                0,
                currentText.length - tag.length - 1
            ) // 移除结尾标签
            // replace removes every space-wrapped occurrence, not just the first one.
            currentText.contains(" $tag ") -> currentText.replace(" $tag ", " ") // 移除中间标签
            else -> currentText
        }
        mBinding.editText.setText(newText)
        mBinding.editText.setSelection(newText.length)
    }

    private fun submitFeedback(content: String) {
        // Formats the current UTC time with a literal 'Z', such as yyyy-MM-ddTHH:mm:ssZ. The
        // result is sent in the createdAt field.
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val timestamp = isoFormat.format(Date())
        val requestId = UUID.randomUUID().toString()
        // Any selected exception tag marks the whole submission as "bug", whatever ordinary tags
        // are also chosen.
        val type = if (selectedExceptionTags.isEmpty()) "suggestion" else "bug"
        // A new request id is generated on every press, so repeated presses send separate
        // requests. The result arrives through feedbackLiveData, which initObserver watches.
        mViewModel.createFeedback(
            recaptchaToken = "",
            requestId = requestId,
            objType = objType,
            objId = objId,
            type = type,
            content = content,
            createdAt = timestamp
        )
    }

    @Suppress("unused")
    companion object {
        private const val TAG = "FeedbackFragment"

        private const val KEY_OBJ_TYPE = "obj_type"
        private const val KEY_OBJ_ID = "obj_id"
        /**
         * The feedback type travels under "tag_type", matching the tagType parameter of launch.
         */
        private const val KEY_FB_TYPE = "tag_type"
        private const val KEY_FB_TITLE = "feedback_title"
        private const val KEY_EVENT_DATA = "event_data"

        fun launch(
            context: Context,
            objType: String,
            objId: String,
            tagType: Int,
            eventData: JSONObject,
            feedbackTitle: String? = null
        ) {
            // When feedbackTitle is null, the bundle holds a null string, so feedbackTitle in the
            // activity becomes empty and the layout's default title is kept.
            val args = bundleOf(
                KEY_OBJ_TYPE to objType,
                KEY_OBJ_ID to objId,
                KEY_FB_TYPE to tagType,
                KEY_FB_TITLE to feedbackTitle,
                KEY_EVENT_DATA to eventData.toString()
            )
            context.startActivity(
                Intent(context, FeedbackActivity::class.java).apply {
                    args?.let { putExtras(it) }
                }
            )
        }
    }
}
