/*
 * Shows one infrared device's TV and air-conditioner remote entries, lets the user add, rename and
 * delete them, and pushes the device's configuration to the gateway. UpdateUI copies the device's
 * param list into items, which Adapter renders; every edit changes that list in place and then
 * reruns UpdateUI. Syncing goes from synInfrared to SyncConfigInfrared, which joins address, group
 * and scene frames and sends them with SET_CONFIG_UNCLEAR. The gateway's replies reach
 * onMessageReceived, which swaps configDialog for a progress dialog and ends with a hint dialog.
 * The Infrared object is shared through Session with the TV and AC screens, and the Mina listener
 * registered in onCreate is removed in onDestroy.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.SettingDriveEcb;
import com.lansato.smarthome.datas.ecb.SettingInfraredSceneEcb;
import com.lansato.smarthome.datas.ecb.SettingPhyAddressEcb;
import com.lansato.smarthome.datas.ecb.SubEcbProtocol;
import com.lansato.smarthome.datas.normal.ReplyUpdateConfigAck;
import com.lansato.smarthome.datas.normal.SynProgressAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Airkey;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.InfraredAction;
import com.lansato.smarthome.xml.InfraredKeyInterface;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Tvkey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Handles list taps and the Mina client callbacks; of those callbacks only message receipt and
 * connection close act, and the rest are empty.
 */
public class ConfigInfraredActivity extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnMinaClientListener
{
	private ActionBar actionBar;
	private ListView listView;
	private Adapter adapter;
	/**
	 * Backing list for Adapter, derived from infrared and replaced as a whole in
	 * UpdateUI.onPostExecute; edits go to infrared, never directly here.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Home configuration, read for the gateway id when building the menu and for the scene tree
	 * during sync.
	 */
	private Homeconfigure hc;
	/**
	 * Device being edited, taken from Session; add, rename and delete mutate its param list in
	 * place, so changes reach every holder of this object.
	 */
	private Infrared infrared;

	/**
	 * Wait dialog shown from sync confirmation until the first progress ack or the final reply
	 * arrives.
	 */
	private ProgressDialog configDialog;

	/**
	 * Created once in onCreate and reused; its progress view is attached when the first
	 * SynProgressAck arrives.
	 */
	private AlertDialog synDialog;
	private ProgressBar mProgress;
	private TextView mProgressText;
	/**
	 * Latest percentage from SynProgressAck, written in onMessageReceived and read by mHandler.
	 */
	private int progress;
	private static final int SYN_PROGRESS = 1;
	/**
	 * Applies progress on the looper thread this Handler was created on, whatever thread delivers
	 * the ack.
	 */
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case SYN_PROGRESS:
				// mProgress and mProgressText are assigned just before synDialog is first shown,
				// so this check keeps them from being used while null and drops updates after the
				// dialog closes.
				if (synDialog.isShowing())
				{
					mProgress.setProgress(progress);
					mProgressText.setText(progress + "%");
				}
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i("MyTag", "ConfigInfraredActivity->onCreate");
		setContentView(R.layout.activity_config_infrared);
		// 创建ActionBar
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		hc = MyApp.getHomeconfigure();
		// The caller must have stored the device under "infrared"; without it the size check below
		// throws.
		infrared = (Infrared) Session.getSession().get("infrared");
		adapter = new Adapter();
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// With no remote entries yet, the add chooser opens at once.
		if (infrared.getInfraredtvparams().size() == 0)
		{
			addDialog();
		}
		// Builds items off the UI thread; doInBackground never reads the two integer arguments.
		new UpdateUI().execute(0, 0);

