/*
 * Shows and changes the state of one air-conditioning device, identified by a Switch and a Group
 * that are handed over through Session. On resume it sends a status query and repeats it up to
 * twice at two-second intervals until a matching acknowledgement arrives. onMessageReceived
 * filters replies by device id and path, then passes the decoded state to one of the refresh
 * overloads. Refresh updates the widgets and caches the matching command bits in the power, mode,
 * speed and temperature arrays. User actions change one array and call control(), which ORs all
 * arrays into a two-byte argument and sends it, so every command also carries the last known
 * values of the other settings.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;

/**
 * Registered as a message listener in onCreate and removed in onDestroy; of the listener
 * callbacks, only onMessageReceived does any work.
 */
public class DaJinAirActivity extends MyBaseActionBarActivity implements OnMinaClientListener, View.OnClickListener {

	private Switch swith1;
	private TextView curenttemperature;
	private TextView settingTemperature;
	private TextView tempMinTV;
	private TextView tempMaxTV;
	private SeekBar seekBar;
	private Button powerButton;
	private Button windButton;
	private Button modeButton;
	private TextView powerText;
	private TextView windText;
	private TextView modeText;
    private TextView modeTextView1;//显示当前工作状态的文本对象
    private TextView tipTempMinTV;//提示温度下限的文本对象
    private TextView tipTempMaxTV;//提示温度上限的文本对象
    private ImageView currentemperatureImage;//显示当前温度范围的图像
	private static final String TAG = "DaJinAirActivity";
	private ActionBar actionBar;
	private Group group;
	/**
	 * Retries left for the status query. Any matching reply sets it to 0 and nothing restores it,
	 * so only the first resume of an instance gets the two retries.
	 */
	private int mSurplusQueryCount = 2;

	/**
	 * Each two-byte array holds one setting's bits: index 0 feeds the first control argument byte
	 * and index 1 the second. control() ORs the arrays together, so each setting must keep its
	 * bits apart from the others.
	 */
	private byte[] powerBytes = new byte[] { 0, 0 };//开机关机
	private byte[] modeBytes = new byte[] { 0 , 0};//模式
	private byte[] speedBytes = new byte[] { 0, 0 };//风速
	private byte[] functionBytes = new byte[] { 0, 0 };//功能按钮
	private byte[] temperatureBytes = new byte[] { 0, 0 };//设置的空调温度

