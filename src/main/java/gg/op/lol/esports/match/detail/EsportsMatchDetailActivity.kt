package gg.op.lol.esports.match.detail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.internal.GeneratedComponentManager
import gg.op.lol.common.di.ActivityComponent

/**
 * Host of the e-sports match detail, started by an intent with the extras ARGS_TOURNAMENT_ID and ARGS_MATCH_ID, which
 * it hands to its screen. Its component builds the fragment components of the Hilt_X bases.
 */
class EsportsMatchDetailActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    private val component by lazy { ActivityComponent(this) }

    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, EsportsMatchDetailFragment().apply { arguments = intent.extras })
                .commit()
    }
}