		// Looks for any key whose learned infrared id is not 0; only when none is found (including
		// when there are no entries) is the address frame sent directly through sendAddr.
		boolean acc = false;
		ArrayList<Infraredparam> alist = infrared.getInfraredtvparams();
		for (Infraredparam ifparam : alist)
		{
			ArrayList<InfraredKeyInterface> keylist = ifparam.getKeys();
			for (InfraredKeyInterface kp : keylist)
			{
				if (kp.getInfraredid() != 0)
					acc = true;
			}
		}
		if (!acc)
			sendAddr(infrared.getId(), infrared.getType(), infrared.getAddr());

		// Both dialogs must exist before the listener is registered, since onMessageReceived and
		// onConnectionClosed dereference them.
		configDialog = new ProgressDialog(this);

		synDialog = new AlertDialog.Builder(ConfigInfraredActivity.this).create();

		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the shared device reference when this screen ends; onItemClick puts it back
		// before starting a child screen.
		if (isFinishing()) {
			Session.getSession().remove("infrared");
		}
		MinaClientListenerManager.removeMessageListener(this);
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Menu item id 1 is add and id 2 is sync; onOptionsItemSelected switches on these numbers.
		MenuItem item10 = menu.add(0, 1, 0, R.string.ConfigInfrared_add);
		MenuItemCompat.setShowAsAction(item10, MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Sync is offered only when the gateway id starts with none of "75", "71" or "72".
		if ((!hc.getGatewayid().startsWith("75")) && (!hc.getGatewayid().startsWith("71")) && (!hc.getGatewayid().startsWith("72")))
		{
			MenuItem item = menu.add(0, 2, 0, R.string.sync);
			MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case 2:
			synInfrared();
			break;

		case 1:
			addDialog();
			break;

		case android.R.id.home: // Respond to the action bar's Up/Home button
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void synInfrared()
	{
		// Asks for confirmation first; only the positive button builds and sends the payload.
		AlertDialog synconfigAlertDialog = new AlertDialog.Builder(ConfigInfraredActivity.this).setTitle(getString(R.string.syn_confg)).setMessage(getString(R.string.sureconfiginfared)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				try
				{
					// Reset so a value left from an earlier sync is not shown.
					progress = 0;
					configDialog.setMessage(getString(R.string.syn_config2));
					configDialog.setCanceledOnTouchOutside(false);
					configDialog.show();

					SendHelper sh = new SendHelper(getApplicationContext());
					// The full payload is built before the send; if building throws, nothing is
					// sent and the exception is only printed.
					sh.send(CommandConstant.SET_CONFIG_UNCLEAR, SyncConfigInfrared());
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}).setNegativeButton(R.string.cancel, null).create();
		synconfigAlertDialog.setCanceledOnTouchOutside(false);
		synconfigAlertDialog.show();
	}

	/**
	 * Frame order is physical address, group id, the base scene (path 1, scene "0", no functions),
	 * then one scene frame per matching action. For example, two non-copied modes each holding one
	 * selected action of this group give 3 + 2 = 5 concatenated sub-frames. Without a home scene,
	 * only the first three are sent.
	 */
	private byte[] SyncConfigInfrared() throws IOException
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Scene scene = hc.getScene();
		stream.write(setAddr(infrared.getId(), infrared.getType(), infrared.getAddr()));

		stream.write(setInfraredGroupID(infrared));

		stream.write(setInfraredScene(infrared, 1, "0", null));

		if (scene != null)
		{
			stream.write(setInfraredRela(scene, infrared));
		}

		// Logs a hex dump of the whole payload before returning it.
		LogUtils.getLog(getClass()).error("下发" + NumberByteUtil.bytesPrintString(stream.toByteArray()));
		return stream.toByteArray();
	}

	/**
	 * Walks every module and mode, skipping modes with iscopy 1. An action adds a frame only when
	 * its group id equals the device's (ignoring case) and its select flag is 1. Each match
	 * becomes a path-1 scene frame keyed by its mode id.
	 */
	private byte[] setInfraredRela(Scene scene, Infrared infrared) throws IOException
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		List<com.lansato.smarthome.xml.Module> ms = scene.getModules();
		for (com.lansato.smarthome.xml.Module module : ms)
		{
			List<Mode> mode = module.getModes();
			for (Mode md : mode)
			{
				if (md.getIscopy() == 1)
				{
					continue;
				}
				List<Action> action = md.getActions();
				for (Action ac : action)
				{
					if (infrared.getGroupid().equalsIgnoreCase(ac.getGroupid()) && ac.getSelect() == 1)
					{
						stream.write(setInfraredScene(infrared, 1, md.getModeid(), ac));
					}
				}
			}
		}
		return stream.toByteArray();
	}