    /**
     * Reads "switch1" and "group" from Session before findView(), so the launching screen must
     * have stored both; group.getName() fails if the group is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dajin_air);
		actionBar =getSupportActionBar() ;
		//开启主界面左上角应用图片为返回键   true 为返回键    否则为应用图片
		actionBar.setDisplayHomeAsUpEnabled(true);
		swith1 = (Switch) Session.getSession().get("switch1");
		group = (Group) Session.getSession().get("group");
        actionBar.setTitle(group.getName());
		findView();

		// Registering after swith1 and group are set lets incoming replies be matched against them
		// as soon as they arrive.
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
	}

	// 每次回到这个页面都要去查询一下状态
	@Override
	protected void onResume() {
		super.onResume();
		// This immediate query, plus the handler message posted two seconds later, gives queries
		// at 0, 2 and 4 seconds on a first resume. The chain stops early when a reply sets
		// mSurplusQueryCount to 0.
		queryState();
		mHandler.sendEmptyMessageDelayed(1, 2000);
	}

	/**
	 * Routes the three buttons to their handlers. The power handler sends a command at once; the
	 * mode and wind handlers send only when a dialog item is picked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mode:
			selectedMode();
			break;
		case R.id.power:
			power();
			break;
		case R.id.wind:
			selectedWind();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending messages ends the retry chain, so no query is sent after the activity
		// is gone.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		MinaClientListenerManager.removeMessageListener(this);
		// Clears the entries that onCreate read, so they don't linger in the shared session after
		// the screen closes.
		if (isFinishing()) {
			Session.getSession().remove("switch1");
			Session.getSession().remove("group");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	// 响应Toolbar主页图标的点击事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow enabled in onCreate just finishes the activity.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	// 找到Id
	private void findView() {
		modeTextView1=(TextView)this.findViewById(R.id.mode1);
		currentemperatureImage=(ImageView)this.findViewById(R.id.currenthumiditypercent);
		curenttemperature = (TextView) this.findViewById(R.id.sethumidity);
		tipTempMinTV = (TextView) this.findViewById(R.id.tiptempmintv);
		tipTempMaxTV = (TextView) this.findViewById(R.id.tiptempmaxtv);
		settingTemperature = (TextView) this.findViewById(R.id.settingTemperature);
		tempMinTV = (TextView) this.findViewById(R.id.tempmintv);
		tempMaxTV = (TextView) this.findViewById(R.id.tempmaxtv);
		seekBar = (SeekBar) this.findViewById(R.id.seekBar);
		powerButton = (Button) this.findViewById(R.id.power);
		powerText = (TextView) this.findViewById(R.id.powertext);
		windButton = (Button) this.findViewById(R.id.wind);
		windText = (TextView) this.findViewById(R.id.windtext);
		modeButton = (Button) this.findViewById(R.id.mode);
		modeText = (TextView) this.findViewById(R.id.modetext);

		windButton.setOnClickListener(this);
		powerButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(SeekBarChangeListener);
		tempMinTV.setText("15");
		tempMaxTV.setText("35");
        // A max of 20 with a 15 offset gives the 15..35 range labelled at both ends; the seek bar
        // listener and both refresh methods depend on this offset.
        seekBar.setMax(20);
        modeTextView1.setVisibility(View.GONE);
        tipTempMinTV.setText("15℃");
        tipTempMaxTV.setText("35℃");
	}

	// 滚动条，在这个地方获取settingtemperature的值
	private SeekBar.OnSeekBarChangeListener SeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		// Only the end of a drag sends a command, so the setProgress calls in refresh never
		// transmit. Progress p is encoded as p + 6 in the second argument byte. For example, p =
		// 10 shows 25 and sends 16 (0x10). The range 6..26 stays below 0x20, where the speed bits
		// begin.
		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			int progress = bar.getProgress();
			temperatureBytes[0] = 0;
			temperatureBytes[1] = (byte) (progress + 6);
			control();
		}

		// 进度改变事件
		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			// Updates the label on every change, including changes made by refresh's setProgress,
			// always as progress + 15.
			settingTemperature.setText("" + (progress+15));
		}

		// 开始滚动事件
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
		}
	};

	// 开机关机
	private void power() {
		// Toggles on the cached first power byte: 0x40 switches to 0x80, and anything else,
		// including the initial 0, switches to 0x40. The button and label change before any reply,
		// and the next status reply overwrites them.
		if (powerBytes[0] == 0x40) {
			Log.i(this.getClass().getName(), "关机");
			powerText.setText(R.string.Fhc_on);
			powerButton.setBackgroundResource(R.drawable.poweron);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = 0x00;
			control();
		} else {
			Log.i(this.getClass().getName(), "开机");
			powerText.setText(R.string.Fhc_off);
			powerButton.setBackgroundResource(R.drawable.poweroff);
			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = 0x00;
			control();
		}
	}

	/**
	 * Copies a reported state onto the widgets and into the command byte arrays without sending
	 * anything, so the next user command starts from the device's current settings. Values outside
	 * the handled cases leave the previous UI and bytes unchanged.
	 */
	private void refresh(YorkStateWith18byte york) {
		int power = york.getPower();

		int windSpeed = york.getWindSpeed();

		int mode = york.getMode();

		int factoryWorkState = york.getWordstate();
		int currentTemperature = york.getCurrentTemperature();// 当前室温
		int settingTemperature = york.getSettingTemperature();
		// Power 1 caches 0x40 and power 2 caches 0x80, the same pair power() toggles between. A
		// press after a refresh therefore sends the opposite of the reported value.
		switch (power) {
		case 1:
			powerText.setText(R.string.Fhc_off);
			powerButton.setBackgroundResource(R.drawable.poweroff);
			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = 0x00;
			break;
		case 2:
			powerText.setText(R.string.Fhc_on);
			powerButton.setBackgroundResource(R.drawable.poweron);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = 0;
			break;
		default:
			break;
		}
		// Codes 5 and 6 both map to 0x14. Code 12 maps to 0x30 and reuses the refrigeration_off
		// image. Code 4 and any other code change nothing.
		switch (mode) {
		case 1: // 制热
            modeButton.setBackgroundResource(R.drawable.hotoff);
            modeText.setText(R.string.Tc_heating);
            modeBytes[0] = (byte) 0x04;
            modeBytes[1] = 0x00;
            break;
		case 2: // 制冷
            modeButton.setBackgroundResource(R.drawable.refrigeration_off);
            modeText.setText(R.string.Tc_refrigeration);
            modeBytes[0] = (byte) 0x08;
            modeBytes[1] = 0x00;
            break;
		case 3:
		// 通风
            modeButton.setBackgroundResource(R.drawable.ventilate_off);
            modeText.setText(R.string.Tc_ventilation2);
            modeBytes[0] = 0x0c;
            modeBytes[1] = 0x00;
            break;
		case 5:
		case 6: // 除湿
            modeButton.setBackgroundResource(R.drawable.arefaction_off);
            modeText.setText(R.string.Tc_dehumidification);
            modeBytes[0] = (byte) 0x14;
            modeBytes[1] = 0x00;
            break;
		case 12:// 自动
            modeBytes[0] = (byte) 0x30;
            modeBytes[1] = 0x00;
            modeText.setText(R.string.Tc_auto);
            modeButton.setBackgroundResource(R.drawable.refrigeration_off);
            break;
		default:
			break;
		}
		// Speed code n stores n × 0x20 in the second byte, for example 3 → 0x60 and 7 → 0xE0.
		switch (windSpeed) {
		case 1: // 低
            windText.setText(getString(R.string.Tc_lower));
            speedBytes[0] = 0x00;
            speedBytes[1] = 0x20;
            break;
		case 2: // 中低
            windText.setText(getString(R.string.lowwind));
            speedBytes[0] = 0x00;
            speedBytes[1] = 0x40;
            break;
		case 3: // 中
            windText.setText(getString(R.string.midlewind));
            speedBytes[0] = 0x00;
            speedBytes[1] = 0x60;
            break;
		case 4: // 中高
            windText.setText(getString(R.string.hightwind));
            speedBytes[0] = 0x00;
            speedBytes[1] = (byte) 0x80;
            break;
		case 5: // 高
            windText.setText(getString(R.string.Tc_higher));
            speedBytes[0] = 0x00;
            speedBytes[1] = (byte) 0xA0;
		 break;
		case 6: // 自动
            windText.setText(R.string.Tc_auto);
            speedBytes[0] = 0x00;
            speedBytes[1] = (byte) 0xC0;
            break;
		case 7: // 停风
            windText.setText(getString(R.string.stop));
            speedBytes[0] = 0x00;
            speedBytes[1] = (byte) 0xE0;
            break;
		default:
			break;
		}
		// The work state only changes the modeTextView1 text; codes above 5 leave it as it was.
		switch (factoryWorkState) {
		case 0: // 待机
            modeTextView1.setText(getString(R.string.standby));
            break;
		case 1:
		// 制冷
            modeTextView1.setText(getString(R.string.Tc_refrigeration));
            break;
		case 2: // 制热
            modeTextView1.setText(getString(R.string.Tc_heating));
            break;
		case 3: // 化霜
            modeTextView1.setText(getString(R.string.Tc_defrosting));
            break;
		case 4: // 冷气回油
            modeTextView1.setText(getString(R.string.refrigerationreoil));
            break;
		case 5: // 热气回油
            modeTextView1.setText(getString(R.string.hotingtooil));
            break;
		default:
			break;
		}

		this.settingTemperature.setText("" + settingTemperature);// 设定温度的显示

		curenttemperature.setText("" + currentTemperature);// 当前温度的显示

		// Setting temperatures within 15..35 map to progress 0..20 (for example 26 → 11); any
		// other value sets progress 0.
		if (settingTemperature -15 >= 0 && settingTemperature -15 <= 20) {
			seekBar.setProgress(settingTemperature - 15);
		}else{
			seekBar.setProgress(0);
		}

		temperatureBytes[0] = 0;
		temperatureBytes[1] = (byte) (seekBar.getProgress() + 6);

        // Passes the room temperature on the same 15-based offset, for example 22 degrees → 7.
        changeImage(currentTemperature - 15);
	}

