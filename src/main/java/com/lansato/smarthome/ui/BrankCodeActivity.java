/*
 * Loads the brand list for one infrared device type and shows it sorted, with an alphabet side
 * bar. findView wires up the list, side bar and progress dialog, maps the session's Infraredparam
 * type to mType, then starts BrandTask. On a worker thread, BrandTask picks a string-array
 * resource by mType, converts each brand name to pinyin, corrects a few spellings, and collects
 * items holding the shown name, the sort key and a running index. Back on the UI thread, it closes
 * the dialog, sorts the items with PinyinComparator and installs an AdapterBrandList.
 */
package com.lansato.smarthome.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredparam;

import et.song.PingYinUtil;
import et.song.jni.ir.ETIR;
import et.song.remotestar.AdapterBrandList;
import et.song.remotestar.AdapterPYinItem;
import et.song.remotestar.PinyinComparator;
import et.song.remotestar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class BrankCodeActivity extends MyBaseActionBarActivity implements
		View.OnClickListener {
	private ActionBar actionBar;
	private ListView mListView = null;
	private SideBar mIndexBar;
	private BrandTask mBrandTask = null;
	private ProgressDialog mProgressDialog = null;
	private AdapterBrandList mAdapter = null;
	private Infrared mInfrared = null;
	private Infraredparam mInfraredtvparam = null;
	private int mGroupIndex;
	/**
	 * Device-type code that BrandTask switches on. It stays 0 unless the session type is 0x01 or
	 * 0x02, and 0 matches no case, which yields no items.
	 */
	private int mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brandcode);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Both objects come from the shared session. If mInfraredtvparam is null, findView leaves
		// mType at 0.
		mInfrared = (Infrared) Session.getSession().get("infrared");
		mInfraredtvparam = (Infraredparam) Session.getSession().get(
				"infraredtvparam");
		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// findView always creates the task, so it is non-null here. cancel(true) may interrupt a
		// running worker, and AsyncTask then skips onPostExecute.
		if (!mBrandTask.isCancelled()) {
			mBrandTask.cancel(true);
		}
		mProgressDialog.dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * items is filled only in doInBackground and read only in onPostExecute, which AsyncTask runs
	 * on the UI thread after the background work ends.
	 */
	class BrandTask extends AsyncTask<String, Void, Void> {
		ArrayList<AdapterPYinItem> items = new ArrayList<AdapterPYinItem>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String[] tmpArray;

			Log.i("Type", String.valueOf(mType));
			// Each case selects one string array. 0x2000 and 0xC000 are the codes findView
			// assigns; the other cases match codes findView never sets.
			switch (mType) {
			case 0xC000: {
				tmpArray = getResources().getStringArray(R.array.strs_air_brand);
				Log.i("AIR", "AIR----" + tmpArray.length);
				int index = 0;
				// index++ sits inside the add call, so a name that throws is skipped without
				// advancing index. Later items then carry the next free number rather than their
				// array position.
				for (String x : tmpArray) {
					try {
						String name = PingYinUtil.getPingYin(x);
						// A converted name equal to one of these strings is replaced by the
						// spelling inside its parentheses. For example, "zhanghong(changhong)"
						// becomes "changhong", so its sort key starts with chang.
						if (name.toLowerCase(Locale.getDefault()).equals(
								"zhanghong(changhong)"))
							name = "changhong";
						else if (name.toLowerCase(Locale.getDefault()).equals(
								"zhangling(changling)"))
							name = "changling";
						// Only logs the count ETIR reports for this index; the value is not kept.
						Log.i("Name", x + "----"
								+ ETIR.Builder(mType).GetBrandCount(index));
						// Each item keeps the displayed name x, the pinyin sort key and the
						// running index.
						items.add(new AdapterPYinItem(x, name, index++));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 0x6000: {
				tmpArray = getResources().getStringArray(R.array.strs_dvd_brand);
				Log.i("DVD", "DVD----" + tmpArray.length);
				int index = 0;
				for (String x : tmpArray) {
					try {
						String name = PingYinUtil.getPingYin(x);
						if (name.toLowerCase(Locale.getDefault()).equals(
								"zhanghong(changhong)"))
							name = "changhong";
						Log.i("Name", x + "----"
								+ ETIR.Builder(mType).GetBrandCount(index));
						items.add(new AdapterPYinItem(x, name, index++));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 0xA000: {
				tmpArray = getResources().getStringArray(R.array.strs_pjt_brand);
				Log.i("PJT", "PJT----" + tmpArray.length);
				int index = 0;
				for (String x : tmpArray) {
					try {
						String name = PingYinUtil.getPingYin(x);
						Log.i("Name", x + "----"
								+ ETIR.Builder(mType).GetBrandCount(index));
						items.add(new AdapterPYinItem(x, name, index++));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 0x8000: {
				tmpArray = getResources()
						.getStringArray(R.array.strs_fans_brand);
				Log.i("FANS", "FANS----" + tmpArray.length);
				int index = 0;
				for (String x : tmpArray) {
					try {
						String name = PingYinUtil.getPingYin(x);
						if (name.toLowerCase(Locale.getDefault()).equals(
								"zhangcheng(changcheng)"))
							name = "changcheng";
						else if (name.toLowerCase(Locale.getDefault()).equals(
								"zhanghong(changhong)"))
							name = "changhong";
						Log.i("Name", x + "----"
								+ ETIR.Builder(mType).GetBrandCount(index));
						items.add(new AdapterPYinItem(x, name, index++));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 0x2100: {
				tmpArray = getResources()
						.getStringArray(R.array.strs_iptv_brand);
				Log.i("IPTV", "IPTV----" + tmpArray.length);
				int index = 0;
				for (String x : tmpArray) {
					try {
						String name = PingYinUtil.getPingYin(x);
						if (name.toLowerCase(Locale.getDefault()).equals(
								"zhangcheng(changcheng)"))
							name = "changcheng";
						else if (name.toLowerCase(Locale.getDefault()).equals(
								"zhanghong(changhong)"))
							name = "changhong";
						Log.i("Name", x + "----"
								+ ETIR.Builder(mType).GetBrandCount(index));
						items.add(new AdapterPYinItem(x, name, index++));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 0x2000: {
				tmpArray = getResources().getStringArray(R.array.strs_tv_brand);
				Log.i("TV", "TV----" + tmpArray.length);
				int index = 0;
				for (String x : tmpArray) {
					try {
						String name = PingYinUtil.getPingYin(x);
						if (name.toLowerCase(Locale.getDefault()).equals(
								"zhangcheng(changcheng)"))
							name = "changcheng";
						else if (name.toLowerCase(Locale.getDefault()).equals(
								"zhangfei(changfei)"))
							name = "changfei";
						else if (name.toLowerCase(Locale.getDefault()).equals(
								"zhangfeng(changfeng)"))
							name = "changfeng";
						else if (name.toLowerCase(Locale.getDefault()).equals(
								"zhanghai(changhai)"))
							name = "changhai";
						else if (name.toLowerCase(Locale.getDefault()).equals(
								"zhanghong(changhong)"))
							name = "changhong";
						Log.i("Name", x + "----"
								+ ETIR.Builder(mType).GetBrandCount(index));
						items.add(new AdapterPYinItem(x, name, index++));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			// These three types do no spelling correction or logging; they only convert names.
			case 0x2700: {
				tmpArray = getResources().getStringArray(R.array.strs_ap_brand);
				int index = 0;
				for (String x : tmpArray) {
					try {
						String name = PingYinUtil.getPingYin(x);
						items.add(new AdapterPYinItem(x, name, index++));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 0x2F00: {
				tmpArray = getResources().getStringArray(R.array.strs_hw_brand);
				int index = 0;
				for (String x : tmpArray) {
					try {
						String name = PingYinUtil.getPingYin(x);
						items.add(new AdapterPYinItem(x, name, index++));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 0x2300: {
				tmpArray = getResources().getStringArray(R.array.strs_dc_brand);
				int index = 0;
				for (String x : tmpArray) {
					try {
						String name = PingYinUtil.getPingYin(x);
						items.add(new AdapterPYinItem(x, name, index++));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 0x4000: {
				tmpArray = getResources()
						.getStringArray(R.array.strs_stb_brand);
				Log.i("STB", "STB----" + tmpArray.length);
				int index = 0;
				for (String x : tmpArray) {
					try {
						String name = PingYinUtil.getPingYin(x);
						// The same replacement rule applies. Here the replacement also drops the
						// space and parentheses, giving "changhongjidinghe".
						if (name.toLowerCase(Locale.getDefault()).equals(
								"zhanghongjidinghe(changhong stb)"))
							name = "changhongjidinghe";
						else if (name.toLowerCase(Locale.getDefault()).equals(
								"zhongqing(chongqing)"))
							name = "chongqing";
						Log.i("Name", x + "----"
								+ ETIR.Builder(mType).GetBrandCount(index));
						items.add(new AdapterPYinItem(x, name, index++));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			}
			// Nothing is returned; results reach onPostExecute through items.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProgressDialog.cancel();
			// With no items, from an unmatched mType or every name failing, the dialog still
			// closes but no adapter is set, so the list stays empty.
			if (!items.isEmpty()) {
				Collections.sort(items, new PinyinComparator());
				mAdapter = new AdapterBrandList(BrankCodeActivity.this, items);
				mListView.setAdapter(mAdapter);

			}
		}
	}

	private void findView() {
		mListView = (ListView) findViewById(android.R.id.list);
		mIndexBar = (SideBar) findViewById(R.id.sideBar);
		// Hands the side bar the list and the text_az view it works with.
		mIndexBar.setListView(mListView);
		TextView text = (TextView) findViewById(R.id.text_az);
		mIndexBar.setTextView(text);
		mProgressDialog = new ProgressDialog(BrankCodeActivity.this);
		mProgressDialog.setMessage(getResources().getString(
				R.string.AutoRegister_loading));
		mProgressDialog.setCanceledOnTouchOutside(false);
		// Maps the session's type code to the brand-array code: 0x01 gives 0x2000 and 0x02 gives
		// 0xC000. Any other code leaves mType unchanged.
		if (mInfraredtvparam != null) {
			int type = mInfraredtvparam.getType();
			switch (type) {
			case 0x01:
				mType = 0x2000;// tv
				break;
			case 0x02:
				mType = 0xC000;// air conditioner
				break;
			}
		}

		// A new task starts only when none exists or the previous one has finished, so a running
		// load is never duplicated. On the first call mBrandTask is null, so a task always starts.
		if (mBrandTask == null
				|| mBrandTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			mBrandTask = new BrandTask();
			mBrandTask.execute();
		}
	}
}