	/**
	 * sceneid is parsed as hex and used both as number and as scene: "1A" gives 26, while "1FF"
	 * gives 511, which the byte cast turns into 0xFF. Text that is not hex throws
	 * NumberFormatException. Each InfraredAction becomes one Function holding its infrared id and
	 * delay, each cut to a byte.
	 */
	private byte[] setInfraredScene(Infrared infrared, int scene, String sceneid, Action action)
	{
		SettingInfraredSceneEcb ecb = new SettingInfraredSceneEcb();
		ecb.setPath((byte) scene);
		ecb.setNumber((byte) Integer.parseInt(sceneid, 16));
		ecb.setScene((byte) Integer.parseInt(sceneid, 16));

		if (action != null)
		{
			List<InfraredAction> iaction = action.getInfraredActions();
			for (InfraredAction ia : iaction)
			{
				SettingInfraredSceneEcb.Function f = ecb.new Function();
				f.number = (byte) ia.getInfraredid();
				f.delay = (byte) ia.getDelaytime();
				ecb.addFunction(f);
			}
		}

		SubEcbProtocol ecbProtocol = new SubEcbProtocol();
		// Every frame built here is addressed from DEFAULT_PHYADDRESS to the device's own hex
		// address.
		ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
		ecbProtocol.setCommand(EcbConstant.ECB_SETTING_INFRARED_SCENE);
		ecbProtocol.setDatas(ecb.getDatas());
		return ecbProtocol.makeDatas();
	}

	/**
	 * Wraps the device's group id, for path 1, in a sub-ECB drive-setting frame.
	 */
	private byte[] setInfraredGroupID(Infrared infrared)
	{
		SettingDriveEcb ecb = new SettingDriveEcb();
		ecb.setGroupID(NumberByteUtil.str2hexbyte(infrared.getGroupid()));
		ecb.setPath((byte) 1);
		SubEcbProtocol ecbProtocol = new SubEcbProtocol();
		ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
		ecbProtocol.setCommand(EcbConstant.ECB_SETTING_DRIVE);
		ecbProtocol.setDatas(ecb.getDatas());
		return ecbProtocol.makeDatas();
	}

	/**
	 * Reads no activity state; sendAddr builds the same address payload but wraps it in
	 * EcbProtocol rather than SubEcbProtocol and sends it itself.
	 */
	public static byte[] setAddr(String id, String type, String addr)
	{
		SettingPhyAddressEcb ecb = new SettingPhyAddressEcb();
		ecb.setId(NumberByteUtil.str2hexbyte(id));
		ecb.setType(NumberByteUtil.str2hexbyte(type));

		SubEcbProtocol ecbProtocol = new SubEcbProtocol();
		ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(addr));
		ecbProtocol.setCommand(EcbConstant.ECB_SETTING_PHYADDRESS);
		ecbProtocol.setDatas(ecb.getDatas());

