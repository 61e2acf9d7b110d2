/*
 * Subclasses give the layout, binding type and view model, and override only the hooks they need;
 * all three run after the binding exists.
 */
package gg.op.lol.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/** Base of the gen-3 screens: inflates [layoutId] through data binding, then initBinding, initView and observeData. */
abstract class BaseDataBindingFragment<B : ViewDataBinding, VM : BaseViewModel>(@LayoutRes private val layoutId: Int) : Fragment() {

    /**
     * Set anew on each view creation; reading it before onCreateView throws.
     */
    lateinit var binding: B

    abstract val viewModel: VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Ties binding updates to the view's lifecycle, not the fragment's, so they stop when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
        initView()
        observeData()
    }

    open fun initBinding() {
    }

    open fun initView() {
    }

    open fun observeData() {
    }
}
