package cn.com.n2013.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * SDK-agnostic version of a base SlidingActivity.
 * 
 */
public interface SlidingActivityBase {
	/**
	 * Set the behind view content from a layout resource.
	 */
	public void setBehindContentView(int layoutResID);

	/**
	 * Set the behind view content to the given View.
	 * 
	 * @param view
	 *            The desired content to display.
	 */
	public void setBehindContentView(View view);

	/**
	 * Set the behind view content to the given View with the given
	 * LayoutParams.
	 * 
	 * @param view
	 *            The desired content to display.
	 * @param layoutParams
	 *            Layout parameters for the view.
	 */
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	

	/**
	 * SlidingMenu associated with this Activity.
	 * 
	 * @return SlidingMenu
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
	 */
	public void toggle();

	/**
	 * Close the SlidingMenu and show the content view.
	 */
	public void showContent();

	/**
	 * Open the SlidingMenu and show the menu view.
	 */
	public void showMenu();

	/**
	 * Open the SlidingMenu and show the secondary (right) menu view.
	 */
	public void showSecondaryMenu();

	/**
	 * Controls whether the ActionBar slides along with the above view.
	 * 
	 * @param slidingActionBarEnabled
	 *            true to slide the ActionBar, false otherwise.
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

}
