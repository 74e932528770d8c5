/*
 * Lets the user edit the infrared steps of a scene action. It reads the home configuration, the
 * infrared device and the action from the shared Session and lists up to twelve of the action's
 * InfraredAction entries. It offers add, change delay, rename and delete. Adding picks one of the
 * device's remote parameters and starts a TV or AC screen through Session entries. Edits change
 * the action's InfraredAction list in place, and every edit or resume reruns UpdateUI to rebuild
 * the displayed rows from that list.
 */
package com.lansato.smarthome.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.R;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.InfraredAction;
import com.lansato.smarthome.xml.Infraredparam;

import java.util.ArrayList;

public class ConfigInfraredSceneActivity extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ActionBar actionBar;
	private ListView listView;
	private Adapter adapter;
	/**
	 * Display copy of the action's entries, filled only by UpdateUI.onPostExecute; row N here is
	 * entry N of action.getInfraredActions(), which is why delete, rename and delay can index that
	 * list by list position.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	
	private Homeconfigure homeconfigure;
	private Infrared infrared;
	private Action action;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_infrared_scene);
		
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// The caller must have put "infrared" and "action" into Session first; both are used below
		// without null checks.
		homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure_config");
		infrared = (Infrared) Session.getSession().get("infrared");
		action = (Action) Session.getSession().get("action");
		
		adapter = new Adapter();
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		// With no steps in the action and remote parameters stored for the device, the add picker
		// opens at once on entry.
		if(action.getInfraredActions().size() == 0 && infrared.getInfraredtvparams().size() > 0) {
			addDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including after the TV or AC screen started from
		// addDialog, so the rows follow the current action list; the two arguments are not read.
		new UpdateUI().execute(0, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the entries this screen consumes are removed; "homeconfigure_config" stays in
		// Session.
		if (isFinishing()) {
			Session.getSession().remove("infrared");
			Session.getSession().remove("action");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Item id 1 is the id handled by case 1 in onOptionsItemSelected; show-as-action value 2
		// keeps it always in the action bar.
		MenuItem menuItem = menu.add(0, 1, 0, R.string.ConfigInfraredScene_add);
		MenuItemCompat.setShowAsAction(menuItem, 2);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case 1:
				addDialog();
				break;
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reads the outer items list directly, so rows change only after notifyDataSetChanged is
	 * called.
	 */
	class Adapter extends BaseAdapter {

		private LayoutInflater inflater;

		public Adapter() {
			inflater = LayoutInflater.from(ConfigInfraredSceneActivity.this);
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

		class ViewHolder {
			public TextView idTextView;
			public TextView nameTextView;
			public TextView contentTextView;
		}

		@SuppressLint({ "InflateParams", "DefaultLocale" }) 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Reuses recycled rows: a new view is inflated and its TextViews cached in the tag
			// only when convertView is null.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.adapter_item_config_infrared_scene, null);
				
				holder.idTextView = (TextView) convertView.findViewById(R.id.id);
				holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
				holder.contentTextView = (TextView) convertView.findViewById(R.id.content);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Item item = items.get(position);
			
			// One-based row number, e.g. position 0 shows "1"; the content line is the delay label
			// followed by the raw delaytime number.
			holder.idTextView.setText(position+1+"");
			holder.nameTextView.setText(item.name);
			holder.contentTextView.setText(getString(R.string.ConfigInfraredScene_delay)+item.delaytime);
			
			return convertView;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Item item = items.get(position);
		// position indexes both the display list and the action's entry list.
		operation(position);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Returns false, so the long press is reported as not consumed and nothing else happens.
		return false;
	}

	@SuppressLint("InflateParams")
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<Item>> {

		@Override
		protected ArrayList<Item> doInBackground(Integer... params) {
			ArrayList<Item> items = new ArrayList<>();
			ArrayList<InfraredAction> infraredActions = action.getInfraredActions();
			for (int i = 0; i < infraredActions.size(); i++) {
				if(i >= 12)
					break;
				InfraredAction infraredAction = infraredActions.get(i);
				Item item = new Item();
				item.id = i;
				item.name = infraredAction.getInfraredname();
				item.infraredid = infraredAction.getInfraredid();
				item.delaytime = infraredAction.getDelaytime();
				items.add(item);
			}
			return items;
		}
		
		@Override
		protected void onPostExecute(ArrayList<Item> result) {
			super.onPostExecute(result);
			// Clears and refills the same list object that the Adapter reads, then tells the
			// ListView to redraw.
			ConfigInfraredSceneActivity.this.items.clear();
			ConfigInfraredSceneActivity.this.items.addAll(result);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Snapshot of one InfraredAction; id is its index in the action list at build time.
	 */
	class Item {
		int id;
		String name;
		int infraredid;
		int delaytime;
	}
	
	private void addDialog() {
		
		// Checks the full action list, not the displayed rows, against the same limit of twelve
		// used in UpdateUI.
		if(action.getInfraredActions().size() >= 12) {
			Toast.makeText(getApplicationContext(), R.string.ConfigInfraredScene_maximumNumber, Toast.LENGTH_SHORT).show();
			return;
		}
		
		final ArrayList<Infraredparam> infraredtvparams = infrared.getInfraredtvparams();
		// Names are kept in list order so the dialog index "which" maps straight back to
		// infraredtvparams.get(which).
		String[] items = new String[infraredtvparams.size()];
		for (int i = 0; i < infraredtvparams.size(); i++) {
			Infraredparam infraredparam = infraredtvparams.get(i);
			items[i] = infraredparam.getName();
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.ConfigInfraredScene_select_title)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						Infraredparam infraredparam = infraredtvparams.get(which);
						// Type 1 opens InfraredTvActivity and type 2 opens InfraredAcActivity,
						// both with extra "type" set to 3. Any other type does nothing. The
						// device, the chosen parameter and the action go through Session, and
						// onResume then rebuilds the rows from action.
						if (infraredparam.getType() == 1) {
							Intent intent2 = new Intent(ConfigInfraredSceneActivity.this.getApplicationContext(), InfraredTvActivity.class);
							intent2.putExtra("type", 3);
							Session.getSession().put("infrared", infrared);
							Session.getSession().put("infraredtvparam", infraredparam);
							Session.getSession().put("action", action);
							ConfigInfraredSceneActivity.this.startActivity(intent2);
						} else if(infraredparam.getType() == 2) {
							Intent intent2 = new Intent(ConfigInfraredSceneActivity.this.getApplicationContext(), InfraredAcActivity.class);
							intent2.putExtra("type", 3);
							Session.getSession().put("infrared", infrared);
							Session.getSession().put("infraredtvparam", infraredparam);
							Session.getSession().put("infraredtvparam", infraredparam);
							Session.getSession().put("action", action);
							ConfigInfraredSceneActivity.this.startActivity(intent2);
						}
					}
				})
				.setNegativeButton(	R.string.ConfigInfraredScene_select_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//取消按钮
					}
				}).create().show();
	}
	
	private void operation(final int position) {
		
		// The order of these entries must match switch cases 0, 1 and 2 below.
		final String[] items = new String[] {
				getString(R.string.ConfigInfraredScene_modify_delay),
				getString(R.string.ConfigInfraredScene_rename),
				getString(R.string.ConfigInfraredScene_delete)
		};
		new AlertDialog.Builder(this)
				.setTitle(R.string.ConfigInfraredScene_add_infrared)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							changeDelayed(position);
							break;
						case 1:
							rename(position);
							break;
						case 2:
							delete(position);
							break;
						}
					}
				})
				.setNegativeButton(	R.string.ConfigInfraredScene_add_infrared_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//取消按钮
					}
				}).create().show();

	}
	
	private void delete(final int position) {
		new AlertDialog.Builder(this)
		.setTitle(R.string.ConfigInfraredScene_delete_title)
		.setMessage(R.string.ConfigInfraredScene_delete_msg)
		.setPositiveButton(R.string.ConfigInfraredScene_delete_ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// Removal is by display position, which equals the entry index because
						// UpdateUI copies entries in order. The refresh then renumbers the
						// remaining rows.
						ConfigInfraredSceneActivity.this.action.getInfraredActions().remove(position);
						new UpdateUI().execute(0, 0);
					}
				})
		.setNegativeButton(R.string.ConfigInfraredScene_delete_cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 取消按钮
					}
				}).create().show();
	}

	@SuppressLint("InflateParams")
	private void rename(final int position) {
		// The starting text comes from the display snapshot, with the cursor placed after its last
		// character.
		final Item item = items.get(position);
		View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one, null);
		final EditText editText = (EditText) view.findViewById(R.id.editText1);
		editText.setText(item.name);
		editText.setSelection(item.name.length());
		new AlertDialog.Builder(this)
				.setTitle(R.string.ConfigInfraredScene_rename_title)
				.setMessage(R.string.ConfigInfraredScene_rename_msg)
				.setView(view)
				.setPositiveButton(
						R.string.ConfigInfraredScene_rename_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Whitespace is trimmed, so an all-blank entry is stored as an
								// empty name.
								String name = editText.getText().toString().trim();
								ConfigInfraredSceneActivity.this.action.getInfraredActions().get(position).setInfraredname(name);
								new UpdateUI().execute(0, 0);
							}
						})
				.setNegativeButton(R.string.ConfigInfraredScene_rename_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								//取消按钮
							}
						}).create().show();
	}

	private void changeDelayed(final int position) {

		// Offers 255 choices labelled 1 to 255. Choosing index "which" stores which + 1, e.g. the
		// tenth row has which 9 and sets a delay of 10.
		final String[] delayeds = new String[255];
		for (int i = 0; i < delayeds.length; i++) {
			delayeds[i] = (i+1)+"";
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.ConfigInfraredScene_modify_delay_title)
				.setItems(delayeds, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String value = delayeds[which];
						ConfigInfraredSceneActivity.this.action.getInfraredActions().get(position).setDelaytime(Integer.parseInt(value));
						new UpdateUI().execute(0, 0);
					}
				})
				.setNegativeButton(R.string.ConfigInfraredScene_modify_delay_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//取消按钮
					}
				}).create().show();

	}
}
