/*
 * Shows the snapshot images in one folder as a list, newest first, and lets the user open or
 * delete them. onCreate reads the folder path from the launching intent, fills IMAGE_FILES with
 * full paths, and drops any file that does not decode as an image before the adapter is attached.
 * IMAGE_FILES is the single list shared by the adapter, the click handlers and the delete actions,
 * so any removal from it must be followed by notifyDataSetChanged. Tapping a row opens the image
 * in PhotoViewerActivity, a long press asks before deleting one file, and the menu item asks
 * before deleting all of them.
 */
package com.lansato.smarthome.floatwindow.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tutk.Logger.Glog;
import com.lansato.smarthome.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ListViewGalleryActivity extends ActionBarActivity {

	/**
	 * Menu item id created in onCreateOptionsMenu and matched in onOptionsItemSelected.
	 */
	private static final int All_Delete = 1;
	private String mName;
	private String mFileName;
	private String imagesPath;
	private ListView listview;
	/**
	 * Full paths of the listed images; the adapter's positions are indexes into this list.
	 */
	final List<String> IMAGE_FILES = new ArrayList<String>();
	private ImageListAdapter imageListAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();

		// The launching intent must supply the "images_path" extra, or the listing has no folder
		// to read.
		Bundle bundle = getIntent().getExtras();
		imagesPath = bundle.getString("images_path");
		mName = bundle.getString("camera_name");

		setContentView(R.layout.video_listviewgalleryactivity);
		getSupportActionBar().setTitle(R.string.txtAlbum);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The list is filled and cleaned before the adapter is built, so the first layout already
		// shows only readable images.
		setImagesPath(imagesPath);
		removeCorruptImage();

		imageListAdapter = new ImageListAdapter(this);
		listview = (ListView) findViewById(R.id.snap_listview);
		listview.setAdapter(imageListAdapter);

		listview.setOnItemClickListener(showOnItemClickListener);
		listview.setOnItemLongClickListener(deleteOnItemLongClickListener);

	}

	/**
	 * Clears the list before reading, so calling it again replaces the listing instead of adding
	 * to it.
	 */
	public final synchronized void setImagesPath(String images) {
		IMAGE_FILES.clear();
		File file = new File(images);
		String[] tmp_array = file.list();
		// file.list() gives null when the path is missing or not a directory, and the list then
		// stays empty.
		if (tmp_array != null) {
			if (tmp_array.length > 0) {
				// Names are sorted in ascending order here so that the reverse below gives
				// descending order.
				Arrays.sort(tmp_array);
				for (String object : tmp_array) {
					IMAGE_FILES.add(images + "/" + object);
				}
				// newest snapshots first
				Collections.reverse(IMAGE_FILES);

			}
		}

	}

	/**
	 * Decodes every file at full size, so a large folder makes this slow; any entry that fails to
	 * decode, including non-image files, is removed from the list.
	 */
	public final void removeCorruptImage() {
		Iterator<String> it = IMAGE_FILES.iterator();

		while (it.hasNext()) {
			String imagePath = it.next();
			Bitmap bmp = BitmapFactory.decodeFile(imagePath);
			if (bmp == null) {
				// Removing through the iterator keeps the loop valid while the list shrinks.
				it.remove();
			}
		}
	}

	public class ImageListAdapter extends BaseAdapter {

		private Context mContext;

		public ImageListAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return IMAGE_FILES.size();
		}

		@Override
		public Object getItem(int position) {
			return IMAGE_FILES.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			String imagePath;

			// A row view that is being reused already holds its ViewHolder in its tag, so the
			// child views are looked up only once per row.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_snap, null);
				viewHolder.imageSnap = (ImageView) convertView.findViewById(R.id.snapshot);
				viewHolder.textUid = (TextView) convertView.findViewById(R.id.camera_uid);
				viewHolder.textTime = (TextView) convertView.findViewById(R.id.camera_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			imagePath = IMAGE_FILES.get(position);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Decodes at one quarter of the width and height, which is one sixteenth of the
			// pixels, to keep thumbnails small in memory.
			opts.inSampleSize = 4;
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
			viewHolder.imageSnap.setImageBitmap(bitmap);

			// file names look like "<uid>__<time>.<ext>"
			String[] tempString = imagePath.split("/");
			String name;
			int len = tempString.length;
			int i = 0;
			// For "dir/ABC__1230.jpg", the text before the last "." is "ABC__1230", the text
			// before the last "__" is "ABC" (the uid), and the time is read from index 3 + 2 = 5
			// up to the "." at index 9, giving "1230".
			if (len >= 2) {
				name = tempString[len - 1];
				char[] a = name.toCharArray();
				StringBuilder sb = new StringBuilder();
				for (i = 0; i < name.lastIndexOf("."); i++) {
					sb.append(a[i]);
				}
				name = sb.toString();
				a = name.toCharArray();
				sb = new StringBuilder();
				// With no "__" in the name, lastIndexOf returns -1, the loop does not run, and the
				// uid is empty.
				for (i = 0; i < name.lastIndexOf("__"); i++) {
					sb.append(a[i]);
				}
				name = sb.toString();
				if (name != null) {
					viewHolder.textUid.setText(name);
				}

				a = tempString[len - 1].toCharArray();
				sb = new StringBuilder();
				// Starts 2 past the uid so that the "__" separator is skipped.
				for (i = name.length() + 2; i < tempString[len - 1].lastIndexOf("."); i++) {
					sb.append(a[i]);
				}
				name = sb.toString();
				viewHolder.textTime.setText(name);
			} else {
				viewHolder.textUid.setText("");
				viewHolder.textTime.setText("");
			}

			return convertView;
		}

		/**
		 * The entry is removed from the list whether or not the file delete succeeded, so the loop
		 * that deletes all entries always ends; positions after it shift down by one.
		 */
		public final boolean deleteImageAtPosition(final int position) {
			boolean isDeleted;
			String imagePath = IMAGE_FILES.get(position);
			File file = new File(imagePath);
			isDeleted = file.delete();
			IMAGE_FILES.remove(position);
			notifyDataSetChanged();
			return isDeleted;
		}

		private final class ViewHolder {
			public ImageView imageSnap;
			public TextView textUid;
			public TextView textTime;
		}
	}

	AdapterView.OnItemClickListener showOnItemClickListener =
			new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(ListViewGalleryActivity.this,
							PhotoViewerActivity.class);
					// Passes the full path so the viewer can load the file directly.
					intent.putExtra("filename", IMAGE_FILES.get(position));
					ListViewGalleryActivity.this.startActivity(intent);
				}
			};

	AdapterView.OnItemLongClickListener deleteOnItemLongClickListener =
			new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, final View view,
											   final int position, long id) {

					// The same listener is used for both buttons, and only the positive button
					// deletes.
					DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == AlertDialog.BUTTON_POSITIVE) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The position was captured when the long press happened,
										// so it refers to the row that was pressed.
										imageListAdapter.deleteImageAtPosition(position);
									}
								});
							}
						}
					};

					String btnString = getResources().getString(
							R.string.dlgAreYouSureToDeleteThisSnapshot);
					AlertDialog.Builder ab = new AlertDialog.Builder(ListViewGalleryActivity.this)
							.setMessage(btnString)
							.setPositiveButton(
									getResources().getString(R.string.dlgDeleteSnapshotYes),
									btnListener)
							.setNegativeButton(
									getResources().getString(R.string.dlgDeleteSnapshotNo),
									btnListener);
					ab.show();

					// Returning true consumes the long press, so the normal click that opens the
					// viewer does not fire as well.
					return true;
				}
			};


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		// The empty-titled submenu appears as the overflow icon set below, and the Delete All item
		// sits inside it.
		SubMenu gotoispmenu = menu.addSubMenu("");
		gotoispmenu.add(0, All_Delete, 1, getText(R.string.Delete_All_Photos).toString());
		MenuItem item = gotoispmenu.getItem();
		item.setIcon(R.drawable.video_ic_menu_overflow);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case All_Delete:
				DialogInterface.OnClickListener AllBtnListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == AlertDialog.BUTTON_POSITIVE) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									int image_Count = imageListAdapter.getCount();
									// Always deletes index 0, because each removal shifts the
									// remaining entries down; the log prints the count taken
									// before the loop, not the current count.
									while (imageListAdapter.getCount() != 0) {
										Glog.D("test_a", "image_Count:" + image_Count);
										imageListAdapter.deleteImageAtPosition(0);
									}
								}
							});
						}
					}
				};
				String btnString = getResources().getString(
						R.string.dlgAreYouSureToDeleteAllSnapshot);
				AlertDialog.Builder ab = new AlertDialog.Builder(ListViewGalleryActivity.this)
						.setMessage(btnString)
						.setPositiveButton(getResources().getString(R.string.dlgDeleteSnapshotYes),
								AllBtnListener)
						.setNegativeButton(getResources().getString(R.string.dlgDeleteSnapshotNo),
								AllBtnListener);
				ab.show();
				break;
			// Pressing the up arrow enabled in onCreate closes this screen.
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
