/*
 * Lets the user share home configuration folders with another phone on the same network, by export
 * or by import. Export lists the root configurations, copies the one the user picks into a temp
 * folder, marks the copy as non-root, zips it and RC4-encodes the zip. It then starts SharedServer
 * and BeFound until the user stops sharing. Import runs Find to list nearby phones, has
 * SharedClient download from the chosen address into zipSavePath, then decodes, extracts and
 * upgrades the XML files off the UI thread. The two remote entries only open BackFileListActivity,
 * after a login check.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.device.drive.RfCurtainDriveType;
import com.lansato.smarthome.device.drive.RfDimmingDriveType;
import com.lansato.smarthome.device.drive.RfSwitchDriveType;
import com.lansato.smarthome.shared.BeFound;
import com.lansato.smarthome.shared.Find;
import com.lansato.smarthome.shared.PhoneInfo;
import com.lansato.smarthome.shared.SharedClient;
import com.lansato.smarthome.shared.SharedServer;
import com.lansato.smarthome.util.FileUtils;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.RC4;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.util.ZipUtils;
import com.lansato.smarthome.view.ProgressView;
import com.lansato.smarthome.xml.Channel;
import com.lansato.smarthome.xml.Device;
import com.lansato.smarthome.xml.Driver;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;
import com.lansato.smarthome.xml.XmlInfo;
import com.lansato.smarthome.xml.XmlManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.ObjectUtils;
import org.xml.sax.SAXException;

/**
 * Acts as the click, list-item, Find and SharedClient listener at once, so every callback in the
 * sharing flow comes back to this one instance.
 */
public class SharedActivity extends MyBaseActionBarActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, Find.OnFoundListener, SharedClient.OnDownloaded {

    private ActionBar actionBar;

    private RelativeLayout exportLayout;
    private RelativeLayout importLayout;
    private RelativeLayout remoteLayout;
    private LinearLayout xiaoduLayout;


    // 导出需要配置
    private Adapter adapter;
    /**
     * One entry per root configuration, filled once in onCreate. The export dialog's adapter and
     * zip() both read the isChecked flags stored here.
     */
    private ArrayList<Info> items;
    /**
     * Static and reassigned by each onCreate. zip() writes the encoded archive here, and that file
     * is replaced on every export.
     */
    public static String zipFilePath;

    // 导入需要配置
    public static String zipSavePath;
    /**
     * Scratch folder that zip() empties, fills with copies of the selected folders and then zips.
     */
    private String tempXmlFilePath;

    /**
     * Holds only the most recent progress dialog, because showDialog replaces it each time.
     * cancelDialog closes that one.
     */
    private Dialog dialog;

    /**
     * Path of the first extracted file from the last successful unZip(). It is used as the app's
     * XML path when no configuration existed before the import.
     */
    private String xmlPath;

    /**
     * Set while an export is being served. onDestroy and the readied() cancel button both stop it
     * and set it to null, so it is never stopped twice.
     */
    private SharedServer fileServer;
    private BeFound beFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // All three working paths live under the app's private files dir in a "temp" subfolder, so
        // they need no external storage permission.
        zipFilePath = getFilesDir().getAbsolutePath() + File.separator + "temp" + File.separator
                + "xml_temp.zip";
        zipSavePath = getFilesDir().getAbsolutePath() + File.separator + "temp" + File.separator
                + "xml_temp_download.zip";
        tempXmlFilePath = getFilesDir().getAbsolutePath() + File.separator + "temp" + File.separator
                + "xml_temp";

        exportLayout = (RelativeLayout) findViewById(R.id.exportLayout);
        importLayout = (RelativeLayout) findViewById(R.id.importLayout);
        remoteLayout = (RelativeLayout) findViewById(R.id.remote_share_layout);
        xiaoduLayout = (LinearLayout) findViewById(R.id.xiaoDu_share_layout);

        exportLayout.setOnClickListener(this);
        importLayout.setOnClickListener(this);
        remoteLayout.setOnClickListener(this);
        xiaoduLayout.setOnClickListener(this);


        // Only XmlInfo entries whose root equals 1 are offered for export. The stored path is the
        // folder that holds the XML file, not the file itself, so the whole folder gets copied
        // later.
        items = new ArrayList<>();

