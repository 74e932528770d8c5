/*
 * Shows a TV remote whose buttons, depending on the integer "type" extra, either teach the
 * infrared device a key, send a learned key to the TV through the gateway, or record a learned key
 * as a step of a scene action. The infrared device, its TV key list and the scene action come from
 * the shared Session map: onCreate reads them, the chooser menu writes the first two back before
 * opening other screens, and onDestroy removes the key list and action entries. Every click goes
 * through onClick or the numeric keypad callback, which map the button to a key id and hand each
 * matching key to studying, control or generateScene. Learning is a two-step exchange: studying
 * sends a setting frame and shows the enter dialog, then onMessageReceived swaps it for the
 * studying dialog on the acknowledgement and stores the returned slot number in studyingKey on
 * success. The gateway id prefix chooses the frame layout on every send.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlDriveEcb;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.SettingInfraredAckEcb;
import com.lansato.smarthome.datas.ecb.SettingInfraredEcb;
import com.lansato.smarthome.datas.ecb.SettingInfraredOkEcb;
import com.lansato.smarthome.datas.ecb.SettingInfraredOkZigBee;
import com.lansato.smarthome.datas.ecb.SettingInfraredZigBee;
import com.lansato.smarthome.datas.ecb.SettingInfraredZigBeeAck;
import com.lansato.smarthome.datas.normal.GroupControl;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.ui.widget.WaitDialog;
import com.lansato.smarthome.util.LogUtils;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.view.ProgressView;
import com.lansato.smarthome.view.TvNumericView;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.InfraredAction;
import com.lansato.smarthome.xml.InfraredKeyInterface;
import com.lansato.smarthome.xml.Infraredparam;
import com.lansato.smarthome.xml.Tvkey;
import com.lansato.smarthome.xml.XmlUtil;

import et.song.tool.ETTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * TV电视页面。通过点击按钮向网关发送TV红外遥控命令控制TV
 */
