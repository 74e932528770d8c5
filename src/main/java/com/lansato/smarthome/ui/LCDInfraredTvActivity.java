/*
 * Implements the TV remote screen for an infrared device, serving three modes picked by the "type"
 * extra: learning a code for a key, binding a learned code to a key, or adding a key's code as a
 * step in a scene action. The Infrared, Infraredparam, Action and LCDinfraredkey objects come in
 * through the shared Session map. Every button press, whether on the cross pad, the side buttons
 * or the numeric pad, is turned into a key id, and the matching Tvkey is passed to studying,
 * control or generateScene for the current mode. In learning mode a setting command goes out
 * through SendHelper, and the MINA listener then receives an acknowledgement and a success
 * message, which drive the two wait dialogs and store the learned number on the key.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import com.lansato.smarthome.view.TvNumericView;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.InfraredAction;
import com.lansato.smarthome.xml.InfraredKeyInterface;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.LCDinfraredkey;
import com.lansato.smarthome.xml.Tvkey;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Acts as the click, touch and numeric-pad listener for its own views, and as a MINA client
 * listener registered in onCreate and removed in onDestroy.
 */
public class LCDInfraredTvActivity extends MyBaseActionBarActivity implements View.OnClickListener,View.OnTouchListener, TvNumericView.OnNumberClickListener, OnMinaClientListener{
	private ActionBar actionBar;
	/**
	 * Device whose address is the destination of learning commands and whose idle infrared ids
	 * supply numbers for keys not yet learned.
	 */
	private Infrared infrared;
	/**
	 * Holds the Tvkey list that every press is matched against by id.
	 */
	private Infraredparam infraredtvparam;
	/**
	 * Target object in control mode: the chosen key's infrared id and this param's name are
	 * written onto it.
	 */
	private LCDinfraredkey key;
	/**
	 * Scene action in scene mode; new InfraredAction entries are appended to it.
	 */
	private Action action;
	/**
	 * Mode from the intent: 1 learns, 2 binds for control, 3 adds a scene step; any other value
	 * makes presses do nothing but vibrate.
	 */
	private int activity_type;
	
	private View upButton;
	private View downButton;
	private View leftButton;
	private View rightButton;
	private View okButton;
	private View muteButton;
	private View menuButton;
	private View returnButton;
	private View sourceButton;
	private View numericButton;
	private View offButton;
	private View crossLayout;
	private TvNumericView tvNumericView;
	
	private Vibrator vibrator;
	/**
	 * waitEnterDialog covers the wait for the device to enter learning state, and
	 * waitstudyingDialog covers the wait for the learned code itself.
	 */
	private WaitDialog waitEnterDialog,waitstudyingDialog;
	/**
	 * Key whose learning is in progress; onMessageReceived writes the learned number onto it, so
	 * it must be set before a success message arrives.
	 */
	private Tvkey studyingKey;
	/**
	 * Static byte counter shared by all instances and used as the random field of each learning
	 * command; after 127 it wraps to -128.
	 */
	private static byte radom=1;
	
