/*
 * Shows the last sign-up screen and reports that sign-up is complete when its success text is
 * tapped. onViewCreated attaches the click listener once the layout is inflated. onClick then
 * hands SignUpNextStep.DONE's value to the callback inherited from WrapperFragment.
 */
package gg.op.service.member.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import gg.op.lol.android.R
import gg.op.service.member.enums.SignUpNextStep
import kotlinx.android.synthetic.main.fragment_success.*

class SuccessFragment : WrapperFragment(), View.OnClickListener {
    // region initViews

    private fun initViews() {
        txtSuccess.setOnClickListener(this)
    }

    // endregion


    // region Override Method(Android View Method)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txtSuccess -> {
                // With no callback set, the tap does nothing; otherwise DONE's value is sent with
                // null as the second argument.
                if (callback != null) {
                    callback!!.callback(SignUpNextStep.DONE.value, null)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    // endregion
}
