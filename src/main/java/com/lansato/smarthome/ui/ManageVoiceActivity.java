/*
 * Lists the voice recognizers stored in the home configuration and keeps their IP addresses
 * current from network replies. onResume rebuilds the rows from homeconfigure and starts two
 * workers. A Timer sends a three-byte request every two seconds to MULTICAST_PORT. A thread
 * receives replies on PORT and writes each replier's source IP into the Recognizer with the
 * matching UUID. recognizersLock guards the shared recognizers list between the UI callbacks and
 * the receiver thread, onStop halts both workers, and onDestroy writes homeconfigure back to its
 * XML file.
 */
package com.lansato.smarthome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.ui.adapter.item.ManageVoiceAdapterItem;
import com.lansato.smarthome.util.NetWorkHelper;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Recognizer;
import com.lansato.smarthome.xml.Recognizerlist;
import com.lansato.smarthome.xml.XmlManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class ManageVoiceActivity extends MyBaseActionBarActivity implements
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private MyadApter adapter;
	/**
	 * One row per recognizer, refilled by inititems in the same order as recognizers, with the
	 * UUID kept in subName so rows can be matched back to recognizers.
	 */
	private ArrayList<ManageVoiceAdapterItem> items;
	private Timer timer;

	private DatagramSocket datagramSocket;
	private DatagramPacket outPacket;
	private Homeconfigure homeconfigure;

	/**
	 * Taken from the Recognizerlist in inititems and walked by the click handlers and the receiver
	 * thread; it stays null until inititems finds a recognizer list.
	 */
	ArrayList<Recognizer> recognizers;
	/**
	 * Held by inititems, the long-click removal and the receiver's IP update, so the list is not
	 * changed while another thread iterates it.
	 */
	private final Object recognizersLock = new Object();
	private static final int MULTICAST_PORT = 37512;
	private static final int PORT = 37513;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_voice);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		items = new ArrayList<>();
		// 获取到当前的homeconfigure操作对象
		homeconfigure = MyApp.getHomeconfigure();
		// Publishes the configuration in the shared Session map under "homeconfigure"; onDestroy
		// removes the key again.
		Session.getSession().put("homeconfigure", homeconfigure);
		mListView = (ListView) findViewById(R.id.listView);

		adapter = new MyadApter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 把当前的语音识别装置传递到选项界面
				for (Recognizer recognizer : recognizers) {
					if (recognizer.getUuid().equalsIgnoreCase(
							items.get(position).subName)) {
						// The chosen recognizer is placed in Session under "recognizer" before
						// EditeVoiceActivity starts.
						Session.getSession().put("recognizer",
								recognizer);
						startActivity(new Intent(ManageVoiceActivity.this,
								EditeVoiceActivity.class));
					}
				}
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(final AdapterView<?> parent,
					View view, final int position, long id) {
				// Removal runs under the lock because the receiver thread may be iterating
				// recognizers, and it goes through the iterator so the loop itself stays valid.
				synchronized (recognizersLock) {
				for (Iterator<Recognizer> iterator = recognizers.iterator(); iterator
						.hasNext();) {
					Recognizer recognizer = iterator.next();
					if (recognizer.getUuid().equalsIgnoreCase(
							items.get(position).subName)) {
						iterator.remove();
					}
				}
				}
				// Rebuilds the rows so the removed recognizer disappears; returning true consumes
				// the long press.
				inititems();
				return true;
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rows are rebuilt on every resume, then the workers are started; start() skips any worker
		// that already exists.
		inititems();
		start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping here means nothing is sent or received while the screen is not visible.
		stop();
	}

	private void inititems() {
		// When getRecognizerlist returns null, items is left empty, the adapter is not notified
		// and recognizers keeps its previous value.
		synchronized (recognizersLock) {
		items.clear();
		Recognizerlist recognizerlist = homeconfigure.getRecognizerlist();
		if (recognizerlist != null) {
			recognizers = recognizerlist.getRecognizers();
			for (Recognizer recognizer : recognizers) {
				ManageVoiceAdapterItem item = new ManageVoiceAdapterItem();
				item.name = recognizer.getName();
				item.subName = recognizer.getUuid();
				items.add(item);
			}
			adapter.notifyDataSetChanged();
		}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is handled in onOptionsItemSelected, where it opens SearchVoiceDevice.
		MenuItem itemAdd = menu.add(0, 1, 0, R.string.ManageGateway_add);
		MenuItemCompat.setShowAsAction(itemAdd,
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case 1:
			startActivity(new Intent(this.getApplicationContext(),
					SearchVoiceDevice.class));
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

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

		class ViewHold {
			public TextView nameTextView;
			public TextView contentTextView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHold hold = null;
			// Inflates a row and caches its two TextViews in a ViewHold tag only for new views;
			// recycled views reuse the cached holder.
			if (convertView == null) {
				hold = new ViewHold();
				view = LayoutInflater.from(ManageVoiceActivity.this).inflate(
						R.layout.adapter_item_manage_voice, null);
				hold.nameTextView = (TextView) view.findViewById(R.id.name);
				hold.contentTextView = (TextView) view
						.findViewById(R.id.content);
				view.setTag(hold);
			} else {
				view = convertView;
				hold = (ViewHold) view.getTag();
			}
			ManageVoiceAdapterItem item = items.get(position);
			hold.nameTextView.setText(item.name);
			hold.contentTextView.setText(item.subName);
			return view;
		}
	}

	/*
	 * 数据关闭的处理
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both Session keys are cleared, then homeconfigure is written to the configuration file
		// path; write errors are only printed.
		Session.getSession().remove("homeconfigure");
		Session.getSession().remove("recognizer");
		XmlManager xmlManager = MyApp.getXmlManager();
		try {
			xmlManager
					.updateXml(
							ManageVoiceActivity.this,
							MyApp.getHomeconfigureFilePath(this.getApplicationContext()),
							homeconfigure);
		} catch (IllegalArgumentException | IllegalStateException
				| IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		if (thread != null) {
			// Closing the socket first makes the blocking receive() in init throw, which
			// interrupting the thread alone does not do. The interrupt then lets the loop check or
			// the retry sleep in init end the thread.
			if (datagramSocket != null) {
				datagramSocket.close();
			}
			thread.interrupt();
			thread = null;
		}
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, so the field is cleared and start()
			// creates a new one.
			timer.cancel();
			timer = null;
		}
	}

	public void start() {
		// The receiver runs only if the network is available when the thread starts; otherwise the
		// thread ends at once and nothing listens until stop() and start() run again.
		if (thread == null) {
			thread = new Thread(new Runnable() {
				@Override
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
		if (timer == null) {
			timer = new Timer();
			// 每2秒广播一次搜索请求
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					byte[] buff = { 0x01, 0x30, 0x01 };
					DatagramSocket datagramSocket = null;
					try {
						datagramSocket = new DatagramSocket();
						DatagramPacket datagramPacket = new DatagramPacket(
								buff, buff.length,
								InetAddress.getByName(Hosts.get("255.255.255.255")),
								MULTICAST_PORT);
						datagramSocket.send(datagramPacket);
					} catch (UnknownHostException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (datagramSocket != null) {
							datagramSocket.close();
							datagramSocket = null;
						}
					}
				}
			}, 0L, 2000L);
		}
	}

	private Thread thread;

	public void init() {
		try {
			// Binds the fixed PORT; a failure to bind goes to the retry path in the catch block.
			datagramSocket = new DatagramSocket(PORT);
			// One buffer is reused for every packet, so only the first getLength() bytes of each
			// reply are read.
			byte[] inByte = new byte[1024];
			while (!Thread.currentThread().isInterrupted()) {
				DatagramPacket inPacket = new DatagramPacket(inByte,
						inByte.length);
				Log.i("init","receive");
				datagramSocket.receive(inPacket);
				// Replies shorter than three bytes cannot hold the header and state byte, and
				// would give stateMsg and recognizerUuid negative sizes.
				if (inPacket.getLength() < 3) {
					continue;
				}
				String ip = inPacket.getAddress().getHostAddress();
				// A reply is split into two header bytes, a state byte and a UUID. For the bytes
				// 01 31 01 41 42 43 (length 6), hostMsg is 01 31, stateMsg starts with 01, and
				// recognizerUuid is 41 42 43, read below as the string "ABC".
				byte[] hostMsg = new byte[0x02];
				byte[] stateMsg = new byte[inPacket.getLength() - 2];
				System.arraycopy(inPacket.getData(), 0, hostMsg, 0,
						hostMsg.length);
				System.arraycopy(inPacket.getData(), hostMsg.length, stateMsg,
						0, stateMsg.length);
				byte[] hostHead = new byte[0x02];
				byte[] hostTrue = { 0x01, 0x31 };
				byte[] stateTrue = { 0x01 };
				hostHead = hostMsg;
				byte[] recognizerUuid = new byte[inPacket.getLength() - 3];
				System.arraycopy(inPacket.getData(), 3, recognizerUuid, 0,
						recognizerUuid.length);
				// 应答报文：更新对应识别装置的IP
				if (NumberByteUtil.compare(hostHead, hostTrue)
						&& stateMsg[0] == stateTrue[0]) {
					String uuid = new String(recognizerUuid);
					// Guarded because the UI thread can replace or shrink recognizers at the same
					// time.
					synchronized (recognizersLock) {
					for (Recognizer recognizer : recognizers) {
						if (recognizer.getUuid().equalsIgnoreCase(
								uuid)) {
							if (!recognizer.getIp().equalsIgnoreCase(ip)) {
								recognizer.setIp(ip);
							}
						}
					}
					}
				}
			}
		} catch (Exception e) {
			// On any failure, including the socket being closed by stop(), the socket is closed
			// and the thread waits five seconds. It then calls init again to rebind, while an
			// interrupt during the wait ends the thread instead.
			e.printStackTrace();
			if (datagramSocket != null) {
				datagramSocket.close();
			}
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				return;
			}
			init();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
