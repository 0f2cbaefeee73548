/*
 * Holds what a share sends: a url, title and description, or a title, description and Bitmap.
 * Whichever field a constructor does not take stays null.
 */
package com.garrovio.models;

import android.graphics.Bitmap;

/**
 * The item a share button shares: a link, or an image.
 */
public class ATShareItem {
	private String mUrl;
	private String mTitle;
	private String mDescription;
	private Bitmap mImage;

	public ATShareItem(String url, String title, String description) {
		mUrl = url;
		mTitle = title;
		mDescription = description;
	}

	/**
	 * Leaves mUrl null, so the shared text is the description alone.
	 */
	public ATShareItem(String title, String description, Bitmap image) {
		mTitle = title;
		mDescription = description;
		mImage = image;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public Bitmap getImage() {
		return mImage;
	}
}
