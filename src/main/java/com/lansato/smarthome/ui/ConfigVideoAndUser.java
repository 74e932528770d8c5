/*
 * Edits the name, icon and visibility flag of one Video or User object that the previous screen
 * stored in Session under the keys "video" and "user". onCreate reads both, and when both exist
 * every branch works on the video. Changes go straight into that shared object through its
 * setters, and reLoadData refreshes the name text and check box from it. init fills two fixed icon
 * lists, eight entries for videos and two for users, which the picture dialog shows through
 * ControlTypeAdapter. onDestroy removes both keys from Session.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.User;
import com.lansato.smarthome.xml.Video;

import java.util.ArrayList;

public class ConfigVideoAndUser extends MyBaseActionBarActivity implements View.OnClickListener {

	private RelativeLayout namelayout;
	private RelativeLayout picturelayout;
	private RelativeLayout uselayout;

	private TextView nameTextView;
	private CheckBox checkBox;

	private Video video;
	private User user;

	/**
	 * Icon choices for each kind of object. pic is a drawable name looked up at display time; pic2
	 * is stored alongside it when that entry is chosen.
	 */
	private ArrayList<ControlTypeItem> controlVideoItems = new ArrayList<ControlTypeItem>();
	private ArrayList<ControlTypeItem> controlUserItems = new ArrayList<ControlTypeItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_configvideoanduser);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		namelayout = (RelativeLayout) findViewById(R.id.nameLayout);
		picturelayout = (RelativeLayout) findViewById(R.id.pictureLayout);
		uselayout = (RelativeLayout) findViewById(R.id.showLayout);

		nameTextView = (TextView) findViewById(R.id.nameTextView);

		checkBox = (CheckBox) findViewById(R.id.showCheckBox);

		// Either object may be null. reLoadData and onClick test video first, so the user is
		// edited only when no video is present.
		video = (Video) Session.getSession().get("video");
		user = (User) Session.getSession().get("user");

		namelayout.setOnClickListener(this);
		picturelayout.setOnClickListener(this);
		uselayout.setOnClickListener(this);

		// Order relative to init does not matter, because reLoadData reads only the video or user
		// and not the icon lists.
		reLoadData();

		init();
	}

	private void init() {

		ControlTypeItem item1 = new ControlTypeItem();
		item1.name = getString(R.string.picture1);
		item1.pic = "com_normal";
		item1.pic2 = "com_pressed";

		ControlTypeItem item2 = new ControlTypeItem();
		item2.name = getString(R.string.picture2);
		item2.pic = "digital_normal";
		item2.pic2 = "digital_pressed";

		ControlTypeItem item3 = new ControlTypeItem();
		item3.name = getString(R.string.picture3);
		item3.pic = "dvd_normal";
		item3.pic2 = "dvd_pressed";

		ControlTypeItem item4 = new ControlTypeItem();
		item4.name = getString(R.string.picture4);
		item4.pic = "game_normal";
		item4.pic2 = "game_pressed";

		ControlTypeItem item5 = new ControlTypeItem();
		item5.name = getString(R.string.picture5);
		item5.pic = "ktv_normal";
		item5.pic2 = "ktv_pressed";

		ControlTypeItem item6 = new ControlTypeItem();
		item6.name = getString(R.string.picture6);
		item6.pic = "mi_normal";
		item6.pic2 = "mi_pressed";

		ControlTypeItem item7 = new ControlTypeItem();
		item7.name = getString(R.string.picture7);
		item7.pic = "radio_normal";
		item7.pic2 = "radio_pressed";

		ControlTypeItem item8 = new ControlTypeItem();
		item8.name = getString(R.string.picture8);
		item8.pic = "satellite_normal";
		item8.pic2 = "satellite_pressed";

		ControlTypeItem item9 = new ControlTypeItem();
		// The two user icons reuse the picture1 and picture2 labels of the first two video icons;
		// only their pic and pic2 names differ.
		item9.name = getString(R.string.picture1);
		item9.pic = "tv_normal";
		item9.pic2 = "tv_pressed";

		ControlTypeItem item10 = new ControlTypeItem();
		item10.name = getString(R.string.picture2);
		item10.pic = "project_normal";
		item10.pic2 = "project_pressed";

		controlVideoItems.add(item1);
		controlVideoItems.add(item2);
		controlVideoItems.add(item3);
		controlVideoItems.add(item4);
		controlVideoItems.add(item5);
		controlVideoItems.add(item6);
		controlVideoItems.add(item7);
		controlVideoItems.add(item8);

		// The lists are built once per activity. Their item objects are reused, and their
		// isChecked flags are rewritten every time a picture dialog opens.
		controlUserItems.add(item9);
		controlUserItems.add(item10);
	}

	private void reLoadData() {

		if (video != null) {
			nameTextView.setText(video.getName());
			// Only the value 1 counts as shown; any other value leaves the box unchecked. This
			// matches the 1 and 0 written by the showLayout branch.
			if (video.getShow() == 1) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		} else if (user != null) {
			nameTextView.setText(user.getName());
			if (user.getShow() == 1) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nameLayout:

			final LayoutInflater inflater = LayoutInflater.from(this);
			final View textEntryView = inflater.inflate(R.layout.editview_only_one, null);

			final EditText field1 = (EditText) textEntryView.findViewById(R.id.editText1);
			// The edit field starts with the name currently displayed, which reLoadData took from
			// the object.
			field1.setText(nameTextView.getText().toString());

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.ConfigPanelPath_rename_title);
			builder.setMessage(R.string.ConfigPanelPath_rename_msg);
			builder.setView(textEntryView);
			builder.setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Whitespace at both ends is removed before the name is stored, and reLoadData
					// then displays the stored value.
					String name = field1.getText().toString().trim();

					if (video != null) {
						video.setName(name);
					} else if (user != null) {
						user.setName(name);
					}

					reLoadData();

				}
			});
			builder.setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();

			break;
		case R.id.pictureLayout:

			// Marks the entry whose pic matches the current icon, ignoring case, so its radio
			// button starts selected. If none match, or the current pic is null, all entries stay
			// unchecked. For example, a stored pic of "DVD_normal" selects the third entry.
			if (video != null) {
				String pic = video.getPic();
				for (ControlTypeItem item : controlVideoItems) {
					if (item.pic.equalsIgnoreCase(pic)) {
						item.isChecked = true;
					} else {
						item.isChecked = false;
					}
				}
				ControlTypeAdapter adapter = new ControlTypeAdapter(controlVideoItems);

				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setTitle(R.string.ConfigPanelPath_select_con_title);
				builder1.setAdapter(adapter, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the clicked row index, and the adapter shows the list in the
						// same order, so it can index controlVideoItems directly.
						ControlTypeItem item = controlVideoItems.get(which);
						for (ControlTypeItem i : controlVideoItems) {
							if (i == item) {
								i.isChecked = true;
							} else {
								i.isChecked = false;
							}
						}
						// Both drawable names are taken from the same entry, so pic and pic2
						// always come as a pair.
						video.setPic(item.pic);
						video.setPic2(item.pic2);

						reLoadData();
					}
				});
				builder1.setNegativeButton(R.string.ConfigPanelPath_select_con_cancel,
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder1.show();
			} else if (user != null) {

				// Same flow as the video branch, but over the two user icons and controlUserItems.
				String pic = user.getPic();
				for (ControlTypeItem item : controlUserItems) {
					if (item.pic.equalsIgnoreCase(pic)) {
						item.isChecked = true;
					} else {
						item.isChecked = false;
					}
				}
				ControlTypeAdapter adapter = new ControlTypeAdapter(controlUserItems);

				AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
				builder2.setTitle(R.string.ConfigPanelPath_select_con_title);
				builder2.setAdapter(adapter, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ControlTypeItem item = controlUserItems.get(which);
						for (ControlTypeItem i : controlUserItems) {
							if (i == item) {
								i.isChecked = true;
							} else {
								i.isChecked = false;
							}
						}
						user.setPic(item.pic);
						user.setPic2(item.pic2);

						reLoadData();
					}
				});
				builder2.setNegativeButton(R.string.ConfigPanelPath_select_con_cancel,
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder2.show();

			}

			break;
		case R.id.showLayout:
			// The box is toggled first and then read, so the stored value is the new state. An
			// unchecked box becomes checked and writes 1.
			checkBox.toggle();

			if (video != null) {
				if (checkBox.isChecked()) {
					video.setShow(1);
				} else {
					video.setShow(0);
				}
			} else if (user != null) {

				if (checkBox.isChecked()) {
					user.setShow(1);
				} else {
					user.setShow(0);
				}

			}

			break;
		}

	}

	class ControlTypeItem {
		public String name;
		public String pic;
		public String pic2;
		public boolean isChecked = false;

	}

	class ControlTypeAdapter extends BaseAdapter {

		/**
		 * Uses the enclosing activity as context; the class is inner rather than static, so
		 * ConfigVideoAndUser.this is available here and in getView.
		 */
		private LayoutInflater inflater = LayoutInflater.from(ConfigVideoAndUser.this);
		private ArrayList<ControlTypeItem> items;

		/**
		 * The adapter keeps the caller's list itself, so flags set on those items before the
		 * dialog is shown are what the rows display.
		 */
		public ControlTypeAdapter(ArrayList<ControlTypeItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {

			return items.size();
		}

		@Override
		public Object getItem(int position) {

			return items.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// View holder reuse: a new row is inflated and its child views are cached in the tag.
			// A recycled row reads the cached views instead of calling findViewById again.
			ViewHolder holder = null;
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.adapter_item_controlmatrix, null);

				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ControlTypeItem item = items.get(position);
			// Resolves the drawable by name within the com.lansato.smarthome package. getIdentifier
			// returns 0 when no drawable has that name, and then the image is left unset.
			int resId = getApplicationContext().getResources().getIdentifier(item.pic, "drawable",
					"com.lansato.smarthome");
			if (resId != 0) {
				holder.imageView.setImageResource(resId);
			}
			holder.nameTextView.setText(item.name);

			// The radio button only reflects isChecked. Selection itself is handled by the
			// dialog's click listener, which rewrites the flags.
			if (item.isChecked) {
				holder.radioButton.setChecked(true);
			} else {
				holder.radioButton.setChecked(false);
			}

			return convertView;
		}

		private class ViewHolder {
			public ImageView imageView;
			public TextView nameTextView;
			public RadioButton radioButton;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:

			finish();

			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clearing both keys means the next launch sees only what its caller stores, not the
		// objects edited on this screen.
		if (isFinishing()) {
			Session.getSession().remove("video");
			Session.getSession().remove("user");
		}
	}
}
