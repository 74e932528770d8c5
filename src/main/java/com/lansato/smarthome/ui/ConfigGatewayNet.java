/*
 * Lets the user view and change a gateway's Wi-Fi client, access point and DHCP settings over the
 * Mina message connection. Startup sends two GETWIFISTATE queries and registers for replies.
 * onMessageReceived dispatches each WifiState on its ord field: 1 appends scanned networks to
 * wifiItems, 2 sets the client switch and connected SSID, and 3 sets the AP switch and apisopen.
 * Switches, list taps and the AP and DHCP dialogs each build a payload, mostly a ConfigWifi whose
 * 32-byte ssid and pwd fields come from encode, and send it under CONFIGEWIFI. The reply handler,
 * the adapter and the tap handler all share wifiItems, and the tap handler indexes it by list
 * position.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.ConfigWifi;
import com.lansato.smarthome.datas.normal.ConfigWifiACk;
import com.lansato.smarthome.datas.normal.WifiBean;
import com.lansato.smarthome.datas.normal.WifiState;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.fragment.adapter.item.WifiListItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.StringDecode;
import com.lansato.smarthome.view.UISwitchButton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ConfigGatewayNet extends MyBaseActionBarActivity implements
		OnMinaClientListener,View.OnClickListener {
	private UISwitchButton switchButton,switchButton2;
	private TextView conwifi,apname;
	private ListView listview;
	/**
	 * Scanned networks behind the list rows; ord 1 replies append to it and only turning the Wi-Fi
	 * switch off empties it, so a tapped position indexes the same entry the adapter drew.
	 */
	private ArrayList<WifiListItem> wifiItems;
	private Myadapter myadapter;
	/**
	 * Mirrors the gateway's AP state; configAp sends nothing while it is false, so the AP switch
	 * or an ord 3 reply must set it first.
	 */
	private boolean apisopen=false;
	private RelativeLayout aplayout,wificontent,dhcpLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_gateway_net);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		wifiItems=new ArrayList<WifiListItem>();
		initlayout();
		// These queries go out before the listener is registered below; their replies are handled
		// in onMessageReceived.
		querywifistate();
		queryapstate();
		// Paired with removeMessageListener in onDestroy; between the two calls, incoming messages
		// reach onMessageReceived.
		MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
	}

	private void initlayout() {
		
		switchButton=(UISwitchButton)findViewById(R.id.switch1);
		switchButton2=(UISwitchButton)findViewById(R.id.switch2);
		conwifi=(TextView)findViewById(R.id.conwifi);
		apname=(TextView)findViewById(R.id.apname);
		aplayout=(RelativeLayout)findViewById(R.id.configAPLayout);
		listview=(ListView)findViewById(R.id.wifilist);
		wificontent=(RelativeLayout)findViewById(R.id.wificontent);
		dhcpLayout=(RelativeLayout)findViewById(R.id.configDHCPLayout);
		
		myadapter=new Myadapter(this);
		listview.setAdapter(myadapter);
		aplayout.setOnClickListener(this);
		dhcpLayout.setOnClickListener(this);
		myadapter.notifyDataSetChanged();
		
		apname.setText("fg");
		switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// Turning the switch on only requests a scan, and the list fills when the ord 1
				// reply arrives. Turning it off clears the rows and sends ord 2 with all-zero
				// 32-byte ssid and pwd fields.
				if(isChecked){
					querywifilist();
				}else{
					wifiItems.clear();
					myadapter.notifyDataSetChanged();
					ConfigWifi cc=new ConfigWifi();
					cc.ord=2;
					cc.ssid=new byte[32];
					cc.pwd=new byte[32];
					new SendHelper(ConfigGatewayNet.this).send(CommandConstant.CONFIGEWIFI, cc.getdatas());
				}
			}
		});
		
		switchButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// Turning the AP switch on sends nothing; it only unlocks configAp, which the
				// configAPLayout dialog calls. Turning it off sends ord 4 with zeroed fields.
				if(isChecked){
					apisopen=true;
				}else{
					//发送指令关闭AP
					apisopen=false;
					ConfigWifi cc=new ConfigWifi();
					cc.ssid=new byte[32];
					cc.pwd=new byte[32];
					cc.ord=4;
					new SendHelper(ConfigGatewayNet.this).send(CommandConstant.CONFIGEWIFI, cc.getdatas());
				}
			}
		});
		
		// Tapping a scanned network asks for its password. The position is captured as final so
		// the OK handler passes the same wifiItems index to ConfigWifi.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				// 正常wifi
				LayoutInflater inflater2 = LayoutInflater.from(ConfigGatewayNet.this);
				View oppasw = inflater2.inflate(R.layout.editview_only_one_paw2,null);
				final EditText paw = (EditText) oppasw.findViewById(R.id.editText1);
				new AlertDialog.Builder(ConfigGatewayNet.this).setTitle(getString(R.string.Login_input_pwd))
				.setView(oppasw).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String password=paw.getText().toString().trim();
							ConfigWifi(position,password);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).create().show();
			}
		});
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// OK sends the single byte 0x07 under CONFIGEWIFI and then finishes, and Cancel finishes
		// without sending. The dialog is asynchronous, so the super call below runs before either
		// button is pressed.
		if (item.getItemId() == android.R.id.home) {
			new AlertDialog.Builder(this).setTitle(R.string.ManageGateway_add_title)
			.setMessage(R.string.sureconfig).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					new SendHelper(ConfigGatewayNet.this).send(CommandConstant.CONFIGEWIFI, new byte[] {0x07});
					finish();
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).create().show();
			
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		
		// The first field is the hotspot name and the second the password. Both go to configAp,
		// which drops them unless apisopen is set.
		case R.id.configAPLayout:
			LayoutInflater inflater2=LayoutInflater.from(ConfigGatewayNet.this);
			View oppasw=inflater2.inflate(R.layout.editview_setuserpwd,null);
			final EditText paw=(EditText)oppasw.findViewById(R.id.hotname);
			final EditText paw2=(EditText)oppasw.findViewById(R.id.password);
			new AlertDialog.Builder(ConfigGatewayNet.this).setTitle(R.string.sethot).setView(oppasw).
			setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String password=paw.getText().toString().trim();
					String password2=paw2.getText().toString().trim();
						configAp(password,password2);
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			}).create().show();
			break;
		// This dialog uses its own two views instead of builder buttons: acquisition sends flag 6
		// with no address, and sure sends flag 5 with the typed address. Each one dismisses the
		// dialog after sending.
		case R.id.configDHCPLayout:
			LayoutInflater inflater3=LayoutInflater.from(this);
			View setdhcp=inflater3.inflate(R.layout.config_gateway_dhcp,null);
			final EditText ip=(EditText)setdhcp.findViewById(R.id.ip);
			TextView acquisition=(TextView)setdhcp.findViewById(R.id.acquisition);
			TextView sure=(TextView)setdhcp.findViewById(R.id.sure);
			final AlertDialog dialog=new AlertDialog.Builder(this).create();
			dialog.setView(setdhcp);
			dialog.show();
			
			acquisition.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					setDHCP(6, "");
					dialog.dismiss();
				}
			});
			
			sure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					String ipstring=ip.getText().toString().trim();
					setDHCP(5, ipstring);
					dialog.dismiss();
				}
			});
			
			break;

		default:
			break;
		}
	}
	
	private void setDHCP(int flag,String ip){
		// The payload is one flag byte followed by four address bytes. If ipStringToByte4 returns
		// null, the address bytes stay 0, giving [6,0,0,0,0] for flag 6.
		byte temp[]=new byte[5];
		temp[0]=(byte) flag;
		byte temp2[]=NumberByteUtil.ipStringToByte4(ip);
		if(temp2!=null){
			// Copies exactly four bytes, so a non-null temp2 must hold at least four.
			System.arraycopy(temp2, 0, temp, 1, 4);
		}
		SendHelper helper = new SendHelper(this);
		helper.send(CommandConstant.CONFIGEWIFI, temp);
	}
	
	/**
	 * All three queries share GETWIFISTATE and differ only in the one-byte sub-code: 0x02 here,
	 * 0x03 in queryapstate, 0x01 in querywifilist.
	 */
	private void querywifistate(){
		SendHelper helper = new SendHelper(this);
		helper.send(CommandConstant.GETWIFISTATE, new byte[]{0x02});
	}
	
	private void queryapstate(){
		SendHelper helper = new SendHelper(this);
		helper.send(CommandConstant.GETWIFISTATE, new byte[]{0x03});
	}
	
	private void querywifilist(){
		SendHelper helper = new SendHelper(this);
		helper.send(CommandConstant.GETWIFISTATE, new byte[]{0x01});
	}
	
	private void ConfigWifi(int position,String password){
		ConfigWifi cc=new ConfigWifi();
		// The position comes from the list tap. The scanned item's encryption type, encryption way
		// and path are copied, so the ord 1 request carries that network's own settings with the
		// typed password.
		WifiListItem wifiListItem=wifiItems.get(position);
		cc.encodetype=wifiListItem.entype;
		cc.encodeway=wifiListItem.enway;
		cc.ord=1;
		cc.path=wifiListItem.path;
		cc.ssid=encode(wifiListItem.ssid);
		cc.pwd=encode(password);
		SendHelper helper = new SendHelper(this);
		helper.send(CommandConstant.CONFIGEWIFI, cc.getdatas());
	}
	
	private void configAp(String name,String password){
		// Without apisopen, the entered name and password are discarded without any message.
		if(apisopen){
			ConfigWifi cc=new ConfigWifi();
			cc.ssid=encode(name);
			cc.pwd=encode(password);
			cc.ord=3;
			SendHelper helper = new SendHelper(this);
			helper.send(CommandConstant.CONFIGEWIFI, cc.getdatas());
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MinaClientListenerManager.removeMessageListener(this);
	}
	
	/**
	 * OnMinaClientListener requires these connection and send callbacks, but this screen leaves
	 * them empty.
	 */
	@Override
	public void onSendFail(Object o) {
		
	}

	@Override
	public void onSendSucceed(Object o) {
		
	}

	@Override
	public void onConnectionFailed() {
		
	}

	@Override
	public void onConnectionSucceed() {
		
	}

	@Override
	public void onConnectionStatus(boolean isLoginsuccess) {
		
	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {
		
	}

	@Override
	public void onConnectionClosed() {
		
	}

	@Override
	public void onMessageReceived(Object o) {
	if(o instanceof WifiState){
		final WifiState state=(WifiState)o;
		// Each WifiBean is converted and appended. Earlier entries are kept, so a repeated scan
		// adds to the rows already shown.
		if(state.ord==1){
			for(WifiBean wifiBean : state.wifiBeans){
				WifiListItem item=new WifiListItem();
				item.ssid=decode(wifiBean.ssid);
				item.strength=wifiBean.stress;
				item.enway=wifiBean.encryway;
				item.entype=wifiBean.encrymode;
				item.path=wifiBean.path;
				wifiItems.add(item);
			}
			myadapter.notifyDataSetChanged();
		}else if(state.ord==2){
			// wifistate 1 checks the switch and shows the decoded SSID, and any other value
			// unchecks it. The switch takes a CompoundButton listener, so a state change here runs
			// the initlayout listener: checking requests a scan, and unchecking clears the list
			// and sends the ord 2 payload.
			if(state.wifistate==1){
				switchButton.setChecked(true);
				String ssid=decode(state.ssid);
				conwifi.setText(ssid);
			}else{
				switchButton.setChecked(false);
			}
		}else if(state.ord==3){
			// apstate 1 sets apisopen, checks the AP switch and shows the decoded SSID. Otherwise
			// both are cleared, and an unchecking change sends the ord 4 payload through the
			// listener.
			if(state.apstate==1){
				apisopen=true;
				switchButton2.setChecked(true);
				String ssid=decode(state.ssid);
				apname.setText(ssid);
			}else{
				apisopen=false;
				switchButton2.setChecked(false);
			}
		}
	}
	if(o instanceof ConfigWifiACk){
		
	}
	}
	
	
	/**
	 * Reads wifiItems directly, so code that changes the list must call notifyDataSetChanged
	 * afterwards.
	 */
	class Myadapter extends BaseAdapter {

		private LayoutInflater inflater;

		public Myadapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}
	
		@Override
		public int getCount() {
			return wifiItems.size();
		}

		@Override
		public Object getItem(int position) {
			return wifiItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHoled viewhoter = null;
			// Child views are looked up once per inflated row and cached in the tag. Recycled rows
			// reuse the holder instead of calling findViewById again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_gateway_wifi,null);
				viewhoter = new ViewHoled();
				viewhoter.nameTextView = (TextView) convertView.findViewById(R.id.wifiname);
				viewhoter.lockImage = (ImageView) convertView.findViewById(R.id.lock);
				viewhoter.wifiStrength = (ImageView) convertView.findViewById(R.id.wifistrength);
				convertView.setTag(viewhoter);
			} else {
				viewhoter = (ViewHoled) convertView.getTag();
			}
			WifiListItem item=wifiItems.get(position);
			viewhoter.nameTextView.setText(item.ssid);
			// Strength bands: 1–49 gives wifi_0, 50–79 gives wifi_50, 80–100 gives wifi_100. Zero,
			// negatives and values over 100 set no image, so a recycled row keeps the icon it
			// already had.
			if(item.strength>0&&item.strength<50){
				viewhoter.wifiStrength.setImageResource(R.drawable.wifi_0);
			}else if(item.strength>=50&&item.strength<80){
				viewhoter.wifiStrength.setImageResource(R.drawable.wifi_50);
			}else if(item.strength>=80&&item.strength<=100){
				viewhoter.wifiStrength.setImageResource(R.drawable.wifi_100);
			}
			// enway 2 hides the lock icon, and any other value shows it.
			if(item.enway==2){
				viewhoter.lockImage.setVisibility(View.GONE);
			}else{
				viewhoter.lockImage.setVisibility(View.VISIBLE);
			}
			return convertView;

		}

		class ViewHoled {
			public TextView nameTextView;
			public ImageView lockImage;
			public ImageView wifiStrength;
		}
	}
	
	// Packs the text into a zero-padded 32-byte field
	private byte[] encode(String ssid) {
		// The text is UTF-8 encoded. Exactly 32 bytes are returned as they are; anything else is
		// copied into a zero-filled 32-byte array and cut at 32. "home" gives 4 bytes then 28
		// zeros, and a 40-byte name keeps only its first 32 bytes, which can split a multibyte
		// character. If encoding throws, the result is all zeros.
		byte ret[] = new byte[32];
		byte name[] = null;
		try {
			name = ssid.getBytes("UTF-8");
			if (name.length != 32) {
				System.arraycopy(name, 0, ret, 0, Math.min(name.length, ret.length));
			} else {
				return name;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}

	// Reads a zero-terminated UTF-8 field; "0x"-prefixed values are hex encoded
	private String decode(byte[] name){
		// length counts bytes up to the first zero or the array's end, so [h,o,m,e,0,x] gives
		// "home". Text longer than two characters that starts with "0x" loses the prefix and the
		// rest goes through StringDecode.toStringHex2. Exactly "0x" is returned unchanged.
		String str="";
		int length=0;
		for(int i=0;i<name.length;i++){
			if(name[i]==0){
				break;
			}else{
				length++;
			}
		}
		try {
			str = new String(name,0,length,"UTF-8");
			if(str.length()>2){
				if(str.substring(0, 2).equals("0x")){
					str=str.substring(2,str.length());
					str=StringDecode.toStringHex2(str);
				}else{
				}
			}
			Log.e("wifinet", "str"+str);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}
}
