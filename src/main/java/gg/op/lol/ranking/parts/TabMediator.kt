/*
 * Short name for Material's TabLayoutMediator, which ties tabs to a ViewPager2.
 */
package tabs

typealias TabMediator = com.google.android.material.tabs.TabLayoutMediator
