/*
 * Asks the server for champions recommended for one champion and lists them vertically in a dialog
 * that shows a progress bar until the request ends. onCreate wires the close targets and message
 * first, then starts the request. On a response the body text is parsed, and the list adapter is
 * created only if the parsed result reports success. A failure or an unsuccessful result just
 * hides the progress bar and leaves the list empty.
 */
package gg.op.lol.android.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.view.BaseDialog
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.ChampionRecommendRecyclerAdapter
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.models.playstyle.RecommendChamp

import kotlinx.android.synthetic.main.dialog_lol_champion_recommend.*

import retrofit2.Call
import retrofit2.Response

class ChampionRecommendDialog(private val ctx: Context, private val championId: Int?, private val championName: String?) : BaseDialog(ctx, 0.5f), View.OnClickListener {
	init {
		setResLayout(R.layout.dialog_lol_champion_recommend)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		initViews()
		callChampRecommend()
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.rootView, R.id.layoutClose -> {
				this@ChampionRecommendDialog.dismiss()
			}
		}
	}

	private fun initViews() {
		rootView.setOnClickListener(this)
		layoutClose.setOnClickListener(this)
		// The champion name fills the placeholder in the message string resource.
		txtMessage.text = String.format(context.getString(R.string.lol_champion_recommend_message), championName)
	}

	/************************************************
	 * Server Request
	 */
	private fun callChampRecommend() {
		// A null champion id is sent as an empty string rather than skipping the request.
		Retrofit2Client.getInstance().createApiForLOL(context).callHistoryRecommend(championId?.toString() ?: "").let {
			Retrofit2Client.getInstance().execute(ctx, it, object : ResponseCallback {
				override fun <T> onResponse(response: Response<T>) {
					// Looked up with a nullable type, so hiding the spinner does nothing if the
					// view is absent.
					findViewById<ProgressBar?>(R.id.progress)?.visibility = View.GONE
					val recomm = DataParser.getPlayHistoryRecommendChampions(response.body().toString())
					if (recomm?.success == true) {
						setupRecyclerView(recomm.recommChampList)
					}
				}

				override fun <T> onFailure(call: Call<T>?, response: Response<T>?, throwable: Throwable?) {
					findViewById<ProgressBar?>(R.id.progress)?.visibility = View.GONE
				}
			})
		}
	}

	private fun setupRecyclerView(list: List<RecommendChamp>?) {
		recyclerView.layoutManager = LinearLayoutManager(ctx)
		recyclerView.adapter = ChampionRecommendRecyclerAdapter(ctx, list)
	}
}
