/*
 * Shows the live video of one camera in the currently selected room and keeps its connection
 * alive. On creation the activity initialises the camera library and binds the layout's views. It
 * then picks the cameras whose room id matches MainControlFragment.roomID, connects to the first
 * one, attaches it to the Monitor view and sends a set of IO control requests. Library callbacks
 * arrive through IRegisterIOTCListener and become Handler messages whose what field is a
 * connection state, a channel result or an IO control type; the handler updates the status views
 * and the DeviceInfo and decides when to start a ThreadReconnect. onDestroy stops, disconnects and
 * unregisters the camera and uninitialises the library.
 */
package com.lansato.smarthome.floatwindow.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.fragment.MainControlFragment;
import com.lansato.smarthome.xml.Camera;
import com.lansato.smarthome.xml.CameraList;
import com.lansato.smarthome.xml.Homeconfigure;

import java.util.ArrayList;

/**
 * Registers itself as the IOTC listener of its own camera, so every callback refers to mCamera;
 * the SeekBar listener methods have empty bodies.
 */
public class CameraActivity extends ActionBarActivity implements IRegisterIOTCListener,
        SeekBar.OnSeekBarChangeListener
{
	
	private Monitor monitor = null;
	private ImageView imgMenu;
	private ImageView full_video;
	private TextView title;
	private TextView info;
	private ProgressBar progressBar;
	private TextView status;
	private ImageButton left_cam, right_cam;
	/**
	 * Cameras from the home configuration whose room id matches the current room, in configuration
	 * order; camPoint indexes into it and camLength equals its size.
	 */
	private ArrayList<Camera> cameraXmls;
	private int camLength = 0; // 摄像机数量
	private int camPoint = 0; // 摄像机指示
	private ViewGroup.LayoutParams params;
	private Homeconfigure homeconfigure;
	private MyCamera mCamera;
	private DeviceInfo device;
	/**
	 * At most one reconnect thread exists at a time: one is created only when this is null or its
	 * thread has finished, and the connected state stops it and clears this field.
	 */
	private ThreadReconnect m_threadReconnect = null;
	/**
	 * Time the latest reconnect was scheduled; ThreadReconnect reads it from the outer instance
	 * and waits until 30 seconds past it.
	 */
	private long startTime = 0L;
	private boolean ishistroy = false;
	/**
	 * Static, so its value is shared by all instances; reconnect attempts are scheduled only while
	 * it is true.
	 */
	public static boolean noResetWiFi = true;
	private boolean isfirst = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_camera);
		
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Library set-up comes before initCamera creates and connects a MyCamera; onDestroy undoes
		// it with Camera.uninit.
		MyCamera.init();
		
		initView();
		
		initCamera();
	}
	
	private void initView()
	{
		monitor = (Monitor)findViewById(R.id.monitor);
		imgMenu = (ImageView)findViewById(R.id.imgMenu);
		title = (TextView)findViewById(R.id.title);
		info = (TextView)findViewById(R.id.info);
		status = (TextView)findViewById(R.id.status);
		full_video = (ImageView)findViewById(R.id.full_video);
		progressBar = (ProgressBar)findViewById(R.id.refresh);
		left_cam = (ImageButton)findViewById(R.id.left_cam);
		right_cam = (ImageButton)findViewById(R.id.right_cam);
		bg_video = (ImageView)findViewById(R.id.bg_video);
		params = bg_video.getLayoutParams();
		
	}
	
	private void initCamera()
	{
		homeconfigure = MyApp.getHomeconfigure();
		if (homeconfigure != null)
		{
			CameraList camera = homeconfigure.getCameraList();
			if (camera != null)
			{
				ArrayList<Camera> setCamerasXml = camera.getCameras();
				cameraXmls = new ArrayList<Camera>();
				camLength = 0;
				// The match compares the configured room id text with MainControlFragment.roomID
				// turned into a string, ignoring case; for example, a room id of "3" matches
				// roomID 3.
				for (int i = 0; i < setCamerasXml.size(); i++)
				{
					Camera cameraXml = setCamerasXml.get(i);
					if (cameraXml.getRoomid().equalsIgnoreCase(
							String.valueOf(MainControlFragment.roomID)))
					{
						camLength++;
						cameraXmls.add(cameraXml);
					}
				}
				
				// The left arrow is always hidden because camPoint starts at 0, the first camera;
				// the right arrow appears only when there is a second camera to move to. With no
				// match, camLength stays 0 and the arrows keep their layout visibility.
				if (camLength == 1)
				{
					left_cam.setVisibility(View.GONE);
					right_cam.setVisibility(View.GONE);
					camPoint = 0;
				}
				else if (camLength > 1)
				{
					left_cam.setVisibility(View.GONE);
					right_cam.setVisibility(View.VISIBLE);
					camPoint = 0;
				}
			}
		}
		Camera mCameraXml = null;
		// When there is no configuration, no camera list or no matching camera, camLength is 0,
		// mCamera and device stay null and nothing is connected; the handler and onDestroy both
		// check for null.
		if (camLength != 0)
		{
			mCameraXml = cameraXmls.get(camPoint);
		}
		// 当前房间没有摄像机时不建立连接
		if (camLength != 0)
		{
			String dev_nickname = mCameraXml.getDev_nickname();
			String dev_uid = mCameraXml.getDev_uid();
			String view_acc = mCameraXml.getView_acc();
			String view_pwd = mCameraXml.getView_pwd();
			
			mCamera = new MyCamera(dev_nickname, dev_uid, view_acc, view_pwd);
			device = new DeviceInfo(0, mCamera.getUUID(), dev_nickname, dev_uid, view_acc,
					view_pwd, "", 3, 0, null);
			
			if (monitor != null)
			{
				monitor.attachCamera(mCamera, 0);
				// Returning false leaves touch events unconsumed, so the monitor's own touch
				// handling still runs.
				monitor.setOnTouchListener(new View.OnTouchListener()
				{
					@Override
					public boolean onTouch(View view, MotionEvent event)
					{
						return false;
					}
				});
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					Point size = new Point();
					getWindowManager().getDefaultDisplay().getSize(size);
					int w = size.x;
					// Sets a 16:9 height from the screen width using integer arithmetic; for
					// example, a 1080 pixel wide display gives 1080 * 9 / 16 = 607.
					monitor.getLayoutParams().height = w * 9 / 16;
				}
			}
			// The listener is registered before connect and start, so this activity is already
			// listening when the session and channel 0 begin to connect.
			mCamera.registerIOTCListener(this);
			mCamera.connect(dev_uid);
			mCamera.start(
					0,
					view_acc,
					view_pwd);
			// All requests go to channel 0, the same channel that start and startShow use.
			mCamera.sendIOCtrl(
					0,
					AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ,
					AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(device.ChannelIndex,
							(byte)2));
			mCamera.sendIOCtrl(0,
					AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ,
					AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
			mCamera.sendIOCtrl(0,
					AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ,
					AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
			mCamera.sendIOCtrl(
					0,
					AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ,
					AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
			mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ,
					AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
			
			mCamera.LastAudioMode = 1;
			mCamera.startShow(0, true);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == android.R.id.home)
		{
			finish();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// mCamera is null when the room had no camera, so only the library uninit runs then; the
		// uninit always runs, matching the unconditional MyCamera.init in onCreate.
		if (m_threadReconnect != null)
		{
			m_threadReconnect.stopCheck = true;
			m_threadReconnect.interrupt();
			m_threadReconnect = null;
		}
		if (mCamera != null)
		{
			mCamera.stop(0);
			mCamera.disconnect();
			mCamera.unregisterIOTCListener(this);
			mCamera = null;
		}
		com.tutk.IOTC.Camera.uninit();
	}
	
	private ImageView bg_video;
	
	// 添加字符(str)
	public String insertStringInParticularPosition(String text, String str, int position)
	{
		StringBuffer strbuf = new StringBuffer(text);
		strbuf.insert(position, str);
		return strbuf.toString();
	}
	
	@Override
	public void receiveChannelInfo(com.tutk.IOTC.Camera camera, int sessionChannel, int resultCode)
	{
		
		Bundle bundle = new Bundle();
		// The cast holds here because only MyCamera instances register this listener. resultCode
		// becomes msg.what, so channel results share the handler's switch with session states and
		// IO control types.
		bundle.putString("requestDevice", ((MyCamera)camera).getUUID());
		bundle.putInt("sessionChannel", sessionChannel);
		Message msg = handler.obtainMessage();
		msg.what = resultCode;
		msg.setData(bundle);
		handler.sendMessage(msg);
		
	}
	
	@Override
	public void receiveFrameData(com.tutk.IOTC.Camera camera, int channel, Bitmap bmp)
	{

	}
	
	@Override
	public void receiveFrameInfo(com.tutk.IOTC.Camera camera, int channel, long bitRate, int frameRate,
			int onlineNm, int frameCount, int incompleteFrameCount)
	{
		// The two checks are independent, so one frame report with a non-zero bit rate posts both
		// message 0 and message 13 when both flags are true.
		if (bitRate != 0 && ishistroy)
		{
			handler.sendEmptyMessage(0);
		}
		if (bitRate != 0 && isfirst)
		{
			handler.sendEmptyMessage(13);
		}
		
	}
	
	@Override
	public void receiveIOCtrlData(com.tutk.IOTC.Camera camera, int sessionChannel, int avIOCtrlMsgType,
			byte[] Data)
	{
		Bundle bundle = new Bundle();
		bundle.putString("requestDevice", ((MyCamera)camera).getUUID());
		bundle.putInt("sessionChannel", sessionChannel);
		// The raw payload travels in the bundle under "data", and the IO control type becomes
		// msg.what.
		bundle.putByteArray("data", Data);
		Message msg = handler.obtainMessage();
		msg.what = avIOCtrlMsgType;
		msg.setData(bundle);
		handler.sendMessage(msg);
		
	}
	
	@Override
	public void receiveSessionInfo(com.tutk.IOTC.Camera camera, int resultCode)
	{
		Bundle bundle = new Bundle();
		bundle.putString("requestDevice", ((MyCamera)camera).getUUID());
		Message msg = handler.obtainMessage();
		msg.what = resultCode;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	/**
	 * The handler is created along with the activity, so it is bound to the looper of the thread
	 * that builds the activity; all view and DeviceInfo changes happen there rather than inside
	 * the library callbacks.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			Bundle bundle = msg.getData();
			bundle.getByteArray("data");
			
			// Connection states, channel result codes and IO control types all arrive as msg.what
			// in one switch, so a value shared between them is handled by the same case.
			switch (msg.what)
			{
				case com.tutk.IOTC.Camera.CONNECTION_STATE_CONNECTING:
					if (mCamera != null)
					{
						// The progress bar and the red menu icon are shown only while the session
						// or channel 0 is not yet connected; the status text is set but kept
						// hidden.
						if (!mCamera.isSessionConnected() || !mCamera.isChannelConnected(0))
						{
							if (device == null)
								break;
							
							if (progressBar.getVisibility() != View.VISIBLE)
							{
								progressBar.setVisibility(View.VISIBLE);
							}
							
							device.Status = getText(R.string.connstus_connecting).toString();
							status.setText(getText(R.string.connstus_connecting).toString());
							status.setVisibility(View.GONE);
							imgMenu.setImageResource(R.drawable.video_ic_menu_red);
							device.Online = false;
						}
					}
					break;
				case com.tutk.IOTC.Camera.CONNECTION_STATE_CONNECTED:
					if (mCamera != null)
					{
						if (mCamera.isSessionConnected() && mCamera.isChannelConnected(0))
						{
							if (device == null)
								break;
							
							device.Status = getText(R.string.connstus_connected).toString();
							status.setText(getText(R.string.connstus_connected).toString());
							status.setVisibility(View.GONE);
							imgMenu.setImageResource(R.drawable.video_ic_menu_green);
							device.Online = true;
							// connect_count is reset to 0. If a reconnect thread was pending, the
							// count is raised to 1 after that thread is stopped and dropped, so a
							// connection reached during a reconnect wait leaves two more attempts
							// under the limit of three.
							device.connect_count = 0;

							if (m_threadReconnect != null)
							{
								m_threadReconnect.stopCheck = true;
								m_threadReconnect.interrupt();
								m_threadReconnect = null;
								device.connect_count++;
							}
							// The flag is cleared before the work, so the work runs once each time
							// the flag is set.
							if (device.ChangePassword)
							{
								device.ChangePassword = false;
								ThreadTPNS thread = new ThreadTPNS(CameraActivity.this,
										device.UID,
										0);
								thread.start();
								
								DatabaseManager dbManager = new DatabaseManager(
										CameraActivity.this);
								dbManager.delete_remove_list(device.UID);
							}
						}
					}
					break;
				case com.tutk.IOTC.Camera.CONNECTION_STATE_DISCONNECTED:
					if (device != null)
					{
						device.Status = getText(R.string.connstus_disconnect).toString();
						status.setVisibility(View.VISIBLE);
						status.setText(getText(R.string.connstus_disconnect).toString());
						device.Online = false;
						// Example: a connect_count of 0 starts a thread and becomes 1; the next
						// two drops raise it to 2 and then 3, after which no thread starts until a
						// successful connection resets it. The camera is disconnected below
						// whatever this check decides.
						if (device.connect_count < 3 && noResetWiFi
								&& (m_threadReconnect == null || !m_threadReconnect.isAlive()))
						{
							startTime = System.currentTimeMillis();
							m_threadReconnect = new ThreadReconnect(mCamera, device);
							m_threadReconnect.start();
							device.connect_count++;
						}
					}
					if (mCamera != null)
					{
						mCamera.disconnect();
					}
					break;
				case com.tutk.IOTC.Camera.CONNECTION_STATE_TIMEOUT:
					if (device != null)
					{
						device.Status = getText(R.string.connstus_disconnect).toString();
						status.setVisibility(View.VISIBLE);
						status.setText(getText(R.string.connstus_disconnect).toString());
						device.Online = false;
						// Same limit as the disconnected case, but here the camera is disconnected
						// only once the three attempts are used up; with attempts left, the
						// connection is left as it is while the thread waits.
						if (device.connect_count < 3 && noResetWiFi)
						{
							if (m_threadReconnect == null || !m_threadReconnect.isAlive())
							{
								startTime = System.currentTimeMillis();
								m_threadReconnect = new ThreadReconnect(mCamera, device);
								m_threadReconnect.start();
								device.connect_count++;
							}
						}
						else if (device.connect_count >= 3)
						{
							mCamera.disconnect();
						}
					}
					break;
				case com.tutk.IOTC.Camera.CONNECTION_STATE_UNKNOWN_DEVICE:
					if (device != null)
					{
						device.Status = getText(R.string.connstus_unknown_device).toString();
						status.setVisibility(View.VISIBLE);
						status.setText(getText(R.string.connstus_unknown_device).toString());
						device.Online = false;
					}
					break;
				case com.tutk.IOTC.Camera.CONNECTION_STATE_CONNECT_FAILED:
					if (device != null)
					{
						device.Status = getText(R.string.connstus_connection_failed).toString();
						status.setVisibility(View.VISIBLE);
						status.setText(getText(R.string.connstus_connection_failed).toString());
						device.Online = false;
					}
					break;
				case com.tutk.IOTC.Camera.CONNECTION_STATE_WRONG_PASSWORD:
					if (device != null)
					{
						device.Status = getText(R.string.connstus_wrong_password).toString();
						status.setVisibility(View.VISIBLE);
						status.setText(getText(R.string.connstus_wrong_password).toString());
						device.Online = false;
						
						// Besides showing the wrong-password status, starts a ThreadTPNS for the
						// device UID before the camera is disconnected; no reconnect is scheduled
						// for this state.
						ThreadTPNS thread = new ThreadTPNS(CameraActivity.this, device.UID);
						thread.start();
					}
					if (mCamera != null)
					{
						mCamera.disconnect();
					}
					break;
				
				case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP:
					Log.i("", "929");
					break;
				case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP:
					
					// Hides both the progress bar that the connecting state shows and the
					// background image.
					progressBar.setVisibility(View.GONE);
					bg_video.setVisibility(View.GONE);
					break;
				default:
					break;
				
			}
			
			// Runs after every message, whatever its type, so device.Mode follows the session mode
			// that the camera reports.
			if ((device != null) && (mCamera != null))
			{
				device.Mode = mCamera.getSessionMode();
			}
			
			super.handleMessage(msg);
		}
		
	};
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{

	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{

	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{

	}
	
	/**
	 * Performs one delayed reconnect: it polls the clock until 30 seconds have passed since the
	 * outer startTime. It then disconnects, connects, starts channel 0 with the stored account and
	 * password, repeats the info requests and ends.
	 */
	class ThreadReconnect extends Thread
	{
		/**
		 * Starts true, but the constructor sets it to false; the handler sets it to true to end
		 * the wait early, and run sets it after its single attempt.
		 */
		volatile boolean stopCheck = true;
		Activity mActivity = null;
		com.tutk.IOTC.Camera mReconnectCamera = null;
		DeviceInfo mReconnectDevice = null;
		
		public ThreadReconnect(com.tutk.IOTC.Camera camera, DeviceInfo device)
		{
			stopCheck = false;
			mReconnectCamera = camera;
			mReconnectDevice = device;
		}
		
		@Override
		public void run()
		{
			while (!stopCheck)
			{
				long curTime = System.currentTimeMillis();
				// Example: a startTime of 10,000 ms lets the reconnect happen on the first check
				// after 40,000 ms. The loop has no sleep, so it checks continuously until then or
				// until it is stopped.
				if (curTime - startTime > 30 * 1000)
				{
					mReconnectCamera.disconnect();
					mReconnectCamera.connect(mReconnectDevice.UID);
					mReconnectCamera.start(0, mReconnectDevice.View_Account,
							mReconnectDevice.View_Password);
					mReconnectCamera.sendIOCtrl(0,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ,
							AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
					mReconnectCamera.sendIOCtrl(0,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ,
							AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
					mReconnectCamera.sendIOCtrl(0,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ,
							AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
					mReconnectCamera.sendIOCtrl(0,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ,
							AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
					
					stopCheck = true;
				}
			}
			
		}
		
	}
	
}
