/*
 * Lists the learned keys of an infrared air-conditioner parameter set and handles taps on them in
 * one of three ways, chosen by the "type" intent extra: 1 teaches keys to the infrared device, 2
 * copies a learned key into a shared LCD key, and 3 adds an infrared step to a shared scene
 * action. The device, the parameter set, the action and the LCD key all come from Session, and
 * every edit changes those shared objects in place. UpdateUI rebuilds the row list from the
 * parameter set's keys on a worker thread and swaps it in on the main thread. It runs on each
 * resume and after each rename or delete. Learning takes two steps. A request opens one wait
 * dialog, a SettingInfraredAckEcb replaces it with a second one, and a SettingInfraredOkEcb stores
 * the learned number on the key being taught.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.util.Log;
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
import com.lansato.smarthome.datas.ecb.SettingInfraredAckEcb;
import com.lansato.smarthome.datas.ecb.SettingInfraredEcb;
import com.lansato.smarthome.datas.ecb.SettingInfraredOkEcb;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.ui.widget.WaitDialog;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.view.ProgressView;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Airkey;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.InfraredAction;
import com.lansato.smarthome.xml.InfraredKeyInterface;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.LCDinfraredkey;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class LCDInfraredAcActivity extends MyBaseActionBarActivity implements OnMinaClientListener,
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
    private ActionBar actionBar;
    /**
     * Device whose address is the destination of every learning frame and whose idle infrared ids
     * supply slots for keys that have never been learned.
     */
    private Infrared infrared;
    /**
     * Source of every row and button action, and the list that rename, delete and learning change
     * in place; it is put back into Session before the add screen opens and removed from Session
     * when the screen finishes.
     */
    private Infraredparam infraredtvparam;
    /**
     * Scene action that only generateScene reads; new infrared steps are appended to it directly.
     */
    private Action action;
    /**
     * Shared LCD key that only setlcdinfraredkey writes, so whoever put it in Session sees the
     * chosen infrared id after this screen closes.
     */
    private LCDinfraredkey key;
    private Vibrator vibrator;
    private Adapter adapter;
    /**
     * Snapshot the adapter draws from, so a row position is also an index here; it is only
     * replaced in UpdateUI.onPostExecute on the main thread.
     */
    private ArrayList<Item> items = new ArrayList<Item>(); 
    /**
     * Defaults to 2 when the extra is missing; only 1, 2 and 3 trigger anything in perform, and
     * long-press menus and the add button exist only for 1.
     */
    private int activity_type;    //Activity具体是用来做什么的,用以区分是调参?还是调场景?
    private View offButton;
    private View addButton;
    private View onButton;
    private ListView listView;
    //**************************   WaitDialog部分  start  *****************************************
    private WaitDialog waitEnterDialog;
    /**
     * Opened once the device acknowledges learning mode, and closed when the learned number
     * arrives.
     */
    private WaitDialog waitstudyingDialog;
    //**************************   WaitDialog部分  end  *******************************************
    private static byte radom = 0x01;   //随机数
    /**
     * Key that the next SettingInfraredOkEcb updates; it is always the key most recently passed to
     * studying.
     */
    private Airkey studyingKey;   //正在学习的按键 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infraredac);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // With no extra the screen behaves as mode 2, choosing a key for the LCD key.
        activity_type = getIntent().getIntExtra("type", 2);
        // These casts assume the earlier screen stored objects of these types under these Session
        // keys; the objects are shared by reference, not copied.
        infrared = (Infrared) Session.getSession().get("infrared");
        infraredtvparam = (Infraredparam) Session.getSession().get("infraredtvparam");
        action = (Action)Session.getSession().get("action");
        key=(LCDinfraredkey)Session.getSession().get("key");
        
        offButton = findViewById(R.id.off);
        onButton = findViewById(R.id.on);
        addButton = findViewById(R.id.add);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new Adapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        offButton.setOnClickListener(this);
        onButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Adding new modes is offered only in learning mode.
        if(activity_type==1){
            addButton.setVisibility(View.VISIBLE);
        }
        else{
            addButton.setVisibility(View.GONE);
        }
        
        initDialog();
        // Needed for onMessageReceived to get the device's learning replies; onDestroy undoes it.
        MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so modes added in AddInfraredAcModeActivity appear on return;
        // doInBackground ignores the two arguments.
        new UpdateUI().execute(0, 0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pulse still running, stops device callbacks, and, once the screen finishes,
        // clears the parameter set and action from Session; "infrared" and "key" are left in Session.
        vibrator.cancel();
        waitEnterDialog.dismiss();
        waitstudyingDialog.dismiss();
        MinaClientListenerManager.removeMessageListener(this);
        if (isFinishing()) {
            Session.getSession().remove("infraredtvparam");
            Session.getSession().remove("action");
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, the same as back.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Every button gives a short pulse, including the add button.
        performVibrate();
        switch (v.getId()) {
        case R.id.off:
            // Key ids 1 and 2 are off and on; UpdateUI leaves them out of the list, so these
            // buttons are the only way to reach them.
            perform(1);
            break;
        case R.id.on:
            perform(2);
            break;
        case R.id.add:
            Intent intent=new Intent(getApplicationContext(), AddInfraredAcModeActivity.class);
            // Puts the parameter set back under the same Session key so the add screen edits this
            // same object.
            Session.getSession().put("infraredtvparam", infraredtvparam);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Only learning mode offers rename and delete; true is returned in every mode, so the long
        // press is consumed either way.
        if(activity_type == 1){
            final Item item = items.get(position);
            String[] menus = {getString(R.string.InfraredAc_rename), 
             getString(R.string.InfraredAc_delete)
            };
            new AlertDialog.Builder(this).setItems(
                menus, 
                new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                    case 0:
                        // Passes the key id rather than the row position, because the list hides
                        // keys 1 and 2 and positions do not match indexes into the key list.
                        rename(item.id);
                        break;
                    case 1:
                        delete(item.id);
                        break;
                    default:
                        break;
                    }
                    
                }
            }).setNegativeButton(R.string.InfraredAc_cancel, 
                    new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    
                }
            }).create().show();
        }
        return true;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The row position indexes items directly, because the adapter is backed by that list.
        Item item = items.get(position);
        perform(item.id);
    }
    
    /**
     * Scans the whole key list and acts on every key whose id matches. Learning mode builds a
     * fresh iterator over the device's idle ids on each tap, and studying takes at most its first
     * value.
     */
    private void perform(int id) {
        ArrayList<InfraredKeyInterface> keys = infraredtvparam.getKeys();
        for (InfraredKeyInterface key : keys) {
            if (id == key.getId()) {
                if (activity_type == 1) {
                    studying(key, XmlUtil.IdleInfraredIds(infrared).iterator());
                } else if (activity_type == 2) {
                	 setlcdinfraredkey(key);
                } else if (activity_type == 3) {
                	generateScene(key);
                }
            }
        }
    }
    
    /**
     * Casts every key to Airkey, so the list must hold only Airkey objects. For the matching key
     * it opens an edit dialog preset to the current name, and on OK it stores the trimmed text,
     * for example " Cool 26 " becomes "Cool 26".
     */
    private void rename(final int id) {
        ArrayList<InfraredKeyInterface> keys = infraredtvparam.getKeys();
        
        for (int i = 0; i < keys.size(); i++) {
            final Airkey key = (Airkey) keys.get(i);
            if (id == key.getId()) {
                View view = LayoutInflater.from(LCDInfraredAcActivity.this).inflate(R.layout.editview_only_one, null);
                final EditText editText = (EditText)view.findViewById(R.id.editText1);
                editText.setText(key.getName());
                // Places the caret after the existing name so typing extends it.
                editText.setSelection(key.getName().length());
                new AlertDialog.Builder(LCDInfraredAcActivity.this)
                .setTitle(R.string.InfraredAc_rename_title)
                .setMessage(R.string.InfraredAc_rename_msg)
                .setView(view)
                .setPositiveButton(R.string.InfraredAc_rename_ok,
                                   new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                String newName = editText.getText().toString().trim();
                                key.setName(newName);
                                // The name was changed in place on the shared key, so the rows are
                                // rebuilt to show it.
                                new UpdateUI().execute(0, 0);
                            }
                })
                .setNegativeButton(R.string.InfraredAc_rename_cancel,
                                   new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                
                            }
                }).create().show();
            }
        }
    }
    
    /**
     * Asks for confirmation, then removes the key with this id from the shared parameter set and
     * rebuilds the rows.
     */
    private void delete(final int id) {
        
        new AlertDialog.Builder(this)
            .setTitle(R.string.InfraredAc_delete_title)
            .setMessage(R.string.InfraredAc_delete_msg)
            .setPositiveButton(R.string.InfraredAc_delete_ok,
                               new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                ArrayList<InfraredKeyInterface> keys = infraredtvparam.getKeys();
                                for (int i = 0; i < keys.size(); i++) {
                                    InfraredKeyInterface key = keys.get(i);
                                    if (id == key.getId()) {
                                        keys.remove(i);
                                    }
                                }
                                // Rebuilds from the shortened list so the removed mode disappears.
                                new UpdateUI().execute(0, 0);
                            }
                })
            .setNegativeButton(R.string.InfraredAc_delete_cancel,
                               new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                
                            }
                })
            .create().show();
    }
    
    /**
     * Draws each entry of items as a row with a mode icon, mode label, custom name and
     * temperature, reusing recycled rows through a ViewHolder stored in the view tag.
     */
    class Adapter extends BaseAdapter {
        
        private LayoutInflater inflater;
        
        public Adapter() {
            inflater = LayoutInflater.from(LCDInfraredAcActivity.this);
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
            // Row ids are plain positions; the click handlers look entries up by position, not by
            // this id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = null;
            // Inflates and caches child views only for a new row; a recycled row reuses its
            // holder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.adapter_item_infrared_ac, null);
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.modeNameTextView = (TextView) view.findViewById(R.id.modeName);
                holder.nameTextView = (TextView) view.findViewById(R.id.name);
                holder.temperatureTextView = (TextView) view.findViewById(R.id.temperature);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            Item item = items.get(position);
            // modetype 1 to 5 selects cooling, heating, fan, dehumidifying or custom artwork and
            // label; any other value sets neither.
            switch (item.modetype) {
            case 1:
                holder.imageView.setImageResource(R.drawable.ac_refrigeration);
                holder.modeNameTextView.setText(R.string.InfraredAc_refrigeration);
                break;
            case 2:
                holder.imageView.setImageResource(R.drawable.ac_heating);
                holder.modeNameTextView.setText(R.string.InfraredAc_heating);
                break;
            case 3:
                holder.imageView.setImageResource(R.drawable.ac_ventilate);
                holder.modeNameTextView.setText(R.string.InfraredAc_ventilate);
                break;
            case 4:
                holder.imageView.setImageResource(R.drawable.ac_arefaction);
                holder.modeNameTextView.setText(R.string.InfraredAc_dehumidification);
                break;
            case 5:
                holder.imageView.setImageResource(R.drawable.ac_custom);
                holder.modeNameTextView.setText(R.string.InfraredAc_custom);
                break;
            default:
                break;
            }
            
            holder.nameTextView.setText(item.name);
            // Appending "" makes a String, so setText(CharSequence) is called; setText(int) would
            // treat a temperature such as 26 as a resource id.
            holder.temperatureTextView.setText(item.temperature+"");
            return view;
        }
                
        class ViewHolder {
            public ImageView imageView;    //模式图标
            public TextView modeNameTextView;    //模式名: 制冷,制热,送风,除湿,自定义
            public TextView nameTextView;    //自定义名字
            public TextView temperatureTextView;    //温度
        }
    }
    
    /**
     * Plain copy of one Airkey's fields, so drawing does not read the shared keys.
     */
    class Item{
        int id;
        String name;
        int infraredid;
        int modetype;
        int temperature;
    }
    
    /**
     * doInBackground copies the shared keys into a new list without touching items. onPostExecute
     * then replaces the contents of items on the main thread and notifies the adapter, so the
     * adapter never sees a half-built list.
     */
    class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<Item>> {
        
        @Override
        protected ArrayList<Item> doInBackground(Integer... params) {
            ArrayList<Item> _items = new ArrayList<Item>();
            ArrayList<InfraredKeyInterface> keys = infraredtvparam.getKeys();
            for(InfraredKeyInterface i : keys){
                // Every key is cast to Airkey, so a key of another InfraredKeyInterface type would
                // throw here.
                Airkey airkey = (Airkey)i;
                //开关按键不在列表中显示
                if(airkey.getId()==1||airkey.getId()==2){
                    continue;
                }
                // Each visible key becomes one Item; for a list with ids 1, 2, 3 and 4, only 3 and
                // 4 become rows.
                Item item = new Item();
                item.id = airkey.getId();
                item.name = airkey.getName();
                item.infraredid = airkey.getInfraredid();
                item.modetype = airkey.getModetype();
                item.temperature=airkey.getTemperature();
                _items.add(item);
            }
            return _items;
        }

        @Override
        protected void onPostExecute(ArrayList<Item> result) {
            super.onPostExecute(result);
            // Clears and refills the same list object instead of replacing it, because the adapter
            // reads the field directly.
            items.clear();
            items.addAll(result);
            adapter.notifyDataSetChanged();
        }
        
    }
    
    /**
     * Builds the two non-cancelable wait dialogs once. One waits for the device to enter learning
     * mode and the other waits for the learned code, so a user cannot dismiss them while a reply
     * is pending.
     */
    private void initDialog() {
        //初始化waitdialog参数   start  -----------------------------------------------------------------------------
        ProgressView pv = new ProgressView(getApplicationContext());
        pv.setText(getString(R.string.InfraredAc_wait_studyState));
        waitEnterDialog = new WaitDialog(LCDInfraredAcActivity.this, R.style.Activity2Dialog);
        waitEnterDialog.setContentView(pv);
        waitEnterDialog.setCancelable(false);
        
        ProgressView pv2 = new ProgressView(getApplicationContext());
        pv2.setText(getString(R.string.InfraredAc_wait_study));
        waitstudyingDialog = new WaitDialog(LCDInfraredAcActivity.this, R.style.Activity2Dialog);
        waitstudyingDialog.setContentView(pv2);
        waitstudyingDialog.setCancelable(false);
    }
    //初始化waitdialog参数   end  -----------------------------------------------------------------------------

    private void studying(InfraredKeyInterface key, final Iterator<Integer> iterator){
        // Recorded before anything is sent, so the later success message updates this key.
        studyingKey = (Airkey) key;
        // An infrared id of 0 means the key has never been learned, so the first idle id of the
        // device becomes its slot. If the device has no idle id left, nothing is sent and nothing
        // is shown.
        if(studyingKey.getInfraredid() == 0){
            if(iterator.hasNext()){
                // Opened before the send so an acknowledgement that arrives quickly still finds it
                // open to dismiss; 3000 is the limit and the text is its timeout message.
                waitEnterDialog.showTime(3000, getString(R.string.InfraredAc_wait_timeout));
                int _number = iterator.next();
                SettingInfraredEcb sie = new SettingInfraredEcb();
                sie.setPath((byte)0x01);
                // The slot number is cast to a byte, so only its low eight bits reach the frame.
                sie.setNumber((byte)_number);
                sie.setRandom(radom++);
                EcbProtocol ep = new EcbProtocol();
                ep.setCommand(EcbConstant.ECB_SETTING_INFRARED);
                ep.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
                // The device's address string is converted to bytes for the frame destination,
                // while the source is always the default physical address.
                ep.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
                ep.setDatas(sie.getDatas());
                // The ECB frame travels inside a DOWNLOAD_DATA command; the reply comes back
                // through onMessageReceived, not from this call.
                new SendHelper(getApplicationContext()).send(CommandConstant.DOWNLOAD_DATA, ep.makeDatas());
            }
        }else{
            // The key already has a slot, so the user must confirm before it is learned again into
            // that same slot.
            new AlertDialog.Builder(LCDInfraredAcActivity.this)
            .setTitle(R.string.InfraredAc_restudy_title)
            .setMessage(R.string.InfraredAc_restudy_msg)
            .setPositiveButton(R.string.InfraredAc_restudy_ok, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    waitEnterDialog.showTime(3000, getString(R.string.InfraredAc_wait_timeout));
                    // Relearning reuses the key's existing id as the slot, so the success message
                    // writes back the device's number for that slot.
                    int _number = studyingKey.getInfraredid();
                    SettingInfraredEcb sie = new SettingInfraredEcb();
                    sie.setPath((byte)0x01);
                    sie.setNumber((byte)_number);
                    sie.setRandom(radom++);
                    EcbProtocol ep = new EcbProtocol();
                    ep.setCommand(EcbConstant.ECB_SETTING_INFRARED);
                    ep.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
                    ep.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
                    ep.setDatas(sie.getDatas());
                    new SendHelper(getApplicationContext()).send(CommandConstant.DOWNLOAD_DATA, ep.makeDatas());
                }
            })
            .setNegativeButton(R.string.InfraredAc_restudy_cancel, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    
                }
            })
            .create().show();
        }
        
    }
    
    /**
     * Rejects keys that have never been learned. Otherwise it copies the key's infrared id and the
     * parameter set's name, not the key's own name, into the shared LCD key, and leaves the screen
     * open.
     */
    private void setlcdinfraredkey(InfraredKeyInterface key){
        if(key.getInfraredid() == 0){
            Toast.makeText(getApplicationContext(), R.string.InfraredAc_unstudy, Toast.LENGTH_SHORT).show();
            return;
        }
        this.key.setInfraredid(key.getInfraredid());
        this.key.setName(infraredtvparam.getName());
    }
    
    /**
     * Rejects keys that have never been learned. Otherwise it asks for a step name, then appends a
     * new InfraredAction with delay 1 and id one above the highest existing id, and closes the
     * screen. For existing ids 3, 7 and 5 the new id is 8, and for an empty list it is 1.
     */
    private void generateScene(final InfraredKeyInterface key){
        if(key.getInfraredid() == 0){
            Toast.makeText(getApplicationContext(), R.string.InfraredAc_unstudy, Toast.LENGTH_SHORT).show();
            return;
        }
        View view = LayoutInflater.from(LCDInfraredAcActivity.this).inflate(R.layout.editview_only_one, null);
        final EditText editText = (EditText)view.findViewById(R.id.editText1);
        editText.setText("");
        editText.setSelection(0);
        new AlertDialog.Builder(LCDInfraredAcActivity.this)
        .setTitle(R.string.InfraredAc_add_action_title)
        .setMessage(R.string.InfraredAc_add_action_msg)
        .setView(view)
        .setPositiveButton(R.string.InfraredAc_add_action_ok,
                           new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {
                            String newName = editText.getText().toString().trim();
                            ArrayList<InfraredAction> actions = action.getInfraredActions();
                            InfraredAction infraredAction = null;
                            // Collections.max throws on an empty collection, so it is called only
                            // when steps exist; otherwise maxId stays 0.
                            if(actions.size() > 0){
                                infraredAction = Collections.max(actions, new Comparator<InfraredAction>() {

                                    @Override
                                    public int compare(InfraredAction lhs,
                                            InfraredAction rhs) {
                                        // Orders steps by id alone, so max returns the step with
                                        // the largest id.
                                        int i = lhs.getId();
                                        int j = rhs.getId();
                                        if(i > j){
                                            return 1;
                                        }else if(i < j){
                                            return -1;
                                        }else{
                                            return 0;
                                        }
                                    }
                                    
                                });
                            }
                            int maxId = 0;
                            if(infraredAction != null){
                                maxId = infraredAction.getId();
                            }
                            
                            InfraredAction _action = new InfraredAction();
                            _action.setId(maxId + 1);
                            _action.setInfraredname(newName);
                            _action.setInfraredid(key.getInfraredid());
                            _action.setDelaytime(1);
                            action.addInfraredAction(_action);
                            // Closes right after adding, so the screen that stored the action
                            // continues with the new step in it.
                            finish();
                        }
        })
        .setNegativeButton(R.string.InfraredAc_add_action_cancel,
                           new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {
                                
                        }
        }).create().show();
    }
    
    /**
     * A pattern of no delay then 100 ms on gives one short pulse; -1 means no repeat.
     */
    private void performVibrate() {
        long [] pattern = {0, 100};
        vibrator.vibrate(pattern , -1);    //脉冲
    }

