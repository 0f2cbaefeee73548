package com.garrovio.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovio.core.Config;
import com.garrovio.utils.ATUtil;

/**
 * 
 * The class implements the action bar which will appear at the top of each of
 * AddThis views.
 * 
 */
public class ATActionBar extends RelativeLayout implements
		View.OnClickListener {
	private static final String TAG = "ActionBar";

	private Context mParentContext = null;
	private LinearLayout leftSideLayout;
	private LinearLayout rightSideLayout;
	private ATActionBarListener mListener = null;

	/**
	 * Inflates the bar layout into this view and sets its background. The two side containers stay
	 * null until setupActionItems runs, so every other setter must be called after it.
	 */
	public ATActionBar(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		mParentContext = ctx;
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(ATUtil.getResourseIdByName(this.getContext(), "layout",
				"atactionbar"), this);
		this.setBackgroundResource(ATUtil.getResourseIdByName(this.getContext(),
				"color", "actionbar_background_color"));
	}

	/**
	 * Set up the various action item buttons on an action bar depending on the
	 * view type in which this is being used.
	 * 
	 * @param actionType - Type of the view in which this action bar is being
	 *            used.
	 */
	public void setupActionItems(int actionType) {
		// Call this only once. The dismiss button is appended without clearing the left side, so a
		// second call would add a second button.
		leftSideLayout = (LinearLayout) findViewById(ATUtil
				.getResourseIdByName(mParentContext, "id", "leftItem"));
		// Left-side buttons get id 0 and right-side buttons get id 1. That id is what the listener
		// receives on a click.
		leftSideLayout.addView(getButton(mParentContext, ATUtil
				.getResourseIdByName(mParentContext, "drawable",
						"atdismissbtnstate"), 0));

		rightSideLayout = (LinearLayout) findViewById(ATUtil
				.getResourseIdByName(mParentContext, "id", "rightItem"));
		TextView actionLabel = (TextView) findViewById(ATUtil
				.getResourseIdByName(mParentContext, "id", "textLabel"));
		// Any other action type keeps the layout's default title and adds nothing on the right.
		switch (actionType) {
		case 0:
			// Favorite services view
			setFavoriteView();
			break;
		case 1:
			// All services view
			actionLabel.setText(ATUtil.getResourseIdByName(mParentContext,
					"string", "allservice_activity_title"));
			break;
		}
		// Title clicks are reported as well, but with the label's own resource id rather than 0 or
		// 1.
		actionLabel.setOnClickListener(this);
		actionLabel.setTypeface(Typeface.create(Config.configObject()
				.getActionBarFont(), Typeface.BOLD));
		actionLabel.setTextColor(getResources().getColor(
				ATUtil.getResourseIdByName(mParentContext, "color",
						"actionbar_title_color")));
		// The context is kept only for this setup. Later button changes take a context argument
		// because this field is null from here on.
		mParentContext = null;
	}

	/**
	 * Reads mParentContext, so this works only while setupActionItems is still running.
	 */
	private void setFavoriteView() {
		setActionBarTitle(ATUtil.getResourseIdByName(mParentContext, "string",
				"fav_activity_title"));
		rightSideLayout.removeAllViews();
		// The edit button appears only when the configuration allows adding and removing favorite
		// services.
		if (Config.configObject().getAddRemoveFavServices()) {
			rightSideLayout.addView(getButton(mParentContext, ATUtil
					.getResourseIdByName(mParentContext, "drawable",
							"ateditbtnstate"), 1));
		}
	}

	/**
	 * This is used to show the additional items on the button for editing the
	 * services.
	 */
	public void showEditView(Context ctx) {
		rightSideLayout.removeAllViews();
		rightSideLayout.addView(getButton(ctx, ATUtil.getResourseIdByName(ctx,
				"drawable", "atmorebtnstate"), 1));

		leftSideLayout.removeAllViews();
		leftSideLayout.addView(getButton(ctx, ATUtil.getResourseIdByName(ctx,
				"drawable", "atbackbtnstate"), 0));
	}

	/**
	 * Setup the web share button on the right hand side of an action bar.
	 */
	public void setWebShareBtn(Context ctx) {
		rightSideLayout.removeAllViews();
		rightSideLayout.addView(getButton(ctx, ATUtil.getResourseIdByName(ctx,
				"drawable", "atbrowserbtnstate"), 1));
	}

	/**
	 * Set the progress bar on the action bar.
	 */
	public void setProgressBar(Context ctx, ProgressBar bar) {
		// Create parms and set margin
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The margin is in pixels. The bar is appended without clearing, so it sits after any
		// button already on the right side.
		linearParams.leftMargin = 5;
		rightSideLayout.addView(bar, linearParams);
	}

	/**
	 * Setup the logout button on an action bar.
	 */
	public void setLogoutBtn(Context ctx) {
		rightSideLayout.removeAllViews();
		rightSideLayout.addView(getButton(ctx, ATUtil.getResourseIdByName(ctx,
				"drawable", "atlogoutbtnstate"), 1));
	}

	/**
	 * Show share view item on action bar.
	 */
	public void showShareView(Context ctx) {

		rightSideLayout.removeAllViews();
		rightSideLayout.addView(getButton(ctx, ATUtil.getResourseIdByName(ctx,
				"drawable", "ateditbtnstate"), 1));

		leftSideLayout.removeAllViews();
		leftSideLayout.addView(getButton(ctx, ATUtil.getResourseIdByName(ctx,
				"drawable", "atdismissbtnstate"), 0));
	}

	/**
	 * The button reports positionId as its view id to onClick. Its background is transparent, so
	 * only the image shows.
	 */
	private ImageButton getButton(Context ctx, int id, int positionId) {
		ImageButton btn = new ImageButton(ctx);
		btn.setOnClickListener(this);
		btn.setPadding(0, 0, 0, 0);
		btn.setBackgroundColor(Color.TRANSPARENT);
		btn.setImageResource(id);
		btn.setId(positionId);
		return btn;
	}

	/**
	 * This method assigns the action bar listener to a view. Any click in
	 * action bar button would be reported back using this listener.
	 */
	public void setActionBarOnClickListener(ATActionBarListener listener) {
		mListener = listener;
	}

	/**
	 * Set the title of an action bar to a view in which its used.
	 */
	public void setActionBarTitle(String title) {
		TextView actionLabel = (TextView) findViewById(ATUtil
				.getResourseIdByName(getContext(), "id", "textLabel"));
		actionLabel.setText(title);
	}

	/**
	 * Set the title of an action bar to a view in which its used.
	 */
	public void setActionBarTitle(int title) {
		TextView actionLabel = (TextView) findViewById(ATUtil
				.getResourseIdByName(getContext(), "id", "textLabel"));
		actionLabel.setText(title);
	}

	/**
	 * Clicks are dropped when no listener is set. The id passed on tells which side was clicked.
	 */
	public void onClick(View v) {
		Log.i(TAG, "Clicked action button");
		if (mListener != null) {
			mListener.actionItemClicked(this, v.getId());
		}
	}
}
