/*
 * Edits one slot of an LCD panel's parameter list: the slot is located by the "page" and "locat"
 * intent extras inside the group that another screen put in the session under "group". The screen
 * loads any existing LCDPanelParam for that slot into its fields, then three click handlers let
 * the user set a name, a control type and a linked target, and each later choice depends on the
 * earlier ones. The target list is built from the home configuration: panel switch groups, scene
 * modes or infrared devices. Infrared targets open ConfigLCDPanelInfrared and hand it data through
 * the session. Save copies the fields into the param, adding a new one to the group if needed.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.device.panel.MusicPanelType;
import com.lansato.smarthome.ui.adapter.ConfigLCDPanelParamConrolTypeAdapter;
import com.lansato.smarthome.ui.adapter.item.ConfigLCDPanelParamRelatNumberAdapter;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredlist;
import com.lansato.smarthome.xml.LCDPanelParam;
import com.lansato.smarthome.xml.LCDinfraredkey;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;

import java.util.ArrayList;
import java.util.List;

/**
 * Description： 液晶屏参数设置<br>
 */
public class LCDPanelParamSettingActivity extends MyBaseActionBarActivity {
    private final static String TAG = "PanelParam";

    private Homeconfigure homeconfigure;
    private TextView nameTextView;
    private RelativeLayout nameLayout;
    private RelativeLayout typeLayout;
    private RelativeLayout deviceLayout;
    private TextView relaventTextView;
    private ImageView controlTypeImg;
    private ActionBar actionBar;
    /**
     * Sentinel meaning no control type has been chosen yet; the device picker and save both refuse
     * to proceed while type equals it.
     */
    private final int TYPE_NOT_SELECT = -1;
    /**
     * Current control type code; filled from an existing param or from the type picker, and read
     * by the device picker to decide which targets to list.
     */
    public static int type = -1;
    /**
     * Drawable resource name for the slot icon, resolved through getIdentifier; save requires it
     * to be non-null.
     */
    private String pic;
    /**
     * Linked target id shown in relaventTextView; cleared whenever the control type changes, and
     * save refuses an empty value.
     */
    private String groupId;
    /**
     * Param id; stays 0 for a new slot until save assigns one above the group's highest existing
     * id.
     */
    private int id;
    private int locat;
    private int page;

    private Group group;

