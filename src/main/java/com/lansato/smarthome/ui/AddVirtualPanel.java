/*
 * Shows a list of virtual panel models for one device category and, when the user taps a model,
 * creates a virtual device of that model and closes. onCreate reads the category code from the
 * launching intent, fills the name arrays from string resources, then builds the item list by
 * pairing each name with the type bytes at the same index in the matching value array. The inner
 * Adapter draws that shared list, and onItemClick reads the same list by position to build a
 * DeviceBean, which is passed with the session's Homeconfigure to DeviceUtil.addvirtualDevice.
 * Names must be loaded before items are built, because initItems reads the name arrays.
 */
package com.lansato.smarthome.ui;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.DeviceBean;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.device.panel.AnFreshAirType;
import com.lansato.smarthome.device.panel.BoHumidityType;
import com.lansato.smarthome.device.panel.CurtainPanelType;
import com.lansato.smarthome.device.panel.DaikinPanelType;
import com.lansato.smarthome.device.panel.DimmingPanelType;
import com.lansato.smarthome.device.panel.HaiLinAirType;
import com.lansato.smarthome.device.panel.LampPanelType;
import com.lansato.smarthome.device.panel.McairAirType;
import com.lansato.smarthome.device.panel.MusicPanelType;
import com.lansato.smarthome.device.panel.QiaoFhcType;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.device.panel.ToshibaPanelType;
import com.lansato.smarthome.device.panel.ToshibaPanelType2;
import com.lansato.smarthome.device.panel.WarmerType;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;

/**
 * Description: 选择虚拟面板类型，点击后添加一个虚拟设备
 */

public class AddVirtualPanel extends MyBaseActionBarActivity implements AdapterView.OnItemClickListener {
    private ActionBar actionBar;
    /**
     * Home configuration taken from the Session under "homeconfigure_config"; it supplies the next
     * virtual id and is passed along when the new device is added.
     */
    private Homeconfigure homeconfigure;
    private ListView listView;
    private Adapter adapter;
    /**
     * Category code from the intent extra "type"; initItems maps 0 to 15 to a model list, and any
     * other value leaves the list empty.
     */
    private int type;
    /**
     * Rows shown by the adapter, filled once in onCreate; a row's position indexes this list both
     * when drawing and when handling a click.
     */
    private ArrayList<Item> items = new ArrayList<>();
    private final static String TAG = "PanelDebug";

    /**
     * One selectable model: image is a drawable name looked up when the row is drawn, name is the
     * label, and type holds the device type bytes set on the new DeviceBean.
     */
    class Item {
        String image;
        String name;
        byte[] type;
    }

    /**
     * Display names per category, filled by initNams; each is read alongside the value array of
     * the same category, so entry i names the type at index i.
     */
    private String[] lightsNames;
    private String[] dimmingNames;
    private String[] curtainNames;
    private String[] newwindNames;
    private String[] acNames;
    private String[] musicNames;
    private String[] acToshiNames;
    private String[] fhcNames;
    private String[] hailinairName;
    private String[] qiaofhcName;
    private String[] anfreshAirName;
    private String[] bohumidityName;
    private String[] ydAnfreshAirName;
    private String[] music2Names;
    //四路控制器
    private String[] PJJ_ECBSWP4Names;
    private String[] mcQuayAirName;