		return ecbProtocol.makeDatas();
	}

	/**
	 * Renders items as icon plus name; every read goes through the activity's items field.
	 */
	class Adapter extends BaseAdapter
	{

		private LayoutInflater inflater;

		public Adapter()
		{
			inflater = LayoutInflater.from(ConfigInfraredActivity.this);
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int i)
		{
			return items.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			// The list position doubles as the row id; the device param id is kept in Item.id
			// instead.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup)
		{
			ViewHolder viewHolder = null;
			// Inflates a row only when there is no recycled view, caching its two child views in
			// the tag.
			if (view == null)
			{
				viewHolder = new ViewHolder();
				view = inflater.inflate(R.layout.adapter_item_config_infrared, null);
				viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
				viewHolder.nameTextView = (TextView) view.findViewById(R.id.name);
				view.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) view.getTag();
			}

			Item item = items.get(i);

			// The image name is looked up as a drawable in the app package at run time; 0 means no
			// such drawable, and then no image is set.
			int p = getApplicationContext().getResources().getIdentifier(item.image, "drawable", "com.lansato.smarthome");
			if (p != 0)
			{
				viewHolder.imageView.setImageResource(p);
			}

			viewHolder.nameTextView.setText(item.name);

			return view;
		}

		class ViewHolder
		{
			public ImageView imageView;
			public TextView nameTextView;
		}

	}

	/**
	 * Display copy of one Infraredparam; id matches the param id, and type is 1 for TV or 2 for
	 * air conditioner, as set in add.
	 */
	class Item
	{
		String name;
		int type;
		String image;
		int id;
	}

	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<Item>>
	{

		@Override
		protected ArrayList<Item> doInBackground(Integer... params)
		{
			ArrayList<Item> iitems = new ArrayList<Item>();
			// A null device yields an empty list, which clears the screen.
			if (infrared != null)
			{
				for (Infraredparam infraredparam : infrared.getInfraredtvparams())
				{
					Item item = new Item();
					item.id = infraredparam.getId();
					item.image = infraredparam.getPic();
					item.name = infraredparam.getName();
					item.type = infraredparam.getType();
					iitems.add(item);
				}
			}
			return iitems;
		}

		@Override
		protected void onPostExecute(ArrayList<Item> result)
		{
			super.onPostExecute(result);
			// Runs on the UI thread, so the adapter never sees a half-filled list; the same list
			// object is kept because Adapter reads the field.
			items.clear();
			items.addAll(result);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Item item = items.get(position);
		Infraredparam infraredparamClick = null;
		// Finds the param with the tapped id; the last match wins, and it stays null if none
		// matches.
		for (Infraredparam infraredparam : infrared.getInfraredtvparams())
		{
			if (item.id == infraredparam.getId())
				infraredparamClick = infraredparam;
		}

		// Type 1 opens the TV screen and type 2 the air-conditioner screen, both with extra "type"
		// 1 and the device and clicked param in Session; other types do nothing.
		if (item.type == 1)
		{
			Intent intent = new Intent(this, InfraredTvActivity.class);
			intent.putExtra("type", 1);
			Session.getSession().put("infrared", infrared);
			Session.getSession().put("infraredtvparam", infraredparamClick);
			startActivity(intent);
		}
		else if (item.type == 2)
		{
			Intent intent = new Intent(this, InfraredAcActivity.class);
			intent.putExtra("type", 1);
			Session.getSession().put("infrared", infrared);
			Session.getSession().put("infraredtvparam", infraredparamClick);
			startActivity(intent);
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		final Item item = items.get(position);
		// Option order maps which 0 to rename and 1 to delete.
		String table[] = { getString(R.string.ConfigInfrared_rename), getString(R.string.ConfigInfrared_delete) };

		new AlertDialog.Builder(ConfigInfraredActivity.this).setItems(table, new android.content.DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
				case 0:
					rename(item.id);
					break;

				case 1:
					delete(item.id);
					break;

				}
			}
		}).setNegativeButton(R.string.ConfigInfrared_cancel, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		}).create().show();

		// Returning true consumes the long press, so onItemClick is not also fired.
		return true;
	}

	private void addDialog()
	{
		// Chooser index maps onto type: index 0 adds a TV (type 1), index 1 an air conditioner
		// (type 2).
		String table[] = { getString(R.string.string_infrared_tv), getString(R.string.string_infrared_ac) };
		final int type[] = { 1, 2 };

		new AlertDialog.Builder(ConfigInfraredActivity.this).setTitle(R.string.ConfigInfrared_add_infrared).setItems(table, new android.content.DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
				case 0:
					add(type[0]);
					break;

				case 1:
					add(type[1]);
					break;
				}
			}
		}).setNegativeButton(R.string.ConfigInfrared_cancel, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		}).create().show();
	}

	/**
	 * The new id is the highest existing id plus 1, or 1 for an empty list; for example, ids 1, 3
	 * and 4 give 5. Adding is refused when too few of the 255 key slots remain: a TV needs 22 keys
	 * and an air conditioner 2. For example, with 240 keys in use, 255 - 240 = 15, so a TV is
	 * refused but an air conditioner is allowed.
	 */
	private void add(int iftype)
	{

		final ArrayList<Infraredparam> infraredtvparams = infrared.getInfraredtvparams();
		int id = 0;

		// Orders params by ascending id, so max returns the entry with the highest id.
		if (infraredtvparams.size() != 0)
			id = Collections.max(infraredtvparams, new Comparator<Infraredparam>()
			{
				@Override
				public int compare(Infraredparam lhs, Infraredparam rhs)
				{
					int lid = lhs.getId();
					int rid = rhs.getId();
					if (lid > rid)
					{
						return 1;
					}
					else if (lid < rid)
					{
						return -1;
					}

					return 0;
				}
			}).getId();

		// Total number of keys over all existing entries, checked against the 255-key limit below.
		int size = 0;
		for (Infraredparam infraredparam:infraredtvparams){
			size += infraredparam.getKeys().size();
		}

		if (iftype == 1)
		{
			if (255 - size < 22) // 判断红外键码总数是否达到255
			{
				Toast.makeText(getApplicationContext(), R.string.ConfigInfrared_add_fail, Toast.LENGTH_SHORT).show();
				return;
			}

			final String infrareadName = getString(R.string.string_infrared_tv);
			// The id is fixed when the dialog opens; the entry is only created on the positive
			// button.
			final int infrareadId = id + 1;

			final View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one, null);
			final EditText editText = ((EditText) view.findViewById(R.id.editText1));
			editText.setText(infrareadName);
			editText.setSelection(infrareadName.length());

			new AlertDialog.Builder(ConfigInfraredActivity.this).setTitle(R.string.ConfigInfrared_add_title).setMessage(R.string.ConfigInfrared_add_msg).setView(view).setPositiveButton(R.string.ConfigInfrared_add_ok, new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Infraredparam ir = new Infraredparam();
					ir.setName(editText.getText().toString().trim());
					ir.setId(infrareadId);
					ir.setPic("tv");
					ir.setType(1);
					// Creates TV keys 1 to 22, each with infrared id 0, which onCreate treats as
					// not yet learned.
					for (int index = 1; index < 23; index++)
					{
						Tvkey tvkey = new Tvkey();
						tvkey.setId(index);
						tvkey.setInfraredid(0);
						ir.addKey(tvkey);
					}
					// Added to the list owned by infrared, so the entry becomes part of the shared
					// device; UpdateUI then refreshes the rows.
					infraredtvparams.add(ir);
					new UpdateUI().execute(0, 0);
				}
			}).setNegativeButton(R.string.ConfigInfrared_add_cancel, new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{

				}
			}).create().show();
		}
		else if (iftype == 2)
		{
			if (255 - size < 2) // 判断红外键码总数是否达到255
			{
				Toast.makeText(getApplicationContext(), R.string.ConfigInfrared_add_fail, Toast.LENGTH_SHORT).show();
				return;
			}

			final String infrareadName = getString(R.string.string_infrared_ac);
			final int infrareadId = id + 1;

			final View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one, null);
			final EditText editText = ((EditText) view.findViewById(R.id.editText1));
			editText.setText(infrareadName);
			editText.setSelection(infrareadName.length());

			new AlertDialog.Builder(ConfigInfraredActivity.this).setTitle(R.string.ConfigInfrared_add_title).setMessage(R.string.ConfigInfrared_add_msg).setView(view).setPositiveButton(R.string.ConfigInfrared_add_ok, new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Infraredparam ir = new Infraredparam();
					ir.setName(editText.getText().toString().trim());
					ir.setId(infrareadId);
					ir.setPic("aircondition");
					ir.setType(2);
					// Creates two keys: id 1 named close and id 2 named open, each with infrared
					// id, mode type and temperature set to 0.
					for (int index = 1; index < 3; index++)
					{
						Airkey akey = new Airkey();
						if (index == 1)
							akey.setName(getString(R.string.control_type_close));
						else
							akey.setName(getString(R.string.control_type_open));
						akey.setId(index);
						akey.setInfraredid(0);
						akey.setModetype(0);
						akey.setTemperature(0);
						ir.addKey(akey);
					}
					infraredtvparams.add(ir);
					new UpdateUI().execute(0, 0);
				}
			}).setNegativeButton(R.string.ConfigInfrared_add_cancel, new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{

				}
			}).create().show();
		}
	}

	/**
	 * After confirmation, removes entries whose id matches from the device's list, then rebuilds
	 * the rows.
	 */
	private void delete(final int id)
	{

		new AlertDialog.Builder(ConfigInfraredActivity.this).setTitle(R.string.ConfigInfrared_delete_title).setMessage(R.string.ConfigInfrared_delete_msg).setPositiveButton(R.string.ConfigInfrared_delete_ok, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				ArrayList<Infraredparam> infraredTvparams = infrared.getInfraredtvparams();
				for (int index = 0; index < infraredTvparams.size(); index++)
				{
					Infraredparam item = infraredTvparams.get(index);
					if (id == item.getId())
					{
						infraredTvparams.remove(index);
					}
				}
				new UpdateUI().execute(0, 0);
			}
		}).setNegativeButton(R.string.ConfigInfrared_delete_cancel, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		}).create().show();
	}

	/**
	 * Opens a dialog prefilled with the matching entry's current name and the cursor at the end;
	 * on confirm the trimmed text is stored, and an empty result is stored as is.
	 */
	private void rename(int id)
	{

		ArrayList<Infraredparam> infraredTvparams = infrared.getInfraredtvparams();
		for (int index = 0; index < infraredTvparams.size(); index++)
		{
			final Infraredparam item = infraredTvparams.get(index);
			if (id == item.getId())
			{
				final View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one, null);
				final EditText editText = ((EditText) view.findViewById(R.id.editText1));
				editText.setText(item.getName());
				editText.setSelection(item.getName().length());

				new AlertDialog.Builder(ConfigInfraredActivity.this).setTitle(R.string.ConfigInfrared_rename_title).setMessage(R.string.ConfigInfrared_rename_msg).setView(view).setPositiveButton(R.string.ConfigInfrared_rename_ok, new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						String name = editText.getText().toString().trim();
						item.setName(name);
						new UpdateUI().execute(0, 0);
					}
				}).setNegativeButton(R.string.ConfigInfrared_rename_cancel, new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{

					}
				}).create().show();
			}
		}
	}

	/**
	 * Builds the same address payload as setAddr, but as a full EcbProtocol frame sent immediately
	 * with DOWNLOAD_DATA; it is used only from onCreate.
	 */
	private void sendAddr(String id, String type, String addr)
	{
		SettingPhyAddressEcb ecb = new SettingPhyAddressEcb();
		ecb.setId(NumberByteUtil.str2hexbyte(id));
		ecb.setType(NumberByteUtil.str2hexbyte(type));

		EcbProtocol ecbProtocol = new EcbProtocol();
		ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
		ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(addr));
		ecbProtocol.setCommand(EcbConstant.ECB_SETTING_PHYADDRESS);
		ecbProtocol.setDatas(ecb.getDatas());

		byte[] datas = ecbProtocol.makeDatas();
		SendHelper sh = new SendHelper(getApplicationContext());
		sh.send(CommandConstant.DOWNLOAD_DATA, datas);
	}

	/**
	 * A ReplyUpdateConfigAck ends a sync. OK closes both dialogs and shows success. BUSY only
	 * shows a toast and leaves the dialogs open. ERROR closes both dialogs and shows a failure
	 * count equal to the number of EcbProtocols in the ack.
	 */
	@Override
	public void onMessageReceived(Object msg)
	{
		if (msg instanceof ReplyUpdateConfigAck)
		{
			ReplyUpdateConfigAck ack = (ReplyUpdateConfigAck) msg;
			byte type = ack.getType();
			if (type == ReplyUpdateConfigAck.TYPE_OK)
			{
				configDialog.cancel();
				synDialog.cancel();
				hintDialog(getString(R.string.syn_ok));
			}

			if (type == ReplyUpdateConfigAck.TYPE_BUSY)
			{
				Toast.makeText(getApplicationContext(), R.string.gateway_busy, Toast.LENGTH_SHORT).show();
			}

			if (type == ReplyUpdateConfigAck.TYPE_ERROR)
			{
				configDialog.cancel();
				synDialog.cancel();
				ArrayList<EcbProtocol> list = ack.getEcbProtocols();
				hintDialog(getString(R.string.syn_fail_count) + list.size());
			}
		}
		// The first progress ack that arrives while configDialog is showing replaces it with the
		// progress dialog; later acks only update the percentage through mHandler.
		if (msg instanceof SynProgressAck)
		{
			SynProgressAck ack = (SynProgressAck) msg;

			if (configDialog.isShowing())
			{
				configDialog.cancel();
				if (mProgress == null)
				{
					View view = LayoutInflater.from(this).inflate(R.layout.syn_progress, null);
					mProgress = (ProgressBar) view.findViewById(R.id.syn_progress);
					mProgressText = (TextView) view.findViewById(R.id.syn_progress_text);
					synDialog.setView(view);
				}

				synDialog.setTitle(R.string.syn_progress);
				// Any cancel, including one from the ack handlers, also dismisses the dialog.
				synDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						synDialog.dismiss();
					}
				});
				synDialog.setCanceledOnTouchOutside(false);
				synDialog.show();
			}
			progress = ack.getProgress();
			// Posted rather than applied here, so the widgets are changed on the handler's thread.
			mHandler.sendEmptyMessage(SYN_PROGRESS);
		}
	}

	/**
	 * Shows a final message in a modal dialog that closes only through its OK button.
	 */
	private void hintDialog(String hint)
	{
		AlertDialog hintDialog = new AlertDialog.Builder(ConfigInfraredActivity.this).setTitle(R.string.config_dialog_hint).setMessage(hint).setPositiveButton(R.string.config_dialog_ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{

			}
		}).create();
		hintDialog.setCanceledOnTouchOutside(false);
		hintDialog.show();
	}

	@Override
	public void onConnectionStatus(boolean connected)
	{

	}

	@Override
	public void onConnectionSucceed()
	{

	}

	@Override
	public void onConnectionFailed()
	{

	}

	@Override
	public void onConnectionClosed()
	{
		// Reacts only while a sync dialog is visible: it closes both dialogs and reports a network
		// error.
		if (configDialog.isShowing() || synDialog.isShowing())
		{
			configDialog.cancel();
			synDialog.cancel();
			Toast.makeText(getApplicationContext(), R.string.ConfigFragmentTabs_network_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onNetworkChanged(NetworkInfo info)
	{

	}

	@Override
	public void onSendSucceed(Object message)
	{

	}

	@Override
	public void onSendFail(Object message)
	{

	}
}
