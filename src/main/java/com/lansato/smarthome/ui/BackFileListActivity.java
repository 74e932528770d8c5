/*
 * Cloud copies of the current home's configuration (its XML file), opened from SharedActivity.
 * ID "1": the account's backups on the cloud's FTP server, in the folder named after the gateway;
 * upload a backup, tap one to restore it over the home's file, long-press to delete it, and share
 * the home's file with other accounts. ID "2": the files on the Yun2 cloud that Baidu's XiaoDu
 * speaker reads; upload the home's file and tap one to make it the one XiaoDu uses.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.ftp.ContinueFTP;
import com.lansato.smarthome.ftp.FtpFileInfo;
import com.lansato.smarthome.http.ApiClient;
import com.lansato.smarthome.http.HttpManager;
import com.lansato.smarthome.http.HttpResult;
import com.lansato.smarthome.json.ShareJson;
import com.lansato.smarthome.xml.Homeconfigure;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackFileListActivity extends MyBaseActionBarActivity {
	public static final String FTP_HOST = "ftp.smarthome.example";
	public static final int FTP_PORT = 21;
	private static final int MENU_UPLOAD = 1, MENU_SHARE = 2;

	private final ArrayList<String> rows = new ArrayList<String>();
	private final ArrayList<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private ProgressDialog progressDialog;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean xiaoDu;
	private String username, password, gatewayId, xmlPath, token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_file_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		xiaoDu = "2".equals(getIntent().getStringExtra("ID"));
		username = CloudConfig.getCloudConfig().getString(getApplicationContext(), CloudConfig.KEY_USERNAME);
		password = CloudConfig.getCloudConfig().getString(getApplicationContext(), CloudConfig.KEY_PASSWORD);
		Homeconfigure home = MyApp.getHomeconfigure();
		gatewayId = home == null ? null : home.getGatewayid();
		xmlPath = MyApp.getHomeconfigureFilePath(getApplicationContext());
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.AutoRegister_loading));
		ListView listView = (ListView) findViewById(R.id.listView);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				if (xiaoDu) {
					setMaster(names.get(position));
				} else {
					confirm(R.string.backup_restore_confirm, new Runnable() {
						@Override
						public void run() {
							restore(names.get(position));
						}
					});
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				if (xiaoDu) return false;
				confirm(R.string.backup_delete_confirm, new Runnable() {
					@Override
					public void run() {
						delete(names.get(position));
					}
				});
				return true;
			}
		});
		if (xiaoDu) {
			loginYun2();
		} else {
			load();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItemCompat.setShowAsAction(menu.add(0, MENU_UPLOAD, 0, R.string.backup_upload), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		if (!xiaoDu) {
			MenuItemCompat.setShowAsAction(menu.add(0, MENU_SHARE, 0, R.string.backup_share), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_UPLOAD:
			upload();
			break;
		case MENU_SHARE:
			share();
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void confirm(int message, final Runnable action) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						action.run();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	private void done(final boolean ok, final boolean reload) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), ok ? R.string.backup_done : R.string.BackupFileList_network_error,
						Toast.LENGTH_SHORT).show();
				if (ok && reload) {
					if (xiaoDu) queryXiaoDu();
					else load();
				}
			}
		});
	}

	private void show(final ArrayList<String> newNames, final ArrayList<String> newRows) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				names.clear();
				names.addAll(newNames);
				rows.clear();
				rows.addAll(newRows);
				adapter.notifyDataSetChanged();
			}
		});
	}

	// ---- ID 1: backups on the FTP server ----------------------------------------------------

	/** Runs the job with a logged-in FTP client, in a thread; the job returns whether it worked. */
	private void ftp(final FtpJob job, final boolean reload, final boolean quiet) {
		progressDialog.show();
		new Thread() {
			@Override
			public void run() {
				ContinueFTP ftp = new ContinueFTP();
				boolean ok = false;
				try {
					if (ftp.connect(Hosts.get(FTP_HOST), FTP_PORT, username, password)) {
						ok = job.run(ftp);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						ftp.disconnect();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (!quiet || !ok) done(ok, reload);
			}
		}.start();
	}

	private interface FtpJob {
		boolean run(ContinueFTP ftp) throws IOException;
	}

	private void load() {
		ftp(new FtpJob() {
			@Override
			public boolean run(ContinueFTP ftp) throws IOException {
				ArrayList<String> newNames = new ArrayList<String>();
				ArrayList<String> newRows = new ArrayList<String>();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
				// a gateway without backups has no folder: fileList then lists nothing
				for (FtpFileInfo info : ftp.fileList(gatewayId)) {
					newNames.add(info.getName());
					newRows.add(info.getParseName() + "  " + info.getSize() + "B  "
							+ (info.getModifyTime() == null ? "" : format.format(info.getModifyTime().getTime())));
				}
				show(newNames, newRows);
				return true;
			}
		}, false, true);
	}

	private void upload() {
		if (xiaoDu) {
			progressDialog.show();
			HttpManager.uploadXmlXiaoDu(gatewayId, xmlPath, token, new Callback(true));
			return;
		}
		ftp(new FtpJob() {
			@Override
			public boolean run(ContinueFTP ftp) throws IOException {
				return ftp.upload(xmlPath, "/" + gatewayId + "/" + new File(xmlPath).getName());
			}
		}, true, false);
	}

	private void restore(final String remoteName) {
		ftp(new FtpJob() {
			@Override
			public boolean run(ContinueFTP ftp) throws IOException {
				File temp = new File(getCacheDir(), "restore.xml");
				if (!ftp.download(temp.getAbsolutePath(), "/" + gatewayId + "/" + remoteName)) return false;
				if (!temp.renameTo(new File(xmlPath))) return false;
				MyApp.getMyApp().loadXml();
				return true;
			}
		}, false, false);
	}

	private void delete(final String remoteName) {
		ftp(new FtpJob() {
			@Override
			public boolean run(ContinueFTP ftp) throws IOException {
				return ftp.deleteFile("/" + gatewayId + "/" + remoteName);
			}
		}, true, false);
	}

	/** Shares the home's file with the accounts typed in, separated by commas. */
	private void share() {
		final EditText users = new EditText(this);
		new AlertDialog.Builder(this).setTitle(R.string.backup_share).setView(users)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final ArrayList<String> shareTo = new ArrayList<String>();
						for (String user : users.getText().toString().split(",")) {
							if (user.trim().length() > 0) shareTo.add(user.trim());
						}
						progressDialog.show();
						new Thread() {
							@Override
							public void run() {
								ShareJson json = new ShareJson();
								json.setUserName(username);
								json.setPwd(password);
								json.setGatewayID(gatewayId);
								json.setMD5(md5(xmlPath));
								json.setUsers(shareTo);
								HttpResult result = ApiClient.romoteShare(json.getJson(), xmlPath);
								done(result.isOK() && Integer.valueOf(1).equals(result.getContent()), false);
							}
						}.start();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	private static String md5(String path) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			FileInputStream in = new FileInputStream(path);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) md.update(buffer, 0, n);
			in.close();
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// ---- ID 2: XiaoDu files on Yun2 -------------------------------------------------------------

	private class Callback implements HttpManager.ResultCallBack {
		private final boolean reload;

		Callback(boolean reload) {
			this.reload = reload;
		}

		@Override
		public void onResult_Ok(Object object) {
			done(((JSONObject) object).optInt("status") == 1, reload);
		}

		@Override
		public void onResult_faild(String error_msg) {
			done(false, false);
		}
	}

	private void loginYun2() {
		progressDialog.show();
		HttpManager.loginYun2(getApplicationContext(), username, password, new HttpManager.ResultCallBack() {
			@Override
			public void onResult_Ok(Object object) {
				token = ((JSONObject) object).optString("token", null);
				if (token == null) {
					done(false, false);
				} else {
					queryXiaoDu();
				}
			}

			@Override
			public void onResult_faild(String error_msg) {
				done(false, false);
			}
		});
	}

	/** Lists the files, marking the one XiaoDu uses. */
	private void queryXiaoDu() {
		HttpManager.querySetFile(token, new HttpManager.ResultCallBack() {
			@Override
			public void onResult_Ok(Object object) {
				final String master = ((JSONObject) object).optString("gatewayId");
				HttpManager.queryConfigFileXiaoDu(token, new HttpManager.ResultCallBack() {
					@Override
					public void onResult_Ok(Object object) {
						JSONArray files = ((JSONObject) object).optJSONArray("files");
						ArrayList<String> newNames = new ArrayList<String>();
						ArrayList<String> newRows = new ArrayList<String>();
						for (int i = 0; files != null && i < files.length(); i++) {
							String id = files.optJSONObject(i).optString("gatewayId");
							newNames.add(id);
							newRows.add(id.equals(master) ? id + "  " + getString(R.string.xiaodu_master) : id);
						}
						show(newNames, newRows);
					}

					@Override
					public void onResult_faild(String error_msg) {
						done(false, false);
					}
				});
			}

			@Override
			public void onResult_faild(String error_msg) {
				done(false, false);
			}
		});
	}

	private void setMaster(String id) {
		progressDialog.show();
		HttpManager.setConfigFile(id, token, new Callback(true));
	}
}
