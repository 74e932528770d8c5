/*
 * Shows one humidity device picked elsewhere, lets the user switch its power, pick a wind speed
 * and set a target humidity, and keeps the screen in step with the device's replies. onCreate
 * takes the Switch and Group from Session, works out the device kind once, and registers for
 * network messages. Every onResume sends a state query. Each matching acknowledgement goes through
 * refresh, which redraws the views and also rewrites the cached power and speed bytes. Power taps,
 * wind picks and slider releases change those shared bytes or the humidity field and then call
 * control(), which merges them into one control packet. The slider offset (0, 30 or 10) depends on
 * the device kind and must match in three places.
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
import com.lansato.smarthome.datas.ecb.ControlAirZigbee;
import com.lansato.smarthome.datas.normal.ArefactionStateWith6byte;
import com.lansato.smarthome.datas.normal.XinQuerAloneDevice;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.panel.FenyiFreshAir;
import com.lansato.smarthome.device.panel.HoneyHumidity;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;

public class ArefactionActivity extends MyBaseActionBarActivity implements OnMinaClientListener, View.OnClickListener {
    private Button power, windButton;
    private TextView maxvalue, minvalue, settingHumidity;
    private TextView curenthumiditypercent, curenthumiditypercent2, windspeedText, windspeedText2, powerText, faultText, comfortText;
    private ImageView currenthumidityImage;
    private Group group;
    private Switch swith1;

    /**
     * Set once in onCreate and never both true; when both stay false the default slider offset of
     * 10 applies.
     */
    private boolean isHoney = false;
    private boolean isFenyi = false;

    /**
     * These five two-byte fragments are ORed together in control(). Only powerBytes and speedBytes
     * are ever reassigned, so the other three always add zero bits.
     */
    private byte[] powerBytes = new byte[]{0x00, 0x00};
    private byte[] modeBytes = new byte[]{0x00, 0x00};
    private byte[] speedBytes = new byte[]{0x00, 0x00};
    private byte[] functionBytes = new byte[]{0x00, 0x00};
    private byte[] temperatureBytes = new byte[]{0x00, 0x00};
    /**
     * Never reassigned, so every control packet carries temperature 0.
     */
    private byte temperature = 0;
    /**
     * A slider release or a state reply assigns this. Power and wind commands sent before either
     * carry humidity 0.
     */
    private byte humidity = 0;

    private SeekBar seekBar;

    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arefaction);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Must run before the device-kind checks below, because they write to minvalue, maxvalue
        // and seekBar.
        findView();

        // Both entries must already be in Session when the screen starts; swith1 is dereferenced
        // at once. onDestroy removes them again.
        swith1 = (Switch) Session.getSession().get("switch1");
        group = (Group) Session.getSession().get("group");

        actionBar.setTitle(swith1.getName());

        // Honey types keep the layout's slider maximum and show a 0 to 80 label range. Fenyi uses
        // max 69, so progress 0 to 69 maps to 30 to 99.
        if (HoneyHumidity.list().contains(swith1.getType())) {
            isHoney = true;
            minvalue.setText("0");
            maxvalue.setText("80");
        } else if (swith1.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(FenyiFreshAir.freshair))) {
            isFenyi = true;
            minvalue.setText("30");
            maxvalue.setText("99");
            seekBar.setMax(69);
        }

        // The listener receives every incoming packet, not only this device's, which is why
        // onMessageReceived filters by id and path. It is removed in onDestroy.
        MinaClientListenerManager.registerMessageListener(this, this.getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A query is sent on every return to the foreground, so the controls reflect the device's
        // current state rather than stale cached bytes.
        queryState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.module:
                wind();
                break;
            case R.id.power:
                power();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops replies from reaching a finished screen, and clearing Session
        // keeps the next device screen from reusing this device.
        MinaClientListenerManager.removeMessageListener(this);
        if (isFinishing()) {
            Session.getSession().remove("switch1");
            Session.getSession().remove("group");
        }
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

    /**
     * Connection and send events are ignored; only onMessageReceived reacts to the network.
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
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    /**
     * The min and max labels are TextViews bound to the ids imageView1 and imageView2.
     */
    private void findView() {
        faultText = (TextView) this.findViewById(R.id.faulttext);
        currenthumidityImage = (ImageView) this.findViewById(R.id.currenthumiditypercent);
        curenthumiditypercent = (TextView) this.findViewById(R.id.sethumidity);
        comfortText = (TextView) this.findViewById(R.id.comfort);
        curenthumiditypercent2 = (TextView) this.findViewById(R.id.humidity);
        windspeedText = (TextView) this.findViewById(R.id.windspeed);
        windspeedText2 = (TextView) this.findViewById(R.id.windtextView2);
        minvalue = (TextView) this.findViewById(R.id.imageView1);
        maxvalue = (TextView) this.findViewById(R.id.imageView2);
        settingHumidity = (TextView) this.findViewById(R.id.settinghumidity);
        seekBar = (SeekBar) this.findViewById(R.id.seekBar);

        power = (Button) this.findViewById(R.id.power);
        powerText = (TextView) this.findViewById(R.id.powertext);
        windButton = (Button) this.findViewById(R.id.module);
        windButton.setOnClickListener(this);
        power.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(SeekBarChangeListener);
    }

    /**
     * Only the release sends a command, so dragging the thumb updates the label but sends no
     * packet until the finger lifts.
     */
    private SeekBar.OnSeekBarChangeListener SeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (isHoney) {
                // Progress is turned into a humidity value with the kind's offset. For example,
                // Fenyi progress 15 gives 45, and default progress 50 gives 60. Every result up to
                // 99 fits in a signed byte.
                humidity = (byte) seekBar.getProgress();
            } else if (isFenyi) {
                humidity = (byte) (seekBar.getProgress() + 30);
            } else {
                humidity = (byte) (seekBar.getProgress() + 10);
            }
            control();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Uses the same offsets as the release handler. This also runs when refresh calls
            // setProgress, so the label is rewritten from device data too.
            if (isHoney) {
                settingHumidity.setText("" + progress);
            } else if (isFenyi) {
                settingHumidity.setText("" + (progress + 30));
            } else {
                settingHumidity.setText("" + (progress + 10));
            }

        }
    };

    private void power() {
        // The cached first byte flips between 0x40 and 0x80. The label and drawable change at
        // once, before any reply arrives. From the initial 0x00 the else branch runs, so the first
        // tap sends 0x40.
        if (powerBytes[0] == 0x40) {
            Log.i(this.getClass().getName(), "关机");
            powerText.setText(R.string.Fhc_on);
            power.setBackgroundResource(R.drawable.poweron);

            powerBytes[0] = (byte) 0x80;
            powerBytes[1] = (byte) 0x00;

            control();
        } else {
            Log.i(this.getClass().getName(), "开机");
            powerText.setText(R.string.Fhc_off);
            power.setBackgroundResource(R.drawable.poweroff);

            powerBytes[0] = (byte) 0x40;
            powerBytes[1] = (byte) 0x00;

            control();
        }

    }

    private void wind() {
        // Honey devices get a four-choice dialog, while other kinds just toggle between two
        // speeds.
        if (isHoney) {
            final String[] windValue = new String[]{getString(R.string.Tc_auto), getString(R.string.Tc_low), getString(R.string.Tc_middle), getString(R.string.Tc_high)};
            new AlertDialog.Builder(ArefactionActivity.this).setItems(windValue, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    windspeedText.setText(windValue[which]);
                    windspeedText2.setText(windValue[which]);
                    // Choice index maps to the second speed byte: 0 gives 0xc0, 1 gives 0x40, 2
                    // gives 0x60 and 3 gives 0x80. refresh uses the same values for device codes
                    // 6, 2, 3 and 4.
                    switch (which) {
                        case 0:
                            speedBytes[0] = (byte) 0x00;
                            speedBytes[1] = (byte) 0xc0;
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
                    }
                    // A command is sent only when an item is picked; Cancel leaves both the cache
                    // and the device unchanged.
                    control();
                }
            }).setNegativeButton(R.string.Tc_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
        } else {
            // For non-Honey kinds, 0x40 goes to 0x80 and anything else, including the initial 0x00
            // or 0x60, goes to 0x40.
            if (speedBytes[1] == 0x40) {
                windspeedText.setText(R.string.Tc_high);
                windspeedText2.setText(R.string.Tc_high);

                speedBytes[0] = (byte) 0x00;
                speedBytes[1] = (byte) 0x80;
                control();
            } else {
                windspeedText.setText(R.string.Tc_low);
                windspeedText2.setText(R.string.Tc_low);

                speedBytes[0] = (byte) 0x00;
                speedBytes[1] = (byte) 0x40;
                control();
            }
        }
    }

    /**
     * Writing the reported state back into powerBytes and speedBytes means the next control()
     * repeats the device's current power and speed instead of resetting them. Codes outside the
     * cases leave both the views and the cached bytes as they were.
     */
    private void refresh(ArefactionStateWith6byte arefactionState) {
        int power = arefactionState.getPower();
        int windSpeed = arefactionState.getWindSpeed();
        int settinghumidity = arefactionState.getSettinghumidity();
        int currenthumidity = arefactionState.getCurrenthumidity();

        switch (power) {
            case 0x01:
                powerText.setText(R.string.Fhc_off);
                this.power.setBackgroundResource(R.drawable.poweroff);

                // Device power code 1 caches 0x40 and code 2 caches 0x80, so power() sends the
                // other value on the next tap.
                powerBytes[0] = (byte) 0x40;
                powerBytes[1] = (byte) 0x00;
                break;
            case 0x02:
                powerText.setText(R.string.Fhc_on);
                this.power.setBackgroundResource(R.drawable.poweron);

                powerBytes[0] = (byte) 0x80;
                powerBytes[1] = (byte) 0x00;
                break;
        }

        switch (windSpeed) {
            case 0x02:
                windspeedText.setText(R.string.Tc_low);
                windspeedText2.setText(R.string.Tc_low);

                speedBytes[0] = (byte) 0x00;
                speedBytes[1] = (byte) 0x40;
                break;
            case 0x03:
                windspeedText.setText(R.string.Tc_middle);
                windspeedText2.setText(R.string.Tc_middle);

                speedBytes[0] = (byte) 0x00;
                speedBytes[1] = (byte) 0x60;
                break;
            case 0x04:
                windspeedText.setText(R.string.Tc_high);
                windspeedText2.setText(R.string.Tc_high);

                speedBytes[0] = (byte) 0x00;
                speedBytes[1] = (byte) 0x80;
                break;
            case 0x06:
                windspeedText.setText(R.string.Tc_auto);
                windspeedText2.setText(R.string.Tc_auto);

                speedBytes[0] = (byte) 0x00;
                speedBytes[1] = (byte) 0xc0;
                break;

        }

        curenthumiditypercent.setText(currenthumidity + "");
        curenthumiditypercent2.setText(currenthumidity + "");
        settingHumidity.setText(settinghumidity + "");
        humidity = (byte) settinghumidity;
        // Undoes the slider offsets. For example, a Fenyi setting of 45 becomes progress 15, and a
        // default setting of 40 becomes progress 30.
        if (isHoney) {
            seekBar.setProgress(settinghumidity);
        } else if (isFenyi) {
            seekBar.setProgress(settinghumidity - 30);
        } else {
            seekBar.setProgress(settinghumidity - 10);
        }

        // Current humidity 10 to 99 maps to image index 0 to 14. For example, 55 gives (55 - 10) /
        // 6 = 7, which is percent1_8. 100 gives 15, which falls to the default image.
        currenthumidity = currenthumidity - 10;
        int num = currenthumidity / 6;// 图片10-100对应15张图片
        changeImage(num);
    }

    /**
     * Fifteen images indexed 0 to 14. Any other index, negative or too large, shows the last
     * image.
     */
    private void changeImage(int index) {
        switch (index) {
            case 0:
                currenthumidityImage.setImageResource(R.drawable.percent1_1);
                break;
            case 1:
                currenthumidityImage.setImageResource(R.drawable.percent1_2);
                break;
            case 2:
                currenthumidityImage.setImageResource(R.drawable.percent1_3);
                break;
            case 3:
                currenthumidityImage.setImageResource(R.drawable.percent1_4);
                break;
            case 4:
                currenthumidityImage.setImageResource(R.drawable.percent1_5);
                break;
            case 5:
                currenthumidityImage.setImageResource(R.drawable.percent1_6);
                break;
            case 6:
                currenthumidityImage.setImageResource(R.drawable.percent1_7);
                break;
            case 7:
                currenthumidityImage.setImageResource(R.drawable.percent1_8);
                break;
            case 8:
                currenthumidityImage.setImageResource(R.drawable.percent1_9);
                break;
            case 9:
                currenthumidityImage.setImageResource(R.drawable.percent1_10);
                break;
            case 10:
                currenthumidityImage.setImageResource(R.drawable.percent1_11);
                break;
            case 11:
                currenthumidityImage.setImageResource(R.drawable.percent1_12);
                break;
            case 12:
                currenthumidityImage.setImageResource(R.drawable.percent1_13);
                break;
            case 13:
                currenthumidityImage.setImageResource(R.drawable.percent1_14);
                break;
            case 14:
                currenthumidityImage.setImageResource(R.drawable.percent1_15);
                break;
            default:
                currenthumidityImage.setImageResource(R.drawable.percent1_15);
                break;
        }
    }

    /**
     * Sends the state query for this device. The reply arrives later as an XinQuerAloneDeviceAck
     * in onMessageReceived rather than as a return value.
     */
    private void queryState() {
        XinQuerAloneDevice sb = new XinQuerAloneDevice();
        sb.setFunction((byte) 0x02);
        // The group id is cast to a byte, so only its low eight bits are sent. onMessageReceived
        // compares the full int id against the ack's path.
        sb.setPath((byte) group.getId());
        sb.setDeviceid((NumberByteUtil.str2hexbyte(swith1.getId())));
        sb.setDevicetype(NumberByteUtil.str2hexbyte(swith1.getType()));
        new SendHelper(getApplication()).send(CommandConstant.QUERYHISTORYLIST, sb.getDatas());
    }

    private void control() {
        byte[] controlArguments = new byte[2];
        // Merges the fragments bitwise. For example, power {0x40,0x00} with speed {0x00,0x80}
        // gives {0x40,0x80}. Fragments must not share bits, or one value would corrupt another.
        controlArguments[0] = (byte) ((powerBytes[0] | modeBytes[0] | speedBytes[0] | functionBytes[0] | temperatureBytes[0]));
        controlArguments[1] = (byte) ((powerBytes[1] | modeBytes[1] | speedBytes[1] | functionBytes[1] | temperatureBytes[1]));

        ControlAirZigbee controlData = new ControlAirZigbee();
        // Control type 0x32 is sent here and also stored below as the group's last type, so the
        // two must be changed together.
        controlData.setControlType((byte) 0x32);
        controlData.setId(NumberByteUtil.str2hexbyte(swith1.getId()));
        controlData.setType(NumberByteUtil.str2hexbyte(swith1.getType()));
        controlData.setPath((byte) group.getId());
        controlData.setControlArguments(controlArguments);
        controlData.setTemperature(temperature);
        controlData.setHumidity(humidity);
        new SendHelper(getApplication()).send(CommandConstant.CONTROL, controlData.getDatas());

        // The group records the command right after send is called, whether or not the send later
        // succeeds.
        group.setLasttype(NumberByteUtil.bytes2string(new byte[]{0x32}));
        group.setLastparam(NumberByteUtil.bytes2string(controlArguments));
    }

    @Override
    public void onSendSucceed(Object packet) {
    }

    @Override
    public void onSendFail(Object packet) {
    }

    @Override
    public void onConnectionStatus(boolean isOnline) {
    }

    @Override
    public void onMessageReceived(Object packet) {
        if (packet instanceof XinQuerAloneDeviceAck) {
            XinQuerAloneDeviceAck xinQueryAloneDeviceAck = (XinQuerAloneDeviceAck) packet;

            // Drops acks whose device id, compared case-insensitively as hex text, or whose path
            // differs from this screen's device. Replies for other devices must not change these
            // views or the cached bytes.
            if (!swith1.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(xinQueryAloneDeviceAck.getDeviceid())) || !(group.getId() == xinQueryAloneDeviceAck.getPath()))
                return;//不等的时候返回
            final ArefactionStateWith6byte arefactionState = xinQueryAloneDeviceAck.getArefactionStateWith6byte();
            // An ack without a state block is ignored and the screen keeps its last values.
            if (arefactionState != null) {
                refresh(arefactionState);
            }
        }
    }
}
