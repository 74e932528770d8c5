/*
 * Lets the user attach sensors to a network-converter switch and follow the gateway's
 * configuration sync. onCreate takes the configuration, group and switch from the Session, then
 * UpdateUI splits the configured sensors into an added group (non-empty lhid) and an available
 * group (empty lhid). Those groups are flattened into the row list the adapter draws. Tapping a
 * sensor row moves it between the groups and writes or clears its lhid in the configuration. Mina
 * messages drive a progress dialog through mHandler and report the sync result in dialogs or
 * toasts.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.ReplyUpdateConfigAck;
import com.lansato.smarthome.datas.normal.SynProgressAck;
import com.lansato.smarthome.datas.normal.UpdateConfigAck;
import com.lansato.smarthome.device.holistic.LvLinNet;
import com.lansato.smarthome.fragment.adapter.item.ConfigNetAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigNetAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.ui.adapter.ConfigNetAdapter;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.SensorList;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;

public class ConfigLinXinNetActivity extends MyBaseActionBarActivity implements OnMinaClientListener,AdapterView.OnItemClickListener{
	private ListView listview;
	private ConfigNetAdapter adapter;
	/**
	 * Flat rows shown by the adapter: each group header followed by its children, rebuilt from
	 * datas after every change.
	 */
	private ArrayList<Object> items;
	/**
	 * Holds exactly two groups once UpdateUI has finished: index 0 for sensors with a non-empty
	 * lhid and index 1 for those with an empty one; onItemClick depends on this order.
	 */
	private ArrayList<ConfigNetAdapterItem> datas;
	private Homeconfigure homeconfigure;
	private String pwdString;
	
	private ProgressDialog configDialog;
	private ProgressBar mProgress;
	private TextView   mProgressText;
	private AlertDialog synDialog;
	private Group group;
	private Switch switch1;
	private static final int SYN_PROGRESS = 1;
	/**
	 * 1-based position of the matching switch among the panel's switches, or 0 when none matches.
	 */
	private int order;
	/**
	 * Last percentage taken from a SynProgressAck; mHandler lowers a value of 100 to 99 before
	 * showing it.
	 */
	private int progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_config_net);
		// 使用actionbar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		this.listview =  (ListView) super.findViewById(R.id.list);
		this.items = new ArrayList<Object>();
		this.datas = new ArrayList<ConfigNetAdapterItem>();
		this.adapter = new ConfigNetAdapter(this,items);
		this.listview.setAdapter(adapter);
		this.listview.setOnItemClickListener(this);
		
		// These objects must already be in the Session; homeconfigure is dereferenced directly
		// below, so it cannot be null.
		this.homeconfigure = (Homeconfigure)Session.getSession().get("homeconfigure_config");
		this.group  = (Group)Session.getSession().get("group");
		this.switch1 =  (Switch) Session.getSession().get("switch");
		this.pwdString = this.homeconfigure.getGatewayid().substring(2);
		//先要查出这个转换器在配置东西里面的哪个位置（自身占个位）
		ArrayList<Switch> swt = homeconfigure.getPanel().getSwitchs();
		// Both type checks must pass, and a later match overwrites an earlier one; for example,
		// matching switches at indices 1 and 3 leave order at 4.
		for (int i = 0; i < swt.size(); i++) {
			if(swt.get(i).getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LvLinNet.NET_DEVICE)))
			{
				if(swt.get(i).getType().equalsIgnoreCase(this.switch1.getType()))
				{
					order = i  + 1;
				}
			}
		}
		// Builds the groups off the UI thread; the list stays empty until onPostExecute fills it,
		// so no row can be clicked before datas holds both groups.
		new UpdateUI().execute(0,0);
		// Starts delivery of Mina callbacks to this activity; onDestroy undoes it.
		MinaClientListenerManager.registerMessageListener(this,getApplicationContext());
		this.configDialog = new ProgressDialog(this);
		this.synDialog = new AlertDialog.Builder(this).create();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Object object = this.items.get(position);
		// Group header rows are ignored; only sensor rows toggle.
		if(object instanceof ConfigNetAdapterChildItem)
		{
			ConfigNetAdapterChildItem item = (ConfigNetAdapterChildItem)object;
			// An empty lhid means the row is in the available group, so it is moved to the added
			// group and linked to switch1.
			if(item.getLhid().equalsIgnoreCase(""))
			{
				this.datas.get(0).addChildItem(item);
				this.datas.get(1).removeChildItem(item);
				// Sensors and scene modules with the same id are both updated; the item's own lhid
				// changes only when such a match exists, so an unmatched item changes group but
				// keeps its lhid.
				SensorList sensortList = this.homeconfigure.getSensorList();
				if(sensortList != null)
				{
					for (Sensor sensor : sensortList.getSensors()) {
						if(sensor.getId().equalsIgnoreCase(item.getId()))
						{
							sensor.setLhid(this.switch1.getId());
							item.setLhid(this.switch1.getId());
						}
					}
				}
				Scene scene = this.homeconfigure.getScene();
				if(scene != null)
				{
					for (Module module : scene.getModules()) {
						if(module.getId().equalsIgnoreCase(item.getId()))
						{
							module.setLhid(this.switch1.getId());
							item.setLhid(this.switch1.getId());
						}
					}
				}
				// The adapter reads items, not datas, so the flat list must be rebuilt before
				// notifying it.
				this.items.clear();
				for (ConfigNetAdapterItem groupItem : this.datas) {
					items.add(groupItem);
					for (ConfigNetAdapterChildItem childItem : groupItem.getChildItems()) {
						items.add(childItem);
					}
				}
				adapter.notifyDataSetChanged();
			}else
			{
				// A non-empty lhid means the row is linked, so it goes back to the available group
				// and every matching sensor and module has its lhid cleared.
				this.datas.get(1).addChildItem(item);
				this.datas.get(0).removeChildItem(item);
				SensorList sensortList = this.homeconfigure.getSensorList();
				if(sensortList != null)
				{
					for (Sensor sensor : sensortList.getSensors()) {
						if(sensor.getId().equalsIgnoreCase(item.getId()))
						{
							sensor.setLhid("");
							item.setLhid("");
						}
					}
				}
				Scene scene = this.homeconfigure.getScene();
				if(scene != null)
				{
					for (Module module : scene.getModules()) {
						if(module.getId().equalsIgnoreCase(item.getId()))
						{
							module.setLhid("");
							item.setLhid("");
						}
					}
				}
				this.items.clear();
				for (ConfigNetAdapterItem groupItem : this.datas) {
					items.add(groupItem);
					for (ConfigNetAdapterChildItem childItem : groupItem.getChildItems()) {
						items.add(childItem);
					}
				}
				adapter.notifyDataSetChanged();
			}
			
		}
		
	}

	
	
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigNetAdapterItem>>
	{
		@Override
		protected ArrayList<ConfigNetAdapterItem> doInBackground(Integer... params) {
			// Sensors are the only source of rows here; with no sensor list, both groups are
			// returned empty.
			ArrayList<ConfigNetAdapterItem> result = new ArrayList<ConfigNetAdapterItem>();
			ConfigNetAdapterItem groupItem1 = new ConfigNetAdapterItem();
			groupItem1.setName(getString(R.string.addedsensor));
			ConfigNetAdapterItem groupItem2 = new ConfigNetAdapterItem();
			groupItem2.setName(getString(R.string.availablesensor));
			ArrayList<ConfigNetAdapterChildItem> childItems1 = new ArrayList<ConfigNetAdapterChildItem>();
			ArrayList<ConfigNetAdapterChildItem> childItems2 = new ArrayList<ConfigNetAdapterChildItem>();
			SensorList sensorlist =homeconfigure.getSensorList();
			homeconfigure.getScene();
			if(sensorlist != null)
			{
				
				for (Sensor sensor : sensorlist.getSensors()) {
					// The lhid alone decides the group; every other field is copied the same way
					// in both branches.
					if(!sensor.getLhid().equalsIgnoreCase(""))
					{
						ConfigNetAdapterChildItem configNetAdapterChildItem = new ConfigNetAdapterChildItem();
						configNetAdapterChildItem.setId(sensor.getId());
						configNetAdapterChildItem.setName(sensor.getName());
						configNetAdapterChildItem.setType(sensor.getType());
						configNetAdapterChildItem.setLhid(sensor.getLhid());
						childItems1.add(configNetAdapterChildItem);
					}else
					{
						ConfigNetAdapterChildItem configNetAdapterChildItem = new ConfigNetAdapterChildItem();
						configNetAdapterChildItem.setId(sensor.getId());
						configNetAdapterChildItem.setName(sensor.getName());
						configNetAdapterChildItem.setType(sensor.getType());
						configNetAdapterChildItem.setLhid(sensor.getLhid());
						childItems2.add(configNetAdapterChildItem);
					}
				}
			}
			// Group order is fixed: the added group first, then the available group, matching the
			// indices onItemClick uses.
			groupItem1.addChildItems(childItems1);
			groupItem2.addChildItems(childItems2);
			result.add(groupItem1);
			result.add(groupItem2);
			return result;
		}
		protected void onPostExecute(ArrayList<ConfigNetAdapterItem> result) {
			super.onPostExecute(result);
			//刷新界面
			datas.clear();
			datas.addAll(result);
			items.clear();
			for (ConfigNetAdapterItem groupItem : datas) {
				items.add(groupItem);
				for (ConfigNetAdapterChildItem childItem : groupItem.getChildItems()) {
					items.add(childItem);
				}
			}
			adapter.notifyDataSetChanged();
			Log.i(this.getClass().getName(), "传感器界面刷新");
		};
	}
	@Override
	public void onConnectionStatus(boolean status) {

		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Only the keys this screen reads besides the configuration are removed; the
		// homeconfigure_config entry stays in the Session.
		if (isFinishing()) {
			Session.getSession().remove("switch");
			Session.getSession().remove("group");
		}
		MinaClientListenerManager.removeMessageListener(this);
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// The update item gets the id Menu.FIRST; onOptionsItemSelected handles only the home
		// button and passes every other id to the superclass.
		MenuItemCompat.setShowAsAction(menu.add(Menu.NONE,Menu.FIRST + 0,0, R.string.update),MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		  case android.R.id.home:
		    	this.finish();
                   break;
	    }
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onMessageReceived(Object object) {
		// The result codes are compared against ReplyUpdateConfigAck constants; on OK or ERROR
		// both dialogs are closed before the hint is shown, while BUSY only shows a toast.
		if(object instanceof ReplyUpdateConfigAck)
		{
			ReplyUpdateConfigAck replyUpdateConfigAck = (ReplyUpdateConfigAck)object;
			int result = replyUpdateConfigAck.getType();
			if(result == ReplyUpdateConfigAck.TYPE_OK)
			{
				configDialog.cancel();
				synDialog.cancel();
				hintDialog(getString(R.string.syn_ok));
			}
			if(result == ReplyUpdateConfigAck.TYPE_BUSY)
			{
				Toast.makeText(getApplicationContext(), R.string.gateway_busy, Toast.LENGTH_SHORT).show();;
			}

			if(result == ReplyUpdateConfigAck.TYPE_ERROR)
			{
				configDialog.cancel();
				synDialog.cancel();
				// The message ends with the number of protocols the reply lists.
				ArrayList ecbProtocols = replyUpdateConfigAck.getEcbProtocols();
				hintDialog( getString(R.string.syn_fail_count) + ecbProtocols.size());
			}
		}
		if(object instanceof SynProgressAck)
		{
			SynProgressAck synProgressAck = (SynProgressAck)object;
			// The first progress message after the config dialog appears swaps it for synDialog,
			// which shows a progress bar and cannot be closed by touching outside it.
			if(configDialog.isShowing())
			{
				
				configDialog.cancel();
				View view = LayoutInflater.from(this).inflate(R.layout.syn_progress, null);
				// The widgets are bound only when first found, so later inflations leave mProgress
				// and mProgressText pointing at the first inflated view.
				if(mProgress == null)
				{
					mProgress =(ProgressBar) view.findViewById(R.id.syn_progress);
				}
				if(mProgressText == null)
				{
					mProgressText = (TextView) view.findViewById(R.id.syn_progress_text);
				}
				synDialog.setTitle(R.string.syn_progress);
				synDialog.setView(view);
				synDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface arg0) {
						synDialog.dismiss();
					}
				});
				synDialog.setCanceledOnTouchOutside(false);
				synDialog.show();
			}
			// The value is stored in a field and applied through mHandler rather than written to
			// the widgets here.
			this.progress = synProgressAck.getProgress();
			this.mHandler.sendEmptyMessage(SYN_PROGRESS);
		}

		
		// The same ReplyUpdateConfigAck is checked again, this time against UpdateConfigAck
		// constants; each matching branch closes synDialog, and OK and ERROR also show a toast.
		if(object instanceof ReplyUpdateConfigAck)
		{
			ReplyUpdateConfigAck replyUpdateConfigAck = (ReplyUpdateConfigAck)object;
			int result = replyUpdateConfigAck.getType();
			if(result == UpdateConfigAck.TYPE_OK)
			{
				this.synDialog.cancel();
				Toast.makeText(getApplicationContext(), R.string.re_update_su, Toast.LENGTH_SHORT).show();
			}
			if(result == UpdateConfigAck.TYPE_ERROR)
			{
				this.synDialog.cancel();
				Toast.makeText(getApplicationContext(), R.string.re_update_fa, Toast.LENGTH_SHORT).show();
			}
			if(result == UpdateConfigAck.TYPE_BUSY)
			{
				this.synDialog.cancel();
			}
		}
	}
	/**
	 * Shows a message with a single OK button that only closes it; touching outside does not
	 * dismiss it.
	 */
	private void hintDialog(String msg)
	{
		AlertDialog dialog = new AlertDialog.Builder(ConfigLinXinNetActivity.this)
		.setTitle(R.string.config_dialog_hint).setMessage(msg)
		.setPositiveButton(R.string.config_dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		}).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	 
	@Override
	public void onSendSucceed(Object object) {
		
	}

	@Override
	public void onSendFail(Object object) {
		
	}

	@Override
	public void onConnectionSucceed() {
		
	}

	@Override
	public void onConnectionFailed() {
		
	}

	@Override
	public void onConnectionClosed() {
		
	}

	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {
		
	}
	
	/**
	 * Moves progress updates onto the thread that created the activity, where the widgets can be
	 * changed.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			// Updates are dropped while synDialog is hidden, so mProgress and mProgressText have
			// been bound before any use here.
			if(msg.what == SYN_PROGRESS && synDialog.isShowing())
			{
				if(progress != 100)
				{
					mProgress.setProgress(progress);
					mProgressText.setText(progress + "%");
				}else
				{
					// A value of 100 is never shown: it becomes 99, so the bar reads 99% until a
					// reply closes the dialog.
					progress--;
					mProgress.setProgress(progress);
					mProgressText.setText(progress + "%");
				}
			}
		};
	};

}
