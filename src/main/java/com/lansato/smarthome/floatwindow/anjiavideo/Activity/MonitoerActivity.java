/*
 * Shows a live P2P video feed from the cameras of the current room, MainControlFragment.roomID,
 * next to that room's device list and scene bar. It drives recording, screenshots, mute, image
 * reversal, password change and SD card tools through the P2PHandler singleton. onCreate builds
 * the views, registers mReceiver, loads the room's cameras and starts a local network search.
 * onResume then places the call through showCamera after a delay, and later results arrive as
 * broadcasts that mReceiver turns into icon changes, retries, saved passwords and dialog text.
 * showCamera reads anjiaCamera, isVisible, isConnect and connectTime, and the callbacks change
 * them; the static cameraXmls and camPoint hold the room's cameras and the selected index, and
 * camPoint is also persisted under "key_camera_id".
 */
package com.lansato.smarthome.floatwindow.anjiavideo.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.p2p.core.BaseMonitorActivity;
import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.config.CloudConfig;
import com.lansato.smarthome.datas.normal.SceneControl;
import com.lansato.smarthome.datas.normal.SceneControlXin;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.drive.LegrandDevice;
import com.lansato.smarthome.device.panel.DryContactPanelType;
import com.lansato.smarthome.device.panel.HornenNet;
import com.lansato.smarthome.device.panel.InfraredBeamPanelType;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.device.panel.XwCurtainPanelType1;
import com.lansato.smarthome.device.panel.XwSwitchPanelType3;
import com.lansato.smarthome.floatwindow.anjiavideo.Util;
import com.lansato.smarthome.floatwindow.anjiavideo.shakmanger.LocalDevice;
import com.lansato.smarthome.floatwindow.anjiavideo.shakmanger.ShakeListener;
import com.lansato.smarthome.floatwindow.anjiavideo.shakmanger.ShakeManager;
import com.lansato.smarthome.floatwindow.video.AddDeviceActivity;
import com.lansato.smarthome.fragment.MainControlFragment;
import com.lansato.smarthome.fragment.MainControlFragment2;
import com.lansato.smarthome.fragment.adapter.ControlDeviceAdapter;
import com.lansato.smarthome.fragment.adapter.HorizontalListViewAdapter;
import com.lansato.smarthome.fragment.adapter.item.ControlDeviceAdapterItem;
import com.lansato.smarthome.fragment.adapter.item.SceneAdapterChildItem;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.view.HorizontalListView;
import com.lansato.smarthome.xml.Camera;
import com.lansato.smarthome.xml.CameraList;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Module;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlConst;
import com.lansato.smarthome.xml.XmlManager;
import com.lansato.smarthome.floatwindow.control.FloatWindowBroadcast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import rx.functions.Action1;

/**
 * The type Monitoer activity.
 */
public class MonitoerActivity extends BaseMonitorActivity implements OnClickListener, OnItemClickListener {
    /**
     * Action whose broadcast carries the contact IDs and library versions asked for by
     * getFriendStatus in initCameras; mReceiver hands them to MediaPlayer together with the ints
     * array.
     */
    public static final String RET_FRIEND_STATUS = "com.lansato.smarthome.RET_FRIEND_STATUS";
    /**
     * Parallel arrays built by initCameras: deviceid[i] holds a camera uid string and ints[i] its
     * integer form, which is what the RET_FRIEND_STATUS branch passes to
     * MediaPlayer.setP2PLibVersion.
     */
    String[] deviceid;
    int[] ints;
    /**
     * These action strings are registered in regFilter and compared with equals in mReceiver, so a
     * sender must use exactly the same text for a branch to run.
     */
    public static String P2P_READY = "com.XXX.P2P_READY";
    public static String P2P_ACCEPT = "com.XXX.P2P_ACCEPT";
    public static String P2P_REJECT = "com.XXX.P2P_REJECT";
    public static String P2P_RESETPASSWORD = "com.XXX.P2P_RESETPASSWORD";
    /**
     * Unlike the P2P actions these names carry no package prefix; the branch writes into the
     * dialog views that showSDcardInfor creates.
     */
    public static final String GET_SDCARD_INFO = "get_sdcard_info";
    public static final String FORMAT_SDCARD = "format_sdcard";
    public static final String P2P_CONNECT_SUCCESS = "com.XXX.P2P_CONNECT_SUCCESS";
    /**
     * Rebuilt from homeconfigure by initCameras and refreshVideo, holding only cameras whose room
     * id matches MainControlFragment.roomID; camPoint indexes into it.
     */
    public static ArrayList<Camera> cameraXmls;
    /**
     * Index of the shown camera in cameraXmls; every change is written to CloudConfig under
     * "key_camera_id" so initCameras can restore it, clamped to the last index.
     */
    public static int camPoint = 0;
    /**
     * Only the settings menu entry sets this; when onStop finds it true it clears it instead of
     * calling finish() a second time.
     */
    private boolean clickset = false;
    private TextView tv_error, remainSpace, totalSpace;
    /**
     * Camera currently shown: its uid, password and nickname feed showCamera, the record path and
     * the menu intents, and its passwords are overwritten after a successful reset.
     */
    private Camera anjiaCamera;
    private ImageView back, full_video, mute, screenshot,
            video, reverce, mutestate;
    private ImageButton left_cam, right_cam;
    private FragmentManager manager;
    private FragmentTransaction transaction;

    private MainControlFragment mainControlFragment;
    private ImageView imgMenu;
    private String userId;
    private ControlDeviceAdapter controlDeviceAdpter;
    private ArrayList<ControlDeviceAdapterItem> controlDeviceAdpterItems;
    private HorizontalListViewAdapter sceneAdapter;
    private ArrayList<SceneAdapterChildItem> sceneItems;
    private ListView listView;
    private HorizontalListView sceneListView;
    private TextView emptyHint;
    /**
     * Set by checkip's onNext when a found device's id matches a room camera, read and cleared in
     * onCompleted.
     */
    private boolean iscketip = false;//判断socket探测IP是否改变
    private boolean isVisible = false;//页面是否可见-用于联网时及时播放摄像头视频
    /**
     * showCamera only places a call while this is false; P2P_READY sets it, while P2P_REJECT,
     * camera switching and a password reset clear it.
     */
    private boolean isConnect = false;//是否正在连接或已连接视频
    /**
     * Pattern yields a name of eight digits, an underscore and six digits, to which
     * checkSDPermision appends ".jpg" for each screenshot.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Width in pixels measured by getScreenWithHeigh and reused by changeOrientation to rebuild
     * the 16:9 portrait height.
     */
    private int screenWidth;
    private RelativeLayout smartLayout;
    //总布局
    private RelativeLayout rlP2pview;
    //摄像头名子
    private TextView cameraName;
    private RelativeLayout toplayout;
    private RelativeLayout infoLayout;
    private Homeconfigure homeconfigure;
    /**
     * initCameras appends each room camera uid of 7 or 8 characters here before converting them
     * into deviceid and ints.
     */
    ArrayList<String> deviceIDList = new ArrayList<String>();
    /**
     * Filled by startMoniterRecoding; an empty string means no record file could be chosen, which
     * recoding() checks before marking a recording as started.
     */
    private String pathName = "";
    /**
     * Zero while idle and one while recording; recoding() toggles it and swaps the record button
     * image to match.
     */
    private int recordFlag = 0;
    /**
     * Time in milliseconds of the last scene tap that performScene accepted, used for its
     * one-second debounce.
     */
    private long time = 0;
    /**
     * Number of rejected calls since the last deliberate connect; mReceiver retries only while it
     * stays below 2, and every caller that wants a fresh attempt resets it to 0.
     */
    private int connectTime = 0;
    private LinearLayout sdcardInfo;
    private ProgressBar progressBar;
    private TextView formatSdcard;

