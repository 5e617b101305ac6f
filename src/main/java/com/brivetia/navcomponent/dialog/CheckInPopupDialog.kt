/*
 * Shows a centred daily check-in popup built from a MissionCheckInBean: a four-column grid of day
 * rewards, a close action, a claim action and a link to the credits task page. createPopup wraps
 * the view in an XPopup builder that turns off back-press and outside-touch dismissal and destroys
 * the view when it is dismissed. onCreate fills the subtitle and grid, then wires three click
 * handlers. Each handler logs an analytics event with the streak length and today's credits. Only
 * the claim handler calls the network, through the activity's TaskViewModel. The optional callback
 * runs on every dismissal.
 */
package com.brivetia.navcomponent.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.tracking.CheckInPopupEvents
import com.brivetia.R
import app.resources.ColorResources
import com.lxj.xpopup.XPopup
import app.router.RnRouterHelper
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.base.ui.adapter.decoration.GridItemDecoration
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.model.CheckInReward
import com.brivetia.model.MissionCheckInBean
import com.brivetia.model.MissionType
import com.brivetia.navcomponent.databinding.DialogCheckInBinding
import com.brivetia.navcomponent.databinding.ItemCheckInDayBinding
import com.brivetia.network.viewmodel.TaskViewModel
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.setDelayedClickListener

/**
 * The constructor is private, so instances come only from createPopup with its popup settings
 * applied.
 */
