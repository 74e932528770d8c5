/*
 * Shows full-screen live video from a camera handed over by MainControlFragment, and turns preset
 * taps, arrow clicks and floating-menu broadcasts into camera commands. onCreate wires the views
 * and registers one receiver for eleven control actions. onResume attaches the current Monitor,
 * connects and starts the camera and sends setup requests, and onPause detaches it again. Camera
 * replies arrive in receiveIOCtrlData and are posted to the handler, which hides the loading
 * views, reapplies the shared audio mode and records the reported choice in
 * ControlMenuView.choiceLoction for the MONITOR_MODE broadcasts to read. The arrow buttons step
 * MainControlFragment.camPoint and rebuild the camera through initCam, and quit and onDestroy stop
 * and release it.
 */
package com.lansato.smarthome.floatwindow.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.lansato.smarthome.R;
import com.lansato.smarthome.floatwindow.control.FloatWindowManager;
import com.lansato.smarthome.floatwindow.control.view.ControlMenuView;
import com.lansato.smarthome.fragment.MainControlFragment;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.floatwindow.control.FloatWindowBroadcast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own IOTC listener, preset click listener and long-click listener. The camera,
 * monitor and dialog fields below are replaced while the activity lives, so each handler reads
 * them fresh.
 */
public class LiveviewActivity extends Activity implements IRegisterIOTCListener, OnClickListener, OnLongClickListener {
	/**
	 * Snapshot cap of 1280×720, compared by area: a capture whose width times height exceeds
	 * 921600 is rescaled to exactly 1280×720 before saving, whatever its aspect ratio.
	 */
	private final int THUMBNAIL_LIMIT_HEIGHT = 720;
	private final int THUMBNAIL_LIMIT_WIDTH = 1280;
	
    /**
     * Item ids handled by onOptionsItemSelected: 1 switches to listening and 2 to speaking.
     */
    private static final int OPT_MENU_ITEM_LISTENING = 1;
    private static final int OPT_MENU_ITEM_SPECKING = 2;

    /**
     * The two video surfaces; only one is visible and attached at a time, and monitor points at
     * that one.
     */
    private Monitor monitor_large, monitor_normal;
    private Monitor monitor = null;
    private String mDevUID;
    private String mDevUUID;
    /**
     * mCamera is the live connection every command goes through; oldCamera only holds the previous
     * camera while initCam shuts it down.
     */
    private MyCamera mCamera = null, oldCamera = null;
    private DeviceInfo mDevice = null;
    private ImageButton btnMenu, left_cam, right_cam;
    
