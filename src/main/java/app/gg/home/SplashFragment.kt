package app.gg.home

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import gg.op.lol.android.MainActivity
import gg.op.lol.android.R
import gg.op.lol.common.di.Singletons
import homebinding.SplashFragmentBinding
import kotlinx.coroutines.launch

/** First screen of the gen-3 host: waits for SplashViewModel's start-up checks, then hands over to the host. */
@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment<SplashFragmentBinding, SplashViewModel>(R.layout.splash_fragment) {

    override val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this)[SplashViewModel::class.java]
    }

    override fun observeData() {
        viewModel.loadingState.observe(viewLifecycleOwner) { ready ->
            binding.progress.isVisible = ready == null
            when (ready) {
                true -> (requireActivity() as MainActivity).onStartUpDone()
                // An account holder's version check with no game update to notify ends as false too, but ready.
                false -> if (viewModel.isReady) (requireActivity() as MainActivity).onStartUpDone() else showMessage(R.string.gen3_start_failed)
                null -> Unit
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.openMessage.collect {
                AlertDialog.Builder(requireContext())
                    .setMessage(Singletons.of(requireContext()).noticeRepository.message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigation.collect { showMessage(R.string.gen3_app_blocked) }
        }
    }

    private fun showMessage(text: Int) {
        binding.progress.isVisible = false
        binding.message.isVisible = true
        binding.message.setText(text)
    }
}