    /**
     * Type codes per category, in the same order as the names; a category's name array must not be
     * longer than its value array, or initItems throws ArrayIndexOutOfBoundsException.
     */
    byte[][] lightsValues = {LampPanelType.LampPane1, LampPanelType.LampPane2, LampPanelType.LampPane3, LampPanelType.LampPane4, LampPanelType.LampPane6};
    byte[][] dimmingValues = {DimmingPanelType.DimmingPanel1, DimmingPanelType.DimmingPanel2};
    byte[][] curtainValues = {CurtainPanelType.CurtainPanel1, CurtainPanelType.CurtainPanel2};
    /**
     * The door lock category uses a literal type code instead of a panel type constant.
     */
    byte[][] newwindValues = {{0, 1}};
    byte[][] acValues = {DaikinPanelType.DaikinPanel1};
    byte[][] musicValues = {MusicPanelType.MusicPanel6};
    byte[][] acToshiValues = {ToshibaPanelType.ToshibaPanel1, ToshibaPanelType2.ToshibaPanel2};
    byte[][] hailinairValuse = {HaiLinAirType.haiLinAirPanel};
    byte[][] qiaofhcValuse = {QiaoFhcType.qiaoFhcPanel};
    byte[][] anfreshairValuse = {AnFreshAirType.AnFreshAirPanel};
    byte[][] bohumidityValuse = {BoHumidityType.bohumiditypanel};
    byte[][] fhcValuse = {WarmerType.warmerpanel};
    byte[][] ydAnfreshairValuse = {AnFreshAirType.AnFreshAirPane2};
    //麦克维尔空调的值
    byte[][] mcQuayairValuse = {McairAirType.mcairAirPanel};
    byte[][] music2Values = {MusicPanelType.MusicPanel7};
    //四路控制器
    byte[][] PJJ_ECBSWP4Values = {SwitchControllerType.PJJ_ECBSWP4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        // initNams calls getString, so it runs after super.onCreate and before initItems, which
        // reads the name arrays.
        initNams();
        setContentView(R.layout.activity_add_virtual_panel);
        actionBar = getSupportActionBar();
        // Shows the up arrow; tapping it reaches onOptionsItemSelected, which finishes the screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure_config");

        // With no extra, the default 1 selects the dimming category, which gives two rows:
        // DimmingPanel1 and DimmingPanel2.
        type = getIntent().getIntExtra("type", 1);
        Log.e(TAG, "TYPE:" + type);
        // Items are built before the adapter is attached, so the list has all its rows on first
        // layout.
        initItems();
        adapter = new Adapter();
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("PanelDebug", "onResume");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes the screen, and the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.e(TAG, "点击进去虚拟面板");
        // position matches the index in items, because getView and getItem read the same list.
        Item item = items.get(position);
        DeviceBean deviceBean = new DeviceBean();
        // A virtual device has no physical address or version, so both addresses and the version
        // are set to two zero bytes.
        deviceBean.setPhyAddr1(new byte[]{0, 0});
        deviceBean.setPhyAddr2(new byte[]{0, 0});
        Log.e(TAG, XmlUtil.plusVirtualId(homeconfigure));
        // The new id comes from XmlUtil.plusVirtualId for the current configuration, converted
        // from its string form to bytes by NumberByteUtil.str2hexbyte.
        deviceBean.setId(NumberByteUtil.str2hexbyte(XmlUtil
                .plusVirtualId(homeconfigure)));
        // The selected row's type bytes decide which kind of virtual device is created.
        deviceBean.setType(item.type);
        deviceBean.setVersion(new byte[]{0, 0});
        // addvirtualDevice receives the application context and the session configuration; finish
        // then closes the picker, so each visit adds at most one device.
        DeviceUtil.addvirtualDevice(getApplicationContext(), deviceBean,
                homeconfigure);
        finish();
    }

    /**
     * Reads the activity's items list directly, so it only shows the rows initItems added before
     * the adapter was attached.
     */
    class Adapter extends BaseAdapter {
        /**
         * The inflater is bound to the activity, so rows are inflated with the activity's theme.
         */
        private LayoutInflater inflater = LayoutInflater
                .from(AddVirtualPanel.this);

        public Adapter() {
            super();
        }

        @Override
        public int getCount() {
            // The row count follows items, which is empty for an unknown category code.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id; the click handler uses position and ignores id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View rowView = convertView;
            // A new row is inflated and its views cached in the tag only when no recycled view is
            // given; otherwise the cached views are taken back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                rowView = inflater.inflate(
                        R.layout.adapter_item_add_virtual_panel, null);
                holder.imageView = (ImageView) rowView
                        .findViewById(R.id.imageView);
                holder.nameTextView = (TextView) rowView.findViewById(R.id.name);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            Item item = items.get(position);
            // Resolves the drawable by name in the app package; getIdentifier returns 0 when no
            // drawable of that name exists.
            int id = getApplicationContext().getResources().getIdentifier(item.image, "drawable", "com.lansato.smarthome");
            // With id 0 the image is left as it was, so a recycled row keeps the image it already
            // showed.
            if (id != 0) {
                holder.imageView.setImageResource(id);
            }
            holder.nameTextView.setText(item.name);
            return rowView;
        }