//**************************   处理服务器发送来的数据    start   **************************************************
    @Override
    public void onConnectionFailed() {
        
    }

    @Override
    public void onConnectionSucceed() {
        
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
        
    }

    /**
     * An acknowledgement means the device is in learning mode, so the first wait dialog closes and
     * the 5000 one opens. A success message closes that dialog and stores the learned number on
     * studyingKey; other message types are ignored.
     */
    @Override
    public void onMessageReceived(Object message) {
        if(message instanceof SettingInfraredAckEcb){
            Log.i(getClass().getName(), "红外进入学习状态");
            SettingInfraredAckEcb siae = (SettingInfraredAckEcb)message;
            waitEnterDialog.dismiss();
            waitstudyingDialog.showTime(5000, getString(R.string.InfraredAc_wait_timeout));
        }else if(message instanceof SettingInfraredOkEcb){
            Log.i(getClass().getName(), "红外学习成功");
            SettingInfraredOkEcb sioe = (SettingInfraredOkEcb)message;
            waitstudyingDialog.dismiss();
            // From now on the key counts as learned, so modes 2 and 3 accept it and learning mode
            // asks before relearning it.
            studyingKey.setInfraredid(sioe.getNumber());
            Toast.makeText(getApplicationContext(), R.string.InfraredAc_study_su, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSendSucceed(Object message) {
        
    }

    @Override
    public void onSendFail(Object message) {
        
    }

    @Override
    public void onConnectionClosed() {
        
    }

    @Override
    public void onConnectionStatus(boolean isConnected) {
        
    }
//**************************   处理服务器发送来的数据    end   ****************************************************

}
