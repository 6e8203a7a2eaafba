/*
 * Runs the "mine" screen, which shows the user's name, avatar and VIP status and sends each tapped
 * row to its own screen. The VIP block is redrawn from the stored user info on every resume and
 * whenever a RefreshMineEvent arrives. For a VIP, the VIP button opens a cancel dialog whose
 * confirm calls viewModel.cancelRight. loadData observes that result and, on success, posts a
 * RefreshUserInfoEvent. For a non-VIP, the same button records the entrance and opens a payment
 * page picked by a stored strategy flag.
 */
package com.belvovia.app_real.mine

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.base.BaseFragment
import coil.load
import coil.size.Scale
import coil.transform.CircleCropTransformation
import com.jxzy.task.Manager
import com.jxzy.task.api.models.BindUserWechatReq
import com.belvovia.app_real.R
import com.belvovia.app_real.activity.PayWebViewActivity
import com.belvovia.app_real.activity.RealCommonWebActivity
import com.belvovia.app_real.databinding.RealFragmentMineBinding
import com.belvovia.app_real.model.event.RefreshMineEvent
import com.belvovia.app_real.model.event.RefreshUserInfoEvent
import com.belvovia.app_real.order.activity.RealBoughtOrderActivity
import com.belvovia.common.activity.AboutActivity
import com.belvovia.common.activity.PrivacyActivity
import com.belvovia.common.model.UserInfoModel
import app.dialog.CancelDialogFragment
import eventbus.EventBus
import eventbus.EventBusProvider
import kotlinx.coroutines.Dispatchers
import utils.ResultStore
import vip.VipManager as VipState
import util.ToastUtil
import tracker.TrackerKey
import app.binding.viewBinding
import app.fenvomex.RealMineViewModel

class RealMineFragment : BaseFragment(R.layout.real_fragment_mine), View.OnClickListener {

    private val viewModel by viewModels<RealMineViewModel>()
    private val binding by viewBinding(RealFragmentMineBinding::bind)
    /**
     * Read once when the fragment is built, so tvName keeps this snapshot, while updateVipView
     * reads the store again on every call.
     */
    private val userInfo = ResultStore.get().decodeParcelable("user_info", UserInfoModel::class.java)

    private val logTag = "RealMineFragment"

    /**
     * VIP state comes from VipState, but the expiry text comes from the stored user info, so both
     * must be current for the title to match.
     */
    private fun updateVipView() {
        if (VipState.isVip()) {
            ResultStore.get().decodeParcelable("user_info", UserInfoModel::class.java)?.let {
                // Keeps only the text before the first space, so "day time" shows "day"; a value
                // with no space is shown whole.
                binding.tvVipTitle.text = "超级会员 | 到期：${it.invalidTime?.split(" ")?.get(0) ?: it.invalidTime}"
            }
            binding.tvOpenVip.text = "解除权益"
            if (binding.ivVip.visibility != View.VISIBLE) {
                binding.ivVip.visibility = View.VISIBLE
            }
        } else {
            binding.tvVipTitle.text = "超级会员"
            binding.tvOpenVip.text = "立即开通"
            if (binding.ivVip.visibility == View.VISIBLE) {
                binding.ivVip.visibility = View.GONE
            }
        }
    }

    override fun initView() {
        binding.tvOpenVip.setOnClickListener(this)
        binding.clConnect.setOnClickListener(this)
        binding.clPrivacy.setOnClickListener(this)
        binding.clService.setOnClickListener(this)
        binding.clOrder.setOnClickListener(this)
        binding.clRefund.setOnClickListener(this)
        binding.clAbout.setOnClickListener(this)
        binding.tvName.text = userInfo?.name
        binding.ivAvatar.load(R.mipmap.ic_avatar) {
            transformations(CircleCropTransformation())
            scale(Scale.FILL)
        }
    }

    /**
     * Redrawing on each resume means the VIP block shows the stored state after the user comes
     * back from another screen, such as payment.
     */
    override fun onResume() {
        super.onResume()
        //显示vip
        updateVipView()
    }

    /**
     * The observer is tied to this fragment's lifecycle at STARTED and delivers on the main
     * dispatcher.
     */
    override fun loadData() {
        // 收到刷新事件时更新会员信息
        EventBusProvider.get(EventBus::class.java).observe<RefreshMineEvent>(
            this,
            RefreshMineEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) {
            updateVipView()
        }
        // 解除权益的结果
        viewModel.cancelRightLiveData.observe(this) {
            // Success needs both flags, so a response with succ true but data false still shows
            // the failure toast.
            if (it.succ && it.data) {
                ToastUtil.show("解除成功")
                // This view is not redrawn here; it changes only when a RefreshMineEvent arrives
                // or on the next resume.
                val event = RefreshUserInfoEvent(true)
                EventBusProvider.get(EventBus::class.java)
                    .post(RefreshUserInfoEvent::class.java.name, event, 0L)
            } else {
                ToastUtil.show("解除失败")
            }
        }
    }

    /**
     * Handles only the views registered in initView; any other id falls through the when and does
     * nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_open_vip -> {
                if (VipState.isVip()) {
                    CancelDialogFragment(object : CancelDialogFragment.Listener {
                        override fun confirm() {
                            // The request identity comes from the shared Manager instance: device
                            // id, app code and uuid.
                            val req = BindUserWechatReq()
                            req.deviceId = Manager.getInstance().deviceId
                            req.code = ""
                            req.appCode = Manager.getInstance().appCode
                            req.userId = Manager.getInstance().uuid
                            viewModel.cancelRight(req)
                        }

                        override fun cancel() {

                        }
                    }).show(childFragmentManager, "CancelRightDialog")
                } else {
                    // Stored before launching, so the payment page is opened with the entrance
                    // already recorded.
                    ResultStore.get().put("tracker_order_entrance", TrackerKey.MINE.key())
                    // 支付页面按A/B策略选择
                    if (ResultStore.get().contains("isStrategyA")) {
                        PayWebViewActivity.launch(ResultStore.get().getString("isPayUrlA"))
                    } else {
                        PayWebViewActivity.launch(ResultStore.get().getString("isPayUrlB"))
                    }
                }
            }
            R.id.clConnect -> PrivacyActivity.start(2, requireActivity())
            R.id.clPrivacy -> PrivacyActivity.start(1, requireActivity())
            R.id.clService -> PrivacyActivity.start(0, requireActivity())
            R.id.clOrder -> RealBoughtOrderActivity.start()
            R.id.clRefund -> RealCommonWebActivity.start(
                "退款服务",
                ResultStore.get().getString("refund_url")
            )
            R.id.clAbout -> startActivity(Intent(requireContext(), AboutActivity::class.java))
        }
    }
}