        /**
         * Caches a row's two views, so findViewById runs once per inflated row instead of on every
         * bind.
         */
        class ViewHolder {
            public ImageView imageView;
            public TextView nameTextView;
        }
    }

    /**
     * 初始化名字
     */
    private void initNams() {
        // Five lamp names, in the same order as the five entries of lightsValues.
        lightsNames = new String[]{
                getString(R.string.createdevices_v_LampPane1),
                getString(R.string.createdevices_v_LampPane2),
                getString(R.string.createdevices_v_LampPane3),
                getString(R.string.createdevices_v_LampPane4),
                getString(R.string.createdevices_v_LampPane6)};
        dimmingNames = new String[]{
                getString(R.string.createdevices_v_DimmingPanel1),
                getString(R.string.createdevices_v_DimmingPanel2)};
        curtainNames = new String[]{
                getString(R.string.createdevices_v_CurtainPanel1),
                getString(R.string.createdevices_v_CurtainPanel2)};
        // The door lock label comes from the configpanel strings, not the createdevices strings
        // the other categories use.
        newwindNames = new String[]{getString(R.string.configpanel_doorlock)};
        acNames = new String[]{getString(R.string.createdevices_v_Daikin)};
        musicNames = new String[]{getString(R.string.createdevices_v_music6)};
        acToshiNames = new String[]{getString(R.string.createdevices_v_Toshiba), getString(R.string.createdevices_v_Toshiba2)};
        hailinairName = new String[]{getString(R.string.createdevices_hailinAirDrive)};
        qiaofhcName = new String[]{getString(R.string.createdevices_qiaoFhcDrive)};
        anfreshAirName = new String[]{getString(R.string.createdevices_anFreshAir)};
        bohumidityName = new String[]{getString(R.string.createdevices_bohumiture)};
        fhcNames = new String[]{getString(R.string.createdevices_FHC)};
        ydAnfreshAirName = new String[]{getString(R.string.createdevices_YdAnFreshAir)};
        mcQuayAirName = new String[]{getString(R.string.createdevices_mcQuay)};
        music2Names = new String[]{getString(R.string.createdevices_v_music)};
        PJJ_ECBSWP4Names = new String[]{getString(R.string.createdevices_PJJ_ECBSWP4)};
    }

    private void initItems() {
        // Each case copies one category's paired arrays into items with a fixed icon name. For
        // example, type 11 yields two rows: the two Toshiba names paired with ToshibaPanel1 and
        // ToshibaPanel2.
        switch (type) {
            case 0://灯光虚拟面板
                // Loops over the name array's length, so that array sets how many rows appear.
                for (int i = 0; i < lightsNames.length; i++) {
                    Item item = new Item();
                    item.image = "light_on";
                    item.name = lightsNames[i];
                    item.type = lightsValues[i];
                    items.add(item);
                }
                break;
            case 1://调光虚拟面板
                for (int i = 0; i < dimmingNames.length; i++) {
                    Item item = new Item();
                    item.image = "ctrllight_on";
                    item.name = dimmingNames[i];
                    item.type = dimmingValues[i];
                    items.add(item);
                }
                break;
            case 2://窗帘虚拟面板
                for (int i = 0; i < curtainNames.length; i++) {
                    Item item = new Item();
                    item.image = "curtain1_on";
                    item.name = curtainNames[i];
                    item.type = curtainValues[i];
                    items.add(item);
                }
                break;
            case 3://门锁面板
                for (int i = 0; i < newwindNames.length; i++) {
                    Item item = new Item();
                    // The door lock rows use the lcdlock icon.
                    item.image = "lcdlock";
                    item.name = newwindNames[i];
                    item.type = newwindValues[i];
                    items.add(item);
                }
                break;
            case 4://音乐控制器
                for (int i = 0; i < musicNames.length; i++) {
                    Item item = new Item();
                    // The music controller uses music_on, as case 14 does, but with a different
                    // type code.
                    item.image = "music_on";
                    item.name = musicNames[i];
                    item.type = musicValues[i];
                    items.add(item);
                }
                break;
            case 5://海林空调添加面板
                for (int i = 0; i < hailinairName.length; i++) {
                    Item item = new Item();
                    // Cases 5 to 13 all use the thermostat_on icon; only the name and type bytes
                    // tell them apart.
                    item.image = "thermostat_on";
                    item.name = hailinairName[i];
                    item.type = hailinairValuse[i];
                    items.add(item);
                }
                break;
            case 6://巧福地暖添加面板
                for (int i = 0; i < qiaofhcName.length; i++) {
                    Item item = new Item();
                    item.image = "thermostat_on";
                    item.name = qiaofhcName[i];
                    item.type = qiaofhcValuse[i];
                    items.add(item);
                }
                break;
            case 7://新风添加面板
                for (int i = 0; i < anfreshAirName.length; i++) {
                    Item item = new Item();
                    item.image = "thermostat_on";
                    item.name = anfreshAirName[i];
                    item.type = anfreshairValuse[i];
                    items.add(item);
                }
                break;
            case 8://湿度调节添加面板
                for (int i = 0; i < bohumidityName.length; i++) {
                    Item item = new Item();
                    item.image = "thermostat_on";
                    item.name = bohumidityName[i];
                    item.type = bohumidityValuse[i];
                    items.add(item);
                }
                break;
            case 9://地暖添加面板
                for (int i = 0; i < fhcNames.length; i++) {
                    Item item = new Item();
                    item.image = "thermostat_on";
                    item.name = fhcNames[i];
                    item.type = fhcValuse[i];
                    items.add(item);
                }
                break;
            case 10://大金空调添加面板
                for (int i = 0; i < acNames.length; i++) {
                    Item item = new Item();
                    item.image = "thermostat_on";
                    item.name = acNames[i];
                    item.type = acValues[i];
                    items.add(item);
                }
                break;
            case 11://东芝空调添加面板
                for (int i = 0; i < acToshiNames.length; i++) {
                    Item item = new Item();
                    item.image = "thermostat_on";
                    item.name = acToshiNames[i];
                    item.type = acToshiValues[i];
                    items.add(item);
                }
                break;
            case 12://新风添加面板
                for (int i = 0; i < anfreshAirName.length; i++) {
                    Item item = new Item();
                    item.image = "thermostat_on";
                    item.name = ydAnfreshAirName[i];
                    item.type = ydAnfreshairValuse[i];
                    items.add(item);
                }
                break;
            case 13://麦克维尔空调添加面板
                for (int i = 0; i < mcQuayAirName.length; i++) {
                    // Logs once for each row added.
                    Log.e(TAG, "添加items麦克维尔空调");
                    Item item = new Item();
                    item.image = "thermostat_on";
                    item.name = mcQuayAirName[i];
                    item.type = mcQuayairValuse[i];
                    items.add(item);
                }
                break;
            case 14://音乐控制器的添加
                for (int i = 0; i < music2Names.length; i++) {
                    Item item = new Item();
                    item.image = "music_on";
                    item.name = music2Names[i];
                    item.type = music2Values[i];
                    items.add(item);
                }
                break;
            case 15://四路控制器
                for (int i = 0; i < PJJ_ECBSWP4Names.length; i++) {
                    Item item = new Item();
                    // The four-way controller uses its own p4_on icon.
                    item.image = "p4_on";
                    item.name = PJJ_ECBSWP4Names[i];
                    item.type = PJJ_ECBSWP4Values[i];
                    items.add(item);
                }
                break;
            // Any other code adds nothing, so the list is shown empty and a click cannot happen.
            default:
                break;
        }

    }
}
