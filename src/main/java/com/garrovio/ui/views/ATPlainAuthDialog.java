/*
 * Builds a plain login dialog for a service entirely in code: a black title strip with the service
 * name, then a scrolling form with username and password fields and a row of Login and Cancel
 * buttons. All views are built in setupViews, called from onCreate, and the root layout is then
 * added as content sized to the default display. Outcomes go to an ATOAuthDialogListener: Login
 * sends the entered credentials in a Bundle to onAuthViewComplete, while Cancel and the back key
 * call onAuthViewCancel. Login and Cancel do not dismiss the dialog themselves.
 */
package com.garrovio.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrovio.models.ATService;
import com.garrovio.utils.ATUtil;

/**
 * Implements a plain dialog to help the user authenticate against supported
 * application services. This is exactly same as ATOAuthDialog with
 * exception that we would show the login and password unlike web page like
 * interface.
 */
public class ATPlainAuthDialog extends Dialog {
	private ATOAuthDialogListener mListener;
	private LinearLayout mLinearLayout;
	private static final String TAG = "Plain dialog";
	private ATService mService;
	private EditText mUserName = null;
	private EditText mPassword = null;
	
	static final float[] DIMENSIONS_DIFF_LANDSCAPE = { 20, 60 };
	static final float[] DIMENSIONS_DIFF_PORTRAIT = { 40, 60 };

	/**
	 * The service must be non-null, because setupViews reads its name for the title. The listener
	 * is used without a null check on back press and Cancel, so it must be set for those paths.
	 */
	public ATPlainAuthDialog(Context context, ATService service,
			ATOAuthDialogListener listener) {

		super(context);

		mService = service;
		mListener = listener;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "On create method of plain auth");

		mLinearLayout = new LinearLayout(getContext());
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setBackgroundColor(Color.WHITE);
		mLinearLayout.setPadding(15, 0, 40, 0);
		// setupViews calls requestWindowFeature, which Android accepts only before content is
		// added, so it has to run before addContentView below.
		setupViews();

		// The root layout takes the display's full pixel size, so a 480x800 display gives a
		// 480x800 layout inside the dialog window.
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		addContentView(mLinearLayout, new LinearLayout.LayoutParams(display
				.getWidth(), display.getHeight()));

	}

	private void setupViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Context context=getContext();
		TextView title = new TextView(context);

		title.setBackgroundColor(Color.BLACK);
		title.setText(mService.getName());
		title.setTextColor(Color.WHITE);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setPadding(5, 2, 0, 2);
		mLinearLayout.addView(title);
		
		//Setup the content and controls

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.WHITE);

		// Username
		TextView userName = new TextView(context);
		userName.setText(ATUtil.getResourseIdByName(context, "string","username"));

		userName.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		userName.setPadding(3, 10, 0, 3);
		contentLayout.addView(userName);

		mUserName = new EditText(context);
		mUserName.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		contentLayout.addView(mUserName);

		//Password
		TextView password = new TextView(context);
		password.setText(ATUtil.getResourseIdByName(context, "string","password"));

		password.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		password.setPadding(3, 10, 0, 3);
		contentLayout.addView(password);

		mPassword = new EditText(context);
		// The password variation together with the no-suggestions flag keeps the keyboard from
		// offering or learning the typed text. The transformation method then shows each character
		// as a dot.
		mPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT
				| EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
				| EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
																	 
		mPassword.setTransformationMethod(new PasswordTransformationMethod());
		mPassword.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		contentLayout.addView(mPassword);
		
		//Login and cancel

		LinearLayout horizontalLayout = new LinearLayout(context);
		horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
		horizontalLayout.setBackgroundColor(Color.WHITE);
		horizontalLayout.setPadding(0, 20, 0, 5);
		// With a weight sum of 2 and each button at weight 1, Login and Cancel split the row into
		// two equal halves.
		horizontalLayout.setWeightSum(2);

		contentLayout.addView(horizontalLayout,new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Both buttons share this one params object, so any change to it, such as the weight,
		// applies to both.
		LinearLayout.LayoutParams lpbtn = new LinearLayout.LayoutParams(
				 ViewGroup.LayoutParams.WRAP_CONTENT,
				 ViewGroup.LayoutParams.WRAP_CONTENT);

		Button loginButton = new Button(context);
		lpbtn.weight = 1;
		loginButton.setLayoutParams(lpbtn);
		
		loginButton.setText(ATUtil.getResourseIdByName(context, "string", "login"));
		loginButton.setOnClickListener(loginButtonListener);
		horizontalLayout.addView(loginButton);

		Button cancelButton = new Button(context);
		cancelButton.setLayoutParams(lpbtn);
		
		cancelButton.setText(ATUtil.getResourseIdByName(context, "string", "cancel"));
		cancelButton.setOnClickListener(cancelButtonListener);
		horizontalLayout.addView(cancelButton);
		
		// The scroll view keeps the fields and buttons reachable when the keyboard or a small
		// screen leaves less height than the form needs.
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(contentLayout);

		mLinearLayout.addView(scrollView,new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

	}
	
	/**
	 * Override to capture if back button was pressed anytime.
	 */
	@Override
	public void onBackPressed()
	{
		// Back press is treated as a cancel
		mListener.onAuthViewCancel();
		super.onBackPressed();
	}
	
	private View.OnClickListener loginButtonListener=new View.OnClickListener() {
		public void onClick(View v) {
			// A click with an empty username or password returns silently. Nothing is sent to the
			// listener and no message is shown.
			if(mUserName.getText()==null
					|| mUserName.getText().length()==0)
				return;
			if(mPassword.getText()==null
					|| mPassword.getText().length()==0)
				return;
			
			// User has clicked on the Login button
			Bundle values = new Bundle();
			// These Bundle keys are what the listener receives from onAuthViewComplete, so any
			// code reading the credentials depends on these exact names.
			values.putString("plainUserName", mUserName.getText().toString());
			values.putString("plainPassword", mPassword.getText().toString());
			if (mListener != null) {
				mListener.onAuthViewComplete(values);
			}
		}
	};
	
	private View.OnClickListener cancelButtonListener=new View.OnClickListener() {
		// Cancel only notifies the listener. Closing the dialog is left to the listener's
		// onAuthViewCancel handling.
		public void onClick(View v) {
			// User has clicked on the Cancel button
			mListener.onAuthViewCancel();
		}
	};
		
}
