/*
 * Drives a row of square picture slots, one per PicData item, where each slot shows a blurred
 * image or, if it has none, a prompt. A slot is filled either through the host's pick callback
 * when its empty card is tapped, or through a selection dialog listing sceneList or roleList by
 * the item's type, and the delete icon empties it. Every change goes through setImg, which writes
 * pic and id into the shared items, refreshes the row and tells mCreateEnableListener whether any
 * slot now holds an image.
 */
package com.brivetia.templatetool.view

import analytics.Analytics.Companion.trackEvent
import com.brivetia.utils.extension.loadImage
import bitmap.transform.BlurOverlayTransformer
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brivetia.log.VLog
import com.brivetia.model.TemplateDemo
import com.brivetia.templatetool.LayoutIds
import com.brivetia.templatetool.ViewIds
import com.brivetia.templatetool.dialog.SelectCharacterDialog
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.setSafeClickListener

class TopPicAdapter(
    val items: List<PicData>
) : RecyclerView.Adapter<TopPicAdapter.PicViewHolder>() {

    /**
     * Offered by the dialog for every type other than EnumPicType.SCENE; it is read at click time,
     * so a later reassignment affects the next tap.
     */
    var roleList: List<TemplateDemo> = listOf()

    var sceneList: List<TemplateDemo> = listOf()

    /**
     * Receives true when at least one item's pic is non-null; because this checks only for null,
     * an empty string counts as an image here.
     */
    var mCreateEnableListener: ((Boolean) -> Unit)? = null

    /**
     * Receives the adapter position of an empty card the user tapped.
     */
    var mPickPhotoClickListener: ((Int) -> Unit)? = null

    class PicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPic: ImageView = itemView.findViewById(ViewIds.iv_pic)
        val ivPicContainer: CardView = itemView.findViewById(ViewIds.card_pic_container)
        val ivDelete: ImageView = itemView.findViewById(ViewIds.iv_delete)
        val tvScene: TextView = itemView.findViewById(ViewIds.tv_scene)
        val cardContainer: View = itemView.findViewById(ViewIds.card_container)
        val btnNormal: TextView = itemView.findViewById(ViewIds.btn_normal)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            LayoutIds.item_trial_select,
            parent,
            false
        )
        return PicViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context

        // 获取各个组件
        val ivPic = holder.ivPic
        val ivPicContainer = holder.ivPicContainer
        val ivDelete = holder.ivDelete
        val tvScene = holder.tvScene
        val cardContainer = holder.cardContainer
        val btnNormal = holder.btnNormal

        // 计算卡片大小 (3个卡片占满屏幕宽度)
        val screenWidth = context.resources.displayMetrics.widthPixels
        val totalMargins = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            48f,
            AppInfoHelper.application.resources.displayMetrics
        ).toInt()
        // Three cards share the width left after 48dp of margin: a 1080px screen at density 3
        // loses 144px, giving (1080 - 144) / 3 = 312px per square card.
        val cardSize = (screenWidth - totalMargins) / 3

        // 设置卡片容器大小 (正方形)
        cardContainer.layoutParams = cardContainer.layoutParams?.apply {
            width = cardSize
            height = cardSize
        }

        // 处理图片显示
        val pic = item.pic
        // isNullOrEmpty treats an empty path like null, so it shows the prompt state.
        if (!pic.isNullOrEmpty()) {
            // 有图片，显示图片容器
            ivPicContainer.visibility = View.VISIBLE

            // The 8dp blur argument is truncated to whole pixels before being passed as a float.
            ivPic.loadImage(item.pic) {
                transform(
                    BlurOverlayTransformer(
                        ivPic.context,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            8f,
                            AppInfoHelper.application.resources.displayMetrics
                        ).toInt().toFloat(),
                        25,
                        8
                    )
                )
            }

        } else {
            // 没有图片，显示默认状态
            ivPicContainer.visibility = View.GONE
            // The prompt text comes from the item's type.
            tvScene.setText(item.type.textRes)
        }

        // 卡片点击事件：没有图片时选择图片
        cardContainer.setSafeClickListener {
            // Checked when clicked rather than when bound, so a card that has gained an image
            // since binding no longer opens the picker.
            if (item.pic.isNullOrEmpty()) {
                mPickPhotoClickListener?.invoke(position)
            }
        }

        // 删除按钮点击事件
        ivDelete.setSafeClickListener {
            // Clearing both pic and id returns the slot to its prompt state and makes the enable
            // listener re-evaluate.
            setImg(position, null, null)
            notifyItemChanged(position)
        }


        btnNormal.setText(item.type.btnRes)

        btnNormal.setSafeClickListener {
            // SCENE items choose from sceneList; all other types choose from roleList.
            val tempList = when(item.type) {
                EnumPicType.SCENE -> {
                    sceneList
                }
                else -> {
                    roleList
                }
            }
            // 使用按钮的 context
            val currentContext = btnNormal.context
            SelectCharacterDialog.show(
                currentContext,
                item.type.btnRes,
                tempList.toMutableList()
            ) {
                // 选中后的回调
                VLog.v("TemplateStepMultiView_TAG", "Selecteed $it")
                // The chosen entry's first image and its id fill the slot; first() throws
                // NoSuchElementException if that entry has no images.
                setImg(position, it.images.first(), it.id)
                trackEvent("upload_image") {
                    put("click_page", "templates_tool_ref/anyoneanywhere")
                    put("is_success", "true")
                    put("fail_reason", "")
                    put("upload_time", System.currentTimeMillis().toString())
                    put("image_resolution", "0x0")
                    put("pic_type", "")
                }

                notifyItemChanged(position)
            }
        }
    }

    override fun getItemCount() = items.size


    fun hasImg(index: Int): Boolean {
        // getOrNull turns an out-of-range index into null, so the result is false instead of an
        // exception.
        return !items.getOrNull(index)?.pic.isNullOrEmpty()
    }

    fun setImg(index: Int, img: String?, id: String?) {
        // An invalid index is only logged, so neither the items nor the listener change.
        if (index >= items.size || index < 0) {
            VLog.e("TemplateStepMultiView_TAG", "Unexpected idx ${index}, $img")
            return
        }
        items[index].pic = img
        items[index].id = id
        notifyItemChanged(index)
        // Scans all items: after the only filled slot is cleared, for example, the listener
        // receives false.
        mCreateEnableListener?.invoke(items.any { item -> item.pic != null })
    }


}