    /**
     * Instantiates a new Monitoer activity.
     */
    public MonitoerActivity() {
        super();
        // Uses the default locale; its only user is checkSDPermision, which formats the current
        // time with it to name a screenshot.
        this.simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    }

    /**
     * The M receiver.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = "";
            String action = intent.getAction();
            LogUtil.e(context.getClass(), "action   " + action);
            // Logs every contact id and version, then passes the ints array from initCameras with
            // the version array and the count of contact ids.
            if (action.equals(RET_FRIEND_STATUS)) {
                LogUtil.e(context.getClass(), "RET_FRIEND_STATUS 获取P2P版本号成功，开启监控");
                String[] stringArrayExtra = intent.getStringArrayExtra("contactIds");
                short[] shortArrayExtra = intent.getShortArrayExtra("p2pLibVersion");
                for (String contactId : stringArrayExtra) {
                    LogUtil.e(MonitoerActivity.class, "contactIds: " + contactId);
                }
                for (short p2pLibVersion : shortArrayExtra) {
                    LogUtil.e(MonitoerActivity.class, "p2pLibVersions: " + p2pLibVersion);
                }
                MediaPlayer.setP2PLibVersion(ints, shortArrayExtra, stringArrayExtra.length);
            } else if (action.equals(P2P_ACCEPT)) {
                // Element 0 of the "type" extra goes to pView.type and element 1 to pView.scale,
                // both set before audio starts and changeWindow runs.
                int[] typeArray = intent
                        .getIntArrayExtra("type");
                pView.type = typeArray[0];
                pView.scale = typeArray[1];
                P2PHandler.getInstance().openAudioAndStartPlaying(1);
                pView.changeWindow();
            } else if (action.equals(P2P_READY)) {
                isConnect = true;
                imgMenu.setImageResource(R.drawable.video_ic_menu_green);
                pView.sendStartBrod();
            } else if (action.equals(P2P_CONNECT_SUCCESS)) {
                Bundle bundle = intent.getExtras();
                int whichConnect = bundle.getInt("what");
                LogUtil.e(context.getClass(), "connect success what: " + whichConnect);
            } else if (action.equals(P2P_REJECT)) {
                isConnect = false;
                connectTime++;
                if (connectTime < 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e(MonitoerActivity.class, "showCamera 1s" + " connectTime: " + connectTime);
                            showCamera(true);
                        }
                    }, 1000);
                }
                if (connectTime > 1) {
                    Toast.makeText(MonitoerActivity.this, com.lansato.smarthome.R.string.connec_again, Toast.LENGTH_SHORT).show();
                }
                // Each code defaults to -1 when the broadcast lacks that extra, so a log of -1
                // means the value was absent.
                int reasonCode = intent.getIntExtra("reason_code", -1);
                int exCode1 = intent.getIntExtra("exCode1", -1);
                int exCode2 = intent.getIntExtra("exCode2", -1);
                message = String.format("\n 监控挂断(reson:%d,code1:%d,code2:%d)",
                        reasonCode, exCode1, exCode2);
                if (connectTime > 1) {
                    LogUtil.e(MonitoerActivity.class,
                            "原密码：***" + "\n" + "P2PHandler.getInstance().call("
                                    + userId + ",***,true,1," + callID + "," + callIp
                                    + "," + callIp + ",2," + callID + ",0);\n" + message);
                }

                LogUtil.e(MonitoerActivity.class, message);
                // The red icon marks the failed state until a later P2P_READY turns it green
                // again.
                imgMenu.setImageResource(R.drawable.video_ic_menu_red);
            } else if (action.equals("com.lansato.smarthome.refresh.ui")) {
                // The two integer arguments are ignored by doInBackground; any values would do.
                new UpdateUI().execute(0, 0);
            } else if (action.equals(P2P_RESETPASSWORD)) {
                // A result of "0" counts as success: newPassword, set by the change-password
                // dialog, becomes both the device and view password, and isConnect is cleared so
                // the showCamera inside saveXml reconnects with it before the XML is written.
                String resultInfo2 = intent
                        .getStringExtra("result");
                if (resultInfo2.equals("0")) {
                    anjiaCamera.setDev_pwd(newPassword);
                    anjiaCamera.setView_pwd(newPassword);
                    isConnect = false;
                    saveXml();
                    Toast.makeText(MonitoerActivity.this, R.string.set_password_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MonitoerActivity.this, R.string.set_password_fail, Toast.LENGTH_SHORT).show();
                }
            } else if (intent.getAction().equals(GET_SDCARD_INFO)) {
                // Hides the progress bar and shows the figures; both extras default to 0, and the
                // remaining-space value is read from the key "remian" and shown under the
                // used-space label.
                progressBar.setVisibility(View.GONE);
                sdcardInfo.setVisibility(View.VISIBLE);
                int total = intent.getIntExtra("total", 0);
                int remain = intent.getIntExtra("remian", 0);
                totalSpace.setText("总容量:" + total + "M");
                remainSpace.setText("已用空间:" + remain + "M");
            } else if (action.equals(FORMAT_SDCARD)) {
                // Code 80 shows the success toast and resets the used-space text to 0, 81, 82 and
                // 103 each show their own toast, and any other value, including the default -1,
                // changes nothing.
                int result = intent.getIntExtra("result", -1);
                switch (result) {
                    case 80:
                        remainSpace.setText("已用空间:" + 0 + "M");
                        Toast.makeText(MonitoerActivity.this, R.string.format_sdcard_success, Toast.LENGTH_SHORT).show();
                        break;
                    case 81:
                        Toast.makeText(MonitoerActivity.this, R.string.format_sdcard_fail, Toast.LENGTH_SHORT).show();
                        break;
                    case 82:
                        Toast.makeText(MonitoerActivity.this, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
                        break;
                    case 103:
                        Toast.makeText(MonitoerActivity.this, R.string.format_sdcard_video, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    };
    /**
     * Value returned by EntryPassword for the camera's password, set in showCamera and reused by
     * reverseVido, the SD card calls and setDevicePassword.
     */
    private String pwd;
    /**
     * Camera uid of the last call placed by showCamera.
     */
    private String callID;
    /**
     * Camera nickname at call time; checkip sets it to the last dotted part of the camera's local
     * IP.
     */
    private String callIp;
    /**
     * New password typed in changePassword, kept until the P2P_RESETPASSWORD broadcast reports
     * whether the device accepted it.
     */
    private String newPassword;

    /**
     * These base-class hooks are all left empty, so exit, single taps, PTS updates, filling and
     * the back, front and turn callbacks do nothing on this screen.
     */
    @Override
    protected void onExit() {

    }

    @Override
    protected void onP2PViewSingleTap() {

    }

    @Override
    protected void onVideoPTS(long timestamp) {

    }

