/*
 * Lets the user list, add, rename and delete the TV and air-conditioner entries of one Infrared
 * object while configuring an LCD panel. The Infrared, the shared key list and the key being
 * edited are read from the Session map in onCreate. Every edit changes infrared's param list in
 * place, and then UpdateUI rebuilds the filtered row list off the UI thread and hands it to the
 * Adapter. Tapping a row passes the matching Infraredparam through the Session to the TV or AC key
 * screen. The activity sends the transmit port's address frame when it starts, and when it is
 * destroyed it may append the edited key to the shared key list.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.SettingPhyAddressEcb;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Airkey;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.LCDinfraredkey;
import com.lansato.smarthome.xml.Tvkey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 红外管理Activity
 */
public class ConfigLCDPanelInfraredActivity extends MyBaseActionBarActivity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ListView listView;
    private Adapter adapter;
    private ActionBar actionBar;
    /**
     * Rows currently shown by the adapter; the list object is never replaced, and only
     * UpdateUI.onPostExecute refills it, on the UI thread.
     */
    private ArrayList<Item> items = new ArrayList<Item>();
    /**
     * Taken from the Session and edited in place, so added, renamed or deleted params change the
     * same object the Session holds.
     */
    private Infrared infrared;
    /**
     * Shared key list from the Session; onDestroy may append key to it.
     */
    private ArrayList<LCDinfraredkey> keys;
    /**
     * Key being configured on this screen; its Session entry is removed in onDestroy.
     */
    private LCDinfraredkey key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_infrared);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The code below dereferences infrared at once, so the caller must put a non-null
        // "infrared" into the Session before starting this activity.
        infrared = (Infrared) Session.getSession().get("infrared");
        keys = (ArrayList<LCDinfraredkey>) Session.getSession().get("keys");
        key = (LCDinfraredkey) Session.getSession().get("key");

        adapter = new Adapter();
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // With no devices yet, the add dialog opens straight away so the user does not land on an
        // empty list.
        if (infrared.getInfraredtvparams().size() == 0) {
            addDialog();
        }

        // The two Integer arguments are never read by doInBackground; any call just rebuilds the
        // rows from infrared.
        new UpdateUI().execute(0, 0);
        // Sends the address frame on every creation, before the user does anything on this screen.
        sendAddr(infrared.getId(), infrared.getType(), infrared.getAddr());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The key is appended only once and only if it was given a nonzero infrared id; its new id
        // is one past the current size, e.g. with 3 keys it becomes id 4.
        if (!keys.contains(key) && key.getInfraredid() != 0) {
            key.setId(keys.size() + 1);
            keys.add(key);
        }
        // Removing the entry keeps a later screen from picking up this key as its own.
        if (isFinishing()) {
            Session.getSession().remove("key");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 must match case 1 in onOptionsItemSelected.
        MenuItem menuItem = menu.add(0, 1, 0, R.string.ConfigInfrared_add);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case 1:
                addDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are matched to params by id, not by position, because the row list is filtered and
        // may skip params.
        Item item = items.get(position);
        Infraredparam infraredtvparam = null;
        // The loop does not break, so if two params shared an id the last one found would be
        // chosen; if none match, null is put into the Session.
        for (Infraredparam param : infrared.getInfraredtvparams()) {
            if (item.id == param.getId()) {
                infraredtvparam = param;
            }
        }
        if (item.type == 1) {
            Intent intent = new Intent(this, LCDInfraredTvActivity.class);
            // Both branches pass type 2 as an extra; the row's own type only decides which
            // activity is opened.
            intent.putExtra("type", 2);
            Session.getSession().put("infraredtvparam", infraredtvparam);
            startActivity(intent);
        } else if (item.type == 2) {
            Intent intent = new Intent(this, LCDInfraredAcActivity.class);
            intent.putExtra("type", 2);
            Session.getSession().put("infraredtvparam", infraredtvparam);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Item item = items.get(position);
        // Index 0 renames and index 1 deletes; the switch below depends on this order.
        final String items[] = new String[] { getString(R.string.ConfigInfrared_rename),
                getString(R.string.ConfigInfrared_delete) };
        new AlertDialog.Builder(this).setItems(items,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                rename(item.id);
                                break;
                            case 1:
                                delete(item.id);
                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.ConfigInfrared_cancel,
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
        return true;
    }

    /**
     * 添加弹出框
     */
    private void addDialog() {
        // The device type is chosen by index: 0 maps to type 1 (TV) and 1 maps to type 2 (air
        // conditioner), through the values array.
        final String items[] = new String[] { getString(R.string.string_infrared_tv),
                getString(R.string.string_infrared_ac) };
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.ConfigInfrared_add_infrared);
        final int[] values = { 1, 2 };
        builder.setItems(items,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                add(values[0]);
                                break;
                            case 1:
                                add(values[1]);
                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.ConfigInfrared_cancel,
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
    }

    /**
     * 添加红外设备
     */
    private void add(final int type) {
        // The new param is added to this live list, so it shows up in infrared directly.
        final ArrayList<Infraredparam> infraredparam = infrared.getInfraredtvparams();

        // New ids are the largest existing id plus one, or 1 for an empty list; e.g. ids {1, 3}
        // give a new id of 4, so a gap left by a delete is never reused.
        int id = 0;
        if (infraredparam.size() != 0) {
            id = Collections.max(infraredparam, new Comparator<Infraredparam>() {
                public int compare(Infraredparam left, Infraredparam right) {
                    int id0 = left.getId();
                    int id1 = right.getId();
                    if (id0 > id1) {
                        return 1;
                    } else if (id0 < id1) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }).getId();
        }

        // Counts the keys of every param, whatever its type, because the 255-key limit covers the
        // whole Infrared.
        int keyCount = 0;
        for (Infraredparam param : infraredparam) {
            keyCount += param.getKeys().size();
        }

        if (type == 1) {
            // 最多255个按键，电视需要22个
            if (255 - keyCount < 22) {
                Toast.makeText(getApplicationContext(), R.string.ConfigInfrared_add_fail,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            final String name = getString(R.string.string_infrared_tv);
            // The id is worked out before the dialog opens, so two add dialogs open at the same
            // time would hand out the same id.
            final int id0 = ++id;
            View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one, null);
            final EditText editText = (EditText) view.findViewById(R.id.editText1);
            editText.setText(name);
            editText.setSelection(name.length());

            new AlertDialog.Builder(this).setTitle(R.string.ConfigInfrared_add_title)
                    .setMessage(R.string.ConfigInfrared_add_msg)
                    .setView(view)
                    .setPositiveButton(R.string.ConfigInfrared_add_ok,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Infraredparam newInfraredparam = new Infraredparam();
                                    newInfraredparam.setName(editText.getText().toString().trim());
                                    newInfraredparam.setId(id0);
                                    newInfraredparam.setPic("tv");
                                    newInfraredparam.setType(1);
                                    // Builds the TV's 22 keys with ids 1 to 22, each with infrared
                                    // id 0, so none of them has a code yet.
                                    for (int i = 1; i < 23; i++) {
                                        Tvkey key = new Tvkey();
                                        key.setId(i);
                                        key.setInfraredid(0);
                                        newInfraredparam.addKey(key);
                                    }
                                    infraredparam.add(newInfraredparam);
                                    // The list only refreshes after OK; cancelling adds nothing.
                                    new UpdateUI().execute(0, 0);
                                }
                            })
                    .setNegativeButton(R.string.ConfigInfrared_add_cancel,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
        } else if (type == 2) {
            // 空调需要2个按键
            if (255 - keyCount < 2) {
                Toast.makeText(getApplicationContext(), R.string.ConfigInfrared_add_fail,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            final String name = getString(R.string.string_infrared_ac);
            final int id0 = ++id;
            View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one, null);
            final EditText editText = (EditText) view.findViewById(R.id.editText1);
            editText.setText(name);
            editText.setSelection(name.length());

            new AlertDialog.Builder(this).setTitle(R.string.ConfigInfrared_add_title)
                    .setMessage(R.string.ConfigInfrared_add_msg)
                    .setView(view)
                    .setPositiveButton(R.string.ConfigInfrared_add_ok,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Infraredparam newInfraredparam = new Infraredparam();
                                    newInfraredparam.setName(editText.getText().toString().trim());
                                    newInfraredparam.setId(id0);
                                    newInfraredparam.setPic("aircondition");
                                    newInfraredparam.setType(2);
                                    // Two keys, ids 1 and 2, both named with the on/off string,
                                    // with mode, temperature and infrared id all 0.
                                    for (int i = 1; i < 3; i++) {
                                        Airkey key = new Airkey();
                                        key.setName(getString(R.string.ConfigInfrared_off_on));
                                        key.setId(i);
                                        key.setInfraredid(0);
                                        key.setModetype(0);
                                        key.setTemperature(0);
                                        newInfraredparam.addKey(key);
                                    }
                                    infraredparam.add(newInfraredparam);
                                    new UpdateUI().execute(0, 0);
                                }
                            })
                    .setNegativeButton(R.string.ConfigInfrared_add_cancel,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
        }
    }

    /**
     * 删除红外设备
     */
    private void delete(final int id) {
        // The delete takes effect only after confirmation; the id is captured now and searched for
        // when OK is pressed.
        new AlertDialog.Builder(this).setTitle(R.string.ConfigInfrared_delete_title)
                .setMessage(R.string.ConfigInfrared_delete_msg)
                .setPositiveButton(R.string.ConfigInfrared_delete_ok,
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ArrayList<Infraredparam> infraredparam = infrared
                                        .getInfraredtvparams();
                                // Removes from the list by index while it walks it.
                                for (int i = 0; i < infraredparam.size(); i++) {
                                    Infraredparam param = infraredparam.get(i);
                                    if (id == param.getId()) {
                                        infraredparam.remove(i);
                                    }
                                }
                                new UpdateUI().execute(0, 0);
                            }
                        })
                .setNegativeButton(R.string.ConfigInfrared_delete_cancel,
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
    }

    /**
     * 重命名红外设备
     */
    private void rename(int id) {
        ArrayList<Infraredparam> infraredparam = infrared.getInfraredtvparams();
        // Opens one rename dialog for each param whose id matches.
        for (int i = 0; i < infraredparam.size(); i++) {
            final Infraredparam param = infraredparam.get(i);
            if (id == param.getId()) {
                View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one, null);
                final EditText editText = (EditText) view.findViewById(R.id.editText1);
                editText.setText(param.getName());
                // The cursor is put at the end of the current name so the user can type straight
                // after it.
                editText.setSelection(param.getName().length());

                new AlertDialog.Builder(this).setTitle(R.string.ConfigInfrared_rename_title)
                        .setMessage(R.string.ConfigInfrared_rename_msg)
                        .setView(view)
                        .setPositiveButton(R.string.ConfigInfrared_rename_ok,
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The name is trimmed and saved as is; an empty name is
                                        // accepted.
                                        String name = editText.getText().toString().trim();
                                        param.setName(name);
                                        new UpdateUI().execute(0, 0);
                                    }
                                })
                        .setNegativeButton(R.string.ConfigInfrared_rename_cancel,
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create().show();
            }
        }
    }

    /**
     * 发送发射口的地址
     */
    private void sendAddr(String id, String type, String addr) {
        // The device id and type strings go through NumberByteUtil.str2hexbyte to become the
        // payload fields.
        SettingPhyAddressEcb spa = new SettingPhyAddressEcb();
        spa.setId(NumberByteUtil.str2hexbyte(id));
        spa.setType(NumberByteUtil.str2hexbyte(type));

        EcbProtocol ecbProtocol = new EcbProtocol();
        // The frame goes from the default physical address to the device address given by addr,
        // and carries the set-physical-address command.
        ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
        ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(addr));
        ecbProtocol.setCommand(EcbConstant.ECB_SETTING_PHYADDRESS);
        ecbProtocol.setDatas(spa.getDatas());

        byte[] datas = ecbProtocol.makeDatas();

        SendHelper sendHelper = new SendHelper(getApplicationContext());
        // The finished frame is sent as download data through SendHelper; nothing here waits for
        // or reads a reply.
        sendHelper.send(CommandConstant.DOWNLOAD_DATA, datas);
    }

    /**
     * One row of the list, copied from an Infraredparam; id links the row back to its param and
     * type picks the screen opened on tap.
     */
    class Item {
        int id;
        /**
         * Drawable resource name, such as "tv" or "aircondition", as set by add.
         */
        String image;
        String name;
        int type;
    }

    class Adapter extends BaseAdapter {
        private LayoutInflater inflater;

        public Adapter() {
            inflater = LayoutInflater.from(ConfigLCDPanelInfraredActivity.this);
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
            // The row's position is used as its id, so it is not the Infraredparam id; handlers
            // must read Item.id instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view = convertView;
            // Inflates a row only when no recycled view is given and keeps its child views in a
            // ViewHolder on the tag, so later calls skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.adapter_item_config_infrared, null);

                viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
                viewHolder.nameTextView = (TextView) view.findViewById(R.id.name);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            Item item = items.get(position);
            // Looks up a drawable by the row's image name in the app's package; 0 means no
            // drawable of that name exists.
            int id = getApplicationContext().getResources().getIdentifier(item.image, "drawable",
                    "com.lansato.smarthome");

            if (id != 0) {
                // When no drawable is found the image view is left as it was.
                viewHolder.imageView.setImageResource(id);
            }
            viewHolder.nameTextView.setText(item.name);
            return view;
        }

        class ViewHolder {
            public ImageView imageView;
            public TextView nameTextView;
        }
    }

    /**
     * Rebuilds the row list from infrared's params off the UI thread, then swaps it into the
     * activity's list on the UI thread.
     */
    class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<Item>> {
        @Override
        protected ArrayList<Item> doInBackground(Integer... params) {
            ArrayList<Item> items = new ArrayList<Item>();
            // With no Infrared, an empty list is returned and the screen is cleared.
            if (infrared != null) {
                for (Infraredparam infraredtvparam : infrared.getInfraredtvparams()) {
                    // When LCDPanelParamSettingActivity.type is 91 only TV params (type 1) are
                    // listed; for any other value only air-conditioner params (type 2) are, so the
                    // other kind stays in infrared but is hidden.
                    if (LCDPanelParamSettingActivity.type == 91) {
                        if (infraredtvparam.getType() == 1) {
                            Item item = new Item();
                            item.id = infraredtvparam.getId();
                            item.image = infraredtvparam.getPic();
                            item.name = infraredtvparam.getName();
                            item.type = infraredtvparam.getType();
                            items.add(item);
                        }
                    } else {
                        if (infraredtvparam.getType() == 2) {
                            Item item = new Item();
                            item.id = infraredtvparam.getId();
                            item.image = infraredtvparam.getPic();
                            item.name = infraredtvparam.getName();
                            item.type = infraredtvparam.getType();
                            items.add(item);
                        }
                    }
                }
            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<Item> items) {
            super.onPostExecute(items);
            // The activity's list is refilled in place rather than replaced, so the adapter, which
            // reads that same list, sees the new rows.
            ConfigLCDPanelInfraredActivity.this.items.clear();
            ConfigLCDPanelInfraredActivity.this.items.addAll(items);
            // Must follow the refill so the ListView redraws with the new count and rows.
            adapter.notifyDataSetChanged();
        }
    }
}
