/*
 * Reads the picture path from the launching intent and decodes the whole file into the photo view
 * once, when the screen is created.
 */
package com.lansato.smarthome.floatwindow.video;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.lansato.smarthome.R;

/**
 * Shows one snapshot full size (extra "filename": the picture's path).
 */
public class PhotoViewerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_photoviewer);
		// A file that cannot be decoded gives a null bitmap, leaving the view blank.
		String fileName = getIntent().getStringExtra("filename");
		((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeFile(fileName));
	}
}
