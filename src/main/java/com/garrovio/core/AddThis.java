package com.garrovio.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.garrovio.models.ATShareItem;

/**
 * The library's entry point for sharing.
 */
public class AddThis {

	/**
	 * Presents the ways to share an item: the platform's share chooser, carrying the item's title
	 * as subject and its description and url as text. An item made with a Bitmap shares that image
	 * as a stream, where the media store takes it.
	 */
	public static void presentAddThisMenu(Context context, ATShareItem item) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
		StringBuilder text = new StringBuilder();
		for (String part : new String[] { item.getDescription(), item.getUrl() }) {
			if (part != null && part.length() > 0) {
				text.append(text.length() > 0 ? "\n" : "").append(part);
			}
		}
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());

		Bitmap image = item.getImage();
		if (image != null) {
			String imageUrl = MediaStore.Images.Media.insertImage(
					context.getContentResolver(), image, item.getTitle(),
					item.getDescription());
			// The media store may refuse the image. The text is shared all the same.
			if (imageUrl != null) {
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
			}
		}
		context.startActivity(Intent.createChooser(intent, item.getTitle()));
	}
}
