/*
 * Shows a summoner's full achievement list in a collapsing header screen. The caller's achievement
 * payload travels through the shared ExtendedDataHolder singleton, while the name and champion
 * image go in the intent. onCreate takes the payload out of the holder or the saved state, parses
 * it with DataParser into AchievementSection items and gives them to the adapter. A
 * ClickAchievementItem event, taken in through an Otto @Subscribe method, fills a tooltip that
 * closes from its button or once the list is dragged.
 */
package gg.op.lol.android.activities

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Subscribe

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.callback.event.ClickAchievementItem
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.AllAchievementRecyclerAdapter
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.models.playstyle.AchievementSection

import kotlinx.android.synthetic.main.activity_all_achievement.*

class AllAchievementActivity: BaseActivity() {

    // Kept as a field so onSaveInstanceState can store it after the holder has been cleared.
    private var data: String? = null

    companion object {
        /**
         * The payload must be put in the holder before the activity starts, because onCreate reads
         * it from there and not from the intent.
         */
        fun openActivity(context: Context, summonerName: String?, championImage: String?, data: String) {
            ExtendedDataHolder.instance.putExtra("data", data)
            val intent = Intent(context, AllAchievementActivity::class.java)
            intent.putExtra("summonerName", summonerName)
            intent.putExtra("championImage", championImage)
            ActivityUtils.startActivity(context, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_achievement)

        val summonerName = intent.getStringExtra("summonerName")
        val championImage = intent.getStringExtra("championImage")
        // The holder is cleared right after reading, so the payload can be read from it only once
        // here; a recreated screen reads it back from its saved state.
        data = savedInstanceState?.getString("data") ?: ExtendedDataHolder.instance.getExtra("data") as String?
        ExtendedDataHolder.instance.clear()

        initViews()
        setupHeaderView(summonerName, championImage)
        // If neither the saved state nor the holder had a payload, the header is still shown but
        // the list is never set up.
        data?.let {
            val list = DataParser.getAllAchievements(it)
            setupRecyclerView(list)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("data", data)
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.layoutClose -> ActivityUtils.finishActivity(ctx)
            // layoutTooltip also has this listener, but no branch matches it, so taps on the
            // tooltip body do nothing beyond being consumed.
            R.id.layoutTooltipClose ->  layoutTooltip?.visibility = View.GONE
        }
    }

    @Subscribe
    fun showTooltip(event: ClickAchievementItem) {
        // Events that arrive while this window lacks focus are ignored, so the tooltip shows only
        // on the screen the user is interacting with.
        if (hasWindowFocus()) {
            layoutTooltip.visibility = View.VISIBLE
            txtTitleTooltip.text = event.title
            txtDescriptionTooltip.text = event.description
        }
    }

    private fun initViews() {
        layoutClose.setOnClickListener(this)
        layoutTooltipClose.setOnClickListener(this)
        layoutTooltip.setOnClickListener(this)
        appBarLayout.addOnOffsetChangedListener(
            OnOffsetChangedListener(listOf(imgProfileToolbar, viewLine), 0.4f)
        )
    }

    // Example: "abc" becomes "abc's", with characters 0 to 3 bold, so only the name is bold and
    // "'s" stays plain. A null name gives "null's" with a zero-length span.
    private fun makeNickname(name: String?): SpannableString {
        val spannableString = SpannableString("${name}'s")
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            name?.length ?: 0,
            0
        )
        return spannableString
    }

    private fun setupHeaderView(summonerName: String?, championImage: String?) {
        PicassoUtils.display(ctx, championImage, imgProfileToolbar, true)
        PicassoUtils.display(ctx, championImage, imgProfile, true)
        txtName.text = makeNickname(summonerName)
    }

    private fun setupRecyclerView(list: List<AchievementSection>?) {
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = AllAchievementRecyclerAdapter(ctx, list)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Starting a drag hides any open tooltip, so it never stays over a list that has
                // moved.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (layoutTooltip.isShown) {
                        layoutTooltip.visibility = View.GONE
                    }

                }
            }
        })
    }
}
