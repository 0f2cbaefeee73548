package com.garrovio.utils;

import android.content.Context;

/**
 * Helpers shared by the views.
 */
public class ATUtil {

	/**
	 * Looks up a resource by type and name in the context's package, so the views find the
	 * resources merged into the app that uses them.
	 * 
	 * @return - The resource id, or 0 when there is no such resource.
	 */
	public static int getResourseIdByName(Context ctx, String type, String name) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}
}
