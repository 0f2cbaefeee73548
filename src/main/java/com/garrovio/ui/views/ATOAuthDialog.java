package com.garrovio.ui.views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrovio.core.Config;
import com.garrovio.models.ATService;
import com.garrovio.utils.ATUtil;
import com.facebook.android.Util;

/**
 * Implements a dialog to help the user authenticate against supported
 * application services.
 */
public class ATOAuthDialog extends Dialog {
	private String mUrl;
	private WebView mWebView;
	private ATOAuthDialogListener mListener;
	private ProgressDialog mProgressDialog;
	private ImageView mCloseImageView;
	private FrameLayout mFrameLayout;
	private static final String TAG = "OAuth dialog";
	private ATService mService;

	static final float[] DIMENSIONS_DIFF_LANDSCAPE = {20, 60};
	static final float[] DIMENSIONS_DIFF_PORTRAIT = {40, 60};

	public ATOAuthDialog(Context context, String url, ATService service,
			ATOAuthDialogListener listener) {
		// A translucent theme without a title bar, so only the padded web view and close image are
		// seen.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mUrl = url;
		mService = service;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(getContext());
		createCloseImage();
		// Children are added in drawing order: the web view container first, then the close image.
		// This keeps the close image on top, in the frame's top-left corner.
		setupViews();
		// Place close button in left top corner
		mFrameLayout.addView(mCloseImageView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Display display = getWindow().getWindowManager().getDefaultDisplay();
		// Full width, and the display's full height in pixels.
		addContentView(mFrameLayout, new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT, display
						.getHeight()));
	}

	/**
	 * Show the progress dialog.
	 * 
	 * @param message - Text message for progress bar.
	 */
	private void showProgressDialog(String message) {
		// Make sure progress bar is stopped if its already running
		stopProgressDialog();
		// Show progress dialog
		mProgressDialog = ProgressDialog.show(getContext(), "", message);
		// A back press then dismisses only the progress dialog, not the authentication dialog.
		mProgressDialog.setCancelable(true);
	}

	/**
	 * Stop a running progress bar.
	 */
	private void stopProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Configure UI items needed for the view.
	 */
	private void setupViews() {
		// This must come before any content is added. onCreate adds the content only after this
		// method returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout webViewContainer = new LinearLayout(getContext());
		mWebView = new WebView(getContext());
		// Each dialog starts with no cached pages or history from an earlier login.
		mWebView.clearCache(true);
		mWebView.clearHistory();
		mWebView.setWebViewClient(new ATOAuthWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(true);
		// Padding in pixels on every side of the web view.
		int padding = 15;
		mWebView.loadUrl(mUrl);
		mWebView
				.setLayoutParams(new FrameLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.FILL_PARENT));
		webViewContainer.setPadding(padding, padding, padding, padding);
		webViewContainer.addView(mWebView);
		mFrameLayout.addView(webViewContainer);
		// The web view and close image stay hidden until the first page finishes loading.
		mWebView.setVisibility(View.INVISIBLE);
	}

	private void createCloseImage() {
		mCloseImageView = new ImageView(getContext());
		// Cross image cancels the authentication and closes the dialog
		mCloseImageView.setOnClickListener(new View.OnClickListener() {
			// The listener is told about the cancel before the dialog is dismissed.
			public void onClick(View v) {
				// Send cancel back to parent
				mListener.onAuthViewCancel();
				ATOAuthDialog.this.dismiss();
			}
		});

		Drawable crossDrawable = getContext().getResources().getDrawable(
				ATUtil.getResourseIdByName(getContext(), "drawable", "close"));
		mCloseImageView.setImageDrawable(crossDrawable);
		mCloseImageView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Override to capture if back button was pressed anytime.
	 */
	@Override
	public void onBackPressed() {
		// Back press is treated as a cancel
		mListener.onAuthViewCancel();
		// The listener is notified before the superclass dismisses the dialog.
		super.onBackPressed();
	}

	/**
	 * Private class which implements the web view for showing the service
	 * authentication pages.
	 */
	private class ATOAuthWebViewClient extends WebViewClient {

		/**
		 * Returning false lets the web view load every URL itself. Redirects therefore pass
		 * through onPageStarted, where the callback URL is caught.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i(TAG, "Should over ride url loading " + url);
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.i(TAG,"On receive error");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showProgressDialog(getContext().getString(
					ATUtil.getResourseIdByName(getContext(), "string",
							"loading_please_wait_msg")));
			// For Twitter, reaching the configured callback URL ends the flow. The parameters
			// parsed from that URL go to the listener, loading stops so the callback page is not
			// fetched, and the dialog closes.
			Bundle values = null;
			// Check if its Twitter authentication page and then check for
			// creating custom callback
			if ((mService.getCode().compareTo("twitter") == 0)
					&& (url.startsWith(Config.configObject()
							.getTwitterCallbackUrl()))) {
				values = Util.parseUrl(url);
				mWebView.stopLoading();
				stopProgressDialog();
				mListener.onAuthViewComplete(values);
				ATOAuthDialog.this.dismiss();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			stopProgressDialog();
			mWebView.setVisibility(View.VISIBLE);
			mCloseImageView.setVisibility(View.VISIBLE);
			Log.i(TAG, "On page finished");
		}
	}
}
