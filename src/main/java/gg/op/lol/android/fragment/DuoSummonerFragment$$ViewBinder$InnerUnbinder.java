/*
 * Releases what DuoSummonerFragment$$ViewBinder bound: unbind nulls the fragment's four view
 * fields, then drops the target so any later unbind call does nothing.
 */
package gg.op.lol.android.fragment;

import butterknife.Unbinder;

/**
 * Simplest possible {@link Unbinder}.
 */
public class DuoSummonerFragment$$ViewBinder$InnerUnbinder<T extends DuoSummonerFragment> implements Unbinder {
    private T target;

    protected DuoSummonerFragment$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.titleTextView = null;
            target.mDuoPlayersWrapperView = null;
            target.mEmptyWrapperView = null;
            target.mPlayersWrapperView = null;
            target = null;
        }
    }
}
