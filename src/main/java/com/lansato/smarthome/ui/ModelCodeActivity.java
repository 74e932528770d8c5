/*
 * Shows an alphabetically indexed list of brand names for the infrared device being configured.
 * onCreate takes the Infrared and Infraredparam objects stored in Session, and findView links the
 * list to the SideBar, maps the parameter type to a numeric device type code and starts BrandTask.
 * BrandTask loads the brand string array for that code on a background thread and converts each
 * name to pinyin. Back on the UI thread it sorts the items with PinyinComparator and installs an
 * AdapterBrandList. A progress dialog covers the load and is closed when the task finishes or the
 * activity is destroyed.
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
import et.song.remotestar.AdapterBrandList;
import et.song.remotestar.AdapterPYinItem;
import et.song.remotestar.PinyinComparator;
import et.song.remotestar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class ModelCodeActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    private ActionBar actionBar;
    private ListView mListView = null;
    private SideBar mIndexBar;

    private BrandTask mBrandTask = null;

    private ProgressDialog mProgressDialog = null;
    private AdapterBrandList mAdapter = null;
    @SuppressWarnings("FieldCanBeLocal")
    private Infrared mInfrared = null;
    private Infraredparam mInfraredtvparam = null;
    /**
     * Device type code set in findView. It stays 0 when Infraredparam is missing or its type is
     * not mapped, and then BrandTask loads nothing.
     */
    private int mType;
    private int mGroupIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_modelcode);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Either value is null if nothing was stored under its key; a null Infraredparam leaves
        // mType at 0.
        mInfrared = (Infrared) Session.getSession().get("infrared");
        mInfraredtvparam = (Infraredparam) Session.getSession().get("infraredtvparam");

        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // findView always creates mBrandTask during onCreate, so it is non-null here; cancel(true)
        // may interrupt doInBackground if brands are still loading.
        if (!this.mBrandTask.isCancelled()) this.mBrandTask.cancel(true);
        // Dismissed here so a dialog that is still showing does not outlive the activity's window.
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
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
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }

    @SuppressWarnings("WeakerAccess")
    private void findView() {
        mListView = (ListView) this.findViewById(android.R.id.list);
        mIndexBar = (SideBar) this.findViewById(R.id.sideBar);
        // Connects the index bar to the list and to the text_az view.
        mIndexBar.setListView(mListView);

        TextView textIndex = (TextView) this.findViewById(R.id.text_az);
        mIndexBar.setTextView(textIndex);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(this.getResources().getString(R.string.AutoRegister_loading));
        // Touching outside the dialog does not close it; onPostExecute closes it when loading
        // ends.
        mProgressDialog.setCanceledOnTouchOutside(false);

        // 红外参数类型转换为设备类型
        if (mInfraredtvparam != null) {
            // Only parameter types 1 and 2 are mapped, to 8192 and 49152, which select the
            // strs_tv_type and strs_air_type arrays in BrandTask; any other type leaves mType
            // unchanged.
            switch (mInfraredtvparam.getType()) {
                case 1:
                    mType = 8192;
                    break;
                case 2:
                    mType = 49152;
                    break;
            }
        }

        // A new task starts only if none exists or the previous one has finished, so two loads
        // never fill the list at once.
        if (mBrandTask == null || mBrandTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            mBrandTask = new BrandTask();
            mBrandTask.execute();
        }
    }

    @SuppressWarnings("WeakerAccess")
    class BrandTask extends AsyncTask<String, Void, Void> {

        /**
         * Filled on the background thread and read only in onPostExecute, which runs after
         * doInBackground has returned.
         */
        ArrayList<AdapterPYinItem> items = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is up for the whole load.
            mProgressDialog.show();
        }

        @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
        @Override
        protected Void doInBackground(String... params) {
            // Each case loads the brand array for one device type code and builds one item per
            // brand from its display name, its pinyin and a running counter; a code with no case
            // leaves items empty.
            switch (mType) {
                case 8192:
                    String[] strsTV = getResources().getStringArray(R.array.strs_tv_type);
                    int indexTV = 0;
                    for (String string : strsTV) {
                        try {
                            // If conversion throws, that brand is skipped and indexTV does not
                            // advance, so the next brand takes that index.
                            String pyName = PingYinUtil.getPingYin(string);
                            String pyString = pyName.toLowerCase(Locale.getDefault());
                            // The lower-cased copy is used only for this test. When it contains
                            // "zhanghong", the whole pinyin is replaced, so a result such as
                            // "ZhangHong" becomes "changhong".
                            if (pyString.contains("zhanghong")) {
                                pyName = "changhong";
                            }
                            Log.i("ETPYin", pyName);
                            // The index is fixed before sorting, so it still identifies the
                            // brand's converted position after the list is reordered.
                            AdapterPYinItem item = new AdapterPYinItem(string, pyName, indexTV);
                            items.add(item);
                            indexTV++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 16384:
                    // Same conversion and "zhanghong" replacement as the TV case, over
                    // strs_stb_type.
                    String[] strsSTB = getResources().getStringArray(R.array.strs_stb_type);
                    int indexSTB = 0;
                    for (String string : strsSTB) {
                        try {
                            String pyName = PingYinUtil.getPingYin(string);
                            String pyString = pyName.toLowerCase(Locale.getDefault());
                            if (pyString.contains("zhanghong")) {
                                pyName = "changhong";
                            }
                            Log.i("ETPYin", pyName);
                            AdapterPYinItem item = new AdapterPYinItem(string, pyName, indexSTB);
                            items.add(item);
                            indexSTB++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 8448:
                    // Same conversion and replacement, over strs_iptv_type.
                    String[] strsIPTV = getResources().getStringArray(R.array.strs_iptv_type);
                    int indexIPTV = 0;
                    for (String string : strsIPTV) {
                        try {
                            String pyName = PingYinUtil.getPingYin(string);
                            String pyString = pyName.toLowerCase(Locale.getDefault());
                            if (pyString.contains("zhanghong")) {
                                pyName = "changhong";
                            }
                            Log.i("ETPYin", pyName);
                            AdapterPYinItem item = new AdapterPYinItem(string, pyName, indexIPTV);
                            items.add(item);
                            indexIPTV++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 8960:
                    // The dc, ap and hw cases do no "zhanghong" replacement and no logging; the
                    // pinyin is used exactly as PingYinUtil returns it.
                    String[] strs_dc_type = getResources().getStringArray(R.array.strs_dc_type);
                    int index_dc = 0;
                    for (String string : strs_dc_type) {
                        try {
                            String pyName = PingYinUtil.getPingYin(string);
                            AdapterPYinItem item = new AdapterPYinItem(string, pyName, index_dc);
                            items.add(item);
                            index_dc++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 9984:
                    String[] strs_ap_type = getResources().getStringArray(R.array.strs_ap_type);
                    int index_ap = 0;
                    for (String string : strs_ap_type) {
                        try {
                            String pyName = PingYinUtil.getPingYin(string);
                            AdapterPYinItem item = new AdapterPYinItem(string, pyName, index_ap);
                            items.add(item);
                            index_ap++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 12032:
                    String[] strs_hw_type = getResources().getStringArray(R.array.strs_hw_type);
                    int index_hw = 0;
                    for (String string : strs_hw_type) {
                        try {
                            String pyName = PingYinUtil.getPingYin(string);
                            AdapterPYinItem item = new AdapterPYinItem(string, pyName, index_hw);
                            items.add(item);
                            index_hw++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 24576:
                    // Same conversion and replacement as the TV case, over strs_dvd_type.
                    String[] strs_dvd_type = getResources().getStringArray(R.array.strs_dvd_type);
                    int index_dvd = 0;
                    for (String string : strs_dvd_type) {
                        try {
                            String pyName = PingYinUtil.getPingYin(string);
                            String pyString = pyName.toLowerCase(Locale.getDefault());
                            if (pyString.contains("zhanghong")) {
                                pyName = "changhong";
                            }
                            Log.i("ETPYin", pyName);
                            AdapterPYinItem item = new AdapterPYinItem(string, pyName, index_dvd);
                            items.add(item);
                            index_dvd++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 40960:
                    // Same conversion and replacement, over strs_pjt_type.
                    String[] strs_pjt_type = getResources().getStringArray(R.array.strs_pjt_type);
                    int index_pjt = 0;
                    for (String string : strs_pjt_type) {
                        try {
                            String pyName = PingYinUtil.getPingYin(string);
                            String pyString = pyName.toLowerCase(Locale.getDefault());
                            if (pyString.contains("zhanghong")) {
                                pyName = "changhong";
                            }
                            Log.i("ETPYin", pyName);
                            AdapterPYinItem item = new AdapterPYinItem(string, pyName, index_pjt);
                            items.add(item);
                            index_pjt++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 49152:
                    // Same conversion and replacement, over strs_air_type; this is the case
                    // reached when the parameter type is 2.
                    String[] strs_air_type = getResources().getStringArray(R.array.strs_air_type);
                    int index_air = 0;
                    for (String string : strs_air_type) {
                        try {
                            String pyName = PingYinUtil.getPingYin(string);
                            String pyString = pyName.toLowerCase(Locale.getDefault());
                            if (pyString.contains("zhanghong")) {
                                pyName = "changhong";
                            }
                            Log.i("ETPYin", pyName);
                            AdapterPYinItem item = new AdapterPYinItem(string, pyName, index_air);
                            items.add(item);
                            index_air++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 32768:
                    // Same conversion and replacement, over strs_fans_type.
                    String[] strs_fans_type = getResources().getStringArray(R.array.strs_fans_type);
                    int index_fans = 0;
                    for (String string : strs_fans_type) {
                        try {
                            String pyName = PingYinUtil.getPingYin(string);
                            String pyString = pyName.toLowerCase(Locale.getDefault());
                            if (pyString.contains("zhanghong")) {
                                pyName = "changhong";
                            }
                            Log.i("ETPYin", pyName);
                            AdapterPYinItem item = new AdapterPYinItem(string, pyName, index_fans);
                            items.add(item);
                            index_fans++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is closed before the empty check, so it also closes when no brands were
            // loaded.
            mProgressDialog.cancel();
            // With no items, no adapter is set and the list stays empty.
            if (items.isEmpty()) return;
            // Sorting runs on the UI thread once all items exist and leaves the indexes set during
            // loading unchanged.
            Collections.sort(items, new PinyinComparator());// 字母排序
            mAdapter = new AdapterBrandList(ModelCodeActivity.this, items);
            mListView.setAdapter(mAdapter);
        }
    }

}
