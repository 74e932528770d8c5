/*
 * Shows a camera's live stream and lets the user browse and replay recorded events from it.
 * onCreate finds the camera entry named by the "cameraid" extra, connects it and starts live
 * display. When a frame report with a nonzero bit rate first arrives, the handler requests about
 * the last three days of events and fills the list. Picking an event switches to playback through
 * a record-control request, and the seek bar, play button and switch button send further control
 * requests. Every SDK callback becomes a Message on one Handler, so view and device-state changes
 * happen on that handler's thread, and message numbers from session, channel and IO-control
 * callbacks share one switch.
 */
package com.lansato.smarthome.floatwindow.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.Updatedate;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Camera;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

/**
 * Registered with the camera as its IOTC listener and with the seek bar as its change listener;
 * the receive callbacks feed the handler, and onProgressChanged keeps curtime in step with the
 * bar.
 */
public class PlayHistroyVedioActivity extends ActionBarActivity implements IRegisterIOTCListener,SeekBar.OnSeekBarChangeListener{
	private Monitor monitor = null;
	private DeviceInfo device;
	private MyCamera mCamera;
	/**
	 * True while playback runs; flipped by the play/pause button, which only acts while ishistroy
	 * is set.
	 */
	private boolean isplay =true;
	/**
	 * True from picking an event until the switch button returns to live view; receiveFrameInfo
	 * only posts progress ticks while it is set.
	 */
	private boolean ishistroy= false;
	private ListView videolist;
	private ArrayList<EventItem> items;
	private ImageView changeImageView;
	private SeekBar seekBar;
	private Myadpter adapter;
	/**
	 * Playback position in milliseconds: set to starttime when an event is picked, moved to
	 * starttime plus progress seconds by onProgressChanged, and sent when the user lets go of the
	 * seek bar.
	 */
	private long curtime;
	private String cameraid;
	private ImageView  plaImageView;
	/**
	 * starttime and endtime bound the picked event; paredate sets endtime to starttime plus 1000,
	 * so the seek bar max becomes 1.
	 */
	private long starttime;
	private long endtime;
	private TextView seekText;
	private SimpleDateFormat formatter;
	private ProgressBar progressBar;
	private String mView_acc = "";
	private String  mView_pwd="";
	private int playChannel = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camerahistroylist);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// MyCamera.init runs before initCamera creates any MyCamera; onDestroy ends by calling
		// com.tutk.IOTC.Camera.uninit.
		MyCamera.init();
		// initView must run first, because initCamera and the listeners below use the views, the
		// adapter, items and cameraid it sets up.
		initView();
		initCamera();
		videolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only one item is selected at a time: every flag is cleared before the tapped one
				// is set, and notifyDataSetChanged redraws the check marks.
				EventItem item = items.get(position);
				for (EventItem eventItem : items) {
					eventItem.isselect = false;
				}
				item.isselect = true;
				ishistroy = true;
				isplay = true;
				plaImageView.setImageResource(R.drawable.pause_selector);
				// paredate has side effects needed here: besides returning the date bytes it sets
				// starttime, curtime, endtime, the seek bar max and the label for the picked item.
				mCamera.sendIOCtrl(0,
						AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ,
						AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0,
								AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_START, 1000, paredate(position)));
				// Resets the tick counter that handler message 0 advances.
				progress = 0;
				changeImageView.setVisibility(View.VISIBLE);
				plaImageView.setVisibility(View.VISIBLE);
				seekBar.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
		});
		changeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored in live mode. Sends STOP with getdata's fixed date; setting isfirst
				// again makes the next nonzero-bit-rate frame report post message 13, which
				// restores the live label and requests the event list again.
				if (ishistroy) {
					ishistroy =false;
					mCamera.sendIOCtrl(0,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ,
							AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0,
									AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_STOP, 0, getdata()));
					seekBar.setProgress(0);
					seekText.setText("实时视频");
					isfirst = true;
					for (EventItem eventItem : items) {
						eventItem.isselect = false;
					}
					changeImageView.setVisibility(View.GONE);
					plaImageView.setVisibility(View.GONE);
					seekBar.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
			}
		});
		plaImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles between PAUSE and START, both carrying getdata's fixed date, and swaps
				// the icon to show the action the next tap will take.
				if (ishistroy) {
					if (isplay) {
						mCamera.sendIOCtrl(0,
								AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ,
								AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0,
										AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_PAUSE, 0, getdata()));
						plaImageView.setImageResource(R.drawable.play_selector);
						isplay = false;
					}else{
						mCamera.sendIOCtrl(0,
								AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ,
								AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0,
										AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_START, 0, getdata()));
						plaImageView.setImageResource(R.drawable.pause_selector);
						isplay = true;
					}
				}
			}

			
		});
		seekBar.setOnSeekBarChangeListener(this);
	}
	/**
	 * Requests events from three days plus eight hours before now up to now: 1000*60*60*24*3 is
	 * 259,200,000 ms and 1000*60*60*8 is 28,800,000 ms. The same eight hours is added back to each
	 * event time when the response is parsed.
	 */
	private void getEvent() {
		mCamera.sendIOCtrl(0,
				AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTEVENT_REQ,
				AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(0, System.currentTimeMillis()-1000*60*60*24*3-1000*60*60*8, System.currentTimeMillis(),(byte)0,(byte)0));
		
	}
	/**
	 * Caches the views, binds the adapter to the shared items list, reads cameraid from the intent
	 * and sets the display format used for event times and the seek label.
	 */
	private void initView() {
		items = new ArrayList<EventItem>();
		Intent intent = getIntent();
		cameraid = intent.getStringExtra("cameraid");
		monitor =(Monitor)findViewById(R.id.monitor);
		changeImageView= (ImageView) findViewById(R.id.change);
		videolist= (ListView) findViewById(R.id.listView);
		adapter = new Myadpter();
		videolist.setAdapter(adapter);
		plaImageView = (ImageView)findViewById(R.id.play);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekText= (TextView) findViewById(R.id.seekbarText);
		seekText.setText("正在切换实时视频");
		progressBar = (ProgressBar) findViewById(R.id.refresh);
		formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
	}
	/**
	 * Picks the stored camera whose device uid equals cameraid ignoring case; with several matches
	 * the last one wins because the loop never breaks. With no match it shows a toast and
	 * finishes, leaving mCamera null.
	 */
	private void initCamera() {
		String nickname="";
		String uid="";
		ArrayList<Camera> cameras= MyApp.getXmlManager().camralist;
		Camera camera=null;
		Log.i("cameras",""+(cameras != null ? cameras.size() : 0));
		if (cameras != null) {
			for (Camera cameraitem: cameras) {
				LogUtils.getLog(getClass()).error("cameraid :"+cameraid+",xml i cameraid:"+cameraitem.getDev_uid());
				if (cameraitem.getDev_uid().equalsIgnoreCase(cameraid)) {
					camera =cameraitem;
				}
			}
		}
		if (camera ==null) {
			Toast.makeText(this, "摄像机不存在", Toast.LENGTH_SHORT).show();
			PlayHistroyVedioActivity.this.finish();
			return;
		}
		nickname= camera.getDev_nickname();
		uid =camera.getDev_uid();
		mView_acc= camera.getView_acc();
		mView_pwd=camera.getView_pwd();
		Log.i("data ","mView_acc:"+mView_acc);
		mCamera = new MyCamera(nickname, uid, mView_acc, mView_pwd);
		// device holds the status text, online flag, reconnect count and session mode that the
		// handler updates.
		device= new DeviceInfo(0, mCamera.getUUID(), nickname, uid, mView_acc, mView_pwd, "", 3, 0,null);
		
		if(monitor != null) {
			monitor.attachCamera(mCamera, 0);
			monitor.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			// A 1080-pixel-wide screen gives a height of 1080*9/16 = 607, rounded down by integer
			// division.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	            Display display = getWindowManager().getDefaultDisplay();
	            Point outSize = new Point();
	            display.getSize(outSize);
	            int wigth = outSize.x;
	            // 16:9 preview area
	            monitor.getLayoutParams().height = wigth*9/16;
	        }
		}
        // The listener is registered before connect so the session and channel results of this
        // connect reach the handler.
        mCamera.registerIOTCListener(this);
		mCamera.connect(uid);
		// Channel 0 is started with the view account and password, then stream-control,
		// capability, device-info, audio-format and time-zone requests are sent on it before live
		// display starts.
		mCamera.start(0, mView_acc, mView_pwd);
		mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(device.ChannelIndex, (byte)2));			
		mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_SUPPORT_STREAM_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());			
		mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVICEINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());		
		mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());	
		mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIME_ZONE_REQ, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
		mCamera.LastAudioMode = 1;
		mCamera.startShow(0,true);
	}
	/**
	 * Builds the same date block on every call, independent of any field; it fills the date
	 * argument of STOP, PAUSE and resume requests, where no playback time is being chosen.
	 */
	private  byte[] getdata() {
		Updatedate updatedate =new Updatedate();
		updatedate.setYear(new byte[]{-31,0x07});
		updatedate.setMouth((byte)1);
		updatedate.setDay((byte)1);
		updatedate.setWeek((byte)1);
		updatedate.setHour((byte)1);
		updatedate.setMinute((byte)1);
		updatedate.setSecond((byte)1);
		return updatedate.getDatas2();
	}
	/**
	 * Turns the picked item's time2 into the date block for a START request. The time is formatted
	 * as a 14-digit yyyyMMddHHmmss string and cut at offsets 4, 6, 8, 10 and 12; each two-digit
	 * part goes through Byte.parseByte, so "09" becomes 9. The week byte is always 2 here.
	 */
	private byte[] paredate(int position) {
		starttime = items.get(position).time2;
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMddHHmmss");
		String start = simpleDateFormat2.format(starttime);
		curtime = starttime;
		endtime = starttime+1000;
		// With endtime one second after starttime this is 1000/1000 = 1.
		seekBar.setMax((int) ((endtime-starttime)/1000));
		seekText.setText(items.get(position).time);
		String str_year = start.substring(0,4);
		String mouth = start.substring(4,6);
		String day =start.substring(6, 8);
		String str_hour = start.substring(8, 10);
		String str_minute = start.substring(10, 12);
		String str_second = start.substring(12);
		Updatedate updatedate =new Updatedate();
		// The year goes through Integer.toHexString, NumberByteUtil.format with width argument 4
		// and str2hexbyte, unlike the one-byte fields below.
		updatedate.setYear(NumberByteUtil.str2hexbyte(	NumberByteUtil.format(Integer.toHexString(Integer.parseInt(str_year)), 4) ));
		updatedate.setMouth(Byte.parseByte(mouth));
		updatedate.setDay(Byte.parseByte(day));
		updatedate.setWeek((byte)2);
		updatedate.setHour(Byte.parseByte(str_hour));
		updatedate.setMinute(Byte.parseByte(str_minute));
		updatedate.setSecond(Byte.parseByte(str_second));
		return updatedate.getDatas2();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in onCreate finishes the activity.
		if (item.getItemId() == android.R.id.home) {
			finish();
	} 

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(m_threadReconnect != null) {
			m_threadReconnect.stopCheck = true;
			m_threadReconnect.interrupt();
			m_threadReconnect = null;
		}
		// The null check covers initCamera finishing early without creating a camera; the static
		// uninit below runs either way.
		if(mCamera != null) {
			if(playChannel > 0) {
				mCamera.stop(playChannel);
			}
			mCamera.stop(0);
			mCamera.disconnect();
			mCamera.unregisterIOTCListener(this);
			mCamera = null;
		}
		handler.removeCallbacksAndMessages(null);
		com.tutk.IOTC.Camera.uninit();
	}
	
	/**
	 * Reads the shared items list directly, so every change to items must be followed by
	 * notifyDataSetChanged on the main thread, as the handler and click listeners do.
	 */
	class Myadpter extends BaseAdapter{
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public EventItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			EventItem item = getItem(position);
			String eventname;
			if (convertView ==null) {
				convertView = LayoutInflater.from(PlayHistroyVedioActivity.this).inflate(R.layout.adapter_event_item, parent, false);
				holder = new ViewHolder();
				holder.nameText = (TextView)convertView.findViewById(R.id.name);
				holder.timeText =(TextView)convertView.findViewById(R.id.time);
				holder.imageView = (ImageView) convertView.findViewById(R.id.rightImageView);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// nameid holds the event type; 1 and 16 get their own labels and every other value
			// falls to the third.
			if (item.nameid ==1) {
				eventname =getString(R.string.eventname);
			}else if (item.nameid ==16) {
				eventname =getString(R.string.eventname2);
			}else{
				eventname = getString(R.string.eventname3);
			}
			holder.nameText.setText(eventname);
			holder.timeText.setText(item.time);
			// INVISIBLE rather than GONE keeps each row's layout the same whether or not it is
			// selected.
			holder.imageView.setVisibility(item.isselect?View.VISIBLE:View.INVISIBLE);
			return convertView;
		}
		class ViewHolder{
			TextView nameText;
			TextView timeText;
			ImageView imageView;
        }
	}
	/**
	 * Returns beforeStr with subStr inserted at index n; with a 14-character time string and n = 8
	 * the result is yyyyMMdd, then subStr, then HHmmss. StringBuffer.insert throws if n is past
	 * the end.
	 */
	public String insertStringInParticularPosition(String beforeStr, String
			subStr, int n) {
			 StringBuffer sb= new StringBuffer(beforeStr);
			 return sb.insert(n,subStr).toString();
			}
	/**
	 * Created without a looper argument, so it uses the looper of the thread that constructs the
	 * activity; the receive callbacks only post here.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			final Bundle bundle = msg.getData();
			// null for messages posted by sendEmptyMessage or by the session and channel
			// callbacks, which attach no "data"; only the IO-control cases read it.
			byte[] data = bundle.getByteArray("data");
			Log.i("data","msg--------------"+ msg.what);
			switch (msg.what) {
			case 0:
				// playback progress tick
				Log.i("data 0 ", "00000");
				// Before any event is picked both times are 0 and the label shows dashes; after
				// paredate starttime is always below endtime.
				if (starttime < endtime) {
					progress++;
					seekText.setText(formatter.format(new Date(curtime)));
					// setProgress calls onProgressChanged whenever the bar's value changes, which
					// recomputes curtime and rewrites the label.
					seekBar.setProgress(progress);
				} else {
					progress = 0;
					seekBar.setProgress(0);
					seekText.setText("--------");
				}
				break;
			case 1:
				// Session or channel 0 not up yet: shows the refresh spinner and marks the device
				// as connecting; only message 811 hides the spinner again.
				if(mCamera != null) {
					if(!mCamera.isSessionConnected() || !mCamera.isChannelConnected(0)){
				        if(device != null) {
				        	if (progressBar.getVisibility() != View.VISIBLE) {
								progressBar.setVisibility(View.VISIBLE);
							}
					        device.Status = getText(R.string.connstus_connecting).toString();
				            device.Online = false;
				        }
				    }
				}
				break;
			case 8:
				if(device != null) {
					device.Status = getText(R.string.connstus_connection_failed).toString();
					device.Online = false;
				}
	            break;				
			// At most one reconnect thread runs at a time, and at most three are started in a row;
			// once connect_count reaches 3 the camera is disconnected instead. Message 2 clears
			// the count when the session and channel are found connected.
			case 6:
				if(device != null) {
					device.Status = getText(R.string.connstus_disconnect).toString();
					device.Online = false;
					if(device.connect_count < 3) {
						if(m_threadReconnect == null || !m_threadReconnect.isAlive()) {
							startTime = System.currentTimeMillis();
							m_threadReconnect = new ThreadReconnect(mCamera, device);
							m_threadReconnect.start();
							device.connect_count++;
						}
					}
					else if(device.connect_count >= 3) {
						mCamera.disconnect();
					}
				}				
				break;				
			case 2:
				if(mCamera != null) {
					if(mCamera.isSessionConnected() && mCamera.isChannelConnected(0) ){
				        if(device != null) {
				        	device.Status = getText(R.string.connstus_connected).toString();
					        device.Online = true;
					        device.connect_count = 0;
				        

					        // A pending reconnect thread is cancelled and dropped once the
					        // connection is up; connect_count, just cleared, then becomes 1.
					        if(m_threadReconnect != null) {
								m_threadReconnect.stopCheck = true;
								m_threadReconnect.interrupt();
								m_threadReconnect = null;
								device.connect_count++;
							}
							
							// On a pending password change the flag is cleared, a ThreadTPNS is
							// started for the UID and the UID is passed to
							// DatabaseManager.delete_remove_list.
							if(device.ChangePassword == true) {
								device.ChangePassword = false;
								new ThreadTPNS(PlayHistroyVedioActivity.this,  device.UID, 0).start();
								DatabaseManager databaseManager = new DatabaseManager(PlayHistroyVedioActivity.this);
								databaseManager.delete_remove_list(device.UID);
							}
	
							
				        }
				    }
				}
				break;
			case 4:
				if(device != null) {
					device.Status = getText(R.string.connstus_unknown_device).toString();
					device.Online = false;
				}
				break;				
			case 5:
				if(device != null) {
					device.Status = getText(R.string.connstus_wrong_password).toString();
					device.Online = false;

					// Uses ThreadTPNS's two-argument constructor; the camera is then disconnected.
					new ThreadTPNS(PlayHistroyVedioActivity.this,  device.UID).start();
				}	
				if(mCamera != null) {
					mCamera.disconnect();
				}
				break;				
			// The payload starts with two 4-byte ints read by NumberByteUtil.bs2int, a command
			// code and then a result. Command 1 restarts display on channel 0 and sends type 511
			// with eight zero bytes; command 16 with a result of 0 or more restarts listening and
			// display on the channel number given by result, while -1 and -2 show failure toasts.
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_RESP:
				// Same bundle entry as data; datas is only logged.
				byte[] datas = bundle.getByteArray("data");
				Log.i("data PLAYCONTROL_RESP", NumberByteUtil.bytesPrintString(datas));
				byte[] temp = new byte[4];
				temp[0]=data[0];
				temp[1]=data[1];
				temp[2]=data[2];
				temp[3]=data[3];
				int command =NumberByteUtil.bs2int(temp);
				temp[0]=data[4];
				temp[1]=data[5];
				temp[2]=data[6];
				temp[3]=data[7];
				int result =NumberByteUtil.bs2int(temp);
				Log.i("data comand", command+",result:"+result);
				switch (command) {
				case 1:
					if (playChannel > 0) {
						mCamera.stopListening(playChannel);
						mCamera.stopShow(playChannel);
						mCamera.stop(playChannel);
						playChannel = -1;
					}
					mCamera.startShow(0, true);
					mCamera.sendIOCtrl(0,
							511,
							new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 });
					break;

				case 16:
					if (result >= 0) {
						mCamera.stopListening(0);
						mCamera.stopShow(0);
						if (playChannel > 0) {
							mCamera.stopListening(playChannel);
							mCamera.stopShow(playChannel);
							mCamera.stop(playChannel);
						}
						playChannel = result;
						Log.i("data ","mView_acc:"+mView_acc);
						mCamera.start(result, mView_acc, mView_pwd);
						mCamera.startShow(result, true, true);
						mCamera.startListening(result);
						seekBar.setProgress(0);
						seekText.setText("");
					}else if(result ==-1){
						Toast.makeText(PlayHistroyVedioActivity.this, getText(R.string.tips_playcontrol_fail).toString(), Toast.LENGTH_SHORT).show();
					}else if(result ==-2){
						Toast.makeText(PlayHistroyVedioActivity.this, getText(R.string.tips_playcontrol_over_big).toString(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Like message 6 but without the over-limit branch, and the camera is always
			// disconnected afterwards, even right after a reconnect thread starts.
			case 3:
				if(device != null) {
					device.Status = getText(R.string.connstus_disconnect).toString();
					device.Online = false;
					if(device.connect_count < 3) {
						if(m_threadReconnect == null || !m_threadReconnect.isAlive()) {
							startTime = System.currentTimeMillis();
							m_threadReconnect = new ThreadReconnect(mCamera, device);
							m_threadReconnect.start();
							device.connect_count++;
						}
					}			
				}	

				if(mCamera != null) {
					mCamera.disconnect();
				}
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP:
				// Byte 4 of the payload is the status; 0 shows the success toast, any other value
				// the failure toast.
				int status =data[4];
				if (status ==0) {
					Toast.makeText(PlayHistroyVedioActivity.this,getText(R.string.tips_format_sdcard_success).toString(), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(PlayHistroyVedioActivity.this,getText(R.string.tips_format_sdcard_failed).toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			// items is cleared before the entries are added, so each further response, such as one
			// after returning to live view, lists its events once. Each time gets eight hours
			// added for both the shown text and time2, which paredate later formats. Sorting uses
			// EventItem's natural order and runs only on a nonempty list.
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTEVENT_RESP:
    			Log.i("data", NumberByteUtil.bytesPrintString(data));
				QueryEvent queryEvent =new QueryEvent();
				queryEvent.prase(data);
				ArrayList<EventDate> eventDates = queryEvent.getEventDates();
				items.clear();
				for (EventDate objectitem : eventDates) {
					EventItem item = new EventItem();
					item.isselect=false;
					item.nameid =objectitem.getType();
					// shift to GMT+8
					item.time = formatter.format(new Date(objectitem.getTime2()+1000*60*60*8));
					item.time2=objectitem.getTime2()+1000*60*60*8;
					items.add(item);
				}
				if (items.size()!=0) {
					changeImageView.setClickable(true);
					Collections.sort(items);
				}
				adapter.notifyDataSetChanged();
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP:
				progressBar.setVisibility(View.GONE);	
				break;
			case 13:
				// first frame of the live stream arrived
				getEvent();
				isfirst = false;
				seekText.setText("实时视频");
				break;
			default:
				break;
			}
			// Runs for every message, whichever case matched, copying the SDK session mode into
			// the device record.
			if(device != null && mCamera != null) {
				device.Mode = mCamera.getSessionMode();
			}
			super.handleMessage(msg);
		};
	};
	boolean isfirst =true;
	/**
	 * Waits until 30 seconds have passed since the outer startTime, then disconnects, reconnects
	 * channel 0 with the device's stored credentials, resends four info requests and exits.
	 * Setting stopCheck to true from outside ends the wait early.
	 */
	class ThreadReconnect extends Thread {		
		
		/**
		 * Starts true but the constructor sets it false; the handler sets it true to cancel.
		 */
		volatile boolean stopCheck = true;
		Activity mActivity = null;
		com.tutk.IOTC.Camera mReconnectCamera=null;
		DeviceInfo mReconnectDevice = null;
		
		public ThreadReconnect(com.tutk.IOTC.Camera camera, DeviceInfo device) {
			stopCheck = false;
			mReconnectCamera = camera;
			mReconnectDevice = device;
		}
		
		@Override
		public void run() {			
			while(stopCheck == false) {
				if(System.currentTimeMillis() - startTime > 30000) {
					mReconnectCamera.disconnect();
					mReconnectCamera.connect(mReconnectDevice.UID);
					mReconnectCamera.start(0, mReconnectDevice.View_Account, mReconnectDevice.View_Password);			
					mReconnectCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVICEINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());		
					mReconnectCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_SUPPORT_STREAM_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());			
					mReconnectCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());	
					mReconnectCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIME_ZONE_REQ, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());		

					stopCheck = true;
				}
			}
		}
	}
	/**
	 * Read by ThreadReconnect; the handler sets it right before starting a thread.
	 */
	private long startTime = 0;
	private ThreadReconnect m_threadReconnect = null;
	public  int		audio_mode = 0;
	@Override
	public void receiveFrameData(com.tutk.IOTC.Camera camera, int avChannel, Bitmap bitmap) {
		
	}
	@Override
	public void receiveFrameInfo(com.tutk.IOTC.Camera camera, int avChannel,
			long bitRate, int FrameRate, int Onlineum, int frameCount,
			int incompleteFrameCount) {
		// A nonzero bit rate posts a progress tick in playback mode and message 13 while the first
		// live frame is awaited; one call can post both.
		if (bitRate!=0 && ishistroy) {
			handler.sendEmptyMessage(0);
		}
		if (bitRate!=0 && isfirst) {
			handler.sendEmptyMessage(13);
		}
	}
	 
	@Override
	public void receiveChannelInfo(com.tutk.IOTC.Camera camera, int avChannel,
			int resultCode) {
		// resultCode becomes msg.what directly, so channel results share the handler's switch with
		// session results and IO-control types.
		Bundle bdl = new Bundle();
		bdl.putString("requestDevice", ((MyCamera)camera).getUUID());
		bdl.putInt("sessionChannel", avChannel);
		Message msg = handler.obtainMessage();
		msg.what = resultCode;
		msg.setData(bdl);
		handler.sendMessage(msg);
	}
	@Override
	public void receiveIOCtrlData(com.tutk.IOTC.Camera camera, int avChannel,
			int avIOCtrlMsgType, byte[] data) {
		// Wraps the payload under "data" and posts it with the IO-control type as the message
		// number.
		Log.i("","--receiveIOCtrlData "+avIOCtrlMsgType);
		Bundle bdl = new Bundle();
		bdl.putString("requestDevice", ((MyCamera)camera).getUUID());
		bdl.putInt("sessionChannel", avChannel);
		bdl.putByteArray("data", data);
		Message msg = handler.obtainMessage();
		msg.what = avIOCtrlMsgType;
		msg.setData(bdl);
		handler.sendMessage(msg);
	}
	@Override
	public void receiveSessionInfo(com.tutk.IOTC.Camera camera, int resultCode) {
		// Posts the session resultCode as the message number; no "data" is attached.
		Bundle bdl = new Bundle();
		bdl.putString("requestDevice", ((MyCamera)camera).getUUID());
		Message msg = handler.obtainMessage();
		msg.what = resultCode;
		msg.setData(bdl);
		handler.sendMessage(msg);
	}
	/**
	 * Shared by handler message 0, onItemClick and onProgressChanged, whose parameter of the same
	 * name shadows it.
	 */
	int progress=0;
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// One second per bar step, e.g. progress 1 gives starttime plus 1000 ms; the int product
		// is widened to long when added.
		curtime = starttime+progress*1000;
		this.progress = progress;
		seekText.setText(formatter.format(new Date(starttime+progress*1000)));
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// On release sends START for curtime with a 600*1000 argument. curtime is formatted as
		// yyyyMMddHHmmss and a weekday digit from 1 (Sunday) to 7 (Saturday) is inserted after the
		// date part, giving 15 characters for VideoConstant.SMsgAVIoctrlRecordPlayReStart. That
		// weekday is curtime's in GMT+8.
		Calendar calendar = Calendar.getInstance();
		TimeZone tt=TimeZone.getTimeZone("GMT+8:00");
		calendar.setTimeZone(tt);
		calendar.setTimeInMillis(curtime);
		String week=String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(curtime);
		String str = formatter.format(curDate);
		mCamera.sendIOCtrl(0,AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PLAY_RECORD_CONTROL_REQ,
				AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0,
						AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_START, 600*1000, VideoConstant.SMsgAVIoctrlRecordPlayReStart(insertStringInParticularPosition(str, week, 8))));
	}
}
