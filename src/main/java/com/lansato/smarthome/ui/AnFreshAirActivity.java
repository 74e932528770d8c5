/*
 * Screen for viewing and controlling one fresh-air device (the Switch and Group placed in Session
 * by the caller). Seven two-byte fields hold the last known or last chosen power, mode, speed, VOC
 * and PM settings. Taps and seek-bar releases change one field and call control(), which ORs the
 * flag pairs into two control bytes and sends them with the VOC and PM bytes. onResume sends a
 * status query, and replies arriving through the Mina listener pass through refresh(), which
 * redraws the screen and rewrites the same fields so the next command carries the device's current
 * settings. The gateway id prefix decides whether frames address the single device by id/type/path
 * or the whole group by group id.
 */
package com.lansato.smarthome.ui;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.normal.FreshAirState14byte;
import com.lansato.smarthome.datas.normal.GroupFreshAirControl;
import com.lansato.smarthome.datas.normal.QueryTcState;
import com.lansato.smarthome.datas.normal.QueryTcStateAck;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.drive.FreshAirDrive;
import com.lansato.smarthome.device.panel.Xindevice;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;

/**
 * Registers itself as the click listener for every button and as a Mina message listener, so both
 * user input and network replies arrive on this one instance.
 */
public class AnFreshAirActivity extends MyBaseActionBarActivity implements OnMinaClientListener,OnClickListener{
    private Button powerButton;
    private Button autoButton,handerButton,timmerButton;
    private TextView powerView;
    private Button highwind,lowwind,midllewind,autowind;
    private ArrayList<Button> windButtons;
    private TextView currentpm,setpm,currentvoc,setVoc,tempturetext;
    private SeekBar vocSeekBar,pmSeekBar;
    private  ActionBar actionBar;
    private Group group;
    /**
     * Power and mode flags go in byte 0, speed flags in byte 1; control() ORs all five flag pairs,
     * so each field must hold only its own bits.
     */
    private byte[] powerBytes={0,0};//开关
    private byte[] modeBytes={0,0};//模式
    private byte[] speedBytes={0,0};//风速
    /**
     * functionBytes and temperatureBytes are never changed in this class, so they stay {0,0} and
     * add nothing to the OR in control().
     */
    private byte[] functionBytes={0,0};//功能
    private byte[] temperatureBytes={0,0};//设置温度
    /**
     * vocBytes and pmBytes are not ORed; they are sent as separate arguments, replaced wholesale
     * when a seek bar is released.
     */
    private byte[] vocBytes={0,0};//voc
    private byte[] pmBytes={0,0};// pm 
    private Switch switch1;
    private Vibrator vibrator;
    /**
     * 1 when the switch type matches one of two specific device types checked in onCreate; it
     * selects the seek-bar offsets used when sending and displaying VOC and PM, otherwise 0.
     */
    private int type=0;//0 1
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freshair2);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        vibrator=(Vibrator)getSystemService(AnFreshAirActivity.VIBRATOR_SERVICE);     
        // The caller must put "switch1" and "group" into Session before starting this screen; both
        // are used without null checks, so a missing entry throws here or in the title line.
        switch1=(Switch) Session.getSession().get("switch1");
        group=(Group) Session.getSession().get("group");
        actionBar.setTitle(group.getName());
        windButtons=new ArrayList<Button>();
        findView();
        // Must run after findView(), since it resizes the seek bars; for type 1 the ranges become
        // PM 0..198 and VOC 0..189, which the +1 and +10 offsets later shift to 1..199 and
        // 10..199.
        if (switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FreshAirDrive.freshAir2))||switch1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.aifonafreshair))) {
         type=1;
         pmSeekBar.setMax(198);
         vocSeekBar.setMax(189);
        }
        // Registered before the first onResume so the reply to the query sent there is not missed.
        MinaClientListenerManager.registerMessageListener(this,
                getApplicationContext());
    }
    @Override
    protected void onResume() {
        super.onResume();        
        // Queries on every return to the foreground, so the screen is redrawn from the device
        // rather than from stale fields.
        queryState();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        vibrator.cancel();
        // Unregistering stops replies reaching refresh() after the views are gone; the Session
        // entries read in onCreate are dropped once the screen finishes.
        MinaClientListenerManager.removeMessageListener(this);
        if (isFinishing()) {
            Session.getSession().remove("group");
            Session.getSession().remove("switch1");
        }
    }
     
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {       
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just closes the screen.
        if (item.getItemId()== android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.power:
            power();         
            break;
       case R.id.highwind:
           // Speed values in byte 1: high 0x80 (-128), low 0x40 (64), middle 0x60 (96), auto 0xE0
           // (-32); the chosen button turns blue and the other three black before sending.
           speedBytes[0]=0;
           speedBytes[1]=-128;
           highwind.setBackgroundColor(getResources().getColor(R.color.blue));
           lowwind.setBackgroundColor(getResources().getColor(R.color.black));
           midllewind.setBackgroundColor(getResources().getColor(R.color.black));
           autowind.setBackgroundColor(getResources().getColor(R.color.black));
           control();
            break;
       case R.id.lowwind:
           speedBytes[0]=0;
           speedBytes[1]=64;
           lowwind.setBackgroundColor(getResources().getColor(R.color.blue));
           highwind.setBackgroundColor(getResources().getColor(R.color.black));
           autowind.setBackgroundColor(getResources().getColor(R.color.black));
           midllewind.setBackgroundColor(getResources().getColor(R.color.black));
           control();
            break;
       case R.id.middlewind:
           speedBytes[0]=0;
           speedBytes[1]=96;
           midllewind.setBackgroundColor(getResources().getColor(R.color.blue));
           lowwind.setBackgroundColor(getResources().getColor(R.color.black));
           highwind.setBackgroundColor(getResources().getColor(R.color.black));
           autowind.setBackgroundColor(getResources().getColor(R.color.black));
           control();
          break;
       case R.id.autowind:
           speedBytes[0]=0;
           speedBytes[1]=-32;
           autowind.setBackgroundColor(getResources().getColor(R.color.blue));
           lowwind.setBackgroundColor(getResources().getColor(R.color.black));
           highwind.setBackgroundColor(getResources().getColor(R.color.black));
           midllewind.setBackgroundColor(getResources().getColor(R.color.black));
           control();
            break;
       case R.id.auto:
           // Auto and timer modes make the four speed buttons unclickable, and manual makes them
           // clickable again; refresh() applies the same rule to modes reported by the device.
           for (Button btn:windButtons) {
               btn.setClickable(false);
           }
           // Mode values in byte 0 are 0x30 auto, 0x34 manual and 0x38 timer; none overlap the
           // power bits 0x40 and 0x80, so with power on, manual gives byte 0 = 0x74.
           modeBytes[0]= 0x30;//自动模式
           modeBytes[1]=0;
           autoButton.setBackgroundColor(getResources().getColor(R.color.blue));
           handerButton.setBackgroundColor(getResources().getColor(R.color.black));
           timmerButton.setBackgroundColor(getResources().getColor(R.color.black));
           control();
           break;
       case R.id.hander:
           for (Button btn:windButtons) {
               btn.setClickable(true);
           }
           modeBytes[0]= 0x34;//手动模式
           modeBytes[1]=0;
           autoButton.setBackgroundColor(getResources().getColor(R.color.black));
           handerButton.setBackgroundColor(getResources().getColor(R.color.blue));
           timmerButton.setBackgroundColor(getResources().getColor(R.color.black));
           control();
           break;
       case R.id.timmer:
           for (Button btn:windButtons) {
               btn.setClickable(false);
           }
           modeBytes[0]= 0x38;//定时模式
           modeBytes[1]=0;
           autoButton.setBackgroundColor(getResources().getColor(R.color.black));
           handerButton.setBackgroundColor(getResources().getColor(R.color.black));
           timmerButton.setBackgroundColor(getResources().getColor(R.color.blue));
           control();
           break;
        default:
            break;
        }
    }
        
    /**
     * Binds views, wires listeners and fills windButtons; must run before any code that touches
     * these fields.
     */
    private void findView() {
        powerButton=(Button) findViewById(R.id.power);
        powerView=(TextView)findViewById(R.id.powertext);
        highwind=(Button) findViewById(R.id.highwind);
        lowwind=(Button) findViewById(R.id.lowwind);
        midllewind=(Button) findViewById(R.id.middlewind);
        autowind=(Button) findViewById(R.id.autowind);
        vocSeekBar=(SeekBar) findViewById(R.id.seekBar1);
        currentvoc=(TextView) findViewById(R.id.currentvoc);
        setVoc=(TextView) findViewById(R.id.settingvoc);
        pmSeekBar=(SeekBar) findViewById(R.id.seekBar2);
        currentpm=(TextView) findViewById(R.id.currentpm);
        setpm=(TextView) findViewById(R.id.settingpm);
        tempturetext=(TextView) findViewById(R.id.textView1);
        autoButton=(Button) findViewById(R.id.auto);
        handerButton=(Button) findViewById(R.id.hander);
        timmerButton=(Button) findViewById(R.id.timmer);
        
        highwind.setOnClickListener(this);
        lowwind.setOnClickListener(this);
        midllewind.setOnClickListener(this);
        autowind.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        autoButton.setOnClickListener(this);
        handerButton.setOnClickListener(this);
        timmerButton.setOnClickListener(this);
        // Order here does not matter; the list is only used to toggle clickability as a group.
        windButtons.add(highwind);
        windButtons.add(lowwind);
        windButtons.add(midllewind);
        windButtons.add(autowind);
        vocSeekBar.setOnSeekBarChangeListener(vocSeekBarChangeListener);
        pmSeekBar.setOnSeekBarChangeListener(pmsBarChangeListener);
    }
    private OnSeekBarChangeListener vocSeekBarChangeListener=new OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
          performVibrate();
          // Only the final position on release is sent, so dragging produces one command, not one
          // per step.
          int voc=seekBar.getProgress();
          if (type==1) {
             // For type 1 the device value is progress+10; e.g. progress 50 gives 60, hex "3c",
             // which NumberByteUtil.format pads to width 4 before conversion to bytes.
             vocBytes=NumberByteUtil.str2hex2byte(NumberByteUtil.format(Integer.toHexString(voc+10), 4));  
          }else{
            vocBytes=NumberByteUtil.str2hex2byte(NumberByteUtil.format(Integer.toHexString(voc), 4));
          }
          control();
        }     
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {         
        }     
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The label shows tenths: type 1 progress 50 shows 6.0, matching the value 60 sent on
            // release; type 0 progress 50 shows 5.0.
            float vocf=(float)progress/10;  
            if (type==1) {
               setVoc.setText(""+(vocf+1));
            }else{
                setVoc.setText(""+vocf);
            }           
        }
    };
    private OnSeekBarChangeListener pmsBarChangeListener=new OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            performVibrate();
            int pm=seekBar.getProgress();
            if (type==1) {
                // For type 1 the PM value sent is progress+1, so progress 0..198 covers 1..199;
                // the label below uses the same +1.
                pmBytes=NumberByteUtil.str2hex2byte(NumberByteUtil.format(Integer.toHexString(pm+1), 4));
            }else{
                pmBytes=NumberByteUtil.str2hex2byte(NumberByteUtil.format(Integer.toHexString(pm), 4));    
            }     
            control();
        }     
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { 
        }     
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (type==1) {
                setpm.setText(""+(progress+1));
            }else{
                setpm.setText(""+progress);
            }           
        }
    };
    /**
     * 开关机
     */
    private void power(){
        performVibrate();
        // 0x40 in byte 0 is treated as the on state, so a tap switches to 0x80 and otherwise to
        // 0x40; any other starting value, such as the initial 0, also leads to 0x40.
        if (powerBytes[0]==0x40) {
            Log.i(getClass().getName(), "关机");
            powerView.setText(R.string.Fhc_on);
            powerButton.setBackgroundResource(R.drawable.tc_but_on_selector);
            powerBytes[0]=(byte) 0x80;
            powerBytes[1]=0;
            control();
        }else{
           Log.i(getClass().getName(), "开机");
           powerView.setText(R.string.Fhc_off);
           powerButton.setBackgroundResource(R.drawable.tc_but_off_selector);
           powerBytes[0]=(byte) 0x40;
           powerBytes[1]=0;
           control();
        }      
    }
    /**
     * 刷新状态
     * @param state 状态
     */
    private void refresh(FreshAirState14byte state){
        // Redraws the screen from a status reply and updates the cached flag bytes, but sends
        // nothing; the next control() call then carries these values.
        int power=state.getPower();
        int speed=state.getWindSpeed();
        int pm=state.getCurrentpm();
        int spm=state.getSettingpm();
        int voc=state.getCurrentVoc();
        int svoc=state.getSettingVoc();
        int temperature=state.getCurrentTemperature();
        int mode=state.getMode();
        // Reported power 1 maps to flag 0x40 and 2 to 0x80; any other value leaves powerBytes and
        // the power button unchanged.
        switch (power) {
        case 1:
            powerView.setText(R.string.Fhc_off);
            powerButton.setBackgroundResource(R.drawable.tc_but_off_selector);
            powerBytes[0]=(byte) 0x40;
            powerBytes[1]=0;
            break;
        case 2:
            powerView.setText(R.string.Fhc_on);
            powerButton.setBackgroundResource(R.drawable.tc_but_on_selector);
            powerBytes[0]=(byte) 0x80;
            powerBytes[1]=0;
            break;
        }      
        // Reported modes 0x0c, 0x0d and 0x0e map to command modes 0x30, 0x34 and 0x38; other
        // values leave modeBytes and the mode buttons as they were.
        switch (mode) {
        case 0x0c:
            if(windButtons!=null){
            for (Button btn:windButtons) {
                btn.setClickable(false);
            }
            }
            modeBytes[0]= 0x30;//自动模式
            modeBytes[1]=0;
            autoButton.setBackgroundColor(getResources().getColor(R.color.blue));
            handerButton.setBackgroundColor(getResources().getColor(R.color.black));
            timmerButton.setBackgroundColor(getResources().getColor(R.color.black));
            break;
        case 0x0d:
            if(windButtons!=null){
                for (Button btn:windButtons) {
                    btn.setClickable(true);
                }
                }
               
                modeBytes[0]= 0x34;//手动模式
                modeBytes[1]=0;
                autoButton.setBackgroundColor(getResources().getColor(R.color.black));
                handerButton.setBackgroundColor(getResources().getColor(R.color.blue));
                timmerButton.setBackgroundColor(getResources().getColor(R.color.black));
                break;
        case 0x0e:
            if(windButtons!=null){
                for (Button btn:windButtons) {
                    btn.setClickable(false);
                }
                }
               
                modeBytes[0]= 0x38;//定时模式
                modeBytes[1]=0;
                autoButton.setBackgroundColor(getResources().getColor(R.color.black));
                handerButton.setBackgroundColor(getResources().getColor(R.color.black));
                timmerButton.setBackgroundColor(getResources().getColor(R.color.blue));
            break;

        default:
            break;
        }
        
        // Reported speeds 4, 3 and 7 map to high, middle and auto; every other value, including 0,
        // falls to low (0x40), so speedBytes always holds one of the four values.
        if (speed==4) {//高档
            speedBytes[0]=0;
            speedBytes[1]=-128;
            highwind.setBackgroundColor(getResources().getColor(R.color.blue));
            lowwind.setBackgroundColor(getResources().getColor(R.color.black));
            midllewind.setBackgroundColor(getResources().getColor(R.color.black));
            autowind.setBackgroundColor(getResources().getColor(R.color.black));
        }else if (speed==3) {//中档 
            speedBytes[0]=0;
            speedBytes[1]=96;
            midllewind.setBackgroundColor(getResources().getColor(R.color.blue));
            lowwind.setBackgroundColor(getResources().getColor(R.color.black));
            highwind.setBackgroundColor(getResources().getColor(R.color.black));
            autowind.setBackgroundColor(getResources().getColor(R.color.black));
        }else if (speed==7) {//自动档 
            speedBytes[0]=0;
            speedBytes[1]=-32;
            autowind.setBackgroundColor(getResources().getColor(R.color.blue));
            lowwind.setBackgroundColor(getResources().getColor(R.color.black));
            highwind.setBackgroundColor(getResources().getColor(R.color.black));
            midllewind.setBackgroundColor(getResources().getColor(R.color.black));
        }else {//低档
            speedBytes[0]=0;
            speedBytes[1]=64;
            lowwind.setBackgroundColor(getResources().getColor(R.color.blue));
            highwind.setBackgroundColor(getResources().getColor(R.color.black));
            autowind.setBackgroundColor(getResources().getColor(R.color.black));
            midllewind.setBackgroundColor(getResources().getColor(R.color.black));
        }
        
        currentvoc.setText(""+(float)voc/10);
        setVoc.setText(""+(float)svoc/10);
        currentpm.setText(""+pm);
        setpm.setText(""+spm);
        // Type 1 positions are the inverse of the send offsets: reported PM 50 sets progress 49
        // and reported VOC 60 sets progress 50, which sends 50 and 60 back unchanged.
        if (type==1) {
            pmSeekBar.setProgress(spm-1);
            vocSeekBar.setProgress(svoc-10);
        }else{
            // setProgress fires onProgressChanged, so the setpm and setVoc labels written just
            // above are rewritten from the new progress.
            pmSeekBar.setProgress(spm);
            vocSeekBar.setProgress(svoc);
        }      
        tempturetext.setText(""+temperature);
    }
    /**
     * 控制
     */
    private void control(){
        // Builds the two control bytes fresh on every call from all cached fields, so each command
        // restates power, mode and speed together, not just the one that changed.
        byte[] controlBytes=new byte[2];
        controlBytes[0]=(byte)(powerBytes[0] |modeBytes[0]|speedBytes[0] | functionBytes[0]|temperatureBytes[0]);
        controlBytes[1]=(byte)(powerBytes[1] |modeBytes[1]|speedBytes[1] | functionBytes[1]|temperatureBytes[1]);
        SendHelper helper=new SendHelper(getApplication());
        Homeconfigure homeconfigure=MyApp.getHomeconfigure();
        // Gateway ids starting "75", "71" or "72" use ControlDriveEcb, addressed by the switch's
        // id and type with the group id as path; all others use GroupFreshAirControl addressed by
        // group id alone.
        if (homeconfigure.getGatewayid().startsWith("75")||homeconfigure.getGatewayid().startsWith("71")||homeconfigure.getGatewayid().startsWith("72")) {
            ControlDriveEcb controlDriveEcb=new ControlDriveEcb();
            // Both branches use control type 50 (0x32), the same value recorded on the group
            // below.
            controlDriveEcb.setControlType((byte)50);
            controlDriveEcb.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
            controlDriveEcb.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
            controlDriveEcb.setPath((byte) group.getId());
            controlDriveEcb.setControlArguments(controlBytes);
            controlDriveEcb.setVoc(vocBytes);
            controlDriveEcb.setPm(pmBytes);
            helper.send(CommandConstant.CONTROL, controlDriveEcb.getFreshDatas2()); 
         }else{
             GroupFreshAirControl control=new GroupFreshAirControl();       
             control.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
             control.setControlType((byte)50);  
             control.setControlArguments(controlBytes);
             control.setVocArguments(vocBytes);
             control.setPmArguments(pmBytes);
             helper.send(CommandConstant.CONTROL_GROUP,control.getDatas());
         }
        //修改分组状态
        group.setLasttype(NumberByteUtil.bytes2string(new byte[]{50}));
        group.setLastparam(NumberByteUtil.bytes2string(controlBytes));
    }
    /**
     * 发送查询指令
     */
    private void queryState(){
        Homeconfigure homeconfigure=MyApp.getHomeconfigure();
        // Uses the same gateway prefix test as control(), so a query goes to the same addressing
        // scheme the commands use.
        if (homeconfigure.getGatewayid().startsWith("75")||homeconfigure.getGatewayid().startsWith("71")||homeconfigure.getGatewayid().startsWith("72")) {
            XinQuerAloneDevice querAloneDevice=new XinQuerAloneDevice();
            // Function 2 with path, device id and type; the matching XinQuerAloneDeviceAck is
            // checked against the same id and path in onMessageReceived.
            querAloneDevice.setFunction((byte)2);
            querAloneDevice.setPath((byte) group.getId());
            querAloneDevice.setDeviceid(NumberByteUtil.str2hexbyte(switch1.getId()));
            querAloneDevice.setDevicetype(NumberByteUtil.str2hexbyte(switch1.getType()));
            new SendHelper(getApplication()).send(CommandConstant.QUERYHISTORYLIST, querAloneDevice.getDatas());
         }else{
             QueryTcState querTcState = new QueryTcState();
             querTcState.setGroupID(NumberByteUtil.str2hexbyte(group.getGroupid()));
             new SendHelper(getApplication()).send(CommandConstant.QUERY_TC,querTcState.getDatas());
         }
    }
    private void performVibrate() {
        // Pattern {0,100}: no delay, then 100 ms of vibration; repeat index -1 plays it once.
        long[] pattern={0,100};
        vibrator.vibrate(pattern, -1);
    }
    /**
     * 处理返回的状态消息并刷新界面
     * 
     * @param msg
     *            收到的消息
     */
    @Override
    public void onMessageReceived(Object msg) {
        // Group-style replies are accepted only when their group id string matches this group's,
        // compared without case.
        if (msg instanceof QueryTcStateAck) {
            Log.i("", "收到地暖状态");
            QueryTcStateAck querAckTcState = (QueryTcStateAck) msg;
            if (group.getGroupid().equalsIgnoreCase(NumberByteUtil.bytes2string(querAckTcState.getGroupID()))) {
               FreshAirState14byte state=querAckTcState.getFreshAirState14byte();
               // Stores the full state bytes on the group before redrawing, unlike the per-device
               // reply branch below.
               group.setLastparam(NumberByteUtil.bytes2string(state.getState()));
               refresh(state);
            }
        }
        if (msg instanceof XinQuerAloneDeviceAck) {
            XinQuerAloneDeviceAck querAloneDeviceAck=(XinQuerAloneDeviceAck)msg;
            // Per-device replies must match both the switch id and the path; replies for other
            // devices on the same listener are ignored.
            if (switch1.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(querAloneDeviceAck.getDeviceid()))&&group.getId()==querAloneDeviceAck.getPath()) {
                FreshAirState14byte state=querAloneDeviceAck.getFreshAirState14byte();
                // A reply without fresh-air state is skipped rather than redrawn.
                if (state!=null) {
                    refresh(state);
                }
            }
        }
    }

    /**
     * Connection and send events are part of the listener interface but do not change this screen.
     */
    @Override
    public void onConnectionStatus(boolean status) {
        
        
    }

    @Override
    public void onSendSucceed(Object data) {
        
        
    }

    @Override
    public void onSendFail(Object data) {
        
        
    }

    @Override
    public void onConnectionClosed() {
        
        
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
        
        
    }

    @Override
    public void onConnectionSucceed() {
        
        
    }

    @Override
    public void onConnectionFailed() {
        
        
    }
    
}
