/*
 * Shows an upgrade dialog for an UpgradeInfo passed in through fragment arguments. onCreate reads
 * that info, builds an UpgradeVM through UpgradeVMFactory and dismisses the dialog when the view
 * model's state becomes CHECK_DONE. onCreateView then binds the same view model into the layout,
 * so vm must already be set. onStart sizes the window to 85% of the current window width and gives
 * it a transparent background. It also turns off cancelling and swallows the back key, leaving the
 * close icon or CHECK_DONE to dismiss it.
 */
package com.brivetia.upgrade

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.window.layout.WindowMetricsCalculator
import com.brivetia.log.VLog
import com.brivetia.model.UpgradeInfo
import com.brivetia.upgrade.databinding.FragmentUpgradeDialogBinding

class UpgradeDialogFragment : DialogFragment() {
    private var upgradeInfo: UpgradeInfo? = null
    private lateinit var vm: UpgradeVM
    private lateinit var binding: FragmentUpgradeDialogBinding


    companion object {

        @JvmStatic
        fun newInstance(info: UpgradeInfo): UpgradeDialogFragment {
            return createInstance(info)
        }

        /**
         * key
         */
        private const val ARG_UPGRADE_INFO = "upgrade_info"

        /**
         * tag
         */
        private const val TAG = "upgrade"

        /**
         * The info is stored in the arguments Bundle as a Parcelable, which the fragment framework
         * restores if the fragment is recreated.
         */
        fun createInstance(upgradeInfo: UpgradeInfo): UpgradeDialogFragment {
            val fragment = UpgradeDialogFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_UPGRADE_INFO, upgradeInfo)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取传递过来的数据
        arguments?.let {
            // API 33 and above use the typed getParcelable overload; older versions use the
            // deprecated untyped call with a cast.
            upgradeInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_UPGRADE_INFO, UpgradeInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(ARG_UPGRADE_INFO) as UpgradeInfo?
            }
            upgradeInfo?.let {
                info ->
                VLog.i(TAG, info.toString())
                vm = ViewModelProvider(this, UpgradeVMFactory(info))[UpgradeVM::class.java]
            }

        }

        // vm is assigned only when the arguments hold an UpgradeInfo, so the fragment must be
        // built through createInstance or newInstance; otherwise this access throws for the
        // uninitialized lateinit.
        vm.stateLiveData.observe(this) {
            VLog.d(TAG, "***$it")
            when (it) {
                UpgradeState.CHECK_DONE -> {
                    dismiss()
                }
                else -> {

                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            UpgradeLayoutIds.fragment_upgrade_dialog,
            container,
            false
        )
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.vm = vm
        // Lets a long description scroll inside its TextView.
        binding.tvDesc.movementMethod = ScrollingMovementMethod.getInstance()
        // Gives data binding a lifecycle so LiveData used in layout expressions updates the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        val windowMetrics =
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity())
        // For example, a 1080px-wide window gives a dialog width of 918px.
        val width = (windowMetrics.bounds.width() * 0.85).toInt()

        // 设置统一的宽度
        dialog?.window?.let {
            it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // 设置背景透明
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // 设置 Dialog 不可取消
        dialog?.setCancelable(false)
        // Consumes only the back key's ACTION_UP; ACTION_DOWN returns false, and with cancelable
        // off it does not close the dialog.
        dialog?.setOnKeyListener { _, keyCode, event ->
            // 如果按下了返回键，并且事件的动作是 ACTION_UP，则消费该事件
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                return@setOnKeyListener true
            }
            false
        }
    }
}
