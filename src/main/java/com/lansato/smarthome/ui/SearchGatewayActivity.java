/*
 * Lists gateways found on the network that are not yet known to the app. onCreate registers this
 * activity as the discovery callback of the shared FindGatewayManager and starts a 30-second
 * timer. Each finded call drops gateways already in a saved configuration or already listed, then
 * appends a labelled row. If the timer fires while the list is still empty, the callback is
 * removed, the spinner is hidden and a dialog can only close the screen. onDestroy cancels the
 * timer and removes the callback unless the timeout has already done so.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.netwrok.FindGatewayManager;
import com.lansato.smarthome.netwrok.GatewayBean;
import com.lansato.smarthome.ui.adapter.SearchGatewayAdpter;
import com.lansato.smarthome.ui.adapter.item.SearchGatewayAdpterItem;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.ViceGateway;
import com.lansato.smarthome.xml.XmlInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchGatewayActivity extends MyBaseActionBarActivity implements
		AdapterView.OnItemClickListener, FindGatewayManager.OnFindedGatewayListener {
	/**
	 * Search timeout in milliseconds: 1000 * 30 = 30000, so the empty-result check runs 30 seconds
	 * after onCreate.
	 */
	static private final int TIME = 1000 * 30;
	private Timer timer;
	private TimerTask task;

	private ListView newListView;
	private SearchGatewayAdpter newAdapter;
	private ArrayList<SearchGatewayAdpterItem> newItems;

	private ActionBar actionBar;

	/**
	 * Stays true while this activity is the manager's listener; the timeout sets it false after
	 * removing the listener, so onDestroy knows it has nothing left to remove.
	 */
	private boolean booSearch = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, otherwise the progress
		// spinner toggled below and on timeout cannot be shown.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setSupportProgressBarIndeterminateVisibility(true);
		setContentView(R.layout.activity_search_gateway);

		newListView = (ListView) findViewById(R.id.listView2);

		newItems = new ArrayList<SearchGatewayAdpterItem>();
		newAdapter = new SearchGatewayAdpter(this, newItems);
		newListView.setAdapter(newAdapter);
		newListView.setOnItemClickListener(this);

		// Discovery results arrive through finded once this listener is set, so rows can appear as
		// soon as the activity starts.
		FindGatewayManager manager = FindGatewayManager
				.getManager(getApplicationContext());
		manager.setOnFindedGatewayListener(this);

		// 开始计时
		startTimer();
	}

	/**
	 * Schedules a single run of the task after TIME. The task runs on the Timer's own thread, so
	 * it only posts a message, and the handler does the UI work.
	 */
	private void startTimer() {
		timer = new Timer();

		// Created from onCreate on the main thread, so handleMessage runs there and can touch the
		// spinner and show a dialog.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// 结束计时
				stopTimer();

				// If any gateway has been listed by the time the timer fires, the search is left
				// running with its spinner and no dialog appears.
				if (newItems.size() == 0) {
					// 取消 等待图标
					setSupportProgressBarIndeterminateVisibility(false);

					// 停止搜索
					FindGatewayManager.getManager(getApplicationContext())
							.setOnFindedGatewayListener(null);

					booSearch = false;

					hintDialog();
				}
				super.handleMessage(msg);
			}
		};

		// A TimerTask cannot be rescheduled after its Timer is cancelled, so each call builds a
		// new Timer and task pair.
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};

		timer.schedule(task, TIME);
	}

	/**
	 * Safe to call more than once: the null check lets both the timeout handler and onDestroy call
	 * it without error.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();// 将原任务从任务队列中移除
			task = null;
			timer = null;
		}
	}

	/**
	 * 提示搜索不到网关
	 */
	private void hintDialog() {
		// Tells the user no gateway was found; the only way out of the dialog is OK, which closes
		// the activity.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.hint)
				.setMessage(R.string.GuideSelectGateway_search_none)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).show();

		// Applied after show(); from then on the back key cannot dismiss the dialog, so the user
		// must press OK.
		dialog.setCancelable(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		stopTimer();

		// Removes the listener so the manager stops calling back into an activity that is being
		// destroyed.
		if (booSearch) {
			// 停止搜索
			FindGatewayManager.getManager(getApplicationContext())
					.setOnFindedGatewayListener(null);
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

	/**
	 * Rows do nothing when tapped; they are display only.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Discovery callback. It assumes the gateway id has at least 10 characters, since the first 10
	 * characters are the key used to match saved configurations.
	 */
	@Override
	public void finded(final GatewayBean gatewayBean) {

		ArrayList<XmlInfo> xmlInfos = MyApp.getXmlManager().getXmlInfos();
		// A match on a configuration's main gateway id, or on any of its vice gateways, ends the
		// call without adding a row. A configuration that fails to read is skipped and the scan
		// goes on.
		for (XmlInfo xmlInfo : xmlInfos) {
			// 已经存在该网关的配置文件
			if (gatewayBean.getId().substring(0, 10)
					.equalsIgnoreCase(xmlInfo.gatewayid))
				return;

			try {
				Homeconfigure homeconfigure = MyApp.getXmlManager().readXML(
						xmlInfo.filePath);
				if (homeconfigure != null) {
					List<ViceGateway> viceGateways = homeconfigure
							.getConnection().getLocal().getViceGatewayList();
					for (ViceGateway viceGateway : viceGateways) {
						// 该网关已经添加
						if (gatewayBean
								.getId()
								.substring(0, 10)
								.equalsIgnoreCase(viceGateway.getGatewayid())) {
							return;
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		final SearchGatewayAdpterItem item = new SearchGatewayAdpterItem();
		item.setImage(R.drawable.gateway);
		String id = gatewayBean.getId();
		// The id prefix picks the label resource. For the "81" and "71" prefixes only the first 10
		// characters are appended, so "8112345678AB" is shown as the label plus "8112345678". An
		// unknown prefix adds no row.
		if (id.startsWith("70")) {
			item.setName(getString(R.string.SearchGateway_gateway_ecb) + id);
		} else if (id.startsWith("80")) {
			item.setName(getString(R.string.SearchGateway_gateway_rwa) + id);
		} else if (id.startsWith("75")) {
			item.setName(getString(R.string.SearchGateway_gateway_xwa) + id);
		} else if (id.startsWith("81")) {
			item.setName(getString(R.string.SearchGateway_gateway_crwa)
					+ id.substring(0, 10));
		} else if (id.startsWith("71")) {
			item.setName(getString(R.string.SearchGateway_gateway_cxwa)
					+ id.substring(0, 10));
		} else if (id.startsWith("72")) {
			item.setName(getString(R.string.SearchGateway_gateway_wifixwa) + id);
		} else if (id.startsWith("82")) {
			item.setName(getString(R.string.SearchGateway_gateway_wifi_lv) + id);
		} else {
			return;
		}

		item.setIp(gatewayBean.getIp());
		item.setGatewayid(gatewayBean.getId());

		// The callback thread is not guaranteed to be the main one, so the row is checked and added
		// on the UI thread, where the adapter is told of the change at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 判断该网关是否已经添加
				for (SearchGatewayAdpterItem row : newItems) {

					// 比对网关id，如果是添加过的网关就不再添加
					if (gatewayBean.getId().equalsIgnoreCase(row.getGatewayid())) {
						return;
					}
				}
				// Rows already shown are compared on the full id, ignoring case, so the same
				// gateway reported twice stays as one row.
				newItems.add(item);
				newAdapter.notifyDataSetChanged();
			}
		});

	}
}
