/*
 * Collects feedback about one object named in the fragment arguments and sends it through
 * ExploreViewModel.createFeedback. Tag buttons are built from string arrays, and toggling one
 * records its text in a selection list and adds or removes that word in the edit text. A submit
 * click sends the whole edit text, with a type chosen from the selected exception tags. The
 * success callback shows a toast, tracks an analytics event built from the event_data argument
 * plus the text, and navigates back. submitFeedback reads the lateinit objType and objId, which
 * only initView assigns, so initView must have run before a submit click.
 */
package com.brivetia.videoplayer

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import analytics.Analytics
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.mvvm.BaseMVVMFragment
import com.brivetia.base.ui.view.ColourFullButton
import com.brivetia.navigation.NavigationUtils
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.extension.setClickListener
import com.brivetia.base.ui.databinding.FragmentFeedbackBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import org.json.JSONObject
import com.brivetia.R

@SensorsDataIgnoreTrackAppViewScreen
class FeedbackFragment :
    BaseMVVMFragment<FragmentFeedbackBinding, ExploreViewModel>() {
    /**
     * Cleared and refilled together with tagContainer, so it holds exactly the buttons currently
     * shown there.
     */
    private val tagButtons = ArrayList<ColourFullButton>()
    private val exceptionTagButtons = ArrayList<ColourFullButton>()
    /**
     * Holds tag texts, not buttons. Its membership decides which way a toggle goes, so two
     * identical strings in the array would share one entry.
     */
    private val selectedTags = ArrayList<String>()
    /**
     * Any entry here makes submitFeedback send type "bug" instead of "suggestion".
     */
    private val selectedExceptionTags = ArrayList<String>()
    override fun initView() {
        val feedBackTags = requireContext().resources.getStringArray(R.array.feed_back_contravene)
        addTagsToContainer(feedBackTags)

        objType = arguments?.getString(KEY_OBJ_TYPE) ?: "unspecified"
        objId = arguments?.getString(KEY_OBJ_ID) ?: ""
        // On a non-null bundle, getInt returns 0 for a missing key, so the fallback 1 applies only
        // when arguments is null. Either way the exception tags stay hidden unless the value is
        // exactly 2.
        val feedbackTagType = arguments?.getInt(KEY_FB_TYPE) ?: 1
        // Tag type 2 additionally offers the exception tags
        if (feedbackTagType == 2) {
            mBinding.exceptionTitle.visibility = View.VISIBLE
            mBinding.exceptionTagContainer.visibility = View.VISIBLE
            val exceptionTags = requireContext().resources.getStringArray(R.array.feed_back_unexpected)
            addExceptionTagsToContainer(exceptionTags)
        } else {
            mBinding.exceptionTitle.visibility = View.GONE
            mBinding.exceptionTagContainer.visibility = View.GONE
        }
    }

    override fun initListener() {
        mBinding.ivSettingBack.setClickListener {
            NavigationUtils.getNavigator(this)?.navigateBack(null)
        }
        mBinding.submit.setClickListener {
            val content = mBinding.editText.text.toString()
            submitFeedback(content)
        }
        mBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun initObserver() {
        super.initObserver()

        mViewModel.feedbackLiveData.observe(viewLifecycleOwner, {
        }, {
            Toast.makeText(requireContext(), R.string.feed_back_success, Toast.LENGTH_SHORT).show()

            // Read again when the response arrives, so the event carries whatever the field holds
            // then, not necessarily the submitted text.
            val content = mBinding.editText.text.toString()
            val eventDate = arguments?.getString(KEY_EVENT_DATA)
            // The event properties are the event_data argument parsed as a JSON object. put
            // returns that same object, so it is the lambda's result with "content" added.
            Analytics.trackEvent("interaction") {
                JSONObject(eventDate).put("content", content)
            }
            NavigationUtils.getNavigator(this)?.navigateBack(null)
        }, {
            // Only a toast, with no navigation, so the user stays on the screen with the text
            // intact and can submit again.
            Toast.makeText(requireContext(), R.string.feed_back_fail, Toast.LENGTH_SHORT).show()
        })

    }

    override fun isImmersiveStatusBar(): Boolean = true

    companion object {
        private const val TAG = "FeedbackFragment"
        private const val KEY_OBJ_TYPE = "obj_type"
        private const val KEY_OBJ_ID = "obj_id"
        private const val KEY_FB_TYPE = "tag_type"
        private const val KEY_EVENT_DATA = "event_data"

    }

    private fun addTagsToContainer(tags: Array<String>) {
        mBinding.tagContainer.removeAllViews()
        tagButtons.clear()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes pixels, so each tag gets 16 px on every side regardless of screen
        // density.
        layoutParams.setMargins(16, 16, 16, 16)

        for (tag in tags) {
            val tagButton = ColourFullButton(requireContext())
            tagButton.text = tag
            // All buttons share this one LayoutParams instance, so changing it later would affect
            // every tag.
            tagButton.layoutParams = layoutParams
            tagButton.setClickListener {
                toggleTagSelection(tagButton, tag)
            }
            mBinding.tagContainer.addView(tagButton)
            tagButtons.add(tagButton)
        }
    }

    private fun addExceptionTagsToContainer(tags: Array<String>) {
        mBinding.exceptionTagContainer.removeAllViews()
        exceptionTagButtons.clear()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(16, 16, 16, 16)
        for (tag in tags) {
            val tagButton = ColourFullButton(requireContext())
            tagButton.text = tag
            tagButton.layoutParams = layoutParams
            tagButton.setClickListener {
                toggleExceptionTagSelection(tagButton, tag)
            }
            mBinding.exceptionTagContainer.addView(tagButton)
            exceptionTagButtons.add(tagButton)
        }
    }

    /**
     * The list, not the button's isSelected, is the source of truth, and the button state is set
     * to match it on each toggle.
     */
    private fun toggleTagSelection(tagButton: ColourFullButton, tag: String) {
        if (selectedTags.contains(tag)) {
            tagButton.isSelected = false
            selectedTags.remove(tag)
            removeTagFromEditText(tag)
        } else {
            tagButton.isSelected = true
            selectedTags.add(tag)
            addTagToEditText(tag)
        }
    }

    private fun toggleExceptionTagSelection(tagButton: ColourFullButton, tag: String) {
        if (selectedExceptionTags.contains(tag)) {
            tagButton.isSelected = false
            selectedExceptionTags.remove(tag)
            removeTagFromEditText(tag)
        } else {
            tagButton.isSelected = true
            selectedExceptionTags.add(tag)
            addTagToEditText(tag)
        }
    }

    private fun addTagToEditText(tag: String) {
        val currentText = mBinding.editText.text.toString()
        // Tags are joined by single spaces. For example, text "Spam" plus tag "Ads" gives "Spam
        // Ads", and the cursor moves to the end.
        val newText = if (currentText.isEmpty()) tag else "$currentText $tag"
        mBinding.editText.setText(newText)
        mBinding.editText.setSelection(newText.length)
    }

    private fun removeTagFromEditText(tag: String) {
        val currentText = mBinding.editText.text.toString()
        // Assumes the tag sits between single spaces as addTagToEditText placed it. If the user
        // edited the word away, the else branch leaves the text unchanged.
        val newText = when {
            currentText == tag -> {
                ""
            }

            currentText.startsWith("$tag ") -> {
                currentText.substring(tag.length + 1)
            }

            currentText.endsWith(" $tag") -> {
                // For example, "Spam Ads" (length 8) minus "Ads" gives substring(0, 4), which is
                // "Spam".
                currentText.substring(0, currentText.length - tag.length - 1)
            }

            currentText.contains(" $tag ") -> {
                // For example, "Spam Ads Fake" becomes "Spam Fake". replace removes every middle
                // occurrence, not just one.
                currentText.replace(" $tag ", " ")
            }

            else -> {
                currentText
            }

        }
        mBinding.editText.setText(newText)
        mBinding.editText.setSelection(newText.length)
    }

    private fun submitFeedback(content: String) {
        // Produces a UTC timestamp to the second with a literal Z. Locale.US keeps the digits
        // ASCII whatever the device locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val timestamp = sdf.format(Date())
        // A new UUID is made per call, so two submit clicks send two distinct request ids.
        val requestUUID = UUID.randomUUID().toString()
        // The content sent is the full edit text, tag words included, not the tag lists
        // themselves.
        mViewModel.createFeedback(
            recaptchaToken = "",
            requestId = requestUUID,
            objType = objType,
            objId = objId,
            type = if (selectedExceptionTags.isNotEmpty()) "bug" else "suggestion",
            content = content,
            createdAt = timestamp,
        )
    }

    private lateinit var objType: String
    private lateinit var objId: String
}
