/*
 * Profile screen with four clickable rows. About and personalization each open their own activity.
 * The service and privacy rows both open PrivacyActivity and differ only in the first argument, 0
 * for service and 1 for privacy.
 */
package com.belvovia.sss.fragment

import android.view.View
import app.base.BaseFragment
import app.binding.viewBinding
import app.databinding.FragmentMineBinding
import com.zaldelix.fast.recognition.R
import com.belvovia.common.activity.PrivacyActivity
import com.belvovia.sss.activity.AboutActivity
import com.belvovia.sss.activity.IndividuationActivity

class MineFragment : BaseFragment(R.layout.fragment_mine), View.OnClickListener {
    val binding by viewBinding(FragmentMineBinding::bind)

    override fun initView() {
        binding.clAbout.setOnClickListener(this)
        binding.clIndividuation.setOnClickListener(this)
        binding.clPrivacy.setOnClickListener(this)
        binding.clService.setOnClickListener(this)
    }

    /**
     * Nothing to fetch, because the rows are static.
     */
    override fun loadData() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clAbout -> {
                AboutActivity.start()
            }
            R.id.clIndividuation -> {
                IndividuationActivity.start()
            }
            R.id.clService -> {
                // requireActivity() throws if the fragment is detached. Clicks only arrive while
                // the view is shown, so the fragment is attached at that point.
                PrivacyActivity.start(0, requireActivity())
            }
            R.id.clPrivacy -> {
                PrivacyActivity.start(1, requireActivity())
            }
        }
    }
}
