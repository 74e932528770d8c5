/*
 * Shows a control screen for one fresh-air unit, sends its power and fan-speed commands, and
 * redraws the screen from state replies. The item passed in the launch intent decides how the unit
 * is addressed. When its switch type matches Xindevice.freshair, the unit is reached by switch id,
 * type and path. Otherwise it is reached by group id. The button handlers and refresh both write
 * into shared two-byte fields. control() ORs those fields into one argument pair and sends it.
 * Replies come in through the Mina listener, which is registered in onCreate and removed in
 * onDestroy.
 */
package com.lansato.smarthome.ui;

import android.app.Service;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.normal.QueryTcState;
import com.lansato.smarthome.datas.normal.QueryTcStateAck;
import com.lansato.smarthome.datas.normal.TcStateWith4byte;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.panel.Xindevice;
import com.lansato.smarthome.fragment.adapter.item.ControlDeviceAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;

public class FreshAirActivity extends MyBaseActionBarActivity implements View.OnClickListener, OnMinaClientListener {
    private Button highwind, lowwind;
    private Button powerButton;
    private TextView powerView;
    public static final String INTENT_VALUE_CONTROLDEVICEADAPTERITEM = "ControlDeviceAdapterItem";

    /**
     * Each of these pairs holds one part of the two-byte control argument, and control() ORs them
     * together. For power, 0x40 in the first byte marks on and 0x80 marks off. The starting value
     * {0, 0} counts as off in power().
     */
    private byte[] powerBytes = new byte[] {0, 0};
    private byte[] modeBytes = new byte[] {0, 0};
    /**
     * Fan speed lives in the second byte: 0x80 is high and 0x40 is low, while the first byte stays
     * zero.
     */
    private byte[]  speedBytes= new byte[] {0, 0};
    private byte[]  functionBytes= new byte[] {0, 0};
    private byte[]  temperatureBytes= new byte[] {0, 0};
    private ActionBar actionBar;
    private ControlDeviceAdapterItem controlDeviceAdapterItem;
    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freshair);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // This item is read without a null check, so the activity must be started with this extra
        // or the getName call below fails.
        controlDeviceAdapterItem = (ControlDeviceAdapterItem) getIntent().getSerializableExtra(INTENT_VALUE_CONTROLDEVICEADAPTERITEM);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE); 
        actionBar.setTitle(controlDeviceAdapterItem.getName());
        findView();
        // Low speed is highlighted until a state reply arrives; speedBytes is still {0, 0} here,
        // so a power press before any reply sends no speed bits.
        lowwind.setBackgroundColor(getResources().getColor(R.color.blue));
        highwind.setBackgroundColor(getResources().getColor(R.color.gray));
        // The listener is registered once here and removed in onDestroy, so replies stop reaching
        // a destroyed screen.
        MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // State is queried on every resume, so the buttons catch up with changes made elsewhere
        // while the screen was hidden.
        queryState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vibrator.cancel();
        // Removing the listener matches the registration in onCreate, so this activity is not kept
        // as a message target after it is gone.
        MinaClientListenerManager.removeMessageListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.highwind:
            // Choosing a speed keeps the current power bits and sends right away, so the command
            // carries both power and speed.
            speedBytes[0] = (byte) 0x00;
            speedBytes[1] = (byte) 0x80;
            highwind.setBackgroundColor(getResources().getColor(R.color.blue));
            lowwind.setBackgroundColor(getResources().getColor(R.color.gray));
            control();            
            break;
        case R.id.lowwind:
            speedBytes[0] = (byte) 0x00;
            speedBytes[1] = (byte) 0x40;
            lowwind.setBackgroundColor(getResources().getColor(R.color.blue));
            highwind.setBackgroundColor(getResources().getColor(R.color.gray));
            control();
            break;
        case R.id.power:
            power();
            break;
        default:
            break;
        }
    }

    private void findView() {
        powerButton = (Button) findViewById(R.id.power);
        powerView = (TextView) findViewById(R.id.powertext);
        highwind = (Button) findViewById(R.id.highwind);
        lowwind = (Button) findViewById(R.id.lowwind);
        
        highwind.setOnClickListener(this);
        lowwind.setOnClickListener(this);
        powerButton.setOnClickListener(this);
    }
    
    private void power() {
        performVibrate();
        // A first byte of 0x40 means the local state says on, so this branch sends off (0x80). Any
        // other value, including the initial 0, sends on. The label and button image change before
        // any reply confirms the new state.
        if (powerBytes[0] == (byte)0x40) {
            Log.i(getClass().getName(), "关机");
            powerView.setText(R.string.Fhc_on);
            powerButton.setBackgroundResource(R.drawable.tc_but_on_selector);
            powerBytes[0] = (byte) 0x80;
            powerBytes[1] = 0;
            control();
        } else {
            Log.i(getClass().getName(), "开机");
            powerView.setText(R.string.Fhc_off);
            powerButton.setBackgroundResource(R.drawable.tc_but_off_selector);
            powerBytes[0] = (byte) 0x40;
            powerBytes[1] = 0;
            control();
        }
    }
    
    /**
     * Copies a reported state into the button visuals and into powerBytes and speedBytes, so the
     * next command starts from what the device reported. A power code of 1 maps to on (0x40) and 2
     * maps to off (0x80). Any other power code leaves the stored power bits unchanged.
     */
    private void refresh(TcStateWith4byte tcStateWith4byte) {
        int power = tcStateWith4byte.getPower();
        int windSpeed = tcStateWith4byte.getWindSpeed();
        switch (power) {
        case 1:
            powerView.setText(R.string.Fhc_off);
            powerButton.setBackgroundResource(R.drawable.tc_but_off_selector);
            powerBytes[0] = (byte) 0x40;
            powerBytes[1] = 0;
            break;
        case 2:
            powerView.setText(R.string.Fhc_on);
            powerButton.setBackgroundResource(R.drawable.tc_but_on_selector);
            powerBytes[0] = (byte) 0x80;
            powerBytes[1] = 0;
            break;

        default:
            break;
        }
        switch (windSpeed) {
        case 4:
            speedBytes[0] = (byte) 0x00;
            speedBytes[1] = (byte) 0x80;
            highwind.setBackgroundColor(getResources().getColor(R.color.blue));
            lowwind.setBackgroundColor(getResources().getColor(R.color.gray));
            break;
        // Every wind-speed code except 4 is treated as low. For example, a reported 3 still
        // selects 0x40 and highlights the low button.
        default:
            //低风速
            speedBytes[0] = (byte) 0x00;
            speedBytes[1] = (byte) 0x40;
            lowwind.setBackgroundColor(getResources().getColor(R.color.blue));
            highwind.setBackgroundColor(getResources().getColor(R.color.gray));
            break;
        }
        
    }
    
    private void control() {
        byte[] cmd = new byte[2];
        // Example: with power on {0x40, 0} and high speed {0, 0x80}, and the other pairs at zero,
        // cmd becomes {0x40, 0x80}.
        cmd[0] = (byte) (powerBytes[0] | modeBytes[0] | speedBytes[0] | functionBytes[0] | temperatureBytes[0]);
        cmd[1] = (byte) (powerBytes[1] | modeBytes[1] | speedBytes[1] | functionBytes[1] | temperatureBytes[1]);
        SendHelper sendHelper = new SendHelper(getApplication());
        // This type comparison picks the same addressing in both control() and queryState(), so
        // the command and the state query reach the same unit.
        if (controlDeviceAdapterItem.getSwitchType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.freshair))) {
            //Xindevice
            ControlDriveEcb controlDriveEcb = new ControlDriveEcb();
            controlDriveEcb.setControlType((byte)0x32);
            controlDriveEcb.setId(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchId()));
            controlDriveEcb.setType(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchType()));
            // The item's numeric id is narrowed to a byte and used as the path. onMessageReceived
            // compares a reply's path with that same id.
            controlDriveEcb.setPath((byte)controlDeviceAdapterItem.getId());
            controlDriveEcb.setControlArguments(cmd);
            sendHelper.send(CommandConstant.CONTROL, controlDriveEcb.getDatas());
        } else {
            GroupControl groupControl = new GroupControl();
            groupControl.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
            groupControl.setControlType((byte) 0x32);
            groupControl.setControlArguments(cmd);
            sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
        }
        // The control type and the argument bytes are stored back on the shared item in the string
        // form from bytes2string, so the item records the last command sent.
        controlDeviceAdapterItem.setLasttype(NumberByteUtil.bytes2string(new byte[] {0x32}));
        controlDeviceAdapterItem.setLastparam(NumberByteUtil.bytes2string(cmd));
    }

    private void queryState() {
        if (controlDeviceAdapterItem.getSwitchType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.freshair))) {
            XinQuerAloneDevice xinQuerAloneDevice = new XinQuerAloneDevice();
            // Function 0x02 is the request code for a single-device state query. The reply comes
            // back as an XinQuerAloneDeviceAck and is handled in onMessageReceived.
            xinQuerAloneDevice.setFunction((byte) 0x02);
            xinQuerAloneDevice.setPath((byte) controlDeviceAdapterItem.getId());
            xinQuerAloneDevice.setDeviceid(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchId()));
            xinQuerAloneDevice.setDevicetype(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getSwitchType()));
            SendHelper sendHelper = new SendHelper(getApplication());
            sendHelper.send(CommandConstant.QUERYHISTORYLIST, xinQuerAloneDevice.getDatas());
        } else {
            QueryTcState queryTcState = new QueryTcState();
            queryTcState.setGroupID(NumberByteUtil.str2hexbyte(controlDeviceAdapterItem.getGroupid()));
            SendHelper sendHelper = new SendHelper(getApplication());
            sendHelper.send(CommandConstant.QUERY_TC, queryTcState.getDatas());
        }
    }

    /**
     * 震动,调用震动系统服务<br>
     * <p>
     * 所需权限<br>
     * &lt;uses-permission android:name="android.permission.VIBRATE" /&gt;
     */
    private void performVibrate() {
        // 延时，震动，延时，震动.......
        long[] pattern = { 0, 100 };
        // With the pattern {0, 100} the vibration starts at once and lasts 100 ms. A repeat index
        // of -1 plays it only once.
        vibrator.vibrate(pattern, -1);
    }

    @Override
    public void onConnectionSucceed() {}

    @Override
    public void onConnectionFailed() {}
    
    @Override
    public void onConnectionStatus(boolean onLine) {}
    
    @Override
    public void onConnectionClosed() {}

    @Override
    public void onMessageReceived(Object message) {
        // Any listener can receive both reply types, so each reply is matched to this screen's
        // unit before refresh runs. A group reply must carry the item's group id.
        if (message instanceof QueryTcStateAck) {
            Log.i("", "收到地暖状态");
            QueryTcStateAck queryTcStateAck = (QueryTcStateAck) message;
            if (controlDeviceAdapterItem.getGroupid().equalsIgnoreCase(NumberByteUtil.bytes2string(queryTcStateAck.getGroupID()))) {
                refresh(queryTcStateAck.getTcStateWith4byte());
            }
        }
        if (message instanceof XinQuerAloneDeviceAck) {
            XinQuerAloneDeviceAck xinQuerAloneDeviceAck = (XinQuerAloneDeviceAck) message;
            // A single-device reply must match both the switch id and the path, because one switch
            // id can serve several paths.
            if (controlDeviceAdapterItem.getSwitchId().equalsIgnoreCase(NumberByteUtil.bytes2string(xinQuerAloneDeviceAck.getDeviceid()))) {
                if (controlDeviceAdapterItem.getId() == xinQuerAloneDeviceAck.getPath()) {
                    TcStateWith4byte tcStateWith4byte = xinQuerAloneDeviceAck.getTcStateWith4byte();
                    // A reply with no state block is ignored and the current buttons stay as they
                    // are.
                    if (tcStateWith4byte != null) {
                        refresh(tcStateWith4byte);
                    }
                }
            }
        }
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {}

    @Override
    public void onSendSucceed(Object message) {}

    @Override
    public void onSendFail(Object message) {}
}
