/*
 * onCreate lists the folder once, sorts the file names and reverses them, so the grid shows paths
 * in descending name order. The adapter decodes each cell from its path when the cell is drawn,
 * and a tap passes that same path on. The list is fixed for the life of the activity, so files
 * added later appear only after a new start.
 */
package com.lansato.smarthome.floatwindow.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lansato.smarthome.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Snapshots of one camera as a grid, newest first (extras "snap": the camera UID, "images_path":
 * its snapshot folder); a tap opens the picture in PhotoViewerActivity.
 */
public class GridViewGalleryActivity extends Activity {

	private final List<String> imageFiles = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_gridviewgalleryactivity);
		String imagesPath = getIntent().getStringExtra("images_path");
		// The "images_path" extra must be present, because new File(null) throws. list returns
		// null when the path is not a readable directory, and the grid then stays empty.
		String[] names = new File(imagesPath).list();
		if (names != null) {
			// For example, names a.jpg, c.jpg, b.jpg sort to a, b, c and are reversed to c, b, a.
			Arrays.sort(names);
			for (String name : names) {
				// list returns bare names, so the folder is put in front of each.
				imageFiles.add(imagesPath + "/" + name);
			}
			Collections.reverse(imageFiles);
		}
		GridView gridView = (GridView) findViewById(R.id.snap_gridview);
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return imageFiles.size();
			}

			@Override
			public Object getItem(int position) {
				return imageFiles.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled ImageView when one is given and creates one otherwise.
				ImageView imageView = convertView == null ? new ImageView(GridViewGalleryActivity.this) : (ImageView) convertView;
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of the width and height, so a 1280x720 file becomes
				// 320x180. A file that cannot be decoded gives null, which leaves the cell empty.
				options.inSampleSize = 4;
				imageView.setImageBitmap(BitmapFactory.decodeFile(imageFiles.get(position), options));
				return imageView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GridViewGalleryActivity.this, PhotoViewerActivity.class);
				// Passes the full path, not just the file name.
				intent.putExtra("filename", imageFiles.get(position));
				startActivity(intent);
			}
		});
	}
}
