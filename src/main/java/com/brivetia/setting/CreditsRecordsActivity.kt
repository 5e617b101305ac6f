/*
 * Shows the user's credit balance breakdown above a paged list of credit transactions that
 * supports pull-to-refresh and load-more. initData asks the view model for the balance and the
 * first page of records, and it loads extra type labels from remote config. The observers fill the
 * header text views. For records, they either replace or append adapter rows depending on the view
 * model's page counter. The inner adapter formats each record's time, turns its type code into a
 * label and prefixes non-negative amounts with a plus sign.
 */
package com.brivetia.setting

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringResources
import app.update.RemoteConfigManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.model.UserCreditsRecords
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.setting.databinding.FragmentCreditsRecordsBinding
import com.brivetia.setting.databinding.ItemCreditsRecordsBinding
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.setDelayedClickListener
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.format.char
import org.json.JSONArray

class CreditsRecordsActivity : BaseFrameActivity<FragmentCreditsRecordsBinding>() {
    companion object

    private val mCreditRecordsAdapter by lazy { CreditRecordsAdapter() }
    private val mUserViewModel by viewModels<UserViewmodel>()

    /**
     * Extra labels keyed by record type code, read only by the adapter's fallback branch;
     * refreshes overwrite matching keys but never clear old ones.
     */
    private val creditMap = mutableMapOf<String, String>()

    private fun updateCreditMapData() {
        // Parsing runs only while the "credit_map" flag is on; a missing array returns early and
        // leaves the map as it was.
        if (RemoteConfigManager.isOn("credit_map", false, false)) {
            val array = RemoteConfigManager
                .getJsonArray("credit_map", null, false) ?: return
            try {
                // The label list is a JSON string nested in the first element's "credit_map"
                // field, so it is parsed a second time; on any parse failure, entries already
                // added stay in the map.
                val string = array.getJSONObject(0).getString("credit_map")
                val jsonObject = JSONArray(string)
                for (i in 0 until jsonObject.length()) {
                    val objectCode = jsonObject.getJSONObject(i)
                    val keyValue = objectCode.optString("key", "")
                    // Domestic installs take the "zh" label and others take "en", so the map holds
                    // one language only.
                    val translateValue = if (AppInitializer.instance.isDomestic()) {
                        objectCode.optString("zh", "")
                    } else {
                        objectCode.optString("en", "")
                    }

                    // Entries missing a key or a label are skipped, leaving those codes on the
                    // generic label; a repeated key keeps the later label.
                    if (translateValue.isNotEmpty() && keyValue.isNotEmpty()) {
                        creditMap[keyValue] = translateValue
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initData() {
        mUserViewModel.queryCredits()
        mUserViewModel.userCreditsRecords(true)
        updateCreditMapData()
    }

    override fun initListener() {
        mBinding.ivBack.setDelayedClickListener {
            finish()
        }

        mBinding.refreshLayout.setOnRefreshListener {
            // Refresh reruns all of initData, so the balance header and the remote label map
            // reload along with the first records page.
            initData()
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            // Passes false where initData passes true; the observer decides between replacing and
            // appending from creditsRecordsPage, not from this flag.
            mUserViewModel.userCreditsRecords(false)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        mUserViewModel.userCreditsRecordsLiveData.observe(this, {}, { data ->
            if (mUserViewModel.creditsRecordsPage == 0) {
                mCreditRecordsAdapter.submitList(data.records)
            } else {
                mCreditRecordsAdapter.addAll(data.records)
            }
            // Both finishers are called because the same observer serves refresh and load-more,
            // and it does not know which one started the request.
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
            // Load-more is disabled once the adapter holds as many rows as the reported total, for
            // example 25 rows shown against a total of 25.
            if (data.total == mCreditRecordsAdapter.itemCount) {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }, { e ->
            ToastUtils.showError(e.msg)
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
        })
        mUserViewModel.queryCreditsLiveData.observe(this, {}, { data ->
            mBinding.tvCredit.text = data.credits.toString()
            mBinding.tvCreditGiveNum.text = data.credits_free.toString()
            mBinding.tvCreditSubscribeNum.text = data.credits_subscribed.toString()
            mBinding.tvCreditPurchaseNum.text = data.credits_purchased.toString()
            mBinding.tvCreditPurchaseDesc.text = getString(
                StringResources.setting_credit_subscribe_desc,
                "22222222222"
            )
        }, {})
    }

    override fun initView() {
        mBinding.rvCreditRecordsList.adapter = mCreditRecordsAdapter
    }

    inner class CreditRecordsAdapter :
        BaseQuickAdapter<UserCreditsRecords.Record, CreditRecordsAdapter.VH>() {
        override fun onBindViewHolder(
            holder: VH, position: Int, item: UserCreditsRecords.Record?
        ) {

            // Produces year/month/day hour:minute with zero-padded fields in the device time zone;
            // a null item or createdAt sets the text to null, so the field shows empty.
            holder.binding.tvCreditDate.text =
                item?.createdAt?.toLocalDateTime(TimeZone.currentSystemDefault())?.format(
                    LocalDateTime.Format {
                        year()
                        char('/')
                        monthNumber()
                        char('/')
                        dayOfMonth()
                        char(' ')
                        hour()
                        char(':')
                        minute()
                    }
                )

            // Known codes map to fixed strings, and anything else goes through the remote
            // creditMap before ending on credit_compatible; a null item or code also lands there,
            // because creditMap[null] finds nothing.
            holder.binding.tvCreditType.text = when (item?.code?.codeType) {
                "purchase" -> getString(StringResources.credit_purchase)
                "new_user_credit" -> getString(StringResources.credit_welcome)
                "refund" -> getString(StringResources.credit_refund)

                "consume" -> getString(StringResources.credit_consume)
                "upscale" -> getString(StringResources.credit_upscale)
                "every_day_credit" -> getString(StringResources.credit_dialy)

                "questionaire" -> getString(StringResources.credit_questionaire)
                "invite_code" -> getString(StringResources.credit_invite_code)
                "download_app" -> getString(StringResources.credit_download_app)

                "expire" -> getString(StringResources.credit_expire)
                "default_grant" -> getString(StringResources.credit_defaultGrant)
                "referral_program" -> getString(StringResources.credit_referralProgram)
                "monthly" -> getString(StringResources.credit_monthly)
                "upgrade" -> getString(StringResources.credit_upgrade)

                "generate" -> getString(StringResources.credit_generate)
                "invite_code_catalyst_deduct" -> getString(StringResources.referral_subscription_refound)

                else -> creditMap[item?.code?.codeType]
                    ?: getString(StringResources.credit_compatible)
            }

            // A null amount counts as 0 for the sign check, so zero and positive values get a
            // leading plus: 5 shows "+5", while -3 shows "-3" as is.
            val creditNum = item?.amount ?: 0
            holder.binding.tvCreditNum.text = if (creditNum >= 0) {
                "+${item?.amount}"
            } else {
                item?.amount.toString()
            }
        }

        override fun onCreateViewHolder(
            context: Context, parent: ViewGroup, viewType: Int
        ) = VH(parent)

        /**
         * Inflates the row without attaching it to the parent, and keeps the binding so
         * onBindViewHolder can reach the row's text views.
         */
        inner class VH(
            parent: ViewGroup, val binding: ItemCreditsRecordsBinding = ItemCreditsRecordsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
