/*
 * Shows the detail screen for one weapon, identified by a key string. The screen has a collapsing
 * header filled from cached weapon metadata and a tabbed pager of detail pages built by
 * WeaponDetailPagerAdapter. openActivity passes the key as an intent extra. onCreate inflates the
 * layout, reads the key and the metadata stored in preferences, wires the views before filling the
 * header, and logs a visit. Back-button taps reach onClick because the activity itself is the
 * click listener.
 */
package gg.op.pubg.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.base.view.listener.OnTabSelectedListener
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.viewpager.WeaponDetailPagerAdapter
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.weapon.Metas
import gg.op.pubg.android.utils.PubgEventTracker
import gg.op.pubg.android.utils.PubgUtils

class WeaponDetailActivity : BaseActivity()
{
    companion object
    {
        // weaponKey may be null; onCreate then reads it as an empty string, which matches no
        // weapon, so the header keeps whatever the layout defines.
        fun openActivity(context: Context, weaponKey: String?)
        {
            val intent = Intent(context, WeaponDetailActivity::class.java)
            intent.putExtra("weaponKey", weaponKey)
            ActivityUtils.startActivity(context, intent)
        }
    }

    /**
     * Must run after setContentView, since every view is looked up by id in the inflated layout.
     */
    private fun initViews(weaponKey: String)
    {
        // The activity is the click listener, so taps land in onClick, which finishes the screen.
        findViewById<FrameLayout>(R.id.layoutBack)
                .setOnClickListener(this)
        findViewById<AppBarLayout>(R.id.appBarLayout)
                .addOnOffsetChangedListener(OnOffsetChangedListener(arrayListOf(findViewById<TextView>(R.id.txtWeaponNameToolbar)), 0.4f))
        findViewById<TabLayout>(R.id.tabs)
                .addOnTabSelectedListener(OnTabSelectedListener(findViewById<TabLayout>(R.id.tabs)))
        val adapter = WeaponDetailPagerAdapter(ctx, supportFragmentManager, weaponKey)
        findViewById<ViewPager>(R.id.viewPager)
                .adapter = adapter
        // Keeps every page alive off screen by setting the limit to the page count; with no
        // adapter the elvis falls back to 0.
        findViewById<ViewPager>(R.id.viewPager)
                .offscreenPageLimit = findViewById<ViewPager>(R.id.viewPager).adapter?.count ?: 0
        // Tab titles come from the adapter once the tabs are linked to the pager, so this must
        // follow setting the adapter.
        findViewById<TabLayout>(R.id.tabs)
                .setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener
        {
            override fun onPageScrollStateChanged(state: Int)
            {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
            {
            }

            // Logs a tab name only for pages 0 to 2, for example position 1 logs "combat"; any
            // higher position logs nothing.
            override fun onPageSelected(position: Int)
            {
                when (position)
                {
                    0, 1, 2 -> PubgEventTracker.logEventWeaponsDetailChangeTab(ctx, when (position)
                    {
                        0 -> "stats"
                        1 -> "combat"
                        else -> "preference"
                    })
                }
            }
        })
    }

    /**
     * Finds the weapon whose key equals weaponKey; when metas is null or nothing matches, the
     * whole header is left untouched.
     */
    private fun setupHeaderView(weaponKey: String, metas: Metas?)
    {
        val meta = metas?.weapons?.find {
            it.key == weaponKey
        }
        if (meta != null)
        {
            PicassoUtils.display(ctx, meta.image_url, findViewById<ImageView>(R.id.imgWeapon))
            findViewById<TextView>(R.id.txtWeaponNameToolbar)
                    .text = meta.name
            findViewById<TextView>(R.id.txtWeaponName)
                    .text = meta.name
            findViewById<TextView>(R.id.txtWeaponClassName)
                    .text = meta.class_name
            // Shows the name of the ammo entry whose key equals the weapon's ammo_class_id, or
            // null text when none matches.
            findViewById<TextView>(R.id.txtAmmoName)
                    .text = metas?.ammos?.find {
                    it.key == meta.properties?.ammo_class_id
                }?.name
            findViewById<TextView>(R.id.txtFiringMode)
                    .text = PubgUtils.getStringFiringMode(ctx, meta.properties?.firing_modes)
            findViewById<TextView>(R.id.txtAvailableMap)
                    .text = PubgUtils.getStringEnumMap(ctx, meta.available_maps)
            // Only an explicit true shows the crate label; false or a missing value hides it.
            if (meta.properties?.is_only_from_crate == true)
                findViewById<TextView>(R.id.txtCrate).visibility = View.VISIBLE
            else
                findViewById<TextView>(R.id.txtCrate).visibility = View.GONE
        }
    }

    override fun onClick(view: View?)
    {
        when (view?.id)
        {
            R.id.layoutBack -> ActivityUtils.finishActivity(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_weapon_detail)

        // A missing extra becomes an empty key rather than null, since the helper methods take a
        // non-null String.
        val weaponKey = intent.getStringExtra("weaponKey") ?: ""
        // Metadata is parsed from a string cached in preferences under this key, not fetched here.
        val metas = DataParser.getMetas(PrefUtils.getPrefString(this, "pubg_key_pref_weapon_metas"))

        initViews(weaponKey)
        setupHeaderView(weaponKey, metas)

        PubgEventTracker.logEventWeaponsDetailVisit(ctx)
    }
}
