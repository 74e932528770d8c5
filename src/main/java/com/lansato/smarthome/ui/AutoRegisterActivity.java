/*
 * The account's gateways: lists the gateways bound to the cloud account, plus the current home's
 * gateway when it is not bound yet. Tapping an unbound row registers that gateway with the cloud
 * (auto-register) and binds it to the account; tapping a bound row unbinds it.
 */
package com.lansato.smarthome.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.http.ApiClient;
import com.lansato.smarthome.http.HttpResult;
import com.lansato.smarthome.json.AutoRegisterJson;
import com.lansato.smarthome.json.AutoRegisterJsonReponseJson;
import com.lansato.smarthome.json.BindDeviceBean;
import com.lansato.smarthome.json.BindJson;
import com.lansato.smarthome.json.BindReponseJson;
import com.lansato.smarthome.json.GetBindListReponseJson;
import com.lansato.smarthome.json.UnBindReponseJson;
import com.lansato.smarthome.ui.adapter.AutoRegisterAdapter;
import com.lansato.smarthome.ui.adapter.item.AutoRegisterAdapterItem;
import com.lansato.smarthome.xml.Homeconfigure;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoRegisterActivity extends MyBaseActionBarActivity implements AutoRegisterAdapter.OnButtonClickListener {
	private final ArrayList<AutoRegisterAdapterItem> items = new ArrayList<AutoRegisterAdapterItem>();
	private AutoRegisterAdapter adapter;
	private ProgressDialog progressDialog;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String username, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_autoregister);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		username = CloudConfig.getCloudConfig().getString(getApplicationContext(), CloudConfig.KEY_USERNAME);
		password = CloudConfig.getCloudConfig().getString(getApplicationContext(), CloudConfig.KEY_PASSWORD);
		adapter = new AutoRegisterAdapter(this, items);
		adapter.setOnButtonClickListener(this);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.AutoRegister_loading));
		load();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/** Reads the bound gateways and shows them with the current home's gateway. */
	private void load() {
		progressDialog.show();
		new Thread() {
			@Override
			public void run() {
				final HttpResult result = ApiClient.bindList(account("getBind", null));
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (!result.isOK() || !(result.getContent() instanceof GetBindListReponseJson)) {
							Toast.makeText(getApplicationContext(), R.string.BackupFileList_network_error, Toast.LENGTH_SHORT).show();
							return;
						}
						show(((GetBindListReponseJson) result.getContent()).getBindDeviceBeans());
					}
				});
			}
		}.start();
	}

	private void show(ArrayList<BindDeviceBean> bound) {
		items.clear();
		Homeconfigure home = MyApp.getHomeconfigure();
		boolean homeBound = false;
		for (BindDeviceBean bean : bound) {
			AutoRegisterAdapterItem item = new AutoRegisterAdapterItem();
			item.setImage(R.drawable.gateway);
			item.setName(bean.getDeviceName());
			item.setSubName(bean.getDeviceCode());
			item.setIsbinded(true);
			items.add(item);
			homeBound |= home != null && bean.getDeviceCode().equals(home.getGatewayid());
		}
		if (home != null && home.getGatewayid() != null && !homeBound) {
			AutoRegisterAdapterItem item = new AutoRegisterAdapterItem();
			item.setImage(R.drawable.gateway);
			item.setName(home.getTitle());
			item.setSubName(home.getGatewayid());
			item.setIsbinded(false);
			items.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v, final AutoRegisterAdapterItem item) {
		progressDialog.show();
		new Thread() {
			@Override
			public void run() {
				final boolean ok = item.isIsbinded() ? unbind(item) : bind(item);
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (ok) {
							load();
						} else {
							Toast.makeText(getApplicationContext(), R.string.BackupFileList_network_error, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	/** Registers the home's gateway with the cloud, then binds it to the account. */
	private boolean bind(AutoRegisterAdapterItem item) {
		Homeconfigure home = MyApp.getHomeconfigure();
		String devicePassword = home == null || home.getPassword() == null ? "" : home.getPassword();
		AutoRegisterJson autoRegisterJson = new AutoRegisterJson();
		autoRegisterJson.setUserName(username);
		autoRegisterJson.setPassword(password);
		autoRegisterJson.setDeviceCode(item.getSubName());
		autoRegisterJson.setDevPassword(devicePassword);
		HttpResult registered = ApiClient.AutoRegister(autoRegisterJson.getJson());
		if (!registered.isOK() || !(registered.getContent() instanceof AutoRegisterJsonReponseJson)
				|| ((AutoRegisterJsonReponseJson) registered.getContent()).getStatus() != 1) {
			return false;
		}
		BindJson bindJson = new BindJson();
		bindJson.setUserName(username);
		bindJson.setPassword(password);
		bindJson.setDeviceCode(item.getSubName());
		bindJson.setDevicePassword(devicePassword);
		bindJson.setDeviceType("20");
		bindJson.setDeviceName(item.getName());
		HttpResult bound = ApiClient.bind(bindJson.getJson());
		return bound.isOK() && bound.getContent() instanceof BindReponseJson
				&& ((BindReponseJson) bound.getContent()).getStatus() == 1;
	}

	private boolean unbind(AutoRegisterAdapterItem item) {
		HttpResult result = ApiClient.unbind(account("unbind", item.getSubName()));
		return result.isOK() && result.getContent() instanceof UnBindReponseJson
				&& ((UnBindReponseJson) result.getContent()).getStatus() == 1;
	}

	/** {key:{userName,password[,deviceCode]}}, the shape of the other account requests */
	private JSONObject account(String key, String deviceCode) {
		try {
			JSONObject body = new JSONObject();
			body.put("userName", username);
			body.put("password", password);
			if (deviceCode != null) {
				body.put("deviceCode", deviceCode);
			}
			return new JSONObject().put(key, body);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