public class InfraredTvActivity2 extends MyBaseActionBarActivity implements View.OnClickListener, View.OnTouchListener,
    TvNumericView.OnNumberClickListener, OnMinaClientListener {

  private ActionBar actionBar;
  private WaitDialog waitEnterDialog;
  private WaitDialog waitstudyingDialog;
  private Vibrator vibrator;
  /**
   * Mode read from the "type" extra: 1 learns keys, 2 sends them, 3 adds them to a scene, and 2 is
   * used when the extra is absent. With any other value the key buttons only vibrate.
   */
  private int activity_type;
  /**
   * Infrared device taken from the Session; its id, type, address and group id are turned into
   * frame bytes with str2hexbyte on every send.
   */
  private Infrared infrared;
  /**
   * TV key list for this device; each key pairs a fixed key id from 1 to 22 with a learned slot
   * number in getInfraredid, where 0 means not yet learned.
   */
  private Infraredparam infraredtvparam;
  /**
   * Scene action from the Session, used only in mode 3, where generateScene appends infrared steps
   * to it.
   */
  private Action action;
  /**
   * Key whose learning is in progress; studying sets it and onMessageReceived writes the learned
   * number into it, so only the most recently chosen key receives a reply's number.
   */
  private Tvkey studyingKey;
  /**
   * Home configuration whose gateway id prefix picks the ZigBee or ECB frame layout for learning
   * and control.
   */
  private Homeconfigure homeconfigure;

  /**
   * Background of the direction pad; onTouch swaps its drawable to highlight the pressed arrow or
   * OK.
   */
  private View crossLayout;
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
  /**
   * Numeric keypad overlay toggled by the numeric button; its presses arrive in onClick(View,
   * String).
   */
  private TvNumericView tvNumericView;

  /**
   * Sequence byte shared by all instances, used as the config number on ZigBee learning frames and
   * as the random byte on ECB frames for gateways beginning 80, 81 or 82. It is read and then
   * incremented, so it starts at 1 and, being a Java byte, wraps from 127 to -128.
   */
  private static byte radom = 1;

  /**
   * 连接服务- 初始化界面
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_infraredtv);

    actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    activity_type = getIntent().getIntExtra("type", 2);
    // These Session entries must be in place before this activity starts; infraredtvparam is
    // dereferenced on every key press.
    infrared = (Infrared) Session.getSession().get("infrared");
    infraredtvparam = (Infraredparam) Session.getSession().get("infraredtvparam");
    // Only mode 3 reads the action entry.
    action = (Action) Session.getSession().get("action");
    homeconfigure = MyApp.getHomeconfigure();
    vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

    crossLayout = findViewById(R.id.cross);
    upButton = findViewById(R.id.up);
    downButton = findViewById(R.id.down);
    leftButton = findViewById(R.id.left);
    rightButton = findViewById(R.id.right);
    okButton = findViewById(R.id.ok);
    muteButton = findViewById(R.id.mute);
    menuButton = findViewById(R.id.menu);
    returnButton = findViewById(R.id.return1);
    sourceButton = findViewById(R.id.source);
    numericButton = findViewById(R.id.numeric);
    offButton = findViewById(R.id.off);
    // TvNumericView reports presses through OnNumberClickListener, which this activity implements
    // as onClick(View, String).
    tvNumericView = (TvNumericView) findViewById(R.id.TvNumericView);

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

    // Only the five direction pad views get touch handling, because only they change crossLayout's
    // background.
    upButton.setOnTouchListener(this);
    downButton.setOnTouchListener(this);
    leftButton.setOnTouchListener(this);
    rightButton.setOnTouchListener(this);
    okButton.setOnTouchListener(this);

    tvNumericView.setOnNumberClickListener(this);

    // Dialogs are built before the listener registers, because replies handled in
    // onMessageReceived show and dismiss them.
    initDialog();
    // Paired with removeMessageListener in onDestroy; gateway replies reach this screen only
    // between the two calls.
    MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops any vibration still running from performVibrate.
    vibrator.cancel();
    waitEnterDialog.dismiss();
    waitstudyingDialog.dismiss();
    MinaClientListenerManager.removeMessageListener(this);
    // Clears the key list and scene action; the infrared entry is left in the Session.
    if (isFinishing()) {
      Session.getSession().remove("infraredtvparam");
      Session.getSession().remove("action");
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    // Submenu item ids 1, 2 and 3 are matched by number in onOptionsItemSelected.
    SubMenu submenu = menu.addSubMenu(R.string.InfraredTv_chose);
    submenu.add(0, 1, 0, R.string.InfraredTv_chose_brands);
    submenu.add(0, 2, 0, R.string.InfraredTv_chose_model);
    submenu.add(0, 3, 0, R.string.InfraredTv_chose_smart);
    // 显示在AB上
    MenuItemCompat.setShowAsAction(submenu.getItem(), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    int id = item.getItemId();
    // Item 3 only shows the learning start message through ETTool; android.R.id.home, the up arrow
    // enabled in onCreate, finishes the activity.
    switch (id) {
      case 1:
        goToChoseBrands();
        break;
      case 2:
        goToChoseModelCode();
        break;
      case 3:
        ETTool.MessageBox(this, 0.8f, getString(R.string.str_study_start_info_1), true);
        break;
      case android.R.id.home:
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Puts the current device and key list back into the Session so BrankCodeActivity can read them,
   * then opens it without finishing this activity.
   */
  private void goToChoseBrands() {
    LogUtils.getLog(getClass()).error("InfraredTvActivity goToChoseBrands");
    Intent intent = new Intent(this, BrankCodeActivity.class);
    Session.getSession().put("infrared", infrared);
    Session.getSession().put("infraredtvparam", infraredtvparam);
    startActivity(intent);
  }

  /**
   * Same Session hand-off as goToChoseBrands, opening ModelCodeActivity instead.
   */
  private void goToChoseModelCode() {
    Intent intent = new Intent(this, ModelCodeActivity.class);
    Session.getSession().put("infrared", infrared);
    Session.getSession().put("infraredtvparam", infraredtvparam);
    startActivity(intent);
  }

  /**
   * Swaps crossLayout's background to the pressed arrow or OK image on ACTION_DOWN and back to the
   * plain pad on up, cancel or outside. Returning false leaves the event unconsumed, so the same
   * views still get onClick and learn or send the key.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (v.getId()) {
      case R.id.up:
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          crossLayout.setBackgroundResource(R.drawable.tv_cross_up);
        } else if (event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL
            || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
          crossLayout.setBackgroundResource(R.drawable.tv_cross);
        }
        break;
      case R.id.down:
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          crossLayout.setBackgroundResource(R.drawable.tv_cross_down);
        } else if (event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL
            || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
          crossLayout.setBackgroundResource(R.drawable.tv_cross);
        }
        break;
      case R.id.left:
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          crossLayout.setBackgroundResource(R.drawable.tv_cross_left);
        } else if (event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL
            || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
          crossLayout.setBackgroundResource(R.drawable.tv_cross);
        }
        break;
      case R.id.right:
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          crossLayout.setBackgroundResource(R.drawable.tv_cross_right);
        } else if (event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL
            || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
          crossLayout.setBackgroundResource(R.drawable.tv_cross);
        }
        break;
      case R.id.ok:
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          crossLayout.setBackgroundResource(R.drawable.tv_cross_ok);
        } else if (event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL
            || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
          crossLayout.setBackgroundResource(R.drawable.tv_cross);
        }
        break;
    }
    return false;
  }

  /**
   * Vibrates on every click, then either toggles the keypad or passes the view to perform.
   */
  @Override
  public void onClick(View v) {
    performVibrate();
    if (v.getId() == R.id.numeric) {
      // Any state other than INVISIBLE, such as GONE, becomes INVISIBLE on the first tap.
      if (tvNumericView.getVisibility() == View.INVISIBLE) {
        tvNumericView.setVisibility(View.VISIBLE);
      } else {
        tvNumericView.setVisibility(View.INVISIBLE);
      }
    } else {
      perform(v);
    }
  }

  // 数字键盘：KEY ID 11-19 对应数字键1-9，20对应left，21对应0，22对应right
  @Override
  public void onClick(View v, String num) {
    // Maps the keypad label to a key id, for example "0" to 21 and "right" to 22, then runs the
    // mode's action on every key with that id. An unknown label, or an id missing from the list,
    // does nothing after the vibration.
    performVibrate();
    // A key learned earlier on this screen already carries its slot number here, because
    // onMessageReceived updates the same Tvkey object held in this list.
    ArrayList<InfraredKeyInterface> keys = this.infraredtvparam.getKeys();
    if (activity_type == 1) {
      // Slot numbers offered by XmlUtil.IdleInfraredIds for this device, built once per press;
      // studying takes one only for a key whose slot is still 0, so two matching unlearned keys
      // would take two slots.
      Iterator<Integer> iterator = XmlUtil.IdleInfraredIds(infrared).iterator();
      if (num.equalsIgnoreCase("1")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 11) {
            studying(key, iterator);
          }
        }
      } else if (num.equalsIgnoreCase("2")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 12) {
            studying(key, iterator);
          }
        }
      } else if (num.equalsIgnoreCase("3")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 13) {
            studying(key, iterator);
          }
        }
      } else if (num.equalsIgnoreCase("4")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 14) {
            studying(key, iterator);
          }
        }
      } else if (num.equalsIgnoreCase("5")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 15) {
            studying(key, iterator);
          }
        }
      } else if (num.equalsIgnoreCase("6")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 16) {
            studying(key, iterator);
          }
        }
      } else if (num.equalsIgnoreCase("7")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 17) {
            studying(key, iterator);
          }
        }
      } else if (num.equalsIgnoreCase("8")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 18) {
            studying(key, iterator);
          }
        }
      } else if (num.equalsIgnoreCase("9")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 19) {
            studying(key, iterator);
          }
        }
      } else if (num.equalsIgnoreCase("left")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 20) {
            studying(key, iterator);
          }
        }
      } else if (num.equalsIgnoreCase("0")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 21) {
            studying(key, iterator);
          }
        }
      } else if (num.equalsIgnoreCase("right")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 22) {
            studying(key, iterator);
          }
        }
      }
    } else if (activity_type == 2) {
      if (num.equalsIgnoreCase("1")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 11) {
            control(key);
          }
        }
      } else if (num.equalsIgnoreCase("2")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 12) {
            control(key);
          }
        }
      } else if (num.equalsIgnoreCase("3")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 13) {
            control(key);
          }
        }
      } else if (num.equalsIgnoreCase("4")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 14) {
            control(key);
          }
        }
      } else if (num.equalsIgnoreCase("5")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 15) {
            control(key);
          }
        }
      } else if (num.equalsIgnoreCase("6")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 16) {
            control(key);
          }
        }
      } else if (num.equalsIgnoreCase("7")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 17) {
            control(key);
          }
        }
      } else if (num.equalsIgnoreCase("8")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 18) {
            control(key);
          }
        }
      } else if (num.equalsIgnoreCase("9")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 19) {
            control(key);
          }
        }
      } else if (num.equalsIgnoreCase("left")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 20) {
            control(key);
          }
        }
      } else if (num.equalsIgnoreCase("0")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 21) {
            control(key);
          }
        }
      } else if (num.equalsIgnoreCase("right")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 22) {
            control(key);
          }
        }
      }
    } else if (activity_type == 3) {
      if (num.equalsIgnoreCase("1")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 11) {
            generateScene(key);
          }
        }
      } else if (num.equalsIgnoreCase("2")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 12) {
            generateScene(key);
          }
        }
      } else if (num.equalsIgnoreCase("3")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 13) {
            generateScene(key);
          }
        }
      } else if (num.equalsIgnoreCase("4")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 14) {
            generateScene(key);
          }
        }
      } else if (num.equalsIgnoreCase("5")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 15) {
            generateScene(key);
          }
        }
      } else if (num.equalsIgnoreCase("6")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 16) {
            generateScene(key);
          }
        }
      } else if (num.equalsIgnoreCase("7")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 17) {
            generateScene(key);
          }
        }
      } else if (num.equalsIgnoreCase("8")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 18) {
            generateScene(key);
          }
        }
      } else if (num.equalsIgnoreCase("9")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 19) {
            generateScene(key);
          }
        }
      } else if (num.equalsIgnoreCase("left")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 20) {
            generateScene(key);
          }
        }
      } else if (num.equalsIgnoreCase("0")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 21) {
            generateScene(key);
          }
        }
      } else if (num.equalsIgnoreCase("right")) {
        for (InfraredKeyInterface key : keys) {
          if (key.getId() == 22) {
            generateScene(key);
          }
        }
      }
    }
  }

  // 按钮对应KEY ID：up=1, right=2, down=3, left=4, ok=5, mute=6, menu=7, return=8, source=9, off=10
  private void perform(View v) {
    // Same dispatch as the keypad handler for the ten fixed buttons: the view id picks a key id,
    // for example R.id.up gives 1 and R.id.off gives 10, and each matching key goes to studying,
    // control or generateScene by mode.
    ArrayList<InfraredKeyInterface> keys = infraredtvparam.getKeys();

    if (activity_type == 1) {
      // Only learning mode needs the offered slot numbers; the other modes send or record the
      // key's existing slot.
      Iterator<Integer> iterator = XmlUtil.IdleInfraredIds(infrared).iterator();
      switch (v.getId()) {
        case R.id.up:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 1) {
              studying(key, iterator);
            }
          }
          break;
        case R.id.right:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 2) {
              studying(key, iterator);
            }
          }
          break;
        case R.id.down:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 3) {
              studying(key, iterator);
            }
          }
          break;
        case R.id.left:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 4) {
              studying(key, iterator);
            }
          }
          break;
        case R.id.ok:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 5) {
              studying(key, iterator);
            }
          }
          break;
        case R.id.mute:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 6) {
              studying(key, iterator);
            }
          }
          break;
        case R.id.menu:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 7) {
              studying(key, iterator);
            }
          }
          break;
        case R.id.return1:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 8) {
              studying(key, iterator);
            }
          }
          break;
        case R.id.source:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 9) {
              studying(key, iterator);
            }
          }
          break;
        case R.id.off:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 10) {
              studying(key, iterator);
            }
          }
          break;
      }
    } else if (activity_type == 2) {
      switch (v.getId()) {
        case R.id.up:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 1) {
              control(key);
            }
          }
          break;
        case R.id.right:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 2) {
              control(key);
            }
          }
          break;
        case R.id.down:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 3) {
              control(key);
            }
          }
          break;
        case R.id.left:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 4) {
              control(key);
            }
          }
          break;
        case R.id.ok:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 5) {
              control(key);
            }
          }
          break;
        case R.id.mute:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 6) {
              control(key);
            }
          }
          break;
        case R.id.menu:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 7) {
              control(key);
            }
          }
          break;
        case R.id.return1:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 8) {
              control(key);
            }
          }
          break;
        case R.id.source:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 9) {
              control(key);
            }
          }
          break;
        case R.id.off:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 10) {
              control(key);
            }
          }
          break;
      }
    } else if (activity_type == 3) {
      switch (v.getId()) {
        case R.id.up:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 1) {
              generateScene(key);
            }
          }
          break;
        case R.id.right:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 2) {
              generateScene(key);
            }
          }
          break;
        case R.id.down:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 3) {
              generateScene(key);
            }
          }
          break;
        case R.id.left:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 4) {
              generateScene(key);
            }
          }
          break;
        case R.id.ok:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 5) {
              generateScene(key);
            }
          }
          break;
        case R.id.mute:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 6) {
              generateScene(key);
            }
          }
          break;
        case R.id.menu:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 7) {
              generateScene(key);
            }
          }
          break;
        case R.id.return1:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 8) {
              generateScene(key);
            }
          }
          break;
        case R.id.source:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 9) {
              generateScene(key);
            }
          }
          break;
        case R.id.off:
          for (InfraredKeyInterface key : keys) {
            if (key.getId() == 10) {
              generateScene(key);
            }
          }
          break;
      }
    }
  }
  
  /**
   * Starts learning for one key. A key with slot 0 takes the next offered slot; if none remain,
   * nothing is sent and no dialog appears. An already learned key asks for confirmation and
   * re-learns into its current slot. Frames go to the device address: ZigBee gateways get a
   * SettingInfraredZigBee payload with device id, type and sequence number, other gateways a
   * SettingInfraredEcb payload.
   */
  private void studying(InfraredKeyInterface key, Iterator<Integer> iterator) {
    // Stored before sending because the success reply arrives later in onMessageReceived and must
    // know which key to update.
    studyingKey = (Tvkey) key;
    if (key.getInfraredid() == 0) {
      if (iterator.hasNext()) {
        // The enter dialog is shown with 3000 ms and the timeout text before the frame is sent;
        // the acknowledgement in onMessageReceived dismisses it.
        waitEnterDialog.showTime(3000L, getString(R.string.InfraredTv_timeout));
        // The slot is narrowed to a byte by the casts below, so values above 127 would become
        // negative.
        int next = iterator.next();
        // Gateway ids beginning 75, 71 or 72 take the ZigBee learning command; every other gateway
        // uses the ECB command.
        if (homeconfigure.getGatewayid().startsWith("75")
            || homeconfigure.getGatewayid().startsWith("71")
            || homeconfigure.getGatewayid().startsWith("72")) {// ZigBee网关协议
          SettingInfraredZigBee zigBee = new SettingInfraredZigBee();
          zigBee.setPath((byte) 1);
          zigBee.setId(NumberByteUtil.str2hexbyte(infrared.getId()));
          zigBee.setType(NumberByteUtil.str2hexbyte(infrared.getType()));
          zigBee.setNumber((byte) next);
          // Post-increment: this frame carries the current radom value and the next learning frame
          // gets one more.
          zigBee.setConfignumber(radom++);
          EcbProtocol protocol = new EcbProtocol();
          protocol.setCommand(EcbConstant.ZIGBEE_SETTING_INFRARED);
          protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
          protocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
          protocol.setDatas(zigBee.getDatas());
          SendHelper helper = new SendHelper(getApplicationContext());
          // Learning frames are wrapped by EcbProtocol and sent as DOWNLOAD_DATA to the device
          // address from infrared.getAddr().
          helper.send(CommandConstant.DOWNLOAD_DATA, protocol.makeDatas());
        } else {
          SettingInfraredEcb ecb = new SettingInfraredEcb();
          ecb.setPath((byte) 1);
          ecb.setNumber((byte) next);
          // Only gateways beginning 80, 81 or 82 consume a random byte, and the same prefixes pick
          // getDatas1 below; the others use getDatas and leave radom unchanged.
          if (homeconfigure.getGatewayid().startsWith("80")
              || homeconfigure.getGatewayid().startsWith("81")
              || homeconfigure.getGatewayid().startsWith("82")) {
            ecb.setRandom(radom++);
          }
          EcbProtocol protocol = new EcbProtocol();
          protocol.setCommand(EcbConstant.ECB_SETTING_INFRARED);
          protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
          protocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared.getAddr()));
          
          if (!homeconfigure.getGatewayid().startsWith("80")
              && !homeconfigure.getGatewayid().startsWith("81")
              && !homeconfigure.getGatewayid().startsWith("82")) {
            protocol.setDatas(ecb.getDatas());
          } else {
            protocol.setDatas(ecb.getDatas1());
          }
          
          SendHelper helper = new SendHelper(getApplicationContext());
          helper.send(CommandConstant.DOWNLOAD_DATA, protocol.makeDatas());
        }
      }
    } else {
      // Already learned: after confirmation the key re-learns into the slot it already holds, and
      // no offered slot is taken.
      new AlertDialog.Builder(this).setTitle(R.string.InfraredTv_restudy_title)
          .setMessage(R.string.InfraredTv_restudy_msg)
          .setPositiveButton(R.string.InfraredTv_restudy_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              waitEnterDialog.showTime(3000L,
                  getString(R.string.InfraredTv_timeout));
              // Reuses the slot already assigned to the key; the frame building that follows
              // matches the first branch exactly.
              int next = studyingKey.getInfraredid();
              if (homeconfigure.getGatewayid().startsWith("75")
                  || homeconfigure.getGatewayid().startsWith("71")
                  || homeconfigure.getGatewayid().startsWith("72")) {// ZigBee网关协议
                SettingInfraredZigBee zigBee = new SettingInfraredZigBee();
                zigBee.setPath((byte) 1);
                zigBee.setId(NumberByteUtil.str2hexbyte(infrared.getId()));
                zigBee.setType(NumberByteUtil.str2hexbyte(infrared.getType()));
                zigBee.setNumber((byte) next);
                zigBee.setConfignumber(radom++);
                EcbProtocol protocol = new EcbProtocol();
                protocol.setCommand(EcbConstant.ZIGBEE_SETTING_INFRARED);
                protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
                protocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared
                    .getAddr()));
                protocol.setDatas(zigBee.getDatas());
                SendHelper helper = new SendHelper(getApplicationContext());
                helper.send(CommandConstant.DOWNLOAD_DATA, protocol.makeDatas());
              } else {
                SettingInfraredEcb ecb = new SettingInfraredEcb();
                ecb.setPath((byte) 1);
                ecb.setNumber((byte) next);
                if (homeconfigure.getGatewayid().startsWith("80")
                    || homeconfigure.getGatewayid().startsWith("81")
                    || homeconfigure.getGatewayid().startsWith("82")) {
                  ecb.setRandom(radom++);
                }
                EcbProtocol protocol = new EcbProtocol();
                protocol.setCommand(EcbConstant.ECB_SETTING_INFRARED);
                protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
                protocol.setDestinationAddress(NumberByteUtil.str2hexbyte(infrared
                    .getAddr()));
                
                if (!homeconfigure.getGatewayid().startsWith("80")
                    && !homeconfigure.getGatewayid().startsWith("81")
                    && !homeconfigure.getGatewayid().startsWith("82")) {
                  protocol.setDatas(ecb.getDatas());
                } else {
                  protocol.setDatas(ecb.getDatas1());
                }
                
                SendHelper helper = new SendHelper(getApplicationContext());
                helper.send(CommandConstant.DOWNLOAD_DATA, protocol.makeDatas());
              }
            }
          })
          .setNegativeButton(R.string.InfraredTv_restudy_cancel, new DialogInterface.OnClickListener() {
            // Cancel sends nothing and leaves the key unchanged.
            public void onClick(DialogInterface dialog, int whichButton) {
            }
          }).create().show();
    }
  }

  /**
   * Sends a learned key to the TV; a key with slot 0 only shows the not-learned toast. ZigBee
   * gateways get a ControlDriveEcb naming the device id and type, with both frame addresses set to
   * the default physical address; other gateways get a group control for the device's group. Both
   * use control type 0x20 and arguments {0x00, slot}, so slot 5 sends the bytes 00 05.
   */
  private void control(InfraredKeyInterface key) {
    if (key.getInfraredid() == 0) {
      Toast.makeText(getApplicationContext(), R.string.InfraredTv_unstudy,
          Toast.LENGTH_SHORT).show();
    } else {
      if (homeconfigure.getGatewayid().startsWith("75")
          || homeconfigure.getGatewayid().startsWith("71")
          || homeconfigure.getGatewayid().startsWith("72")) {// ZigBee网关协议
        ControlDriveEcb controlDriveEcb = new ControlDriveEcb();
        controlDriveEcb.setControlType((byte) 0x20);// 控制类型
        controlDriveEcb.setId(NumberByteUtil.str2hexbyte(infrared.getId()));
        controlDriveEcb.setPath((byte) 1);
        controlDriveEcb.setType(NumberByteUtil.str2hexbyte(infrared.getType()));
        controlDriveEcb.setControlArguments(new byte[] { 0x00, (byte) key.getInfraredid() });
        // Control order is Math.random() times 100 truncated to int, so a value from 0 to 99.
        controlDriveEcb.setControlord((byte) ((int) (Math.random() * 100)));
        EcbProtocol protocol = new EcbProtocol();
        protocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
        protocol.setDestinationAddress(EcbConstant.DEFAULT_PHYADDRESS);
        
        // The ZigBee drive payload comes from getDatas1 and is wrapped by EcbProtocol before
        // DOWNLOAD_DATA; the group payload below is sent directly with CONTROL_GROUP.
        protocol.setCommand(EcbConstant.ZIGBEE_CONTROL_DRIVE);
        protocol.setDatas(controlDriveEcb.getDatas1());
        byte[] byteses = protocol.makeDatas();
        
        SendHelper helper = new SendHelper(getApplication());
        helper.send(CommandConstant.DOWNLOAD_DATA, byteses);
      } else {
        GroupControl groupControl = new GroupControl();
        // The device's group id, not its address, selects the target on non-ZigBee gateways.
        groupControl.setGroupID(NumberByteUtil.str2hexbyte(infrared.getGroupid()));
        groupControl.setControlType((byte) 0x20);
        groupControl.setControlArguments(new byte[] { 0x00, (byte) key.getInfraredid() });
        SendHelper sendHelper = new SendHelper(this.getApplication());
        sendHelper.send(CommandConstant.CONTROL_GROUP, groupControl.getDatas());
      }
    }
  }

  /**
   * Adds a learned key as a step of the Session's scene action. Unlearned keys only get the toast;
   * otherwise a dialog asks for a name, and confirming appends an InfraredAction and finishes this
   * screen, while cancelling does nothing.
   */
  private void generateScene(final InfraredKeyInterface key) {
    if (key.getInfraredid() == 0) {
      Toast.makeText(getApplicationContext(), R.string.InfraredTv_unstudy,
          Toast.LENGTH_SHORT).show();
    } else {
      View view = LayoutInflater.from(this).inflate(R.layout.editview_only_one, null);
      final EditText editText = (EditText) view.findViewById(R.id.editText1);
      // The field starts empty, so confirming without typing stores an empty name after trim.
      editText.setText("");
      editText.setSelection(0);
      new AlertDialog.Builder(this).setTitle(R.string.InfraredTv_add_action_title)
          .setMessage(R.string.InfraredTv_add_action_msg).setView(view)
          .setPositiveButton(R.string.InfraredTv_add_action_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              String string = editText.getText().toString().trim();
              ArrayList<InfraredAction> actions = action.getInfraredActions();

              InfraredAction infraredAction = null;

              if (actions.size() > 0) {
                // Finds the step with the highest id so the new one gets the next id: with ids 3
                // and 7 present it gets 8.
                infraredAction = Collections.max(actions, new Comparator<InfraredAction>() {
                  @Override
                  public int compare(InfraredAction o1, InfraredAction o2) {
                    int id1 = o1.getId();
                    int id2 = o2.getId();
                    if (id1 > id2) {
                      return 1;
                    } else if (id1 < id2) {
                      return -1;
                    } else {
                      return 0;
                    }
                  }
                });
              }

              // infraredAction stays null only when the list is empty, giving base 0 and a first
              // id of 1.
              int id = infraredAction != null ? infraredAction.getId() : 0;
              // This local shadows the action field, which is why the field is reached through
              // InfraredTvActivity2.this below.
              InfraredAction action = new InfraredAction();
              action.setId(id + 1);
              action.setInfraredname(string);
              action.setInfraredid(key.getInfraredid());
              // Each added step stores the key's learned slot number, not its key id, and a delay
              // time of 1.
              action.setDelaytime(1);

              InfraredTvActivity2.this.action.addInfraredAction(action);
              // Finishes with the Session's Action object already changed in place; nothing in
              // this class saves it.
              InfraredTvActivity2.this.finish();
            }
          })
          .setNegativeButton(R.string.InfraredTv_add_action_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
          }).create().show();
    }
  }

  /**
   * Builds the two learning dialogs: the enter dialog is shown when a learning frame is sent, the
   * studying dialog when the gateway acknowledges it. Both are non-cancelable, so the back key
   * cannot close them; they close through onMessageReceived or through WaitDialog itself.
   */
  private void initDialog() {
    ProgressView enterView = new ProgressView(getApplicationContext());
    enterView.setText(getString(R.string.InfraredTv_wait_studyState));
    waitEnterDialog = new WaitDialog(this, R.style.Activity2Dialog);
    waitEnterDialog.setContentView(enterView);
    waitEnterDialog.setCancelable(false);
    ProgressView studyingView = new ProgressView(getApplicationContext());
    studyingView.setText(getString(R.string.InfraredTv_wait_study));
    waitstudyingDialog = new WaitDialog(this, R.style.Activity2Dialog);
    waitstudyingDialog.setContentView(studyingView);
    waitstudyingDialog.setCancelable(false);
  }

  /**
   * Vibrates once for 100 ms with no initial delay; repeat index -1 means the pattern does not
   * loop.
   */
  private void performVibrate() {
    long[] pattern = { 0, 100 };
    vibrator.vibrate(pattern, -1);
  }

  /**
   * Drives the learning dialogs from gateway replies. An ECB or ZigBee acknowledgement dismisses
   * the enter dialog and shows the studying dialog with 5000 ms; a success reply dismisses it,
   * writes the returned number into studyingKey's slot and shows a toast. Other message types are
   * ignored. The success branches rely on studying having set studyingKey first.
   */
  @Override
  public void onMessageReceived(Object message) {
    if (message instanceof SettingInfraredAckEcb) {
      Log.i(getClass().getName(), "红外进入学习状态");
      SettingInfraredAckEcb ecb = (SettingInfraredAckEcb) message;
      waitEnterDialog.dismiss();
      waitstudyingDialog.showTime(5000L, getString(R.string.InfraredTv_timeout));
    } else if (message instanceof SettingInfraredOkEcb) {
      Log.i(getClass().getName(), "红外学习成功");
      SettingInfraredOkEcb okEcb = (SettingInfraredOkEcb) message;
      waitstudyingDialog.dismiss();
      // After this the key's slot is no longer 0, so pressing it again on this screen opens the
      // re-learn confirmation instead of taking a new slot.
      studyingKey.setInfraredid(okEcb.getNumber());
      Toast.makeText(getApplicationContext(), R.string.InfraredTv_study_su,
          Toast.LENGTH_SHORT).show();
    } else if(message instanceof SettingInfraredZigBeeAck) {
      waitEnterDialog.dismiss();
      // ZigBee replies use the InfraredAc strings for the timeout and success texts.
      waitstudyingDialog.showTime(5000L, getString(R.string.InfraredAc_wait_timeout));
    } else if(message instanceof SettingInfraredOkZigBee) {
      SettingInfraredOkZigBee okEcb = (SettingInfraredOkZigBee) message;
      waitstudyingDialog.dismiss();
      studyingKey.setInfraredid(okEcb.getNumber());
      Toast.makeText(getApplicationContext(), R.string.InfraredAc_study_su,
          Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Send and connection events from OnMinaClientListener are not used here; this screen reacts
   * only to received messages.
   */
  @Override
  public void onSendSucceed(Object arg0) {
  }

  @Override
  public void onSendFail(Object arg0) {
  }

  @Override
  public void onNetworkChanged(NetworkInfo arg0) {
  }

  @Override
  public void onConnectionSucceed() {
  }

  @Override
  public void onConnectionStatus(boolean arg0) {
  }

  @Override
  public void onConnectionFailed() {
  }

  @Override
  public void onConnectionClosed() {
  }

}
