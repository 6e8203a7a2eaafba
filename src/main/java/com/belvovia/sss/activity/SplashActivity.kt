package com.belvovia.sss.activity

import androidx.activity.viewModels
import app.databinding.SplashBinding
import app.gallery.SplashViewModel
import app.permission.NaturePermissionDialogFragment
import com.belvovia.app_real.activity.RealMainActivity
import com.belvovia.common.model.ConfigModelReq
import com.belvovia.common.model.CreateUserReq
import com.belvovia.common.ui.base.BaseActivity
import com.blankj.utilcode.util.DeviceUtils
import com.google.gson.JsonParser
import com.zaldelix.fast.recognition.R
import utils.ResultStore

/**
 * Launcher screen: privacy consent first, then the app's settings and user from the backend, then
 * the main screen that the settings choose. A hot start (launch_type 2) only covers the screen the
 * user left and closes again.
 */
class SplashActivity : BaseActivity() {

    private val binding by lazy { SplashBinding.inflate(layoutInflater).also { setContentView(it.root) } }
    private val viewModel: SplashViewModel by viewModels()

    override fun initViews() {
        binding.tvProgress.text = getString(R.string.app_name)
    }

    override fun initData() {
        if (intent.getIntExtra("launch_type", 0) == 2) {
            finish()
            return
        }
        if (ResultStore.getInstance().getBoolean("privacy_agreed")) {
            loadConfig()
            return
        }
        NaturePermissionDialogFragment(getString(R.string.privacy_consent),
            object : NaturePermissionDialogFragment.PermissionListener {
                override fun cancel() {
                    finish()
                }

                override fun onConfirm() {
                    ResultStore.getInstance().put("privacy_agreed", true)
                    loadConfig()
                }
            }).show(supportFragmentManager, "privacy")
    }

    private fun route() {
        if (store().getString("ui") == "real") RealMainActivity.openMain() else MainActivity.start()
        finish()
    }

    private fun store() = ResultStore.getInstance()

    /** The group config answers every setting as one JSON object; each is stored under its name. */
    private fun loadConfig() {
        val store = ResultStore.getInstance()
        store.put("oaIdOrImei", DeviceUtils.getAndroidID())
        store.put("isGenuine", false)
        viewModel.groupConfigLiveData.observe(this) {
            val settings = JsonParser.parseString(it.data.profileValue).asJsonObject
            for ((key, value) in settings.entrySet()) {
                if (key == "isStrategyA") {
                    if (value.asBoolean) store.put(key, true)
                } else {
                    store.put(key, value.asString)
                }
            }
            viewModel.createUserOrQuery(CreateUserReq(token = "051", device = store.getString("oaIdOrImei"),
                isReal = "2", manufacturer = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel(),
                sdkInt = "安卓" + DeviceUtils.getSDKVersionName(), version = "V1.0.4", channel = "自然量",
                oaId = "", androidId = DeviceUtils.getAndroidID(), adout = if (store.contains("isStrategyA")) "A" else "B"))
        }
        viewModel.userInfoLiveData.observe(this) {
            if (it.succ) store.put("user_info", it.data)
            route()
        }
        // Without the backend the app still opens, on the screen the stored settings choose.
        viewModel.getErrorLiveData().observe(this) { route() }
        viewModel.getGroupConfigInfo(ConfigModelReq("051", "app_config"))
    }
}
