/*
 * Hosts the main screen: it builds the bottom-tab navigation, keeps user and refund-config results
 * in the shared ResultStore, and prepares a reward ad whose close opens the camera. initData
 * registers the user-info and config observers before firing their requests, so each response is
 * caught and written to ResultStore under fixed keys. The user request is sent again whenever a
 * RefreshUserInfoEvent with refresh set arrives on the EventBus. initViews must run before
 * onDestroy, since onDestroy uses the reward manager that initAd creates.
 */
package com.belvovia.app_real.activity

import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.jxzy.task.Manager
import com.belvovia.app_real.R
import com.belvovia.app_real.model.event.RefreshMineEvent
import com.belvovia.app_real.model.event.RefreshUserInfoEvent
import com.belvovia.common.R.dimen
import com.belvovia.common.model.ConfigModelReq
import com.belvovia.common.model.CreateUserReq
import com.belvovia.common.model.ReYunBean
import com.belvovia.common.ui.base.BaseActivity
import com.reyun.tracking.sdk.Tracking
import com.tencent.bugly.crashreport.CrashReport
import app.fenvomex.RealMainViewModel
import a7.ActivityRealMainBinding
import utils.AppInitializer
import h7.TabNavigator
import kotlinx.coroutines.Dispatchers
import eventbus.EventBusProvider as AppScopeProvider
import eventbus.EventBus
import callback.AdCallback
import ad.RewardAdManager
import w5.MoneyConfig
import w7.AppLogger
import utils.ResultStore
import utils.initStatusBar
import utils.setStatusBarLight as setLightStatusBar

class RealMainActivity : BaseActivity() {

    /**
     * Supplies the user-info and config LiveData that initData observes, and the requests that
     * fill them.
     */
    private val viewModel: RealMainViewModel by viewModels()

    // Inflates the binding and sets its root as the content view
    private val binding: ActivityRealMainBinding by lazy {
        val binding = ActivityRealMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding
    }
    /**
     * Assigned only inside setupNavigation; it stays unset if the cast there fails.
     */
    private lateinit var navHostFragment: NavHostFragment
    private lateinit var adRewardManager: RewardAdManager

    companion object{
        /**
         * Starts this activity through ActivityUtils, so callers need no Context of their own.
         */
        fun openMain(){
            ActivityUtils.startActivity(RealMainActivity::class.java)
        }
    }

    override fun initData() {
        AppInitializer.init()
        // Registered before uploadUserInfo so that the first response is observed.
        viewModel.userInfoLiveData.observe(this) {
            if (it.succ) {
                ResultStore.get().put("user_info", it.data)
                // The member flag arrives as a string; only "1" counts as VIP, so "0", null or any
                // other value stores false.
                ResultStore.get().put("is_vip",  "1" == it.data.isMember)
                ResultStore.get().put("is_bind_phone",  1 == it.data.isBindPhone)
                // Tells the mine screen to refresh now that fresh user data is stored.
                AppScopeProvider.get(EventBus::class.java).post(
                    RefreshMineEvent::class.java.name,
                    RefreshMineEvent(true),
                    0L
                )
                ResultStore.get().put("is_not_new_people",true)
                ResultStore.get().put("not_show_interstitial_flag",true)
                for (fragment in supportFragmentManager.fragments){
                    fragment.onResume()
                }
            }
        }
        uploadUserInfo()
        viewModel.configLiveData.observe(this){
            if (it.succ){
                ResultStore.get().put("config_info", it.data)
                // Stores the value only when the returned key is "refund_url"; any other key
                // stores an empty string.
                ResultStore.get().put("refund_url", if(it.data.profileKey == "refund_url") it.data.profileValue else "")
                AppLogger.setRefundUrl(it.data.profileValue)
            }
        }
        viewModel.getConfigInfo(ConfigModelReq("051", "refund_url"))
        // The handler runs only while this activity is at least STARTED, and it is dispatched on
        // the main thread.
        AppScopeProvider.get(EventBus::class.java).observe(
            this,
            RefreshUserInfoEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: RefreshUserInfoEvent ->
            if (event.refresh) {
                uploadUserInfo()
            }
        }

    }


    override fun initViews() {

        initStatusBar(this@RealMainActivity)
        setLightStatusBar(this@RealMainActivity, true)
        // A ClassCastException from the NavHostFragment cast is reported to Bugly and swallowed,
        // so the screen still opens and initAd still runs.
        try{
            setupNavigation()
        }catch (e: ClassCastException){
            CrashReport.postCatchedException(e)
        }
        initAd()
    }


