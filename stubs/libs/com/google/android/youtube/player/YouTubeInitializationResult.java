// Stand-in for the YouTube Android Player API (a jar no registry serves): only what the app calls.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING
}
