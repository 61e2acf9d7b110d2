/*
 * Settings screen where the user turns push topics on or off for each game and for the community,
 * and where report, store review and policy links live. Switch changes go to the presenter as post
 * or delete calls keyed by a Topics string. The switches start from the topic list cached by
 * OcmUtils. initViews must attach the listeners, restore the switch states, and only then clear
 * firstCall, so the restore sends no requests. Opening and closing use matching bottom slide
 * animations.
 */
package gg.op.common.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.BaseUtils
import gg.op.base.utils.OcmUtils
import gg.op.base.view.BaseActivity
import gg.op.common.activities.presenters.SettingViewContract
import gg.op.common.activities.presenters.SettingViewPresenter
import gg.op.common.dialogs.ReportDialog
import gg.op.lol.android.R
import gg.op.service.push.enums.Topics

import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity(), SettingViewContract.View {

    // Created on first use, after the activity exists, because it needs ctx; this screen is passed
    // in as the presenter's view.
    private val presenter by lazy { SettingViewPresenter(ctx, this) }
    // Cached topic names, read once and used only to set the starting switch states. Later toggles
    // do not update this list.
    private val topics by lazy { OcmUtils.getCacheTopics(ctx) }
    // True while initViews restores the switches. Setting isChecked in code fires the listeners
    // below, and this flag makes them ignore those events. It becomes false at the end of
    // initViews.
    private var firstCall = true

    // A back press closes the screen the same way as the close button, sliding it down with
    // bottom_out.
    override fun onBackPressed() = finishActivity()

    private fun finishActivity() {
        ActivityUtils.finishActivity(ctx, R.anim.bottom_out)
    }

    private fun initViews() {
        layoutClose.setOnClickListener(this)
        layoutReport.setOnClickListener(this)
        layoutReview.setOnClickListener(this)
        layoutTermsOfUse.setOnClickListener(this)
        layoutPrivacyPolicy.setOnClickListener(this)
        layoutPrivacyAcquisition.setOnClickListener(this)

        // Each switch maps to one topic: checking it posts a subscription and unchecking it
        // deletes one. Example: turning off the PUBG switch calls callDeleteTopic with the string
        // of Topics.PUBG.
        switchLol.setOnCheckedChangeListener { _, isChecked ->
            if (firstCall) return@setOnCheckedChangeListener
            if (isChecked) {
                presenter.callPostTopic(Topics.LOL.toString())
            } else {
                presenter.callDeleteTopic(Topics.LOL.toString())
            }
        }

        switchPubg.setOnCheckedChangeListener { _, isChecked ->
            if (firstCall) return@setOnCheckedChangeListener
            if (isChecked) {
                presenter.callPostTopic(Topics.PUBG.toString())
            } else {
                presenter.callDeleteTopic(Topics.PUBG.toString())
            }
        }

        switchOverwatch.setOnCheckedChangeListener { _, isChecked ->
            if (firstCall) return@setOnCheckedChangeListener
            if (isChecked) {
                presenter.callPostTopic(Topics.OVERWATCH.toString())
            } else {
                presenter.callDeleteTopic(Topics.OVERWATCH.toString())
            }
        }

        switchCommunity.setOnCheckedChangeListener { _, isChecked ->
            if (firstCall) return@setOnCheckedChangeListener
            if (isChecked) {
                presenter.callPostTopic(Topics.TALK.toString())
            } else {
                presenter.callDeleteTopic(Topics.TALK.toString())
            }
        }

        txtVersion.text = "5.7.12"

        // Topic names are compared ignoring case, so a cached name that differs from the enum
        // string only in letter case still turns the switch on. A switch is only ever set to true
        // here, so with no match it keeps its current state.
        topics.filter { it.toLowerCase() == Topics.LOL.toString().toLowerCase() }.let {
            if (it.isNotEmpty()) switchLol.isChecked = true
        }

        topics.filter { it.toLowerCase() == Topics.PUBG.toString().toLowerCase() }.let {
            if (it.isNotEmpty()) switchPubg.isChecked = true
        }

        topics.filter { it.toLowerCase() == Topics.OVERWATCH.toString().toLowerCase() }.let {
            if (it.isNotEmpty()) switchOverwatch.isChecked = true
        }

        topics.filter { it.toLowerCase() == Topics.TALK.toString().toLowerCase() }.let {
            if (it.isNotEmpty()) switchCommunity.isChecked = true
        }

        // The privacy acquisition link and the community row with its switch are shown only when
        // BaseUtils.isKorean() is true. Otherwise they are removed from the layout with GONE,
        // though the community switch state is still restored above.
        if (BaseUtils.isKorean()) {
            viewLinePrivacy . visibility = View . VISIBLE
            layoutPrivacyAcquisition.visibility = View.VISIBLE
            lineCommunity.visibility = View.VISIBLE
            layoutCommunity.visibility = View.VISIBLE
        } else {
            viewLinePrivacy.visibility = View.GONE
            layoutPrivacyAcquisition.visibility = View.GONE
            lineCommunity.visibility = View.GONE
            layoutCommunity.visibility = View.GONE
        }

        // This must stay last, or any isChecked change above would reach the presenter as if the
        // user had toggled it.
        firstCall = false
    }

    companion object {

        /**
         * Entry point for other screens. It slides in from the bottom, pairing with the bottom_out
         * exit in finishActivity.
         */
        fun openActivity(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            ActivityUtils.startActivity(context, intent, R.anim.bottom_in)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initViews()
    }

    // Shared click handler for the six rows registered in initViews; a null or unknown view id
    // does nothing.
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutClose -> finishActivity()
            R.id.layoutReport -> ReportDialog(ctx).show()
            R.id.layoutReview -> BaseUtils.sendToStore(ctx)
            // The three policy rows pass a fixed web address to whatever app handles ACTION_VIEW,
            // and this screen stays open underneath.
            R.id.layoutTermsOfUse -> startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/about/agreement/"))
            )
            R.id.layoutPrivacyPolicy -> startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/about/privacy/"))
            )
            R.id.layoutPrivacyAcquisition -> startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/about/privacyCollect/"))
            )
        }
    }
}
