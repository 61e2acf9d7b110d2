package gg.op.lol.android.fragment;

import butterknife.Unbinder;

/**
 * Simplest possible {@link Unbinder}.
 */
public class DuoSummonerFragment$$ViewBinder$InnerUnbinder<T extends DuoSummonerFragment> implements Unbinder {
    /**
     * The fragment this unbinder was created for.
     */
    private T target;

    protected DuoSummonerFragment$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }
}
