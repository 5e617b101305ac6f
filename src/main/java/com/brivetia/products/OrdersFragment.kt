/*
 * Shows the user's orders in a pull-to-refresh list that pages through the account service ten
 * orders at a time. A refresh asks for page 0, replaces the adapter's list and resets currentPage,
 * while a load-more asks for currentPage + 1 and appends. Each fetch runs in the view lifecycle's
 * IO scope and switches to the main context to update the adapter and the refresh widget.
 */
package com.brivetia.products

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.brivetia.base.ui.BaseFragment
import com.brivetia.model.MyOrder
import com.brivetia.model.MyOrderWrapper
import com.brivetia.network.RetrofitClient
import com.brivetia.products.adapter.OrdersAdapter
import com.brivetia.products.databinding.FragmentOrdersBinding
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.utils.extension.viewLifecycleOwnerIO
import com.brivetia.utils.extension.withContextMain
import response.data
import response.isSuccess

class OrdersFragment : BaseFragment<FragmentOrdersBinding>(R.layout.fragment_orders) {
    private val adapter = OrdersAdapter()
    private val pageSize = 10
    private var currentPage: Int = 0

    /**
     * Returns null when the response is not successful, or when its data or order list is absent,
     * so callers treat each of these as a failed fetch.
     */
    private suspend fun getData(page: Int): List<MyOrder>? {
        val result = RetrofitClient.getAccountService().getOrderList(
            page, null, pageSize
        )
        if (!result.isSuccess) {
            return null
        }
        return (result.data as MyOrderWrapper?)?.orders
    }

    private fun onLoad() {
        viewLifecycleOwnerIO {
            try {
                // currentPage only advances after a successful fetch, so a failed load-more asks
                // for the same page again; after a refresh it is 0, so this requests page 1.
                val data = getData(currentPage + 1)
                if (data != null) {
                    withContextMain(this@OrdersFragment) {
                        // A full page may have more after it; a page of 7 orders ends loading with
                        // no more data.
                        if (data.size >= pageSize) {
                            binding.refresh.finishLoadMore(true)
                        } else {
                            binding.refresh.finishLoadMoreWithNoMoreData()
                        }
                        ++currentPage
                        adapter.addAll(data.toMutableList())
                    }
                } else {
                    binding.refresh.finishLoadMore(false)
                }
            } catch (e: Exception) {
                binding.refresh.finishLoadMore(false)
                e.printStackTrace()
            }
        }
    }

    private fun onRefresh() {
        viewLifecycleOwnerIO {
            try {
                // A refresh always restarts from the first page and discards what was loaded
                // before.
                val data = getData(0)
                if (data != null) {
                    withContextMain(this@OrdersFragment) {
                        if (data.size >= pageSize) {
                            binding.refresh.finishRefresh(true)
                        } else {
                            binding.refresh.finishRefreshWithNoMoreData()
                        }
                        currentPage = 0
                        adapter.submitList(data.toMutableList())
                    }
                } else {
                    binding.refresh.finishRefresh(false)
                }
            } catch (e: Exception) {
                binding.refresh.finishRefresh(false)
                e.printStackTrace()
            }
            // Runs after the try block, so the state view is turned on whether the refresh
            // succeeded or failed.
            withContextMain(this@OrdersFragment) { adapter.isStateViewEnable = true }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press finishes the whole activity rather than popping this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }

        })
    }

    override fun onDestroyView() {
        // Cleared before the view is torn down so a gesture cannot start a fetch for a view that
        // is gone.
        binding.refresh.setOnRefreshListener(null)
        binding.refresh.setOnLoadMoreListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setSafeClickListener {
            requireActivity().finish()
        }
        adapter.setStateViewLayout(requireContext(), R.layout.empty_order_item)

        binding.rvOrders.adapter = adapter
        binding.refresh.setEnableRefresh(true)
        binding.refresh.setEnableAutoLoadMore(true)
        binding.refresh.setOnRefreshListener {
            onRefresh()
        }
        binding.refresh.setOnLoadMoreListener {
            onLoad()
        }
        // Triggers onRefresh through the listener set above, so that listener must be registered
        // first.
        binding.refresh.autoRefresh(300)
    }

    companion object {
        private const val TAG = "OrdersFragment"
    }
}
