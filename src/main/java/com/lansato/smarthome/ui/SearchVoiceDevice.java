/*
 * Finds voice recognizer devices on the local network over UDP and lets the user add one to the
 * home configuration held in Session. start launches a listener thread bound to PORT and a timer
 * that broadcasts a fixed three-byte probe to MULTICAST_PORT every two seconds. Replies with a
 * matching two-byte header whose UUID is neither configured nor listed become rows, and mhandle
 * refreshes the list on the UI thread. Tapping a row asks for a name, appends a Recognizer to the
 * configuration and removes the row. stop, called from onDestroy, closes the socket and cancels
 * the timer.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.R;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.ui.adapter.item.SearchVoiceAdapterItem;
import com.lansato.smarthome.util.NetWorkHelper;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Recognizer;
import com.lansato.smarthome.xml.Recognizerlist;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索语音的管理类
 */
public class SearchVoiceDevice extends MyBaseActionBarActivity implements
		AdapterView.OnItemClickListener {

	private ListView newListView;
	private MyadApter adapter;
	private ArrayList<SearchVoiceAdapterItem> items;
	private ActionBar actionBar;
	private Timer sendTimer;
	/**
	 * Receiving thread. init checks its interrupt flag, and stop nulls it.
	 */
	private Thread thread;
	/**
	 * Bound to PORT inside init. stop closes it so that a blocked receive call returns with an
	 * exception.
	 */
	private DatagramSocket datagramSocket;
	private DatagramPacket packet;

	private static final int MULTICAST_PORT = 37512;
	private static final int PORT = 37513;
	private Homeconfigure homeconfigure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setSupportProgressBarIndeterminateVisibility(true);
		setContentView(R.layout.activity_search_gateway);

		newListView = (ListView) findViewById(R.id.listView2);

		items = new ArrayList<SearchVoiceAdapterItem>();

		// The configuration shared through Session; both the duplicate check in init and the add
		// dialog read and change this same instance.
		homeconfigure = (Homeconfigure) Session.getSession().get("homeconfigure");
		adapter = new MyadApter();
		newListView.setAdapter(adapter);
		newListView.setOnItemClickListener(this);
		start();
	}

	/**
	 * 开始搜索设备
	 */
	public void start() {
		// The null checks make repeated calls harmless: no second listener or sender is started
		// while one exists.
		if (thread == null) {
			thread = new Thread(new Runnable() {
				public void run() {
					try {
						if (NetWorkHelper
								.isNetworkAvailable(getApplicationContext())) {
							init();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}

		// Fires immediately, then every 2000 ms until stop cancels it. Each run opens a
		// short-lived socket, sends one broadcast and closes it in finally, even when sending
		// fails.
		if (sendTimer == null) {
			sendTimer = new Timer();
			sendTimer.schedule(new TimerTask() {
				public void run() {
					DatagramSocket socket = null;
					try {
						socket = new DatagramSocket();
						byte buf[] = { (byte) 0x01, (byte) 0x30, (byte) 0x01 };
						socket.send(new DatagramPacket(buf, buf.length,
								InetAddress.getByName(Hosts.get("255.255.255.255")),
								MULTICAST_PORT));
					} catch (UnknownHostException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (socket != null) {
							socket.close();
						}
					}
				}
			}, 0, 2000);
		}
	}

	/**
	 * 停止搜索设备
	 */
	public void stop() {
		// The socket is closed so the blocked receive throws. The interrupt makes the retry sleep
		// in init's catch block throw at once, so that path returns instead of restarting the
		// listener.
		if (thread != null) {
			if (datagramSocket != null) {
				datagramSocket.close();
			}
			thread.interrupt();
			thread = null;
		}
		if (sendTimer != null) {
			sendTimer.cancel();
			sendTimer = null;
		}
	}

	/**
	 * 监听设备的回应
	 */
	public void init() {
		// Runs on the listener thread. A packet shorter than 3 bytes is ignored. For example, a
		// 10-byte reply gives byteType from bytes 0–1, byteSubType from bytes 2–9 and uuid from
		// bytes 3–9. Only a header equal to byteHost with byteSubType[0] == 1 is handled.
		try {

			datagramSocket = new DatagramSocket(PORT);
			byte[] buf = new byte[1024];
			receive:
			while (!thread.isInterrupted()) {
				// The same 1024-byte buffer is reused. getLength gives the size of the current
				// reply, so bytes left over from a longer earlier reply are never read.
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				Log.i("init", "" + "receive");
				datagramSocket.receive(packet);
				if (packet.getLength() < 3) {
					continue;
				}
				final String ip = packet.getAddress().getHostAddress();
				byte byteType[] = new byte[2];
				byte byteSubType[] = new byte[packet.getLength() - 2];
				System.arraycopy(packet.getData(), 0, byteType, 0, 2);
				System.arraycopy(packet.getData(), 2, byteSubType, 0,
						byteSubType.length);
				byte uuid[] = new byte[packet.getLength() - 3];
				System.arraycopy(packet.getData(), 3, uuid, 0, uuid.length);
				byte byteHost[] = {(byte)0x01,(byte)0x31};
				if (NumberByteUtil.compare(byteType,byteHost)) {
					if (byteSubType[0] == 1) {
						final String UUID = new String(uuid);
						/**
						 * 判断是否该设备已经存在
						 */
						Recognizerlist recognizerlist = homeconfigure.getRecognizerlist();
						if(recognizerlist !=null){
							List<Recognizer> list = recognizerlist.getRecognizers();
							for (Recognizer recognizer : list) {
								if(recognizer.getUuid().equalsIgnoreCase(UUID)){
									continue receive;
								}
							}
						}
						
						// Each new UUID is checked and added through mhandle on the main
						// thread, where the adapter is told of the change at once.
						mhandle.post(new Runnable() {
							public void run() {
								SearchVoiceAdapterItem item;
								if (items.size() == 0) {
									item = new SearchVoiceAdapterItem();
									item.ip = ip;
									item.uuid = UUID;
									items.add(item);
									adapter.notifyDataSetChanged();
								} else {

									boolean isExist = false;
									for (SearchVoiceAdapterItem SearchVoiceAdapterItem : items) {
										if (SearchVoiceAdapterItem.uuid
												.equalsIgnoreCase(UUID)) {
											isExist = true;
										}
									}

									if (!isExist) {
										item = new SearchVoiceAdapterItem();
										item.ip = ip;
										item.uuid = UUID;
										items.add(item);
										adapter.notifyDataSetChanged();
									}
								}
							}
						});
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including the one caused by stop closing the socket, closes the socket
			// and waits 5 seconds, then calls init again to rebind PORT. This retry repeats until
			// the sleep is interrupted.
			e.printStackTrace();
			if (datagramSocket != null) {
				datagramSocket.close();
			}
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
				return;
			}
			init();
		}
	}

	/**
	 * Shows one row per item, with the UUID as its text, and reuses each row's TextView through
	 * the view's tag.
	 */
	class MyadApter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHold viewHold = null;
			View view = null;
			if (convertView == null) {
				viewHold = new ViewHold();
				view = LayoutInflater.from(SearchVoiceDevice.this).inflate(
						R.layout.textview_only_one, null);
				viewHold.nameTextView = (TextView) view.findViewById(R.id.name);
				view.setTag(viewHold);
			} else {
				view = convertView;
				viewHold = (ViewHold) view.getTag();
			}

			SearchVoiceAdapterItem item = items.get(position);
			viewHold.nameTextView.setText(item.uuid);
			return view;
		}

		class ViewHold {
			public TextView nameTextView;
		}

	}

	/**
	 * Created when the activity is constructed on the main thread, so what init posts here runs on
	 * the UI thread.
	 */
	Handler mhandle = new Handler();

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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stop();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// position is captured as final for the dialog. The row is removed by this index when the
		// user confirms.
		final SearchVoiceAdapterItem item = items.get(position);

		View editview = LayoutInflater.from(this).inflate(R.layout.editview_only_one,
				null);
		final EditText editText = (EditText) editview
				.findViewById(R.id.editText1);
		editText.setText("小慧");
		editText.setSelection(editText.length());

		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.SearchVioce_add_title)
				.setMessage(R.string.SearchVoice_add_msg).setView(editview)
				.setPositiveButton(R.string.SearchGateway_add_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								// An empty name is accepted as typed once surrounding spaces are
								// trimmed.
								String name = editText.getText().toString().trim();
								
								// 添加到配置中
								Recognizerlist recognizerlist = homeconfigure.getRecognizerlist();
								// The first recognizer added creates the list and attaches it to
								// the shared configuration.
								if(recognizerlist == null){
									recognizerlist = new Recognizerlist();
									homeconfigure.setRecognizerlist(recognizerlist);
								}
								ArrayList<Recognizer> recognizers = recognizerlist.getRecognizers();
								Recognizer recognizer = new Recognizer();
								// The new id is one more than the current count: with 2
								// recognizers the new one gets id 3.
								recognizer.setId(recognizers.size()+1);
								recognizer.setIp(item.ip);
								recognizer.setName(name);
								recognizer.setOpenvoice(1);
								recognizer.setPort("27512");
								recognizer.setRoomid(-1);
								recognizer.setUuid(item.uuid);
								recognizers.add(recognizer);
								
								// Only the in-memory configuration is changed here. Once the UUID
								// is in the recognizer list, a repeat reply from the same device
								// is skipped by init, so the row does not return.
								items.remove(position);
								adapter.notifyDataSetChanged();

								Toast.makeText(SearchVoiceDevice.this,
										R.string.SearchGateway_add_finish,
										Toast.LENGTH_SHORT).show();

							}
						})
				.setNegativeButton(R.string.SearchGateway_add_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create();
		dialog.show();
	}
}
