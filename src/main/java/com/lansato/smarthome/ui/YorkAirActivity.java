/*
 * Shows and controls one air-conditioning or thermostat device picked from a group. It reads the
 * device and group from Session and sends a status query on every resume. It then redraws power,
 * mode, fan speed, set point and current temperature from the acknowledgement that arrives through
 * the Mina listener. The power button, the mode and fan dialogs and the temperature slider each
 * update one of five two-byte fragments kept as fields and then call control(). control() ORs all
 * the fragments into a two-byte argument and sends it as a control frame. Status refreshes write
 * the same fragments, so each command carries the last known power, mode and speed along with the
 * changed setting, while the group subtype (m_type) picks the slider range and the dialog lists.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.normal.TcStateWith4byte;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.normal.YorkStateWith18byte;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;

/**
 * 约克空调界面
 */
public class YorkAirActivity extends MyBaseActionBarActivity implements OnMinaClientListener, View.OnClickListener {

    /**
     * Tag used for the status-reception log lines in onMessageReceived and in both refresh
     * methods.
     */
    private static final String TAG = "devtag";
    /**
     * Group taken from Session. Its id is sent as the path byte of every query and command, and it
     * must equal the path of an acknowledgement for that acknowledgement to be used. control()
     * records the last command type and argument on it.
     */
    private Group group;

    private ActionBar actionBar;

    private ImageView communicateimage;

    private TextView communicatetext;

    private Button modeButton;

    private TextView modeText;

    private Button windButton;

    private TextView windText;

    private Button powerButton;

    private TextView powerText;

    private TextView modeTextView1;


    /**
     * Device being controlled, read from the Session entry "switch1". Its id and type strings are
     * converted to hex bytes for outgoing frames, and its type (E114, E116, E119) changes some
     * labels and whether the slider is enabled.
     */
    private Switch swith1;

    private SeekBar seekBar;

    private TextView settingTemperature;

    private TextView curenttemperature;

    private TextView tempMinTV;

    private TextView tempMaxTV;

    private TextView tipTempMinTV;

    private TextView tipTempMaxTV;

    /**
     * Group subtype, read once in onCreate. It is compared with the XmlConst SUBTYPE_UI_TC
     * constants, and in two places with the literal 33, to choose the slider range, temperature
     * offsets and dialog contents.
     */
    private int m_type;

    private ImageView currentemperatureImage;

    /**
     * Each two-byte fragment holds the bits for one setting, and control() ORs all five together,
     * so a fragment still at {0, 0} adds nothing. The fragments start empty and are filled by
     * status refreshes or user choices.
     */
    private byte[] powerBytes = {0, 0};

    private byte[] modeBytes = {0, 0};

    /**
     * Speed fragment: byte 0 is always 0 and byte 1 is a status wind-speed value n shifted left
     * five places. For example, 2 gives 0x40 and 6 gives 0xC0.
     */
    private byte[] speedBytes = {0, 0};

    private byte[] functionBytes = {0, 0};

    /**
     * Set-point fragment, written only in onStopTrackingTouch. Commands sent before the slider is
     * first released therefore carry no temperature bits.
     */
    private byte[] temperatureBytes = {0, 0};

    /**
     * Both Session entries must be present before this screen starts; a missing group fails at
     * getSubtype. findView needs m_type, so it runs after the subtype is read. The message
     * listener is registered last, once the views it updates exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yorkair);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        swith1 = (Switch) Session.getSession().get("switch1");
        group = (Group) Session.getSession().get("group");
        m_type = group.getSubtype();
        actionBar.setTitle(group.getName());
        findView();
        MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
    }

    /**
     * A status query goes out on every resume, including the first one after onCreate, so the
     * screen is redrawn from the device whenever it comes back into view. The answer arrives
     * asynchronously in onMessageReceived.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryState();
    }

    /**
     * Routes the three buttons registered in findView. Each handler updates its view and its
     * fragment before anything is sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.power:
                power();
                break;
            case R.id.wind:
                selectedWind();
                break;
            case R.id.mode:
                selectedMode();
                break;
            
            default:
                break;
        }

    }

    /**
     * Unregisters from message delivery and, once the screen finishes, clears the two Session
     * entries that onCreate read, so a later launch has to supply them again. Because the listener
     * is removed only here, acknowledgements still update the views while the screen is just paused.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MinaClientListenerManager.removeMessageListener(this);
        if (isFinishing()) {
            Session.getSession().remove("switch1");
            Session.getSession().remove("group");
        }
    }

    /**
     * No menu is inflated here; the superclass result alone decides what is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The action-bar up arrow closes the screen, and the event is still passed to the superclass
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the views and adapts the slider to the subtype. For TC29 the slider runs 0 to 30,
     * shown as 5 to 35 degrees. For TC38 it runs 0 to 11 with a minimum label of 19, covering 19
     * to 30. Other subtypes keep the layout's maximum and labels. The working-state text is hidden
     * for TC29, TC35 and TC38, and the range tips appear only for TC29.
     */
    private void findView() {
	    
        modeTextView1 = (TextView) findViewById(R.id.mode1);
        currentemperatureImage = (ImageView) findViewById(R.id.currenthumiditypercent);
        curenttemperature = (TextView) findViewById(R.id.sethumidity);
        communicateimage = (ImageView) findViewById(R.id.communicationimage);
        communicatetext = (TextView) findViewById(R.id.communicationtext);
        tipTempMinTV = (TextView) findViewById(R.id.tiptempmintv);
        tipTempMaxTV = (TextView) findViewById(R.id.tiptempmaxtv);
        settingTemperature = (TextView) findViewById(R.id.settingTemperature);
        tempMinTV = (TextView) findViewById(R.id.tempmintv);
        tempMaxTV = (TextView) findViewById(R.id.tempmaxtv);
        seekBar = (SeekBar) findViewById(R.id.seekBar);

        powerButton = (Button) findViewById(R.id.power);
        powerText = (TextView) findViewById(R.id.powertext);
        windButton = (Button) findViewById(R.id.wind);
        windText = (TextView) findViewById(R.id.windtext);
        modeButton = (Button) findViewById(R.id.mode);
        modeText = (TextView) findViewById(R.id.modetext);

        windButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);

