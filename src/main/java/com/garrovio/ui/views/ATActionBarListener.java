package com.garrovio.ui.views;

/**
 * Told of clicks on an action bar.
 */
public interface ATActionBarListener {

	/**
	 * @param id - 0 for a left-side button, 1 for a right-side one, the title's view id for the
	 *            title.
	 */
	void actionItemClicked(ATActionBar actionBar, int id);
}