	/**
	 * Same mapping as the other refresh overload, without the work-state text. When a reply
	 * carries both states, this overload runs second, so its values win.
	 */
	private void refresh(TcStateWith4byte tc) {

		int power = tc.getPower();

		int windSpeed = tc.getWindSpeed();

		int mode = tc.getMode();

		int currentTemperature = tc.getCurrentTemperature();// 当前室温

		int settingTemperature = tc.getSettingTemperature();

		switch (power) {
		case 1:
			powerText.setText(R.string.Fhc_off);
			powerButton.setBackgroundResource(R.drawable.poweroff);
			powerBytes[0] = (byte) 0x40;
			powerBytes[1] = 0x00;
			break;
		case 2:
			powerText.setText(R.string.Fhc_on);
			powerButton.setBackgroundResource(R.drawable.poweron);
			powerBytes[0] = (byte) 0x80;
			powerBytes[1] = 0;
			break;
		default:
			break;
		}
		switch (mode) {
		case 1: // 制热
            modeButton.setBackgroundResource(R.drawable.hotoff);
            modeText.setText(R.string.Tc_heating);
            modeBytes[0] = (byte) 0x04;
            modeBytes[1] = 0x00;
            break;
		case 2: // 制冷
            modeButton.setBackgroundResource(R.drawable.refrigeration_off);
            modeText.setText(R.string.Tc_refrigeration);
            modeBytes[0] = (byte) 0x08;
            modeBytes[1] = 0x00;
            break;
		case 3:
		// 通风
            modeButton.setBackgroundResource(R.drawable.ventilate_off);
            modeText.setText(R.string.Tc_ventilation2);
            modeBytes[0] = 0x0c;
            modeBytes[1] = 0x00;
            break;
		case 5:
		case 6: // 除湿
            modeButton.setBackgroundResource(R.drawable.arefaction_off);
            modeText.setText(R.string.Tc_dehumidification);
            modeBytes[0] = (byte) 0x14;
            modeBytes[1] = 0x00;
            break;
		case 12:// 自动
            modeBytes[0] = (byte) 0x30;
            modeBytes[1] = 0x00;
            modeText.setText(R.string.Tc_auto);
            modeButton.setBackgroundResource(R.drawable.refrigeration_off);
            break;
		default:
			break;
		}
		switch (windSpeed) {
		case 1: // 低
            windText.setText(getString(R.string.Tc_lower));
            speedBytes[0] = 0x00;
            speedBytes[1] = 0x20;
            break;
		case 2: // 中低
            windText.setText(getString(R.string.lowwind));
            speedBytes[0] = 0x00;
            speedBytes[1] = 0x40;
            break;
		case 3: // 中
            windText.setText(getString(R.string.midlewind));
            speedBytes[0] = 0x00;
            speedBytes[1] = 0x60;
            break;
		case 4: // 中高
            windText.setText(getString(R.string.hightwind));
            speedBytes[0] = 0x00;
            speedBytes[1] = (byte) 0x80;
            break;
		case 5: // 高
            windText.setText(getString(R.string.Tc_higher));
            speedBytes[0] = 0x00;
            speedBytes[1] = (byte) 0xA0;
		 break;
		case 6: // 自动
            windText.setText(R.string.Tc_auto);
            speedBytes[0] = 0x00;
            speedBytes[1] = (byte) 0xC0;
            break;
		case 7: // 停风
            windText.setText(getString(R.string.stop));
            speedBytes[0] = 0x00;
            speedBytes[1] = (byte) 0xE0;
            break;
		default:
			break;
		}
		this.settingTemperature.setText("" + settingTemperature);// 设定温度的显示

		curenttemperature.setText("" + currentTemperature);// 当前温度的显示

		// Same clamping as in the other overload: an out-of-range setting temperature puts the bar
		// at 0.
		if (settingTemperature -15 >= 0 && settingTemperature -15 <= 20) {
			seekBar.setProgress(settingTemperature - 15);
		}else{
			seekBar.setProgress(0);
		}
		temperatureBytes[0] = 0;
		temperatureBytes[1] = (byte) (seekBar.getProgress() + 6);
		//温度百分比改变
        changeImage(currentTemperature - 15);
	}
	//改变图片
    private void changeImage(int i) {

        // Maps offsets 0..20 onto fifteen images, with some pairs sharing one (0–1, 4–5, 9–10,
        // 12–13, 16–17, 19–20). For example, offset 7 (22 degrees) selects percent6. Negative
        // offsets (rooms below 15 degrees) and offsets above 20 fall to the default and show
        // percent15.
        switch (i) {
            case 0:
            case 1:
                currentemperatureImage.setImageResource(R.drawable.percent1);
                break;
            case 2:
                currentemperatureImage.setImageResource(R.drawable.percent2);
                break;
            case 3:
                currentemperatureImage.setImageResource(R.drawable.percent3);
                break;
            case 4:
            case 5:
                currentemperatureImage.setImageResource(R.drawable.percent4);
                break;
            case 6:
                currentemperatureImage.setImageResource(R.drawable.percent5);
                break;
            case 7:
                currentemperatureImage.setImageResource(R.drawable.percent6);
                break;
            case 8:
                currentemperatureImage.setImageResource(R.drawable.percent7);
                break;
            case 9:
            case 10:
                currentemperatureImage.setImageResource(R.drawable.percent8);
                break;
            case 11:
                currentemperatureImage.setImageResource(R.drawable.percent9);
                break;
            case 12:
            case 13:
                currentemperatureImage.setImageResource(R.drawable.percent10);
                break;
            case 14:
                currentemperatureImage.setImageResource(R.drawable.percent11);
                break;
            case 15:
                currentemperatureImage.setImageResource(R.drawable.percent12);
                break;
            case 16:
            case 17:
                currentemperatureImage.setImageResource(R.drawable.percent13);
                break;
            case 18:
                currentemperatureImage.setImageResource(R.drawable.percent14);
                break;
            case 19:
            case 20:
                currentemperatureImage.setImageResource(R.drawable.percent15);
                break;
            default:
                currentemperatureImage.setImageResource(R.drawable.percent15);
                break;
        }
    }

