// Stand-in for the YouTube Android Player API (a jar no registry serves): only what the app calls.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A player without video: initialisation succeeds once the fragment is created, and the fragment's view shows the
 * video key the app handed over and the play state ("playing" after loadVideo, "cued" after cueVideo).
 */
public class YouTubePlayerSupportFragment extends Fragment {
    private YouTubePlayer.OnInitializedListener mListener;
    private TextView mStateView;
    private String mState = "";

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mListener != null) {
            mListener.onInitializationSuccess(new YouTubePlayer.Provider() {
            }, new Player(), savedInstanceState != null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mStateView = new TextView(inflater.getContext());
        mStateView.setText(mState);
        return mStateView;
    }

    private void show(String state) {
        mState = state;
        if (mStateView != null) {
            mStateView.setText(state);
        }
    }

    private class Player implements YouTubePlayer {
        private OnFullscreenListener mFullscreenListener;

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            mFullscreenListener = listener;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (mFullscreenListener != null) {
                mFullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void loadVideo(String videoId) {
            show(videoId + " playing");
        }

        @Override
        public void cueVideo(String videoId) {
            show(videoId + " cued");
        }
    }
}
