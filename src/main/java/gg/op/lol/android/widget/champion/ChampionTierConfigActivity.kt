/*
 * Configuration screen for the large champion tier widget: it preselects the stored lane index in
 * a radio group, bolds whichever button is checked, and on confirm saves the checked index to
 * preferences. Confirming then returns RESULT_OK with the widget id and broadcasts a
 * WIDGET_CHAMPION_TIER update so the large widget rebuilds with the new lane. The result is set to
 * RESULT_CANCELED first, so leaving any other way reports a cancel to the widget host.
 */
package gg.op.lol.android.widget.champion

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import gg.op.base.utils.PrefUtils
import gg.op.lol.android.R
import gg.op.lol.android.utils.WidgetManager
import gg.op.lol.android.widget.WidgetConst.KEY_SELECTED_POSITION
import gg.op.lol.android.widget.WidgetConst.WIDGET_CHAMPION_TIER

class ChampionTierConfigActivity : AppCompatActivity() {

    /**
     * Inside apply, this is the new Intent, so setResult gets the result code together with an
     * intent carrying the widget id for the host to read.
     */
    private fun confirmConfiguration(widgetId: Int?, resultCode: Int) {
        Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            setResult(resultCode, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_champion_widget_config)

        // The default 0 equals AppWidgetManager.INVALID_APPWIDGET_ID, so a missing id is caught by
        // the check below; having no extras at all throws instead.
        val widgetId: Int = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: throw NullPointerException()
        // Setting a cancel result before any user action means closing or pressing back reports a
        // cancel to the host.
        confirmConfiguration(widgetId, Activity.RESULT_CANCELED)
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
        }

        // The stored value is used as a child index of the radio group, so it must be below the
        // group's child count or getChildAt returns null and the cast fails.
        val prefPosition = PrefUtils.getPrefInt(this, KEY_SELECTED_POSITION)

        // default selected position
        (findViewById<RadioGroup>(R.id.radio_position)
            .getChildAt(prefPosition)
                as RadioButton).setTypeface(null, Typeface.BOLD)
        // The group is checked by the id of the child at the stored index, e.g. index 2 checks the
        // third button.
        findViewById<RadioGroup>(R.id.radio_position)
            .check(findViewById<RadioGroup>(R.id.radio_position).getChildAt(prefPosition).id)

        findViewById<ImageButton>(R.id.btn_close).setOnClickListener {
            finish()
        }

        // On each change, every child is restyled: bold for the checked id and normal for the
        // rest, so only one button stays bold.
        findViewById<RadioGroup>(R.id.radio_position)
            .setOnCheckedChangeListener { _, checkedId: Int ->
                for (index in 0 until findViewById<RadioGroup>(R.id.radio_position).childCount) {
                    val radioButton: RadioButton =
                        findViewById<RadioGroup>(R.id.radio_position).getChildAt(index) as RadioButton
                    val typeface = if (radioButton.id == checkedId) Typeface.BOLD else Typeface.NORMAL
                    radioButton.setTypeface(null, typeface)
                }
            }

        // The saved value is the checked button's index among the group's children, e.g. the third
        // button gives 2, matching how the index is read back above.
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            val selectedPosition = findViewById<RadioGroup>(R.id.radio_position)
                .indexOfChild(findViewById<View>(findViewById<RadioGroup>(R.id.radio_position).checkedRadioButtonId))

            // set user position to pref
            PrefUtils.putPref(this@ChampionTierConfigActivity, KEY_SELECTED_POSITION, selectedPosition)
            confirmConfiguration(widgetId, Activity.RESULT_OK)
            // The WIDGET_CHAMPION_TIER tag passes the large widget's WIDGET_SUMMONER filter, so it
            // refreshes its list and views.
            WidgetManager.sendUpdateWidgetBroadcast(WIDGET_CHAMPION_TIER)
            finish()
        }
    }
}
