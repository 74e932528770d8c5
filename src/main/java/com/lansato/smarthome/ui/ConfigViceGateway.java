/*
 * Lists secondary gateways found on the network for the configuration file named in the launching
 * intent. onCreate registers the activity as FindGatewayManager's listener and starts a single
 * 30-second timer. Each finded callback appends a new gateway to newItems and refreshes the
 * adapter on the UI thread. If the list is still empty when the timer fires, the listener is
 * detached, booSearch is cleared and a blocking dialog closes the screen. Otherwise the listener
 * stays registered until onDestroy detaches it.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.netwrok.FindGatewayManager;
import com.lansato.smarthome.netwrok.GatewayBean;
import com.lansato.smarthome.ui.adapter.ConfigViceGatewayAdpter;
import com.lansato.smarthome.ui.adapter.item.ViceGatewayAdpterItem;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ConfigViceGateway extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener,
		FindGatewayManager.OnFindedGatewayListener {

	private ConfigViceGatewayAdpter newAdapter;
	private ArrayList<ViceGatewayAdpterItem> newItems;
	private ActionBar actionBar;
	private ListView newListView;

	private Timer timer;
	private TimerTask task;

	/**
	 * Delay in milliseconds before the single timeout check runs: 30 * 1000 = 30000, so the check
	 * happens 30 seconds after onCreate.
	 */
	private static final int TIME = 30 * 1000;

	/**
	 * True while this activity is still the discovery listener. The timeout path sets it false
	 * after detaching, so onDestroy detaches only when that has not already happened.
	 */
	private boolean booSearch = true;

	private String filePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this call comes ahead of the
		// layout; the spinner is then hidden right away.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		Bundle b = getIntent().getExtras();
		// Requires the launching intent to carry extras, because a missing bundle throws here. The
		// path is later handed to the adapter.
		filePath = b.getString("xmlFilePath");
		Log.v("ConfigViceGateway", filePath);

		actionBar = getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		setSupportProgressBarIndeterminateVisibility(false);

		setContentView(R.layout.activity_config_vicegateway);

		newListView = (ListView) findViewById(R.id.vicGatewayListView);
		newItems = new ArrayList<ViceGatewayAdpterItem>();
		newAdapter = new ConfigViceGatewayAdpter(this, newItems, filePath);
		newListView.setAdapter(newAdapter);
		newListView.setOnItemClickListener(this);

		FindGatewayManager.getManager(getApplicationContext()).setOnFindedGatewayListener(this);

		startTimer();

	}

	private void startTimer() {
		timer = new Timer();

		// The handler is created on the thread running onCreate, so handleMessage runs on the UI
		// thread even though the TimerTask fires on the Timer's own thread. That is what allows
		// the dialog and progress calls below.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {

				// The timer has already fired. Cancelling it releases its thread, and nulling the
				// fields makes the later call from onDestroy do nothing.
				stopTimer();

				// Only an empty result ends the search. If at least one gateway arrived, nothing
				// happens here and discovery keeps adding to the list.
				if (newItems.size() == 0) {

					setSupportProgressBarIndeterminateVisibility(false);

					FindGatewayManager.getManager(getApplicationContext()).setOnFindedGatewayListener(null);

					booSearch = false;

					hintDialog();

				}

				super.handleMessage(msg);
			}

			;
		};

		task = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}

		};

		// The task is scheduled once with no period, so the handler gets exactly one message.
		timer.schedule(task, TIME);

	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			task = null;
			timer = null;
		}

	}

	private void hintDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.hint);
		builder.setMessage(R.string.GuideSelectGateway_search_none);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				finish();
			}
		});
		// The dialog is made non-cancelable so the back key cannot dismiss it. OK, which finishes
		// the activity, is the only way out.
		builder.show().setCancelable(false);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		stopTimer();

		// Skipped after a timeout, because that path has already cleared the listener.
		if (booSearch) {
			FindGatewayManager.getManager(getApplicationContext()).setOnFindedGatewayListener(null);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> oldParent, View view, int position, long id) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuItem manageBehavior = menu.add(0, 1, 0, R.string.syn_confg);

		MenuItemCompat.setShowAsAction(manageBehavior, MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Matches the item id 1 passed to menu.add; this case only shows a toast.
		case 1:

			Toast.makeText(getApplicationContext(), R.string.syn_confg, Toast.LENGTH_SHORT).show();

			break;
		case android.R.id.home:

			finish();

			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finded(final GatewayBean gb) {

		// Returns if the id equals the home configuration's gateway id, or, while scanning existing
		// entries on the UI thread, as soon as one has the same id (ignoring case). This keeps
		// repeated discovery replies from creating duplicate rows.
		if (gb.getId().equalsIgnoreCase(MyApp.getHomeconfigure().getGatewayid())) {
			return;
		}

		final ViceGatewayAdpterItem vgai = new ViceGatewayAdpterItem();

		vgai.setImage(R.drawable.gateway);
		String id = gb.getId();
		// ECB and XWA gateways are not added to the list
		if (id.startsWith("70")) {
			vgai.setName(getString(R.string.SearchGateway_gateway_ecb) + gb.getId());
			return;
		} else if (id.startsWith("80") || id.startsWith("81") || id.startsWith("82")) {
			vgai.setName(getString(R.string.SearchGateway_gateway_rwa) + gb.getId());
		} else if (id.startsWith("75") || id.startsWith("71") || id.startsWith("72")) {
			vgai.setName(getString(R.string.SearchGateway_gateway_xwa) + gb.getId());
			return;
		}

		vgai.setIp(gb.getIp());
		vgai.setGatewayid(gb.getId());

		// The row is checked and added with runOnUiThread so the list changes on the UI thread,
		// where the adapter is told at once, whichever thread delivered this callback.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				for (ViceGatewayAdpterItem item : newItems) {
					if (gb.getId().equalsIgnoreCase(item.getGatewayid())) {
						return;
					}
				}
				newItems.add(vgai);
				newAdapter.notifyDataSetChanged();

			}
		});

	}

}
