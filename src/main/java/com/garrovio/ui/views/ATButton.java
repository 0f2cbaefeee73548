package com.garrovio.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.garrovio.core.AddThis;
import com.garrovio.models.ATShareItem;
import com.garrovio.utils.ATUtil;

/**
 * This class implements the simple button to be used when non advanced users.
 */
public class ATButton extends ImageButton {

	private ATShareItem mItem;
	private static final String TAG = "ATButton";

	/**
	 * Every constructor ends in the three-argument one, so each button gets its image and click
	 * handler from initialize.
	 */
	public ATButton(Context context) {
		this(context, null);
	}

	public ATButton(Context context, String url, String title,
			String description) {
		this(context);
		ATShareItem item = new ATShareItem(url, title, description);
		setItem(item);
	}

	public ATButton(Context context, String title, String description,
			Bitmap browserScreen) {
		this(context);
		ATShareItem item = new ATShareItem(title, description, browserScreen);
		setItem(item);
	}

	public ATButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ATButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	private void initialize() {
		setImageResource(ATUtil.getResourseIdByName(getContext(), "drawable",
				"addthisbutton"));
		this.setOnClickListener(buttonClickListener);
	}

	OnClickListener buttonClickListener = new OnClickListener() {

		// With no item a click only logs a warning. An item can be assigned with setItem at any
		// time before the click.
		public void onClick(View v) {
			// Call main API to present menu options
			if (mItem != null) {
				AddThis.presentAddThisMenu(getContext(), mItem);
			} else {
				Log.w(TAG, "No share item present");
			}
		}
	};

	/**
	 * Assign the share item to this button.
	 * 
	 * @param item - Share item.
	 */
	public void setItem(ATShareItem item) {
		mItem = item;
	}

	/**
	 * Get the share item assigned to this button.
	 * 
	 * @return - Share item.
	 */
	public ATShareItem getItem() {
		return mItem;
	}
}
