// Stand-in for the YouTube Android Player API (a jar no registry serves): only what the app calls.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * An empty fragment: no YouTube player service is installed here, so initialisation reports
 * SERVICE_MISSING once the fragment is created, as on a device without the YouTube app.
 */
public class YouTubePlayerSupportFragment extends Fragment {
    private YouTubePlayer.OnInitializedListener mListener;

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
            mListener.onInitializationFailure(new YouTubePlayer.Provider() {
            }, YouTubeInitializationResult.SERVICE_MISSING);
        }
    }
}
