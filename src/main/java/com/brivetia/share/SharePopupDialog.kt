/*
 * Shows a bottom sheet of share options topped by either a banner header or a plain title. show
 * builds the dialog and hands it to XPopup. onCreate attaches the list adapter and wires up the
 * close and item clicks. Tapping an item runs its operator, closes the sheet, then asks onFinish
 * whether the click was handled.
 */
package com.brivetia.share

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.view.isVisible
import app.click.setDebouncedOnItemClick
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.model.share.BannerInfo
import com.brivetia.model.share.ShareChannel
import com.brivetia.share.databinding.DialogShareBinding
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setDelayedClickListener
import com.lxj.xpopup.XPopup
import com.brivetia.R
import app.share.ShareTypeBean
import app.event.tracking.CreationEvents

@SuppressLint("ViewConstructor")
class SharePopupDialog private constructor(
    context: Context,
    val data: List<ShareTypeBean?>,
    val banner: BannerInfo?,
    val onFinish: (channel: ShareChannel) -> Boolean
) : BottomPopupView(context) {

    /**
     * Lazy, so the binding is made on first use, which happens in onCreate after super.onCreate()
     * has run.
     */
    private val mBinding by lazy { DialogShareBinding.bind(popupImplView) }
    private val shareListAdapter by lazy { ShareListAdapter(data) }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_share
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.rvShareList.adapter = shareListAdapter
        // A null or invalid banner shows the plain title. Once the check passes, banner is
        // smart-cast to non-null for the lines below.
        if (banner?.isValid() == true) {
            mBinding.titleNormal.isVisible = false
            mBinding.titleBanner.root.isVisible = true
            mBinding.titleBanner.bannerText.text = banner.text
            mBinding.titleBanner.bannerIcon.loadImage(banner.icon)
        } else {
            mBinding.titleNormal.isVisible = true
            mBinding.titleBanner.root.isVisible = false
        }

        mBinding.ivClose.setDelayedClickListener {
            dismiss()
        }

        shareListAdapter.setDebouncedOnItemClick { _, _, position ->
            val item = shareListAdapter.getItem(position) ?: return@setDebouncedOnItemClick
            // The operator runs before the dismiss and before onFinish is consulted.
            item.operator.execute()
            dismiss()
            // The channel click is tracked only when the callback did not handle it
            if (!onFinish(item.shareChannel)) {
                CreationEvents.trackShareChannelClick(item.shareChannel.getChannelName(), null)
            }
        }
    }

    companion object {
        fun show(
            context: Context,
            data: List<ShareTypeBean?>,
            info: BannerInfo?,
            onFinish: (channel: ShareChannel) -> Boolean
        ) {
            // Inside run, this is the new dialog, which XPopup shows over a shadowed background.
            SharePopupDialog(context, data, info, onFinish).run {
                XPopup.Builder(context).hasShadowBg(true).asCustom(this).show()
            }
        }
    }
}
