/*
 * Lets the user pick the second player for a hero comparison, using tabbed pages from
 * CompareSelectViewPagerAdapter. The hero id and image arrive through the shared
 * ExtendedDataHolder. They are copied into fields so onSaveInstanceState can restore them after
 * the holder is cleared. The screen is started for a result with request code 100, which
 * CompareActivity checks.
 */
package gg.op.overwatch.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.viewpager.CompareSelectViewPagerAdapter

import kotlinx.android.synthetic.main.activity_compare_select_ow.*

class CompareSelectActivity : BaseActivity() {
    companion object {
        fun openActivity(context: Context, heroId: String?, heroImage: String?) {
            val intent = Intent(context, CompareSelectActivity::class.java)

            ExtendedDataHolder.getInstance().putExtra("heroId", heroId)
            ExtendedDataHolder.getInstance().putExtra("imgHero", heroImage)

            // Request code 100 must match the check in CompareActivity.onActivityResult, or the
            // selection is ignored.
            ActivityUtils.startActivityForResult(context, 100, intent)
        }
    }

    private var savedHeroId: String? = null
    private var savedImgHero: String? = null

    //region View
    private fun initViews(heroId: String, imgHero: String) {
        layoutBack.setOnClickListener(this)
        viewPager.adapter = CompareSelectViewPagerAdapter(ctx, supportFragmentManager, heroId, imgHero)
        tabs.setupWithViewPager(viewPager)
    }
    //endregion

    //region BaseActivity
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutBack -> ActivityUtils.finishActivity(ctx)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compare_select_ow)

        // Saved state wins over the holder, and the holder wins over "", so a recreated screen
        // never depends on the already cleared holder.
        val heroId = savedInstanceState?.getString("heroId")
                ?: ExtendedDataHolder.getInstance().getExtra("heroId") as String? ?: ""
        val imgHero = savedInstanceState?.getString("imgHero")
                ?: ExtendedDataHolder.getInstance().getExtra("imgHero") as String? ?: ""
        // Cleared only after both values are read; clearing earlier would lose the image.
        ExtendedDataHolder.getInstance().clear()

        // Kept so onSaveInstanceState can write them back, since the holder is now empty.
        savedHeroId = heroId
        savedImgHero = imgHero

        initViews(heroId, imgHero)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("heroId", savedHeroId)
        outState.putString("imgHero", savedImgHero)
    }
    //endregion
}
