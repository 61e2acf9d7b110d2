/*
 * Maps the app's layout resource IDs to the binding classes that wrap an inflated view of that
 * layout. A static SparseIntArray turns each of 56 R.layout IDs into a small local number from 1
 * to 56, and the single-view getDataBinder switches on that number, checks the root view's tag
 * against the one string expected for that layout, and builds the matching binding.
 * collectDependencies hands back mappers from other modules so their layouts can be resolved too.
 * The array form of getDataBinder, getLayoutId and convertBrIdToString give no result for any
 * input here, so lookups for these layouts go through the single-view path.
 */
package app.gg.summoner;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gg.op.lol.android.R;

import java.util.ArrayList;
import java.util.List;

import databinding.GameItemItemBinding;
import databinding.LineSwapItemBinding;
import databinding.RecommendBuildFragmentBinding;
import databinding.Badge36dpItemBinding;
import databinding.GameResultItemBinding;
import databinding.LineSwapItemCenterBinding;
import databinding.SearchMySummonerFragmentBinding;
import databinding.BadgeInfoItemBinding;
import databinding.GameTeamAnalysisDataDetailFragmentBinding;
import databinding.LineSwapItemLeftBinding;
import databinding.SelectChampionItemBinding;
import databinding.BadgeListBottomSheetLayoutBinding;
import databinding.GameTeamAnalysisDataFragmentBinding;
import databinding.LineSwapItemRightBinding;
import databinding.SkillKeyItemBinding;
import databinding.BanChampionItemBinding;
import databinding.BigGameItemItemBinding;
import databinding.LpItemBinding;
import databinding.HowAboutYouContentLayoutBinding;
import databinding.SkillMasterItemBinding;
import databinding.CapturePreviewFragmentBinding;
import databinding.MostPositionItemBinding;
import databinding.SmallGameItemItemBinding;
import databinding.HowAboutYouLayoutBinding;
import databinding.SummonerChampionScoreItemBinding;
import databinding.ParticipantDataItemBinding;
import databinding.CaptureSelectFragmentBinding;
import databinding.InGameBottomSheetLayoutBinding;
import databinding.SummonerDetailFragmentBinding;
import databinding.ParticipantDetailItemBinding;
import databinding.ChampionBottomSheetLayoutBinding;
import databinding.InGameFragmentBinding;
import databinding.SummonerDetailHeaderBinding;
import databinding.ChampionScoreDetailItemBinding;
import databinding.PromoItemBinding;
import databinding.InGameLineSwapFragmentBinding;
import databinding.SummonerDuoFragmentBinding;
import databinding.RankBySeasonItemBinding;
import databinding.ChampionScoreItemBinding;
import databinding.InGameParticipantItemBinding;
import databinding.SummonerDuoItemBinding;
import databinding.RankDetailItemFragmentBinding;
import databinding.GameBuildFragmentBinding;
import databinding.InGameTeamInfoFragmentBinding;
import databinding.SummonerRankDetailFragmentBinding;
import databinding.Recent20SummaryItemBinding;
import databinding.GameDetailFragmentBinding;
import databinding.ItemBuildItemBinding;
import databinding.RecentSummonerLpHistoryItemBinding;
import databinding.SummonerRsoCommentItemBinding;
import databinding.SummonerSearchHistoryItemBinding;
import databinding.GameDetailGeneralFragmentBinding;
import databinding.ItemRankDetailBinding;
import databinding.RecentSummonerMostChampionsItemBinding;
import databinding.GameItem36dpItemBinding;
import databinding.RecentSummonerPositionItemBinding;

