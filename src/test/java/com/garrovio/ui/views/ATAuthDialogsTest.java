/*
 * Robolectric tests of the two sign-in dialogs, ATOAuthDialog and ATPlainAuthDialog, seen only
 * through their views and one listener. Every dialog reports to mListener, which keeps the last
 * completed Bundle in mCompleted and counts cancels in mCancels; JUnit makes a new instance for
 * each test, so both start empty. The helpers find views by type in a dialog's window, press the
 * back key, and show a dialog of either kind. The OAuth tests call the web view's WebViewClient by
 * hand to act out page loads.
 */
package com.garrovio.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovio.R;
import com.garrovio.core.Config;
import com.garrovio.models.ATService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ATAuthDialogsTest {
	private static final String CALLBACK = "http://localhost/test_callback";
	/**
	 * The test in loop form compares services to this instance by reference, so it must be the
	 * same object passed to the dialog.
	 */
	private static final ATService TWITTER = new ATService("twitter", "Twitter");

	private Activity mActivity;
	private Bundle mCompleted;
	private int mCancels;
	private ATOAuthDialogListener mListener = new ATOAuthDialogListener() {
		public void onAuthViewComplete(Bundle values) {
			mCompleted = values;
		}

		public void onAuthViewCancel() {
			mCancels++;
		}
	};

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// From here, pages starting with CALLBACK end the Twitter sign-in; the setting stays in
		// Config after the test.
		Config.configObject().setTwitterCallbackUrl(CALLBACK);
	}

	/**
	 * The views of a type in a dialog, in drawing order.
	 */
	private static <T extends View> List<T> find(Dialog dialog, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Starting at the decor view covers the whole window; collect adds a parent before its
		// children, depth first, so get(0) is the first view of that type in layout order.
		collect(dialog.getWindow().getDecorView(), type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	private static void pressBack(Dialog dialog) {
		// Key tracking needs the dialog's window attached, which happens on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// A DOWN and then an UP are both sent, because a dialog acts on the back key only when the
		// UP follows a DOWN it tracked.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private ATOAuthDialog showOAuth(ATService service) {
		// The dialog loads this URL into its web view when it is shown, as the first test checks.
		ATOAuthDialog dialog = new ATOAuthDialog(mActivity, "https://example.com/login",
				service, mListener);
		dialog.show();
		return dialog;
	}

	@Test
	public void twitterCallbackPageEndsTheWebSignIn() {
		ATOAuthDialog dialog = showOAuth(TWITTER);
		WebView web = find(dialog, WebView.class).get(0);
		assertEquals("https://example.com/login", shadowOf(web).getLastLoadedUrl());
		// The web view stays hidden until a page has finished loading.
		assertEquals(View.INVISIBLE, web.getVisibility());

		// Drive the dialog's client as the web view would.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, "https://example.com/login", null);
		// The latest dialog is the progress dialog that the page start opened over the sign-in
		// dialog.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals(mActivity.getString(R.string.loading_please_wait_msg),
				shadowOf(progress).getMessage());
		client.onPageFinished(web, "https://example.com/login");
		assertFalse(progress.isShowing());
		assertEquals(View.VISIBLE, web.getVisibility());

		// A page starting with CALLBACK ends the sign-in: its query gives oauth_token=tok and
		// oauth_verifier=ver as Bundle strings, and the dialog closes.
		client.onPageStarted(web, CALLBACK + "?oauth_token=tok&oauth_verifier=ver", null);
		assertEquals("tok", mCompleted.getString("oauth_token"));
		assertEquals("ver", mCompleted.getString("oauth_verifier"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void onlyTwitterCallbackPagesAreIntercepted() {
		for (ATService service : new ATService[] { TWITTER, new ATService("other", "Other") }) {
			ATOAuthDialog dialog = showOAuth(service);
			WebView web = find(dialog, WebView.class).get(0);
			// Each case misses one condition: a Twitter page that is not the callback, and the
			// callback URL under another service's code. Neither completes nor closes the dialog.
			String page = service == TWITTER ? "https://example.com/authorize" : CALLBACK + "?a=b";
			shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
			assertNull(mCompleted);
			assertTrue(dialog.isShowing());
		}
	}

	@Test
	public void closeImageAndBackCancelTheWebSignIn() {
		ATOAuthDialog dialog = showOAuth(TWITTER);
		// The first ImageView in the window is the close image; clicking it counts one cancel and
		// closes the dialog.
		find(dialog, ImageView.class).get(0).performClick();
		assertEquals(1, mCancels);
		assertFalse(dialog.isShowing());

		dialog = showOAuth(TWITTER);
		pressBack(dialog);
		// Back counts a second cancel, so mCancels covers both dialogs.
		assertEquals(2, mCancels);
		assertFalse(dialog.isShowing());
	}

	private ATPlainAuthDialog showPlain(String name, String password) {
		ATPlainAuthDialog dialog = new ATPlainAuthDialog(mActivity,
				new ATService("blog", "My Blog"), mListener);
		dialog.show();
		// The first EditText is the user name, the second the password.
		List<EditText> fields = find(dialog, EditText.class);
		fields.get(0).setText(name);
		fields.get(1).setText(password);
		return dialog;
	}

	/**
	 * The dialog's button with the given label.
	 */
	private Button button(Dialog dialog, int label) {
		for (Button button : find(dialog, Button.class)) {
			// Buttons are matched by label text, so the test does not depend on their order in the
			// layout.
			if (button.getText().toString().equals(mActivity.getString(label))) {
				return button;
			}
		}
		throw new AssertionError("no button " + mActivity.getString(label));
	}

	@Test
	public void loginGivesTheNameAndPassword() {
		ATPlainAuthDialog dialog = showPlain("ann", "secret");
		List<TextView> texts = find(dialog, TextView.class);
		// The first TextView shows the service name and the next is the user name label.
		assertEquals("My Blog", texts.get(0).getText().toString());
		assertEquals(mActivity.getString(R.string.username),
				texts.get(1).getText().toString());
		// The password field hides its text and turns off suggestions.
		assertEquals(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
				| EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
				find(dialog, EditText.class).get(1).getInputType());

		button(dialog, R.string.login).performClick();
		// The plain dialog reports under plainUserName and plainPassword, not as OAuth parameters.
		assertEquals("ann", mCompleted.getString("plainUserName"));
		assertEquals("secret", mCompleted.getString("plainPassword"));
	}

	@Test
	public void loginWithAnEmptyFieldDoesNothing() {
		// An empty password and an empty name each stop the login, so neither click reaches the
		// listener.
		button(showPlain("ann", ""), R.string.login).performClick();
		button(showPlain("", "secret"), R.string.login).performClick();
		assertNull(mCompleted);
	}

	@Test
	public void cancelKeepsThePlainDialogOpenAndBackClosesIt() {
		ATPlainAuthDialog dialog = showPlain("", "");
		// Cancel tells the listener but leaves the dialog showing; only the back key closes it,
		// with a second cancel.
		button(dialog, R.string.cancel).performClick();
		assertEquals(1, mCancels);
		assertTrue(dialog.isShowing());

		pressBack(dialog);
		assertEquals(2, mCancels);
		assertFalse(dialog.isShowing());
	}
}
