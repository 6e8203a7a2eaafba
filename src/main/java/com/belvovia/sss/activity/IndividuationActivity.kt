/*
 * Shows a title bar and one image that works as an on/off switch for the "individuation" boolean
 * kept in ResultStore. initViews styles the title bar and status bar, reads the stored flag to
 * choose the open or close image, and registers a tap handler. Each tap flips the stored flag and
 * loads the image that matches the new value. The companion start launches the screen through
 * ActivityUtils with no extras.
 */
package com.belvovia.sss.activity

import coil.load
import com.blankj.utilcode.util.ActivityUtils
import com.zaldelix.fast.recognition.R
import com.belvovia.common.ui.base.BaseActivity
import app.databinding.IndividuationBinding
import utils.ResultStore
import utils.initStatusBar
import utils.setLightStatusBar

class IndividuationActivity : BaseActivity() {
    /**
     * The first access inflates the layout and sets it as the content view, so the first use in
     * initViews is also what attaches the screen.
     */
    val binding: IndividuationBinding by lazy {
        IndividuationBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    override fun initViews() {
        binding.topTitleBar.setTitle(resources.getString(R.string.individuation_title))
        binding.topTitleBar.setStatusBarHeight(true)
        binding.topTitleBar.setHeadBackgroundMode(1)
        binding.topTitleBar.ivBack?.setImageResource(R.drawable.arrow_left)
        initStatusBar()
        setLightStatusBar(false)
        if (ResultStore.getInstance().getBoolean("individuation")) {
            binding.individuationImage.load(R.mipmap.mine_button_open)
        } else {
            binding.individuationImage.load(R.mipmap.mine_button_close)
        }

        // Each tap reads the flag from the store, not from a local field, writes its opposite and
        // loads the matching image, so the stored value and the picture change together.
        binding.individuationImage.setOnClickListener {
            if (ResultStore.getInstance().getBoolean("individuation")) {
                ResultStore.getInstance().putBoolean("individuation", false)
                binding.individuationImage.load(R.mipmap.mine_button_close)
            } else {
                ResultStore.getInstance().putBoolean("individuation", true)
                binding.individuationImage.load(R.mipmap.mine_button_open)
            }
        }
    }

    /**
     * Nothing is loaded here; the screen's only state is read from ResultStore in initViews.
     */
    override fun initData() {
    }

    companion object {
        fun start() {
            ActivityUtils.startActivity(IndividuationActivity::class.java)
        }
    }
}
