/*
 * Shows the user's bought orders in a horizontal list. initData asks the view model to load them.
 * initViews shows a loading dialog and watches for orders and errors, and each of these dismisses
 * the dialog. Only a successful result reaches the adapter.
 */
package com.belvovia.app_real.order.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.BoughtOrderAdapter
import app.order.BoughtRecordViewModel
import com.blankj.utilcode.util.ActivityUtils
import com.belvovia.app_real.R
import com.belvovia.app_real.databinding.ActivityRealBoughtOrderBinding
import com.belvovia.common.model.BoughtOrderModel
import com.belvovia.common.ui.base.BaseActivity

class RealBoughtOrderActivity: BaseActivity() {
    /*binding/ui*/
    private val binding by lazy {
        // The first access to binding also sets the content view.
        ActivityRealBoughtOrderBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    /*viewModel*/
    private val viewModel by viewModels<BoughtRecordViewModel>()

    /*adapter*/
    private val adapter by lazy(mode = LazyThreadSafetyMode.NONE) { BoughtOrderAdapter(boughtOrders) }

    /*parameters*/
    private var boughtOrders: MutableList<BoughtOrderModel> = mutableListOf()

    companion object {
        /**
         * 开始购买的订单
         */
        fun start() {
            // Starts the screen with no extras, so the orders come from viewModel.loadOrders
            // rather than from the caller.
            ActivityUtils.startActivity(RealBoughtOrderActivity::class.java)
        }
    }

    override fun initData() {
        //加载交易记录
        viewModel.loadOrders()
    }

    override fun initViews() {
        //titleBar
        binding.titleBar.setTitle(resources.getString(R.string.bought_order_activity))
        binding.titleBar.setStatusBarHeight(true)
        binding.titleBar.setHeadBackgroundMode(3)

        // The dialog stays up until an order result or an error arrives, because only those two
        // observers dismiss it.
        showDialogAsync()
        //获取用户历史订单
        viewModel.orders.observe(this) {
            dismissDialogAsync()
            // When the result fails, the list keeps what it had and only the dialog goes away.
            if (it.succ) {
                adapter.submitList(it.data)
            }
        }
        //异常
        viewModel.getErrorLiveData().observe(this) {
            //隐藏加载框
            dismissDialogAsync()
        }

        //recycler view
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter is lazy, so it reads boughtOrders only on first use, and by then that field,
        // declared below it, is already set.
        binding.recyclerView.adapter = adapter
    }
}
