/*
 * Hosts MineFragment in this activity's fragment_container. initViews makes the root layout
 * visible and adds a new MineFragment, and the companion object is empty.
 */
package com.belvovia.sss.activity

import android.view.View
import com.zaldelix.fast.recognition.R
import com.belvovia.common.ui.base.BaseActivity
import com.belvovia.sss.fragment.MineFragment
import app.databinding.MineBinding

class MineActivity : BaseActivity() {
    val binding: MineBinding by lazy {
        MineBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    override fun initData() {
    }

    /**
     * commitAllowingStateLoss lets the add commit even after the activity's state has been saved.
     */
    override fun initViews() {
        binding.rootLayout.visibility = View.VISIBLE
        // 加载 MineFragment 到 fragmentContainer
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, MineFragment())
            .commitAllowingStateLoss()
    }

    companion object {

    }
}