    private ProgressBar progressBar;
    private boolean mIsListening = false;
    private boolean mIsSpeaking = false;
    /**
     * Static so getFileNameWithTime can read it; it holds the nickname last set by any instance,
     * from the intent or from initCam.
     */
    private static String mName  ;
    private String mConnStatus = "";
    private int mSelectedChannel;
    private String mFilePath = "";
	/**
	 * Most recently built menu dialog, kept so the DLG_DISMISS broadcast can close it.
	 */
	private AlertDialog dlg = null;
	private ImageButton location1, location2, location3, location4, location5, location;
	private MyBroadcastReceive myBroadcastReceive;
	private ImageView bg_video;
	private ViewGroup.LayoutParams params;
	/**
	 * isNormal records whether the 16:9 monitor or the stretched one is in use. handling is false
	 * while a camera switch waits to run, and arrow clicks are ignored until it turns true again.
	 */
	private boolean isNormal = true, handling = true;
	private Vibrator vibrator;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.float_video_view);
        //转到首页
        myBroadcastReceive = new MyBroadcastReceive();
        // One receiver instance is registered once per action, eleven actions in all, and
        // onReceive dispatches on the action string; it is unregistered in onDestroy.
        FloatWindowBroadcast.register(this, myBroadcastReceive, new IntentFilter("com.lansato.smarthome.floatwindow.control.GO_HOME"));
        //快照
        FloatWindowBroadcast.register(this, myBroadcastReceive, new IntentFilter("com.lansato.smarthome.floatwindow.control.SNAPSHOT"));
        //相册
        FloatWindowBroadcast.register(this, myBroadcastReceive, new IntentFilter("com.lansato.smarthome.floatwindow.control.ALBUM"));
        //静音
        FloatWindowBroadcast.register(this, myBroadcastReceive, new IntentFilter("com.lansato.smarthome.floatwindow.control.MUTE"));
        //监听
        FloatWindowBroadcast.register(this, myBroadcastReceive, new IntentFilter("com.lansato.smarthome.floatwindow.control.LISTEN"));
        //讲话
        FloatWindowBroadcast.register(this, myBroadcastReceive, new IntentFilter("com.lansato.smarthome.floatwindow.control.SPEAK"));
        //关闭之前打开的对话框
        FloatWindowBroadcast.register(this, myBroadcastReceive, new IntentFilter("com.lansato.smarthome.floatwindow.control.DLG_DISMISS"));
        //还原正常画面
        FloatWindowBroadcast.register(this, myBroadcastReceive, new IntentFilter("com.lansato.smarthome.floatwindow.control.MONITOR_NORMAL"));
        //拉伸全屏
        FloatWindowBroadcast.register(this, myBroadcastReceive, new IntentFilter("com.lansato.smarthome.floatwindow.control.MONITOR_LARGE"));
        //设置模式1
        FloatWindowBroadcast.register(this, myBroadcastReceive, new IntentFilter("com.lansato.smarthome.floatwindow.control.MONITOR_MODE1"));
        //设置模式2
        FloatWindowBroadcast.register(this, myBroadcastReceive, new IntentFilter("com.lansato.smarthome.floatwindow.control.MONITOR_MODE2"));
        monitor_normal = (Monitor) findViewById(R.id.monitor);
        monitor_large=(Monitor)findViewById(R.id.monitor_stretch);
        progressBar = (ProgressBar) findViewById(R.id.refresh);
        left_cam = (ImageButton) this.findViewById(R.id.left_cam);
        right_cam = (ImageButton) this.findViewById(R.id.right_cam);
        btnMenu = (ImageButton) this.findViewById(R.id.btnMenu);
        bg_video=(ImageView)this.findViewById(R.id.bg_video);
        location1=(ImageButton)findViewById(R.id.location1);
        location2=(ImageButton)findViewById(R.id.location2);
        location3=(ImageButton)findViewById(R.id.location3);
        location4=(ImageButton)findViewById(R.id.location4);
        location=(ImageButton)findViewById(R.id.location);
        location5=(ImageButton)findViewById(R.id.location5);
        // The placeholder image is sized to the whole display so it covers the screen until the
        // first audio-format reply hides it.
        params = bg_video.getLayoutParams();
        Display display = this.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        params.width = point.x;
        params.height = point.y;
        bg_video.setLayoutParams(params);
        // Arrow visibility follows the position in the camera list. With 3 cameras, camPoint 0
        // shows only the right arrow, 1 shows both and 2 only the left, and a single camera hides
        // both. Hiding the arrow at each end keeps camPoint inside the list.
        if (MainControlFragment.camLength == 1) {
        	left_cam.setVisibility(View.GONE);
        	right_cam.setVisibility(View.GONE);
        } else if (MainControlFragment.camLength > 1) {
			if (MainControlFragment.camPoint == 0) {
				right_cam.setVisibility(View.VISIBLE);
				left_cam.setVisibility(View.GONE);
			} else if (MainControlFragment.camPoint < MainControlFragment.camLength - 1) {
	        	right_cam.setVisibility(View.VISIBLE);
	        	left_cam.setVisibility(View.VISIBLE);
			} else if (MainControlFragment.camPoint == MainControlFragment.camLength - 1) {
				right_cam.setVisibility(View.GONE);
				left_cam.setVisibility(View.VISIBLE);
			}
        }
        // The launching intent must carry extras, or the getString calls below throw on a null
        // bundle.
        Bundle bundle = getIntent().getExtras();
        
        mDevUID = bundle.getString("dev_uid");
        mDevUUID = bundle.getString("dev_uuid");
        mConnStatus = bundle.getString("conn_status");
        mSelectedChannel = bundle.getInt("camera_channel");
        mName = bundle.getString("dev_nickname");

		// Camera and device are shared objects set by MainControlFragment; the camera is used here
		// without a null check, so it must exist before this activity starts.
		mCamera=MainControlFragment.getCamera();
		mDevice=MainControlFragment.getDevice();
        mCamera.registerIOTCListener(LiveviewActivity.this);
        // Paired with Camera.uninit in onDestroy.
        Camera.init();
        //设置左边摄像机点击事件
        left_cam.setOnClickListener(leftCamOnClickListener);
        //设置右边摄像机点击事件
        right_cam.setOnClickListener(rightCamOnClickListener);
        //设置显示控制菜单按钮点击事件
        btnMenu.setOnClickListener(menuOnClickListener);
        //设置预置点点击事件
        location1.setOnClickListener(this);
        // Long presses store a preset and clicks move to it; the location button gets only a click
        // listener, so it has no store action.
        location1.setOnLongClickListener(this);
        location2.setOnClickListener(this);
        location2.setOnLongClickListener(this);
        location3.setOnClickListener(this);
        location3.setOnLongClickListener(this);
        location4.setOnClickListener(this);
        location4.setOnLongClickListener(this);
        location.setOnClickListener(this);
        location5.setOnClickListener(this);
        location5.setOnLongClickListener(this);
        //震动服务
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        //初始化监控画面
        monitor=null;
        // isNormal is always true when onCreate runs, so the normal monitor starts visible; the
        // MONITOR_LARGE and MONITOR_NORMAL broadcasts swap them later.
        if (isNormal) {
			monitor_normal.setVisibility(View.VISIBLE);
			monitor_large.setVisibility(View.GONE);
			monitor=monitor_normal;
		} else {
			monitor_large.setVisibility(View.VISIBLE);
			monitor_normal.setVisibility(View.GONE);
			monitor=monitor_large;
		}
        // A 16:9 box from the screen width, e.g. 1080 px wide gives 1080*9/16 = 607 after integer
        // division.
        monitor.getLayoutParams().height=point.x*9/16;
    }
    @Override
    protected void onResume() {
        super.onResume();
		// Runs on every return to the foreground, so the monitor detached in onPause is reattached
		// and the connection restarted. The account and password come from mDevice, which must be
		// non-null whenever mCamera is.
		if(mCamera!=null){
	        monitor.attachCamera(mCamera, mSelectedChannel);	 		
			mCamera.connect(mDevUID);
	        mCamera.start(0, mDevice.View_Account, mDevice.View_Password);
            // The reply to this audio-format request is what the handler uses to hide the progress
            // bar and placeholder and reapply the audio mode.
            mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
            // Message types 24624 and 24628 go out with getDatas2(2) and getDatas2(3); mode 3 has
            // no branch of its own in getDatas2, so the second request carries 4 zero bytes.
            mCamera.sendIOCtrl(0, 24624, getDatas2(2));
            mCamera.sendIOCtrl(0, 24628, getDatas2(3));
            // Reset before the video shows; a 24625 or 24629 reply carrying 1 later sets it to 1
            // or 0, and the MONITOR_MODE broadcasts pick their payload from it.
            ControlMenuView.choiceLoction=-1;
	        mCamera.startShow(0, true);		 
		}
    }
    /**
     * 停止当前摄像机并切换到指定摄像机
     */
    private void initCam(final com.lansato.smarthome.xml.Camera camera) {
    	// The previous camera is stopped, disconnected and unregistered first so its replies stop
    	// reaching this activity's handler.
    	oldCamera = mCamera;
        if (oldCamera != null) {
        	oldCamera.stop(0);
        	oldCamera.disconnect();
        	oldCamera.unregisterIOTCListener(this);
        	oldCamera = null;
        }
            	
        final String dev_nickname = camera.getDev_nickname();
		final String dev_uid = camera.getDev_uid();
		final String view_acc = camera.getView_acc();
		final String view_pwd = camera.getView_pwd();
		mDevUID=dev_uid;
		Log.i("", "查看名称 "+dev_nickname);
		mName=dev_nickname;
        mCamera = new MyCamera(dev_nickname, dev_uid, view_acc, view_pwd);        			
		// The new camera goes to whichever monitor is current, and the placeholder shows again
		// until the new stream's audio-format reply hides it.
		if (monitor != null) {
        	monitor.attachCamera(mCamera, mSelectedChannel);  
        	bg_video.setVisibility(View.VISIBLE);
		}
		// mDevice is rebuilt so that a later onResume starts the new camera with its own account
		// and password.
		mDevice=new DeviceInfo(0, mCamera.getUUID(), dev_nickname, dev_uid, view_acc, view_pwd, "", 3, 0, null);        	
		// The listener is registered before connect and before the requests below so their replies
		// reach receiveIOCtrlData.
		mCamera.registerIOTCListener(LiveviewActivity.this);
		mCamera.connect(dev_uid);
		mCamera.start(0, view_acc, view_pwd);
		mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
		mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent()); 
		mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
		//初始化获取摄像机时区
		mCamera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
		// Each newly built camera starts with LastAudioMode 1; quit overwrites it from the current
		// listen and speak flags.
		mCamera.LastAudioMode = 1;
		mCamera.startShow(0, true);		 

    }

	/**
	 * Sends a bare broadcast that carries only the action, with no extras.
	 */
	public void broadcastUpdate(final Context context, final String action) {
		final Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}
    @Override
    protected void onPause() {
    	super.onPause();    
    	// The floating control menu belongs to this screen, so it is removed whenever the activity
    	// leaves the foreground; the menu button creates it again.
    	FloatWindowManager.removeControlMenuView(this);
    	if (monitor != null) {
    		monitor.deattachCamera();
    	}
    }
    
    @Override
	public void onDestroy() {
        // Release order: stop channel 0, disconnect, then unregister the listener, all before
        // Camera.uninit undoes the init from onCreate.
        if (mCamera != null) {
        	mCamera.stop(0);
        	mCamera.disconnect();
        	mCamera.unregisterIOTCListener(LiveviewActivity.this);
        }
        super.onDestroy();   
        mCamera = null;     
        Camera.uninit();
        unregisterReceiver(myBroadcastReceive);
        // The static selections in ControlMenuView go back to 0 so the next opening of this screen
        // starts from them.
        ControlMenuView.choiceRatio=0;
        ControlMenuView.choiceAdapter=0;
        vibrator.cancel();
    }
    //震动方法   控制震动一次
    private void performVibrate() {
        // Pattern {0, 100}: start at once and vibrate for 100 ms; a repeat index of -1 plays it
        // once.
        long[] strong = {
                0, 100
        };
        vibrator.vibrate(strong, -1);  //震动
    }
     /**
      * Re-encodes the bitmap as JPEG at quality 100 and decodes it back. Images over 921600 pixels
      * are decoded with inSampleSize 4, which quarters each side, e.g. 1920×1080 becomes 480×270.
      * Returns null for a null or recycled input, and the original bitmap if encoding or decoding
      * throws.
      */
     private Bitmap compressImage(Bitmap image) {
    	if (image == null || image.isRecycled()) {
    		return null;
    	}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			
			if(image.getWidth() * image.getHeight() > 921600){
				//超过1280*720像素时降低采样
				BitmapFactory.Options options = new BitmapFactory.Options();  
				options.inSampleSize = 4;
				return BitmapFactory.decodeStream(isBm, null, options);  
			}else{
				return BitmapFactory.decodeStream(isBm, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return image;
	}
    @Override    
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Returning true keeps the options menu enabled; no items are added here.
    	return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case stops the opposite audio direction on the selected channel before starting the
        // chosen one.
        switch (item.getItemId()) {
          case OPT_MENU_ITEM_LISTENING:
              mCamera.stopSpeaking(mSelectedChannel);        
              mCamera.startListening(mSelectedChannel);    
              mCamera.mEnableDither = true;
              break;
          case OPT_MENU_ITEM_SPECKING:
              mCamera.stopListening(mSelectedChannel);   
              mCamera.startSpeaking(mSelectedChannel);
              mCamera.mEnableDither = true;
              break;
        }    
        return super.onOptionsItemSelected(item);
    }

    /**
     * Frame, frame-info, session and channel callbacks are left empty; only IOCtrl replies are
     * acted on.
     */
    @Override
    public void receiveFrameData(final Camera camera, int avChannel, Bitmap bmp) {

    }
    
    @Override
    public void receiveFrameInfo(final Camera camera, final int avChannel, long bitRate, final int frameRate,
                                 final int onlineNm, final int frameCount, final int incompleteFrameCount) {


    }

    @Override
    public void receiveSessionInfo(final Camera camera, final int resultCode) {

    }
   
    @Override
    public void receiveChannelInfo(final Camera camera, final int avChannel, final int resultCode) {
    	
    }
    //获取摄像机返回结果
    @Override
    public void receiveIOCtrlData(final Camera camera, final int avChannel, final int avIOCtrlMsgType, final byte[] data) {
        // Packs the channel and payload into a Bundle and posts it with the message type as what,
        // so the handler, not this callback, updates views and shared state on its looper thread.
        Bundle bundle = new Bundle();
        bundle.putInt("sessionChannel", avChannel);
        bundle.putByteArray("data", data);

        Message msg = handler.obtainMessage();
        msg.what = avIOCtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
    
    private static boolean isSDCardValid() 
    {
        // True only when external storage is mounted read-write; a read-only mount fails the
        // check.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }    
    private void saveImage(final Bitmap bmp, boolean isAlarm) {  
    	
    	// Nothing is written and no toast appears if the camera is gone or the selected channel
    	// has dropped.
    	if(mCamera == null || mCamera.isChannelConnected(mSelectedChannel) == false){
    		return;
    	}
        File destDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Snapshot/");

        File destDir2 = new File(destDir.getAbsolutePath() + "/" + mDevUID);
        
        // mkdir creates a single level only, so the Snapshot folder must exist before the per-UID
        // folder inside it is made.
        if (!destDir.exists()) {
        	destDir.mkdir();
        }
        if (!destDir2.exists()) {
        	destDir2.mkdir();
        }
        
        // An alarm capture overwrites the same screen.png each time and shows no toast; a user
        // snapshot gets a timestamped name.
        String fileName = destDir2.getAbsoluteFile() + "/screen.png";
        if (isAlarm == false) {
        	fileName = destDir2.getAbsoluteFile() + "/" + getFileNameWithTime();
        }        
        File file = new File(fileName);
        
        FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
        if (out != null) {
			// saved starts as the compress result and turns false if flush or close fails, so the
			// toast reflects the whole write.
			boolean saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			try {
				out.flush();
			} catch (IOException e) {
				saved = false;
				e.printStackTrace();
			} finally {
				try {
					out.close();
				} catch (IOException e) {
					saved = false;
					e.printStackTrace();
				}
			}
			// The bitmap is recycled after writing, so callers must not use it again.
			bmp.recycle();
			if (isAlarm == false) {
				Toast.makeText(this, getText(saved ? R.string.tips_snapshot_ok : R.string.tips_snapshot_failed), Toast.LENGTH_SHORT).show();
			}
		} else if (isAlarm == false) {
			Toast.makeText(this, getText(R.string.tips_snapshot_failed), Toast.LENGTH_SHORT).show();
		}
    }
    
    /**
     * Builds name__YYYYMMDD_HHMMSS.jpg from mName and the local time. Calendar.MONTH counts from
     * 0, hence the +1, and fields under 10 get a leading zero, so month 3 gives 03 and 9:05:02
     * gives 090502.
     */
    private static String getFileNameWithTime()
    {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        
        StringBuffer sb = new StringBuffer();
        sb.append(mName+"__");
        sb.append(year);
        if (month < 10) sb.append('0');
        sb.append(month);
        if (date < 10) sb.append('0');
        sb.append(date);
        sb.append('_');
        if (hour < 10) sb.append('0');
        sb.append(hour);
        if (minute < 10) sb.append('0');
        sb.append(minute);
        if (second < 10) sb.append('0');
        sb.append(second);
        sb.append(".jpg");
        
        return sb.toString();
    }
//	按 audio_mode 切换静音、监听或讲话
   private void audioMode() {
	   // MainControlFragment.audio_mode is set by the MUTE, LISTEN and SPEAK broadcasts and
	   // reapplied here after each audio-format reply. When the camera reports no support for the
	   // requested direction, the flags stay as they were and a toast is shown.
	   switch (MainControlFragment.audio_mode) {
			case 0:
				if (mCamera == null) {
					return;
				}
				mCamera.stopListening(mSelectedChannel);   
				mCamera.stopSpeaking(mSelectedChannel);			
				mIsListening = false;
				mIsSpeaking = false;
				MainControlFragment.audio_mode = 0;
				break;
			case 1:
				if (mCamera == null) {
					return;
				}
				if (mCamera.getAudioInSupported(0) == true) {
					mCamera.stopSpeaking(mSelectedChannel);				
					mCamera.startListening(mSelectedChannel);			
					mIsListening = true;
					mIsSpeaking = false;
				}else {
    				Toast.makeText(this, R.string.cameraDisconnect, Toast.LENGTH_SHORT).show();
    			}
				break;
			case 2:
				if (mCamera == null) {
					return;
				}
				if (mCamera.getAudioOutSupported(0) == true) {  
					mCamera.stopListening(mSelectedChannel);  		
					mCamera.startSpeaking(mSelectedChannel);  			
					mIsListening = false;
					mIsSpeaking = true;
				}else {
    				Toast.makeText(this, R.string.cameraDisconnect, Toast.LENGTH_SHORT).show();
    			}
				break;
			default:
				break;

		}
    }
    
    /**
     * Runs on the looper of the thread that built the activity, so views can be changed here.
     * msg.what is the IOCtrl message type, except that what 1 only shows the progress bar.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
            case 1:
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP:
                // The audio-format reply marks the stream as ready: the loading views are hidden
                // and the shared audio mode is applied to the new session.
                progressBar.setVisibility(View.GONE);
            	bg_video.setVisibility(View.GONE);
            	audioMode();
                break;
            //长按设置预置位后的返回码
            case 1089:{
            	// Reads the first 4 bytes as an int through NumberByteUtil; 0 shows the success
            	// toast, while any other value or a payload under 4 bytes shows nothing.
            	byte[] floor1Byte = new byte[4];
            	if (data == null || data.length < floor1Byte.length) {
            		break;
            	}
            	System.arraycopy(data, 0, floor1Byte, 0, floor1Byte.length);
            	if (NumberByteUtil.bs2int(floor1Byte) == 0) {
					Toast.makeText(LiveviewActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
				}
            }
            	break;
            //第12~15字节为1时选中第二项
            case 24625:
            {
            	// A payload needs at least 16 bytes to reach offset 12; a shorter one, or any
            	// value other than 1, leaves choiceLoction unchanged.
            	byte[] floor1Byte = new byte[4];
            	if (data == null || data.length < 12 + floor1Byte.length) {
            		break;
            	}
            	System.arraycopy(data, 12, floor1Byte, 0, floor1Byte.length);
            	if (NumberByteUtil.bs2int(floor1Byte) == 1) {
					ControlMenuView.choiceLoction = 1;
				}
            }
			break;
            //第4~7字节为1时选中第一项
            case 24629:
			{
				// At least 8 bytes are needed to read offset 4; any value other than 1 leaves
				// choiceLoction as it was.
				byte[] floor1Byte = new byte[4];
				if (data == null || data.length < 4 + floor1Byte.length) {
					break;
				}
				System.arraycopy(data, 4, floor1Byte, 0, floor1Byte.length);
				if (NumberByteUtil.bs2int(floor1Byte) == 1) {
					ControlMenuView.choiceLoction = 0;
				}
			}
			break;
            default:
                break;
            }
        }
    };
    /**
     * Turns the floating menu's broadcasts into actions on this screen; every case reads the
     * current camera and monitor, so it follows any switch made by initCam.
     */
    private class MyBroadcastReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "com.lansato.smarthome.floatwindow.control.GO_HOME":
				quit();
				break;
			case "com.lansato.smarthome.floatwindow.control.SNAPSHOT":
		        // Snapshot path: grab the frame from the selected channel, shrink it through
		        // compressImage, cap it at 1280×720 and pass it to saveImage. A null frame or a
		        // dropped channel ends silently, while a missing SD card or a failed compress
		        // shows a toast.
		        if(mCamera == null){
		    		return;
		    	}
		    	if (mCamera != null && mCamera.isChannelConnected(mSelectedChannel)){        			
		    		if(isSDCardValid()){
		    			if(mCamera != null){
		        			Bitmap bmp = mCamera.Snapshot(mSelectedChannel);
		        			if(bmp != null){
		        				Bitmap tp = compressImage(bmp);
		        				if(tp != null){
		        					if(tp.getWidth() * tp.getHeight() > THUMBNAIL_LIMIT_HEIGHT * THUMBNAIL_LIMIT_WIDTH){
		        						Bitmap thumbnail = Bitmap.createScaledBitmap(tp, THUMBNAIL_LIMIT_WIDTH, THUMBNAIL_LIMIT_HEIGHT, false); 
		        						saveImage(thumbnail, false); 
		        					}else{
		        						saveImage(tp, false); 
		        					}
		        				}else{
		        					Toast.makeText(LiveviewActivity.this, getText(R.string.tips_snapshot_failed), Toast.LENGTH_SHORT).show();  
		        				}
		        			}
		        		}else{
		        			Toast.makeText(LiveviewActivity.this, getText(R.string.tips_snapshot_failed), Toast.LENGTH_SHORT).show();
		        		}
		    		}else{
		        		Toast.makeText(LiveviewActivity.this, getText(R.string.tips_no_sdcard).toString(), Toast.LENGTH_SHORT).show();	    		}
		    	}
				break;
			case "com.lansato.smarthome.floatwindow.control.ALBUM":	
		    	if(mCamera == null){
		    		return;
		    	}
		    	// Opens the gallery only when the camera's snapshot folder lists at least one file
		    	// and a monitor exists. The monitor is detached first, and mFilePath keeps the
		    	// last name list() returned, an order File.list does not guarantee.
		    	String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Snapshot/"+mDevUID;
		    	File f = new File(filePath);
		    	String[] s = f.list();
		    	
		    	if(s != null && s.length > 0 && monitor != null){
		    		monitor.deattachCamera();
		    		mFilePath = f.getAbsolutePath() + "/" + s[s.length - 1];
		    		Intent intent2 = new Intent(LiveviewActivity.this,ListViewGalleryActivity.class);
		    		intent2.putExtra("snap", mDevUID);
		    		intent2.putExtra("camera_name", mName);
		    		Log.i(""	, "名称"+mName);
		    		intent2.putExtra("images_path", f.getAbsolutePath());
		    		startActivity(intent2);
		    	}else{
		    		String strAlarmMsg = getText(R.string.tips_no_snapshot_found).toString();
		    		Toast.makeText(LiveviewActivity.this, strAlarmMsg, Toast.LENGTH_SHORT).show();
		    	}
				break;
			case "com.lansato.smarthome.floatwindow.control.MUTE":
				// Each audio action stores the mode in the shared field first, so the same mode is
				// reapplied when the next audio-format reply arrives.
				MainControlFragment.audio_mode = 0;
				audioMode();
				break;
			case "com.lansato.smarthome.floatwindow.control.LISTEN":
				MainControlFragment.audio_mode = 1;
				audioMode();
				break;
			case "com.lansato.smarthome.floatwindow.control.SPEAK":
				MainControlFragment.audio_mode = 2;
				audioMode();
				break;
			case "com.lansato.smarthome.floatwindow.control.DLG_DISMISS":
				if (dlg != null) {
					dlg.dismiss();
				}
				break;
			case "com.lansato.smarthome.floatwindow.control.MONITOR_MODE1":{
				// With no reported choice (choiceLoction -1), message 24626 carries getDatas2(4),
				// all zero bytes; otherwise it carries getDatas2(0), with 1 at offset 4.
				if (ControlMenuView.choiceLoction == -1) {
					mCamera.sendIOCtrl(0, 24626, getDatas2(4));
				}else {
					mCamera.sendIOCtrl(0, 24626, getDatas2(0));
				}
			}
				break;
			case "com.lansato.smarthome.floatwindow.control.MONITOR_MODE2":
			// Same pattern for 24616: -1 sends getDatas2(5), ending in 0, and otherwise
			// getDatas2(1), ending in 1; both are 16 bytes with 16 and 10 at offsets 4 and 8.
			if (ControlMenuView.choiceLoction == -1) {
				mCamera.sendIOCtrl(0, 24616, getDatas2(5));
			} else {
				mCamera.sendIOCtrl(0, 24616, getDatas2(1));
			}
				break;
			case "com.lansato.smarthome.floatwindow.control.MONITOR_LARGE":
				// The camera is detached from the old monitor before it is attached to the other,
				// so only one surface receives frames.
				isNormal = false;
				if (monitor != null) {
		        	monitor.deattachCamera();
				}
				monitor=null;
				monitor_large.setVisibility(View.VISIBLE);
				monitor_normal.setVisibility(View.GONE);
				monitor=monitor_large;
				monitor.attachCamera(mCamera, mSelectedChannel);
				break;
			case "com.lansato.smarthome.floatwindow.control.MONITOR_NORMAL":{
				isNormal = true;
				if (monitor != null) {
		        	monitor.deattachCamera();
				}
				monitor=null;
				monitor_normal.setVisibility(View.VISIBLE);
				monitor_large.setVisibility(View.GONE);
				monitor=monitor_normal;
				monitor.attachCamera(mCamera, mSelectedChannel);
			}

				break;
			default:
				break;
			}
			
		}
		
	};
	/**
	 * Builds a two-item dialog: position 0 runs the same snapshot path as the SNAPSHOT broadcast
	 * and position 1 opens the gallery. The dialog is kept in dlg and closed after any tap.
	 */
	private void imageMenu() {
		List<String> list = new ArrayList<String>();
		list.add(getText(R.string.txtSnapshot).toString());
		list.add(getText(R.string.txtAlbum).toString());
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
		dlg = new AlertDialog.Builder(this).create();
		dlg.setTitle(null);
		dlg.setIcon(null);
		
		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (mCamera == null) {
					return;
				}
				if (position == 0) 
				{				    	
			    	if(mCamera != null && mCamera.isChannelConnected(mSelectedChannel)){        			
			    		if(isSDCardValid()){
			    			if(mCamera != null){
			        			Bitmap bmp = mCamera.Snapshot(mSelectedChannel);
			        			if(bmp != null){
			        				Bitmap tp = compressImage(bmp);
			        				if(tp != null){
			        					if(tp.getWidth() * tp.getHeight() > THUMBNAIL_LIMIT_HEIGHT * THUMBNAIL_LIMIT_WIDTH){
			        						Bitmap thumbnail = Bitmap.createScaledBitmap(tp, THUMBNAIL_LIMIT_WIDTH, THUMBNAIL_LIMIT_HEIGHT, false); 
			        						saveImage(thumbnail, false); 
			        					}else{
			        						saveImage(tp, false); 
			        					}
			        				}else{
			        					Toast.makeText(LiveviewActivity.this, getText(R.string.tips_snapshot_failed), Toast.LENGTH_SHORT).show();  
			        				}
			        			}
			        		}else{
			        			Toast.makeText(LiveviewActivity.this, getText(R.string.tips_snapshot_failed), Toast.LENGTH_SHORT).show();
			        		}
			    		}else{
			        		Toast.makeText(LiveviewActivity.this, getText(R.string.tips_no_sdcard).toString(), Toast.LENGTH_SHORT).show();	    		}
			    	}			    			
				}else if (position == 1) {
			    	String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Snapshot/"+mDevUID;
			    	File f = new File(filePath);
			    	String[] s = f.list();
			    	
			    	if(s != null && s.length > 0 && monitor != null){
			    		monitor.deattachCamera();
			    		mFilePath = f.getAbsolutePath() + "/" + s[s.length - 1];
			    		//相册列表
			    		Intent intent = new Intent(LiveviewActivity.this,GridViewGalleryActivity.class);
			    		// Unlike the ALBUM broadcast, this opens GridViewGalleryActivity and
			    		// passes no camera_name.
			    		intent.putExtra("snap", mDevUID);
			    		intent.putExtra("images_path", f.getAbsolutePath());
			    		startActivity(intent);
			    	}else{
			    		String strAlarmMsg = getText(R.string.tips_no_snapshot_found).toString();
			    		Toast.makeText(LiveviewActivity.this, strAlarmMsg, Toast.LENGTH_SHORT).show();
			    	}
				}
				dlg.dismiss();
			}
		});
		
		dlg.setView(listView);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
	}
		
	/**
	 * Mute is always listed; Listen and Speak are added only when channel 0 reports audio in or
	 * out support. mCamera is read before the dialog exists, so it must be non-null.
	 */
	private void audioMenu() {
		List<String> list = new ArrayList<String>();
		list.add(getText(R.string.txtMute).toString());
		
		if (mCamera.getAudioInSupported(0) == true) {			
			list.add(getText(R.string.txtListen).toString());
		}
		if (mCamera.getAudioOutSupported(0) == true) {			
			list.add(getText(R.string.txtSpeak).toString());
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
		dlg = new AlertDialog.Builder(this).create();
		dlg.setTitle(null);
		dlg.setIcon(null);
		
		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (mCamera == null) {
					return;
				}
				// Position 1 listens, 2 speaks and 0 mutes; each updates mIsListening and
				// mIsSpeaking, which quit copies into LastAudioMode.
				if (position == 1) {
					mCamera.stopSpeaking(mSelectedChannel);  				
					mCamera.startListening(mSelectedChannel);			
					mIsListening = true;
					mIsSpeaking = false;
				}
				else if (position == 2) {
					mCamera.stopListening(mSelectedChannel);  	
					mCamera.startSpeaking(mSelectedChannel);  
					mIsListening = false;
					mIsSpeaking = true;
				}
				else if (position == 0) {
					mCamera.stopListening(mSelectedChannel); 
					mCamera.stopSpeaking(mSelectedChannel); 
					mIsListening = false;
					mIsSpeaking = false;
				}  
				dlg.dismiss();
			}
		});
		
		dlg.setView(listView);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
	}
    /**
     * Steps back one camera: camPoint is decremented and the arrows update at once, then initCam
     * runs 500 ms later. handling goes false on every click and only the delayed task restores it,
     * so clicks in between do nothing. E.g. with 3 cameras at position 2, a click moves to 1 and
     * shows both arrows.
     */
    OnClickListener leftCamOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (handling) {
				if (progressBar.getVisibility() != View.VISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				MainControlFragment.camPoint--;
				if (MainControlFragment.camPoint == 0) {
					right_cam.setVisibility(View.VISIBLE);
					left_cam.setVisibility(View.GONE);
				} else if (MainControlFragment.camPoint < MainControlFragment.camLength - 1) {
		        	right_cam.setVisibility(View.VISIBLE);
		        	left_cam.setVisibility(View.VISIBLE);
				} else if (MainControlFragment.camPoint == MainControlFragment.camLength - 1) {
					right_cam.setVisibility(View.GONE);
					left_cam.setVisibility(View.VISIBLE);
				}
				Handler handler = new Handler();
	            handler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	        	    	initCam(MainControlFragment.cameraXmls.get(MainControlFragment.camPoint));
	        	    	handling = true;
	                }
	            }, 500);
			}
			handling = false;
		}
    };
    /**
     * Mirror of the left arrow: camPoint is incremented, e.g. 0 to 1 of 3 shows both arrows, and
     * the next entry in cameraXmls is built after 500 ms.
     */
    OnClickListener rightCamOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (handling) {
				if (progressBar.getVisibility() != View.VISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				MainControlFragment.camPoint++;
				if (MainControlFragment.camPoint == 0) {
					right_cam.setVisibility(View.VISIBLE);
					left_cam.setVisibility(View.GONE);
				} else if (MainControlFragment.camPoint < MainControlFragment.camLength - 1) {
		        	right_cam.setVisibility(View.VISIBLE);
		        	left_cam.setVisibility(View.VISIBLE);
				} else if (MainControlFragment.camPoint == MainControlFragment.camLength - 1) {
					right_cam.setVisibility(View.GONE);
					left_cam.setVisibility(View.VISIBLE);
				}
				Handler handler = new Handler();
	            handler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	        	    	initCam(MainControlFragment.cameraXmls.get(MainControlFragment.camPoint));
	        	    	handling = true;
	                }
	            }, 500);
			}
			handling = false;
		}
    };
    OnClickListener menuOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opens the floating control menu view; onPause removes it again.
			FloatWindowManager.createControlMenuView(LiveviewActivity.this);
		}
	};
	/**
	 * 返回  返回键
	 */
	@Override
	public void onBackPressed() {
		// quit stops the camera and finishes with RESULT_OK before the default back handling runs.
		quit();
		super.onBackPressed();
	}
	/**
	 * 关闭当前Activity
	 */
	private void quit() {
		// The audio state is saved on the camera as LastAudioMode before it stops: 1 for
		// listening, 2 for speaking and 0 for neither, with listening checked first.
		if(mCamera != null){
        	if(mIsListening){
    			mCamera.LastAudioMode = 1;
        	}else if (mIsSpeaking) {
    			mCamera.LastAudioMode = 2;
    		}else{
    			mCamera.LastAudioMode = 0;
    		}
	    	mCamera.stop(0);
	    	mCamera.disconnect();
	    	mCamera.unregisterIOTCListener(LiveviewActivity.this);
		}
        this.setResult(RESULT_OK, null);
		finish();
	}
	@Override
	public boolean onLongClick(View v) {
		// Stores a preset with message type 1088: location1 to location4 send 1 to 4 and location5
		// sends 16. Returning true consumes the press, so the click handler does not also fire.
		switch (v.getId()) {
		case R.id.location1:
			mCamera.sendIOCtrl(0, 1088, getDatas(1));
			break;
		case R.id.location2:
			mCamera.sendIOCtrl(0, 1088, getDatas(2));
			break;
		case R.id.location3:
			mCamera.sendIOCtrl(0, 1088, getDatas(3));
			break;
		case R.id.location4:
			mCamera.sendIOCtrl(0, 1088, getDatas(4));
			break;
		case R.id.location5:
			mCamera.sendIOCtrl(0, 1088, getDatas(16));
			break;
		}
		return true;
	}
	@Override
	public void onClick(View v) {
		// Every preset tap vibrates first, then sends message type 1090 with the preset number: 1
		// to 4 for location1 to location4, 16 for location5 and 15 for location. mCamera must be
		// non-null.
		performVibrate();
		switch (v.getId()) {
		case R.id.location1:
			mCamera.sendIOCtrl(0, 1090, getDatas(1));
			Toast.makeText(this, "预置位1", Toast.LENGTH_SHORT).show();
			break;
		case R.id.location2:
			mCamera.sendIOCtrl(0, 1090, getDatas(2));
			Toast.makeText(this, "预置位2", Toast.LENGTH_SHORT).show();
			break;
		case R.id.location3:
			mCamera.sendIOCtrl(0, 1090, getDatas(3));
			Toast.makeText(this, "预置位3", Toast.LENGTH_SHORT).show();
			break;
		case R.id.location4:
			mCamera.sendIOCtrl(0, 1090, getDatas(4));
			Toast.makeText(this, "预置位4", Toast.LENGTH_SHORT).show();
			break;
		case R.id.location5:
			mCamera.sendIOCtrl(0, 1090, getDatas(16));
			Toast.makeText(this, "看守位", Toast.LENGTH_SHORT).show();
			break;
		case R.id.location:
			mCamera.sendIOCtrl(0, 1090, getDatas(15));
			Toast.makeText(this, "隐藏位", Toast.LENGTH_SHORT).show();
			break;
		}
	}
    private byte[] getDatas(int mode){
    	// Builds an 8-byte payload: bytes 0 to 3 stay zero and mode, encoded by
    	// NumberByteUtil.int2bs, fills bytes 4 to 7.
    	byte[] datas = new byte[8];
    	System.arraycopy(NumberByteUtil.int2bs(mode), 0, datas, 4, 4);
    	return datas;
    }
   //按 mode 组装控制命令数据，未知的 mode 返回4字节空数据
   private byte[] getDatas2(int mode){
	   if (mode == 0) {
	    	// Mode 0: 8 bytes with 1 at offset 4, sent by MONITOR_MODE1 once a choice has been
	    	// reported.
	    	byte[] datas = new byte[8];
	    	System.arraycopy(NumberByteUtil.int2bs(1), 0, datas, 4, 4);
	    	return datas;
	   }else if (mode == 1) {
	    	// Mode 1: 16 bytes with 16, 10 and 1 at offsets 4, 8 and 12; mode 5 is the same with 0
	    	// in the last slot.
	    	byte[] datas = new byte[16];
	    	System.arraycopy(NumberByteUtil.int2bs(16), 0, datas, 4, 4);
	    	System.arraycopy(NumberByteUtil.int2bs(10), 0, datas, 8, 4);
	    	System.arraycopy(NumberByteUtil.int2bs(1), 0, datas, 12, 4);
	    	return datas;
	   }else if (mode == 2) {
	    	// Mode 2: 16 at offset 4, sent with message type 24624 from onResume.
	    	byte[] datas = new byte[8];
	    	System.arraycopy(NumberByteUtil.int2bs(16), 0, datas, 4, 4);
	    	return datas;
	   }else if (mode == 4) {
	    	// Mode 4 writes 0 at offset 4, so all 8 bytes are zero.
	    	byte[] datas = new byte[8];
	    	System.arraycopy(NumberByteUtil.int2bs(0), 0, datas, 4, 4);
	    	return datas;
	   }else if (mode == 5) {
	    	byte[] datas = new byte[16];
	    	System.arraycopy(NumberByteUtil.int2bs(16), 0, datas, 4, 4);
	    	System.arraycopy(NumberByteUtil.int2bs(10), 0, datas, 8, 4);
	    	System.arraycopy(NumberByteUtil.int2bs(0), 0, datas, 12, 4);
	    	return datas;
	   }else {
		   // Every other mode, including the 3 sent from onResume, ends up here.
		   return new byte[4];
	   }
   }
}