        // The listener field is assigned by its initializer when the activity is constructed, so
        // it is already set when onCreate reaches this call.
        seekBar.setOnSeekBarChangeListener(SeekBarChangeListener);
        if (m_type == XmlConst.SUBTYPE_UI_TC29) {
            tempMinTV.setText("5");
            tempMaxTV.setText("35");
            seekBar.setMax(30);
            modeTextView1.setVisibility(View.GONE);
            tipTempMinTV.setText("5℃");
            tipTempMaxTV.setText("35℃");
        } else {
            if (m_type == XmlConst.SUBTYPE_UI_TC35) {
                modeTextView1.setVisibility(View.GONE);
            } else if (m_type == XmlConst.SUBTYPE_UI_TC38) {
                modeTextView1.setVisibility(View.GONE);
                seekBar.setMax(11);
                tempMinTV.setText("19");
            }
            tipTempMinTV.setVisibility(View.GONE);
            tipTempMaxTV.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles power using the recorded power fragment, not the label. A fragment of 0x40, as
     * recorded after status power 1, switches the display to on and sends 0x80. Any other value,
     * including 0 before any status has arrived, shows the same label and image as status power 1
     * and sends 0x40. The label changes before the device answers, and the next acknowledgement
     * overwrites it.
     */
    private void power() {
        if (powerBytes[0] == 64) {

            Log.i(this.getClass().getName(), "关机");
            powerText.setText(R.string.Fhc_on);
            powerButton.setBackgroundResource(R.drawable.poweron);
            powerBytes[0] = (byte) 0x80;
            powerBytes[1] = 0;
            control();
        } else {

            Log.i(this.getClass().getName(), "开机");
            powerText.setText(R.string.Fhc_off);
            powerButton.setBackgroundResource(R.drawable.poweroff);
            powerBytes[0] = (byte) 0x40;
            powerBytes[1] = 0;
            control();
        }
    }

    /**
     * The label follows the slider while it moves, but a command is sent only when the touch ends,
     * so one drag produces one command rather than one per step.
     */
    private SeekBar.OnSeekBarChangeListener SeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The value sent is lower than the one shown. TC29 sends progress plus 1 but shows
            // plus 5, TC38 sends plus 10 but shows plus 19, and other subtypes send plus 7 but
            // show plus 16. For TC29 at progress 20, the label reads 25 and byte 1 becomes 21.
            // Byte 1 is shared with the speed fragment in control(); speeds use only the top three
            // bits, so values up to 31 stay separate.
            int temperature = seekBar.getProgress();
            temperatureBytes[0] = 0;
            if(m_type == XmlConst.SUBTYPE_UI_TC29){
                temperatureBytes[1] =(byte) (1 + temperature);
            } else if(m_type == XmlConst.SUBTYPE_UI_TC38){
                temperatureBytes[1] = (byte) (10 + temperature);
            }else{
            temperatureBytes[1] = (byte) (7 + temperature);
            }
            control();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Called for user drags and also when a refresh method's setProgress changes the value. In
        // both cases the set-point label is rewritten from the progress, and for an in-range set
        // point it gives the same number the refresh wrote.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (m_type == XmlConst.SUBTYPE_UI_TC29) {
                settingTemperature.setText(5 + progress + "");
            }  else if (m_type == XmlConst.SUBTYPE_UI_TC38) {
                settingTemperature.setText(19 + progress + "");
            }else{
                settingTemperature.setText(16 + progress + "");
            }
        }
    };

    /**
     * Accepts only status acknowledgements for this device: the device id bytes, rendered as a
     * string, must equal the switch id ignoring case, and the path must equal the group id. An
     * acknowledgement may carry a York state, a TC state or both. When both are present, the TC
     * refresh runs second and its values are the ones left on screen.
     */
    @Override
    public void onMessageReceived(Object message) {
        if (message instanceof XinQuerAloneDeviceAck) {
            XinQuerAloneDeviceAck queryrlt = (XinQuerAloneDeviceAck) message;
            if (swith1.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(queryrlt.getDeviceid()))
                    && group.getId() == queryrlt.getPath()) {
                YorkStateWith18byte yorkState = queryrlt.getYorkStateWith18byte();
                TcStateWith4byte tcState = queryrlt.getTcStateWith4byte();
                if(yorkState != null){
                    Log.e(TAG, "yorkStateWith18byte");
                    refresh(yorkState);
                }
                
                if(tcState!=null){
                    Log.e(TAG, "tcState != null");
                    refresh(tcState);
                }
            }
        }
    }

    /**
     * Redraws the screen from a York status and writes the power, mode and speed fragments to
     * match, so the next command repeats the device's current settings. Status codes not covered
     * by a switch leave the previous display and fragment in place.
     */
    private void refresh(YorkStateWith18byte yorkState){
        int power = yorkState.getPower();
        int windspeed = yorkState.getWindSpeed();
        int mode = yorkState.getMode();
        int wordstate = yorkState.getWordstate();
        int crurentTemp = yorkState.getCurrentTemperature();
        Log.e(TAG, "York-crurentTemp:" + crurentTemp);
        int setTemp = yorkState.getSettingTemperature();
        switch (power) {
            case 1:
                // 关机
                powerText.setText(R.string.Fhc_off);
                powerButton.setBackgroundResource(R.drawable.poweroff);
                powerBytes[0] = (byte) 0x40;
                powerBytes[1] = 0;
                break;
            case 2:
                // 开机
                powerText.setText(R.string.Fhc_on);
                powerButton.setBackgroundResource(R.drawable.poweron);
                powerBytes[0] = (byte) 0x80;
                powerBytes[1] = 0;
                break;
        }

        // Runs before the mode switch with the raw status mode. For an E116 device, status mode 3,
        // the ventilation case below, disables the slider.
        setSeekBar(mode);
	    
        switch (mode) {
            case 1:
                modeButton.setBackgroundResource(R.drawable.hotoff);
                modeText.setText(R.string.Tc_heating);
                modeBytes[0] = (byte) 0x04;
                modeBytes[1] = 0;
                break;
            case 2:
                modeButton.setBackgroundResource(R.drawable.refrigeration_off);
                modeText.setText(R.string.Tc_refrigeration);
                modeBytes[0] = (byte) 0x08;
                modeBytes[1] = 0;
                break;
            case 3:
                modeButton.setBackgroundResource(R.drawable.ventilate_off);
                if (swith1.getType().equalsIgnoreCase("E114") || swith1.getType().equalsIgnoreCase("E116")) {//关联电机型号E114,E116
                    modeText.setText(R.string.Tc_ventilation2);
                } else {
                    modeText.setText(R.string.Tc_ventilation);
                }
                modeBytes[0] = (byte) 0x0C;
                modeBytes[1] = 0;
                break;
            case 5:
                modeButton.setBackgroundResource(R.drawable.arefaction_off);
                modeText.setText(R.string.Tc_dehumidification);
                modeBytes[0] = (byte) 0x14;
                modeBytes[1] = 0;
                break;
        }

        // The York status is handled only for speeds 2, 3, 4, 6 and 7. Code 0 and any other value
        // keep the previous speed label and fragment.
        switch (windspeed) {
            // 0/暂无风速
            // 2/低风
            // 3/中风
            // 4/高风
            // 6/自动
            // 7/停转风向
            case 2:
                windText.setText(getString(R.string.lowwind));
                speedBytes[0] = (byte) 0x00;
                speedBytes[1] = (byte) 0x40;
                break;
            case 3:
                windText.setText(getString(R.string.midlewind));
                speedBytes[0] = (byte) 0x00;
                speedBytes[1] = (byte) 0x60;
                break;
            case 4:
                windText.setText(getString(R.string.hightwind));
                speedBytes[0] = (byte) 0x00;
                speedBytes[1] = (byte) 0x80;
                break;
            case 6:
                windText.setText(R.string.Tc_auto);
                speedBytes[0] = (byte) 0x00;
                speedBytes[1] = (byte) 0xC0;
                break;
            case 7:
                windText.setText(getString(R.string.stop));
                speedBytes[0] = (byte) 0x00;
                speedBytes[1] = (byte) 0xE0;
                break;
            default:
                break;
        }

        // The working state is display-only and sets no fragment. It goes to the view that
        // findView hides for TC29, TC35 and TC38.
        switch (wordstate) {
            // 0.待机
            // 1.制冷
            // 2制热
            // 3.融霜
            // 4.制冷回油
            // 5.制热回油
            case 0:
                modeTextView1.setText(getString(R.string.standby));
                break;
            case 1:
                modeTextView1.setText(getString(R.string.Tc_refrigeration));
                break;
            case 2:
                modeTextView1.setText(getString(R.string.Tc_heating));
                break;
            case 3:
                modeTextView1.setText(getString(R.string.Tc_defrosting));
                break;
            case 4:
                modeTextView1.setText(getString(R.string.refrigerationreoil));
                break;
            case 5:
                modeTextView1.setText(getString(R.string.hotingtooil));
                break;
            default:
                break;
        }
        LogUtils.getLog(this.getClass()).error("settingTemp:" + setTemp);
        settingTemperature.setText(setTemp + "");
        curenttemperature.setText(crurentTemp + "");
        // Maps the set point back to slider progress with the same offsets as onProgressChanged; a
        // value outside the subtype's range puts the slider at 0. For TC38, a set point of 25
        // gives progress 6, while 35 gives 16, which is above 11, so progress 0. The image index
        // is the current temperature minus 19 for TC38 and minus 16 for every other subtype, TC29
        // included.
        if (m_type == XmlConst.SUBTYPE_UI_TC29) {
            int value = setTemp - 5;
            seekBar.setProgress(value >= 0 && value <=30 ? value : 0);
            // 根据当前温湿度显示进度
            changeImage(crurentTemp - 16);
        } else if (m_type == XmlConst.SUBTYPE_UI_TC38) {
            int value = setTemp - 19;
            seekBar.setProgress(value >= 0 && value <=11 ? value : 0);
            // 根据当前温湿度显示进度
            changeImage(crurentTemp - 19);
            
        }else {
            int value = setTemp - 16;
            seekBar.setProgress(value >= 0 && value <=14 ? value : 0);
            // 根据当前温湿度显示进度
            changeImage(crurentTemp - 16);
        } 
        
    }
    
    /**
     * Only E116 devices are affected: the slider is disabled when which is 3 and enabled
     * otherwise. Callers pass either a status mode code, where 3 is the ventilation case, or a
     * dialog index from selectedMode, where index 3 is also the ventilation entry.
     */
    public void setSeekBar(final int which){
        if(swith1.getType().equalsIgnoreCase("E116")){
            if (which == 3) {
                seekBar.setClickable(false);
                seekBar.setEnabled(false);              
                seekBar.setSelected(false);
                seekBar.setFocusable(false);
            }else{
                seekBar.setClickable(true);
                seekBar.setEnabled(true);              
                seekBar.setSelected(true);
                seekBar.setFocusable(true);
            }
        }
    }
    
    /**
     * Same redraw as the York variant, for the 4-byte TC status. It also accepts mode 12 and
     * speeds 1 and 5, which the York variant ignores. Several speed labels depend on the device
     * type.
     */
    private void refresh(TcStateWith4byte tcState) {
        int power = tcState.getPower();
        int windspeed = tcState.getWindSpeed();
        int mode = tcState.getMode();
        int crurentTemp = tcState.getCurrentTemperature();
        int setTemp = tcState.getSettingTemperature();
        Log.e(TAG, "Tc-crurentTemp:" + crurentTemp);
        switch (power) {
        case 1:
            // 关机
            powerText.setText(R.string.Fhc_off);
            powerButton.setBackgroundResource(R.drawable.poweroff);
            powerBytes[0] = (byte) 0x40;
            powerBytes[1] = 0;
            break;
        case 2:
            // 开机
            powerText.setText(R.string.Fhc_on);
            powerButton.setBackgroundResource(R.drawable.poweron);
            powerBytes[0] = (byte) 0x80;
            powerBytes[1] = 0;
            break;
        }

        setSeekBar(mode);
        
        switch (mode) {
            case 1:
                modeButton.setBackgroundResource(R.drawable.hotoff);
                modeText.setText(R.string.Tc_heating);
                modeBytes[0] = (byte) 0x04;
                modeBytes[1] = 0;
                break;
            case 2:
                modeButton.setBackgroundResource(R.drawable.refrigeration_off);
                modeText.setText(R.string.Tc_refrigeration);
                modeBytes[0] = (byte) 0x08;
                modeBytes[1] = 0;
                break;
            case 3:
                modeButton.setBackgroundResource(R.drawable.ventilate_off);
                if (swith1.getType().equalsIgnoreCase("E114") || swith1.getType().equalsIgnoreCase("E116") ) {//关联电机型号E114,E116
                    modeText.setText(R.string.Tc_ventilation2);
                } else {
                    modeText.setText(R.string.Tc_ventilation);
                }
                modeBytes[0] = (byte) 0x0C;
                modeBytes[1] = 0;
                break;
            case 5:
                modeButton.setBackgroundResource(R.drawable.arefaction_off);
                modeText.setText(R.string.Tc_dehumidification);
                modeBytes[0] = (byte) 0x14;
                modeBytes[1] = 0;
                break;
            // Status mode 12 is stored as 0x30, the same fragment the auto entry of the mode
            // dialog sends.
            case 12:
                modeBytes[0] = (byte) 0x30;
               
                modeBytes[1] = 0;
                modeText.setText(R.string.Tc_auto);
                modeButton.setBackgroundResource(R.drawable.refrigeration_off);
                break;

        }

        // For codes 1, 2, 4 and 5 the label depends on the device type, but the byte written to
        // the speed fragment is the same for every type.
        switch (windspeed) {
            // 0/暂无风速
            // 1/低档
            // 2/次低档
            // 3/中档
            // 4/高档
            // 5/ 超高
            // 6/自动
            // 7/ 静音风
        case 1:
            if (swith1.getType().equalsIgnoreCase("E114")) {
                windText.setText(R.string.Tc_low);
            } else {
                windText.setText(getString(R.string.Tc_lower));
            }
            speedBytes[0] = (byte) 0x00;
            speedBytes[1] = (byte) 0x20;
            break;
        case 2:
            if (swith1.getType().equalsIgnoreCase("E116") || swith1.getType().equalsIgnoreCase("E119")) {//关联电机型号E116,E119
                windText.setText(R.string.Tc_low);
            } else {
                windText.setText(getString(R.string.Tc_lower2));
            }
            speedBytes[0] = (byte) 0x00;
            speedBytes[1] = (byte) 0x40;
            break;
        case 3:
            windText.setText(getString(R.string.Tc_middle));
            speedBytes[0] = (byte) 0x00;
            speedBytes[1] = (byte) 0x60;
            break;
        case 4:
            if (swith1.getType().equalsIgnoreCase("E116") || swith1.getType().equalsIgnoreCase("E119")) {//关联电机型号E116,E119
                windText.setText(R.string.Tc_high);
            } else {
                windText.setText(getString(R.string.Tc_higher2));
            }
            speedBytes[0] = (byte) 0x00;
            speedBytes[1] = (byte) 0x80;
            break;
        case 5:
            if (swith1.getType().equalsIgnoreCase("E114")) {//关联电机型号E114
                windText.setText(R.string.Tc_high);
            } else {
                windText.setText(getString(R.string.Tc_higher2));
            }
            speedBytes[0] = (byte) 0x00;
            speedBytes[1] = (byte) 0xA0;
            break;
        case 6:
            windText.setText(R.string.Tc_auto);
            speedBytes[0] = (byte) 0x00;
            speedBytes[1] = (byte) 0xC0;
            break;
        case 7:
            if (swith1.getType().equalsIgnoreCase("E114") || swith1.getType().equalsIgnoreCase("E116")) {//关联电机型号E114,E116
                windText.setText(R.string.Tc_higher3);
            } else {
                windText.setText(getString(R.string.Tc_higher3));
            }
            speedBytes[0] = (byte) 0x00;
            speedBytes[1] = (byte) 0xE0;
            break;
        default:
            break;
        }
        LogUtils.getLog(this.getClass()).error("settingTemp 22:" + setTemp);
        settingTemperature.setText(setTemp + "");
        curenttemperature.setText(crurentTemp + "");
        // Same range mapping as the York refresh. For the default subtype, a set point of 22 gives
        // progress 6, and a current temperature of 20 selects image index 4.
        if (m_type == XmlConst.SUBTYPE_UI_TC29) {
            int value = setTemp - 5;
            seekBar.setProgress(value >= 0 && value <=30 ? value : 0);
            // 根据当前温湿度显示进度
            changeImage(crurentTemp - 16);
        } else if (m_type == XmlConst.SUBTYPE_UI_TC38) {
            int value = setTemp - 19;
            seekBar.setProgress(value >= 0 && value <=11 ? value : 0);
            // 根据当前温湿度显示进度
            changeImage(crurentTemp - 19);
        } else {
            int value = setTemp - 16;
            seekBar.setProgress(value >= 0 && value <=14 ? value : 0);
            // 根据当前温湿度显示进度
            changeImage(crurentTemp - 16);
        }
    }

    /**
     * Picks one of fifteen level images: index 0 gives percent1 and 14 gives percent15. Any other
     * value, negative or above 14, falls to the default, which is also percent15; for example, a
     * reading of 10 with a floor of 16 gives index -6.
     */
    private void changeImage(int i) {
        switch (i) {
            case 0:
                currentemperatureImage.setImageResource(R.drawable.percent1);
                break;
            case 1:
                currentemperatureImage.setImageResource(R.drawable.percent2);
                break;
            case 2:
                currentemperatureImage.setImageResource(R.drawable.percent3);
                break;
            case 3:
                currentemperatureImage.setImageResource(R.drawable.percent4);
                break;
            case 4:
                currentemperatureImage.setImageResource(R.drawable.percent5);
                break;
            case 5:
                currentemperatureImage.setImageResource(R.drawable.percent6);
                break;
            case 6:
                currentemperatureImage.setImageResource(R.drawable.percent7);
                break;
            case 7:
                currentemperatureImage.setImageResource(R.drawable.percent8);
                break;
            case 8:
                currentemperatureImage.setImageResource(R.drawable.percent9);
                break;
            case 9:
                currentemperatureImage.setImageResource(R.drawable.percent10);
                break;
            case 10:
                currentemperatureImage.setImageResource(R.drawable.percent11);
                break;
            case 11:
                currentemperatureImage.setImageResource(R.drawable.percent12);
                break;
            case 12:
                currentemperatureImage.setImageResource(R.drawable.percent13);
                break;
            case 13:
                currentemperatureImage.setImageResource(R.drawable.percent14);
                break;
            case 14:
                currentemperatureImage.setImageResource(R.drawable.percent15);
                break;
            default:
                currentemperatureImage.setImageResource(R.drawable.percent15);
                break;
        }

    }

    /**
     * Offers a fan-speed list chosen by subtype and sends the chosen speed. Dialog indexes are not
     * speed codes: each branch maps its own order to a byte 1 value, and the label is set before
     * the device confirms.
     */
    private void selectedWind() {
        // TC25 and TC33 get all seven speeds. For m_type 33 the dialog is refused while
        // modeBytes[0] is 20, which is 0x14, the value stored by the dehumidify entry of
        // selectedMode.
        if (m_type == XmlConst.SUBTYPE_UI_TC25 || m_type == XmlConst.SUBTYPE_UI_TC33) {
            // 除湿模式下不能调风速
            if (m_type == 33 && modeBytes[0] == 20) {
                ToastUtil.toastText(getString(R.string.uneable_inmodel));
                return;
            }
            final String[] listmenu = new String[] {
                    getString(R.string.Tc_auto), getString(R.string.Tc_low), getString(R.string.Tc_lower2),
                    getString(R.string.Tc_middle), getString(R.string.Tc_higher2), getString(R.string.Tc_high),
                    getString(R.string.Tc_higher3)};

            new AlertDialog.Builder(this).setItems(listmenu, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    windText.setText(listmenu[which]);

                    // Index 0 is auto (0xC0), and indexes 1 to 6 run through 0x20, 0x40, 0x60,
                    // 0x80, 0xA0 and 0xE0, skipping 0xC0. They therefore match status speeds 1 to
                    // 5 and 7.
                    switch (which) {
                        case 0:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0xC0;
                            break;
                        case 1:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x20;
                            break;
                        case 2:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x40;
                            break;	
                        case 3:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x60;
                            break;
                        case 4:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x80;
                            break;
                        case 5:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0xA0;
                            break;
                        case 6:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0xE0;
                            break;
                        default:
                            break;
                    }
                    control();
                }
            }).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();

        } else if((m_type == XmlConst.SUBTYPE_UI_TC35)) {
            // TC35 offers auto, low, middle and high, sent as 0xC0, 0x40, 0x60 and 0x80.
            final String[] listmenu = new String[] { 
                    getString(R.string.Tc_auto), getString(R.string.Tc_low), getString(R.string.Tc_middle), getString(R.string.Tc_high),};

            new AlertDialog.Builder(this).setItems(listmenu, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    windText.setText(listmenu[which]);
                    switch (which) {
                        case 0:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0xC0;
                            break;
                        case 1:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x40;
                            break;
                        case 2:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x60;
                            break;
                        case 3:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x80;
                            break;
                        default:
                            break;
                    }

                    control();
                }
            }).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();
        } else if(m_type == XmlConst.SUBTYPE_UI_TC38){
            // TC38 has no auto entry, so its index 0 is low and sends 0x40.
            final String[] listmenu = new String[] { 
                    getString(R.string.Tc_low), getString(R.string.Tc_middle), getString(R.string.Tc_high),};

            new AlertDialog.Builder(this).setItems(listmenu, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    windText.setText(listmenu[which]);
                    switch (which) {
                        case 0:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x40;
                            break;
                        case 1:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x60;
                            break;
                        case 2:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x80;
                            break;
                        default:
                            break;
                    }

                    control();
                }
            }).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();
        }else {
            // TC29 uses a separate dialog that depends on the current mode. Every other subtype
            // gets auto, low, middle and high with the same codes as TC35.
            if (m_type == XmlConst.SUBTYPE_UI_TC29) {
                setWindJiangSen();
            } else {
                final String[] listmenu = new String[] {
                        getString(R.string.Tc_auto), getString(R.string.Tc_low), getString(R.string.Tc_middle),
                        getString(R.string.Tc_high), };

                new AlertDialog.Builder(this).setItems(listmenu, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        windText.setText(listmenu[which]);
                        switch (which) {
                            case 0:
                                speedBytes[0] = (byte) 0x00;
                                speedBytes[1] = (byte) 0xC0;
                                break;
                            case 1:
                                speedBytes[0] = (byte) 0x00;
                                speedBytes[1] = (byte) 0x40;
                                break;
                            case 2:
                                speedBytes[0] = (byte) 0x00;
                                speedBytes[1] = (byte) 0x60;
                                break;
                            case 3:
                                speedBytes[0] = (byte) 0x00;
                                speedBytes[1] = (byte) 0x80;
                                break;
                            default:
                                break;
                        }

                        control();
                    }
                }).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

            }

        }

    }

    /**
     * Offers a mode list by subtype, stores the chosen mode in byte 0 of the mode fragment and
     * sends it. TC25, TC33 and TC35 share one five-entry list that differs only in the ventilation
     * label. TC29 gets three modes and the remaining subtypes get four.
     */
    private void selectedMode() {

        if (m_type == XmlConst.SUBTYPE_UI_TC25 || m_type == XmlConst.SUBTYPE_UI_TC33 || m_type == XmlConst.SUBTYPE_UI_TC35) {
            final String[] listmenu;
            if (m_type == XmlConst.SUBTYPE_UI_TC33 || m_type == XmlConst.SUBTYPE_UI_TC35) {
                listmenu = new String[] { getString(R.string.Tc_auto), getString(R.string.Tc_refrigeration),
                        getString(R.string.Tc_heating), getString(R.string.Tc_ventilation2),
                        getString(R.string.Tc_dehumidification) };
            } else {
                listmenu = new String[] { getString(R.string.Tc_auto), getString(R.string.Tc_refrigeration),
                        getString(R.string.Tc_heating), getString(R.string.Tc_ventilation),
                        getString(R.string.Tc_dehumidification) };
            }

            new AlertDialog.Builder(this).setItems(listmenu, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    modeText.setText(listmenu[which]);
                    // Called with the dialog index before the switch. Here index 3 is ventilation,
                    // matching the status code that the refresh methods pass.
                    setSeekBar(which);
                    switch (which) {
                        case 0:// 自动
                            modeBytes[0] = 0x30;
                            modeBytes[1] = 0x00;
                            modeButton.setBackgroundResource(R.drawable.refrigeration_off);
                            break;
                        case 1:// 制冷
                            modeBytes[0] = 0x08;
                            modeBytes[1] = 0x00;
                            modeButton.setBackgroundResource(R.drawable.refrigeration_off);
                            break;
                        case 2:// 制热
                            modeBytes[0] = 0x04;
                            modeBytes[1] = 0x00;
                            modeButton.setBackgroundResource(R.drawable.hotoff);
                            break;
                        case 3:// 通风
                            modeBytes[0] = 0x0C;
                            modeBytes[1] = 0x00;
                            modeButton.setBackgroundResource(R.drawable.ventilate_off);
                            break;
                        case 4:// 除湿
                            modeBytes[0] = 0x14;
                            modeBytes[1] = 0x00;
                            
                            // For m_type 33, choosing dehumidify also forces the lowest speed code
                            // 0x20 into the speed fragment and label, so one command carries both.
                            // selectedWind then refuses speed changes while this mode is recorded.
                            if(m_type == 33){
                                speedBytes[1] = (byte) 0x20;
                                windText.setText(R.string.Tc_low);
                            }
                            modeButton.setBackgroundResource(R.drawable.arefaction_off);
                            break;

                    }

                    control();

                }

            }).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();

        } else {
            // TC29 lists ventilation, heating and cooling. Only the text and the mode fragment
            // change here; the mode button image does not.
            if (m_type == XmlConst.SUBTYPE_UI_TC29) {
                final String[] listmenu = new String[] { getString(R.string.Tc_ventilation), getString(R.string.Tc_heating),
                        getString(R.string.Tc_refrigeration), };

                new AlertDialog.Builder(this).setItems(listmenu, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        modeText.setText(listmenu[which]);
                        switch (which) {
                            case 0:// 通风
                                modeBytes[0] = 0x0C;
                                modeBytes[1] = 0x00;
                                break;
                            case 1:// 制热
                                modeBytes[0] = 0x04;
                                modeBytes[1] = 0x00;
                                break;
                            case 2:// 制冷
                                modeBytes[0] = 0x08;
                                modeBytes[1] = 0x00;
                                break;
                        }

                        control();
                    }

                }).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

            } else {
                final String[] listmenu = new String[] { getString(R.string.Tc_refrigeration),
                        getString(R.string.Tc_dehumidification), getString(R.string.Tc_ventilation),
                        getString(R.string.Tc_heating), };

                new AlertDialog.Builder(this).setItems(listmenu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        modeText.setText(listmenu[which]);
                        // Case labels follow list positions, and the list order is cooling,
                        // dehumidify, ventilation, heating. So index 3 is heating even though its
                        // case is written second.
                        switch (which) {
                            case 0:// 制冷
                                modeBytes[0] = 0x08;
                                modeBytes[1] = 0x00;
                                modeButton.setBackgroundResource(R.drawable.refrigeration_off);
                                break;
                            case 3:// 制热
                                modeBytes[0] = 0x04;
                                modeBytes[1] = 0x00;
                                modeButton.setBackgroundResource(R.drawable.hotoff);
                                break;
                            case 2:// 通风
                                modeBytes[0] = 0x0C;
                                modeBytes[1] = 0x00;
                                modeButton.setBackgroundResource(R.drawable.ventilate_off);
                                break;
                            case 1:// 除湿
                                modeBytes[0] = 0x14;
                                modeBytes[1] = 0x00;
                                modeButton.setBackgroundResource(R.drawable.arefaction_off);
                                break;
                        }

                        control();
                    }
                }).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();

            }

        }

    }

    /**
     * Fan dialog for TC29. When the recorded mode byte is 0x0C, set by choosing ventilation or by
     * a status mode 3, the list omits auto. Otherwise auto is the fourth entry and sends 0xC0.
     * Before any status or choice the mode byte is 0, so the four-entry list is shown.
     */
    private void setWindJiangSen() {
        // 通风模式下没有自动风速
        if (modeBytes[0] == 0x0C) {
            final String[] listmenu = new String[] { getString(R.string.Tc_low), getString(R.string.Tc_middle),
                    getString(R.string.Tc_high) };

            new AlertDialog.Builder(this).setItems(listmenu, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    windText.setText(listmenu[which]);
                    switch (which) {
                        case 0:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x40;
                            break;
                        case 1:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x60;
                            break;
                        case 2:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x80;
                            break;
                        default:
                            break;
                    }

                    control();
                }
            }).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();

        } else {

            final String[] listmenu = new String[] { getString(R.string.Tc_low), getString(R.string.Tc_middle),
                    getString(R.string.Tc_high), getString(R.string.Tc_auto), };

            new AlertDialog.Builder(this).setItems(listmenu, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    windText.setText(listmenu[which]);
                    switch (which) {
                        case 0:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x40;
                            break;
                        case 1:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x60;
                            break;
                        case 2:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0x80;
                            break;
                        case 3:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0xC0;
                            break;
                        default:
                            break;
                    }

                    control();
                }
            }).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();

        }
    }

    /**
     * Builds a single-device status query with the group id as path and the switch id and type as
     * hex bytes. The reply is handled by onMessageReceived.
     */
    private void queryState() {
        // 状态查询
        XinQuerAloneDevice quezhuangtai = new XinQuerAloneDevice();
        quezhuangtai.setFunction((byte) 0x02);
        quezhuangtai.setPath((byte) group.getId());
        quezhuangtai.setDeviceid(NumberByteUtil.str2hexbyte(swith1.getId()));
        quezhuangtai.setDevicetype(NumberByteUtil.str2hexbyte(swith1.getType()));
        new SendHelper(getApplication()).send(CommandConstant.QUERYHISTORYLIST, quezhuangtai.getDatas());
    }

    /**
     * Combines the five fragments with bitwise OR into two argument bytes and sends them as
     * control type 0x32 to this device and path. With power 0x80, mode 0x08, speed {0x00, 0x60}
     * and temperature {0x00, 0x12}, the argument is {0x88, 0x72}.
     */
    private void control() {
        byte[] tmp = new byte[2];
        tmp[0] = (byte) (powerBytes[0] | modeBytes[0] | speedBytes[0] | functionBytes[0] | temperatureBytes[0]);
        tmp[1] = (byte) (powerBytes[1] | modeBytes[1] | speedBytes[1] | functionBytes[1] | temperatureBytes[1]);
        Log.i("arguments", NumberByteUtil.bytes2string(tmp));
        ControlDriveEcb controlDriveEcb = new ControlDriveEcb();
        controlDriveEcb.setControlType((byte) 0x32);
        controlDriveEcb.setId(NumberByteUtil.str2hexbyte(swith1.getId()));
        controlDriveEcb.setType(NumberByteUtil.str2hexbyte(swith1.getType()));
        controlDriveEcb.setPath((byte) group.getId());
        controlDriveEcb.setControlArguments(tmp);
        new SendHelper(getApplication()).send(CommandConstant.CONTROL, controlDriveEcb.getDatas());
        // Records the command type on the group every time, but the argument only once a power
        // state is known. Before any status or power press, powerBytes[0] is 0 and the group's
        // last parameter is left as it was.
        group.setLasttype(NumberByteUtil.bytes2string(new byte[] { 0x32 }));
        if (powerBytes[0] != 0) {
            group.setLastparam(NumberByteUtil.bytes2string(tmp));
        }
    }

    /**
     * The connection and send callbacks do nothing; this screen reacts only to received messages.
     */
    @Override
    public void onConnectionSucceed() {

    }

    @Override
    public void onConnectionFailed() {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onSendSucceed(Object message) {

    }

    @Override
    public void onSendFail(Object message) {

    }

    @Override
    public void onConnectionStatus(boolean connected) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

}
