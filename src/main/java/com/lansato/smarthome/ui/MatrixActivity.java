/*
 * Shows an eight-source by eight-screen routing panel for a video matrix and drives the matrix
 * over TCP. onCreate loads the matrix, its source list and its screen list from Session and
 * restores cached view coordinates. A background thread then asks the matrix for each screen's
 * current source and lock state and posts every reply to handler, which moves the ends of ll's
 * connection lines and marks screens as connected or locked on the main thread. Taps pick a source
 * and one or more screens, and each pairing becomes a route command sent through sendMessage.
 * Every line endpoint comes from coordinates that initPosition measures once and persists, with 0
 * meaning "not measured yet".
 */
package com.lansato.smarthome.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.device.other.LockDialog;
import com.lansato.smarthome.device.other.MyImageView;
import com.lansato.smarthome.device.other.MyLinearLayout;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.User;
import com.lansato.smarthome.xml.UserList;
import com.lansato.smarthome.xml.Video;
import com.lansato.smarthome.xml.VideoList;
import com.lansato.smarthome.xml.VideoMatrix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces itself. onClick and onLongClick dispatch on the view id, and
 * initEvent registers long clicks only on the eight screen views, so onLongClick never sees a
 * source or power button.
 */
public class MatrixActivity extends MyBaseActionBarActivity implements View.OnClickListener,
	View.OnLongClickListener {
	private static final String TAG = "MainActivity";
	/**
	 * Layout that holds one start point and one end point per screen. The numbered setters
	 * setStartX1..8 and setStartY1..8 cover TvList index 0..7, so index i uses slot i+1.
	 * Throughout this class a start X of 0 is read as "no route set for that slot".
	 */
	private MyLinearLayout ll;
	/**
	 * Source views. Their position in HmList (see initList) is the source index used for videos,
	 * for status replies "0".."7", and, plus one, for the source digit in route commands.
	 */
	private MyImageView iv_mi, iv_digital, iv_dvd, iv_satellite, iv_radio, iv_game, iv_com, iv_ktv,
			iv_tv_LG, iv_tv_SAMSUNG, iv_tv_CHUANGWEI, iv_tv_KANJIA, iv_tv_SONY, iv_tv_XIAXIN,
			iv_tv_TCL, iv_tv_MOVIEHALL;
	/**
	 * Power-style buttons that onClick treats as a mutually exclusive group. Each one sends a
	 * single fixed command, and only when it is switched on.
	 */
	private MyImageView iv_start, iv_sleep, iv_restart;
	/**
	 * HmList holds the eight source views and TvList the eight screen views. The index of a view
	 * in its list ties it to its videos or users entry, its caption, its line slot and its
	 * protocol index.
	 */
	private List<MyImageView> HmList, TvList;
	/**
	 * Cached top-left corners (View.getX/getY) of each source view. initSharedPreferences restores
	 * them and initPosition refreshes them. Every check for a value of exactly 0 triggers a new
	 * measurement, so a view really placed at x 0 would be measured again on each use.
	 */
	private float mi_x, mi_y;
	private float digital_x, digital_y;
	private float dvd_x, dvd_y;
	private float satellite_x, satellite_y;
	private float radio_x, radio_y;
	private float com_x, com_y;
	private float game_x, game_y;
	private float ktv_x, ktv_y;
	/**
	 * Top-left corners of the eight screen views in TvList order. Each screen's line end point is
	 * its X paired with its Y plus half of height.
	 */
	private float lG_X, lG_Y;
	private float sAMSUNG_X, sAMSUNG_Y;
	private float cHUANGWEI_X, cHUANGWEI_Y;
	private float kANJIA_X, kANJIA_Y;
	private float sONY_X, sONY_Y;
	private float xIAXIN_X, xIAXIN_Y;
	private float tCL_X, tCL_Y;
	private float mOVIEHALL_X, mOVIEHALL_Y;
	/**
	 * Private preference file "position". The coordinates survive restarts, so lines can be placed
	 * before the views have been measured again in a new session.
	 */
	private SharedPreferences sp;
	/**
	 * Created once in initSharedPreferences and written to by initPosition, so
	 * initSharedPreferences must run before initPosition is first called, or edit is still null.
	 */
	private SharedPreferences.Editor edit;
	/**
	 * Width and height of iv_mi only, applied to every source and screen as if all icons had the
	 * same size. height / 2 is integer division before it is added to a float: a height of 81 adds
	 * 40, not 40.5.
	 */
	private int width;
	private int height;
	/**
	 * Caption views that initimage fills. Index i matches HmList or TvList index i, and both
	 * arrays must have eight slots because initimage writes one caption per list entry.
	 */
	private TextView[] textVideo = new TextView[8];
	private TextView[] textScreen = new TextView[8];
	/**
	 * Layout ids for the source captions. The array length drives the lookup loop in initView.
	 */
	private final int[] textVideoId = { R.id.textVideo1, R.id.textVideo2, R.id.textVideo3,
			R.id.textVideo4, R.id.textVideo5, R.id.textVideo6, R.id.textVideo7, R.id.textVideo8 };
	/**
	 * Layout ids for the screen captions, looked up the same way.
	 */
	private final int[] textScreenId = { R.id.textScreen1, R.id.textScreen2, R.id.textScreen3,
			R.id.textScreen4, R.id.textScreen5, R.id.textScreen6, R.id.textScreen7, R.id.textScreen8 };
	/**
	 * Taken from Session in onCreate. It supplies the ip and port for the status query and the
	 * containers for the source and screen lists.
	 */
	private VideoMatrix videoMatrix;
	/**
	 * Source descriptions (pic, pic2, name, show) indexed 0..7 in the same order as HmList.
	 * initimage and onClick read indexes 0..7, so at least eight entries are required.
	 */
	private ArrayList<Video> videos;
	/**
	 * Screen descriptions in TvList order. They are read at indexes 0..7 in the same way, so eight
	 * entries are needed here too.
	 */
	private ArrayList<User> users;

	/**
	 * Built with the no-argument Handler constructor while the activity is being created, so it is
	 * bound to the main looper. The status thread posts here because views may only be touched on
	 * that thread. what 0..7 carries screen i's current source, 8 reports a failed connection, 9 a
	 * successful one, and 10..17 carries screen (what - 10)'s lock state.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Route status for screen 0. Only this route case measures coordinates when they are
			// still unknown. Cases 1..7 rely on the measurement done here or by message 9 earlier.
			case 0:
				if (mi_x == 0)
					initPosition();
				// The end point is the screen's left edge at mid height. It reuses iv_mi's height,
				// so screen 0 at (600, 120) with height 80 ends at (600, 160).
				ll.setLG_X(lG_X);
				ll.setLG_Y(lG_Y + height / 2);
				// obj is the trimmed reply from the matrix. "0".."7" pick a source by HmList
				// index.
				String code0 = (String) msg.obj;
				if (code0.equals("0")) {
					// The start point is the source's right edge at mid height: iv_mi at (40, 300)
					// with width 100 and height 80 gives (140, 340).
					ll.setStartX1(mi_x + width);
					ll.setStartY1(mi_y + height / 2);
				} else if (code0.equals("1")) {
					// Reply "1" selects iv_digital. At (40, 400) with the same size the start
					// becomes (140, 440).
					ll.setStartX1(digital_x + width);
					ll.setStartY1(digital_y + height / 2);
					Log.i(TAG, "00Start:" + digital_x + width + "," + digital_y + height / 2
							+ "," + lG_X + "," + lG_Y + height / 2);
				} else if (code0.equals("2")) {
					ll.setStartX1(dvd_x + width);
					ll.setStartY1(dvd_y + height / 2);
				} else if (code0.equals("3")) {
					ll.setStartX1(satellite_x + width);
					ll.setStartY1(satellite_y + height / 2);
				} else if (code0.equals("4")) {
					ll.setStartX1(radio_x + width);
					ll.setStartY1(radio_y + height / 2);
				} else if (code0.equals("5")) {
					ll.setStartX1(game_x + width);
					ll.setStartY1(game_y + height / 2);
				} else if (code0.equals("6")) {
					ll.setStartX1(com_x + width);
					ll.setStartY1(com_y + height / 2);
				} else if (code0.equals("7")) {
					ll.setStartX1(ktv_x + width);
					ll.setStartY1(ktv_y + height / 2);
				} else {
					// Any other reply, including an error text or an empty reply, puts the start
					// on the screen's own end point, so the line for this slot has zero length.
					ll.setStartX1(lG_X);
					ll.setStartY1(lG_Y + height / 2);
				}
				Log.i(TAG, "Handler00:" + code0);
				// Redraws after both ends of slot 1 have been updated. Drawing earlier would show
				// the old start point.
				ll.draw();
				// The connected flag follows whether the start X is nonzero. lock() uses this flag
				// as its precondition, so a screen whose status never arrived cannot be locked.
				if (ll.getStartX1() == 0)
					iv_tv_LG.setConnected(false);
				else
					iv_tv_LG.setConnected(true);
				break;
			// Screen 1, using slot 2. The mapping from reply to source matches case 0, but this
			// case does not check for missing coordinates.
			case 1:
				ll.setSAMSUNG_X(sAMSUNG_X);
				ll.setSAMSUNG_Y(sAMSUNG_Y + height / 2);
				// Example: reply "3" selects iv_satellite, so the start becomes satellite_x +
				// width and satellite_y + height / 2.
				String code1 = (String) msg.obj;
				if (code1.equals("0")) {
					ll.setStartX2(mi_x + width);
					ll.setStartY2(mi_y + height / 2);
				} else if (code1.equals("1")) {
					ll.setStartX2(digital_x + width);
					ll.setStartY2(digital_y + height / 2);
				} else if (code1.equals("2")) {
					ll.setStartX2(dvd_x + width);
					ll.setStartY2(dvd_y + height / 2);
				} else if (code1.equals("3")) {
					ll.setStartX2(satellite_x + width);
					ll.setStartY2(satellite_y + height / 2);
				} else if (code1.equals("4")) {
					ll.setStartX2(radio_x + width);
					ll.setStartY2(radio_y + height / 2);
				} else if (code1.equals("5")) {
					ll.setStartX2(game_x + width);
					ll.setStartY2(game_y + height / 2);
				} else if (code1.equals("6")) {
					ll.setStartX2(com_x + width);
					ll.setStartY2(com_y + height / 2);
				} else if (code1.equals("7")) {
					ll.setStartX2(ktv_x + width);
					ll.setStartY2(ktv_y + height / 2);
				} else {
					// Fallback for an unrecognised reply: a zero-length line at screen 1's own end
					// point.
					ll.setStartX2(sAMSUNG_X);
					ll.setStartY2(sAMSUNG_Y + height / 2);
				}
				Log.i(TAG, "Handler01:" + code1);
				ll.draw();
				// Slot 2's start X decides whether screen 1 is shown as connected.
				if (ll.getStartX2() == 0)
					iv_tv_SAMSUNG.setConnected(false);
				else
					iv_tv_SAMSUNG.setConnected(true);
				break;
			// Screen 2, using slot 3. The end point is set first so a later draw has both ends.
			case 2:
				ll.setCHUANGWEI_X(cHUANGWEI_X);
				ll.setCHUANGWEI_Y(cHUANGWEI_Y + height / 2);
				// Example: reply "7" picks iv_ktv, the last entry in HmList.
				String code2 = (String) msg.obj;
				if (code2.equals("0")) {
					ll.setStartX3(mi_x + width);
					ll.setStartY3(mi_y + height / 2);
				} else if (code2.equals("1")) {
					ll.setStartX3(digital_x + width);
					ll.setStartY3(digital_y + height / 2);
				} else if (code2.equals("2")) {
					ll.setStartX3(dvd_x + width);
					ll.setStartY3(dvd_y + height / 2);
				} else if (code2.equals("3")) {
					ll.setStartX3(satellite_x + width);
					ll.setStartY3(satellite_y + height / 2);
				} else if (code2.equals("4")) {
					ll.setStartX3(radio_x + width);
					ll.setStartY3(radio_y + height / 2);
				} else if (code2.equals("5")) {
					ll.setStartX3(game_x + width);
					ll.setStartY3(game_y + height / 2);
				} else if (code2.equals("6")) {
					ll.setStartX3(com_x + width);
					ll.setStartY3(com_y + height / 2);
				} else if (code2.equals("7")) {
					ll.setStartX3(ktv_x + width);
					ll.setStartY3(ktv_y + height / 2);
				} else {
					// An unrecognised reply collapses slot 3 onto screen 2's end point.
					ll.setStartX3(cHUANGWEI_X);
					ll.setStartY3(cHUANGWEI_Y + height / 2);
				}
				Log.i(TAG, "Handler02:" + code2);
				ll.draw();
				// Connected state for screen 2 follows slot 3's start X.
				if (ll.getStartX3() == 0)
					iv_tv_CHUANGWEI.setConnected(false);
				else
					iv_tv_CHUANGWEI.setConnected(true);
				break;
			// Screen 3, using slot 4. The reply is read before the end point is set, and neither
			// step depends on the other.
			case 3:
				String code3 = (String) msg.obj;
				ll.setKANJIA_X(kANJIA_X);
				ll.setKANJIA_Y(kANJIA_Y + height / 2);
				// Example: reply "0" picks iv_mi, so with the earlier numbers slot 4 starts at
				// (140, 340).
				if (code3.equals("0")) {
					ll.setStartX4(mi_x + width);
					ll.setStartY4(mi_y + height / 2);
				} else if (code3.equals("1")) {
					ll.setStartX4(digital_x + width);
					ll.setStartY4(digital_y + height / 2);
				} else if (code3.equals("2")) {
					ll.setStartX4(dvd_x + width);
					ll.setStartY4(dvd_y + height / 2);
				} else if (code3.equals("3")) {
					ll.setStartX4(satellite_x + width);
					ll.setStartY4(satellite_y + height / 2);
				} else if (code3.equals("4")) {
					ll.setStartX4(radio_x + width);
					ll.setStartY4(radio_y + height / 2);
				} else if (code3.equals("5")) {
					ll.setStartX4(game_x + width);
					ll.setStartY4(game_y + height / 2);
				} else if (code3.equals("6")) {
					ll.setStartX4(com_x + width);
					ll.setStartY4(com_y + height / 2);
				} else if (code3.equals("7")) {
					ll.setStartX4(ktv_x + width);
					ll.setStartY4(ktv_y + height / 2);
				} else {
					// Fallback keeps slot 4 on screen 3's own point.
					ll.setStartX4(kANJIA_X);
					ll.setStartY4(kANJIA_Y + height / 2);
				}
				Log.i(TAG, "Handler03:" + code3);
				ll.draw();
				// Connected state for screen 3 follows slot 4's start X.
				if (ll.getStartX4() == 0)
					iv_tv_KANJIA.setConnected(false);
				else
					iv_tv_KANJIA.setConnected(true);
				break;
			// Screen 4, using slot 5. The same eight-way mapping applies.
			case 4:
				String code4 = (String) msg.obj;
				ll.setSONY_X(sONY_X);
				ll.setSONY_Y(sONY_Y + height / 2);
				// Example: reply "5" picks iv_game, the sixth entry in HmList.
				if (code4.equals("0")) {
					ll.setStartX5(mi_x + width);
					ll.setStartY5(mi_y + height / 2);
				} else if (code4.equals("1")) {
					ll.setStartX5(digital_x + width);
					ll.setStartY5(digital_y + height / 2);
				} else if (code4.equals("2")) {
					ll.setStartX5(dvd_x + width);
					ll.setStartY5(dvd_y + height / 2);
				} else if (code4.equals("3")) {
					ll.setStartX5(satellite_x + width);
					ll.setStartY5(satellite_y + height / 2);
				} else if (code4.equals("4")) {
					ll.setStartX5(radio_x + width);
					ll.setStartY5(radio_y + height / 2);
				} else if (code4.equals("5")) {
					ll.setStartX5(game_x + width);
					ll.setStartY5(game_y + height / 2);
				} else if (code4.equals("6")) {
					ll.setStartX5(com_x + width);
					ll.setStartY5(com_y + height / 2);
				} else if (code4.equals("7")) {
					ll.setStartX5(ktv_x + width);
					ll.setStartY5(ktv_y + height / 2);
				} else {
					// Fallback: slot 5 collapses onto screen 4's end point.
					ll.setStartX5(sONY_X);
					ll.setStartY5(sONY_Y + height / 2);
				}
				Log.i(TAG, "Handler04:" + code4);
				ll.draw();
				// Connected state for screen 4 follows slot 5's start X.
				if (ll.getStartX5() == 0)
					iv_tv_SONY.setConnected(false);
				else
					iv_tv_SONY.setConnected(true);
				break;
			// Screen 5, using slot 6.
			case 5:
				String code5 = (String) msg.obj;
				ll.setXIAXIN_X(xIAXIN_X);
				ll.setXIAXIN_Y(xIAXIN_Y + height / 2);
				// Example: reply "6" picks iv_com, so the start is com_x + width.
				if (code5.equals("0")) {
					ll.setStartX6(mi_x + width);
					ll.setStartY6(mi_y + height / 2);
				} else if (code5.equals("1")) {
					ll.setStartX6(digital_x + width);
					ll.setStartY6(digital_y + height / 2);
				} else if (code5.equals("2")) {
					ll.setStartX6(dvd_x + width);
					ll.setStartY6(dvd_y + height / 2);
				} else if (code5.equals("3")) {
					ll.setStartX6(satellite_x + width);
					ll.setStartY6(satellite_y + height / 2);
				} else if (code5.equals("4")) {
					ll.setStartX6(radio_x + width);
					ll.setStartY6(radio_y + height / 2);
				} else if (code5.equals("5")) {
					ll.setStartX6(game_x + width);
					ll.setStartY6(game_y + height / 2);
				} else if (code5.equals("6")) {
					ll.setStartX6(com_x + width);
					ll.setStartY6(com_y + height / 2);
				} else if (code5.equals("7")) {
					ll.setStartX6(ktv_x + width);
					ll.setStartY6(ktv_y + height / 2);
				} else {
					// Fallback: slot 6 collapses onto screen 5's end point.
					ll.setStartX6(xIAXIN_X);
					ll.setStartY6(xIAXIN_Y + height / 2);
				}
				Log.i(TAG, "Handler05:" + code5);
				ll.draw();
				// Connected state for screen 5 follows slot 6's start X.
				if (ll.getStartX6() == 0)
					iv_tv_XIAXIN.setConnected(false);
				else
					iv_tv_XIAXIN.setConnected(true);
				break;
			// Screen 6, using slot 7.
			case 6:
				String code6 = (String) msg.obj;
				ll.setTCL_X(tCL_X);
				ll.setTCL_Y(tCL_Y + height / 2);
				// Example: reply "4" picks iv_radio.
				if (code6.equals("0")) {
					ll.setStartX7(mi_x + width);
					ll.setStartY7(mi_y + height / 2);
				} else if (code6.equals("1")) {
					ll.setStartX7(digital_x + width);
					ll.setStartY7(digital_y + height / 2);
				} else if (code6.equals("2")) {
					ll.setStartX7(dvd_x + width);
					ll.setStartY7(dvd_y + height / 2);
				} else if (code6.equals("3")) {
					ll.setStartX7(satellite_x + width);
					ll.setStartY7(satellite_y + height / 2);
				} else if (code6.equals("4")) {
					ll.setStartX7(radio_x + width);
					ll.setStartY7(radio_y + height / 2);
				} else if (code6.equals("5")) {
					ll.setStartX7(game_x + width);
					ll.setStartY7(game_y + height / 2);
				} else if (code6.equals("6")) {
					ll.setStartX7(com_x + width);
					ll.setStartY7(com_y + height / 2);
				} else if (code6.equals("7")) {
					ll.setStartX7(ktv_x + width);
					ll.setStartY7(ktv_y + height / 2);
				} else {
					// Fallback: slot 7 collapses onto screen 6's end point.
					ll.setStartX7(tCL_X);
					ll.setStartY7(tCL_Y + height / 2);
				}
				Log.i(TAG, "Handler06:" + code6);
				ll.draw();
				// Connected state for screen 6 follows slot 7's start X.
				if (ll.getStartX7() == 0)
					iv_tv_TCL.setConnected(false);
				else
					iv_tv_TCL.setConnected(true);
				break;
			// Screen 7, the last TvList entry, using slot 8.
			case 7:
				String code7 = (String) msg.obj;
				ll.setMOVIEHALL_X(mOVIEHALL_X);
				ll.setMOVIEHALL_Y(mOVIEHALL_Y + height / 2);
				// Example: reply "2" picks iv_dvd.
				if (code7.equals("0")) {
					ll.setStartX8(mi_x + width);
					ll.setStartY8(mi_y + height / 2);
				} else if (code7.equals("1")) {
					ll.setStartX8(digital_x + width);
					ll.setStartY8(digital_y + height / 2);
				} else if (code7.equals("2")) {
					ll.setStartX8(dvd_x + width);
					ll.setStartY8(dvd_y + height / 2);
				} else if (code7.equals("3")) {
					ll.setStartX8(satellite_x + width);
					ll.setStartY8(satellite_y + height / 2);
				} else if (code7.equals("4")) {
					ll.setStartX8(radio_x + width);
					ll.setStartY8(radio_y + height / 2);
				} else if (code7.equals("5")) {
					ll.setStartX8(game_x + width);
					ll.setStartY8(game_y + height / 2);
				} else if (code7.equals("6")) {
					ll.setStartX8(com_x + width);
					ll.setStartY8(com_y + height / 2);
				} else if (code7.equals("7")) {
					ll.setStartX8(ktv_x + width);
					ll.setStartY8(ktv_y + height / 2);
				} else {
					// Fallback: slot 8 collapses onto screen 7's end point.
					ll.setStartX8(mOVIEHALL_X);
					ll.setStartY8(mOVIEHALL_Y + height / 2);
				}
				Log.i(TAG, "Handler07:" + code7);
				ll.draw();
				// Connected state for screen 7 follows slot 8's start X.
				if (ll.getStartX8() == 0)
					iv_tv_MOVIEHALL.setConnected(false);
				else
					iv_tv_MOVIEHALL.setConnected(true);
				break;
			// Posted when connecting or talking to the matrix fails. obj is null for an unknown
			// host and "IOException" for other I/O errors, and string concatenation logs null
			// without throwing. No line or lock state changes here; coordinates are only measured
			// if missing, so that later taps can still place lines.
			case 8:
				String code8 = (String) msg.obj;
				Log.i(TAG, "Handler08:" + code8);
				if (mi_x == 0)
					initPosition();
				break;
			// Posted right after the socket connects and before any status reply, so the replies
			// in cases 0..7 find fresh coordinates. If this runs before the first layout pass,
			// getWidth and getX still return 0, which leaves the zero marker in place for a later
			// measurement.
			case 9:
				initPosition();
				break;
			// Lock status for screen 0. Only the reply "2" means locked. Any other text, including
			// an error reply, unlocks the view and shows the normal image.
			case 10:
				String code10 = (String) msg.obj;
				Log.i(TAG, "Handler10:" + code10);
				// The locked image replaces the screen's own pic from users. Unlocking here shows
				// the generic normal image rather than that pic.
				if (code10.equals("2")) {
					iv_tv_LG.setImageResource(R.drawable.tv_locked);
					iv_tv_LG.setLocked(true);
				} else {
					iv_tv_LG.setImageResource(R.drawable.tv_normal);
					iv_tv_LG.setLocked(false);
				}
				break;
			// Lock status for screen 1, with what = 10 + TvList index.
			case 11:
				String code11 = (String) msg.obj;
				Log.i(TAG, "Handler11:" + code11);
				if (code11.equals("2")) {
					iv_tv_SAMSUNG.setImageResource(R.drawable.tv_locked);
					iv_tv_SAMSUNG.setLocked(true);
				} else {
					iv_tv_SAMSUNG.setImageResource(R.drawable.tv_normal);
					iv_tv_SAMSUNG.setLocked(false);
				}
				break;
			// Lock status for screen 2. Reply "2" locks it; anything else unlocks it.
			case 12:
				String code12 = (String) msg.obj;
				Log.i(TAG, "Handler12:" + code12);
				if (code12.equals("2")) {
					iv_tv_CHUANGWEI.setImageResource(R.drawable.tv_locked);
					iv_tv_CHUANGWEI.setLocked(true);
				} else {
					iv_tv_CHUANGWEI.setImageResource(R.drawable.tv_normal);
					iv_tv_CHUANGWEI.setLocked(false);
				}
				break;
			// Lock status for screen 3.
			case 13:
				String code13 = (String) msg.obj;
				Log.i(TAG, "Handler13:" + code13);
				if (code13.equals("2")) {
					iv_tv_KANJIA.setImageResource(R.drawable.tv_locked);
					iv_tv_KANJIA.setLocked(true);
				} else {
					iv_tv_KANJIA.setImageResource(R.drawable.tv_normal);
					iv_tv_KANJIA.setLocked(false);
				}
				break;
			// Lock status for screen 4.
			case 14:
				String code14 = (String) msg.obj;
				Log.i(TAG, "Handler14:" + code14);
				if (code14.equals("2")) {
					iv_tv_SONY.setImageResource(R.drawable.tv_locked);
					iv_tv_SONY.setLocked(true);
				} else {
					iv_tv_SONY.setImageResource(R.drawable.tv_normal);
					iv_tv_SONY.setLocked(false);
				}
				break;
			// Lock status for screen 5.
			case 15:
				String code15 = (String) msg.obj;
				Log.i(TAG, "Handler15:" + code15);
				if (code15.equals("2")) {
					iv_tv_XIAXIN.setImageResource(R.drawable.tv_locked);
					iv_tv_XIAXIN.setLocked(true);
				} else {
					iv_tv_XIAXIN.setImageResource(R.drawable.tv_normal);
					iv_tv_XIAXIN.setLocked(false);
				}
				break;
			// Lock status for screen 6.
			case 16:
				String code16 = (String) msg.obj;
				Log.i(TAG, "Handler16:" + code16);
				if (code16.equals("2")) {
					iv_tv_TCL.setImageResource(R.drawable.tv_locked);
					iv_tv_TCL.setLocked(true);
				} else {
					iv_tv_TCL.setImageResource(R.drawable.tv_normal);
					iv_tv_TCL.setLocked(false);
				}
				break;
			// Lock status for screen 7, the last what value this handler knows. Any other what
			// value is ignored.
			case 17:
				String code17 = (String) msg.obj;
				Log.i(TAG, "Handler17:" + code17);
				if (code17.equals("2")) {
					iv_tv_MOVIEHALL.setImageResource(R.drawable.tv_locked);
					iv_tv_MOVIEHALL.setLocked(true);
				} else {
					iv_tv_MOVIEHALL.setImageResource(R.drawable.tv_normal);
					iv_tv_MOVIEHALL.setLocked(false);
				}
				break;
			}
		};
	};

	// 初始化各个控件在屏幕上的坐标
	private void initPosition() {
		// Must run after layout, because before that getWidth and getX return 0 and every zero
		// check keeps triggering a new measurement. The size comes from iv_mi alone and is applied
		// to every icon.
		width = iv_mi.getWidth();
		height = iv_mi.getHeight();
		edit.putInt("width", width);
		edit.putInt("height", height);

		// getX/getY are relative to the parent and include any translation. The line endpoints
		// built from them therefore live in that parent's coordinate space.
		mi_x = iv_mi.getX();
		mi_y = iv_mi.getY();
		edit.putFloat("mi_x", mi_x);
		edit.putFloat("mi_y", mi_y);
		digital_x = iv_digital.getX();
		digital_y = iv_digital.getY();
		edit.putFloat("digital_x", digital_x);
		edit.putFloat("digital_y", digital_y);
		dvd_x = iv_dvd.getX();
		dvd_y = iv_dvd.getY();
		edit.putFloat("dvd_x", dvd_x);
		edit.putFloat("dvd_y", dvd_y);
		satellite_x = iv_satellite.getX();
		satellite_y = iv_satellite.getY();
		edit.putFloat("satellite_x", satellite_x);
		edit.putFloat("satellite_y", satellite_y);
		radio_x = iv_radio.getX();
		radio_y = iv_radio.getY();
		edit.putFloat("radio_x", radio_x);
		edit.putFloat("radio_y", radio_y);
		game_x = iv_game.getX();
		game_y = iv_game.getY();
		edit.putFloat("game_x", game_x);
		edit.putFloat("game_y", game_y);
		com_x = iv_com.getX();
		com_y = iv_com.getY();
		edit.putFloat("com_x", com_x);
		edit.putFloat("com_y", com_y);
		ktv_x = iv_ktv.getX();
		ktv_y = iv_ktv.getY();
		edit.putFloat("ktv_x", ktv_x);
		edit.putFloat("ktv_y", ktv_y);

		// Screen corners are measured the same way; screen 0's values are also logged.
		lG_X = iv_tv_LG.getX();
		lG_Y = iv_tv_LG.getY();
		Log.i(TAG, (lG_X + "," + lG_Y));
		edit.putFloat("LG_X", lG_X);
		edit.putFloat("LG_Y", lG_Y);
		sAMSUNG_X = iv_tv_SAMSUNG.getX();
		sAMSUNG_Y = iv_tv_SAMSUNG.getY();
		edit.putFloat("SAMSUNG_X", sAMSUNG_X);
		edit.putFloat("SAMSUNG_Y", sAMSUNG_Y);
		cHUANGWEI_X = iv_tv_CHUANGWEI.getX();
		cHUANGWEI_Y = iv_tv_CHUANGWEI.getY();
		edit.putFloat("CHUANGWEI_X", cHUANGWEI_X);
		edit.putFloat("CHUANGWEI_Y", cHUANGWEI_Y);
		kANJIA_X = iv_tv_KANJIA.getX();
		kANJIA_Y = iv_tv_KANJIA.getY();
		edit.putFloat("KANJIA_X", kANJIA_X);
		edit.putFloat("KANJIA_Y", kANJIA_Y);
		sONY_X = iv_tv_SONY.getX();
		sONY_Y = iv_tv_SONY.getY();
		edit.putFloat("SONY_X", sONY_X);
		edit.putFloat("SONY_Y", sONY_Y);
		xIAXIN_X = iv_tv_XIAXIN.getX();
		xIAXIN_Y = iv_tv_XIAXIN.getY();
		edit.putFloat("XIAXIN_X", xIAXIN_X);
		edit.putFloat("XIAXIN_Y", xIAXIN_Y);
		tCL_X = iv_tv_TCL.getX();
		tCL_Y = iv_tv_TCL.getY();
		edit.putFloat("TCL_X", tCL_X);
		edit.putFloat("TCL_Y", tCL_Y);
		mOVIEHALL_X = iv_tv_MOVIEHALL.getX();
		mOVIEHALL_Y = iv_tv_MOVIEHALL.getY();
		edit.putFloat("MOVIEHALL_X", mOVIEHALL_X);
		edit.putFloat("MOVIEHALL_Y", mOVIEHALL_Y);
		// commit writes synchronously on the calling main thread. Every key goes into this one
		// commit, so the stored set is replaced as a whole.
		edit.commit();
	}

	/**
	 * Order matters here. Preferences load before the thread starts because handler can call
	 * initPosition, which writes through edit. initView and initEvent run after start() but still
	 * before any handler message is handled, because those messages are delivered on this same
	 * main thread only after onCreate returns.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Session must already hold a VideoMatrix under "videoMatrix". Otherwise the cast yields
		// null and the next line throws.
		videoMatrix = (VideoMatrix) Session.getSession().get("videoMatrix");
		// Only the first VideoList and UserList entries are used. Both must exist and hold at
		// least eight items for initimage.
		videos = videoMatrix.getVideos().get(0).getVideos();
		users = videoMatrix.getUsers().get(0).getUsers();
		initSharedPreferences();
		// One-off status query. It connects to the matrix's own ip and port, reads every screen's
		// source and lock state, and closes. It runs off the main thread because blocking network
		// calls are not allowed there.
		new Thread() {
			public void run() {
				Socket socket = null;
				try {
					// Blocks until connected or fails. A failure jumps to the catch blocks, which
					// post what 8.
					socket = new Socket(videoMatrix.getIp(), videoMatrix.getPort());
					OutputStream os = socket.getOutputStream();

					InputStream is = socket.getInputStream();
					// Signals the connection to the main thread so coordinates are measured before
					// the route replies arrive.
					Message msg = new Message();
					msg.what = 9;
					handler.sendMessage(msg);
					Log.i(TAG, "连接成功");
					// Asks for each screen's source with "IFBGV0" + screen index + "P", for
					// example "IFBGV03P" for screen 3. Each request waits for its reply before the
					// next one is sent.
					for (int i = 0; i < 8; i++) {
						os.write(("IFBGV0" + i + "P").getBytes());
						os.flush();
						byte[] buf0 = new byte[1024];
						// A single read of up to 1024 bytes is taken as the whole reply, and the
						// returned byte count is not used.
						is.read(buf0);
						// Bytes the read did not fill stay zero. trim drops every char at or below
						// a space, so those trailing NULs vanish and a reply such as "2" remains.
						String code0 = new String(buf0).trim();
						Log.i(TAG, "Thread:" + code0);
						Message msg0 = new Message();
						// what = screen index, so handler case i updates the slot for TvList index
						// i.
						msg0.what = i;
						msg0.obj = code0;
						handler.sendMessage(msg0);
					}
					// Second pass asks for lock states with "IFBGA0" + index + "P". These replies
					// go to what i + 10.
					for (int i = 0; i < 8; i++) {
						os.write(("IFBGA0" + i + "P").getBytes());
						os.flush();
						byte[] buf1 = new byte[1024];
						is.read(buf1);
						String code1 = new String(buf1).trim();
						Log.i(TAG, "Thread:" + code1);
						Message msg1 = new Message();
						msg1.what = i + 10;
						msg1.obj = code1;
						handler.sendMessage(msg1);
					}
					// Streams and socket are closed here on the success path. On failure the
					// finally block closes the socket, which also closes its streams.
					os.close();
					is.close();
					socket.close();
				} catch (UnknownHostException e) {
					Log.i(TAG, "连接失败：UnknownHostException");
					Message msg2 = new Message();
					msg2.what = 8;
					handler.sendMessage(msg2);
					e.printStackTrace();
				} catch (IOException e) {
					Log.i(TAG, "连接失败：IOException");
					Message msg2 = new Message();
					msg2.what = 8;
					msg2.obj = "IOException";
					handler.sendMessage(msg2);
					e.printStackTrace();
				} finally {
					if (socket != null) {
						try {
							socket.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			};
		}.start();
		// Views are found here, after the thread has started. This works because handler messages
		// cannot be processed until onCreate has returned.
		initView();
		initEvent();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow just closes this screen. The call to super still runs and its
		// result is returned.
		if (item.getItemId() == android.R.id.home)
			finish();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Restores the last measured coordinates, with 0 as the default for "never measured". This
	 * lets handler and taps place lines before a new measurement, and edit is opened last for
	 * initPosition to use.
	 */
	private void initSharedPreferences() {
		sp = getSharedPreferences("position", Context.MODE_PRIVATE);

		width = sp.getInt("width", 0);
		height = sp.getInt("height", 0);

		mi_x = sp.getFloat("mi_x", 0.0f);
		mi_y = sp.getFloat("mi_y", 0.0f);
		digital_x = sp.getFloat("digital_x", 0.0f);
		digital_y = sp.getFloat("digital_y", 0.0f);
		dvd_x = sp.getFloat("dvd_x", 0.0f);
		dvd_y = sp.getFloat("dvd_y", 0.0f);
		satellite_x = sp.getFloat("satellite_x", 0.0f);
		satellite_y = sp.getFloat("satellite_y", 0.0f);
		radio_x = sp.getFloat("radio_x", 0.0f);
		radio_y = sp.getFloat("radio_y", 0.0f);
		game_x = sp.getFloat("game_x", 0.0f);
		game_y = sp.getFloat("game_y", 0.0f);
		com_x = sp.getFloat("com_x", 0.0f);
		com_y = sp.getFloat("com_y", 0.0f);
		ktv_x = sp.getFloat("ktv_x", 0.0f);
		ktv_y = sp.getFloat("ktv_y", 0.0f);

		// Screen coordinates are read back with the same keys initPosition writes, and screen 0's
		// values are logged.
		lG_X = sp.getFloat("LG_X", 0.0f);
		lG_Y = sp.getFloat("LG_Y", 0.0f);
		Log.i(TAG, (lG_X + "," + lG_Y));
		sAMSUNG_X = sp.getFloat("SAMSUNG_X", 0.0f);
		sAMSUNG_Y = sp.getFloat("SAMSUNG_Y", 0.0f);
		cHUANGWEI_X = sp.getFloat("CHUANGWEI_X", 0.0f);
		cHUANGWEI_Y = sp.getFloat("CHUANGWEI_Y", 0.0f);
		kANJIA_X = sp.getFloat("KANJIA_X", 0.0f);
		kANJIA_Y = sp.getFloat("KANJIA_Y", 0.0f);
		sONY_X = sp.getFloat("SONY_X", 0.0f);
		sONY_Y = sp.getFloat("SONY_Y", 0.0f);
		xIAXIN_X = sp.getFloat("XIAXIN_X", 0.0f);
		xIAXIN_Y = sp.getFloat("XIAXIN_Y", 0.0f);
		tCL_X = sp.getFloat("TCL_X", 0.0f);
		tCL_Y = sp.getFloat("TCL_Y", 0.0f);
		mOVIEHALL_X = sp.getFloat("MOVIEHALL_X", 0.0f);
		mOVIEHALL_Y = sp.getFloat("MOVIEHALL_Y", 0.0f);
		edit = sp.edit();
	}

	/**
	 * Must follow setContentView. Every image id is cast to MyImageView, so the layout must
	 * declare those ids with that type.
	 */
	private void initView() {
		ll = (MyLinearLayout) findViewById(R.id.ll);
		iv_mi = (MyImageView) findViewById(R.id.iv_mi);
		iv_tv_LG = (MyImageView) findViewById(R.id.iv_tv_LG);
		iv_digital = (MyImageView) findViewById(R.id.iv_digital);
		iv_tv_SAMSUNG = (MyImageView) findViewById(R.id.iv_tv_SAMSUNG);
		iv_dvd = (MyImageView) findViewById(R.id.iv_dvd);
		iv_tv_CHUANGWEI = (MyImageView) findViewById(R.id.iv_tv_CHUANGWEI);
		iv_satellite = (MyImageView) findViewById(R.id.iv_satellite);
		iv_tv_KANJIA = (MyImageView) findViewById(R.id.iv_tv_KANJIA);
		iv_radio = (MyImageView) findViewById(R.id.iv_radio);
		iv_tv_SONY = (MyImageView) findViewById(R.id.iv_tv_SONY);
		iv_game = (MyImageView) findViewById(R.id.iv_game);
		iv_tv_XIAXIN = (MyImageView) findViewById(R.id.iv_tv_XIAXIN);
		iv_com = (MyImageView) findViewById(R.id.iv_com);
		iv_tv_TCL = (MyImageView) findViewById(R.id.iv_tv_TCL);
		iv_ktv = (MyImageView) findViewById(R.id.iv_ktv);
		iv_tv_MOVIEHALL = (MyImageView) findViewById(R.id.iv_tv_MOVIEHALL);
		iv_start = (MyImageView) findViewById(R.id.iv_start);
		iv_sleep = (MyImageView) findViewById(R.id.iv_sleep);
		iv_restart = (MyImageView) findViewById(R.id.iv_restart);
		// Fills the caption arrays by position, so textVideo[i] pairs with videos entry i.
		for (int i = 0; i < textVideoId.length; i++) {
			textVideo[i] = (TextView) findViewById(textVideoId[i]);
		}
		for (int i = 0; i < textScreenId.length; i++) {
			textScreen[i] = (TextView) findViewById(textScreenId[i]);
		}
		// initList must come before initimage, which iterates both lists. The first draw shows
		// whatever endpoints ll already holds.
		initList();
		initimage();
		ll.draw();
	}

	/**
	 * Applies pictures, captions and visibility from videos and users. Both loops run once per
	 * list entry, so each list needs at least eight entries.
	 */
	private void initimage() {
		for (int i = 0; i < HmList.size(); i++) {
			// getIdentifier turns the pic name into a drawable id in the app's package, and
			// returns 0 when no drawable has that name. In that case the image from the layout
			// stays.
			int id = getApplicationContext().getResources().getIdentifier(videos.get(i).getPic(),
					"drawable", "com.lansato.smarthome");
			if (id != 0)
				HmList.get(i).setImageResource(id);
			textVideo[i].setText(videos.get(i).getName());
			// Entries with show 0 get alpha 100 instead of 255, and onClick ignores taps on them.
			if (videos.get(i).getShow() == 0)
				HmList.get(i).setAlpha(100);
			else
				HmList.get(i).setAlpha(255);
		}
		// Screens are set up the same way from users, in TvList order.
		for (int i = 0; i < TvList.size(); i++) {
			int id = getApplicationContext().getResources().getIdentifier(users.get(i).getPic(),
					"drawable", "com.lansato.smarthome");
			if (id != 0)
				TvList.get(i).setImageResource(id);
			textScreen[i].setText(users.get(i).getName());
			if (users.get(i).getShow() == 0)
				TvList.get(i).setAlpha(100);
			else
				TvList.get(i).setAlpha(255);
		}
	}

	/**
	 * The insertion order is the index contract for everything else: HmList index = videos index =
	 * reply digit = command source digit minus one, and TvList index = users index = command
	 * screen digit.
	 */
	private void initList() {
		HmList = new ArrayList<MyImageView>();
		HmList.add(iv_mi);
		HmList.add(iv_digital);
		HmList.add(iv_dvd);
		HmList.add(iv_satellite);
		HmList.add(iv_radio);
		HmList.add(iv_game);
		HmList.add(iv_com);
		HmList.add(iv_ktv);

		TvList = new ArrayList<MyImageView>();
		TvList.add(iv_tv_LG);
		TvList.add(iv_tv_SAMSUNG);
		TvList.add(iv_tv_CHUANGWEI);
		TvList.add(iv_tv_KANJIA);
		TvList.add(iv_tv_SONY);
		TvList.add(iv_tv_XIAXIN);
		TvList.add(iv_tv_TCL);
		TvList.add(iv_tv_MOVIEHALL);
	}

	/**
	 * Every source, screen and power button gets a click listener. Only the eight screens get long
	 * clicks, which open the lock dialog.
	 */
	private void initEvent() {
		iv_mi.setOnClickListener(this);
		iv_digital.setOnClickListener(this);
		iv_dvd.setOnClickListener(this);
		iv_satellite.setOnClickListener(this);
		iv_radio.setOnClickListener(this);
		iv_game.setOnClickListener(this);
		iv_com.setOnClickListener(this);
		iv_ktv.setOnClickListener(this);

		iv_tv_LG.setOnClickListener(this);
		iv_tv_SAMSUNG.setOnClickListener(this);
		iv_tv_CHUANGWEI.setOnClickListener(this);
		iv_tv_KANJIA.setOnClickListener(this);
		iv_tv_SONY.setOnClickListener(this);
		iv_tv_XIAXIN.setOnClickListener(this);
		iv_tv_TCL.setOnClickListener(this);
		iv_tv_MOVIEHALL.setOnClickListener(this);
		iv_tv_LG.setOnLongClickListener(this);
		iv_tv_SAMSUNG.setOnLongClickListener(this);
		iv_tv_CHUANGWEI.setOnLongClickListener(this);
		iv_tv_KANJIA.setOnLongClickListener(this);
		iv_tv_SONY.setOnLongClickListener(this);
		iv_tv_XIAXIN.setOnLongClickListener(this);
		iv_tv_TCL.setOnLongClickListener(this);
		iv_tv_MOVIEHALL.setOnLongClickListener(this);

		iv_start.setOnClickListener(this);
		iv_sleep.setOnClickListener(this);
		iv_restart.setOnClickListener(this);
	}

	/**
	 * Source taps select one source exclusively and route every waiting screen to it. Screen taps
	 * either route at once to the selected source or wait for one. Power buttons act as a radio
	 * group.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// Source 0 (iv_mi). Taps are ignored while its videos entry has show 0.
		case R.id.iv_mi:
			if(videos.get(0).getShow()==0)
				break;
			// Measures on first use when no cached coordinates exist.
			if (mi_x == 0)
				initPosition();
			// Tapping the selected source only deselects it and restores its normal picture.
			// Routes and drawn lines stay as they are.
			if (iv_mi.isChecked()) {
				iv_mi.setChecked(false);
				int id = getApplicationContext().getResources().getIdentifier(
						videos.get(0).getPic(), "drawable", "com.lansato.smarthome");
				if (id != 0)
					iv_mi.setImageResource(id);
			} else {
				// Makes this source the only selected one: it switches to pic2, and every other
				// source is deselected and shows pic again.
				for (MyImageView m : HmList) {
					int index = HmList.indexOf(m);
					if (m.equals(iv_mi)) {
						m.setChecked(true);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(0).getPic2(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					} else {
						m.setChecked(false);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(index).getPic(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					}
				}
				// Every screen that was selected earlier and is not locked is routed to this
				// source now. Selecting several screens first and then a source therefore routes
				// them all with one tap.
				for (MyImageView tv : TvList) {
					if (!tv.isLocked())
						if (tv.isChecked()) {
							int index = TvList.indexOf(tv);
							if(index==0){
								ll.setStartX1(mi_x + width);
								ll.setStartY1(mi_y + height / 2);
								Log.i(TAG, ",x:" + ll.getStartX1() + ",y:" + ll.getStartY1());
								// Route command layout is "IFBF" + source number + "0" + screen
								// index + "P". Source numbers run 1..8 (HmList index plus one), so
								// "IFBF100P" sends iv_mi to screen 0.
								sendMessage("IFBF100P");
							}else if(index==1){
								ll.setStartX2(mi_x + width);
								ll.setStartY2(mi_y + height / 2);
								sendMessage("IFBF101P");
							}else if(index==2){
								ll.setStartX3(mi_x + width);
								ll.setStartY3(mi_y + height / 2);
								sendMessage("IFBF102P");
							}else if(index==3){
								ll.setStartX4(mi_x + width);
								ll.setStartY4(mi_y + height / 2);
								sendMessage("IFBF103P");
							}else if(index==4){
								ll.setStartX5(mi_x + width);
								ll.setStartY5(mi_y + height / 2);
								sendMessage("IFBF104P");
							}else if(index==5){
								ll.setStartX6(mi_x + width);
								ll.setStartY6(mi_y + height / 2);
								sendMessage("IFBF105P");
							}else if(index==6){
								ll.setStartX7(mi_x + width);
								ll.setStartY7(mi_y + height / 2);
								sendMessage("IFBF106P");
							}else if(index==7){
								ll.setStartX8(mi_x + width);
								ll.setStartY8(mi_y + height / 2);
								sendMessage("IFBF107P");
							}
							// The routed screen is marked connected, which lock() needs, and is
							// deselected. The source stays selected, so later screen taps route to
							// it directly.
							tv.setConnected(true);
							tv.setChecked(false);
							int id = getApplicationContext().getResources().getIdentifier(
									users.get(index).getPic(), "drawable", "com.lansato.smarthome");
							if (id != 0)
								tv.setImageResource(id);
						}
				}

			}
			// Redraws once after all slots have been updated, even when nothing changed.
			ll.draw();
			break;
		// Source 1 (iv_digital), which uses source number 2 in commands; for example "IFBF203P"
		// routes it to screen 3.
		case R.id.iv_digital:
			if(videos.get(1).getShow()==0)
				break;
			if (digital_x == 0)
				initPosition();
			if (iv_digital.isChecked()) {
				iv_digital.setChecked(false);
				int id = getApplicationContext().getResources().getIdentifier(
						videos.get(1).getPic(), "drawable", "com.lansato.smarthome");
				if (id != 0)
					iv_digital.setImageResource(id);
			} else {
				for (MyImageView m : HmList) {
					int index = HmList.indexOf(m);
					if (m.equals(iv_digital)) {
						m.setChecked(true);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(1).getPic2(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					} else {
						m.setChecked(false);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(index).getPic(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					}
				}
				for (MyImageView tv : TvList) {
					if (!tv.isLocked())
						if (tv.isChecked()) {
							int index = TvList.indexOf(tv);
							if(index==0){
								// The start point is iv_digital's right edge at mid height, stored
								// in the slot for TvList index 0.
								ll.setStartX1(digital_x + width);
								ll.setStartY1(digital_y + height / 2);
								sendMessage("IFBF200P");
							}else if(index==1){
								ll.setStartX2(digital_x + width);
								ll.setStartY2(digital_y + height / 2);
								sendMessage("IFBF201P");
							}else if(index==2){
								ll.setStartX3(digital_x + width);
								ll.setStartY3(digital_y + height / 2);
								sendMessage("IFBF202P");
							}else if(index==3){
								ll.setStartX4(digital_x + width);
								ll.setStartY4(digital_y + height / 2);
								sendMessage("IFBF203P");
							}else if(index==4){
								ll.setStartX5(digital_x + width);
								ll.setStartY5(digital_y + height / 2);
								sendMessage("IFBF204P");
							}else if(index==5){
								ll.setStartX6(digital_x + width);
								ll.setStartY6(digital_y + height / 2);
								sendMessage("IFBF205P");
							}else if(index==6){
								ll.setStartX7(digital_x + width);
								ll.setStartY7(digital_y + height / 2);
								sendMessage("IFBF206P");
							}else if(index==7){
								ll.setStartX8(digital_x + width);
								ll.setStartY8(digital_y + height / 2);
								sendMessage("IFBF207P");
							}
							tv.setConnected(true);
							tv.setChecked(false);
							int id = getApplicationContext().getResources().getIdentifier(
									users.get(index).getPic(), "drawable", "com.lansato.smarthome");
							if (id != 0)
								tv.setImageResource(id);
						}
				}
			}
			ll.draw();
			break;
		// Source 2 (iv_dvd), which uses source number 3 in commands.
		case R.id.iv_dvd:
			if(videos.get(2).getShow()==0)
				break;
			if (dvd_x == 0)
				initPosition();
			if (iv_dvd.isChecked()) {
				iv_dvd.setChecked(false);
				int id = getApplicationContext().getResources().getIdentifier(
						videos.get(2).getPic(), "drawable", "com.lansato.smarthome");
				if (id != 0)
					iv_dvd.setImageResource(id);
			} else {
				for (MyImageView m : HmList) {
					int index = HmList.indexOf(m);
					if (m.equals(iv_dvd)) {
						m.setChecked(true);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(2).getPic2(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					} else {
						m.setChecked(false);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(index).getPic(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					}
				}
				for (MyImageView tv : TvList) {
					if (!tv.isLocked())
						if (tv.isChecked()) {
							int index = TvList.indexOf(tv);
							if(index==0){
								ll.setStartX1(dvd_x + width);
								ll.setStartY1(dvd_y + height / 2);
								// Example: screen 0 waiting when iv_dvd is tapped sends
								// "IFBF300P".
								sendMessage("IFBF300P");
							}else if(index==1){
								ll.setStartX2(dvd_x + width);
								ll.setStartY2(dvd_y + height / 2);
								sendMessage("IFBF301P");
							}else if(index==2){
								ll.setStartX3(dvd_x + width);
								ll.setStartY3(dvd_y + height / 2);
								sendMessage("IFBF302P");
							}else if(index==3){
								ll.setStartX4(dvd_x + width);
								ll.setStartY4(dvd_y + height / 2);
								sendMessage("IFBF303P");
							}else if(index==4){
								ll.setStartX5(dvd_x + width);
								ll.setStartY5(dvd_y + height / 2);
								sendMessage("IFBF304P");
							}else if(index==5){
								ll.setStartX6(dvd_x + width);
								ll.setStartY6(dvd_y + height / 2);
								sendMessage("IFBF305P");
							}else if(index==6){
								ll.setStartX7(dvd_x + width);
								ll.setStartY7(dvd_y + height / 2);
								sendMessage("IFBF306P");
							}else if(index==7){
								ll.setStartX8(dvd_x + width);
								ll.setStartY8(dvd_y + height / 2);
								sendMessage("IFBF307P");
							}
							tv.setConnected(true);
							tv.setChecked(false);
							int id = getApplicationContext().getResources().getIdentifier(
									users.get(index).getPic(), "drawable", "com.lansato.smarthome");
							if (id != 0)
								tv.setImageResource(id);
						}
				}
			}
			ll.draw();
			break;
		// Source 3 (iv_satellite), which uses source number 4 in commands.
		case R.id.iv_satellite:
			if(videos.get(3).getShow()==0)
				break;
			if (satellite_x == 0)
				initPosition();
			if (iv_satellite.isChecked()) {
				iv_satellite.setChecked(false);
				int id = getApplicationContext().getResources().getIdentifier(
						videos.get(3).getPic(), "drawable", "com.lansato.smarthome");
				if (id != 0)
					iv_satellite.setImageResource(id);
			} else {
				for (MyImageView m : HmList) {
					int index = HmList.indexOf(m);
					if (m.equals(iv_satellite)) {
						m.setChecked(true);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(3).getPic2(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					} else {
						m.setChecked(false);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(index).getPic(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					}
				}
				for (MyImageView tv : TvList) {
					if (!tv.isLocked())
						if (tv.isChecked()) {
							int index = TvList.indexOf(tv);
							if(index==0){
								ll.setStartX1(satellite_x + width);
								ll.setStartY1(satellite_y + height / 2);
								// Example: "IFBF400P" routes it to screen 0.
								sendMessage("IFBF400P");
							}else if(index==1){
								ll.setStartX2(satellite_x + width);
								ll.setStartY2(satellite_y + height / 2);
								sendMessage("IFBF401P");
							}else if(index==2){
								ll.setStartX3(satellite_x + width);
								ll.setStartY3(satellite_y + height / 2);
								sendMessage("IFBF402P");
							}else if(index==3){
								ll.setStartX4(satellite_x + width);
								ll.setStartY4(satellite_y + height / 2);
								sendMessage("IFBF403P");
							}else if(index==4){
								ll.setStartX5(satellite_x + width);
								ll.setStartY5(satellite_y + height / 2);
								sendMessage("IFBF404P");
							}else if(index==5){
								ll.setStartX6(satellite_x + width);
								ll.setStartY6(satellite_y + height / 2);
								sendMessage("IFBF405P");
							}else if(index==6){
								ll.setStartX7(satellite_x + width);
								ll.setStartY7(satellite_y + height / 2);
								sendMessage("IFBF406P");
							}else if(index==7){
								ll.setStartX8(satellite_x + width);
								ll.setStartY8(satellite_y + height / 2);
								sendMessage("IFBF407P");
							}
							tv.setConnected(true);
							tv.setChecked(false);
							int id = getApplicationContext().getResources().getIdentifier(
									users.get(index).getPic(), "drawable", "com.lansato.smarthome");
							if (id != 0)
								tv.setImageResource(id);
						}
				}
			}
			ll.draw();
			break;
		// Source 4 (iv_radio), which uses source number 5 in commands.
		case R.id.iv_radio:
			if(videos.get(4).getShow()==0)
				break;
			if (radio_x == 0)
				initPosition();
			if (iv_radio.isChecked()) {
				iv_radio.setChecked(false);
				int id = getApplicationContext().getResources().getIdentifier(
						videos.get(4).getPic(), "drawable", "com.lansato.smarthome");
				if (id != 0)
					iv_radio.setImageResource(id);
			} else {
				for (MyImageView m : HmList) {
					int index = HmList.indexOf(m);
					if (m.equals(iv_radio)) {
						m.setChecked(true);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(4).getPic2(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					} else {
						m.setChecked(false);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(index).getPic(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					}
				}
				for (MyImageView tv : TvList) {
					if (!tv.isLocked())
						if (tv.isChecked()) {
							int index = TvList.indexOf(tv);
							if(index==0){
								ll.setStartX1(radio_x + width);
								ll.setStartY1(radio_y + height / 2);
								// Example: "IFBF500P" routes it to screen 0.
								sendMessage("IFBF500P");
							}else if(index==1){
								ll.setStartX2(radio_x + width);
								ll.setStartY2(radio_y + height / 2);
								sendMessage("IFBF501P");
							}else if(index==2){
								ll.setStartX3(radio_x + width);
								ll.setStartY3(radio_y + height / 2);
								sendMessage("IFBF502P");
							}else if(index==3){
								ll.setStartX4(radio_x + width);
								ll.setStartY4(radio_y + height / 2);
								sendMessage("IFBF503P");
							}else if(index==4){
								ll.setStartX5(radio_x + width);
								ll.setStartY5(radio_y + height / 2);
								sendMessage("IFBF504P");
							}else if(index==5){
								ll.setStartX6(radio_x + width);
								ll.setStartY6(radio_y + height / 2);
								sendMessage("IFBF505P");
							}else if(index==6){
								ll.setStartX7(radio_x + width);
								ll.setStartY7(radio_y + height / 2);
								sendMessage("IFBF506P");
							}else if(index==7){
								ll.setStartX8(radio_x + width);
								ll.setStartY8(radio_y + height / 2);
								sendMessage("IFBF507P");
							}
							tv.setConnected(true);
							tv.setChecked(false);
							int id = getApplicationContext().getResources().getIdentifier(
									users.get(index).getPic(), "drawable", "com.lansato.smarthome");
							if (id != 0)
								tv.setImageResource(id);
						}
				}
			}
			ll.draw();
			break;
		// Source 5 (iv_game), which uses source number 6 in commands.
		case R.id.iv_game:
			if(videos.get(5).getShow()==0)
				break;
			if (game_x == 0)
				initPosition();
			if (iv_game.isChecked()) {
				iv_game.setChecked(false);
				int id = getApplicationContext().getResources().getIdentifier(
						videos.get(5).getPic(), "drawable", "com.lansato.smarthome");
				if (id != 0)
					iv_game.setImageResource(id);
			} else {
				for (MyImageView m : HmList) {
					int index = HmList.indexOf(m);
					if (m.equals(iv_game)) {
						m.setChecked(true);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(5).getPic2(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					} else {
						m.setChecked(false);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(index).getPic(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					}
				}
				for (MyImageView tv : TvList) {
					if (!tv.isLocked())
						if (tv.isChecked()) {
							int index = TvList.indexOf(tv);
							if(index==0){
								ll.setStartX1(game_x + width);
								ll.setStartY1(game_y + height / 2);
								// Example: "IFBF600P" routes it to screen 0.
								sendMessage("IFBF600P");
							}else if(index==1){
								ll.setStartX2(game_x + width);
								ll.setStartY2(game_y + height / 2);
								sendMessage("IFBF601P");
							}else if(index==2){
								ll.setStartX3(game_x + width);
								ll.setStartY3(game_y + height / 2);
								sendMessage("IFBF602P");
							}else if(index==3){
								ll.setStartX4(game_x + width);
								ll.setStartY4(game_y + height / 2);
								sendMessage("IFBF603P");
							}else if(index==4){
								ll.setStartX5(game_x + width);
								ll.setStartY5(game_y + height / 2);
								sendMessage("IFBF604P");
							}else if(index==5){
								ll.setStartX6(game_x + width);
								ll.setStartY6(game_y + height / 2);
								sendMessage("IFBF605P");
							}else if(index==6){
								ll.setStartX7(game_x + width);
								ll.setStartY7(game_y + height / 2);
								sendMessage("IFBF606P");
							}else if(index==7){
								ll.setStartX8(game_x + width);
								ll.setStartY8(game_y + height / 2);
								sendMessage("IFBF607P");
							}
							tv.setConnected(true);
							tv.setChecked(false);
							int id = getApplicationContext().getResources().getIdentifier(
									users.get(index).getPic(), "drawable", "com.lansato.smarthome");
							if (id != 0)
								tv.setImageResource(id);
						}
				}
			}
			ll.draw();
			break;
		// Source 6 (iv_com), which uses source number 7 in commands.
		case R.id.iv_com:
			if(videos.get(6).getShow()==0)
				break;
			if (com_x == 0)
				initPosition();
			if (iv_com.isChecked()) {
				iv_com.setChecked(false);
				int id = getApplicationContext().getResources().getIdentifier(
						videos.get(6).getPic(), "drawable", "com.lansato.smarthome");
				if (id != 0)
					iv_com.setImageResource(id);
			} else {
				for (MyImageView m : HmList) {
					int index = HmList.indexOf(m);
					if (m.equals(iv_com)) {
						m.setChecked(true);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(6).getPic2(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					} else {
						m.setChecked(false);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(index).getPic(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					}
				}
				for (MyImageView tv : TvList) {
					if (!tv.isLocked())
						if (tv.isChecked()) {
							int index = TvList.indexOf(tv);
							if(index==0){
								ll.setStartX1(com_x + width);
								ll.setStartY1(com_y + height / 2);
								// Example: "IFBF700P" routes it to screen 0.
								sendMessage("IFBF700P");
							}else if(index==1){
								ll.setStartX2(com_x + width);
								ll.setStartY2(com_y + height / 2);
								sendMessage("IFBF701P");
							}else if(index==2){
								ll.setStartX3(com_x + width);
								ll.setStartY3(com_y + height / 2);
								sendMessage("IFBF702P");
							}else if(index==3){
								ll.setStartX4(com_x + width);
								ll.setStartY4(com_y + height / 2);
								sendMessage("IFBF703P");
							}else if(index==4){
								ll.setStartX5(com_x + width);
								ll.setStartY5(com_y + height / 2);
								sendMessage("IFBF704P");
							}else if(index==5){
								ll.setStartX6(com_x + width);
								ll.setStartY6(com_y + height / 2);
								sendMessage("IFBF705P");
							}else if(index==6){
								ll.setStartX7(com_x + width);
								ll.setStartY7(com_y + height / 2);
								sendMessage("IFBF706P");
							}else if(index==7){
								ll.setStartX8(com_x + width);
								ll.setStartY8(com_y + height / 2);
								sendMessage("IFBF707P");
							}
							tv.setConnected(true);
							tv.setChecked(false);
							int id = getApplicationContext().getResources().getIdentifier(
									users.get(index).getPic(), "drawable", "com.lansato.smarthome");
							if (id != 0)
								tv.setImageResource(id);
						}
				}
			}
			ll.draw();
			break;
		// Source 7 (iv_ktv), which uses source number 8, the highest, in commands.
		case R.id.iv_ktv:
			if(videos.get(7).getShow()==0)
				break;
			if (ktv_x == 0)
				initPosition();
			if (iv_ktv.isChecked()) {
				iv_ktv.setChecked(false);
				int id = getApplicationContext().getResources().getIdentifier(
						videos.get(7).getPic(), "drawable", "com.lansato.smarthome");
				if (id != 0)
					iv_ktv.setImageResource(id);
			} else {
				for (MyImageView m : HmList) {
					int index = HmList.indexOf(m);
					if (m.equals(iv_ktv)) {
						m.setChecked(true);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(7).getPic2(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					} else {
						m.setChecked(false);
						int id = getApplicationContext().getResources().getIdentifier(
								videos.get(index).getPic(), "drawable", "com.lansato.smarthome");
						if (id != 0)
							m.setImageResource(id);
					}
				}
				for (MyImageView tv : TvList) {
					if (!tv.isLocked())
						if (tv.isChecked()) {
							int index = TvList.indexOf(tv);
							if(index==0){
								ll.setStartX1(ktv_x + width);
								ll.setStartY1(ktv_y + height / 2);
								// Example: "IFBF800P" routes it to screen 0, and "IFBF807P" would
								// route it to screen 7.
								sendMessage("IFBF800P");
							}else if(index==1){
								ll.setStartX2(ktv_x + width);
								ll.setStartY2(ktv_y + height / 2);
								sendMessage("IFBF801P");
							}else if(index==2){
								ll.setStartX3(ktv_x + width);
								ll.setStartY3(ktv_y + height / 2);
								sendMessage("IFBF802P");
							}else if(index==3){
								ll.setStartX4(ktv_x + width);
								ll.setStartY4(ktv_y + height / 2);
								sendMessage("IFBF803P");
							}else if(index==4){
								ll.setStartX5(ktv_x + width);
								ll.setStartY5(ktv_y + height / 2);
								sendMessage("IFBF804P");
							}else if(index==5){
								ll.setStartX6(ktv_x + width);
								ll.setStartY6(ktv_y + height / 2);
								sendMessage("IFBF805P");
							}else if(index==6){
								ll.setStartX7(ktv_x + width);
								ll.setStartY7(ktv_y + height / 2);
								sendMessage("IFBF806P");
							}else if(index==7){
								ll.setStartX8(ktv_x + width);
								ll.setStartY8(ktv_y + height / 2);
								sendMessage("IFBF807P");
							}
							tv.setConnected(true);
							tv.setChecked(false);
							int id = getApplicationContext().getResources().getIdentifier(
									users.get(index).getPic(), "drawable", "com.lansato.smarthome");
							if (id != 0)
								tv.setImageResource(id);
						}
				}
			}
			ll.draw();
			break;
		// Screen 0 (TvList index 0). Taps are ignored while its users entry has show 0. The end
		// point is refreshed before the lock check, but a locked screen gets no redraw.
		case R.id.iv_tv_LG:
			if(users.get(0).getShow()==0)
				break;
			if (lG_X == 0)
				initPosition();
			ll.setLG_X(lG_X);
			ll.setLG_Y(lG_Y + height / 2);
			// Locked screens ignore taps. Lock state comes from status replies (what 10..17) or
			// from lock().
			if(!iv_tv_LG.isLocked()){
				// A second tap on a selected screen deselects it and sends nothing.
				if (iv_tv_LG.isChecked()) {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(0).getPic(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_LG.setImageResource(id);
					iv_tv_LG.setChecked(false);
				} else {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(0).getPic2(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_LG.setImageResource(id);
					iv_tv_LG.setChecked(true);
					// If a source is already selected, the screen is routed at once. Source taps
					// keep at most one source selected, so at most one command is sent here.
					for (MyImageView m : HmList)
						if (m.isChecked()) {
							int index = HmList.indexOf(m);
							if(index==0){
								ll.setStartX1(mi_x + width);
								ll.setStartY1(mi_y + height / 2);
								// Same command layout as the source branch: iv_mi to screen 0 is
								// "IFBF100P".
								sendMessage("IFBF100P");
							}else if(index==1){
								ll.setStartX1(digital_x + width);
								ll.setStartY1(digital_y + height / 2);
								sendMessage("IFBF200P");
							}else if(index==2){
								ll.setStartX1(dvd_x + width);
								ll.setStartY1(dvd_y + height / 2);
								sendMessage("IFBF300P");
							}else if(index==3){
								ll.setStartX1(satellite_x + width);
								ll.setStartY1(satellite_y + height / 2);
								sendMessage("IFBF400P");
							}else if(index==4){
								ll.setStartX1(radio_x + width);
								ll.setStartY1(radio_y + height / 2);
								sendMessage("IFBF500P");
							}else if(index==5){
								ll.setStartX1(game_x + width);
								ll.setStartY1(game_y + height / 2);
								sendMessage("IFBF600P");
							}else if(index==6){
								ll.setStartX1(com_x + width);
								ll.setStartY1(com_y + height / 2);
								sendMessage("IFBF700P");
							}else if(index==7){
								ll.setStartX1(ktv_x + width);
								ll.setStartY1(ktv_y + height / 2);
								sendMessage("IFBF800P");
							}
							// After routing, the screen is deselected and returns to its normal
							// picture. With no source selected it stays selected, waiting for a
							// source tap.
							iv_tv_LG.setConnected(true);
							int id1 = getApplicationContext().getResources().getIdentifier(
									users.get(0).getPic(), "drawable", "com.lansato.smarthome");
							if (id1 != 0)
								iv_tv_LG.setImageResource(id1);
							iv_tv_LG.setChecked(false);
						}
				}
				// If no route has ever set slot 1's start, it is pinned to the screen's own end
				// point. The line is then drawn with zero length instead of starting at 0.
				if (ll.getStartX1() == 0) {
					ll.setStartX1(lG_X);
					ll.setStartY1(lG_Y + height / 2);
					ll.draw();
					Log.i(TAG, (ll.getStartX1() + "," + ll.getLG_X()));
				} else{
					ll.draw();
				}
			}
			break;
		// Screen 1, using slot 2. Its screen digit in commands is 1, for example "IFBF301P" routes
		// iv_dvd to it.
		case R.id.iv_tv_SAMSUNG:
			if(users.get(1).getShow()==0)
				break;
			if (sAMSUNG_X == 0)
				initPosition();
			ll.setSAMSUNG_X(sAMSUNG_X);
			ll.setSAMSUNG_Y(sAMSUNG_Y + height / 2);
			if(!iv_tv_SAMSUNG.isLocked()){
				if (iv_tv_SAMSUNG.isChecked()) {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(1).getPic(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_SAMSUNG.setImageResource(id);
					iv_tv_SAMSUNG.setChecked(false);
				} else {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(1).getPic2(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_SAMSUNG.setImageResource(id);
					iv_tv_SAMSUNG.setChecked(true);
					for (MyImageView m : HmList)
						if (m.isChecked()) {
							int index = HmList.indexOf(m);
							if(index==0){
								ll.setStartX2(mi_x + width);
								ll.setStartY2(mi_y + height / 2);
								sendMessage("IFBF101P");
							}else if(index==1){
								ll.setStartX2(digital_x + width);
								ll.setStartY2(digital_y + height / 2);
								sendMessage("IFBF201P");
							}else if(index==2){
								ll.setStartX2(dvd_x + width);
								ll.setStartY2(dvd_y + height / 2);
								sendMessage("IFBF301P");
							}else if(index==3){
								ll.setStartX2(satellite_x + width);
								ll.setStartY2(satellite_y + height / 2);
								sendMessage("IFBF401P");
							}else if(index==4){
								ll.setStartX2(radio_x + width);
								ll.setStartY2(radio_y + height / 2);
								sendMessage("IFBF501P");
							}else if(index==5){
								ll.setStartX2(game_x + width);
								ll.setStartY2(game_y + height / 2);
								sendMessage("IFBF601P");
							}else if(index==6){
								ll.setStartX2(com_x + width);
								ll.setStartY2(com_y + height / 2);
								sendMessage("IFBF701P");
							}else if(index==7){
								ll.setStartX2(ktv_x + width);
								ll.setStartY2(ktv_y + height / 2);
								sendMessage("IFBF801P");
							}
							iv_tv_SAMSUNG.setConnected(true);
							int id1 = getApplicationContext().getResources().getIdentifier(
									users.get(1).getPic(), "drawable", "com.lansato.smarthome");
							if (id1 != 0)
								iv_tv_SAMSUNG.setImageResource(id1);
							iv_tv_SAMSUNG.setChecked(false);
						}
				}
				// If no start is set, slot 2 collapses onto screen 1's end point before drawing.
				if (ll.getStartX2() == 0) {
					ll.setStartX2(sAMSUNG_X);
					ll.setStartY2(sAMSUNG_Y + height / 2);
					ll.draw();
					Log.i(TAG, (ll.getStartX2() + ""));
				} else{
					ll.draw();
				}
			}
			break;
		// Screen 2, using slot 3. Its screen digit in commands is 2.
		case R.id.iv_tv_CHUANGWEI:
			if(users.get(2).getShow()==0)
				break;
			if (cHUANGWEI_X == 0)
				initPosition();
			ll.setCHUANGWEI_X(cHUANGWEI_X);
			ll.setCHUANGWEI_Y(cHUANGWEI_Y + height / 2);
			if(!iv_tv_CHUANGWEI.isLocked()){
				if (iv_tv_CHUANGWEI.isChecked()) {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(2).getPic(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_CHUANGWEI.setImageResource(id);
					iv_tv_CHUANGWEI.setChecked(false);
				} else {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(2).getPic2(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_CHUANGWEI.setImageResource(id);
					iv_tv_CHUANGWEI.setChecked(true);
					for (MyImageView m : HmList)
						if (m.isChecked()) {
							int index = HmList.indexOf(m);
							if(index==0){
								ll.setStartX3(mi_x + width);
								ll.setStartY3(mi_y + height / 2);
								sendMessage("IFBF102P");
							}else if(index==1){
								ll.setStartX3(digital_x + width);
								ll.setStartY3(digital_y + height / 2);
								sendMessage("IFBF202P");
							}else if(index==2){
								ll.setStartX3(dvd_x + width);
								ll.setStartY3(dvd_y + height / 2);
								sendMessage("IFBF302P");
							}else if(index==3){
								ll.setStartX3(satellite_x + width);
								ll.setStartY3(satellite_y + height / 2);
								sendMessage("IFBF402P");
							}else if(index==4){
								ll.setStartX3(radio_x + width);
								ll.setStartY3(radio_y + height / 2);
								sendMessage("IFBF502P");
							}else if(index==5){
								ll.setStartX3(game_x + width);
								ll.setStartY3(game_y + height / 2);
								sendMessage("IFBF602P");
							}else if(index==6){
								ll.setStartX3(com_x + width);
								ll.setStartY3(com_y + height / 2);
								sendMessage("IFBF702P");
							}else if(index==7){
								ll.setStartX3(ktv_x + width);
								ll.setStartY3(ktv_y + height / 2);
								sendMessage("IFBF802P");
							}
							iv_tv_CHUANGWEI.setConnected(true);
							int id1 = getApplicationContext().getResources().getIdentifier(
									users.get(2).getPic(), "drawable", "com.lansato.smarthome");
							if (id1 != 0)
								iv_tv_CHUANGWEI.setImageResource(id1);
							iv_tv_CHUANGWEI.setChecked(false);
						}
				}
				// If no start is set, slot 3 collapses onto screen 2's end point.
				if (ll.getStartX3() == 0) {
					ll.setStartX3(cHUANGWEI_X);
					ll.setStartY3(cHUANGWEI_Y + height / 2);
					ll.draw();
					Log.i(TAG, (ll.getStartX3() + ""));
				} else{
					ll.draw();
				}
			}
			break;
		// Screen 3, using slot 4. Its screen digit in commands is 3.
		case R.id.iv_tv_KANJIA:
			if(users.get(3).getShow()==0)
				break;
			if (kANJIA_X == 0)
				initPosition();
			ll.setKANJIA_X(kANJIA_X);
			ll.setKANJIA_Y(kANJIA_Y + height / 2);
			if(!iv_tv_KANJIA.isLocked()){
				if (iv_tv_KANJIA.isChecked()) {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(3).getPic(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_KANJIA.setImageResource(id);
					iv_tv_KANJIA.setChecked(false);
				} else {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(3).getPic2(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_KANJIA.setImageResource(id);
					iv_tv_KANJIA.setChecked(true);
					for (MyImageView m : HmList)
						if (m.isChecked()) {
							int index = HmList.indexOf(m);
							if(index==0){
								ll.setStartX4(mi_x + width);
								ll.setStartY4(mi_y + height / 2);
								sendMessage("IFBF103P");
							}else if(index==1){
								ll.setStartX4(digital_x + width);
								ll.setStartY4(digital_y + height / 2);
								sendMessage("IFBF203P");
							}else if(index==2){
								ll.setStartX4(dvd_x + width);
								ll.setStartY4(dvd_y + height / 2);
								sendMessage("IFBF303P");
							}else if(index==3){
								ll.setStartX4(satellite_x + width);
								ll.setStartY4(satellite_y + height / 2);
								sendMessage("IFBF403P");
							}else if(index==4){
								ll.setStartX4(radio_x + width);
								ll.setStartY4(radio_y + height / 2);
								sendMessage("IFBF503P");
							}else if(index==5){
								ll.setStartX4(game_x + width);
								ll.setStartY4(game_y + height / 2);
								sendMessage("IFBF603P");
							}else if(index==6){
								ll.setStartX4(com_x + width);
								ll.setStartY4(com_y + height / 2);
								sendMessage("IFBF703P");
							}else if(index==7){
								ll.setStartX4(ktv_x + width);
								ll.setStartY4(ktv_y + height / 2);
								sendMessage("IFBF803P");
							}
							iv_tv_KANJIA.setConnected(true);
							int id1 = getApplicationContext().getResources().getIdentifier(
									users.get(3).getPic(), "drawable", "com.lansato.smarthome");
							if (id1 != 0)
								iv_tv_KANJIA.setImageResource(id1);
							iv_tv_KANJIA.setChecked(false);
						}
				}
				// If no start is set, slot 4 collapses onto screen 3's end point.
				if (ll.getStartX4() == 0) {
					ll.setStartX4(kANJIA_X);
					ll.setStartY4(kANJIA_Y + height / 2);
					ll.draw();
					Log.i(TAG, (ll.getStartX4() + ""));
				} else{
					ll.draw();
				}
			}
			break;
		// Screen 4, using slot 5. Its screen digit in commands is 4.
		case R.id.iv_tv_SONY:
			if(users.get(4).getShow()==0)
				break;
			if (sONY_X == 0)
				initPosition();
			ll.setSONY_X(sONY_X);
			ll.setSONY_Y(sONY_Y + height / 2);
			if(!iv_tv_SONY.isLocked()){
				if (iv_tv_SONY.isChecked()) {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(4).getPic(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_SONY.setImageResource(id);
					iv_tv_SONY.setChecked(false);
				} else {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(4).getPic2(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_SONY.setImageResource(id);
					iv_tv_SONY.setChecked(true);
					for (MyImageView m : HmList)
						if (m.isChecked()) {
							int index = HmList.indexOf(m);
							if(index==0){
								ll.setStartX5(mi_x + width);
								ll.setStartY5(mi_y + height / 2);
								sendMessage("IFBF104P");
							}else if(index==1){
								ll.setStartX5(digital_x + width);
								ll.setStartY5(digital_y + height / 2);
								sendMessage("IFBF204P");
							}else if(index==2){
								ll.setStartX5(dvd_x + width);
								ll.setStartY5(dvd_y + height / 2);
								sendMessage("IFBF304P");
							}else if(index==3){
								ll.setStartX5(satellite_x + width);
								ll.setStartY5(satellite_y + height / 2);
								sendMessage("IFBF404P");
							}else if(index==4){
								ll.setStartX5(radio_x + width);
								ll.setStartY5(radio_y + height / 2);
								sendMessage("IFBF504P");
							}else if(index==5){
								ll.setStartX5(game_x + width);
								ll.setStartY5(game_y + height / 2);
								sendMessage("IFBF604P");
							}else if(index==6){
								ll.setStartX5(com_x + width);
								ll.setStartY5(com_y + height / 2);
								sendMessage("IFBF704P");
							}else if(index==7){
								ll.setStartX5(ktv_x + width);
								ll.setStartY5(ktv_y + height / 2);
								sendMessage("IFBF804P");
							}
							iv_tv_SONY.setConnected(true);
							int id1 = getApplicationContext().getResources().getIdentifier(
									users.get(4).getPic(), "drawable", "com.lansato.smarthome");
							if (id1 != 0)
								iv_tv_SONY.setImageResource(id1);
							iv_tv_SONY.setChecked(false);
						}
				}
				// If no start is set, slot 5 collapses onto screen 4's end point.
				if (ll.getStartX5() == 0) {
					ll.setStartX5(sONY_X);
					ll.setStartY5(sONY_Y + height / 2);
					ll.draw();
					Log.i(TAG, (ll.getStartX5() + ""));
				} else{
					ll.draw();
				}
			}
			break;
		// Screen 5, using slot 6. Its screen digit in commands is 5.
		case R.id.iv_tv_XIAXIN:
			if(users.get(5).getShow()==0)
				break;
			if (xIAXIN_X == 0)
				initPosition();
			ll.setXIAXIN_X(xIAXIN_X);
			ll.setXIAXIN_Y(xIAXIN_Y + height / 2);
			if(!iv_tv_XIAXIN.isLocked()){
				if (iv_tv_XIAXIN.isChecked()) {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(5).getPic(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_XIAXIN.setImageResource(id);
					iv_tv_XIAXIN.setChecked(false);
				} else {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(5).getPic2(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_XIAXIN.setImageResource(id);
					iv_tv_XIAXIN.setChecked(true);
					for (MyImageView m : HmList)
						if (m.isChecked()) {
							int index = HmList.indexOf(m);
							if(index==0){
								ll.setStartX6(mi_x + width);
								ll.setStartY6(mi_y + height / 2);
								sendMessage("IFBF105P");
							}else if(index==1){
								ll.setStartX6(digital_x + width);
								ll.setStartY6(digital_y + height / 2);
								sendMessage("IFBF205P");
							}else if(index==2){
								ll.setStartX6(dvd_x + width);
								ll.setStartY6(dvd_y + height / 2);
								sendMessage("IFBF305P");
							}else if(index==3){
								ll.setStartX6(satellite_x + width);
								ll.setStartY6(satellite_y + height / 2);
								sendMessage("IFBF405P");
							}else if(index==4){
								ll.setStartX6(radio_x + width);
								ll.setStartY6(radio_y + height / 2);
								sendMessage("IFBF505P");
							}else if(index==5){
								ll.setStartX6(game_x + width);
								ll.setStartY6(game_y + height / 2);
								sendMessage("IFBF605P");
							}else if(index==6){
								ll.setStartX6(com_x + width);
								ll.setStartY6(com_y + height / 2);
								sendMessage("IFBF705P");
							}else if(index==7){
								ll.setStartX6(ktv_x + width);
								ll.setStartY6(ktv_y + height / 2);
								sendMessage("IFBF805P");
							}
							iv_tv_XIAXIN.setConnected(true);
							int id1 = getApplicationContext().getResources().getIdentifier(
									users.get(5).getPic(), "drawable", "com.lansato.smarthome");
							if (id1 != 0)
								iv_tv_XIAXIN.setImageResource(id1);
							iv_tv_XIAXIN.setChecked(false);
						}
				}
				// If no start is set, slot 6 collapses onto screen 5's end point.
				if (ll.getStartX6() == 0) {
					ll.setStartX6(xIAXIN_X);
					ll.setStartY6(xIAXIN_Y + height / 2);
					ll.draw();
					Log.i(TAG, (ll.getStartX6() + ""));
				} else{
					ll.draw();
				}
			}
			break;
		// Screen 6, using slot 7. Its screen digit in commands is 6.
		case R.id.iv_tv_TCL:
			if(users.get(6).getShow()==0)
				break;
			if (tCL_X == 0)
				initPosition();
			ll.setTCL_X(tCL_X);
			ll.setTCL_Y(tCL_Y + height / 2);
			if(!iv_tv_TCL.isLocked()){
				if (iv_tv_TCL.isChecked()) {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(6).getPic(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_TCL.setImageResource(id);
					iv_tv_TCL.setChecked(false);
				} else {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(6).getPic2(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_TCL.setImageResource(id);
					iv_tv_TCL.setChecked(true);
					for (MyImageView m : HmList)
						if (m.isChecked()) {
							int index = HmList.indexOf(m);
							if(index==0){
								ll.setStartX7(mi_x + width);
								ll.setStartY7(mi_y + height / 2);
								sendMessage("IFBF106P");
							}else if(index==1){
								ll.setStartX7(digital_x + width);
								ll.setStartY7(digital_y + height / 2);
								sendMessage("IFBF206P");
							}else if(index==2){
								ll.setStartX7(dvd_x + width);
								ll.setStartY7(dvd_y + height / 2);
								sendMessage("IFBF306P");
							}else if(index==3){
								ll.setStartX7(satellite_x + width);
								ll.setStartY7(satellite_y + height / 2);
								sendMessage("IFBF406P");
							}else if(index==4){
								ll.setStartX7(radio_x + width);
								ll.setStartY7(radio_y + height / 2);
								sendMessage("IFBF506P");
							}else if(index==5){
								ll.setStartX7(game_x + width);
								ll.setStartY7(game_y + height / 2);
								sendMessage("IFBF606P");
							}else if(index==6){
								ll.setStartX7(com_x + width);
								ll.setStartY7(com_y + height / 2);
								sendMessage("IFBF706P");
							}else if(index==7){
								ll.setStartX7(ktv_x + width);
								ll.setStartY7(ktv_y + height / 2);
								sendMessage("IFBF806P");
							}
							iv_tv_TCL.setConnected(true);
							int id1 = getApplicationContext().getResources().getIdentifier(
									users.get(6).getPic(), "drawable", "com.lansato.smarthome");
							if (id1 != 0)
								iv_tv_TCL.setImageResource(id1);
							iv_tv_TCL.setChecked(false);
						}
				}
				// If no start is set, slot 7 collapses onto screen 6's end point.
				if (ll.getStartX7() == 0) {
					ll.setStartX7(tCL_X);
					ll.setStartY7(tCL_Y + height / 2);
					ll.draw();
					Log.i(TAG, (ll.getStartX7() + ""));
				} else{
					ll.draw();
				}
			}
			break;
		// Screen 7, using slot 8. Its screen digit in commands is 7, the highest TvList index.
		case R.id.iv_tv_MOVIEHALL:
			if(users.get(7).getShow()==0)
				break;
			if (mOVIEHALL_X == 0)
				initPosition();
			ll.setMOVIEHALL_X(mOVIEHALL_X);
			ll.setMOVIEHALL_Y(mOVIEHALL_Y + height / 2);
			if(!iv_tv_MOVIEHALL.isLocked()){
				if (iv_tv_MOVIEHALL.isChecked()) {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(7).getPic(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_MOVIEHALL.setImageResource(id);
					iv_tv_MOVIEHALL.setChecked(false);
				} else {
					int id = getApplicationContext().getResources().getIdentifier(
							users.get(7).getPic2(), "drawable", "com.lansato.smarthome");
					if (id != 0)
						iv_tv_MOVIEHALL.setImageResource(id);
					iv_tv_MOVIEHALL.setChecked(true);
					for (MyImageView m : HmList)
						if (m.isChecked()) {
							int index = HmList.indexOf(m);
							if(index==0){
								ll.setStartX8(mi_x + width);
								ll.setStartY8(mi_y + height / 2);
								sendMessage("IFBF107P");
							}else if(index==1){
								ll.setStartX8(digital_x + width);
								ll.setStartY8(digital_y + height / 2);
								sendMessage("IFBF207P");
							}else if(index==2){
								ll.setStartX8(dvd_x + width);
								ll.setStartY8(dvd_y + height / 2);
								sendMessage("IFBF307P");
							}else if(index==3){
								ll.setStartX8(satellite_x + width);
								ll.setStartY8(satellite_y + height / 2);
								sendMessage("IFBF407P");
							}else if(index==4){
								ll.setStartX8(radio_x + width);
								ll.setStartY8(radio_y + height / 2);
								sendMessage("IFBF507P");
							}else if(index==5){
								ll.setStartX8(game_x + width);
								ll.setStartY8(game_y + height / 2);
								sendMessage("IFBF607P");
							}else if(index==6){
								ll.setStartX8(com_x + width);
								ll.setStartY8(com_y + height / 2);
								sendMessage("IFBF707P");
							}else if(index==7){
								ll.setStartX8(ktv_x + width);
								ll.setStartY8(ktv_y + height / 2);
								sendMessage("IFBF807P");
							}
							iv_tv_MOVIEHALL.setConnected(true);
							int id1 = getApplicationContext().getResources().getIdentifier(
									users.get(7).getPic(), "drawable", "com.lansato.smarthome");
							if (id1 != 0)
								iv_tv_MOVIEHALL.setImageResource(id1);
							iv_tv_MOVIEHALL.setChecked(false);
						}
				}
				// If no start is set, slot 8 collapses onto screen 7's end point.
				if (ll.getStartX8() == 0) {
					ll.setStartX8(mOVIEHALL_X);
					ll.setStartY8(mOVIEHALL_Y + height / 2);
					ll.draw();
					Log.i(TAG, (ll.getStartX8() + ""));
				} else{
					ll.draw();
				}
			}
			break;
		// Turning a button on clears the other two, both their checked state and their images, and
		// sends its command once. Turning it off only changes the image and sends nothing.
		case R.id.iv_start:
			if (iv_start.isChecked()) {
				iv_start.setChecked(false);
				iv_start.setImageResource(R.drawable.start_normal);
			} else {
				iv_sleep.setChecked(false);
				iv_sleep.setImageResource(R.drawable.sleep_normal);
				iv_restart.setChecked(false);
				iv_restart.setImageResource(R.drawable.restart_normal);
				iv_start.setChecked(true);
				iv_start.setImageResource(R.drawable.start_pressed);
				sendMessage("IFBST00P");
			}
			break;
		// Same radio-group behaviour; switching sleep on sends "IFBSL00P".
		case R.id.iv_sleep:
			if (iv_sleep.isChecked()) {
				iv_sleep.setChecked(false);
				iv_sleep.setImageResource(R.drawable.sleep_normal);
			} else {
				iv_start.setChecked(false);
				iv_start.setImageResource(R.drawable.start_normal);
				iv_restart.setChecked(false);
				iv_restart.setImageResource(R.drawable.restart_normal);
				iv_sleep.setChecked(true);
				iv_sleep.setImageResource(R.drawable.sleep_pressed);
				sendMessage("IFBSL00P");
			}
			break;
		// Same radio-group behaviour; switching restart on sends "IFBRS00P".
		case R.id.iv_restart:
			if (iv_restart.isChecked()) {
				iv_restart.setChecked(false);
				iv_restart.setImageResource(R.drawable.restart_normal);
			} else {
				iv_start.setChecked(false);
				iv_start.setImageResource(R.drawable.start_normal);
				iv_sleep.setChecked(false);
				iv_sleep.setImageResource(R.drawable.sleep_normal);
				iv_restart.setChecked(true);
				iv_restart.setImageResource(R.drawable.restart_pressed);
				sendMessage("IFBRS00P");
			}
			break;
		}
	}

	/**
	 * Returns true for every view, marking the long press as handled so that the click listener
	 * does not also fire for that press.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.iv_tv_LG:
			lock(iv_tv_LG);
			break;
		case R.id.iv_tv_SAMSUNG:
			lock(iv_tv_SAMSUNG);
			break;
		case R.id.iv_tv_CHUANGWEI:
			lock(iv_tv_CHUANGWEI);
			break;
		case R.id.iv_tv_KANJIA:
			lock(iv_tv_KANJIA);
			break;
		case R.id.iv_tv_SONY:
			lock(iv_tv_SONY);
			break;
		case R.id.iv_tv_XIAXIN:
			lock(iv_tv_XIAXIN);
			break;
		case R.id.iv_tv_TCL:
			lock(iv_tv_TCL);
			break;
		case R.id.iv_tv_MOVIEHALL:
			lock(iv_tv_MOVIEHALL);
			break;
		}
		return true;
	}

	/**
	 * Acts only on screens marked connected, through routing or a status reply. The dialog toggles
	 * the lock: a locked screen is offered unlocking and an unlocked one locking. The state
	 * changes only when the entered text matches the expected code; otherwise nothing happens.
	 */
	public void lock(final MyImageView imageView) {
		if (imageView.isConnected())
			if (imageView.isLocked()) {
				LockDialog lockDialog = new LockDialog(this);
				lockDialog.setOnChooseListener(new LockDialog.OnChooseListener() {
					@Override
					public void onChoose(String password) {
						// On a match the view is unlocked locally before the command is sent, and
						// the command's outcome is never checked.
						if(password.equals("12345")){
							imageView.setLocked(false);
							imageView.setImageResource(R.drawable.tv_normal);
							int index = TvList.indexOf(imageView);
							// Unlock command is "IFBEE0" + TvList index + "P", for example
							// "IFBEE02P" for screen 2.
							sendMessage("IFBEE0"+index+"P");
						}
					}
				});
				lockDialog.show();
			} else {
				LockDialog lockDialog = new LockDialog(this);
				lockDialog.setOnChooseListener(new LockDialog.OnChooseListener() {
					@Override
					public void onChoose(String password) {
						// Locking follows the same pattern: the local state and image change
						// first, then the command goes out.
						if(password.equals("12345")){
							imageView.setLocked(true);
							imageView.setImageResource(R.drawable.tv_locked);
							int index = TvList.indexOf(imageView);
							// Lock command is "IFBEF0" + TvList index + "P", for example
							// "IFBEF05P" for screen 5.
							sendMessage("IFBEF0"+index+"P");
						}
					}
				});
				lockDialog.show();
			}
	}

	/**
	 * Sends a command and forgets it: each call starts its own thread and opens a fresh socket to
	 * a fixed host and port, separate from the videoMatrix address the status query uses. It
	 * writes the text in the platform default charset and closes without reading a reply. Because
	 * every command has its own thread, two commands sent in quick succession have no guaranteed
	 * arrival order.
	 */
	public void sendMessage(final String message) {
		new Thread() {
			@Override
			public void run() {
				Socket socket = null;
				try {
					socket = new Socket(Hosts.get("192.168.4.145"),2348);
					OutputStream os = socket.getOutputStream();
					os.write(message.getBytes());
					os.flush();	
					os.close();
					socket.close();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (socket != null) {
						try {
							socket.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}
}