	// 风速
	private void selectedWind() {
		// Offers only the first five speeds (0x20..0xA0); 0xC0 and 0xE0 are set only from a status
		// reply.
		final String[] names = { 
				getString(R.string.Tc_lower), 
				getString(R.string.lowwind),
				getString(R.string.midlewind), 
				getString(R.string.hightwind), 
				getString(R.string.Tc_higher) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Index n stores (n + 1) × 0x20 in the second byte and sends at once; for example, index 2
		// → 0x60. Cancel sends nothing.
		builder.setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				windText.setText(names[which]);
				switch (which) {
				case 0:
					speedBytes[0] = 0;
					speedBytes[1] = 0x20;
					break;
				case 1:
					speedBytes[0] = 0;
					speedBytes[1] = 0x40;
					break;
				case 2:
					speedBytes[0] = 0;
					speedBytes[1] = 0x60;
					break;
				case 3:
					speedBytes[0] = 0;
					speedBytes[1] = (byte) 0x80;
					break;
				case 4:
					speedBytes[0] = 0;
					speedBytes[1] = (byte) 0xA0;
					break;
				default:
					break;
				}
				control();
			}
		});
		builder.setNegativeButton(R.string.Tc_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	// 模式选择
	private void selectedMode() {
		// The item order differs from refresh's codes: index 0 → 0x30, 1 → 0x08, 2 → 0x04, 3 →
		// 0x0c, 4 → 0x14, all in the first byte.
		final String[] names = { 
				getString(R.string.Tc_auto), 
				getString(R.string.Tc_refrigeration),
				getString(R.string.Tc_heating),
				getString(R.string.Tc_ventilation2),
				getString(R.string.Tc_dehumidification) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Each choice updates the label, image and modeBytes, then sends at once. The label comes
		// from names[which], so the list order and the switch cases must stay aligned.
		builder.setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				modeText.setText(names[which]);
				switch (which) {
				case 0:
					modeBytes[0] = 0x30;
					modeBytes[1] = 0x00;
					modeButton.setBackgroundResource(R.drawable.refrigeration_off);
					break;
				case 1:
					modeBytes[0] = 0x08;
					modeBytes[1] = 0x00;
					modeButton.setBackgroundResource(R.drawable.refrigeration_off);
					break;
				case 2:
					modeBytes[0] = 0x04;
					modeBytes[1] = 0x00;
					modeButton.setBackgroundResource(R.drawable.hotoff);
					break;
				case 3:
					modeBytes[0] = 0x0c;
					modeBytes[1] = 0x00;
					modeButton.setBackgroundResource(R.drawable.ventilate_off);
					break;
				case 4:
					modeBytes[0] = 0x14;
					modeBytes[1] = 0x00;
					modeButton.setBackgroundResource(R.drawable.arefaction_off);
					break;
				default:
					break;
				}
				control();
			}
		});
		builder.setNegativeButton(R.string.Tc_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	// 查询
	private void queryState() {
		//给服务器发送的属性
		//查询设备状态
		XinQuerAloneDevice query=new XinQuerAloneDevice();
		// Builds a status query for the device. The path is the group id cast to one byte, and the
		// id and type are hex strings converted to bytes.
		query.setFunction((byte) 0x02);
		query.setPath((byte) group.getId());
		query.setDeviceid(NumberByteUtil.str2hexbyte(swith1.getId()));
		query.setDevicetype(NumberByteUtil.str2hexbyte(swith1.getType()));
		// Replies arrive asynchronously through onMessageReceived, not as a return value.
		new SendHelper(getApplication()).send(CommandConstant.QUERYHISTORYLIST, query.getDatas());
	}

	// 控制
	private void control() {

		// 控制属性的变化
		//按位或合并后发送
		ControlDriveEcb control=new ControlDriveEcb();
		// Control type 50 is also recorded below as the group's last type, as the byte string of
		// 50.
		control.setControlType((byte)50);
		control.setId(NumberByteUtil.str2hexbyte(swith1.getId()));
		control.setType(NumberByteUtil.str2hexbyte(swith1.getType()));
		control.setPath((byte) group.getId());
		// Bytes are sign-extended to int before the OR (0x80 becomes 0xFFFFFF80), but the cast
		// back to byte keeps only the low eight bits, so the result equals a plain byte OR. For
		// example, power 0x40 | mode 0x08 gives 0x48, and speed 0x60 | temperature 0x10 gives
		// 0x70.
		int param0 = powerBytes[0] | modeBytes[0] | speedBytes[0] | functionBytes[0] | temperatureBytes[0];
		int param1 = powerBytes[1] | modeBytes[1] | speedBytes[1] | functionBytes[1] | temperatureBytes[1];
		byte[] param={(byte) param0,(byte) param1};
		control.setControlArguments(param);
		new SendHelper(getApplication()).send(CommandConstant.CONTROL, control.getDatas());
		group.setLasttype(NumberByteUtil.bytes2string((new byte[]{50})));
		// The parameters are stored on the group only once the power byte is non-zero, that is,
		// after a reply or a power press has set it. Commands sent before that leave the stored
		// value unchanged.
		if (powerBytes[0] != 0) {
			group.setLastparam(NumberByteUtil.bytes2string(param));
		}
	}

//    时间回调函数
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Each message with what 1 spends one retry, schedules the next message and queries again.
        // When the count reaches 0, the last scheduled message does nothing and the chain ends.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1 && mSurplusQueryCount > 0) {
                mSurplusQueryCount--;
                mHandler.sendEmptyMessageDelayed(1, 2000);
                queryState();
            }
            return true;
        }
    });

	@Override
	public void onMessageReceived(Object message) {
		if (message instanceof XinQuerAloneDeviceAck) {//接收到的数据的解析处理
			XinQuerAloneDeviceAck data = (XinQuerAloneDeviceAck) message;
			// Accepts only replies whose device id, as a hex string, equals swith1's id ignoring
			// case, and whose path equals the group id. Replies for other devices are dropped.
			if (swith1.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(data.getDeviceid())) && group.getId() ==data.getPath() ) {
				YorkStateWith18byte york = data.getYorkStateWith18byte();
				TcStateWith4byte tc = data.getTcStateWith4byte();
				// Any matching reply cancels the remaining retries, even if it carries no state.
				mSurplusQueryCount=0;
				if (york != null) {
					this.refresh(york); // 刷新状态栏
				}
				if (tc != null) {
					this.refresh(tc); // 刷新状态栏
				}
			}
		}
	}

	/**
	 * Connection, send and network events are ignored; this screen reacts only to received
	 * messages.
	 */
	@Override
	public void onConnectionStatus(boolean isConnected) {

	}

	@Override
	public void onSendSucceed(Object msg) {

	}

	@Override
	public void onSendFail(Object msg) {

	}

	@Override
	public void onConnectionClosed() {

	}

	@Override
	public void onConnectionSucceed() {

	}

	@Override
	public void onConnectionFailed() {

	}

	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {
	}

}
