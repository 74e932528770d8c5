/*
 * Lets the user pick one mode, from the modules of the home configuration's scene, whose actions
 * are copied into the mode being edited. The edited Mode comes from the shared Session under
 * "mode" and is changed in place, and onDestroy removes that key. UpdateUI loads the modules and
 * their modes off the main thread and flattens them into items, the list the adapter shows. Taps
 * keep at most one mode row checked. save() writes the choice into the edited mode, either from
 * the Save menu item or after the leave-confirmation dialog.
 */
package com.lansato.smarthome.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.ui.adapter.ConfigSceneCopyAdapter;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneCopyAdapterChildItem;
import com.lansato.smarthome.ui.adapter.item.ConfigSceneCopyAdapterItem;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;

public class ConfigSceneCopyActivity extends MyBaseActionBarActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Set only by a tap that toggles a checkable row; goBackHitDialog reads it to decide whether
	 * leaving needs confirmation.
	 */
	public boolean isModified = false;
	private ArrayList<ConfigSceneCopyAdapterItem> datas;
	/**
	 * Each module row is followed by its mode rows, so a list position indexes this list directly.
	 */
	private ArrayList<Object> items; // 数据源
	private ConfigSceneCopyAdapter adapter;
	private ListView list;
	private ProgressBar progressBar;
	private TextView emptyHint;

	/**
	 * The mode being edited, shared with the screen that opened this one; save() mutates this
	 * object.
	 */
	private Mode parentMode;
	private Homeconfigure homeconfigure;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_scene_copy);

		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		parentMode = (Mode) Session.getSession().get("mode");
		homeconfigure = MyApp.getHomeconfigure();

		datas = new ArrayList<ConfigSceneCopyAdapterItem>();
		items = new ArrayList<Object>();

		list = (ListView) findViewById(R.id.listView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		emptyHint = (TextView) findViewById(R.id.emptyHit);

		items = new ArrayList<Object>();
		// The adapter keeps this exact list, so onPostExecute refills it in place and
		// notifyDataSetChanged makes the new rows visible.
		adapter = new ConfigSceneCopyAdapter(this, items);
		list.setAdapter(adapter);
		list.setEmptyView(emptyHint);
		list.setOnItemClickListener(this);

		// The list stays empty until UpdateUI finishes, and progressBar is hidden only then.
		new UpdateUI().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the shared reference once this screen is gone; the mode object keeps whatever
		// save() wrote into it.
		if (isFinishing()) {
			Session.getSession().remove("mode");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, R.string.ConfigSceneCopy_save), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		// Calls super.finish() directly so the overridden finish() does not raise the leave dialog
		// after the data is already saved.
		case 1:
			save();
			Intent i = new Intent();
			setResult(Activity.RESULT_OK, i);
			super.finish();
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public void finish() {
		// Every finish() call, including the Up button, goes through the confirmation; paths that
		// must really close call super.finish().
		goBackHitDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object o = items.get(position);

		if (o instanceof ConfigSceneCopyAdapterChildItem) {
			ConfigSceneCopyAdapterChildItem childItem = (ConfigSceneCopyAdapterChildItem) o;
			// Clears every other mode row first, so after a tap at most one row stays checked;
			// this runs even when the tapped row is not checkable.
			for (Object o1 : items) {
				if (o1 instanceof ConfigSceneCopyAdapterChildItem) {
					ConfigSceneCopyAdapterChildItem childItem1 = (ConfigSceneCopyAdapterChildItem) o1;
					if (childItem1 != childItem)
						childItem1.setChecked(false);
				}
			}

			// Rows built from a mode equal to the edited one are not checkable; tapping a checked
			// row unchecks it and leaves nothing chosen.
			if (childItem.isCheckable()) {
				isModified = true;
				childItem.setChecked(!childItem.isChecked());
			}

			adapter.notifyDataSetChanged();
		}
	}

	private void goBackHitDialog() {
		// 如果数据有改动，会弹出提示对话框，否则直接finish()
		Log.i(getClass().getName(), "返回时提示窗口");
		if (!isModified) {
			super.finish();
			return;
		}

		new AlertDialog.Builder(this)
				.setTitle(R.string.ConfigSceneCopy_save_title)
				.setMessage(R.string.ConfigSceneCopy_save_msg)
				.setPositiveButton(R.string.ConfigSceneCopy_save_ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								ConfigFragmentTabs.setModified(true);
								save();
								Intent i = new Intent();
								setResult(Activity.RESULT_OK, i);
								ConfigSceneCopyActivity.super.finish();
							}
						})
				.setNegativeButton(R.string.ConfigSceneCopy_save_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								ConfigSceneCopyActivity.super.finish();
							}
						}).create().show();
	}

	private void save() {
		boolean hasCopy = false;
		for (Object o : items) {
			if (o instanceof ConfigSceneCopyAdapterChildItem) {
				ConfigSceneCopyAdapterChildItem childItem = (ConfigSceneCopyAdapterChildItem) o;
				if (childItem.isChecked()) {
					// If more than one row is checked, the last one in list order wins, since each
					// match overwrites the mode id and actions.
					parentMode.setModeid(childItem.getModeid());
					parentMode.setIscopy(1);
					parentMode.getActions().clear();
					parentMode.getActions().addAll(childItem.getActions());
					hasCopy = true;
				}
			}
		}

		// With no row checked the copy is undone: the mode id returns to getOldmodeid(), the copy
		// flag goes to 0 and the actions are emptied.
		if (!hasCopy) {
			parentMode.setModeid(parentMode.getOldmodeid());
			parentMode.setIscopy(0);
			parentMode.getActions().clear();
		}
	}

	class UpdateUI extends
			AsyncTask<Nullable, Nullable, ArrayList<ConfigSceneCopyAdapterItem>> {

		@Override
		protected ArrayList<ConfigSceneCopyAdapterItem> doInBackground(
				Nullable... params) {
			ArrayList<ConfigSceneCopyAdapterItem> datas = new ArrayList<ConfigSceneCopyAdapterItem>();

			// A configuration without a scene yields an empty list, so only emptyHint shows.
			Scene scene = homeconfigure.getScene();
			if (scene != null) {
				for (Module module : scene.getModules()) {
					ConfigSceneCopyAdapterItem item = new ConfigSceneCopyAdapterItem();
					item.setName(module.getName());
					item.setId(module.getId());
					item.setType(module.getType());
					item.setAddr(module.getAddr());
					item.setVer(module.getVer());
					item.setCustom(module.getCustom());
					ArrayList<ConfigSceneCopyAdapterChildItem> childItems = new ArrayList<ConfigSceneCopyAdapterChildItem>();
					for (Mode mode : module.getModes()) {
						ConfigSceneCopyAdapterChildItem childItem = new ConfigSceneCopyAdapterChildItem();
						childItems.add(childItem);
						childItem.setName(mode.getName());
						childItem.setId(mode.getId());
						childItem.setRoomid(mode.getRoomid());
						childItem.setModeid(mode.getModeid());
						childItem.setShow(mode.getShow());
						childItem.setSort(mode.getSort());
						childItem.setRoomName(XmlUtil.roomID2RoomName(
								homeconfigure, mode.getRoomid()));
						childItem.setPic(mode.getPic());
						childItem.setPic2(mode.getPic2());
						// Preselects every mode whose mode id matches the edited one ignoring
						// case, so ids "ab" and "AB" both count as a match.
						childItem.setChecked(mode.getModeid().equalsIgnoreCase(
								parentMode.getModeid()));
						// A mode equal to the edited mode can't be chosen as the copy source.
						childItem.setCheckable(!mode.equals(parentMode));

						childItem.addActions(mode.getActions());
					}
					item.addChildItems(childItems);
					datas.add(item);
				}
			}

			return datas;
		}

		@Override
		protected void onPostExecute(
				ArrayList<ConfigSceneCopyAdapterItem> result) {
			super.onPostExecute(result);
			datas.clear();
			datas.addAll(result);
			items.clear();
			// Flattens in order: modules A (modes a1, a2) and B (mode b1) become [A, a1, a2, B,
			// b1], matching the list's row positions.
			for (ConfigSceneCopyAdapterItem item : datas) {
				items.add(item);
				for (ConfigSceneCopyAdapterChildItem item1 : item
						.getChildItems()) {
					items.add(item1);
				}
			}
			adapter.notifyDataSetChanged();
			progressBar.setVisibility(View.GONE);
		}
	}
}
