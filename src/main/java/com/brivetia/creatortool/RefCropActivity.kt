package com.brivetia.creatortool

import com.brivetia.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.databinding.ActivityCreatorToolBinding

/**
 * Hosts [RefCropFragment] (crop of the picked references) for RefImageFragment and the creator
 * agent. The launching Intent's extras become the fragment's arguments; the cropped list goes
 * back to the caller under "result_list".
 */
class RefCropActivity : BaseFrameActivity<ActivityCreatorToolBinding>() {

    companion object {
        private fun intent(context: Context, list: ArrayList<PickBean>, position: Int, modelVersion: String?, isRemix: Boolean) =
            Intent(context, RefCropActivity::class.java).apply {
                putParcelableArrayListExtra("CropImageArgs_uris", list)
                putExtra("CropArgs_uris_position", position)
                putExtra("CropArgs_uris_model_version", modelVersion)
                putExtra("is_remix", isRemix)
            }

        fun startFromActivity(fragment: Fragment, list: ArrayList<PickBean>, position: Int, modelVersion: String?, requestCode: Int) {
            fragment.startActivityForResult(intent(fragment.requireContext(), list, position, modelVersion, false), requestCode)
        }

        fun start(activity: Activity, list: ArrayList<PickBean>, position: Int, modelVersion: String?, requestCode: Int, isRemix: Boolean = false) {
            activity.startActivityForResult(intent(activity, list, position, modelVersion, isRemix), requestCode)
        }
    }

    override fun initViewBinding(): ActivityCreatorToolBinding =
        ActivityCreatorToolBinding.inflate(layoutInflater)

    override fun initView() {
        val fragment: Fragment = RefCropFragment()
        intent.extras?.let { fragment.arguments = it }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    override fun initData() = Unit
    override fun initListener() = Unit
    override fun initObserver() = Unit

    /**
     * Ends the crop with [selected] as the result; [viduSuccKey] is the "status" extra that tells a
     * confirmed crop from a cancel.
     */
    fun finishWithPickImageResult(resultKey: String, selected: List<PickBean>, viduSuccKey: String) {
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra("result_key", resultKey)
                putExtra("status", viduSuccKey)
                putParcelableArrayListExtra("result_list", ArrayList(selected))
            },
        )
        finish()
    }
}
