/*
 * Wires SummonerActivity's six view fields to the views of an inflated hierarchy. bind looks up
 * each id through the Finder as a required view, casts it to the field's type and assigns it. It
 * then returns an unbinder that holds the target, and that unbinder later clears the same six
 * fields.
 */
package gg.op.lol.android.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

// Binds the views of SummonerActivity; ButterKnife finds this class by its name
public class SummonerActivity$$ViewBinder <T extends SummonerActivity> implements ViewBinder <T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);

		View view;
		// The quoted field name is only the description the finder reports when the view is
		// missing or has the wrong type.
		view = finder.findRequiredView(source, R.id.view_progressbar_wrapper, "field 'mProgressBarWrapperView'");
		target.mProgressBarWrapperView = (RelativeLayout) finder.castView(view, R.id.view_progressbar_wrapper, "field 'mProgressBarWrapperView'");
		
		view = finder.findRequiredView(source, R.id.collapse_toolbar, "field 'mCollapsingToolbar'");
		target.mCollapsingToolbar = (CollapsingToolbarLayout) finder.castView(view, R.id.collapse_toolbar, "field 'mCollapsingToolbar'");
		
		view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
		target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
		
		view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
		target.mTabLayout = (TabLayout) finder.castView(view, R.id.tabs, "field 'mTabLayout'");
		
		// The field is a plain View, so no castView step is needed.
		target.mSummonerHeaderWrapeprView = (View) finder.findRequiredView(source, R.id.view_summoner_header_wrapper, "field 'mSummonerHeaderWrapeprView'");

		view = finder.findRequiredView(source, R.id.view_tier_wrapper, "field 'mTierWrapperView'");
		target.mTierWrapperView = (LinearLayout) finder.castView(view, R.id.view_tier_wrapper, "field 'mTierWrapperView'");

		return unbinder;
	}
	
	/**
	 * Overridable factory, so a subclass binder can return its own unbinder type.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}
	
	public static class InnerUnbinder <T extends SummonerActivity> implements Unbinder {
		private T target;
		
		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public void unbind() {
			// Setting target to null at the end makes any later unbind call skip this block, so
			// unbinding twice is harmless.
			if (target != null) {
				target.mProgressBarWrapperView = null;
				target.mCollapsingToolbar = null;
				target.mViewPager = null;
				target.mTabLayout = null;
				target.mSummonerHeaderWrapeprView = null;
				target.mTierWrapperView = null;
				target = null;
			}
		}
	}
}
