package com.belvovia.sss.activity

import android.view.LayoutInflater
import android.view.View
import com.zaldelix.fast.recognition.R
import com.belvovia.common.ui.base.BaseActivity
import com.belvovia.sss.fragment.MineFragment
import app.databinding.MineBinding as ActivityMineBinding

class MineActivity : BaseActivity() {
    // The binding's inflate method is looked up by its name
    val binding: ActivityMineBinding by lazy {
        (ActivityMineBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityMineBinding).apply {
            setContentView(root)
        }
    }

    override fun initData() {
    }

    override fun initViews() {
        // Reading binding here sets the content view first, so fragment_container exists before
        // the transaction below adds MineFragment into it.
        binding.rootLayout.visibility = View.VISIBLE
        // 加载 MineFragment 到 fragmentContainer
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, MineFragment())
            .commitAllowingStateLoss()
    }

    companion object {

    }
}
