package app.gg.home

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import gg.op.lol.android.R
import gg.op.lol.common.base.BaseViewModel

/** The sections of the home screen, in their default order. */
enum class HomeSection(@StringRes val title: Int) {
    REPRESENTATIVE_SUMMONER(R.string.gen3_home_section_representative),
    FAVORITE_SUMMONERS(R.string.gen3_home_section_favorites),
    CHAMPION_TIER(R.string.gen3_home_section_champion_tier),
    MOST_CHAMPIONS(R.string.gen3_home_section_most_champions),
    PATCH_NOTES(R.string.gen3_home_section_patch_notes),
}

/** The order of the home sections being edited; [save] keeps it for the home screen. */
class HomeEditViewModel(context: Context) : BaseViewModel() {
    private val preferences = context.getSharedPreferences("gen3", Context.MODE_PRIVATE)

    private val mutableSections = MutableLiveData(savedOrder())
    val sections: LiveData<List<HomeSection>> = mutableSections

    /** The saved order; sections missing from it keep their default place after the saved ones. */
    fun savedOrder(): List<HomeSection> {
        val saved = preferences.getString(KEY_ORDER, null)?.split(",").orEmpty().mapNotNull { name -> HomeSection.values().firstOrNull { it.name == name } }
        return saved + HomeSection.values().filter { it !in saved }
    }

    fun move(from: Int, to: Int) {
        val sections = mutableSections.value.orEmpty().toMutableList()
        sections.add(to, sections.removeAt(from))
        mutableSections.value = sections
    }

    fun save() {
        preferences.edit().putString(KEY_ORDER, mutableSections.value.orEmpty().joinToString(",") { it.name }).apply()
    }

    companion object {
        private const val KEY_ORDER = "home_section_order"
    }
}