    @Override
    protected void onP2PViewFilling() {

    }

    @Override
    protected void onGoBack() {

    }

    @Override
    protected void turnCamera() {

    }

    @Override
    protected void onGoFront() {

    }

    /**
     * Check sd permision.
     */
    private void checkSDPermision() {

        // Requests both storage permissions; only when granted does it set the screenshot folder
        // and time-based file name and then call captureScreen(-1), whose outcome comes back
        // through onCaptureScreenResult.
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            int d = P2PHandler.getInstance().setScreenShotpath(Util.getScreenShotPath(), simpleDateFormat.format(System.currentTimeMillis()) + ".jpg");
                            Log.i("dxsTest", "d:" + d);
                            captureScreen(-1);
                            Log.i("MonitoerActivity", "已授予STORAGE权限");
                        } else {
                            // Permission denied
                            Toast.makeText(MonitoerActivity.this, "您没有授权STORAGE权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Start moniter recoding.
     */
    public void startMoniterRecoding() {
        // Cleared first so that any failure below leaves it empty and the method returns before
        // touching P2PHandler.
        pathName = "";
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)
                    || Environment.getExternalStorageState().equals(
                    Environment.MEDIA_SHARED)) {
                // Builds a per-camera folder under external storage named after the uid and
                // creates it if absent, then names the file with a fixed prefix, the time as
                // year_month_day_hour_minute_second and ".mp4".
                File path = new File(Environment.getExternalStorageDirectory()
                        .getPath()
                        + File.separator
                        + "gwellvideorec"
                        + File.separator + anjiaCamera.getDev_uid());

                if (!path.exists()) {
                    path.mkdirs();
                }
                long timeStamp = System.currentTimeMillis();
                @SuppressLint("SimpleDateFormat")
                String date = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
                        Locale.getDefault()).format(new Date(timeStamp));
                String name = "gwell_" + date;
                pathName = path.getPath() + File.separator + name + ".mp4";
            } else {
                // Thrown only to reach the shared no-card toast below; a null anjiaCamera ends up
                // at the same toast through the NullPointerException catch.
                throw new NoSuchFieldException("sd卡");
            }
        } catch (NoSuchFieldException e) {
            Toast.makeText(MonitoerActivity.this, " 没有内存卡", Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        } catch (NullPointerException e) {
            Toast.makeText(MonitoerActivity.this, " 没有内存卡", Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
        if (pathName.equals("")) {
            return;
        }
        Log.i("dxsTest", "pathName:" + pathName);
        // starRecoding returns a boolean that only decides which toast appears; recoding() still
        // marks the recording as started in both cases.
        if (P2PHandler.getInstance().starRecoding(pathName))
            Toast.makeText(MonitoerActivity.this, " 正在录像", Toast.LENGTH_SHORT)
                    .show();
        else {
            Toast.makeText(MonitoerActivity.this, " 初始化录像失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long idd) {
        // Only the horizontal scene bar routes here; onCreate registers this activity as its item
        // listener in initUI.
        if (parent.getId() == R.id.horizontal_list) {
            //只有连续两次间隔1000毫秒才允许被点击
            performScene(position);
        }
    }

    /**
     * Perform scene.
     *
     * @param position the position
     */
    private void performScene(int position) {
        // Taps within a second of the last accepted one are dropped. Trace: accepted at t, a tap
        // at t+600 returns early, while a tap at t+1000 passes because t+1000 > t+1000 is false.
        long timeCache = 1000;
        if (this.time + timeCache > System.currentTimeMillis()) {
            return;
        }
        this.time = System.currentTimeMillis();
        // Unchecks every item and then checks the chosen one, so one scene is highlighted; the
        // mode id is also stored in homeconfigure so the next UpdateUI run checks the same item.
        for (SceneAdapterChildItem item : sceneItems) {
            item.setChecked(false);
        }
        SceneAdapterChildItem item = sceneItems.get(position);
        item.setChecked(true);
        String modeId = item.getModeId();
        MyApp.getHomeconfigure().getScene().setModeid(modeId);
        // Three command forms: items flagged as more-action send MORE_ACTION_CONTROL_SCENE;
        // gateway ids starting "71", "72" or "75" send SceneControlXin with path 1 for modes "01"
        // and "02" and path 2 otherwise; the rest send a plain SceneControl.
        if (item.isBooMoreAction()) {
            SceneControl sceneControl = new SceneControl();
            // The mode id is parsed as hexadecimal and narrowed to a byte, so "0A" gives 10 and
            // "FF" gives 255, stored as byte -1; a non-hex id throws NumberFormatException.
            sceneControl.setType((byte) Integer.parseInt(modeId, 16));
            new SendHelper(this).send(CommandConstant.MORE_ACTION_CONTROL_SCENE, sceneControl.getDatas());
        } else if (MyApp.getHomeconfigure().getGatewayid().startsWith("71")
                || MyApp.getHomeconfigure().getGatewayid().startsWith("72")
                || MyApp.getHomeconfigure().getGatewayid().startsWith("75")) {
            SceneControlXin sceneControlXin = new SceneControlXin();
            if (modeId.equalsIgnoreCase("01") || modeId.equalsIgnoreCase("02")) {
                sceneControlXin.setPath((byte) 0x01);
            } else {
                sceneControlXin.setPath((byte) 0x02);
            }
            sceneControlXin.setType((byte) Integer.parseInt(modeId, 16));
            new SendHelper(this).send(CommandConstant.CONTROL_SCENE, sceneControlXin.getDatas());
        } else {
            SceneControl sceneControl = new SceneControl();
            sceneControl.setType((byte) Integer.parseInt(modeId, 16));
            new SendHelper(this).send(CommandConstant.CONTROL_SCENE, sceneControl.getDatas());
        }
        // Redraws the bar so the changed check marks show.
        sceneAdapter.notifyDataSetChanged();
    }

    /**
     * Stop moniter reocding.
     */
    public void stopMoniterReocding() {
        // A return of 0 from stopRecoding counts as an abnormal recording and gets the warning
        // toast; any other value gets the stop toast.
        if (P2PHandler.getInstance().stopRecoding() == 0) {
            Toast.makeText(this, " 录像不正常", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, " 停止录像", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reg filter.
     */
    public void regFilter() {
        // Collects every action mReceiver handles; an action added to onReceive must also be added
        // here or its broadcasts never arrive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(P2P_REJECT);
        intentFilter.addAction(P2P_ACCEPT);
        intentFilter.addAction(P2P_READY);
        intentFilter.addAction(P2P_CONNECT_SUCCESS);
        intentFilter.addAction(P2P_RESETPASSWORD);
        intentFilter.addAction("com.lansato.smarthome.refresh.ui");
        intentFilter.addAction(GET_SDCARD_INFO);
        intentFilter.addAction(FORMAT_SDCARD);
        intentFilter.addAction(RET_FRIEND_STATUS);
        FloatWindowBroadcast.register(this, mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Asks for a gateway refresh, stops receiving broadcasts and ends the P2P session before
        // the base class tears down.
        sendBroadcast(new Intent("com.lansato.smarthome.refresh.gateway"));
        unregisterReceiver(mReceiver);
        P2PHandler.getInstance().finish();
        super.onDestroy();
    }

    @Override
    protected void onCaptureScreenResult(boolean bSuccess, int nResultCode) {
        // Reports the outcome of the captureScreen call made in checkSDPermision; the result code
        // is not used.
        if (bSuccess) {
            Toast.makeText(MonitoerActivity.this, "截图成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MonitoerActivity.this, "截图失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recoding.
     */
    public void recoding() {
        // When starting, the flag and icon change only if startMoniterRecoding found a file path;
        // with no storage the flag stays 0 so the next tap tries to start again.
        if (recordFlag == 0) {
            startMoniterRecoding();
            if (pathName.equals("")) {
                return;
            }
            recordFlag = 1;
            video.setImageResource(R.drawable.video_press);
        } else {
            stopMoniterReocding();
            recordFlag = 0;
            video.setImageResource(R.drawable.video_nomal);

        }
    }

    /**
     * Delet camera.
     */
    private void deletCamera() {
        // Confirming removes every camera whose uid matches the shown one, ignoring case, through
        // Iterator.remove so the list can shrink during the loop; an emptied list is stored as
        // null. The whole configuration is then written back and refreshVideo rebuilds the room's
        // camera list.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getText(R.string.hint))
                .setMessage(getText(R.string.tips_remove_camera_confirm))
                .setPositiveButton(getText(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                CameraList cameraList = homeconfigure.getCameraList();
                                if (cameraList != null) {
                                    ArrayList<Camera> cameras = cameraList.getCameras();
                                    for (Iterator<Camera> ite = cameras.iterator(); ite.hasNext(); ) {
                                        Camera temp = ite.next();
                                        if (temp.getDev_uid().equalsIgnoreCase(anjiaCamera.getDev_uid())) {
                                            ite.remove();
                                        }
                                    }
                                    if (cameras.size() != 0) {
                                        homeconfigure.setCameraList(cameraList);
                                    } else {
                                        homeconfigure.setCameraList(null);
                                    }
                                }
                                XmlManager xmlManager = MyApp.getXmlManager();
                                try {
                                    String filePath = MyApp.getHomeconfigureFilePath(MonitoerActivity.this);
                                    xmlManager.updateXml(MonitoerActivity.this, filePath, homeconfigure);
                                } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                                    e.printStackTrace();
                                }
                                refreshVideo();
                            }
                        })
                .setNegativeButton(getText(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        }).show();

    }

    /**
     * Refresh video.
     */
    private void refreshVideo() {
        // Rebuilds cameraXmls for the room and selects the first camera, resetting camPoint to 0
        // and persisting it; only the right arrow shows and only with more than one camera. With
        // no room cameras left it broadcasts "anjia_delete_camera" and finishes instead.
        if (homeconfigure == null) {
            homeconfigure = MyApp.getHomeconfigure();
        }
        cameraXmls = new ArrayList<Camera>();
        CameraList cameraList = homeconfigure.getCameraList();
        if (cameraList != null) {
            ArrayList<Camera> cameras = cameraList.getCameras();
            for (Camera camera : cameras) {
                if (camera.getRoomid().equalsIgnoreCase(String.valueOf(MainControlFragment.roomID))) {
                    cameraXmls.add(camera);
                }
            }
        }
        if (cameraXmls.size() > 0) {
            if (cameraXmls.size() == 1) {
                anjiaCamera = cameraXmls.get(0);
            }
            if (cameraXmls.size() > 1) {
                anjiaCamera = cameraXmls.get(0);
                left_cam.setVisibility(View.GONE);
                right_cam.setVisibility(View.VISIBLE);
                camPoint = 0;
                CloudConfig.getCloudConfig().putInt(MonitoerActivity.this, "key_camera_id", camPoint);
            } else {
                left_cam.setVisibility(View.GONE);
                right_cam.setVisibility(View.GONE);
                camPoint = 0;
                CloudConfig.getCloudConfig().putInt(MonitoerActivity.this, "key_camera_id", camPoint);
            }
        } else {
            sendBroadcast(new Intent("anjia_delete_camera"));
            finish();
        }
    }

    /**
     * Select mune.
     */
    public void selectMune() {
        // The switch below acts on the position in this array, so reordering or inserting labels
        // changes which action each entry runs.
        String[] items = new String[]{
                "重新连接",
                "删除摄像头",
                "流畅",
                "标清",
                "高清",
                "录像回放",
                "设置",
                "添加摄像头",
                "修改密码",
                "SD卡信息"
        };
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                LogUtil.e(MonitoerActivity.class, "call showCamera in 重新连接!");
                                // Resetting the reject count gives the reconnect a fresh retry.
                                connectTime = 0;
                                //播放摄像头视频
                                showCamera(true);
                                break;
                            case 1:
                                deletCamera();

                                break;
                            case 2:
                                // Items 2, 3 and 4 map to video modes 6, 5 and 7 respectively.
                                P2PHandler.getInstance().setVideoMode(6);
                                break;
                            case 3:
                                P2PHandler.getInstance().setVideoMode(5);
                                break;
                            case 4:
                                P2PHandler.getInstance().setVideoMode(7);
                                break;
                            case 5:
                                // Passes the shown camera's name, uid, password and nickname to
                                // RecordFilesActivity and finishes this screen.
                                Intent intent = new Intent(
                                        MonitoerActivity.this,
                                        RecordFilesActivity.class);
                                intent.putExtra("cameraname", anjiaCamera.getDev_name());
                                intent.putExtra("callID", anjiaCamera.getDev_uid());
                                intent.putExtra("callPwd", anjiaCamera.getDev_pwd());
                                intent.putExtra("callIp", anjiaCamera.getDev_nickname());
                                startActivity(intent);
                                finish();
                                break;
                            case 6:
                                // finish() only requests closing, so clickset is still set in time
                                // for the coming onStop, which then skips its own finish() call.
                                Intent intent6 = new Intent(MonitoerActivity.this, AlarmSettingActivity.class);
                                intent6.putExtra("callID", anjiaCamera.getDev_uid());
                                intent6.putExtra("callPwd", anjiaCamera.getDev_pwd());
                                intent6.putExtra("callIP", anjiaCamera.getDev_nickname());
                                intent6.putExtra("localIp", anjiaCamera.getLocalIp());
                                LogUtil.e(MonitoerActivity.class, "localIp:" + anjiaCamera.getLocalIp());
                                startActivity(intent6);
                                finish();
                                clickset = true;
                                break;
                            case 7:
                                Bundle bundle = new Bundle();
                                bundle.putInt("room_id", MainControlFragment.roomID);
                                bundle.putInt("addFrom", 1);
                                Intent intent68 = new Intent();
                                intent68.putExtras(bundle);
                                intent68.setClass(MonitoerActivity.this, AddDeviceActivity.class);
                                // Request code 1 is what onActivityResult checks before reloading
                                // the cameras.
                                startActivityForResult(intent68, 1);
                                break;
                            case 8:
                                changePassword();
                                break;
                            case 9:
                                // Uses callID and pwd from the last showCamera call; the figures
                                // arrive later through GET_SDCARD_INFO, which fills the dialog
                                // opened next.
                                P2PHandler.getInstance().getSdCardCapacity(callID,
                                        pwd, 0);
                                showSDcardInfor();
                                break;
                        }
                    }
                })
                .create().show();

    }

    /**
     * Builds the SD card dialog and keeps its views in fields so mReceiver can fill them when
     * GET_SDCARD_INFO or FORMAT_SDCARD arrives. The format link asks for confirmation before
     * calling setSdFormat, whose outcome arrives as FORMAT_SDCARD.
     */
    private void showSDcardInfor() {
        AlertDialog builder = new AlertDialog.Builder(new ContextThemeWrapper(
                MonitoerActivity.this, R.style.HoloAlertDialog)).create();
        LayoutInflater inflater = builder.getLayoutInflater();
        View layout = inflater.inflate(R.layout.video_get_sdcard_info, null);
        totalSpace = (TextView) layout.findViewById(R.id.total_space);
        remainSpace = (TextView) layout.findViewById(R.id.remain_space);
        formatSdcard = (TextView) layout.findViewById(R.id.format_sdcard);
        sdcardInfo = (LinearLayout) layout.findViewById(R.id.sdcard_info);
        progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
        formatSdcard.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MonitoerActivity.this)
                        .setMessage(getText(R.string.format_sdcard))
                        .setPositiveButton(getText(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        P2PHandler.getInstance().setSdFormat(
                                                callID, pwd, 16, 0);

                                    }
                                })
                        .setNegativeButton(getText(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                    }
                                }).show();

            }
        });
        builder.setView(layout);
        builder.show();
    }

    /**
     * Change password.
     */
    private void changePassword() {
        // Checks run in order: any empty field, an old password that differs from the stored
        // device password, then a mismatched confirmation, each ending with a toast. On success
        // the trimmed new password is stored in the field, passed through EntryPassword and sent
        // with the current callID and pwd; the outcome arrives as P2P_RESETPASSWORD.
        final AlertDialog dlg = new AlertDialog.Builder(new ContextThemeWrapper(
                MonitoerActivity.this, R.style.HoloAlertDialog)).create();
        dlg.setTitle(R.string.dialog_ModifySecurityCode);
        dlg.setIcon(android.R.drawable.ic_menu_more);
        LayoutInflater inflater = dlg.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.video_modify_security_code, null);
        dlg.setView(layout);
        final EditText edtOldPassword = (EditText)layout.findViewById(R.id.edtOldPassword);
        final EditText edtNewPassword = (EditText)layout.findViewById(R.id.edtNewPassword);
        final EditText edtConfirmPassword = (EditText)layout.findViewById(R.id.edtConfirmPassword);
        Button btnOk = (Button)layout.findViewById(R.id.btnOK);
        Button btnCancel = (Button)layout.findViewById(R.id.btnCancel);
        btnOk.setOnClickListener(new OnClickListener(){


            @Override
            public void onClick(View v) {
                String oldPassword = edtOldPassword.getText().toString();
                String newPassword = edtNewPassword.getText().toString();
                String confirmPassword = edtConfirmPassword.getText().toString();
                if (oldPassword.length() == 0 || newPassword.length() == 0 || confirmPassword.length() == 0) {
                    Toast.makeText(MonitoerActivity.this, getText(R.string.tips_all_field_can_not_empty).toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!oldPassword.equals(anjiaCamera.getDev_pwd())) {
                    Toast.makeText(MonitoerActivity.this, getText(R.string.tips_old_password_is_wrong).toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!newPassword.equals(confirmPassword)) {
                    Toast.makeText(MonitoerActivity.this, getText(R.string.tips_new_passwords_do_not_match).toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The local newPassword shadows the field, so the field is assigned through
                // MonitoerActivity.this for mReceiver to read later.
                MonitoerActivity.this.newPassword = edtNewPassword.getText().toString().trim();
                String entryPassword = P2PHandler.getInstance().EntryPassword(MonitoerActivity.this.newPassword);
                LogUtil.e(getClass(), "callID:" + callID);
                LogUtil.e(getClass(), "callIp:" + callIp);
                P2PHandler.getInstance().setDevicePassword(callID, pwd,
                        entryPassword, "YOUR_DEVICE_PASSWORD", "YOUR_DEVICE_PASSWORD", 0);
                dlg.dismiss();
            }});
        btnCancel.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }});

        dlg.show();
    }

    /**
     * Resets the reject count and reconnects first, which works because the reset branch has
     * already cleared isConnect, and then writes the whole configuration to its file; write errors
     * are only printed.
     */
    private void saveXml() {
        LogUtil.e(MonitoerActivity.class, "call showCamera in saveXml!");
        connectTime = 0;
        showCamera(true);
        XmlManager xmlManager = MyApp.getXmlManager();
        try {
            String filePath = MyApp.getHomeconfigureFilePath(this);
            xmlManager.updateXml(this, filePath, homeconfigure);
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the add-camera entry, so a new camera is picked up by
        // reloading the room's cameras.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "requestCode" + requestCode);
        if (requestCode == 1) {
            //添加摄像头返回后，重新加载摄像头
            initCameras();
        }
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for the buttons registered in initUI; the camera arrows clear
        // isConnect before switching so the showCamera call inside them is not blocked.
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.imgMenu:
                selectMune();
                break;
            case R.id.full_video:
                changeOrientation();
                break;
            case R.id.screenshot:
                checkSDPermision();
                break;
            case R.id.video:
                recoding();
                break;
            case R.id.right_cam://显示左右切换摄像头按钮并切换摄像头播放
                isConnect = false;
                showrightcam();
                break;
            case R.id.left_cam:
                isConnect = false;
                showleftcam();
                break;
            case R.id.reverce:
                reverseVido();
                break;
            case R.id.muteState:
                changeMuteState();
                break;
        }

    }

    /**
     * Alternates between 0 and 1; reverseVido sends the current value and then flips it, so the
     * first tap sends 0.
     */
    private int viodDirection = 0;

    private void reverseVido() {
        // The password comes from showCamera, so reversing has to wait until a call has been
        // placed.
        if (pwd == null || pwd.equals("")) {
            ToastUtil.toastText("密码为空，请检查");
            return;
        }
        LogUtil.e(MonitoerActivity.class, "ip: " + anjiaCamera.getLocalIp());
        P2PHandler.getInstance().setImageReverse(callID, pwd, viodDirection, 0);
        if (viodDirection == 1) {
            viodDirection = 0;
        } else {
            viodDirection = 1;
        }

    }

    /**
     * Showrightcam.
     */
    private void showrightcam() {
        // Advances the index, persists it and updates the arrows: with three cameras, moving from
        // 0 to 1 shows both arrows and moving from 1 to 2 hides the right one. It then reconnects
        // with a fresh reject count.
        camPoint = camPoint + 1;
        CloudConfig.getCloudConfig().putInt(MonitoerActivity.this, "key_camera_id", camPoint);
        //获取摄像头
        anjiaCamera = cameraXmls.get(camPoint);
        if (camPoint == 0) {
            right_cam.setVisibility(View.VISIBLE);
            left_cam.setVisibility(View.GONE);
        } else if (camPoint < cameraXmls.size() - 1) {
            right_cam.setVisibility(View.VISIBLE);
            left_cam.setVisibility(View.VISIBLE);
        } else if (camPoint == cameraXmls.size() - 1) {
            right_cam.setVisibility(View.GONE);
            left_cam.setVisibility(View.VISIBLE);
        }
        LogUtil.e(MonitoerActivity.class, "call showCamera in showrightcam!");
        connectTime = 0;
        showCamera(true);
    }


    /**
     * Showleftcam.
     */
    private void showleftcam() {
        // Steps back and updates the arrows: with three cameras, 2 to 1 shows both and 1 to 0
        // hides the left one. The view returns to half screen before reconnecting.
        camPoint = camPoint - 1;
        CloudConfig.getCloudConfig().putInt(MonitoerActivity.this, "key_camera_id", camPoint);
        if (camPoint == 0) {
            right_cam.setVisibility(View.VISIBLE);
            left_cam.setVisibility(View.GONE);
        } else if (camPoint < cameraXmls.size() - 1) {
            right_cam.setVisibility(View.VISIBLE);
            left_cam.setVisibility(View.VISIBLE);
        } else if (camPoint == cameraXmls.size() - 1) {
            right_cam.setVisibility(View.GONE);
            left_cam.setVisibility(View.VISIBLE);
        }
        anjiaCamera = cameraXmls.get(camPoint);
        LogUtil.e(MonitoerActivity.class, "call showCamera in showleftcam!");
        connectTime = 0;
        pView.halfScreen();
        showCamera(true);

    }

    /**
     * 修改横竖屏幕播放的控制
     */
    private boolean misLand = false;

    /**
     * Landscape hides the control and top layouts and lets the video fill the parent; portrait
     * restores them, leaves full screen if needed and sets the height to 9/16 of screenWidth, e.g.
     * 1080 * 9 / 16 = 607 after integer division.
     */
    private void changeOrientation() {
        LogUtil.e(MonitoerActivity.class, "isLand: " + misLand);
        if (misLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            misLand = false;
            setHalfScreen(true);
            smartLayout.setVisibility(View.VISIBLE);
            toplayout.setVisibility(View.VISIBLE);
            LogUtil.e(MonitoerActivity.class, "isFullScreen: " + isFullScreen);
            if (isFullScreen) {
                isFullScreen = false;
                pView.halfScreen();
            }

            int videoHeight = screenWidth * 9 / 16;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = videoHeight;
            rlP2pview.setLayoutParams(layoutParams);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            misLand = true;
            setHalfScreen(false);
            smartLayout.setVisibility(View.GONE);
            toplayout.setVisibility(View.GONE);
            LogUtil.e(MonitoerActivity.class, "type" + pView.type + "scale" + pView.scale + "NPC2");
            isFullScreen = true;
            pView.fullScreen();
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlP2pview.setLayoutParams(layoutParams1);
        }
    }

    /**
     * 静音控制
     */
    private boolean isMute = true;

    /**
     * Change mute state.
     */
    private void changeMuteState() {
        // Toggles the flag and sets the music stream to 0 or to its maximum, so a volume the user
        // chose before is not restored.
        boolean mute = !isMute;
        isMute = mute;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (mute) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                mutestate.setImageResource(R.drawable.mute_open);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                mutestate.setImageResource(R.drawable.mute_close);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run before getScreenWithHeigh and initCameras, which use rlP2pview and the
        // arrow buttons it finds.
        setContentView(R.layout.activity_monitoer);
        SharedPreferences fromAccountSettings = getSharedPreferences("Account", MODE_PRIVATE);
        // Null when no user id has been saved under "Account"; it is passed unchanged to
        // P2PHandler.call.
        userId = fromAccountSettings.getString("userId", null);
        initUI();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Starts muted to match isMute being true.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        regFilter();
        initCameras();
        checkCamerPermission();
        getScreenWithHeigh();
        checkip();
        // The control fragment gets "isFromMonitorActivity" set to true and is placed in
        // R.id.ll_content.
        MainControlFragment2 mainControlFragment = new MainControlFragment2();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromMonitorActivity",true);
        mainControlFragment.setArguments(bundle);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.add(R.id.ll_content, mainControlFragment);
        transaction.commit();
    }

    /**
     * Filters the configured cameras by room, keeps uids of 7 or 8 characters and converts each to
     * an int for the P2P library; the friend-status request answers through RET_FRIEND_STATUS. It
     * then restores the selected camera and arrows.
     */
    private void initCameras() {
        if (homeconfigure == null) {
            homeconfigure = MyApp.getHomeconfigure();
        }
        cameraXmls = new ArrayList<Camera>();
        CameraList cameraList = homeconfigure.getCameraList();
        if (cameraList != null) {
            ArrayList<Camera> cameras = cameraList.getCameras();
            for (Camera camera : cameras) {
                if (camera.getRoomid().equalsIgnoreCase(String.valueOf(MainControlFragment.roomID))) {
                    cameraXmls.add(camera);
                }
            }
        }
        for (Camera camera : cameraXmls) {
            LogUtil.e(MonitoerActivity.class, "camera==> camera device id: " + camera.getDev_uid());
        }
        for (int i = 0; i < cameraXmls.size(); i++) {
            if (cameraXmls.get(i).getDev_uid().length() == 7 || cameraXmls.get(i).getDev_uid().length() == 8) {
                deviceIDList.add(cameraXmls.get(i).getDev_uid());
            }
        }
        ints = new int[deviceIDList.size()];
        deviceid = new String[deviceIDList.size()];
        for (int i = 0; i < deviceIDList.size(); i++) {
            LogUtil.e(MonitoerActivity.class, "device id: " + deviceIDList.get(i));
            deviceid[i] = deviceIDList.get(i);
            // A uid starting with "0" gets the top bit set: "0123456" parses to 123456, and 123456
            // | 0x80000000 gives -2147360192; "1234567" stays 1234567. A uid with non-digit
            // characters throws NumberFormatException here.
            if (deviceid[i].substring(0, 1).equals("0")) {
                ints[i] = Integer.parseInt(deviceid[i]) | 0x80000000;
            } else {
                ints[i] = Integer.parseInt(deviceid[i]);
            }
        }
        P2PHandler.getInstance().getFriendStatus(deviceid, 2);

        // The stored index is clamped to the last camera: a saved 4 with three cameras becomes 2,
        // which shows only the left arrow.
        camPoint = CloudConfig.getCloudConfig().getInt(MonitoerActivity.this, "key_camera_id");
        if (cameraXmls.size() > 1) {
            if ((cameraXmls.size() - 1) < camPoint) {
                camPoint = cameraXmls.size() - 1;
            }
            anjiaCamera = cameraXmls.get(camPoint);
            if (camPoint == 0) {
                right_cam.setVisibility(View.VISIBLE);
                left_cam.setVisibility(View.GONE);
            } else if (camPoint < cameraXmls.size() - 1) {
                right_cam.setVisibility(View.VISIBLE);
                left_cam.setVisibility(View.VISIBLE);
            } else if (camPoint == cameraXmls.size() - 1) {
                right_cam.setVisibility(View.GONE);
                left_cam.setVisibility(View.VISIBLE);
            }
        } else {
            // With at most one room camera the first is selected and both arrows stay hidden.
            anjiaCamera = cameraXmls.get(0);
            left_cam.setVisibility(View.GONE);
            right_cam.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Marks the page visible and, after 5000 ms, resets the reject count and calls showCamera;
        // if onStop runs first, isVisible is false and that call does nothing.
        super.onResume();
        //页面可见，刷新是否连接视频值
        isVisible = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //播放摄像头视频
                LogUtil.e(MonitoerActivity.class, "call showCamera in onResume after 2000ms");
                connectTime = 0;
                showCamera(true);
            }
        }, 5000);
    }

    @Override
    public void onStop() {
        // Rejects the P2P session and finishes the activity unless the settings entry set
        // clickset; clearing isVisible makes any pending showCamera call a no-op.
        super.onStop();
        //释放P2P,监控
        P2PHandler.getInstance().reject();
        //设置页面点击标志
        if (clickset) {
            clickset = false;
        } else {
            finish();
        }
        //隐藏页面，设置是否连接视频值
        isVisible = false;
    }

    /**
     * Only logs or toasts the outcome; no code here waits for camera permission before connecting.
     */
    private void checkCamerPermission() {
        new RxPermissions(this).request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Log.i("MonitoerActivity", "已授予CAMERA权限");
                        } else {
                            // Permission denied
                            Toast.makeText(MonitoerActivity.this, "您没有授权CAMERA权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取屏幕宽高
     */
    public void getScreenWithHeigh() {
        // Sizes the video area to 16:9 of the screen width, e.g. 720 wide gives 405 high; the cast
        // requires rlP2pview's layout params to be LinearLayout params.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        int videoHeight = screenWidth * 9 / 16;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlP2pview.getLayoutParams();
        layoutParams.height = videoHeight;
        rlP2pview.setLayoutParams(layoutParams);
    }

    /**
     * 控件初始化
     */
    private void initUI() {
        // Finds every view, hides both camera arrows until initCameras decides, and routes the
        // buttons to onClick.
        tv_error = (TextView) this.findViewById(R.id.tv_error);
        cameraName = (TextView) findViewById(R.id.cameraname);
        rlP2pview = (RelativeLayout) findViewById(R.id.rl_p2pview);
        imgMenu = (ImageView) findViewById(R.id.imgMenu);
        full_video = (ImageView) findViewById(R.id.full_video);
        mutestate = (ImageView) findViewById(R.id.muteState);
        mute = (ImageView) findViewById(R.id.mute);
        screenshot = (ImageView) findViewById(R.id.screenshot);
        video = (ImageView) findViewById(R.id.video);
        reverce = (ImageView) findViewById(R.id.reverce);//视频反转
        infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
        toplayout = (RelativeLayout) findViewById(R.id.top_layout);
        back = (ImageView) findViewById(R.id.goback);
        smartLayout = (RelativeLayout) findViewById(R.id.smartlayout);
        left_cam = (ImageButton) findViewById(R.id.left_cam);
        right_cam = (ImageButton) findViewById(R.id.right_cam);
        left_cam.setVisibility(View.GONE);
        right_cam.setVisibility(View.GONE);
        left_cam.setOnClickListener(this);
        right_cam.setOnClickListener(this);
        mutestate.setOnClickListener(this);
        screenshot.setOnClickListener(this);
        video.setOnClickListener(this);
        reverce.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        back.setOnClickListener(this);
        full_video.setOnClickListener(this);
        // Holding the button calls setMute(false) and releasing calls setMute(true); returning
        // true on ACTION_DOWN is needed for the view to receive the matching ACTION_UP.
        mute.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setMute(false);
                        return true;
                    case MotionEvent.ACTION_UP:
                        setMute(true);
                        return true;
                }
                return false;
            }
        });
        pView = (P2PView) findViewById(R.id.p2pview);
        pView.setShakeHeadPermission(true);
        pView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch-down toggles the info bar, and the top bar with it only when isLand
                // is false; returning false lets pView handle the touch as well.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (infoLayout.getVisibility() == View.VISIBLE) {
                        infoLayout.setVisibility(View.GONE);
                        if (!isLand) {
                            toplayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (!isLand) {
                            toplayout.setVisibility(View.VISIBLE);
                        }
                        infoLayout.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });
        initP2PView(7, 1);

        // The adapters keep these exact list objects, which is why onPostExecute clears and
        // refills them instead of replacing them.
        controlDeviceAdpterItems = new ArrayList<ControlDeviceAdapterItem>();
        controlDeviceAdpter = new ControlDeviceAdapter(this, controlDeviceAdpterItems);
        sceneItems = new ArrayList<>();
        sceneAdapter = new HorizontalListViewAdapter(this, sceneItems);
        listView = (ListView) findViewById(R.id.listView1);
        sceneListView = (HorizontalListView) findViewById(R.id.horizontal_list);
        emptyHint = (TextView) findViewById(R.id.emptyHit);
        listView.setAdapter(controlDeviceAdpter);
        sceneListView.setAdapter(sceneAdapter);
        sceneListView.setOnItemClickListener(this);
    }

    /**
     * Builds fresh device and scene lists off the main thread from homeconfigure and returns them
     * in a Result; onPostExecute copies them into the adapters' lists on the main thread.
     */
    class UpdateUI extends AsyncTask<Integer, Integer, Result> {
        @Override
        protected Result doInBackground(Integer... params) {
            // Both lists start empty, so a null homeconfigure or panel yields an empty device list
            // and shows the empty hint.
            Result result1 = new Result();
            ArrayList<ControlDeviceAdapterItem> controlDeviceAdpterItems = new ArrayList<ControlDeviceAdapterItem>();
            ArrayList<SceneAdapterChildItem> sceneItems = new ArrayList<SceneAdapterChildItem>();
            result1.controlItems = controlDeviceAdpterItems;
            result1.sceneItems = sceneItems;
            if (homeconfigure != null) {
                Panel panel = homeconfigure.getPanel();
                if (panel != null) {
                    ArrayList<Switch> switchs = panel.getSwitchs();
                    for (Switch switc : switchs) {
                        // Each listed panel type is matched against the switch's type string
                        // through bytes2string, ignoring case, and left out of the device list.
                        if (switc.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(DryContactPanelType.dryContactPanel4))) {
                            continue;
                        }
                        if (switc.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwCurtainPanelType1.CurtainPanel1))) {
                            continue;
                        }
                        if (switc.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchControllerType.SwitchController4))) {
                            continue;
                        }
                        if (switc.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwSwitchPanelType3.switchPanel3))) {
                            continue;
                        }
                        if (switc.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwSwitchPanelType3.switchPanel2))) {
                            continue;
                        }
                        if (switc.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwSwitchPanelType3.switchPanel1))) {
                            continue;
                        }
                        if (switc.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(InfraredBeamPanelType.infraredBeam1))) {
                            continue;
                        }
                        if (switc.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HornenNet.hornenNet))) {
                            continue;
                        }
                        if (switc.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LegrandDevice.controler))) {
                            continue;
                        }

                        ArrayList<Group> groups = switc.getGroups();
                        for (Group group : groups) {
                            // Only groups of the current room with a nonzero show flag become
                            // rows, each starting switched off and not in edit mode.
                            if (group.getRoomid() != MainControlFragment.roomID) {
                                continue;
                            }
                            if (group.getShow() == 0) {
                                continue;
                            }
                            ControlDeviceAdapterItem item = new ControlDeviceAdapterItem();
                            item.setName(group.getName());
                            item.setDescribe("");
                            // Only a dry-contact group of the environment-sensor subtype is marked
                            // as not switchable; every other group is switchable.
                            if (group.getType() == XmlConst.TYPE_UI_DRYCONTACTPANEL) {
                                if (group.getSubtype() == XmlConst.SUBTYPE_UI_ENVIRONMENSENSOR) {
                                    item.setSwitchable(false);
                                } else {
                                    item.setSwitchable(true);
                                }
                            } else {
                                item.setSwitchable(true);
                            }
                            item.setState(false);
                            item.setSwitchId(switc.getId());
                            item.setSwitchType(switc.getType());
                            item.setSwitchAddr(switc.getAddr());
                            item.setRoomid(group.getRoomid());
                            item.setGroupid(group.getGroupid());
                            item.setCtrlmethod(group.getCtrlmethod());
                            item.setType(group.getType());
                            item.setSubtype(group.getSubtype());
                            item.setShow(group.getShow());
                            item.setLasttype(group.getLasttype());
                            item.setLastparam(group.getLastparam());
                            item.setSort(group.getSort());
                            item.setPic(group.getPic());
                            item.setPic2(group.getPic2());
                            item.setId(group.getId());
                            item.setEdit(false);
                            controlDeviceAdpterItems.add(item);
                        }
                    }
                }
                // A mode is checked when its id equals the scene's current mode id, ignoring case,
                // and a module with id "11111111" marks its modes as more-action.
                Scene scene = homeconfigure.getScene();
                if (scene != null) {
                    String sceneId = scene.getModeid();
                    ArrayList<Module> modules = scene.getModules();
                    for (Module module : modules) {
                        ArrayList<Mode> modes = module.getModes();
                        for (Mode mode : modes) {
                            if (mode.getRoomid() != MainControlFragment.roomID) {
                                continue;
                            }
                            if (mode.getShow() == 0) {
                                continue;
                            }
                            SceneAdapterChildItem item = new SceneAdapterChildItem();
                            item.setName(mode.getName());
                            item.setRoomId(mode.getRoomid());
                            item.setModeId(mode.getModeid());
                            item.setShow(mode.getShow());
                            item.setSort(mode.getSort());
                            item.setPic(mode.getPic());
                            item.setPic2(mode.getPic2());
                            if (sceneId.equalsIgnoreCase(mode.getModeid())) {
                                item.setChecked(true);
                            }
                            if (module.getId().equals("11111111")) {
                                item.setBooMoreAction(true);
                            } else {
                                item.setBooMoreAction(false);
                            }
                            // Gateway ids starting "71", "72" or "75" keep modes "01" and "02"
                            // even without actions; other gateways keep only modes that have at
                            // least one action.
                            if (homeconfigure.getGatewayid().startsWith("71")
                                    || homeconfigure.getGatewayid().startsWith("72")
                                    || homeconfigure.getGatewayid().startsWith("75")) {
                                if (mode.getModeid().equalsIgnoreCase("01") || mode.getModeid().equalsIgnoreCase("02") ||
                                        mode.getActions().size() != 0) {
                                    sceneItems.add(item);
                                }
                            } else {
                                if (mode.getActions().size() != 0) {
                                    sceneItems.add(item);
                                }
                            }
                        }
                    }
                }
            }
            return result1;

        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);

            controlDeviceAdpterItems.clear();
            controlDeviceAdpterItems.addAll(result.controlItems);
            controlDeviceAdpter.notifyDataSetChanged();
            if (result.controlItems.size() == 0) {
                emptyHint.setVisibility(View.VISIBLE);
            } else {
                emptyHint.setVisibility(View.GONE);
            }

            sceneItems.clear();
            sceneItems.addAll(result.sceneItems);
            sceneAdapter.notifyDataSetChanged();
            if (sceneItems.size() == 0) {
                sceneListView.setVisibility(View.GONE);
            } else {
                sceneListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Carrier that lets doInBackground return both lists in one value.
     */
    private class Result {
        public ArrayList<ControlDeviceAdapterItem> controlItems;
        public ArrayList<SceneAdapterChildItem> sceneItems;
    }

    /**
     * 显示摄像头
     */
    private void showCamera(boolean isShow) {

        // Does nothing unless the page is visible and no call is active. With isShow and a camera
        // uid of 7 or 8 characters it computes pwd, callID and callIp and places the call, or
        // finishes P2P when the computed pwd is empty; a null device password returns with nothing
        // done. Any other case finishes the P2P session.
        if (isVisible && !isConnect) {
            if (isShow) {
                if (anjiaCamera != null
                        && (anjiaCamera.getDev_uid().length() == 7 || anjiaCamera.getDev_uid().length() == 8)) {
                    rlP2pview.setVisibility(View.VISIBLE);

                    String dev_pwd = anjiaCamera.getDev_pwd();
                    if (dev_pwd == null) {
                        return;
                    }
                    pwd = P2PHandler.getInstance().EntryPassword(dev_pwd);
                    callID = anjiaCamera.getDev_uid();
                    callIp = anjiaCamera.getDev_nickname();
                    // The password is replaced by asterisks in this log line.
                    LogUtil.e(MonitoerActivity.class, "P2PHandler.getInstance().call(" + userId + ",***,true,1," + callID + "," + callIp + "," + callIp + ",2," + callID + ",0);");
                    if (pwd.equals("")) {
                        P2PHandler.getInstance().finish();
                    } else {
                        LogUtil.e(MonitoerActivity.class, P2PHandler.getInstance().call(userId, pwd, true, 1, callID, callIp, callIp, 2, callID, 0) + "  呼叫是否成功");
                    }
                    cameraName.setText(anjiaCamera.getDev_name());
                    return;
                }
            }
            P2PHandler.getInstance().finish();
        }
    }

    /**
     * Searches the local network for 5000 ms; for each found device whose id equals a room
     * camera's uid, the nickname becomes the fourth dotted part of its IP and the full IP is
     * stored as local IP. When the search ends, any match triggers a fresh connect and the flag is
     * reset.
     */
    private void checkip() {
        ShakeManager.getInstance()
                .setSearchTime(5000)
                .shaking(new ShakeListener() {
                    @Override
                    public void onNext(LocalDevice localDevice) {
                        LogUtil.e(MonitoerActivity.class, "cameraid:" + localDevice.getId());

                        for (Camera camera : cameraXmls) {
                            if (camera.getDev_uid().equals(localDevice.getId())) {
                                LogUtil.e(MonitoerActivity.class, "cameraip:" + localDevice.getIP());
                                // split takes a regular expression, so the dot is bracketed; a
                                // plain "." would match every character and leave no parts. An IP
                                // ending in ".23" gives the nickname "23".
                                camera.setDev_nickname(localDevice.getIP().split("[.]")[3]);
                                camera.setLocalIp(localDevice.getIP());
                                iscketip = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(MonitoerActivity.class, "任务正在执行中" + e);
                    }

                    @Override
                    public void onCompleted() {
                        LogUtil.e(MonitoerActivity.class, "搜索任务完成!,is changed ip: " + iscketip);
                        if (iscketip) {
                            LogUtil.e(MonitoerActivity.class, "isipchange showCamera");
                            connectTime = 0;
                            showCamera(true);
                        }
                        iscketip = false;
                    }

                    @Override
                    public void onStart() {

                    }
                });

    }

    @Override
    public int getActivityInfo_2() {
        return 0;
    }
}