    /**
     * Existing parameter for this page and slot, or null when the slot is new; save creates and
     * appends one in that case.
     */
    private LCDPanelParam param;
    /**
     * Rows of the target dialog, mixing Switch entries used as headers and Group entries the user
     * can pick; rebuilt each time the dialog opens.
     */
    private List<Object> listItems;
    /**
     * Infrared key list for this slot; passed through the session to the infrared screen and
     * stored on save only for types 62 and 91.
     */
    private ArrayList<LCDinfraredkey> inDinfraredkeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_config_lcdpanel_param_setting);
        Log.i("MyTag", "========= 进入 Activity -> " + this.getClass().getName());
        homeconfigure = MyApp.getHomeconfigure();
        // The session must hold a Group under "group" before this screen starts; everything below
        // reads its LCD params and save writes back into it.
        group = (Group) Session.getSession().get("group");
        // Both extras default to 0, so a launch without them edits page 0, slot 0.
        page = getIntent().getIntExtra("page", 0);
        locat = getIntent().getIntExtra("locat", 0);
        nameLayout = (RelativeLayout) findViewById(R.id.nameLayout);
        typeLayout = (RelativeLayout) findViewById(R.id.controlTypeLayout);
        deviceLayout = (RelativeLayout) findViewById(R.id.relaventNumberLayout);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        relaventTextView = (TextView) findViewById(R.id.relaventNumberTextView);
        controlTypeImg = (ImageView) findViewById(R.id.iconImg);
        List<LCDPanelParam> params = group.getLcdPanelParams();
        for (LCDPanelParam p : params) {
            Log.e(TAG, "getLocat():" + p.getLocat());
            Log.e(TAG, "locat:" + locat);
            Log.e(TAG, "getGroupid():" + p.getGroupid());
            // The loop has no break, so if several params share the same page and slot, the last
            // one in the list is edited.
            if (p.getLocat() == locat && p.getPage() == page) {
                param = p;
            }
        }
        if (param != null) {
            nameTextView.setText(param.getName());
            relaventTextView.setText(param.getGroupid());
            type = param.getType();
            id = param.getId();
            pic = param.getPic();
            groupId = param.getGroupid();
            // getIdentifier returns 0 when no drawable has that name, in which case the icon is
            // left unchanged.
            int resId = this.getResources().getIdentifier(pic, "drawable", "com.lansato.smarthome");
            if (resId != 0) {
                controlTypeImg.setImageResource(resId);
            }
            inDinfraredkeys = param.getLcdinfraredkeys();
        } else {
            // A new slot starts with an empty key list, so the infrared screen and save always get
            // a non-null list.
            inDinfraredkeys = new ArrayList<LCDinfraredkey>();
            type = TYPE_NOT_SELECT;
        }
        nameLayout.setOnClickListener(new NameOnClickListener());
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dialog_view = LayoutInflater.from(LCDPanelParamSettingActivity.this).inflate(R.layout.listview_only_one, null);
                final ListView listView = (ListView) dialog_view.findViewById(R.id.listView);
                listView.setAdapter(new ConfigLCDPanelParamConrolTypeAdapter(LCDPanelParamSettingActivity.this));
                final AlertDialog dialog = new AlertDialog.Builder(LCDPanelParamSettingActivity.this).setView(dialog_view).setNegativeButton(R.string.ConfigPanelPath_rename_cancel, null).create();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.i("MyTag", String.format("position = %d; id = %d", position, id));
                        // The row id from the type adapter becomes the control type code that the
                        // device picker and save read.
                        type = (int) id;
                        dialog.cancel();
                        ImageView imageView = (ImageView) view.findViewById(R.id.iconImg);
                        // The drawable name comes from the tag the adapter set on the row icon, so
                        // pic and the displayed image stay in step.
                        pic = (String) imageView.getTag();
                        int resId = LCDPanelParamSettingActivity.this.getResources().getIdentifier(pic, "drawable", "com.lansato.smarthome");
                        if (resId != 0) {
                            controlTypeImg.setImageResource(resId);
                        }
                        // A new type invalidates the earlier target, so the link is cleared and
                        // must be picked again before save passes validation.
                        groupId="";
                        relaventTextView.setText("");
                    }
                });
                dialog.show();
            }
        });
        deviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets depend on the control type, so without one only a prompt is shown.
                if (type == TYPE_NOT_SELECT) {
                    new AlertDialog.Builder(LCDPanelParamSettingActivity.this)
                            .setMessage(LCDPanelParamSettingActivity.this.getString(R.string.selectcontroltype))
                            .setPositiveButton(LCDPanelParamSettingActivity.this.getText(R.string.ok), null)
                            .show()
                            .setCanceledOnTouchOutside(false);
                } else {
                    View dialog_view = LayoutInflater.from(LCDPanelParamSettingActivity.this).inflate(R.layout.listview_only_one, null);
                    // Dialog 列表数据项
                    listItems = new ArrayList<Object>();
                    final ListView listView = (ListView) dialog_view.findViewById(R.id.listView);
                    int subtype = 0;
                    int ttype = 0;
                    // Maps the type code to the group type and subtype pair that the generic
                    // branch below uses as a filter; types with their own branch below do not use
                    // this pair.
                    if (type == 1) {
                        subtype = XmlConst.SUBTYPE_UI_LIGHT;
                        ttype = XmlConst.TYPE_UI_LIGHT;
                    } else if (type == 111) {
                        subtype = XmlConst.SUBTYPE_UI_LIGHT9;
                        ttype = XmlConst.TYPE_UI_LIGHT;
                    } else if (type == 11) {
                        subtype = XmlConst.SUBTYPE_UI_LIGHT_DIMMABLE;
                        ttype = XmlConst.TYPE_UI_LIGHT;
                    } else if (type == 81) {
                        subtype = XmlConst.SUBTYPE_UI_TC23;
                        ttype = XmlConst.TYPE_UI_LIGHT;
                    } else if (type == 21) {
                        subtype = 1;
                        ttype = XmlConst.TYPE_UI_CURTAIN;
                    } else if (type == 101) {
                        subtype = 1;
                        ttype = XmlConst.TYPE_UI_BGMUSIC;
                    } else if (type == 61) {
                        subtype = XmlConst.SUBTYPE_UI_TC1;
                        ttype = XmlConst.TYPE_UI_AC;
                    } else if (type == 71) {
                        subtype = XmlConst.SUBTYPE_UI_TC2;
                        ttype = XmlConst.TYPE_UI_AC;
                    } else if (type == 41) {
                        subtype = XmlConst.SUBTYPE_UI_LIGHT_SMARTSOCKET;
                        ttype = XmlConst.TYPE_UI_LIGHT;
                    }
                    // Curtain type: lists curtain groups from every panel switch except the listed
                    // switch types. A switch is added once as a header, just before its first
                    // matching group.
                    if (type == 21) {
                        for (Switch sw : homeconfigure.getPanel().getSwitchs()) {
                            for (Group g : sw.getGroups()) {
                                if (g.getType() == XmlConst.TYPE_UI_CURTAIN) {
                                    Log.e(TAG, "switch1.getType():" + sw.getType());
                                    if (!"80".equals(sw.getType()) && !"F130".equals(sw.getType()) && !"F111".equals(sw.getType()) && !"F125".equals(sw.getType())) {
                                        Log.e(TAG, "xxxxx:");
                                        if (!listItems.contains(sw)) {
                                            listItems.add(sw);
                                        }
                                        listItems.add(g);
                                    }
                                }
                            }
                        }
                    } else if (type >= 201 && type <= 212) {
                        Scene scene = homeconfigure.getScene();
                        if (scene != null) {
                            for (com.lansato.smarthome.xml.Module m : scene.getModules()) {
                                Switch sw = new Switch();
                                sw.setName(m.getName());
                                sw.setId(m.getId());
                                listItems.add(sw);
                                for (Mode mo : m.getModes()) {
                                    Group g = new Group();
                                    g.setPic(mo.getPic());
                                    g.setName(mo.getName());
                                    // The mode id is prefixed with "00" to form the group id; for
                                    // example, mode id 12 gives "0012".
                                    g.setGroupid("00" + mo.getModeid());
                                    listItems.add(g);
                                }
                            }
                        }
                    } else if (type == 62 || type == 91 || type == 66) {
                        subtype = XmlConst.SUBTYPE_UI_TC2;
                        ttype = XmlConst.TYPE_UI_AC;
                        Infraredlist infraredlist = homeconfigure.getInfraredlist();
                        if (infraredlist != null) {
                            for (Infrared inf : infraredlist.getInfrareds()) {
                                Switch sw = new Switch();
                                sw.setName(inf.getName());
                                sw.setId(inf.getId());
                                listItems.add(sw);
                                Group g = new Group();
                                g.setPic("infrared_1");
                                g.setName(inf.getName());
                                g.setGroupid(inf.getGroupid());
                                listItems.add(g);
                            }
                        }
                    } else {
                        for (Switch sw : homeconfigure.getPanel().getSwitchs()) {
                            Log.e(TAG, "switch1.getType-():" + sw.getType());
                            for (Group g : sw.getGroups()) {
                                // Types 61, 71, 81 and 101 select by switch type code rather than
                                // by group type, so every group of a matching switch is listed.
                                if (type == 61) {
                                    if ("2901".equalsIgnoreCase(sw.getType()) || "300e".equalsIgnoreCase(sw.getType()) || "301e".equalsIgnoreCase(sw.getType())
                                            || "E107".equalsIgnoreCase(sw.getType())) {
                                        if (!listItems.contains(sw)) {
                                            listItems.add(sw);
                                        }
                                        listItems.add(g);
                                    }
                                } else if (type == 71) {
                                    if ("2902".equals(sw.getType())
                                            || ("2801".equals(sw.getType()) && Integer.valueOf(sw.getVer().substring(2)) > 50)) {
                                        if (!listItems.contains(sw)) {
                                            listItems.add(sw);
                                        }
                                        listItems.add(g);
                                    }
                                } else if (type == 81) {
                                    if ("B1F3".equals(sw.getType())) {
                                        Log.e(TAG, "g.getSubtype():" + g.getSubtype());
                                        Log.e(TAG, "g.gettype():" + g.getType());
                                        if (!listItems.contains(sw)) {
                                            listItems.add(sw);
                                        }
                                        listItems.add(g);
                                    }
                                } else if (type == 101) {
                                    if ("F12B".equals(sw.getType()) || "301F".equals(sw.getType()) || "F12E".equals(sw.getType()) || "F130".equals(sw.getType()) || "F12F".equals(sw.getType()) || "F126".equals(sw.getType())
                                            || "F127".equals(sw.getType()) || NumberByteUtil.bytes2string(MusicPanelType.MusicPanel6).equalsIgnoreCase(sw.getType())) {

                                        if (!listItems.contains(sw)) {
                                            listItems.add(sw);
                                        }
                                        listItems.add(g);
                                    }
                                } else if (g.getSubtype() == subtype && g.getType() == ttype) {
                                    Log.e(TAG, "来了");
                                    if ("F116".equals(sw.getType()) || "F117".equals(sw.getType()) || "F118".equals(sw.getType()) || g.getCtrlmethod() == 19) {
                                        continue;
                                    } else if (!listItems.contains(sw)) {
                                        listItems.add(sw);
                                    }
                                    listItems.add(g);
                                } else {
                                    continue;
                                }
                            }
                        }
                    }
                    Log.e(TAG, "listItems.size:" + listItems.size());
                    // The current groupId is passed so the adapter can reflect the existing
                    // selection.
                    listView.setAdapter(new ConfigLCDPanelParamRelatNumberAdapter(LCDPanelParamSettingActivity.this, listItems,groupId));
                    final AlertDialog dialog = new AlertDialog.Builder(LCDPanelParamSettingActivity.this)
                            .setView(dialog_view)
                            .setNegativeButton(R.string.ConfigPanelPath_rename_cancel, null)
                            .create();
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Only Group rows respond; tapping a Switch header does nothing.
                            if (listItems.get(position) instanceof Group) {
                                TextView name = (TextView) view.findViewById(R.id.name);
                                // The group id is read from the tag the adapter set on the row's
                                // name view, and the group's name also replaces the slot name.
                                groupId = (String) name.getTag();
                                relaventTextView.setText(groupId);
                                Group group = (Group) listItems.get(position);
                                nameTextView.setText(group.getName());
                                if ("infrared_1".equals(group.getPic())) {
                                    Infraredlist infraredlist = homeconfigure.getInfraredlist();
                                    if (infraredlist != null) {
                                        for (Infrared inf : infraredlist.getInfrareds()) {
                                            if (inf.getGroupid().equalsIgnoreCase(groupId)) {
                                                // The infrared screen receives the device and the
                                                // same key list object that save later stores for
                                                // types 62 and 91.
                                                Session.getSession().put("infrared", inf);
                                                Session.getSession().put("keys", inDinfraredkeys);
                                                dialog.cancel();
                                                dialog.dismiss();
                                                Intent intent = new Intent(LCDPanelParamSettingActivity.this, ConfigLCDPanelInfrared.class);
                                                startActivity(intent);
                                                // Stops at the first device whose group id matches,
                                                // ignoring case, so only one infrared screen is
                                                // started.
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    dialog.cancel();
                                }
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entries this screen put in the session, so a later screen does not see stale
        // infrared data.
        Session.getSession().remove("keys");
        Session.getSession().remove("infrared");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the save action with item id 1, which onOptionsItemSelected handles.
        MenuItemCompat.setShowAsAction(
                menu.add(0, 1, 0, R.string.save),
                MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home 键：信息未填完整时提示后返回；保存键：校验后写入参数并返回。
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving is direct only when an existing param has every field filled; a new slot
                // still has id 0, so it always gets the prompt. Both paths finish without saving.
                if (id != 0 && type != TYPE_NOT_SELECT && pic != null && !"".equals(nameTextView.getText().toString().trim()) && !"".equals(groupId)) {
                    finish();
                } else {
                    new AlertDialog.Builder(LCDPanelParamSettingActivity.this).setTitle(R.string.hint).setMessage(getString(R.string.messagenotfilled))
                            .setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setNegativeButton(R.string.ConfigPanelPath_rename_cancel, null)
                            .create().show();
                }
                break;
            case 1:
                // Save requires a type, an icon, a non-blank name and a non-empty target. Types 91
                // and 62 also need at least one infrared key; type 66 does not.
                if (type == TYPE_NOT_SELECT || pic == null || "".equals(nameTextView.getText().toString().trim()) || "".equals(groupId) || (type == 91 && (inDinfraredkeys == null || inDinfraredkeys.size() == 0)) || (type == 62 && (inDinfraredkeys == null || inDinfraredkeys.size() == 0))) {
                    new AlertDialog.Builder(LCDPanelParamSettingActivity.this).setTitle(R.string.hint).setMessage(getString(R.string.informationnotfilled))
                            .setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                } else {
                    if (param == null) {
                        param = new LCDPanelParam();
                        List<LCDPanelParam> params = group.getLcdPanelParams();
                        for (LCDPanelParam p : params) {
                            // Takes the largest existing id in the group; with ids 3, 7 and 5 and
                            // id still 0, the loop yields 7 and the increment gives 8.
                            id = id < p.getId() ? p.getId() : id;
                        }
                        id++;
                        // The new param is appended to the session group's list, so the change
                        // shows up wherever that group object is used.
                        group.getLcdPanelParams().add(param);
                    }
                    param.setId(id);
                    param.setLocat(locat);
                    param.setPage(page);
                    param.setType(type);
                    param.setPic(pic);
                    param.setName(nameTextView.getText().toString().trim());
                    param.setGroupid(groupId);
                    // Keys are stored only for types 62 and 91; other types keep whatever key list
                    // the param already had.
                    if (param.getType() == 62 || param.getType() == 91) {
                        param.setLcdinfraredkeys(inDinfraredkeys);
                    }
                    finish();
                }
                break;
        }
        // Both handled cases still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens an edit dialog prefilled with the current name; on OK the trimmed text replaces it,
     * and it is saved later with the other fields.
     */
    class NameOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            View v1 = LayoutInflater.from(LCDPanelParamSettingActivity.this).inflate(R.layout.editview_only_one, null);
            final EditText editText = (EditText) v1.findViewById(R.id.editText1);
            editText.setText(nameTextView.getText().toString());
            new AlertDialog.Builder(LCDPanelParamSettingActivity.this).setTitle(R.string.name).setMessage(LCDPanelParamSettingActivity.this.getString(R.string.configname)).setView(v1)
                    .setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String name = editText.getText().toString().trim();
                            nameTextView.setText(name);
                        }
                    }).setNegativeButton(R.string.ConfigPanelPath_rename_cancel, null)
                    .create().show();
        }
    }
}