	/**
	 * Reads the mode and the Session objects, wires all listeners, and builds the wait dialogs
	 * before registering for MINA messages, so that any learning reply can always find both
	 * dialogs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infraredtv);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		//1学习，2控制（默认），3场景
		activity_type=intent.getIntExtra("type", 2);
		// These casts yield null when a key is absent from Session, and later presses dereference
		// infraredtvparam, infrared, action and key without checking.
		infrared=(Infrared)Session.getSession().get("infrared");
		infraredtvparam=(Infraredparam)Session.getSession().get("infraredtvparam");
		action=(Action)Session.getSession().get("action");
		key=(LCDinfraredkey)Session.getSession().get("key");
		
		vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		crossLayout=findViewById(R.id.cross);
		upButton=findViewById(R.id.up);
		downButton=findViewById(R.id.down);
		leftButton=findViewById(R.id.left);
		rightButton=findViewById(R.id.right);
		okButton=findViewById(R.id.ok);
		
		muteButton=findViewById(R.id.mute);
		menuButton=findViewById(R.id.menu);
		returnButton=findViewById(R.id.return1);
		sourceButton=findViewById(R.id.source);
		numericButton=findViewById(R.id.numeric);
		offButton=findViewById(R.id.off);
		
		tvNumericView=(TvNumericView)findViewById(R.id.TvNumericView);
		
		upButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		sourceButton.setOnClickListener(this);
		numericButton.setOnClickListener(this);
		offButton.setOnClickListener(this);
		upButton.setOnTouchListener(this);
		downButton.setOnTouchListener(this);
		leftButton.setOnTouchListener(this);
		rightButton.setOnTouchListener(this);
		okButton.setOnTouchListener(this);
		// Numeric-pad presses arrive at onClick(View, String) with a key name instead of a view
		// id.
		tvNumericView.setOnNumberClickListener(this);
		initDialog();
		// Registration uses the application context, while the activity itself remains the
		// listener until onDestroy removes it.
		MinaClientListenerManager.registerMessageListener(this, this.getApplicationContext());
	}
	
	/**
	 * Stops any vibration, unregisters from MINA and, once the screen finishes, clears only
	 * infraredtvparam and action from Session; infrared and key stay in it for the caller.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
	
	/**
	 * The Up arrow in the action bar closes the screen, and the event is still passed on to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id==android.R.id.home){
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Gives the five cross-pad buttons pressed feedback by changing the shared cross background,
	 * with one image for each direction.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.down:
			// The pressed image is set on ACTION_DOWN and the plain cross comes back on up, cancel
			// or outside, so a drag off the button does not leave it pressed.
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				crossLayout.setBackgroundResource(R.drawable.tv_cross_down);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP||
					event.getAction()==MotionEvent.ACTION_CANCEL||
					event.getAction()==MotionEvent.ACTION_OUTSIDE){
				crossLayout.setBackgroundResource(R.drawable.tv_cross);
			}
			break;
		case R.id.left:
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				crossLayout.setBackgroundResource(R.drawable.tv_cross_left);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP||
					event.getAction()==MotionEvent.ACTION_CANCEL||
					event.getAction()==MotionEvent.ACTION_OUTSIDE){
				crossLayout.setBackgroundResource(R.drawable.tv_cross);
			}
			break;
		case R.id.ok:
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				crossLayout.setBackgroundResource(R.drawable.tv_cross_ok);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP||
					event.getAction()==MotionEvent.ACTION_CANCEL||
					event.getAction()==MotionEvent.ACTION_OUTSIDE){
				crossLayout.setBackgroundResource(R.drawable.tv_cross);
			}
			break;
		case R.id.right:
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				crossLayout.setBackgroundResource(R.drawable.tv_cross_right);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP||
					event.getAction()==MotionEvent.ACTION_CANCEL||
					event.getAction()==MotionEvent.ACTION_OUTSIDE){
				crossLayout.setBackgroundResource(R.drawable.tv_cross);
			}
			break;
		case R.id.up:
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				crossLayout.setBackgroundResource(R.drawable.tv_cross_up);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP||
					event.getAction()==MotionEvent.ACTION_CANCEL||
					event.getAction()==MotionEvent.ACTION_OUTSIDE){
				crossLayout.setBackgroundResource(R.drawable.tv_cross);
			}
			break;

		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the same press still reaches onClick.
		return false;
	}
	
	/**
	 * Every click vibrates first; the numeric button only toggles the pad and sends nothing.
	 */
	@Override
	public void onClick(View v) {
		performVibrate();
		// Any state other than INVISIBLE, GONE included, makes the pad INVISIBLE, so the first
		// press on a GONE pad hides it rather than showing it.
		if(v.getId()==R.id.numeric){
			if(tvNumericView.getVisibility()==View.INVISIBLE){
				tvNumericView.setVisibility(View.VISIBLE);
			}
			else{
				tvNumericView.setVisibility(View.INVISIBLE);
			}
		}
		else{
			// All other buttons are mapped to a key id and handled by the current mode.
			perform(v);
		}
	}
	
