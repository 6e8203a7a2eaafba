/*
 * Shows a fixed About screen: start() opens it through ActivityUtils, and initViews fills the
 * title bar, a hard-coded version label and a contact line; initData does nothing.
 */
package com.belvovia.sss.activity

import com.blankj.utilcode.util.ActivityUtils
import com.zaldelix.fast.recognition.R
import com.belvovia.common.ui.base.BaseActivity
import app.databinding.NatureAboutBinding
import utils.initStatusBar
import utils.setLightStatusBar

class AboutActivity : BaseActivity() {
    
    companion object {

        fun start(){
            ActivityUtils.startActivity(
                AboutActivity::class.java
            )
        }
    }
    
    // 调用绑定类的静态方法创建布局
    private val binding by lazy {
        // The layout is inflated and set as content on the first access to binding, which happens
        // in initViews, not when the activity is constructed.
        NatureAboutBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    
    override fun initData() {

    }

    override fun initViews() {
        binding.topTitleBar.setTitle("关于我们")
        binding.topTitleBar.setStatusBarHeight(true)
        binding.topTitleBar.setHeadBackgroundMode(1)
        binding.topTitleBar.getIvBack()?.setImageResource(R.drawable.arrow_left)
        binding.versionName.setText("V1.0.4")
        this.initStatusBar()
        this.setLightStatusBar(false)
        binding.tvAbout.setText("联系我们——support@contact.example")

    }
}
