/*
 * Lets the user pick a weapon to compare against and returns the chosen key to the caller. The
 * choices come from the cached weapon metadata, grouped by class. openActivity hands over the
 * viewed weapon key and the current comparison target through the ExtendedDataHolder singleton,
 * and onCreate reads both before building the list. Selections arrive as NotifyItemChanged events,
 * which update the selected flags, the confirm icon and weaponKey. Confirming sends weaponKey back
 * with RESULT_OK.
 */
package gg.op.pubg.android.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Subscribe

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.callback.event.NotifyItemChanged
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.WeaponSelectWrapperRecyclerAdapter
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.weapon.MetaWeapon
import gg.op.pubg.android.models.weapon.WeaponGroupItem
import gg.op.pubg.android.utils.PubgEventTracker

class WeaponSelectActivity : BaseActivity()
{
    companion object
    {
        // This is the request code the caller sees in onActivityResult; the result intent carries
        // the choice under "weaponKey".
        const val REQUEST_CODE = 4096

        // The keys go through the holder rather than the intent, so onCreate can read them only
        // when the screen is opened through this method.
        fun openActivity(context: Context, weaponKey: String, targetWeaponKey: String)
        {
            val intent = Intent(context, WeaponSelectActivity::class.java)
            ExtendedDataHolder.getInstance().putExtra("weaponKey", weaponKey)
            ExtendedDataHolder.getInstance().putExtra("targetWeaponKey", targetWeaponKey)
            ActivityUtils.startActivityForResult(context, REQUEST_CODE, intent, R.anim.bottom_in)
        }
    }

    /**
     * Starts as the weapon being viewed, which is left out of the list, and is replaced by the
     * picked key in notifyItemChanged.
     */
    private lateinit var weaponKey: String
    private lateinit var targetWeaponKey: String

    /**
     * Parsed once on first use; addWeaponGroupList removes entries from this parsed list.
     */
    private val metas by lazy {
        DataParser.getMetas(PrefUtils.getPrefString(ctx, "pubg_key_pref_weapon_metas"))
    }

    private val weaponSelectList = ArrayList<WeaponGroupItem>()
    /**
     * The adapter holds the same list object, so filling weaponSelectList and then notifying is
     * enough to show the items.
     */
    private val adapter by lazy {
        WeaponSelectWrapperRecyclerAdapter(ctx, weaponSelectList)
    }

    /**
     * Reads weaponKey and targetWeaponKey, so both must be set first. It drops the viewed weapon
     * and any weapon without an ammo class, and marks only the target as selected. It then adds
     * one group per class_name in ascending order; for example, classes "SMG", "AR", "SMG" give an
     * "AR" group and then one "SMG" group holding two weapons.
     */
    private fun addWeaponGroupList()
    {
        val metaWeapons = metas?.weapons
        if (metaWeapons != null)
        {
            // Keep only the other weapons that have an ammo class
            metaWeapons.removeAll {
                if (it.key == weaponKey)
                    return@removeAll true
                if (it.properties?.ammo_class_id == null)
                    return@removeAll true
                return@removeAll false
            }
        }
        if (metaWeapons != null)
        {
            for (metaWeapon in metaWeapons)
            {
                metaWeapon.is_selected = metaWeapon.key == targetWeaponKey
            }
        }
        val group = metaWeapons?.groupBy {
            it.class_name
        }?.toSortedMap(compareBy {
            it
        })
        if (group != null)
        {
            for ((key, value) in group)
            {
                weaponSelectList.add(WeaponGroupItem(key, value))
            }
        }

        adapter.notifyDataSetChanged()
    }

    private fun finishActivity()
    {
        ActivityUtils.finishActivity(ctx, R.anim.bottom_out)
    }

    private fun initRecyclerView()
    {
        findViewById<RecyclerView>(R.id.recyclerView)
                .layoutManager = LinearLayoutManager(ctx)
        findViewById<RecyclerView>(R.id.recyclerView)
                .adapter = adapter
        addWeaponGroupList()
    }

    private fun initViews()
    {
        findViewById<FrameLayout>(R.id.layoutClose)
                .setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layoutConfirm)
                .setOnClickListener(this)
        // Confirm stays inactive until a weapon other than the current target is picked.
        findViewById<ImageView>(R.id.imgCheck)
                .isEnabled = false

        initRecyclerView()
    }

    /**
     * Acts only while this window has focus. When parentPosition is set, every weapon is
     * unselected except the one at that group and child index; for example, parentPosition 1 and
     * position 0 selects the first weapon of the second group.
     */
    @Subscribe
    fun notifyItemChanged(event: NotifyItemChanged)
    {
        if (hasWindowFocus())
        {
            if (event.parentPosition != null)
            {
                for ((groupIndex, weaponGroup) in weaponSelectList.withIndex())
                {
                    for ((childIndex, weapon) in weaponGroup.weapons?.withIndex() ?: arrayListOf<MetaWeapon>().withIndex())
                    {
                        weapon.is_selected = event.parentPosition == groupIndex && childIndex == event.position
                    }
                }
            }
            adapter.notifyDataSetChanged()

            // Confirm is enabled only when the picked key differs from the current target, and the
            // icon image follows that state.
            findViewById<ImageView>(R.id.imgCheck)
                    .isEnabled = targetWeaponKey != event.data
            if (findViewById<ImageView>(R.id.imgCheck).isEnabled)
                findViewById<ImageView>(R.id.imgCheck)
                        .setImageResource(R.drawable.svg_icon_check_on)
            else
                findViewById<ImageView>(R.id.imgCheck)
                        .setImageResource(R.drawable.svg_icon_check_disabled)
            // Stores the picked key for the confirm result; a null key is stored as an empty
            // string.
            weaponKey = event.data ?: ""
        }
    }

    override fun onClick(view: View?)
    {
        when (view?.id)
        {
            // Close finishes without setting a result, so the caller gets no key back.
            R.id.layoutClose -> finishActivity()
            R.id.layoutConfirm ->
            {
                // Returns the pick only while the check icon is enabled; otherwise tapping confirm
                // does nothing.
                if (findViewById<ImageView>(R.id.imgCheck).isEnabled)
                {
                    val intent = Intent()
                    intent.putExtra("weaponKey", weaponKey)
                    setResult(Activity.RESULT_OK, intent)
                    finishActivity()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_weapon_select)

        // The casts assume openActivity stored both keys; a missing extra is null, and casting it
        // to String throws.
        weaponKey = ExtendedDataHolder.getInstance().getExtra("weaponKey") as String
        targetWeaponKey = ExtendedDataHolder.getInstance().getExtra("targetWeaponKey") as String
        // Runs after both keys are read, since building the list uses them and an unset lateinit
        // field throws when read.
        initViews()

        PubgEventTracker.logEventWeaponsDetailCompareClickWeapon(ctx)
    }
}
