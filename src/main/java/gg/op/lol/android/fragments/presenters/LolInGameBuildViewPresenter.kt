/*
 * Implements the empty presenter contract, holding only a context and a view.
 */
package gg.op.lol.android.fragments.presenters

import android.content.Context

class LolInGameBuildViewPresenter(
        private val context: Context,
        private val view: LolInGameBuildViewContract.View
) : LolInGameBuildViewContract.Presenter
