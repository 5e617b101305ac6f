/*
 * Builds a styled consent message from five string resources and shows it through PrivacyPrompt in
 * onCreate, before any view exists. The second and fourth strings each get a gradient span and a
 * clickable link span over the same range. Tapping a link opens ExternalLinkWebViewActivity with
 * the value the span passes back. If the prompt reports success and the fragment is still
 * attached, the host's gotoWeb runs and AppInitializer's late modules start.
 */
package com.brivetia

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.brivetia.core.view.ClickURLSpan
import com.brivetia.base.ui.view.GradientSpan
import com.brivetia.resource.activity.ExternalLinkWebViewActivity

import com.brivetia.R.color.brand_blue
import com.brivetia.R.color.gradient_end
import com.brivetia.R.color.gradient_start

import privacy.PrivacyPrompt

import com.brivetia.utils.AppInitializer

import com.brivetia.R.string.privacy_content1
import com.brivetia.R.string.privacy_content2
import com.brivetia.R.string.privacy_content3
import com.brivetia.R.string.privacy_content4
import com.brivetia.R.string.privacy_content5

class LauncherFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = SpannableStringBuilder()
        builder.append(ContextCompat.getString(requireContext(), privacy_content1))
        val urlSpan1 = ClickURLSpan(
            "https://www.studio.example/terms",
            ContextCompat.getColor(requireContext(), brand_blue)
        ) {
            // The click can arrive after the fragment is detached, and startActivity would then
            // throw because there is no host.
            if (isAdded) {
                val intent = Intent(activity, ExternalLinkWebViewActivity::class.java)
                intent.putExtra("endpoint", it)
                startActivity(intent)
            }
        }
        // Offset where content2 begins. If content1 has 12 characters and content2 has 6, both
        // spans below cover 12..18.
        val start1 = builder.length
        val gradientSpan1 = GradientSpan(
            intArrayOf(
                ContextCompat.getColor(requireContext(), gradient_start),
                ContextCompat.getColor(requireContext(), gradient_end)
            )
        )
        start1.also {
            builder.append(ContextCompat.getString(requireContext(), privacy_content2))
            // INCLUSIVE_EXCLUSIVE keeps text inserted at the start inside the span but leaves text
            // appended at the end outside it, so content3 stays unstyled.
            builder.setSpan(gradientSpan1, it, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Same range as the gradient, so the linked words are both colored and clickable.
        builder.setSpan(urlSpan1, start1, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(ContextCompat.getString(requireContext(), privacy_content3))
        val urlSpan2 = ClickURLSpan(
            "https://www.studio.example/privacy",
            ContextCompat.getColor(requireContext(), brand_blue)
        ) {
            if (isAdded) {
                val intent = Intent(activity, ExternalLinkWebViewActivity::class.java)
                intent.putExtra("endpoint", it)
                startActivity(intent)
            }
        }
        val start2 = builder.length
        val gradientSpan2 = GradientSpan(
            intArrayOf(
                ContextCompat.getColor(requireContext(), gradient_start),
                ContextCompat.getColor(requireContext(), gradient_end)
            )
        )
        start2.also {
            builder.append(ContextCompat.getString(requireContext(), privacy_content4))
            builder.setSpan(gradientSpan2, it, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        builder.setSpan(urlSpan2, start2, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(ContextCompat.getString(requireContext(), privacy_content5))
        val spannedText = SpannedString(builder)
        // The callback can fire late, so isAdded is checked first; the cast throws if the host is
        // not MainActivity.
        PrivacyPrompt.show(requireActivity(), spannedText, 1) { success ->
            if (success && isAdded) {
                (requireActivity() as MainActivity).gotoWeb()
                AppInitializer.initLateModules()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached here because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_launcher, container, false)
    }
}
