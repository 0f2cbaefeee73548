package com.garrovio.ui.views;

import android.os.Bundle;

/**
 * Told how a sign-in dialog ended.
 */
public interface ATOAuthDialogListener {

	/**
	 * @param values - The callback URL's parameters, or the plain dialog's user name and password.
	 */
	void onAuthViewComplete(Bundle values);

	void onAuthViewCancel();
}
