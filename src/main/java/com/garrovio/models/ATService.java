package com.garrovio.models;

/**
 * A service the user signs in to: its code (such as "twitter") and the name shown to the user.
 */
public class ATService {
	private String mCode;
	private String mName;

	public ATService(String code, String name) {
		mCode = code;
		mName = name;
	}

	public String getCode() {
		return mCode;
	}

	public String getName() {
		return mName;
	}
}