    override fun onDestroy() {
        super.onDestroy()
        Tracking.exitSdk()
        // Requires initAd to have run; reading a lateinit field before it is assigned throws.
        adRewardManager.destroy()
        // Clears the refresh-event key that initData observed.
        AppScopeProvider.get(EventBus::class.java).remove(RefreshUserInfoEvent::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        if (!MoneyConfig.isMoneyMode()){
            try {
                // Runs on every resume, so the task tab is dropped whenever money mode is off;
                // failures are only printed.
                binding.bottomNavigationView.menu.removeItem(R.id.taskMainFragment)
            }catch (e: Throwable){
                e.printStackTrace()

            }
        }
    }

    private fun uploadUserInfo() {
        val deviceId =
            ResultStore.get().getString("oaIdOrImei")
        // A genuine device is sent as "1", any other as "2".
        val isReal = if (ResultStore.get()
                .getBoolean("isGenuine")
        ) "1" else "2"
        val attribution =
            ResultStore.get().getString("attribution")
        var channel = "自然量"
        // With no stored attribution the default channel label is kept. Example: a ReYun result of
        // "organic" also keeps it, while any other result string becomes the channel.
        if (!TextUtils.isEmpty(attribution)) {
            val bean = GsonUtils.fromJson(
                attribution,
                ReYunBean::class.java
            )
            if ("organic" != bean.info.result) {
                channel = bean.info.result
            }
        }
        // When the stored id equals the Android ID it is not sent as oaId. Example: stored id
        // equal to DeviceUtils.getAndroidID() gives oaId "", otherwise the stored id is passed
        // through.
        val oaId = if (deviceId == DeviceUtils.getAndroidID()) "" else deviceId
        val isStrategyA =
            ResultStore.get().getBoolean("isStrategyA", false)
        // The ad strategy flag defaults to false, so the request reports "B" unless isStrategyA
        // was stored as true.
        viewModel.createUserOrQuery(
            CreateUserReq(
                token = "051",
                device = deviceId,
                isReal = isReal,
                manufacturer = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel(),
                sdkInt = "安卓" + DeviceUtils.getSDKVersionName(),
                version = "V1.0.4",
                channel = channel,
                oaId = oaId,
                androidId = DeviceUtils.getAndroidID(),
                adout = if (isStrategyA) "A" else "B"
            )
        )
    }

    private fun setupNavigation() {
        // 设置底部导航栏的选中状态样式

        binding.bottomNavigationView.itemIconTintList = null


        // 移除默认的背景圆圈效果
        binding.bottomNavigationView.itemBackground = null


        // 获取NavHostFragment和NavController

        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.real_nav_host_fragment) as NavHostFragment



        // 添加自定义导航器
        val tabNavigator = TabNavigator(this, supportFragmentManager, navHostFragment.id)
        // The custom navigator is registered before any setGraph call, so the graphs can use its
        // destinations when they are inflated.
        navHostFragment.navController.navigatorProvider.addNavigator(tabNavigator)


        // 设置BottomNavigationView与NavController的关联
        binding.bottomNavigationView.setupWithNavController(navHostFragment.navController)
        binding.bottomNavigationView.itemIconSize = resources.getDimensionPixelSize(dimen.dp_25)



        // Money mode with a Manager main switches to the money graph and menu and then opens the
        // task tab. Money mode without a Manager main, or non-money mode, loads the plain graph.
        if (MoneyConfig.isMoneyMode()){
            if (Manager.getInstance().main != null){
                // 切换到自定义导航图
                navHostFragment.navController.setGraph(R.navigation.real_nav_graph_money)
                // The menu is cleared before inflating, so the money items replace the default
                // ones instead of adding to them.
                binding.bottomNavigationView.menu.clear()
                binding.bottomNavigationView.inflateMenu(R.menu.real_bottom_nav_menu_money)

                navHostFragment.navController.navigate(R.id.taskMainFragment)

            }else{
                navHostFragment.navController.setGraph(R.navigation.real_nav_graph)
            }
        }else{
            navHostFragment.navController.setGraph(R.navigation.real_nav_graph)
        }
    }


    private fun initAd() {
        // Called from initViews after setupNavigation, which gives the lateinit field a value
        // before onDestroy or showRewardAd use it.
        adRewardManager = RewardAdManager(
            this,
            false,
            object : AdCallback {
                override fun onAdShown() {
                }

                override fun onAdClose() {
                    AppLogger.log("onAdClose")
                    // A closed ad leads straight to the camera screen through openCamera.
                    openCamera()
                }

                override fun onShowFail() {
                    AppLogger.log("onShowFail")
                    // A failed show only dismisses the pending dialog and does not open the
                    // camera.
                    dismissDialogAsync()
                }
            }
        )

    }

    /** The home tab's way into the reward ad; closing it opens the camera. */
    fun showRewardAd() {
        // The stored device id is passed to the ad manager along with the unit id, the scene label
        // and 1.
        adRewardManager.show(ResultStore.get().getString("oaIdOrImei"), "YOUR_REWARD_AD_UNIT_ID", "功能激励视频", 1)
    }

    private fun openCamera() {
        // The dialog is dismissed before the camera activity starts.
        dismissDialogAsync()
        RealCameraActivity.start()
    }
}