@SuppressLint("ViewConstructor")
class CheckInPopupDialog private constructor(
    context: Context,
    val missionCheckInBean: MissionCheckInBean,
    val onDismissCallback: (() -> Unit)? = null,
) : CenterPopupView(context) {

    companion object {
        fun createPopup(
            context: Context,
            missionCheckInBean: MissionCheckInBean,
            onDismissCallback: (() -> Unit)?,
        ): BasePopupView {
            // The returned BasePopupView is configured but not yet shown; the caller must show it.
            val unhandledEventView =
                CheckInPopupDialog(context, missionCheckInBean, onDismissCallback)
            return XPopup.Builder(context)
                .hasShadowBg(true)
                .destroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(unhandledEventView)
        }
    }

    /**
     * Lazy because popupImplView exists only after the popup inflates the layout from
     * getImplLayoutId, so the binding must not be touched before onCreate.
     */
    private val mBinding: DialogCheckInBinding by lazy {
        DialogCheckInBinding.bind(popupImplView)
    }
    /**
     * The cast runs when the popup is constructed, so a context that is not a FragmentActivity
     * fails there. The view model itself is resolved on first use and is the activity's instance.
     */
    private val mTaskViewModel: TaskViewModel by (context as FragmentActivity).viewModels()
    
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_check_in
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.tvSubtitle.text = AppInfoHelper.application.getString(
            R.string.check_in_subtitle_default,
            missionCheckInBean.popup.continuousDays()
        )
        // The last day (index totalDays() - 1) spans two columns and every other day spans one.
        // With 7 days, days 1–4 fill row one; days 5 and 6 take one column each and day 7 takes
        // two, completing row two.
        mBinding.rvCheckInList.layoutManager = GridLayoutManager(context, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == missionCheckInBean.popup.totalDays() - 1) {
                        2
                    } else {
                        1
                    }
                }
            }
        }
        // The streak count becomes the adapter's currentDay, and the adapter uses it with
        // canClaimToday to pick the cell labelled as today.
        mBinding.rvCheckInList.adapter = CheckInAdapter(
            missionCheckInBean.popup.rewards,
            missionCheckInBean.popup.continuousDays(),
            missionCheckInBean.popup.canClaimToday
        )
        // The 8dp gap is converted to pixels for both directions; setIncludeEdge(false) leaves the
        // outer edges without spacing.
        mBinding.rvCheckInList.addItemDecoration(
            GridItemDecoration.Builder(context)
                .setHorizontalSpacing(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        AppInfoHelper.application.resources.displayMetrics
                    ).toInt()
                )
                .setVerticalSpacing(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        AppInfoHelper.application.resources.displayMetrics
                    ).toInt()
                )
                .setIncludeEdge(false)
                .build()
        )
        // 关闭按钮
        mBinding.ivClose.setDelayedClickListener {
            // Today's credits are looked up by day number and fall back to 0 when no reward
            // matches; the value is used only for the analytics event.
            val credits = missionCheckInBean.popup.rewards.firstOrNull { it.day == missionCheckInBean.popup.currentDay }?.credits ?: 0
            CheckInPopupEvents.trackDailyCheckIn(
                clickButton = "Popup",
                clickType = "cancel_popup_click",
                signNum = missionCheckInBean.popup.continuousDays(),
                changeQuota = credits
            )
            // Closing records the daily check-in in the session store even though nothing is
            // claimed on this path.
            UserSessionStore.recordDailyCheckIn()
            dismiss()
        }
        // checkIn按钮
        mBinding.btnCheckIn.setDelayedClickListener {
            val credits = missionCheckInBean.popup.rewards.firstOrNull { it.day == missionCheckInBean.popup.currentDay }?.credits ?: 0
            CheckInPopupEvents.trackDailyCheckIn(
                clickButton = "Popup",
                clickType = "check_in_popup_click",
                signNum = missionCheckInBean.popup.continuousDays(),
                changeQuota = credits
            )
            // The loading indicator is shown before the request and hidden by both callbacks. On
            // failure the popup stays open, so the user can tap again.
            LoadingUtils.showLoading()
            mTaskViewModel.claimMission(
                MissionType.DAILY_SIGN_IN,
                onSuccess = {
                    UserSessionStore.recordDailyCheckIn()
                    ToastUtils.showToast(context.getString(R.string.check_in_success))
                    LoadingUtils.hideLoading()
                    this@CheckInPopupDialog.dismiss()
                },
                onFailure = { _, _ ->
                    ToastUtils.showToast(context.getString(R.string.check_in_failed))
                    LoadingUtils.hideLoading()
                }
            )
        }

        // 发现更多任务 => 任务页
        mBinding.tvHelperText.setDelayedClickListener {
            val credits = missionCheckInBean.popup.rewards.firstOrNull { it.day == missionCheckInBean.popup.currentDay }?.credits ?: 0
            CheckInPopupEvents.trackDailyCheckIn(
                clickButton = "Popup",
                clickType = "earn_more_popup_click",
                signNum = missionCheckInBean.popup.continuousDays(),
                changeQuota = credits
            )
            // A page-view event follows the click event. The task page opens only when the context
            // is an AppCompatActivity, but the popup is dismissed either way.
            CheckInPopupEvents.trackPageView("daily_check_in_popup")
            (context as? AppCompatActivity)?.let { activity ->
                RnRouterHelper.openCreditsTask(activity) {}
            }
            dismiss()
        }
    }

    /**
     * The callback runs after the superclass handling, for every way the popup closes: close,
     * successful claim and the task link.
     */
    override fun onDismiss() {
        super.onDismiss()
        onDismissCallback?.invoke()
    }

    override fun onShow() {
        super.onShow()
    }

    /**
     * data is the reward list shown one cell per item; currentDay is the streak count passed in
     * from the popup.
     */
    class CheckInAdapter(
        val data: List<CheckInReward>,
        private val currentDay: Int,
        private val canClaimToday: Boolean
    ) :
        BaseQuickAdapter<CheckInReward, CheckInAdapter.VH>(data) {
        inner class VH(
            parent: ViewGroup,
            val binding: ItemCheckInDayBinding = ItemCheckInDayBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: VH, position: Int, item: CheckInReward?) {
            item?.let {
                // Day numbers come from the position, so the rewards are expected in day order
                // starting at day 1.
                val day = position + 1
                // When a claim is still open, today is the day after the streak; otherwise it is
                // the last day of the streak. With a streak of 3 that is day 4 if claimable and
                // day 3 if already claimed.
                val todayDay = if (canClaimToday) currentDay + 1 else currentDay
                val context = holder.itemView.context
                if (day == todayDay) {
                    holder.binding.tvCheckDayLabel.text =
                        context.getString(R.string.check_in_today)
                } else {
                    holder.binding.tvCheckDayLabel.text =
                        context.getString(R.string.check_in_day_format, day)
                }
                holder.binding.tvCheckMarkLabel.text = "+${item.credits}"
                // A claimed cell shows the signed background and the check mark in place of the
                // credit text; an unclaimed cell shows the reverse.
                holder.binding.slNoSignBg.visibility = if (it.claimed) View.GONE else View.VISIBLE
                holder.binding.slSignBg.visibility = if (it.claimed) View.VISIBLE else View.GONE
                holder.binding.slSignBg.isSelected = item.claimed
                holder.binding.tvCheckMarkLabel.visibility = if (it.claimed) View.GONE else View.VISIBLE
                // The label colour set below is white only for today's cell while it is claimable
                // and unclaimed; every other cell uses trans40.
                holder.binding.ivCheckMark.visibility = if (it.claimed) View.VISIBLE else View.GONE
                // 设置文字颜色
                if (day == todayDay && !item.claimed && canClaimToday) {
                    // 今天且未签到：白色
                    holder.binding.tvCheckDayLabel.setTextColor(ColorUtils.getColor(ColorResources.c_white))
                } else if (item.claimed) {
                    // 已签到
                    holder.binding.tvCheckDayLabel.setTextColor(ColorUtils.getColor(ColorResources.trans40))
                } else {
                    // 其他情况
                    holder.binding.tvCheckDayLabel.setTextColor(ColorUtils.getColor(ColorResources.trans40))
                }
                //最后一个item要特殊处理
                if (day == data.size) {
                    // The final cell overrides the claimed/unclaimed backgrounds whatever its
                    // state: it always shows slSignBg unselected, undoing the selection set above,
                    // plus slCheckMark.
                    holder.binding.slSignBg.isSelected = false
                    holder.binding.slNoSignBg.visibility = View.GONE
                    holder.binding.slSignBg.visibility = View.VISIBLE
                    holder.binding.slCheckMark.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Each holder inflates its own item binding against the parent, without attaching it.
         */
        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }
    }
}
