/*
 * Shows one help topic's title and content, with a back button and a report button that starts a
 * help email. The topic is handed over through the ExtendedDataHolder singleton instead of the
 * intent. openActivity stores it, onCreate reads it back and clears the holder, and
 * onSaveInstanceState writes it to the bundle so a re-created activity can restore it.
 */
package gg.op.overwatch.android.activities

import android.content.Context
import android.os.Bundle
import android.view.View

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.BaseUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.overwatch.android.models.HelpInfo
import kotlinx.android.synthetic.main.activity_help_info_detail.*

class HelpInfoDetailActivity : BaseActivity() {
    private var helpInfo: HelpInfo? = null

    companion object {
        fun openActivity(context: Context, helpInfo: HelpInfo?) {
            // The topic must be stored before startActivity, because onCreate reads it back from
            // the holder.
            ExtendedDataHolder.getInstance().putExtra("helpInfo", helpInfo)
            ActivityUtils.startActivity(context, HelpInfoDetailActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_info_detail)

        // A saved bundle takes priority over the holder. If both are empty, helpInfo stays null
        // and setContentInfo leaves the views as inflated. The cast fails if the holder has a
        // non-HelpInfo value stored under "helpInfo".
        helpInfo = (savedInstanceState?.getSerializable("helpInfo") ?: ExtendedDataHolder.getInstance().getExtra("helpInfo")) as HelpInfo?
        ExtendedDataHolder.getInstance().clear()

        initViews()
        setContentInfo(helpInfo)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // putSerializable requires HelpInfo to be Serializable, and the bundle path in onCreate
        // depends on this.
        outState.putSerializable("helpInfo", helpInfo)
    }

    private fun initViews() {
        layoutBack.setOnClickListener(this)
        layoutReport.setOnClickListener(this)
    }

    // The same title fills both the app bar and the body header.
    private fun setContentInfo(helpInfo: HelpInfo?) {
        helpInfo?.let {
            txtAppBarTitle.text = helpInfo.title
            txtTitle.text = helpInfo.title
            txtContent.text = helpInfo.content
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutBack ->
                ActivityUtils.finishActivity(this)
            R.id.layoutReport ->
                BaseUtils.sendHelpEmail(this)
        }
    }
}
