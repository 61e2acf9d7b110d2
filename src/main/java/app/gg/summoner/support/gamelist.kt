// The summoner detail's list: the profile row, then the pages of games.
package gamelist

import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.gg.summoner.SummonerDuoListFragment
import com.google.android.gms.ads.AdView
import databinding.SummonerDetailHeaderBinding
import gg.op.lol.android.R
import summonermodel.GameItem
import summonermodel.ProfileItem
import summonermodel.SummonerDetailState
import uiutil.addFragment

/**
 * Pages of Any that hold one profile item followed by game items. The profile row reads this
 * adapter's mutable fields each time it binds, so callers set the fields and then call
 * notifyItemChanged(0) to redraw it. Every click lambda is a no-op until the screen assigns it.
 */
open class GamePagingAdapter : PagingDataAdapter<Any, RecyclerView.ViewHolder>(Diff) {

    /**
     * region and summonerId are handed to the duo list when its button is clicked, so they must be
     * set before that click.
     */
    var region = ""
    var summonerId = ""
    var summonerInfo: SummonerDetailState? = null
    var gameTypeTitle: String? = null
    var championTitle: String? = null
    var isInGame = false
    var onGameClick: (Any?) -> Unit = {}
    var onMemoClick: (Any?) -> Unit = {}
    var onRenewClick: () -> Unit = {}
    var onGameTypeClick: () -> Unit = {}
    var onSummonerClick: (Any?) -> Unit = {}
    var onChampionClick: () -> Unit = {}
    var onReportClick: () -> Unit = {}
    var onShareClick: (Any?) -> Unit = {}
    var onProfileEditClick: () -> Unit = {}
    var onRsoConnectClick: () -> Unit = {}
    var onFavoriteClick: () -> Unit = {}
    var onTierClick: () -> Unit = {}
    var onRetryClick: () -> Unit = {}
    var lifecycleOwner: LifecycleOwner? = null
    var adView: AdView? = null
    var profileHolder: ProfileHolder? = null

    /**
     * peek reads the item without triggering a page load, unlike getItem. A null placeholder is
     * not a ProfileItem, so it gets the GAME type.
     */
    override fun getItemViewType(position: Int) = if (peek(position) is ProfileItem) PROFILE else GAME

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == PROFILE) {
            // The most recently created profile holder is kept, so event handlers outside the
            // adapter can reach its renew button.
            ProfileHolder(SummonerDetailHeaderBinding(inflater.inflate(R.layout.summoner_detail_header, parent, false))).also { profileHolder = it }
        } else {
            GameHolder(inflater.inflate(R.layout.summoner_game_item, parent, false))
        }
    }

    /**
     * A game holder binds nothing for a null placeholder or for an item that is not a GameItem.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileHolder -> holder.bind()
            is GameHolder -> (getItem(position) as? GameItem)?.let { holder.bind(it) }
        }
    }

    inner class ProfileHolder(val binding: SummonerDetailHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val context = binding.root.context
            val detail = summonerInfo?.summonerDetail
            binding.name.text = detail?.name
            binding.level.text = context.getString(R.string.summoner_level, detail?.level ?: 0)
            binding.team.text = listOfNotNull(detail?.teamInfo?.teamTag, detail?.teamInfo?.nickname).joinToString(" ")
            // For example, tier GOLD, division 2 and lp 45 read "GOLD 2 45 LP". Without a solo
            // tier the text is set to null, which shows as empty.
            binding.tier.text = detail?.soloTierInfo?.let { "${it.tier} ${it.division} ${it.lp} LP" }
            binding.ladderRank.text = detail?.ladderRank?.let { context.getString(R.string.summoner_ladder_rank, it.rank ?: 0, it.total ?: 0) }
            binding.updated.text = context.getString(R.string.summoner_updated, detail?.updatedAt.orEmpty())
            binding.inGame.isVisible = isInGame
            binding.gameTypeButton.text = gameTypeTitle
            // A null champion title means no champion is selected, so the all-champions label is
            // shown instead.
            binding.championButton.text = championTitle ?: context.getString(R.string.summoner_all_champions)
            binding.renewButton.setOnClickListener { onRenewClick() }
            binding.tier.setOnClickListener { onTierClick() }
            binding.rsoButton.setOnClickListener { onRsoConnectClick() }
            binding.shareButton.setOnClickListener { onShareClick(ProfileItem) }
            binding.gameTypeButton.setOnClickListener { onGameTypeClick() }
            binding.championButton.setOnClickListener { onChampionClick() }
            binding.duoButton.setOnClickListener {
                // Walks the ContextWrapper chain from the row's context down to the first
                // FragmentActivity. first() throws if the chain contains none.
                val activity = generateSequence(binding.root.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<FragmentActivity>().first()
                addFragment(activity.supportFragmentManager, R.id.full_container, SummonerDuoListFragment.newInstance(region, summonerId), "SummonerDuoListFragment")
            }
        }
    }

    inner class GameHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: GameItem) {
            // A GameItem without a game leaves the row as it was.
            val game = item.game ?: return
            val context = itemView.context
            itemView.findViewById<TextView>(R.id.result).setText(if (game.isWin) R.string.summoner_game_win else R.string.summoner_game_lose)
            itemView.findViewById<TextView>(R.id.champion).text = game.championName
            itemView.findViewById<TextView>(R.id.queue).text = game.queue
            itemView.findViewById<TextView>(R.id.kda).text = game.kda
            // A stored memo replaces the button's default memo label.
            itemView.findViewById<TextView>(R.id.memo_button).text = game.memo ?: context.getString(R.string.summoner_memo)
            itemView.findViewById<View>(R.id.memo_button).setOnClickListener { onMemoClick(item) }
            itemView.setOnClickListener { onGameClick(item) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<Any>() {
        /**
         * Items are the same when they are the same object, or when both are GameItems with an
         * equal, non-null gameId. Two GameItems whose ids are both null count as different.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            oldItem === newItem || (oldItem as? GameItem)?.game?.gameId?.let { it == (newItem as? GameItem)?.game?.gameId } == true

        /**
         * Contents are compared with equals.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }

    /**
     * The view types returned by getItemViewType and tested in onCreateViewHolder.
     */
    companion object {
        const val PROFILE = 0
        const val GAME = 1
    }
}
