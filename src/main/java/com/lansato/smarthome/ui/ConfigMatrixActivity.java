/*
 * Lists the video matrices of the shared home configuration and lets the user add, open or delete
 * them. onCreate takes the configuration and room from the Session, binds the list to the adapter
 * and starts UpdateUI. UpdateUI copies every VideoMatrix into a fresh adapter item and then swaps
 * that set into the items list. A tap opens the matching matrix, the add button and the delete
 * dialog change the configuration, and each change is followed by another UpdateUI run. finish
 * copies edited item fields back onto the configuration before the activity closes.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.ConfigFragmentTabs;
import com.lansato.smarthome.ui.adapter.ConfigMatrixAdapter;
import com.lansato.smarthome.ui.adapter.item.ConfigMatrixAdapterItem;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Matrix;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.VideoMatrix;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ConfigMatrixActivity extends MyBaseActionBarActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	private ConfigMatrixAdapter adapter;
	private Button addButton;
	private ListView list;
	/**
	 * Both objects come from the Session in onCreate, and every handler reads or changes
	 * homeconfigure in place.
	 */
	private Homeconfigure homeconfigure;
	private Room room;
	/**
	 * Always the same list object handed to the adapter, so its contents are replaced but the
	 * field is never reassigned.
	 */
	private ArrayList<ConfigMatrixAdapterItem> items;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_matrix);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The caller must put both objects into the Session under these keys first, because a
		// missing configuration makes the next line throw.
		homeconfigure= (Homeconfigure)Session.getSession().get("homeconfigure_config");
		Log.i("", "\u00b7\u00bf\u00bc\u00e4:" + homeconfigure.toString());
		room= (Room) Session.getSession().get("room");
		list= (ListView) findViewById(R.id.listView);
		addButton= (Button) findViewById(R.id.addButton);
		items=new ArrayList<ConfigMatrixAdapterItem>();
		adapter=new ConfigMatrixAdapter(this,items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		addButton.setOnClickListener(this);

		// The two integer arguments are never read by doInBackground.
		UpdateUI updateUI = new UpdateUI();
		updateUI.execute(0,0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) {
		// The position indexes items, which mirrors the matrix order as of the last UpdateUI run.
		ConfigMatrixAdapterItem item= items.get(position);
		Matrix matrix=homeconfigure.getMatrix();
		if(matrix!=null) {
			ArrayList<VideoMatrix> arrayList=matrix.getVideoMatrixs();
			// Matches by id rather than by position, and every VideoMatrix with that id starts its
			// own screen.
			for(VideoMatrix matrix1:arrayList)
			{
				if(matrix1.getId()==item.getId())
				{
					Intent intent =new Intent(ConfigMatrixActivity.this,ConfigMatrix.class);
					Session.getSession().put("videoMatrix", matrix1);
					ConfigMatrixActivity.this.startActivityForResult(intent, 0);
				}
			}

		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ConfigMatrix edited the VideoMatrix itself: the items finish() copies back are rebuilt from it
		new UpdateUI().execute(0, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}




	@Override
	public void onClick(View v) {
		LayoutInflater inflater= LayoutInflater.from(this);
		View view3 = inflater
				.inflate(R.layout.editview_only_one,null);
		final EditText editText=(EditText)view3.findViewById(R.id.editText1);
		new AlertDialog.Builder(ConfigMatrixActivity.this)
				.setTitle(R.string.configscene_add_scene_title)
				.setMessage(R.string.configscene_add_scene_msg)
				.setView(view3)
				.setPositiveButton(R.string.configscene_add_scene_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Raises the shared modified flag before the configuration is
								// changed.
								ConfigFragmentTabs.setModified(true);
								String sceneName = editText.getText().toString().trim();
								// The trimmed text is passed as the name, so a blank entry becomes
								// an empty string. The list is refreshed afterwards.
								DeviceUtil.addMatrix(ConfigMatrixActivity.this, homeconfigure, room.getRoomid(),
										sceneName);
								UpdateUI updateUI = new UpdateUI();
								updateUI.execute(0,0);

							}
						}).setNegativeButton(R.string.cancel, null).create()
				.show();
	}


	@Override
	public void finish() {
		// Write the edited item values back into the configuration
		Matrix matrix= homeconfigure.getMatrix();
		// Copies name, pic, ip and port from each item onto every VideoMatrix with the same id.
		// roomid and type are left as they are.
		if(matrix!=null){
			for(ConfigMatrixAdapterItem item:items)
			{
				for(VideoMatrix videoMatrix:matrix.getVideoMatrixs())
				{
					if(item.getId()==videoMatrix.getId())
					{
						videoMatrix.setName(item.getName());
						videoMatrix.setPic(item.getPic());
						videoMatrix.setIp(item.getIp());
						videoMatrix.setPort(item.getPort());
					}
				}
			}
		}
		// Always reports RESULT_OK, even when nothing changed.
		setResult(RESULT_OK,new Intent());
		super.finish();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The home arrow goes through finish so the write-back above also runs.
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final ConfigMatrixAdapterItem item= items.get(position);
		AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		dialog.setTitle(R.string.ConfigPanel_select);
		dialog.setItems(new String[]{getString(R.string.ConfigPanel_delete)}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog offers one choice, so index 0 is delete.
				if(which==0)
				{
					Matrix matrix=homeconfigure.getMatrix();
					if(matrix!=null)
					{
						ArrayList<VideoMatrix> arrayList=matrix.getVideoMatrixs();
						// Removes every entry with the item's id through the iterator, which
						// allows removal while looping over the list.
						Iterator<VideoMatrix> iterator=arrayList.iterator();
						while(iterator.hasNext()){
							if(iterator.next().getId()==item.getId())
							{
								iterator.remove();
							}
						}
					}
					UpdateUI updateUI = new UpdateUI();
					updateUI.execute(0,0);
				}
			}
		}).create().show();

		return true;
	}

	// Rebuilds the list items from the matrix configuration
	class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigMatrixAdapterItem>> {
		/**
		 * Returns an empty list when the configuration has no Matrix, which empties the shown
		 * list. Room names are looked up from each entry's roomid.
		 */
		@Override
		protected ArrayList<ConfigMatrixAdapterItem> doInBackground(Integer... params) {
			ArrayList<ConfigMatrixAdapterItem> arrayList=new ArrayList<ConfigMatrixAdapterItem>();
			Matrix matrix=homeconfigure.getMatrix();
			if(matrix!=null){
				for(VideoMatrix vMatrix:matrix.getVideoMatrixs()){
					ConfigMatrixAdapterItem item=new ConfigMatrixAdapterItem();
					item.setId(vMatrix.getId());
					item.setName(vMatrix.getName());
					item.setPic(vMatrix.getPic());
					item.setRoomid(vMatrix.getRoomid());
					item.setIp(vMatrix.getIp());
					item.setPort(vMatrix.getPort());
					item.setType(vMatrix.getType());
					item.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, vMatrix.getRoomid()));
					arrayList.add(item);
				}
			}
			return arrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<ConfigMatrixAdapterItem> result) {
			super.onPostExecute(result);
			// Clears and refills the shared list instead of replacing it, so the list the adapter
			// was built with sees the new entries.
			items.clear();
			items.addAll(result);
			adapter.notifyDataSetChanged();
		}
	}
}