/**
 * Holds no instance state: every lookup reads the shared static table, so one instance or many
 * give the same answers, and the table is filled once when the class is initialised, before any
 * method can run.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local layout numbers run from 1 to 56 with no gaps and no repeats, and none is 0. That
   * matters because SparseIntArray.get returns 0 for a missing key, so 0 has to stay free to mean
   * "not a layout of this mapper". A new layout needs a fresh number, a put in the static block
   * and a case in the switch. Without all three it is either never found or falls through to null.
   */
  private static final int LAYOUT_BADGE36DPITEM = 1;

  private static final int LAYOUT_BADGEINFOITEM = 2;

  private static final int LAYOUT_BADGELISTBOTTOMSHEETLAYOUT = 3;

  private static final int LAYOUT_BANCHAMPIONITEM = 4;

  private static final int LAYOUT_BIGGAMEITEMITEM = 5;

  private static final int LAYOUT_CAPTUREPREVIEWFRAGMENT = 6;

  private static final int LAYOUT_CAPTURESELECTFRAGMENT = 7;

  private static final int LAYOUT_CHAMPIONBOTTOMSHEETLAYOUT = 8;

  private static final int LAYOUT_CHAMPIONSCOREDETAILITEM = 9;

  private static final int LAYOUT_CHAMPIONSCOREITEM = 10;

  private static final int LAYOUT_GAMEBUILDFRAGMENT = 11;

  private static final int LAYOUT_GAMEDETAILFRAGMENT = 12;

  private static final int LAYOUT_GAMEDETAILGENERALFRAGMENT = 13;

  private static final int LAYOUT_GAMEITEM36DPITEM = 14;

  private static final int LAYOUT_GAMEITEMITEM = 15;

  private static final int LAYOUT_GAMERESULTITEM = 16;

  private static final int LAYOUT_GAMETEAMANALYSISDATADETAILFRAGMENT = 17;

  private static final int LAYOUT_GAMETEAMANALYSISDATAFRAGMENT = 18;

  private static final int LAYOUT_HOWABOUTYOUCONTENTLAYOUT = 19;

  private static final int LAYOUT_HOWABOUTYOULAYOUT = 20;

  private static final int LAYOUT_INGAMEBOTTOMSHEETLAYOUT = 21;

  private static final int LAYOUT_INGAMEFRAGMENT = 22;

  private static final int LAYOUT_INGAMELINESWAPFRAGMENT = 23;

  private static final int LAYOUT_INGAMEPARTICIPANTITEM = 24;

  private static final int LAYOUT_INGAMETEAMINFOFRAGMENT = 25;

  private static final int LAYOUT_ITEMBUILDITEM = 26;

  private static final int LAYOUT_ITEMRANKDETAIL = 27;

  private static final int LAYOUT_LINESWAPITEM = 28;

  private static final int LAYOUT_LINESWAPITEMCENTER = 29;

  private static final int LAYOUT_LINESWAPITEMLEFT = 30;

  private static final int LAYOUT_LINESWAPITEMRIGHT = 31;

  private static final int LAYOUT_LPITEM = 32;

  private static final int LAYOUT_MOSTPOSITIONITEM = 33;

  private static final int LAYOUT_PARTICIPANTDATAITEM = 34;

  private static final int LAYOUT_PARTICIPANTDETAILITEM = 35;

  private static final int LAYOUT_PROMOITEM = 36;

  private static final int LAYOUT_RANKBYSEASONITEM = 37;

  private static final int LAYOUT_RANKDETAILITEMFRAGMENT = 38;

  private static final int LAYOUT_RECENT20SUMMARYITEM = 39;

  private static final int LAYOUT_RECENTSUMMONERLPHISTORYITEM = 40;

  private static final int LAYOUT_RECENTSUMMONERMOSTCHAMPIONSITEM = 41;

  private static final int LAYOUT_RECENTSUMMONERPOSITIONITEM = 42;

  private static final int LAYOUT_RECOMMENDBUILDFRAGMENT = 43;

  private static final int LAYOUT_SEARCHMYSUMMONERFRAGMENT = 44;

  private static final int LAYOUT_SELECTCHAMPIONITEM = 45;

  private static final int LAYOUT_SKILLKEYITEM = 46;

  private static final int LAYOUT_SKILLMASTERITEM = 47;

  private static final int LAYOUT_SMALLGAMEITEMITEM = 48;

  private static final int LAYOUT_SUMMONERCHAMPIONSCOREITEM = 49;

  private static final int LAYOUT_SUMMONERDETAILFRAGMENT = 50;

  private static final int LAYOUT_SUMMONERDETAILHEADER = 51;

  private static final int LAYOUT_SUMMONERDUOFRAGMENT = 52;

  private static final int LAYOUT_SUMMONERDUOITEM = 53;

  private static final int LAYOUT_SUMMONERRANKDETAILFRAGMENT = 54;

  private static final int LAYOUT_SUMMONERRSOCOMMENTITEM = 55;

  /**
   * The highest local number, 56, equals the count of layouts and the initial capacity given to
   * the lookup table below. Adding a layout past this point makes the table grow on its own, so
   * the capacity is only a sizing hint.
   */
  private static final int LAYOUT_SUMMONERSEARCHHISTORYITEM = 56;

  /**
   * Keyed by the app-wide R.layout resource ID and valued with the local number used by the switch
   * in getDataBinder. It is public and mutable, so a put from elsewhere changes lookups for every
   * caller. A layout ID missing here always yields 0 from get.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Each put pairs one R.layout ID with its local constant. The order of the puts does not
    // affect lookups. What matters is that each layout appears exactly once and that its constant
    // has a case below; a layout put here without a case would still give a positive number and
    // fall to the final null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.badge_36dp_item, LAYOUT_BADGE36DPITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.badge_info_item, LAYOUT_BADGEINFOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.badge_list_bottom_sheet_layout, LAYOUT_BADGELISTBOTTOMSHEETLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ban_champion_item, LAYOUT_BANCHAMPIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.big_game_item_item, LAYOUT_BIGGAMEITEMITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.capture_preview_fragment, LAYOUT_CAPTUREPREVIEWFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.capture_select_fragment, LAYOUT_CAPTURESELECTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.champion_bottom_sheet_layout, LAYOUT_CHAMPIONBOTTOMSHEETLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.champion_score_detail_item, LAYOUT_CHAMPIONSCOREDETAILITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.champion_score_item, LAYOUT_CHAMPIONSCOREITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_build_fragment, LAYOUT_GAMEBUILDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_detail_fragment, LAYOUT_GAMEDETAILFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_detail_general_fragment, LAYOUT_GAMEDETAILGENERALFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_item_36dp_item, LAYOUT_GAMEITEM36DPITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_item_item, LAYOUT_GAMEITEMITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_result_item, LAYOUT_GAMERESULTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_team_analysis_data_detail_fragment, LAYOUT_GAMETEAMANALYSISDATADETAILFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_team_analysis_data_fragment, LAYOUT_GAMETEAMANALYSISDATAFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.how_about_you_content_layout, LAYOUT_HOWABOUTYOUCONTENTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.how_about_you_layout, LAYOUT_HOWABOUTYOULAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_game_bottom_sheet_layout, LAYOUT_INGAMEBOTTOMSHEETLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_game_fragment, LAYOUT_INGAMEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_game_line_swap_fragment, LAYOUT_INGAMELINESWAPFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_game_participant_item, LAYOUT_INGAMEPARTICIPANTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_game_team_info_fragment, LAYOUT_INGAMETEAMINFOFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_build_item, LAYOUT_ITEMBUILDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rank_detail, LAYOUT_ITEMRANKDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.line_swap_item, LAYOUT_LINESWAPITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.line_swap_item_center, LAYOUT_LINESWAPITEMCENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.line_swap_item_left, LAYOUT_LINESWAPITEMLEFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.line_swap_item_right, LAYOUT_LINESWAPITEMRIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lp_item, LAYOUT_LPITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.most_position_item, LAYOUT_MOSTPOSITIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.participant_data_item, LAYOUT_PARTICIPANTDATAITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.participant_detail_item, LAYOUT_PARTICIPANTDETAILITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promo_item, LAYOUT_PROMOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rank_by_season_item, LAYOUT_RANKBYSEASONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rank_detail_item_fragment, LAYOUT_RANKDETAILITEMFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent20_summary_item, LAYOUT_RECENT20SUMMARYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_summoner_lp_history_item, LAYOUT_RECENTSUMMONERLPHISTORYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_summoner_most_champions_item, LAYOUT_RECENTSUMMONERMOSTCHAMPIONSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_summoner_position_item, LAYOUT_RECENTSUMMONERPOSITIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommend_build_fragment, LAYOUT_RECOMMENDBUILDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_my_summoner_fragment, LAYOUT_SEARCHMYSUMMONERFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_champion_item, LAYOUT_SELECTCHAMPIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_key_item, LAYOUT_SKILLKEYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skill_master_item, LAYOUT_SKILLMASTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.small_game_item_item, LAYOUT_SMALLGAMEITEMITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summoner_champion_score_item, LAYOUT_SUMMONERCHAMPIONSCOREITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summoner_detail_fragment, LAYOUT_SUMMONERDETAILFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summoner_detail_header, LAYOUT_SUMMONERDETAILHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summoner_duo_fragment, LAYOUT_SUMMONERDUOFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summoner_duo_item, LAYOUT_SUMMONERDUOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summoner_rank_detail_fragment, LAYOUT_SUMMONERRANKDETAILFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summoner_rso_comment_item, LAYOUT_SUMMONERRSOCOMMENTITEM);
        // Last of the 56 entries. With this one the table holds every local number from 1 to 56,
        // which is what lets every positive lookup result land on a case in the switch.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.summoner_search_history_item, LAYOUT_SUMMONERSEARCHHISTORYITEM);
      }

  /**
   * Builds a new list of eight mapper instances from other modules on each call, with the
   * base-adapter mapper first. The data binding library merges these with this mapper, so a layout
   * that is not in this mapper's table can still be bound by the mapper of the module that owns
   * it. Leaving a module out here would make its layouts fail to bind when reached through this
   * mapper.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the eight adds below, so the list never resizes while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The library's own base-adapter mapper comes first; the module mappers after it follow in
    // package-name order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.gg.domain.DataBinderMapperImpl());
    result.add(new gg.op.core_ui.DataBinderMapperImpl());
    result.add(new gg.op.lol.champion.DataBinderMapperImpl());
    result.add(new gg.op.lol.common.DataBinderMapperImpl());
    result.add(new gg.op.lol.data.DataBinderMapperImpl());
    result.add(new gg.op.lol.member.DataBinderMapperImpl());
    result.add(new gg.op.lol.permission.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for one inflated root view. It maps layoutId to a local number, insists
   * that the view carries a tag, then lets the case for that number compare the tag with its
   * expected string. Three outcomes are possible: a new binding object when layout and tag agree,
   * an exception when the tag is missing or wrong, and null when layoutId is not one of this
   * mapper's 56 layouts. A null here leaves the layout to other mappers.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an ID absent from the table this is 0. For example, a layout that belongs to one of the
    // dependency modules gives 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results name a layout of this mapper, so the tag check and the switch run for
    // those alone.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked before any case runs, so a view inflated without its tag fails with a
      // RuntimeException. That exception is distinct from the IllegalArgumentException that a tag
      // with the wrong value gets.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every value from 1 to 56 has a case, and each case either
      // returns a binding or throws, so once the lookup gives a positive number control never
      // leaves the switch normally.
      switch(localizedLayoutId) {
        // Every case follows one pattern: the literal "layout/<name>_0" is compared with equals on
        // the tag, so a tag that is not a String, or a String that differs in any character, does
        // not match. For example, a view inflated from badge_36dp_item whose tag is
        // "layout/badge_36dp_item_0" gets a new Badge36dpItemBinding built from that view.
        case  LAYOUT_BADGE36DPITEM: {
          if ("layout/badge_36dp_item_0".equals(tag)) {
            return new Badge36dpItemBinding(view);
          }
          // Raised when the layout is known but the tag belongs to something else. For instance,
          // passing R.layout.badge_36dp_item with a view tagged "layout/badge_info_item_0" ends
          // here, and the message quotes the received tag so the mismatch can be traced.
          throw new IllegalArgumentException("The tag for badge_36dp_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BADGEINFOITEM: {
          if ("layout/badge_info_item_0".equals(tag)) {
            return new BadgeInfoItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for badge_info_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BADGELISTBOTTOMSHEETLAYOUT: {
          if ("layout/badge_list_bottom_sheet_layout_0".equals(tag)) {
            return new BadgeListBottomSheetLayoutBinding(view);
          }
          throw new IllegalArgumentException("The tag for badge_list_bottom_sheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BANCHAMPIONITEM: {
          if ("layout/ban_champion_item_0".equals(tag)) {
            return new BanChampionItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for ban_champion_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BIGGAMEITEMITEM: {
          if ("layout/big_game_item_item_0".equals(tag)) {
            return new BigGameItemItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for big_game_item_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTUREPREVIEWFRAGMENT: {
          if ("layout/capture_preview_fragment_0".equals(tag)) {
            return new CapturePreviewFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for capture_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTURESELECTFRAGMENT: {
          if ("layout/capture_select_fragment_0".equals(tag)) {
            return new CaptureSelectFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for capture_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHAMPIONBOTTOMSHEETLAYOUT: {
          if ("layout/champion_bottom_sheet_layout_0".equals(tag)) {
            return new ChampionBottomSheetLayoutBinding(view);
          }
          throw new IllegalArgumentException("The tag for champion_bottom_sheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CHAMPIONSCOREDETAILITEM: {
          if ("layout/champion_score_detail_item_0".equals(tag)) {
            return new ChampionScoreDetailItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for champion_score_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHAMPIONSCOREITEM: {
          if ("layout/champion_score_item_0".equals(tag)) {
            return new ChampionScoreItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for champion_score_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEBUILDFRAGMENT: {
          if ("layout/game_build_fragment_0".equals(tag)) {
            return new GameBuildFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for game_build_fragment is invalid. Received: " + tag);
        }
        // Three game_detail-related layouts sit next to each other in the table:
        // game_detail_fragment here and game_detail_general_fragment at 13. Each has its own tag
        // string, so a view from one cannot be bound as the other.
        case  LAYOUT_GAMEDETAILFRAGMENT: {
          if ("layout/game_detail_fragment_0".equals(tag)) {
            return new GameDetailFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for game_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILGENERALFRAGMENT: {
          if ("layout/game_detail_general_fragment_0".equals(tag)) {
            return new GameDetailGeneralFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for game_detail_general_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEITEM36DPITEM: {
          if ("layout/game_item_36dp_item_0".equals(tag)) {
            return new GameItem36dpItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for game_item_36dp_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEITEMITEM: {
          if ("layout/game_item_item_0".equals(tag)) {
            return new GameItemItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for game_item_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMERESULTITEM: {
          if ("layout/game_result_item_0".equals(tag)) {
            return new GameResultItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for game_result_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMETEAMANALYSISDATADETAILFRAGMENT: {
          if ("layout/game_team_analysis_data_detail_fragment_0".equals(tag)) {
            return new GameTeamAnalysisDataDetailFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for game_team_analysis_data_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMETEAMANALYSISDATAFRAGMENT: {
          if ("layout/game_team_analysis_data_fragment_0".equals(tag)) {
            return new GameTeamAnalysisDataFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for game_team_analysis_data_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOWABOUTYOUCONTENTLAYOUT: {
          if ("layout/how_about_you_content_layout_0".equals(tag)) {
            return new HowAboutYouContentLayoutBinding(view);
          }
          throw new IllegalArgumentException("The tag for how_about_you_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOWABOUTYOULAYOUT: {
          if ("layout/how_about_you_layout_0".equals(tag)) {
            return new HowAboutYouLayoutBinding(view);
          }
          throw new IllegalArgumentException("The tag for how_about_you_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INGAMEBOTTOMSHEETLAYOUT: {
          if ("layout/in_game_bottom_sheet_layout_0".equals(tag)) {
            return new InGameBottomSheetLayoutBinding(view);
          }
          throw new IllegalArgumentException("The tag for in_game_bottom_sheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INGAMEFRAGMENT: {
          if ("layout/in_game_fragment_0".equals(tag)) {
            return new InGameFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for in_game_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INGAMELINESWAPFRAGMENT: {
          if ("layout/in_game_line_swap_fragment_0".equals(tag)) {
            return new InGameLineSwapFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for in_game_line_swap_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INGAMEPARTICIPANTITEM: {
          if ("layout/in_game_participant_item_0".equals(tag)) {
            return new InGameParticipantItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for in_game_participant_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INGAMETEAMINFOFRAGMENT: {
          if ("layout/in_game_team_info_fragment_0".equals(tag)) {
            return new InGameTeamInfoFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for in_game_team_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBUILDITEM: {
          if ("layout/item_build_item_0".equals(tag)) {
            return new ItemBuildItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_build_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRANKDETAIL: {
          if ("layout/item_rank_detail_0".equals(tag)) {
            return new ItemRankDetailBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_rank_detail is invalid. Received: " + tag);
        }
        // The four line_swap layouts (plain, center, left, right) each map to their own binding
        // class. Their tags differ only in the suffix before "_0", so the equals check is what
        // keeps, say, a left item from being bound with the right item's class.
        case  LAYOUT_LINESWAPITEM: {
          if ("layout/line_swap_item_0".equals(tag)) {
            return new LineSwapItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for line_swap_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LINESWAPITEMCENTER: {
          if ("layout/line_swap_item_center_0".equals(tag)) {
            return new LineSwapItemCenterBinding(view);
          }
          throw new IllegalArgumentException("The tag for line_swap_item_center is invalid. Received: " + tag);
        }
        case  LAYOUT_LINESWAPITEMLEFT: {
          if ("layout/line_swap_item_left_0".equals(tag)) {
            return new LineSwapItemLeftBinding(view);
          }
          throw new IllegalArgumentException("The tag for line_swap_item_left is invalid. Received: " + tag);
        }
        case  LAYOUT_LINESWAPITEMRIGHT: {
          if ("layout/line_swap_item_right_0".equals(tag)) {
            return new LineSwapItemRightBinding(view);
          }
          throw new IllegalArgumentException("The tag for line_swap_item_right is invalid. Received: " + tag);
        }
        // Worked case: layoutId R.layout.lp_item gives local number 32 from the table; with tag
        // "layout/lp_item_0" the result is a new LpItemBinding on that view, and any other tag
        // value throws.
        case  LAYOUT_LPITEM: {
          if ("layout/lp_item_0".equals(tag)) {
            return new LpItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for lp_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MOSTPOSITIONITEM: {
          if ("layout/most_position_item_0".equals(tag)) {
            return new MostPositionItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for most_position_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTICIPANTDATAITEM: {
          if ("layout/participant_data_item_0".equals(tag)) {
            return new ParticipantDataItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for participant_data_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTICIPANTDETAILITEM: {
          if ("layout/participant_detail_item_0".equals(tag)) {
            return new ParticipantDetailItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for participant_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOITEM: {
          if ("layout/promo_item_0".equals(tag)) {
            return new PromoItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for promo_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKBYSEASONITEM: {
          if ("layout/rank_by_season_item_0".equals(tag)) {
            return new RankBySeasonItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for rank_by_season_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKDETAILITEMFRAGMENT: {
          if ("layout/rank_detail_item_fragment_0".equals(tag)) {
            return new RankDetailItemFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for rank_detail_item_fragment is invalid. Received: " + tag);
        }
        // The digits in recent20_summary_item are part of the layout name, so the expected tag
        // keeps them: "layout/recent20_summary_item_0".
        case  LAYOUT_RECENT20SUMMARYITEM: {
          if ("layout/recent20_summary_item_0".equals(tag)) {
            return new Recent20SummaryItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for recent20_summary_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECENTSUMMONERLPHISTORYITEM: {
          if ("layout/recent_summoner_lp_history_item_0".equals(tag)) {
            return new RecentSummonerLpHistoryItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for recent_summoner_lp_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECENTSUMMONERMOSTCHAMPIONSITEM: {
          if ("layout/recent_summoner_most_champions_item_0".equals(tag)) {
            return new RecentSummonerMostChampionsItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for recent_summoner_most_champions_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECENTSUMMONERPOSITIONITEM: {
          if ("layout/recent_summoner_position_item_0".equals(tag)) {
            return new RecentSummonerPositionItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for recent_summoner_position_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDBUILDFRAGMENT: {
          if ("layout/recommend_build_fragment_0".equals(tag)) {
            return new RecommendBuildFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for recommend_build_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHMYSUMMONERFRAGMENT: {
          if ("layout/search_my_summoner_fragment_0".equals(tag)) {
            return new SearchMySummonerFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for search_my_summoner_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTCHAMPIONITEM: {
          if ("layout/select_champion_item_0".equals(tag)) {
            return new SelectChampionItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for select_champion_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SKILLKEYITEM: {
          if ("layout/skill_key_item_0".equals(tag)) {
            return new SkillKeyItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for skill_key_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SKILLMASTERITEM: {
          if ("layout/skill_master_item_0".equals(tag)) {
            return new SkillMasterItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for skill_master_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SMALLGAMEITEMITEM: {
          if ("layout/small_game_item_item_0".equals(tag)) {
            return new SmallGameItemItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for small_game_item_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMONERCHAMPIONSCOREITEM: {
          if ("layout/summoner_champion_score_item_0".equals(tag)) {
            return new SummonerChampionScoreItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for summoner_champion_score_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMONERDETAILFRAGMENT: {
          if ("layout/summoner_detail_fragment_0".equals(tag)) {
            return new SummonerDetailFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for summoner_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMONERDETAILHEADER: {
          if ("layout/summoner_detail_header_0".equals(tag)) {
            return new SummonerDetailHeaderBinding(view);
          }
          throw new IllegalArgumentException("The tag for summoner_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMONERDUOFRAGMENT: {
          if ("layout/summoner_duo_fragment_0".equals(tag)) {
            return new SummonerDuoFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for summoner_duo_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMONERDUOITEM: {
          if ("layout/summoner_duo_item_0".equals(tag)) {
            return new SummonerDuoItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for summoner_duo_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMONERRANKDETAILFRAGMENT: {
          if ("layout/summoner_rank_detail_fragment_0".equals(tag)) {
            return new SummonerRankDetailFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for summoner_rank_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMONERRSOCOMMENTITEM: {
          if ("layout/summoner_rso_comment_item_0".equals(tag)) {
            return new SummonerRsoCommentItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for summoner_rso_comment_item is invalid. Received: " + tag);
        }
        // The last case, for local number 56; together with the cases above it covers every value
        // the lookup table can return.
        case  LAYOUT_SUMMONERSEARCHHISTORYITEM: {
          if ("layout/summoner_search_history_item_0".equals(tag)) {
            return new SummonerSearchHistoryItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for summoner_search_history_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning layoutId is not among this mapper's layouts;
    // every positive value returns or throws inside the switch.
    return null;
  }

  /**
   * Variant for layouts whose content spans several root views. An empty or null array yields null
   * at once. For a known layout, the first view must still carry a tag or a RuntimeException is
   * thrown, but no binding is ever built: every path that does not throw ends in null, known
   * layout or not.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard comes before views[0] is read, so the tag check below never runs on an empty or
    // null array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view form; an unknown layoutId gives 0 and goes straight to
    // the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is examined; the tags of later views in the array are not
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for known ones whose first view passed the tag check.
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    return 0;
  }

  /**
   * Gives null for every localId, so this mapper supplies no names for binding-resource IDs; any
   * name has to come from another mapper.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    return null;
  }
}
