/*
 * Robolectric tests of ATActionBar, seen through its title view and its left and right button
 * containers. Each test builds a bar for an action type with newBar, makes it the activity's
 * content, then checks the title's text, color and font, which drawables the buttons show, and how
 * showEditView, setLogoutBtn and setProgressBar change the sides. They also check which id each
 * click passes to the listener. One test changes the shared Config, and tearDown restores it.
 */
package com.garrovio.ui.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovio.R;
import com.garrovio.core.Config;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class ATActionBarTest {
	private Activity mActivity;

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Config is one shared object, so a test that turns the edit button off would otherwise
		// leave it off for every test after it.
		Config.configObject().setAddRemoveFavServices(true);
	}

	private ATActionBar newBar(int actionType) {
		ATActionBar bar = new ATActionBar(mActivity, null);
		// The type picks the title and buttons: 0 and 1 have their own titles, and any other type
		// keeps the default title.
		bar.setupActionItems(actionType);
		mActivity.setContentView(bar);
		return bar;
	}

	private TextView title(ATActionBar bar) {
		return (TextView) bar.findViewById(R.id.textLabel);
	}

	/**
	 * Asserts that a side holds just the button showing the given drawable, and returns it.
	 */
	private ImageButton onlyButton(ATActionBar bar, int sideId, int drawableId) {
		LinearLayout side = (LinearLayout) bar.findViewById(sideId);
		assertEquals(1, side.getChildCount());
		ImageButton button = (ImageButton) side.getChildAt(0);
		// getCreatedFromResId gives the resource the drawable was made from, so each button is
		// identified by its image.
		assertEquals(drawableId, shadowOf(button.getDrawable()).getCreatedFromResId());
		return button;
	}

	private int childCount(ATActionBar bar, int sideId) {
		return ((LinearLayout) bar.findViewById(sideId)).getChildCount();
	}

	@Test
	public void favoriteViewShowsTitleDismissAndEditWhenConfigAllows() {
		ATActionBar bar = newBar(0);
		assertEquals(Color.parseColor("#263238"),
				((ColorDrawable) bar.getBackground()).getColor());
		assertEquals(mActivity.getString(R.string.fav_activity_title), title(bar).getText());
		assertEquals(Color.WHITE, title(bar).getCurrentTextColor());
		Typeface font = title(bar).getTypeface();
		assertEquals(Typeface.BOLD, font.getStyle());
		// The family is read through Robolectric's legacy typeface shadow and must equal whatever
		// font Config holds when the test runs.
		assertEquals(Config.configObject().getActionBarFont(),
				((ShadowLegacyTypeface) Shadow.extract(font)).getFontDescription().getFamilyName());
		onlyButton(bar, R.id.leftItem, R.drawable.atdismissbtnstate);
		onlyButton(bar, R.id.rightItem, R.drawable.ateditbtnstate);

		Config.configObject().setAddRemoveFavServices(false);
		// Only a bar built after the setting is off loses the edit button, so a fresh bar is made
		// rather than checking the first one again.
		assertEquals(0, childCount(newBar(0), R.id.rightItem));
	}

	@Test
	public void allServicesViewHasOnlyDismissAndOtherTypesKeepTheDefaultTitle() {
		ATActionBar bar = newBar(1);
		assertEquals(mActivity.getString(R.string.allservice_activity_title),
				title(bar).getText());
		onlyButton(bar, R.id.leftItem, R.drawable.atdismissbtnstate);
		assertEquals(0, childCount(bar, R.id.rightItem));

		assertEquals(mActivity.getString(R.string.actionbar_default_title),
				title(newBar(7)).getText());
	}

	@Test
	public void buttonSetsReplaceTheSidesAndTheProgressBarIsAppended() {
		ATActionBar bar = newBar(0);
		// showEditView replaces each side's buttons instead of adding to them, so each side again
		// holds exactly one.
		bar.showEditView(mActivity);
		onlyButton(bar, R.id.leftItem, R.drawable.atbackbtnstate);
		onlyButton(bar, R.id.rightItem, R.drawable.atmorebtnstate);

		bar.setLogoutBtn(mActivity);
		onlyButton(bar, R.id.rightItem, R.drawable.atlogoutbtnstate);
		bar.setProgressBar(mActivity, new android.widget.ProgressBar(mActivity));
		// The progress bar goes after the logout button, which leaves two children on the right.
		assertEquals(2, childCount(bar, R.id.rightItem));

		bar.setActionBarTitle("Mine");
		assertEquals("Mine", title(bar).getText());
	}

	@Test
	public void clicksReachTheListenerWithTheirSide() {
		ATActionBar bar = newBar(0);
		ImageButton left = onlyButton(bar, R.id.leftItem, R.drawable.atdismissbtnstate);
		ImageButton right = onlyButton(bar, R.id.rightItem, R.drawable.ateditbtnstate);
		// With no listener a click is dropped.
		left.performClick();

		final List<Integer> clicked = new ArrayList<Integer>();
		bar.setActionBarOnClickListener(new ATActionBarListener() {
			public void actionItemClicked(ATActionBar actionBar, int id) {
				clicked.add(id);
			}
		});
		left.performClick();
		right.performClick();
		title(bar).performClick();
		// The ids arrive in click order: 0 for the left button, 1 for the right, then the title's
		// view id; the click made before the listener was set is not recorded.
		assertEquals(List.of(0, 1, R.id.textLabel), clicked);
	}
}
