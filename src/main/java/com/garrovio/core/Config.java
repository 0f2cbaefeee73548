package com.garrovio.core;

/**
 * Settings the views read. An app sets them once, before the views are created.
 */
public class Config {
	private static final Config sConfig = new Config();

	private String mActionBarFont = "sans-serif";
	private boolean mAddRemoveFavServices = true;
	private String mTwitterCallbackUrl = "http://localhost/twitter_callback";

	/**
	 * @return - The one shared configuration.
	 */
	public static Config configObject() {
		return sConfig;
	}

	/**
	 * Font family of the action bar title, as Typeface.create takes it.
	 */
	public String getActionBarFont() {
		return mActionBarFont;
	}

	public void setActionBarFont(String font) {
		mActionBarFont = font;
	}

	/**
	 * Whether the favorite services view shows the edit button.
	 */
	public boolean getAddRemoveFavServices() {
		return mAddRemoveFavServices;
	}

	public void setAddRemoveFavServices(boolean addRemove) {
		mAddRemoveFavServices = addRemove;
	}

	/**
	 * The Twitter sign-in ends when the web dialog reaches a page starting with this URL.
	 */
	public String getTwitterCallbackUrl() {
		return mTwitterCallbackUrl;
	}

	public void setTwitterCallbackUrl(String url) {
		mTwitterCallbackUrl = url;
	}
}