	/**
	 * Numeric-pad handler: "1" to "9" map to key ids 11 to 19, "left" to 20, "0" to 21 and "right"
	 * to 22, and names are matched without regard to case; for example "0" selects the key with id
	 * 21. Unknown names do nothing.
	 */
	@Override
	public void onClick(View v, String name) {
		performVibrate();
		ArrayList<InfraredKeyInterface> infraredkeys=infraredtvparam.getKeys();
		if(activity_type==1){
			// The idle-id iterator is built once per press and handed to each matching key, so if
			// two keys shared an id, each would take its own idle number in turn.
			Iterator<Integer> i=XmlUtil.IdleInfraredIds(infrared).iterator();
			
			// Every matching key in the list is processed, not only the first one.
			if(name.equalsIgnoreCase("1")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==11){//1
						studying(key, i);
					}
				}
			}
			else if(name.equalsIgnoreCase("2")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==12){//2
						studying(key, i);
					}
				}
			}
			else if(name.equalsIgnoreCase("3")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==13){//3
						studying(key, i);
					}
				}
			}
			else if(name.equalsIgnoreCase("4")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==14){//4
						studying(key, i);
					}
				}
			}
			else if(name.equalsIgnoreCase("5")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==15){//5
						studying(key, i);
					}
				}
			}
			else if(name.equalsIgnoreCase("6")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==16){//6
						studying(key, i);
					}
				}
			}
			else if(name.equalsIgnoreCase("7")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==17){//7
						studying(key, i);
					}
				}
			}
			else if(name.equalsIgnoreCase("8")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==18){//8
						studying(key, i);
					}
				}
			}
			else if(name.equalsIgnoreCase("9")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==19){//9
						studying(key, i);
					}
				}
			}
			else if(name.equalsIgnoreCase("left")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==20){//left
						studying(key, i);
					}
				}
			}
			else if(name.equalsIgnoreCase("0")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==21){//0
						studying(key, i);
					}
				}
			}
			else if(name.equalsIgnoreCase("right")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==22){//right
						studying(key, i);
					}
				}
			}
		}
		else if(activity_type==2){
			// Control mode uses the same name-to-id table but only binds the key.
			if(name.equalsIgnoreCase("1")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==11){//1
						control(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("2")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==12){//2
						control(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("3")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==13){//3
						control(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("4")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==14){//4
						control(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("5")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==15){//5
						control(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("6")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==16){//6
						control(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("7")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==17){//7
						control(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("8")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==18){//8
						control(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("9")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==19){//9
						control(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("left")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==20){//left
						control(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("0")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==21){//0
						control(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("right")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==22){//right
						control(key);
					}
				}
			}
		}
		else if(activity_type==3){
			// Scene mode uses the same table and opens the add-step dialog for the matching key.
			if(name.equalsIgnoreCase("1")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==11){//1
						generateScene(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("2")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==12){//2
						generateScene(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("3")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==13){//3
						generateScene(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("4")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==14){//4
						generateScene(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("5")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==15){//5
						generateScene(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("6")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==16){//6
						generateScene(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("7")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==17){//7
						generateScene(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("8")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==18){//8
						generateScene(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("9")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==19){//9
						generateScene(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("left")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==20){//left
						generateScene(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("0")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==21){//0
						generateScene(key);
					}
				}
			}
			else if(name.equalsIgnoreCase("right")){
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==22){//right
						generateScene(key);
					}
				}
			}
		}
	}
	
	/**
	 * Maps the cross and side buttons to key ids: up 1, right 2, down 3, left 4, ok 5, mute 6,
	 * menu 7, return 8, source 9 and off 10. The numeric button never reaches this method because
	 * onClick handles it first.
	 */
	private void perform(View v){
		ArrayList<InfraredKeyInterface> infraredkeys=infraredtvparam.getKeys();
		if(activity_type==1){
			// Fetched only in learning mode, where studying may draw the next free number from it.
			Iterator<Integer> i=XmlUtil.IdleInfraredIds(infrared).iterator();
			switch (v.getId()) {
			case R.id.up:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==1){//上
						studying(key, i);
					}
				}
				break;
			case R.id.down:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==3){//下
						studying(key, i);
					}
				}
				break;
			case R.id.left:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==4){//左
						studying(key, i);
					}
				}
				break;
			// Right maps to id 2 and down to 3, so the ids do not follow the order of the cases.
			case R.id.right:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==2){//右
						studying(key, i);
					}
				}
				break;
			case R.id.ok:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==5){//ok
						studying(key, i);
					}
				}
				break;
			case R.id.mute:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==6){//mute
						studying(key, i);
					}
				}
				break;
			case R.id.menu:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==7){//menu
						studying(key, i);
					}
				}
				break;
			case R.id.return1:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==8){//return
						studying(key, i);
					}
				}
				break;
			case R.id.source:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==9){//source
						studying(key, i);
					}
				}
				break;
			case R.id.off:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==10){//off
						studying(key, i);
					}
				}
				break;
			default:
				break;
			}
		}
		else if(activity_type==2){
			// Control mode uses the same button-to-id table as learning mode.
			switch (v.getId()) {
			case R.id.up:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==1){
						control(key);
					}
				}
				break;
			case R.id.down:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==3){
						control(key);
					}
				}
				break;
			case R.id.left:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==4){
						control(key);
					}
				}
				break;
			case R.id.right:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==2){
						control(key);
					}
				}
				break;
			case R.id.ok:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==5){
						control(key);
					}
				}
				break;
			case R.id.mute:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==6){
						control(key);
					}
				}
				break;
			case R.id.menu:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==7){
						control(key);
					}
				}
				break;
			case R.id.return1:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==8){
						control(key);
					}
				}
				break;
			case R.id.source:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==9){
						control(key);
					}
				}
				break;
			case R.id.off:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==10){
						control(key);
					}
				}
				break;
			default:
				break;
			}
		}
		else if(activity_type==3){
			// Scene mode uses the same button-to-id table.
			switch (v.getId()) {
			case R.id.up:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==1){
						generateScene(key);
					}
				}
				break;
			case R.id.down:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==3){
						generateScene(key);
					}
				}
				break;
			case R.id.left:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==4){
						generateScene(key);
					}
				}
				break;
			case R.id.right:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==2){
						generateScene(key);
					}
				}
				break;
			case R.id.ok:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==5){
						generateScene(key);
					}
				}
				break;
			case R.id.mute:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==6){
						generateScene(key);
					}
				}
				break;
			case R.id.menu:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==7){
						generateScene(key);
					}
				}
				break;
			case R.id.return1:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==8){
						generateScene(key);
					}
				}
				break;
			case R.id.source:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==9){
						generateScene(key);
					}
				}
				break;
			case R.id.off:
				for(InfraredKeyInterface key:infraredkeys){
					if(key.getId()==10){
						generateScene(key);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 学习
	 */
	private void studying(InfraredKeyInterface key,final Iterator<Integer> i){
		// Assumes every key in the TV param list is a Tvkey; any other implementation throws
		// ClassCastException here.
		studyingKey=(Tvkey)key;
		// An infrared id of 0 means the key has not been learned, so a fresh number is taken from
		// the idle ids; otherwise the user is asked whether to learn it again under its existing
		// number.
		if(studyingKey.getInfraredid()==0){
			// When there are no idle ids left, nothing is sent and no message is shown.
			if(i.hasNext()){
				// The entering-learning wait dialog opens before the command is sent, so an
				// acknowledgement that comes back quickly can dismiss it.
				waitEnterDialog.showTime(3000, getString(R.string.InfraredTv_timeout));
				// The int is cast to a byte below, so a number above 127 is sent as a negative
				// byte.
				int number=i.next();
				SettingInfraredEcb ecb=new SettingInfraredEcb();
				ecb.setPath((byte)1);
				ecb.setNumber((byte)number);
				// Post-increment sends the current counter value and then advances it for the next
				// request.
				ecb.setRandom(radom++);
				EcbProtocol protocol=new EcbProtocol();
				protocol.setCommand(EcbConstant.ECB_SETTING_INFRARED);
				protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
				// The destination is the device address string turned into bytes by str2hexbyte.
				protocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
				protocol.setDatas(ecb.getDatas());
				// The built frame is sent as DOWNLOAD_DATA, and the reply comes back
				// asynchronously through onMessageReceived.
				new SendHelper(getApplicationContext()).send(CommandConstant.DOWNLOAD_DATA, protocol.makeDatas());
			}
		}
		else{
			// Re-learning sends the same command but keeps the key's current number, so no idle id
			// is used.
			new AlertDialog.Builder(this)
			.setTitle(R.string.InfraredTv_restudy_title)
			.setMessage(R.string.InfraredTv_restudy_msg)
			.setPositiveButton(R.string.InfraredTv_restudy_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					waitEnterDialog.showTime(3000, getString(R.string.InfraredTv_timeout));
					// studyingKey is read when the button is pressed, so a later press that
					// changed studyingKey in the meantime would decide the number used here.
					int number=studyingKey.getInfraredid();
					SettingInfraredEcb ecb=new SettingInfraredEcb();
					ecb.setPath((byte)1);
					ecb.setNumber((byte)number);
					ecb.setRandom(radom++);
					EcbProtocol protocol=new EcbProtocol();
					protocol.setCommand(EcbConstant.ECB_SETTING_INFRARED);
					protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
					protocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
					protocol.setDatas(ecb.getDatas());
					new SendHelper(getApplicationContext()).send(CommandConstant.DOWNLOAD_DATA, protocol.makeDatas());
				}
			})
			.setNegativeButton(R.string.InfraredTv_restudy_cancel, new DialogInterface.OnClickListener() {
				// Cancelling leaves the key and its learned number as they were.
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			})
			.create().show();
		}
	}
	
	/**
	 * Binding works only for a learned key: an id of 0 shows a toast and leaves the target key
	 * unchanged. No screen is closed and no result is returned, so the change lives only on the
	 * shared key object.
	 */
	private void control(InfraredKeyInterface key){
		if(key.getInfraredid()==0){
			Toast.makeText(getApplicationContext(), R.string.InfraredTv_unstudy, Toast.LENGTH_SHORT).show();
		}
		else{
			// Writes onto the Session key object, so a caller holding the same object sees the new
			// id and name.
			this.key.setInfraredid(key.getInfraredid());
			this.key.setName(infraredtvparam.getName());
		}
	}
	
	/**
	 * Unlearned keys are refused with the same toast as in control mode; learned ones open a
	 * dialog that names the new scene step.
	 */
	private void generateScene(InfraredKeyInterface key){
		if(key.getInfraredid()==0){
			Toast.makeText(getApplicationContext(), R.string.InfraredTv_unstudy, Toast.LENGTH_SHORT).show();
		}
		else{
			LayoutInflater inflater=LayoutInflater.from(this);
	    	View v=inflater.inflate(R.layout.editview_only_one, null);
	    	final EditText editText=(EditText)v.findViewById(R.id.editText1);
	    	// The name field starts empty with the cursor at its start, and its text is read only
	    	// when the positive button is pressed.
	    	editText.setText("");
	    	editText.setSelection(0);
	    	// The parameter is copied into a final local so that the dialog's listener can use it.
	    	final InfraredKeyInterface key0=key;
	    	new AlertDialog.Builder(this)
			.setTitle(R.string.InfraredTv_add_action_title)
			.setMessage(R.string.InfraredTv_add_action_msg)
			.setView(v)
			.setPositiveButton(R.string.InfraredTv_add_action_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String name=editText.getText().toString().trim();
					InfraredAction temp=null;
					// The new step's id is one more than the highest id already in the action's
					// infrared list.
					ArrayList<InfraredAction> actions=action.getInfraredActions();
					if(actions.size()>0){
						// Collections.max with an ascending id comparator finds the step with the
						// largest id; it is called only when the list is not empty, because max
						// throws on an empty collection.
						temp=Collections.max(actions,new Comparator<InfraredAction>(){
							@Override
							public int compare(InfraredAction action1,InfraredAction action2) {
								int i1=action1.getId();
								int i2=action2.getId();
								if(i1>i2){
									return 1;
								}
								else if(i1<i2){
									return -1;
								}
								else{
									return 0;
								}
							}
						});
					}
					// With no existing steps, id stays 0 and the new step gets id 1; with ids 1, 4
					// and 2 it gets 5.
					int id=0;
					if(temp!=null){
						id=temp.getId();
					}
					InfraredAction temp0=new InfraredAction();
					// Ids are one above the current maximum rather than one above the count, so
					// gaps left by earlier removals never produce a duplicate id.
					temp0.setId(id+1);
					temp0.setInfraredname(name);
					temp0.setInfraredid(key0.getInfraredid());
					// Every step added here gets a delay time of 1.
					temp0.setDelaytime(1);
					action.addInfraredAction(temp0);
					// The screen closes as soon as one step is added; the trimmed name is stored
					// even when it is empty.
					LCDInfraredTvActivity.this.finish();
				}
			})
			.setNegativeButton(R.string.InfraredTv_add_action_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			})
			.create().show();
		}
	}
	
	/**
	 * Builds the two non-cancellable wait dialogs once, and learning shows and dismisses them as
	 * replies arrive.
	 */
	private void initDialog(){
		ProgressView waitEnterView=new ProgressView(getApplicationContext());
		waitEnterView.setText(getString(R.string.InfraredTv_wait_studyState));
		waitEnterDialog=new WaitDialog(this, R.style.Activity2Dialog);
		waitEnterDialog.setContentView(waitEnterView);
		// Not cancellable, so the user cannot close these dialogs with Back.
		waitEnterDialog.setCancelable(false);
		
		ProgressView waitstudyingView=new ProgressView(getApplicationContext());
		waitstudyingView.setText(getString(R.string.InfraredTv_wait_study));
		waitstudyingDialog=new WaitDialog(this, R.style.Activity2Dialog);
		waitstudyingDialog.setContentView(waitstudyingView);
		waitstudyingDialog.setCancelable(false);
	}
	
	/**
	 * Gives brief feedback for every press.
	 */
	private void performVibrate(){
		long[] data={0,100};
		// The pattern waits 0 ms and then vibrates for 100 ms, and a repeat index of -1 plays it
		// only once.
		vibrator.vibrate(data, -1);
	}
	
	/**
	 * Handles the two learning replies in order: the acknowledgement means the device has entered
	 * learning state, and the OK message carries the learned number.
	 */
	@Override
	public void onMessageReceived(Object message) {
		// The acknowledgement swaps the entering-state wait for the wait on the learned code.
		if(message instanceof SettingInfraredAckEcb){
			Log.i(this.getClass().getName(), "红外进入学习状态");
			SettingInfraredAckEcb ecb=(SettingInfraredAckEcb)message;
			waitEnterDialog.dismiss();
			// Waiting for the actual code gets 5000, longer than the 3000 used while waiting to
			// enter learning state.
			waitstudyingDialog.showTime(5000, getString(R.string.InfraredTv_timeout));
		}
		else if(message instanceof SettingInfraredOkEcb){
			// On success the number in the reply replaces the key's infrared id, which is what
			// later marks the key as learned for control and scene modes.
			Log.i(this.getClass().getName(), "红外学习成功");
			SettingInfraredOkEcb ecb=(SettingInfraredOkEcb)message;
			waitstudyingDialog.dismiss();
			// The OK message's number is stored as-is, even when it differs from the number that
			// was requested.
			studyingKey.setInfraredid(ecb.getNumber());
			Toast.makeText(getApplicationContext(), R.string.InfraredTv_study_su, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * The connection and send callbacks are empty, so a failed send or a dropped connection only
	 * shows up through the wait dialogs.
	 */
	@Override
	public void onSendSucceed(Object message) {
	}

	@Override
	public void onSendFail(Object message) {
	}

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
	public void onConnectionStatus(boolean connected) {
		
	}

	@Override
	public void onNetworkChanged(NetworkInfo info) {
		
	}
}
