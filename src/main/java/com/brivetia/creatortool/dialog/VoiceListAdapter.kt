/*
 * Binds voice entries into list rows, each showing a name, a language, an avatar, a play control
 * and a pair of select buttons. Each row's look is worked out on every bind by comparing the
 * item's voiceId with three ids that the owner sets on the adapter: loading, playing and selected.
 * Clicks go out through two nullable callbacks, carrying the bound item; the adapter never changes
 * the ids itself.
 */
package com.brivetia.creatortool.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.utils.extension.loadImage
import app.resources.DrawableResources
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.creatortool.databinding.ItemVoiceBinding
import com.brivetia.creatortool.vm.VoiceItem
import com.brivetia.utils.extension.setSafeClickListener

class VoiceListAdapter :
    BaseQuickAdapter<VoiceItem, VoiceListAdapter.VoiceViewHolder>() {

    var onPlayClick: ((VoiceItem) -> Unit)? = null
    var onSelectClick: ((VoiceItem) -> Unit)? = null
    /**
     * These ids are plain vars with no setter logic, so changing one does not redraw anything; the
     * owner must get the affected rows rebound afterwards.
     */
    var selectedVoiceId: String? = null
    var playingVoiceId: String? = null
    var loadingVoiceId: String? = null

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VoiceViewHolder {
        val binding = ItemVoiceBinding.inflate(LayoutInflater.from(context), parent, false)
        return VoiceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VoiceViewHolder, position: Int, item: VoiceItem?) {
        // BaseQuickAdapter passes a nullable item; a null item leaves the recycled row showing
        // whatever it had before.
        item ?: return
        
        with(holder.binding) {
            // 设置基本信息
            tvVoiceName.text = item.voiceName
            tvLanguage.text = item.voiceLanguage
            
            // 加载头像
            ivAvatar.loadImage(item.avatar)
            
            // 判断状态
            val isLoading = item.voiceId == loadingVoiceId
            // Loading is tested first in the when below, so if loadingVoiceId and playingVoiceId
            // both equal this id, the row shows the spinner, not the pause icon.
            val isPlaying = item.voiceId == playingVoiceId
            
            // 根据状态显示对应的UI
            when {
                isLoading -> {
                    // 加载中：显示loading动画，隐藏播放图标
                    ivPlay.isVisible = false
                    ivLoading.isVisible = true
                    
                    // 启动旋转动画
                    startLoadingAnimation(ivLoading)
                }
                isPlaying -> {
                    // 播放中：显示暂停图标
                    ivPlay.isVisible = true
                    ivLoading.isVisible = false
                    // Rows are recycled, so a row that spun for an earlier item must have its
                    // animation stopped here and in the else branch.
                    ivLoading.clearAnimation()
                    ivPlay.setImageResource(DrawableResources.player_ic_pause)
                }
                else -> {
                    // 默认：显示播放图标
                    ivPlay.isVisible = true
                    ivLoading.isVisible = false
                    ivLoading.clearAnimation()
                    ivPlay.setImageResource(DrawableResources.player_ic_play)
                }
            }
            
            // 播放按钮点击事件
            ivPlay.setSafeClickListener {
                onPlayClick?.invoke(item)
            }
            
            // 选择状态显示
            val isSelected = item.voiceId == selectedVoiceId
            // Exactly one of the two buttons is visible; both call the same onSelectClick, so
            // deciding between select and deselect is left to the callback.
            btnSelect.isVisible = !isSelected
            btnSelected.isVisible = isSelected
            
            // 选择按钮点击事件
            btnSelect.setSafeClickListener {
                onSelectClick?.invoke(item)
            }
            
            // 已选择状态点击事件
            btnSelected.setSafeClickListener {
                onSelectClick?.invoke(item)
            }
        }
    }

    /**
     * 启动加载动画
     */
    private fun startLoadingAnimation(imageView: ImageView) {
        // Drops any running animation, so each bind of a loading row restarts the spin from 0
        // degrees.
        imageView.clearAnimation()
        // The pivot is 0.5 of the view's own width and height, so it turns about its centre: one
        // full turn every 1000 ms at a constant speed, repeating until clearAnimation is called on
        // rebind.
        val rotateAnimation = RotateAnimation(
            0f, 360f, 
            Animation.RELATIVE_TO_SELF, 0.5f, 
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        imageView.startAnimation(rotateAnimation)
    }

    class VoiceViewHolder(val binding: ItemVoiceBinding) : RecyclerView.ViewHolder(binding.root)
}