        XmlManager xmlManager = MyApp.getXmlManager();
        for (XmlInfo xmlInfo : xmlManager.getXmlInfos()) {
            if (xmlInfo.root != 1) {
                continue;
            }

            Info info = new Info();
            info.setName(xmlInfo.title);
            info.setContent(xmlInfo.gatewayid);
            info.setFilePath(new File(xmlInfo.filePath).getParent());
            info.setChecked(false);
            items.add(info);
        }

        // Built once here and reused each time export() inflates a new ListView, so check states
        // persist between dialogs until the dialog's cancel button clears them.
        adapter = new Adapter(getApplicationContext(), items);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fileServer != null) {
            fileServer.stopServer();
            fileServer = null;
        }
        if (beFound != null) {
            beFound.stopReceive();
            beFound = null;
        }
        sendBroadcast(new Intent("com.lansato.smarthome.refresh.ui"));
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

        // Export and import start the local-network flows. The two remote entries differ only in
        // the "ID" extra ("1" or "2") passed to BackFileListActivity, and both need the cloud
        // "key_logined" flag, else a toast is shown and nothing opens.
        switch (v.getId()) {
            case R.id.exportLayout:
                export();
                break;
            case R.id.importLayout:
                import1();
                break;
            case R.id.remote_share_layout:
                boolean isLogin = CloudConfig.getCloudConfig().getBoolean(getApplicationContext(), "key_logined");
                if (!isLogin) {
                    ToastUtil.toastText(getString(R.string.Backup_must_login));
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), BackFileListActivity.class);
                intent.putExtra("ID", "1");
                startActivity(intent);
                break;
            case R.id.xiaoDu_share_layout:
                boolean isLogin2 = CloudConfig.getCloudConfig().getBoolean(getApplicationContext(),
                        "key_logined");
                if (!isLogin2) {
                    ToastUtil.toastText(getString(R.string.Backup_must_login));
                    return;
                }
                Intent intent2 = new Intent(getApplicationContext(), BackFileListActivity.class);
                intent2.putExtra("ID", "2");
                startActivity(intent2);
                break;
        }
    }

    // 选择需要导出文件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        for (int i = 0; i < items.size(); i++) {
            // The adapter's item list is the same ArrayList as items, so changing the Info objects
            // here changes what zip() sees.
            Info info = (Info) parent.getAdapter().getItem(i);
            if (i == position) {
                info.setChecked(!info.isChecked);
            } else {
                info.setChecked(false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh non-cancelable progress dialog each call, so the user cannot dismiss it. Only
     * a later cancelDialog closes it.
     */
    private void showDialog(String msg) {
        ProgressView progressView = new ProgressView(getApplicationContext());
        progressView.setText(msg);

        dialog = new Dialog(this, R.style.Activity2Dialog);
        dialog.setContentView(progressView);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Safe to call before any dialog exists. It closes only the dialog stored last, so a dialog
     * replaced by a later showDialog stays open.
     */
    private void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Shows the root configurations in a list dialog. On confirm, zip() runs in an AsyncTask so
     * file copying and encoding stay off the UI thread, and onPostExecute, back on the UI thread,
     * starts sharing with readied() only when zip() returned true. The progress dialog is closed
     * either way.
     */
    private void export() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listview_only_one, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        new AlertDialog.Builder(this).setTitle(R.string.Shared_select_getway_title).setView(view)
                .setPositiveButton(R.string.Shared_select_getway_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog(getString(R.string.Shared_compressing));

                        new AsyncTask<ObjectUtils.Null, ObjectUtils.Null, Boolean>() {

                            @Override
                            protected Boolean doInBackground(ObjectUtils.Null... params) {
                                return zip();
                            }

                            @Override
                            protected void onPostExecute(Boolean result) {
                                super.onPostExecute(result);
                                if (result) {
                                    readied();
                                }

                                cancelDialog();
                            }
                        }.execute();
                    }
                }).setNegativeButton(R.string.Shared_select_getway_cancel, new DialogInterface.OnClickListener() {

            // Cancel clears every selection so the next export dialog starts unchecked.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (Info info : items) {
                    info.setChecked(false);
                }
            }
        }).create().show();
    }

    /**
     * Shows a search progress dialog, which Onfound closes when Find reports back through this
     * activity's OnFoundListener.
     */
    private void import1() {
        showDialog(getString(R.string.Shared_search));

        Find find = new Find(this);
        find.find();
    }


    /**
     * Runs on a background thread. It first removes the old temp folder and archive so earlier
     * exports cannot leak into this one, then returns false when nothing is checked, or when any
     * copy, XML, zip or write step throws.
     */
    private boolean zip() {

        if (new File(tempXmlFilePath).exists()) {
            FileUtils.deleteDirectoryWithPath(tempXmlFilePath + "/");
        }

        if (new File(zipFilePath).exists()) {
            FileUtils.deleteFileWithPath(zipFilePath);
        }

        ArrayList<File> files = new ArrayList<File>();
        for (Info info : items) {
            if (info.isChecked) {
                files.add(new File(info.getFilePath()));
            }
        }

        if (files.size() == 0) {
            return false;
        }

        try {

            // Each selected folder is copied under tempXmlFilePath with its own name, e.g.
            // ".../abc" becomes "xml_temp/abc", so the originals are never edited.
            ArrayList<File> temp = new ArrayList<>();
            for (File f : files) {
                File tempFile = new File(tempXmlFilePath, f.getName());
                FileUtils.copyFolder(f.getAbsolutePath(), tempFile.getAbsolutePath());
                temp.add(tempFile);
            }

            // Inside each copy, the file named after the folder (e.g. "abc/abc.xml") gets root set
            // to 0. The receiver therefore gets a non-root configuration while the sender's copy
            // keeps root 1. Folders without such a file are zipped unchanged.
            for (File f : temp) {
                File m = new File(f, f.getName() + ".xml");
                if (m.exists()) {
                    XmlManager xmlManager = MyApp.getXmlManager();
                    Homeconfigure homeconfigure = xmlManager.readXML(m.getAbsolutePath());
                    homeconfigure.setRoot(0);
                    xmlManager.writeXml(m.getAbsolutePath(), homeconfigure);
                }

            }

            // The zip is written plainly first and then read back, RC4-encoded with the fixed key
            // string and written over the same path. unZip() runs the same call with the same key
            // to reverse it.
            ZipUtils.zipFiles(temp, new File(zipFilePath));
            byte[] bytes = FileUtils.FiletoByteArray(zipFilePath);
            bytes = RC4.encodeOrDecode(bytes, "SHARE_KEY_PLACEHOLDER");

            FileUtils.write(zipFilePath, bytes);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs on a background thread. It decodes the downloaded archive in place, extracts the
     * entries into MyApp.XML_FILE_PATH, upgrades older configurations for gateways whose id starts
     * with 80, 81 or 82, and records the first extracted path in xmlPath. It returns false on
     * IOException or when nothing was extracted.
     */
    private boolean unZip() {
        try {
            // RC4 is symmetric, so the same call with the same key as in zip() turns the encoded
            // bytes back into a zip. The old file is deleted before the decoded bytes are written
            // to the same path.
            byte[] bytes = FileUtils.FiletoByteArray(zipSavePath);
            bytes = RC4.encodeOrDecode(bytes, "SHARE_KEY_PLACEHOLDER");
            File tmep = new File(zipSavePath);
            if (tmep.exists()) {
                tmep.delete();
            }
            FileUtils.write(zipSavePath, bytes);

            ArrayList<String> list = ZipUtils.getEntriesNames(new File(zipSavePath));

            ArrayList<File> files = new ArrayList<File>();
            for (String itemName : list) {
                // 屏蔽掉Mac文件
                if (itemName.endsWith("DS_Store")) {
                    continue;
                }
                // Resolves the entry against the target folder and skips it unless its canonical
                // path stays inside that folder, so a name such as "../x" is not extracted
                // elsewhere.
                if (!isInsideFolder(MyApp.XML_FILE_PATH, itemName)) {
                    continue;
                }
                files.addAll(ZipUtils.upZipSelectedFile(new File(zipSavePath), MyApp.XML_FILE_PATH, itemName));
            }

            // With nothing extracted, the decoded archive is removed and false goes back to
            // downloaded(), which shows the import-failed toast.
            if (files.size() == 0) {
                File tmepFile = new File(zipSavePath);
                if (tmepFile.exists()) {
                    tmepFile.delete();
                }
                return false;
            }

            // A fresh XmlManager, not the app's shared one, reads and rewrites the extracted
            // files, so the shared one is only reloaded afterwards in downloaded().
            XmlManager xmlManager = new XmlManager(getApplicationContext());
            for (File f : files) {

                try {
                    // Each extracted file is parsed. Parser and SAX errors are logged and that
                    // file is skipped, so one bad file does not stop the rest.
                    Homeconfigure configure = xmlManager.readXML(f.getAbsolutePath());
                    if (configure != null) {

                        // Files already at version "2.0" are left as they are. Only older ones
                        // with a gateway id starting with 80, 81 or 82 are changed and written
                        // back.
                        if (configure.getVer().equalsIgnoreCase("2.0")) {
                            continue;
                        }

                        if (configure.getGatewayid().startsWith("80")
                                || configure.getGatewayid().startsWith("81") || configure.getGatewayid().startsWith("82")) {
                            configure.setVer("2.0");
                            Driver driver = configure.getDriver();
                            // Without a driver there are no devices to map, and the loop moves on
                            // before writeXml, so the file on disk keeps its old version.
                            if (driver == null) {
                                continue;
                            }

                            // Each device type that matches one of the five RF drive types gets a
                            // Switch on the panel, with one Group per channel. A device whose type
                            // matches none adds nothing.
                            for (Device device : driver.getDevices()) {
                                if (device.getType().equalsIgnoreCase(NumberByteUtil
                                        .bytes2string(RfSwitchDriveType.SwitchDrive_1))) {
                                    // 单联灯的面板
                                    Panel panel = configure.getPanel();
                                    // The panel is created on first need, so a configuration that
                                    // had none still gets one once a matching device is found.
                                    if (panel == null) {
                                        panel = new Panel();
                                        configure.setPanel(panel);
                                    }

                                    ArrayList<Switch> switchArray = panel.getSwitchs();
                                    Switch switch1 = new Switch();
                                    switch1.setName(getApplicationContext().getString(R.string.createdevices_v_LampPane11));
                                    switch1.setId(device.getId());
                                    switch1.setType(device.getType());
                                    switch1.setVer(device.getVer());
                                    switch1.setCustom(0);
                                    switch1.setAddr(device.getAddr());
                                    switchArray.add(switch1);
                                    ArrayList<Channel> channels = device.getChannels();
                                    // Single-gang switch: the loop runs once, making group 1 named
                                    // after the light string plus "1", bound to the first
                                    // channel's group id.
                                    for (int i = 1; i < 2; i++) {
                                        Group group = new Group();
                                        group.setName(getApplicationContext().getString(R.string.createdevices_light) + i);
                                        group.setId(i);
                                        group.setPic("light_on");
                                        group.setPic2("light_off");
                                        group.setPos("");
                                        group.setRoomid(-1);
                                        group.setGroupid(channels.get(0).getGroupid());
                                        group.setCtrlmethod(1);
                                        group.setType(1);
                                        group.setSubtype(1);
                                        group.setShow(1);
                                        group.setLasttype("03");
                                        group.setLastparam("0000");
                                        group.setSort(0);
                                        group.setLastparam2("");
                                        switch1.addGroups(group);
                                    }
                                }

                                if (device.getType().equalsIgnoreCase(NumberByteUtil
                                        .bytes2string(RfSwitchDriveType.SwitchDrive_4))) {
                                    Panel panel = configure.getPanel();
                                    if (panel == null) {
                                        panel = new Panel();
                                        configure.setPanel(panel);
                                    }
                                    ArrayList<Switch> switchArray = panel.getSwitchs();
                                    Switch switch1 = new Switch();
                                    switch1.setName(getApplicationContext().getString(R.string.createdevices_v_LampPane41));
                                    switch1.setId(device.getId());
                                    switch1.setType(device.getType());
                                    switch1.setVer(device.getVer());
                                    switch1.setCustom(0);
                                    switch1.setAddr(device.getAddr());
                                    switchArray.add(switch1);
                                    ArrayList<Channel> channels = device.getChannels();
                                    // Four-gang switch: i runs 1 to 4, and group i takes its group
                                    // id from channel i-1, e.g. group 3 uses channels.get(2). The
                                    // device needs at least four channels.
                                    for (int i = 1; i < 5; i++) {
                                        Group group = new Group();
                                        group.setName(getApplicationContext().getString(R.string.createdevices_light) + i);
                                        group.setId(i);
                                        group.setPic("light_on");
                                        group.setPic2("light_off");
                                        group.setPos("");
                                        group.setRoomid(-1);
                                        group.setGroupid(channels.get(i - 1).getGroupid());
                                        group.setCtrlmethod(1);
                                        group.setType(1);
                                        group.setSubtype(1);
                                        group.setShow(1);
                                        group.setLasttype("03");
                                        group.setLastparam("0000");
                                        group.setSort(0);
                                        group.setLastparam2("");
                                        switch1.addGroups(group);
                                    }
                                }

                                if (device.getType().equalsIgnoreCase(NumberByteUtil
                                        .bytes2string(RfDimmingDriveType.DimmingDrive1))) {
                                    Panel panel = configure.getPanel();
                                    if (panel == null) {
                                        panel = new Panel();
                                        configure.setPanel(panel);
                                    }
                                    ArrayList<Switch> switchArray = panel.getSwitchs();
                                    Switch switch1 = new Switch();
                                    switch1.setName(getApplicationContext().getString(R.string.createdevices_v_DimmingPanel11));
                                    switch1.setId(device.getId());
                                    switch1.setType(device.getType());
                                    switch1.setVer(device.getVer());
                                    switch1.setCustom(0);
                                    switch1.setAddr(device.getAddr());
                                    switchArray.add(switch1);
                                    ArrayList<Channel> channels = device.getChannels();
                                    // Dimming panel: one group with id 1, the "ctrllight" pictures
                                    // and subtype 2, unlike the switch groups, which use subtype
                                    // 1.
                                    Group group = new Group();
                                    group.setName(getApplicationContext().getString(R.string.createdevices_light));
                                    group.setId(1);
                                    group.setPic("ctrllight_on");
                                    group.setPic2("ctrllight_off");
                                    group.setPos("");
                                    group.setRoomid(-1);
                                    group.setGroupid(channels.get(0).getGroupid());
                                    group.setCtrlmethod(1);
                                    group.setType(1);
                                    group.setSubtype(2);
                                    group.setShow(1);
                                    group.setLasttype("03");
                                    group.setLastparam("0000");
                                    group.setSort(0);
                                    group.setLastparam2("");
                                    switch1.addGroups(group);
                                }

                                if (device.getType().equalsIgnoreCase(NumberByteUtil
                                        .bytes2string(RfCurtainDriveType.CurtainDrive1))) {
                                    Panel panel = configure.getPanel();
                                    if (panel == null) {
                                        panel = new Panel();
                                        configure.setPanel(panel);
                                    }
                                    ArrayList<Switch> switchArray = panel.getSwitchs();
                                    Switch switch1 = new Switch();
                                    switch1.setName(getApplicationContext().getString(R.string.createdevices_v_CurtainPanel11));
                                    switch1.setId(device.getId());
                                    switch1.setType(device.getType());
                                    switch1.setVer(device.getVer());
                                    switch1.setCustom(0);
                                    switch1.setAddr(device.getAddr());
                                    switchArray.add(switch1);
                                    ArrayList<Channel> channels = device.getChannels();

                                    // Single curtain: one group using the curtain type and subtype
                                    // constants, with last type "10" where the light groups use
                                    // "03".
                                    Group group = new Group();
                                    group.setName(getApplicationContext().getString(R.string.createdevices_curtain));
                                    group.setId(1);
                                    group.setPic("curtain1_on");
                                    group.setPic2("curtain1_off");
                                    group.setPos("");
                                    group.setRoomid(-1);
                                    group.setGroupid(channels.get(0).getGroupid());
                                    group.setCtrlmethod(1);
                                    group.setType(XmlConst.TYPE_UI_CURTAIN);
                                    group.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
                                    group.setShow(1);
                                    group.setLasttype("10");
                                    group.setLastparam("0000");
                                    group.setSort(0);
                                    group.setLastparam2("");
                                    switch1.addGroups(group);
                                }


                                if (device.getType().equalsIgnoreCase(NumberByteUtil
                                        .bytes2string(RfCurtainDriveType.CurtainDrive2))) {
                                    Panel panel = configure.getPanel();
                                    if (panel == null) {
                                        panel = new Panel();
                                        configure.setPanel(panel);
                                    }
                                    ArrayList<Switch> switchArray = panel.getSwitchs();
                                    Switch switch1 = new Switch();
                                    switch1.setName(getApplicationContext().getString(R.string.createdevices_v_CurtainPanel21));
                                    switch1.setId(device.getId());
                                    switch1.setType(device.getType());
                                    switch1.setVer(device.getVer());
                                    switch1.setCustom(0);
                                    switch1.setAddr(device.getAddr());
                                    switchArray.add(switch1);
                                    ArrayList<Channel> channels = device.getChannels();
                                    // Double curtain: i runs 1 and 2, and curtain i is bound to
                                    // channel i-1, so the device needs two channels.
                                    for (int i = 1; i < 3; i++) {
                                        Group group = new Group();
                                        group.setName(getApplicationContext().getString(R.string.createdevices_curtain) + i);
                                        group.setId(i);
                                        group.setPic("curtain1_on");
                                        group.setPic2("curtain1_off");
                                        group.setPos("");
                                        group.setRoomid(-1);
                                        group.setGroupid(channels.get(i - 1).getGroupid());
                                        group.setCtrlmethod(1);
                                        group.setType(XmlConst.TYPE_UI_CURTAIN);
                                        group.setSubtype(XmlConst.SUBTYPE_UI_CURTAIN_1);
                                        group.setShow(1);
                                        group.setLasttype("10");
                                        group.setLastparam("0000");
                                        group.setSort(0);
                                        group.setLastparam2("");
                                        switch1.addGroups(group);
                                    }
                                }
                            }

                            // The upgraded configuration, now at version "2.0", replaces the
                            // extracted file at the same path.
                            xmlManager.writeXml(f.getAbsolutePath(), configure);

                        }
                    }
                } catch (ParserConfigurationException e) {
                    LogUtils.getLog(getClass()).error("重写xml失败 e:" + e.getMessage());
                } catch (SAXException e) {
                    LogUtils.getLog(getClass()).error("重写xml失败:" + e.getMessage());
                }
            }

            // The first extracted file is taken as the default configuration path. files is not
            // empty here because of the earlier size check.
            xmlPath = files.get(0).getAbsolutePath();

            // On success the decoded archive is also removed, so only the extracted files are
            // left.
            File tmepFile = new File(zipSavePath);
            if (tmepFile.exists()) {
                tmepFile.delete();
            }

            return true;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }


    }


    /**
     * Canonicalizing both sides resolves ".." and symbolic links before comparing. Appending the
     * separator keeps a sibling such as "/data/xml2" from matching base "/data/xml". The base
     * folder itself also counts as inside.
     */
    private static boolean isInsideFolder(String base, String name) throws IOException {
        File baseDir = new File(base).getCanonicalFile();
        File target = new File(baseDir, name).getCanonicalFile();
        String basePath = baseDir.getPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return target.getPath().equals(basePath) || target.getPath().startsWith(prefix);
    }

    /**
     * Called on the UI thread after a successful zip(). It starts the file server and the
     * broadcast receiver, keeps them in fields for onDestroy, and shows a non-cancelable dialog
     * whose only button stops both.
     */
    private void readied() {

        final SharedServer fileServer = new SharedServer();
        this.fileServer = fileServer;
        fileServer.start();

        // 接收别人广播
        final BeFound beFound = new BeFound(getApplicationContext());
        this.beFound = beFound;
        beFound.receive();


        new AlertDialog.Builder(this).setTitle("WiFi：" + getSSID()).setMessage(R.string
                .Shared_data_ready).setNegativeButton(R.string.Shared_data_ready_cancel, new DialogInterface
                .OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 停止接收广播
                fileServer.stopServer();
                beFound.stopReceive();
                SharedActivity.this.fileServer = null;
                SharedActivity.this.beFound = null;
            }
        }).setCancelable(false).create().show();
    }

    /**
     * 获取当前连接wifi 的ssid
     */
    private String getSSID() {
        // Returns null when there is no connection info. The result goes straight into the title
        // of the readied() dialog.
        String ssid = null;
        WifiManager wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        wifiManager.getWifiState();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }
        return ssid;
    }

    @Override
    public void Onfound(ArrayList<PhoneInfo> array) {

        cancelDialog();
        if (array.size() == 0) {
            Toast.makeText(getApplicationContext(), R.string.Shared_no_device, Toast.LENGTH_SHORT).show();
        } else {

            // The names and infos arrays share indices, so the index the dialog returns selects
            // the matching PhoneInfo.
            final PhoneInfo[] infos = array.toArray(new PhoneInfo[array.size()]);
            String[] names = new String[array.size()];
            for (int i = 0; i < infos.length; i++) {
                names[i] = infos[i].getName();
            }

            new AlertDialog.Builder(this).setTitle(R.string.Shared_search_device_title).setItems(names, new
                    DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    PhoneInfo phoneInfo = infos[which];

                    Log.i(getClass().getName(), "选择连接:" + phoneInfo.getIp());

                    showDialog(getString(R.string.Shared_download));

                    String[] params = {phoneInfo.getIp()};
                    String path = zipSavePath;
                    new SharedClient(SharedActivity.this, path).execute(params);
                }

            }).setNegativeButton(R.string.Shared_search_device_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setCancelable(false).create().show();

        }
    }

    @Override
    public void downloaded(boolean success) {

        cancelDialog();

        if (success) {

            showDialog(getString(R.string.Shared_uncompress));

            new AsyncTask<ObjectUtils.Null, ObjectUtils.Null, Boolean>() {

                @Override
                protected Boolean doInBackground(ObjectUtils.Null... params) {
                    return unZip();
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);

                    SharedActivity.this.cancelDialog();
                    if (result) {
                        Toast.makeText(getApplicationContext(), R.string.Shared_import, Toast.LENGTH_SHORT).show();

                        // If the app had no configuration before, the first imported file becomes
                        // the current XML path. Otherwise the existing set is reloaded so the new
                        // folders show up next to it.
                        XmlManager xmlManager = MyApp.getXmlManager();
                        if (xmlManager.getXmlInfos().size() == 0) {
                            // 如果之前一个文件都没有
                            MyApp.setXmlFilePath(SharedActivity.this, xmlPath);
                        } else {
                            // 如果之前有数据 重新读取XML
                            MyApp.getMyApp().loadXml();
                        }

                        // 通知网关页面刷新
                        Intent intent = new Intent("com.lansato.smarthome.refresh.gateway");
                        // Tells the gateway screen to refresh. It is sent only after a successful
                        // import.
                        sendBroadcast(intent);

                    } else {
                        Toast.makeText(getApplicationContext(), R.string.Shared_import_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        } else {
            Toast.makeText(getApplicationContext(), R.string.Shared_download_fail, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * List adapter for the export dialog, backed by the activity's own items list, so check
     * changes show up after notifyDataSetChanged.
     */
    class Adapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private ArrayList<Info> items;

        public Adapter(Context context, ArrayList<Info> items) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.items = items;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses recycled rows through the ViewHolder stored in the view tag, so findViewById
            // runs only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.adapter_item_shared_file, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.name);
                holder.contentTextView = (TextView) convertView.findViewById(R.id.content);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Info info = items.get(position);
            holder.imageView.setImageResource(R.drawable.ic_launcher);
            holder.nameTextView.setText(info.getName());
            holder.contentTextView.setText(info.getContent());
            // The checkbox only shows the state. Selection changes come from onItemClick on the
            // whole row.
            holder.checkBox.setChecked(info.isChecked);

            return convertView;
        }


        /**
         * Caches a row's child views so a recycled row can be filled again without looking them
         * up.
         */
        class ViewHolder {
            public ImageView imageView;
            public TextView nameTextView;
            public TextView contentTextView;
            public CheckBox checkBox;
        }
    }

    /**
     * One exportable configuration. name is the title, content the gateway id, filePath the folder
     * that holds its XML, and isChecked the export selection.
     */
    class Info {

        private String content;
        private String filePath;
        private boolean isChecked;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

    }

}
