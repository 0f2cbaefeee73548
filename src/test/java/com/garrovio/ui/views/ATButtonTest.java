/*
 * Robolectric tests of ATButton's click. A click starts a chooser that wraps an ACTION_SEND
 * intent, which sharedIntent unwraps so its type and extras can be checked. The cases are a link
 * item, a button that gets its item only later, and an image item.
 */
package com.garrovio.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.garrovio.R;
import com.garrovio.models.ATShareItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ATButtonTest {
	private Activity mActivity;

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The item carried by the chooser that the last click started.
	 */
	private Intent sharedIntent() {
		// getNextStartedActivity takes the next started intent off Robolectric's queue, so each
		// call sees a new start, or null when none is left.
		Intent chooser = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Intent.createChooser carries the send intent in the chooser's EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	@Test
	public void clickSharesTheItemThroughTheChooser() {
		ATButton button = new ATButton(mActivity, "http://example.com/page",
				"A title", "A description");
		assertEquals(R.drawable.addthisbutton,
				shadowOf(button.getDrawable()).getCreatedFromResId());

		button.performClick();
		Intent send = sharedIntent();
		assertEquals("text/plain", send.getType());
		assertEquals("A title", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Description and url are joined by a newline; a null or empty part is left out along with
		// its separator.
		assertEquals("A description\nhttp://example.com/page",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void buttonWithoutItemSharesOnlyOnceItIsSet() {
		ATButton button = new ATButton(mActivity, (AttributeSet) null);
		button.performClick();
		// With no item set, the click starts nothing.
		assertNull(shadowOf(mActivity).getNextStartedActivity());

		// The empty description is skipped, so the url alone becomes the text.
		button.setItem(new ATShareItem("http://example.com", "Later", ""));
		button.performClick();
		assertEquals("http://example.com",
				sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void imageItemSharesItsTextWhenTheMediaStoreTakesNoImage() {
		Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		new ATButton(mActivity, "Screen", "What I saw", image).performClick();
		Intent send = sharedIntent();
		assertEquals("Screen", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("What I saw", send.getStringExtra(Intent.EXTRA_TEXT));
		// Here the media store takes no image, so the type stays text/plain and no stream is
		// attached. An image item has no url, so the text is the description alone.
		assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
	}
}
