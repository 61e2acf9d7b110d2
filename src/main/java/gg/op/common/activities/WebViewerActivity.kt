/*
 * Screen with a title bar that loads a page into a WebViewFragment; the title and address come
 * from the intent extras that openActivity writes. The close row finishes it through
 * ActivityUtils.
 */
package gg.op.common.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.common.fragments.WebViewFragment
import gg.op.lol.android.R

import kotlinx.android.synthetic.main.activity_webviewer.*

class WebViewerActivity : BaseActivity() {

    // Lazy so the intent is read only after creation; a null title leaves the text empty.
    private val pageTitle by lazy { intent.getStringExtra("title") }
    private val url by lazy { intent.getStringExtra("url") }

    private fun initViews() {
        layoutClose.setOnClickListener(this)
        txtTitle.text = pageTitle
        // A missing url extra falls back to a default site address. replace swaps out any fragment
        // already in the container.
        WebViewFragment.newInstance(url = url ?: "https://talk.app.example").let {
            supportFragmentManager.beginTransaction().replace(R.id.layoutContainer, it).commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webviewer)
        initViews()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutClose -> ActivityUtils.finishActivity(ctx)
        }
    }

    companion object {

        fun openActivity(context: Context, title: String?, url: String) {
            val intent = Intent(context, WebViewerActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            // Started for a result with request code 100; any result is handled by the caller, not
            // here.
            ActivityUtils.startActivityForResult(context, 100, intent)
        }
    }
}
