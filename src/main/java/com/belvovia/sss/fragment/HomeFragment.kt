/*
 * Home screen with four feature tiles. Each click sets a numeric camera mode through
 * CameraSettings and starts CameraActivity. It also logs a page-show event and stores the
 * feature's display title in ResultStore under "result_title_fake".
 */
package com.belvovia.sss.fragment

import android.view.View
import analytics.Analytics
import app.base.BaseFragment
import app.binding.viewBinding
import camera.CameraSettings
import app.databinding.FragmentHomeBinding
import utils.ResultStore
import com.zaldelix.fast.recognition.R
import com.belvovia.sss.activity.CameraActivity

class HomeFragment : BaseFragment(R.layout.fragment_home), View.OnClickListener {
    val binding by viewBinding(FragmentHomeBinding::bind)
    override fun initView() {
        binding.view1.setOnClickListener(this)
        binding.view2.setOnClickListener(this)
        binding.view3.setOnClickListener(this)
        binding.view4.setOnClickListener(this)
    }

    /**
     * Nothing to fetch, because the tiles are fixed in the layout.
     */
    override fun loadData() {

    }

    /**
     * The mode numbers do not follow tile order: view1 uses 2, view2 uses 1, view3 uses 0 and
     * view4 uses 3. Each branch calls openCamera before logging and storing the title.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.view1 -> {
                //二维码扫描
                openCamera(2)
                Analytics.trackPageShow("二维码扫描加载动画")
                ResultStore.instance().put("result_title_fake", "二维码扫描")
            }
            R.id.view2 -> {
                //公式识别
                openCamera(1)
                Analytics.trackPageShow("公式识别加载动画")
                ResultStore.instance().put("result_title_fake", "公式识别")
            }
            R.id.view3 -> {
                //文档去水印
                openCamera(0)
                Analytics.trackPageShow("图片去水印加载动画")
                ResultStore.instance().put("result_title_fake", "文档去水印")
            }
            R.id.view4 -> {
                //货币识别
                openCamera(3)
                Analytics.trackPageShow("货币识别加载动画")
                ResultStore.instance().put("result_title_fake", "货币识别")
            }
        }
    }

    /**
     * Sets the mode before starting the activity. Only the values 0 to 3 are passed from this
     * screen.
     */
    fun openCamera(type: Int) {
        CameraSettings.setType(type)
        CameraActivity.start()
    }
}
