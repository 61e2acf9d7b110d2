/*
 * Plays the YouTube video linked by the inherited mIssue. It pulls the video key out of the link
 * with two regular expressions. If no key is found, it shows a toast and finishes. Otherwise it
 * embeds a YouTubePlayerSupportFragment and decides autoplay from the network type. The player's
 * init callback then loads or only cues the video, and stores the player so back can leave
 * fullscreen. The screen is kept on between onStart and onStop.
 */
package gg.op.lol.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import gg.op.lol.android.R;
import gg.op.lol.android.utility.NetworkStatusManager;
import gg.op.lol.android.utility.PreferenceManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubePlayerActivity extends BaseArticleViewerActivity {

    /***
     *
     * Field
     *
     */
    // Player
    YouTubePlayer mPlayer;
    // Variables
    String mVideoKey;
    /**
     * mIsAutoPlay is set by setupAutoPlayConfiguration; mIsFullScreen tracks the player's
     * fullscreen listener.
     */
    boolean mIsAutoPlay = false;
    boolean mIsFullScreen = false;


    /***
     *
     * Life cycle
     *
     */
    public YouTubePlayerActivity() {
        setContentViewResId(R.layout.activity_youtube_player);
        mAnalyticsTag = "YouTubePlayerActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If mIssue is null, no key is parsed and the activity shows the error toast and finishes.
        if (mIssue != null) {
            mVideoKey = ParseVideoKey(mIssue.link);
        }

        if (mVideoKey != null) {
            setupViews();
            setupNavigationButton();
            setupAutoPlayConfiguration();
        }
        else {
            Toast.makeText(mContext, getString(R.string.youtube_player_activity_player_error_videokey), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /***
     *
     * Setup Methods
     *
     */
    private void setupViews() {
        // Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        YouTubePlayerSupportFragment playerFragment = YouTubePlayerSupportFragment.newInstance();

        // Initialization is reported back through this listener.
        playerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

                // Set style chrome
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

                // Fullscreen control flags
                player.setFullscreenControlFlags(11);

                // Add fullscreen lister
                player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean isFullscreen) {
                        // Recorded so that onBackPressed can leave fullscreen instead of closing.
                        mIsFullScreen = isFullscreen;
                    }
                });

                // On a fresh initialization only, the choice between loadVideo and cueVideo follows mIsAutoPlay.
                if (wasRestored == false) {
                    if (mIsAutoPlay == true) {
                        player.loadVideo(mVideoKey);
                    }
                    else {
                        player.cueVideo(mVideoKey);
                    }
                }
                // mPlayer stays null until initialization succeeds.
                mPlayer = player;
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
            }
        });
        fragmentManager.beginTransaction().replace(R.id.youtube_player_place, playerFragment).commit();
    }


    /***
     *
     * Service
     *
     */
    private static String ParseVideoKey(String link) {
        String[] regularExpressionPatterns = new String[] {
                "[&\\?]v=([^&\\?]+)",                       // http://www.youtube.com/watch?v=HASH&feature=watch_module_preview&index=1
                "^https?\\://youtu\\.be/([^&\\?]+)",        // http://youtu.be/HASH
        };
        String videoKey = null;
        for (int i = 0; i < regularExpressionPatterns.length; i++) {
            Pattern pattern = Pattern.compile(regularExpressionPatterns[i]);
            Matcher matcher = pattern.matcher(link);
            if (matcher.find()) {
                videoKey = matcher.group(1);
                break;
            }
        }
        return videoKey;
    }

    private void setupAutoPlayConfiguration() {
        // On mobile data, autoplay follows the stored config.autoplayOnData preference; any other
        // network type autoplays.
        switch (NetworkStatusManager.getInstance().getNetType(mContext)) {
            // Mobile data
            case 2:
                mIsAutoPlay = PreferenceManager.getBoolean(mContext, "config.autoplayOnData");
                break;
            default:
                mIsAutoPlay = true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While fullscreen, back only exits fullscreen; a second press closes the activity.
        if (mIsFullScreen == true) {
            mPlayer.setFullscreen(false);
        }
        else {
            super.onBackPressed();
        }
    }



}
