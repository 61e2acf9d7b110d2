package gg.op.lol.onboarding.src

import bindings.OnboardingFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import gg.op.lol.android.MainActivity
import gg.op.lol.android.R
import gg.op.lol.common.base.BaseViewModel

/** Shown once, at the first start; its button leads to the home screen. */
@AndroidEntryPoint
class OnboardingFragment : Hilt_OnboardingFragment<OnboardingFragmentBinding, BaseViewModel>(R.layout.onboarding_fragment) {

    override val viewModel = BaseViewModel()

    override fun initView() {
        binding.startButton.setOnClickListener { (requireActivity() as MainActivity).onOnboardingDone() }
    }
}
