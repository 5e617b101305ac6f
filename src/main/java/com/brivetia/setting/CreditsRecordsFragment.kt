/*
 * Shows the user's current credit balances and a paged history of credit changes, backed by a
 * fragment-scoped user view model. Setup queries the balances and requests the first page of
 * records. Pull-to-refresh repeats that setup, and load-more requests the next page. Two observers
 * fill the balance text views and feed records into an inner adapter, which formats each record's
 * date, type label and signed amount.
 */
package com.brivetia.setting

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.model.UserCreditsRecords
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.setting.databinding.FragmentCreditsRecordsBinding
import com.brivetia.setting.databinding.ItemCreditsRecordsBinding
import com.brivetia.utils.ErrorReporter
import com.brivetia.utils.extension.clickWithThrottle
import com.brivetia.navigation.navigator
import resources.StringR
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

@SensorsDataFragmentTitle(title = "credits_detail")
class CreditsRecordsFragment : BaseBindingFragment<FragmentCreditsRecordsBinding>() {

    /**
     * Scoped to this fragment, so the paging state it holds lives and dies with this screen.
     */
    private val mUserViewModel by viewModels<UserViewmodel>()
    /**
     * Lazy, so the adapter is built on first use in initView and the same instance is reused on
     * every later refresh.
     */
    private val mCreditRecordsAdapter by lazy { CreditRecordsAdapter() }

    override fun initData() {
        // Runs at setup and again on each pull-to-refresh, so a refresh reloads both the balances
        // and the first page of records.
        mUserViewModel.queryCredits()
        mUserViewModel.userCreditsRecords(init = true)
    }

    override fun initListener() {
        mBinding.ivBack.clickWithThrottle { navigator()?.navigateBack() }
        // Re-running initData passes init = true, which makes the next result replace the list
        // rather than append to it.
        mBinding.refreshLayout.setOnRefreshListener {
            initData()
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            // init = false asks the view model for the page after the ones already shown.
            mUserViewModel.userCreditsRecords(init = false)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        // The empty first lambda does nothing, so only the success and failure branches affect the
        // UI.
        mUserViewModel.userCreditsRecordsLiveData.observe(
            viewLifecycleOwner,
            {},
            success = {
                // The first page replaces the list, later pages are appended
                if (mUserViewModel.creditsRecordsPage == 0) {
                    // The view model's page counter reading 0 marks the first page.
                    mCreditRecordsAdapter.submitList(it.records)
                } else {
                    mCreditRecordsAdapter.addAll(it.records)
                }
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
                if (it.total == mCreditRecordsAdapter.itemCount) {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            },
            failed = {
                ErrorReporter.report(it.message)
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
            }
        )
        mUserViewModel.queryCreditsLiveData.observe(
            viewLifecycleOwner,
            {},
            success = {
                mBinding.tvCredit.setText(it.credits.toString())
                mBinding.tvCreditGiveNum.setText(it.credits_free.toString())
                mBinding.tvCreditSubscribeNum.setText(it.credits_subscribed.toString())
                mBinding.tvCreditPurchaseNum.setText(it.credits_purchased.toString())
                mBinding.tvCreditPurchaseDesc.setText(getString(StringR.setting_credit_subscribe_desc, "22222222222"))
            },
            failed = {

            }
        )
    }

    override fun initView() {
        setScreenPadding()
        mBinding.rvCreditRecordsList.adapter = mCreditRecordsAdapter
    }

    /**
     * Declared inner so that onBindViewHolder can call the fragment's getString for the type
     * labels.
     */
    inner class CreditRecordsAdapter :
        BaseQuickAdapter<UserCreditsRecords.Record, CreditRecordsAdapter.VH>() {

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: UserCreditsRecords.Record?
        ) {
            // The timestamp is converted to the device's current time zone and printed as
            // year/month/day hour:minute. A null item or timestamp leaves the text null.
            holder.binding.tvCreditDate.text = item?.createdAt
                ?.toLocalDateTime(TimeZone.currentSystemDefault())
                ?.format(LocalDateTime.Format {
                    year()
                    char('/')
                    monthNumber()
                    char('/')
                    day()
                    char(' ')
                    hour()
                    char(':')
                    minute()
                })

            // Each known code type maps to its own label. Any other value, or a null code, falls
            // through to the credit_compatible label.
            holder.binding.tvCreditType.text = when(item?.code?.codeType){
                "generate" -> getString(StringR.credit_generate)
                "purchase"-> getString(StringR.credit_purchase)
                "refund" -> getString(StringR.credit_refund)
                "every_day_credit" -> getString(StringR.credit_dialy)
                "upscale" ->getString(StringR.credit_upscale)
                "invite_code_catalyst_deduct" -> getString(StringR.referral_subscription_refound)
                "referral_program" -> getString(StringR.credit_referralProgram)
                "expire" -> getString(StringR.credit_expire)
                "consume" -> getString(StringR.credit_consume)
                "upgrade" -> getString(StringR.credit_upgrade)
                "monthly" -> getString(StringR.credit_monthly)
                "new_user_credit" -> getString(StringR.credit_welcome)
                "invite_code" -> getString(StringR.credit_invite_code)
                "download_app" -> getString(StringR.credit_download_app)
                "questionaire" -> getString(StringR.credit_questionaire)
                "default_grant" -> getString(StringR.credit_defaultGrant)
                else -> getString(StringR.credit_compatible)
            }
            // The elvis operator binds tighter than >=, so the test is (amount ?: 0) >= 0. An
            // amount of 5 prints "+5". An amount of -3 prints "-3" through toString, since it
            // already carries its sign.
            holder.binding.tvCreditNum.text = if (item?.amount?:0 >= 0) "+${item?.amount}" else item?.amount.toString()
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        /**
         * The binding is inflated with attachToRoot false because RecyclerView attaches the item
         * view itself.
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemCreditsRecordsBinding = ItemCreditsRecordsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root) {
        }
    }
}
