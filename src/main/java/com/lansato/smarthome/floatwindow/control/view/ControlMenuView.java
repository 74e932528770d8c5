/*
 * Builds the floating control menu shown over the video view: a left list of seven entries and a
 * right list whose adapter is swapped to match the chosen entry. Menu clicks set the static
 * choiceAdapter and swap the right-hand adapter. Right-hand clicks then either send a scene
 * command through SendHelper or broadcast an action string. Device and scene rows are rebuilt off
 * the UI thread by two AsyncTasks from the shared Homeconfigure and MainControlFragment.roomID.
 * They are rebuilt again whenever a state or mode ack reaches the Mina listener registered in the
 * constructor.
 */
package com.lansato.smarthome.floatwindow.control.view;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.GroupState;
import com.lansato.smarthome.datas.normal.QueryGroupStateAck;
import com.lansato.smarthome.datas.normal.QueryModeAck;
import com.lansato.smarthome.datas.normal.QueryXinGroupStateAck;
import com.lansato.smarthome.datas.normal.SceneControl;
import com.lansato.smarthome.datas.normal.SceneControlXin;
import com.lansato.smarthome.datas.normal.XinGroupState;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.drive.LegrandDevice;
import com.lansato.smarthome.device.panel.DryContactPanelType;
import com.lansato.smarthome.device.panel.HornenNet;
import com.lansato.smarthome.device.panel.InfraredBeamPanelType;
import com.lansato.smarthome.device.panel.SwitchControllerType;
import com.lansato.smarthome.device.panel.Xindevice;
import com.lansato.smarthome.device.panel.XwCurtainPanelType1;
import com.lansato.smarthome.device.panel.XwDoorLockPanel;
import com.lansato.smarthome.device.panel.XwSwitchPanelType3;
import com.lansato.smarthome.floatwindow.control.FloatWindowManager;
import com.lansato.smarthome.floatwindow.control.adapter.FloatAudioAdapter;
import com.lansato.smarthome.floatwindow.control.adapter.FloatHomeControlAdapter;
import com.lansato.smarthome.floatwindow.control.adapter.FloatHomeSceneAdapter;
import com.lansato.smarthome.floatwindow.control.adapter.FloatListAdapter;
import com.lansato.smarthome.floatwindow.control.adapter.FloatModeAdapter;
import com.lansato.smarthome.floatwindow.control.adapter.FloatRatioAdapter;
import com.lansato.smarthome.floatwindow.control.adapter.item.FloatControlAdapterChildItem;
import com.lansato.smarthome.floatwindow.control.adapter.item.FloatControlAdapterItem;
import com.lansato.smarthome.floatwindow.video.LiveviewActivity;
import com.lansato.smarthome.fragment.MainControlFragment;
import com.lansato.smarthome.fragment.adapter.item.SceneAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.SceneAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Panel;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Roomlist;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Registers itself as a Mina message listener when constructed, and removeMessageListener is the
 * only place here that undoes that registration.
 */
public class ControlMenuView extends LinearLayout implements OnMinaClientListener{

	private Context context;
	private WindowManager mWindowManager;
	/**
	 * Window size derived from the screen in the constructor; it is only used to compute the drag
	 * limits below.
	 */
	private int viewWidth;
	private int viewHeight;
	/**
	 * Half of the screen space the window does not cover on each axis; the touch handler clamps
	 * params.x to plus or minus maxWidth and params.y to plus or minus maxHeight.
	 */
	private int maxWidth;
	private int maxHeight;
	/**
	 * Same LayoutParams object as FloatWindowManager.params, so offsets written while dragging
	 * change the manager's object too.
	 */
	private WindowManager.LayoutParams params;
	private LinearLayout view;
	
	private TextView model_name;
	private ImageView image_mini;
	private ImageButton image_refresh;
	
	private ListView listMenu;
	private ListView listDevice;
	
	/**
	 * Backing lists handed to the control and scene adapters. They are refilled in place by the
	 * tasks' onPostExecute, and the scene click handler indexes sceneChildItems by the clicked row
	 * position.
	 */
	private ArrayList<FloatControlAdapterChildItem> controlChildItems;
	private ArrayList<SceneAdapterChildItem> sceneChildItems;
	
	private FloatListAdapter floatListAdapter;
	private FloatHomeControlAdapter floatHomeControlAdapter;
	private FloatAudioAdapter floatAudioAdapter;
	private FloatRatioAdapter floatRatioAdapter;
	private FloatModeAdapter floatModeAdapter;
	private FloatHomeSceneAdapter floatHomeSceneAdapter;
	private ArrayAdapter<String> snapshotAdapter;
	
	/**
	 * Room name set in UpdateControlUI.doInBackground and shown in model_name by its
	 * onPostExecute; it keeps its last value when no room matches MainControlFragment.roomID.
	 */
	private String name;
	/* 当前选中的菜单项*/
	public static int choiceAdapter = 0;
	/* 视频比例：0 普通，1 放大*/
	public static int choiceRatio = 0;
	/* 监控模式：0 模式1，1 模式2，-1 默认不选中*/
	public static int choiceLoction = -1;
	/* 音量：0 静音，1 听，2 说*/
	public static int choiceAudio = 0;
	
	/**
	 * Registers for Mina messages, inflates the layout into this view, builds every adapter once
	 * and picks the right-hand adapter from the static choiceAdapter, so a recreated menu reopens
	 * on the page chosen before. It loads no rows itself; updateUI or a menu click fills the
	 * control and scene lists.
	 */
	public ControlMenuView(final Context context){
		super(context);
		this.context = context;
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		MinaClientListenerManager.registerMessageListener(this, context);
		
		// Integer math runs left to right. For a 1920x1080 screen: 1080*1080/1920 = 607, *5/4 =
		// 758 wide and 1080 high, which gives maxWidth (1920-758)/2 = 581 and maxHeight 0.
		viewWidth = FloatWindowManager.screenHeight*FloatWindowManager.screenHeight/FloatWindowManager.screenWidth*5/4;
		viewHeight = FloatWindowManager.screenHeight;
		maxWidth = (FloatWindowManager.screenWidth - viewWidth)/2;
		maxHeight = (FloatWindowManager.screenHeight - viewHeight)/2;
		
		params = FloatWindowManager.params;
		view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.float_control_menu, this);
		
		model_name = (TextView) view.findViewById(R.id.model_name);
		image_mini = (ImageView) view.findViewById(R.id.float_mini_window);
		image_refresh = (ImageButton) view.findViewById(R.id.float_refresh);

		listMenu = (ListView) view.findViewById(R.id.listMenu);
		listDevice = (ListView) view.findViewById(R.id.listDevice);
		
		// The three arrays are read by the same index up to intsImage.length, so strsName and
		// boolsShow need at least as many entries; index i here is the position
		// menuOnItemClickListener switches on.
		int[] intsImage = {
				R.drawable.float_control,
				R.drawable.float_scene,
				R.drawable.float_scene,
				R.drawable.float_snapshot,
				R.drawable.float_audio,
				R.drawable.float_back,
				R.drawable.float_back
		};
		String[] strsName = {
				context.getString(R.string.float_control),
				context.getString(R.string.float_scene),
				context.getString(R.string.float_monitor),
				context.getString(R.string.float_snapshot),
				context.getString(R.string.float_audio),
				context.getString(R.string.float_location),
				context.getString(R.string.float_back)
		};
		boolean[] boolsShow = {
				true,
				true,
				true,
				true,
				true,
				true,
				true
		};
		// Each menu row becomes a map with the keys ItemImage, ItemName and ItemShow, and the list
		// of maps is passed to FloatListAdapter.
		List<HashMap<String , Object>> listItems = new ArrayList<HashMap<String,Object>>();
		for(int i = 0 ; i < intsImage.length ; i++)
		{
			HashMap<String , Object> map = new HashMap<String , Object>();
			
			map.put("ItemImage", intsImage[i]);
			map.put("ItemName", strsName[i]);
			map.put("ItemShow", boolsShow[i]);
			
			listItems.add(map);
		}
		
		String[] strsRatio = {
				context.getString(R.string.videoNormal),
				context.getString(R.string.videoLarge)
		};
		String[] strSnapshots = {
				context.getString(R.string.txtSnapshot),
				context.getString(R.string.txtAlbum)
		};
		String[] strsAudio = {
				context.getString(R.string.txtMute),
				context.getString(R.string.txtListen),
				context.getString(R.string.txtSpeak)
		};
		String[] strsMode = {
				context.getString(R.string.videomodule1),
				context.getString(R.string.videomodule2)
		};
		controlChildItems = new ArrayList<FloatControlAdapterChildItem>();
		sceneChildItems = new ArrayList<SceneAdapterChildItem>();
		
		floatListAdapter = new FloatListAdapter(context, listItems);
		floatHomeControlAdapter = new FloatHomeControlAdapter(context, controlChildItems);
		floatAudioAdapter = new FloatAudioAdapter(context, strsAudio);
		floatRatioAdapter = new FloatRatioAdapter(context, strsRatio);
		floatModeAdapter = new FloatModeAdapter(context, strsMode);
		floatHomeSceneAdapter = new FloatHomeSceneAdapter(context, sceneChildItems);
		// The snapshot page uses a plain ArrayAdapter with a built-in row layout; its two rows map
		// to the SNAPSHOT and ALBUM broadcasts in deviceOnItemClickListener.
		snapshotAdapter = new ArrayAdapter<String>(listDevice.getContext(), android.R.layout.simple_expandable_list_item_1, strSnapshots);
		
		listMenu.setAdapter(floatListAdapter);
		// Values 0 to 5 match menu positions 0 to 5; anything else, including 6, which the menu
		// never stores, falls back to the control page.
		if(choiceAdapter == 0)
		{
			listDevice.setAdapter(floatHomeControlAdapter);
		}
		else if(choiceAdapter == 1)
		{
			listDevice.setAdapter(floatHomeSceneAdapter);
		}
		else if(choiceAdapter == 2)
		{
			listDevice.setAdapter(floatRatioAdapter);
		}
		else if(choiceAdapter == 3)
		{
			listDevice.setAdapter(snapshotAdapter);
		}
		else if(choiceAdapter == 4)
		{
			listDevice.setAdapter(floatAudioAdapter);
		}
		else if(choiceAdapter == 5)
		{
			listDevice.setAdapter(floatModeAdapter);
		}
		else
		{
			listDevice.setAdapter(floatHomeControlAdapter);
		}
		
		image_mini.setOnClickListener(miniOnClickListener);
		image_refresh.setOnClickListener(refreshOnClickListener);
		listMenu.setOnItemClickListener(menuOnItemClickListener);
		listDevice.setOnItemClickListener(deviceOnItemClickListener);

        try{
        	// Drags the whole floating window. The down event records the window offset and the
        	// raw touch point, and each move adds the finger's travel to that offset before
        	// clamping.
        	view.setOnTouchListener(new OnTouchListener() {
				private WindowManager.LayoutParams paramsF = params;
				private int initialX;
				private int initialY;
				private float initialTouchX;
				private float initialTouchY;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
	 						initialX = paramsF.x;
	 						initialY = paramsF.y;
	 						initialTouchX = event.getRawX();
	 						initialTouchY = event.getRawY();
							break;
						case MotionEvent.ACTION_MOVE:
							// Example: window at x=100, finger down at rawX=500 and moved to 900
							// gives x=500, inside maxWidth 581; moving to 1200 gives 800, which
							// the check below cuts to 581.
							paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
							paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
							
							// Every branch limits x to plus or minus maxWidth and y to plus or
							// minus maxHeight, so with maxHeight 0 the window can only move
							// sideways.
							if(paramsF.x>maxWidth)
							{
								paramsF.x = maxWidth;
								if(paramsF.y>maxHeight)
								{
									paramsF.y = maxHeight;
								}
								else if(paramsF.y<0-maxHeight)
								{
									paramsF.y = 0-maxHeight;
								}
							}
							else if(paramsF.x<0-maxWidth)
							{
								paramsF.x = 0-maxWidth;
								if(paramsF.y>maxHeight)
								{
									paramsF.y = maxHeight;
								}
								else if(paramsF.y<0-maxHeight)
								{
									paramsF.y = 0-maxHeight;
								}
							}
							else if(paramsF.x>maxWidth||paramsF.x<0-maxWidth)
							{}
							else
							{
								if(paramsF.y>maxHeight)
								{
									paramsF.y = maxHeight;
								}
								else if(paramsF.y<0-maxHeight)
								{
									paramsF.y = 0-maxHeight;
								}
							}
							
							// Applying the params moves the window; only x is copied to
							// FloatWindowManager.initX, and y is not recorded there.
							mWindowManager.updateViewLayout(view, paramsF);
							FloatWindowManager.initX = paramsF.x;
							break;
						}
					// Returning true consumes the event, so the move events that follow the
					// down event keep reaching this listener.
					return true;
				}
			});

        }catch(Exception e)
        {
        	e.printStackTrace();
        }
	}
	
	/**
	 * With a listener set through setOnKeyListener, the back key is passed to it and consumed.
	 * Without one, GO_HOME is broadcast and the normal dispatch still runs. Other keys go straight
	 * to super.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (mOnKeyListener != null){
                mOnKeyListener.onKey(view,KeyEvent.KEYCODE_BACK,event);
                return true;
            }
            else
            {
            	LiveviewActivity liveviewActivity = new LiveviewActivity();
            	liveviewActivity.broadcastUpdate(context, "com.lansato.smarthome.floatwindow.control.GO_HOME");
            }
        }
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Kept here because the override below does not call super, so the listener is invoked only
     * from dispatchKeyEvent, and only for the back key.
     */
    OnKeyListener mOnKeyListener = null;
    @Override
    public void setOnKeyListener(OnKeyListener l){
        mOnKeyListener = l;
    }

	/**
	 * Closes the menu window through FloatWindowManager and leaves the static page and option
	 * selections as they are.
	 */
	OnClickListener miniOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			FloatWindowManager.removeControlMenuView(context);
		}
	};
	
	OnClickListener refreshOnClickListener = new OnClickListener() {	
		@Override
		public void onClick(View v) {
			// Shows a centered toast, then requests every group state with an empty payload; the
			// lists change only when a resulting ack is handled in onMessageReceived.
			Toast toast=Toast.makeText(context, R.string.synData, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			SendHelper sendHelper = new SendHelper(context);
			sendHelper.send(CommandConstant.QUERY_ALL_GROUP, new byte[0]);
		}
	};
	
	AdapterView.OnItemClickListener menuOnItemClickListener = new AdapterView.OnItemClickListener() {
    	
        @Override                  
        public void onItemClick(AdapterView<?> parent, View view, int position, long id ) {            
        	// Positions 0 to 5 store the page in choiceAdapter, redraw the menu rows and swap the
        	// right list's adapter. Only the control and scene pages reload rows, because the
        	// other pages show fixed string arrays.
        	switch (position) {
			case 0:			
				choiceAdapter = 0;
				floatListAdapter.notifyDataSetChanged();
				listDevice.setAdapter(floatHomeControlAdapter);
				new UpdateControlUI().execute(0,0);
				break;
			case 1:
				choiceAdapter = 1;
				floatListAdapter.notifyDataSetChanged();
				listDevice.setAdapter(floatHomeSceneAdapter);
				new UpdateSceneUI().execute(0,0);
				break;
			case 2:
				choiceAdapter = 2;
				floatListAdapter.notifyDataSetChanged();
				listDevice.setAdapter(floatRatioAdapter);
				break;
			case 3:
				choiceAdapter = 3;
				floatListAdapter.notifyDataSetChanged();
				listDevice.setAdapter(snapshotAdapter);
				break;
			case 4:
				choiceAdapter = 4;
				floatListAdapter.notifyDataSetChanged();
				listDevice.setAdapter(floatAudioAdapter);
				break;
			case 5:
				choiceAdapter = 5;
				floatListAdapter.notifyDataSetChanged();
				listDevice.setAdapter(floatModeAdapter);
				break;
			// Resets the page to control so the next menu opens there, then closes this window and
			// broadcasts GO_HOME.
			case 6:
				choiceAdapter = 0;
				FloatWindowManager.removeControlMenuView(context);
				LiveviewActivity liveviewActivity = new LiveviewActivity();
				liveviewActivity.broadcastUpdate(context, "com.lansato.smarthome.floatwindow.control.GO_HOME");
				break;
			default:
				break;
			}
        }
    };

	AdapterView.OnItemClickListener deviceOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override                  
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	if(choiceAdapter == 0)
        	{
        		//点击无效
        	}
        	else if(choiceAdapter == 1)
        	{
				// Exactly one scene row stays checked. The chosen mode id is written into the
				// shared scene config before the command is sent, so a later rebuild of the list
				// checks the same row.
				for (SceneAdapterChildItem item:sceneChildItems){
					item.setChecked(false);
				}
				// position indexes the same list the scene adapter shows, since both share
				// sceneChildItems.
				SceneAdapterChildItem sceneChildItem = sceneChildItems.get(position);
				sceneChildItem.setChecked(true);
				MyApp.getHomeconfigure().getScene().setModeid(sceneChildItem.getModeId());
				floatHomeSceneAdapter.notifyDataSetChanged();

				SendHelper sendHelper = new SendHelper(context);

				// Gateway ids starting with 75, 71 or 72 use SceneControlXin, which also carries a
				// path byte; every other gateway gets a plain SceneControl.
				if(MyApp.getHomeconfigure().getGatewayid().startsWith("75")||
						MyApp.getHomeconfigure().getGatewayid().startsWith("71")||
						MyApp.getHomeconfigure().getGatewayid().startsWith("72"))
				{
					String modeid = sceneChildItem.getModeId();
					SceneControlXin sceneControlXin = new SceneControlXin();

					// Mode ids 01 and 02 (compared ignoring case) get path 1, and any other id
					// gets path 2.
					if(modeid.equalsIgnoreCase("01")||
							modeid.equalsIgnoreCase("02"))
					{
						sceneControlXin.setPath((byte) 0x01);
					}
					else
					{
						sceneControlXin.setPath((byte) 0x02);
					}

					// The mode id is read as hex and its low 8 bits are kept as a byte, so 80 and
					// above are sent as well.
					sceneControlXin.setType((byte) Integer.parseInt(modeid, 16));
					sendHelper.send(CommandConstant.CONTROL_SCENE, sceneControlXin.getDatas());
				}
				else
				{
					String modeid = sceneChildItem.getModeId();
					SceneControl sceneControl = new SceneControl();
					// Same hex parse as above; for example, mode id "1F" becomes type 31. A mode
					// id that is not hex makes parseInt throw NumberFormatException.
					sceneControl.setType((byte) Integer.parseInt(modeid, 16));
					sendHelper.send(CommandConstant.CONTROL_SCENE, sceneControl.getDatas());
				}
        	}
        	else if(choiceAdapter == 2)
        	{
				// The position is stored in choiceRatio and the ratio rows are redrawn, then the
				// matching MONITOR_NORMAL or MONITOR_LARGE action is broadcast.
				switch (position) {
				case 0:
					choiceRatio = 0;
					floatRatioAdapter.notifyDataSetChanged();
					LiveviewActivity liveviewActivity = new LiveviewActivity();
					liveviewActivity.broadcastUpdate(context, "com.lansato.smarthome.floatwindow.control.MONITOR_NORMAL");
					break;
				case 1:
					choiceRatio = 1;
					floatRatioAdapter.notifyDataSetChanged();
					new LiveviewActivity().broadcastUpdate(context, "com.lansato.smarthome.floatwindow.control.MONITOR_LARGE");
					break;

				default:
					break;
				}
        	}
        	else if(choiceAdapter == 3)
        	{
				// Snapshot rows only broadcast. No selection is stored, so nothing is redrawn.
				switch (position) {
				case 0:
					new LiveviewActivity().broadcastUpdate(context, "com.lansato.smarthome.floatwindow.control.SNAPSHOT");
					break;
				case 1:
					new LiveviewActivity().broadcastUpdate(context, "com.lansato.smarthome.floatwindow.control.ALBUM");
					break;
				default:
					break;
				}
        	}
        	else if(choiceAdapter == 4)
        	{
				// The clicked position is stored unchanged in choiceAudio, so the row order must
				// stay the same as strsAudio.
				switch (position) {
				case 0:
					choiceAudio = 0;
					floatAudioAdapter.notifyDataSetChanged();
					new LiveviewActivity().broadcastUpdate(context, "com.lansato.smarthome.floatwindow.control.MUTE");
					break;
				case 1:
					choiceAudio = 1;
					floatAudioAdapter.notifyDataSetChanged();
					new LiveviewActivity().broadcastUpdate(context, "com.lansato.smarthome.floatwindow.control.LISTEN");
					break;
				case 2:
					choiceAudio = 2;
					floatAudioAdapter.notifyDataSetChanged();
					new LiveviewActivity().broadcastUpdate(context, "com.lansato.smarthome.floatwindow.control.SPEAK");
					break;
	
				default:
					break;
				}
        	}
			else if(choiceAdapter == 5)
			{
				// Mode rows toggle. Clicking the row that is already selected sets choiceLoction
				// back to -1; otherwise that row is selected. Either way the same MONITOR_MODE
				// action is broadcast, so the broadcast does not say whether the row was turned on
				// or off.
				switch (position) {
					case 0:
						if(choiceLoction == 0)
						{
							choiceLoction = -1;
							floatModeAdapter.notifyDataSetChanged();
							new LiveviewActivity().broadcastUpdate(context, "com.lansato.smarthome.floatwindow.control.MONITOR_MODE1");
						}
						else
						{
							choiceLoction = 0;
							floatModeAdapter.notifyDataSetChanged();
							new LiveviewActivity().broadcastUpdate(context, "com.lansato.smarthome.floatwindow.control.MONITOR_MODE1");
						}
						break;
					case 1:
						if(choiceLoction == 1)
						{
							choiceLoction = -1;
							floatModeAdapter.notifyDataSetChanged();
							new LiveviewActivity().broadcastUpdate(context, "com.lansato.smarthome.floatwindow.control.MONITOR_MODE2");
						}
						else
						{
							choiceLoction = 1;
							floatModeAdapter.notifyDataSetChanged();
							new LiveviewActivity().broadcastUpdate(context, "com.lansato.smarthome.floatwindow.control.MONITOR_MODE2");
						}
						break;
					default:
						break;
				}
			}
        }
    };
    
    /**
     * Reloads both lists. The two tasks run independently, and each refills its own backing list
     * when it finishes.
     */
    public void updateUI(){
		new UpdateControlUI().execute(0,0);
		new UpdateSceneUI().execute(0,0);
    }
    
    /**
     * The constructor registers this view with MinaClientListenerManager, and this method is the
     * counterpart that removes it.
     */
    public void removeMessageListener(){
    	MinaClientListenerManager.removeMessageListener(this);
    }
    
    //更新Control页面
    class UpdateControlUI extends AsyncTask<Integer, Integer, ArrayList<FloatControlAdapterChildItem>> {

		/**
		 * Returns the visible groups of the room whose id equals MainControlFragment.roomID. The
		 * list is empty when there is no config, no such room or no visible group. The Integer
		 * params are unused.
		 */
		@Override
		protected ArrayList<FloatControlAdapterChildItem> doInBackground(Integer... params) {
			ArrayList<FloatControlAdapterItem> floatControlAdapterItems = new ArrayList<FloatControlAdapterItem>();
			ArrayList<FloatControlAdapterChildItem> floatControlAdapterChildItems = new ArrayList<FloatControlAdapterChildItem>();
			
			Homeconfigure homeconfigure = MyApp.getHomeconfigure();
			if(homeconfigure==null)
			{
				return floatControlAdapterChildItems;
			}
			Roomlist roomlist = homeconfigure.getRoomlist();
			if(roomlist!=null)
	    	{
	    		for(Room room:roomlist.getRooms())
	    		{
	    			FloatControlAdapterItem FloatControlAdapterItem = new FloatControlAdapterItem();
	    			FloatControlAdapterItem.setName(room.getName());
	    			FloatControlAdapterItem.setRoomId(room.getRoomid());
	    			FloatControlAdapterItem.setSort(room.getSort());
	    			floatControlAdapterItems.add(FloatControlAdapterItem);
	    		}
	    	}
			
			// A room item is built for every room, but only the one matching
			// MainControlFragment.roomID gets children, and its name also becomes the title.
			for (FloatControlAdapterItem floatControlAdapterItem:floatControlAdapterItems)
	        {
				if(floatControlAdapterItem.getRoomId() == MainControlFragment.roomID){
					name = floatControlAdapterItem.getName();
					Panel panel = homeconfigure.getPanel();
					if(panel!=null)
					{
						for(Switch s:panel.getSwitchs())
						{
							// Switches of the nine listed types are skipped entirely, so none of
							// their groups appear; types are compared ignoring case as the text
							// NumberByteUtil.bytes2string makes from each type byte array.
							if(s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(DryContactPanelType.dryContactPanel4))||	//不显示四路干接点
									s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwCurtainPanelType1.CurtainPanel1))||
									s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(SwitchControllerType.SwitchController4))||	//不显示四键开关
									s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwSwitchPanelType3.switchPanel3))||
									s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwSwitchPanelType3.switchPanel2))||
									s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwSwitchPanelType3.switchPanel1))||
									s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(InfraredBeamPanelType.infraredBeam1))||
									s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(HornenNet.hornenNet))||
									s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(LegrandDevice.controler)))
							{
							}
							else
							{
								for(Group group:s.getGroups())
									{
									// Each row copies the group's fields plus its switch's id,
									// type and address, and starts with state false and an empty
									// description.
									FloatControlAdapterChildItem floatControlAdapterChildItem = new FloatControlAdapterChildItem();
									floatControlAdapterChildItem.setName(group.getName());
									floatControlAdapterChildItem.setDescribe("");
									floatControlAdapterChildItem.setSwitchable(true);
									floatControlAdapterChildItem.setState(false);
									floatControlAdapterChildItem.setSwitchId(s.getId());
									floatControlAdapterChildItem.setSwitchType(s.getType());
									floatControlAdapterChildItem.setSwitchAddr(s.getAddr());
									floatControlAdapterChildItem.setRoomid(group.getRoomid());
									floatControlAdapterChildItem.setGroupid(group.getGroupid());
									floatControlAdapterChildItem.setCtrlmethod(group.getCtrlmethod());
									floatControlAdapterChildItem.setType(group.getType());
									floatControlAdapterChildItem.setSubtype(group.getSubtype());
									floatControlAdapterChildItem.setShow(group.getShow());
									floatControlAdapterChildItem.setLasttype(group.getLasttype());
									floatControlAdapterChildItem.setLastparam(group.getLastparam());
									floatControlAdapterChildItem.setSort(group.getSort());
									floatControlAdapterChildItem.setPic(group.getPic());
									floatControlAdapterChildItem.setPic2(group.getPic2());
									floatControlAdapterChildItem.setId(group.getId());

									// The result variable now points at the room item's own child
									// list, so that list is what gets returned. A group is added
									// only when its roomid equals the room's id and its show flag
									// is non-zero. If the room has no groups, the fresh empty list
									// is returned.
									floatControlAdapterChildItems = floatControlAdapterItem.getChildItems();
									if(floatControlAdapterItem.getRoomId() == floatControlAdapterChildItem.getRoomid() && group.getShow() != 0){
										floatControlAdapterChildItems.add(floatControlAdapterChildItem);
									}
								}
							}
						}
					}
				}
			}
	        
			return floatControlAdapterChildItems;
		}
		
		/**
		 * Runs on the UI thread. The shared list is cleared and refilled in place because the
		 * adapter was built on that same object; then the title is set from name.
		 */
		@Override
		protected void onPostExecute(ArrayList<FloatControlAdapterChildItem> result) {
			super.onPostExecute(result);
			
			controlChildItems.clear();
			controlChildItems.addAll(result);
			floatHomeControlAdapter.notifyDataSetChanged();
			model_name.setText(name);
		}
    }
    
    //更新Scene页面
    class UpdateSceneUI extends AsyncTask<Integer, Integer, ArrayList<SceneAdapterChildItem>> {

		/**
		 * Returns the visible modes of the current room as rows, with the mode whose id matches
		 * the scene's stored mode id marked checked.
		 */
		@Override
		protected ArrayList<SceneAdapterChildItem> doInBackground(Integer... params) {
			ArrayList<SceneAdapterItem> sceneAdapterItems = new ArrayList<SceneAdapterItem>();
			ArrayList<SceneAdapterChildItem> sceneAdapterChildItems = new ArrayList<SceneAdapterChildItem>();
			
			// A HashSet keeps each room id once even when many modes share a room, so one item is
			// made per room.
			HashSet<Integer> hs = new HashSet<Integer>();
			Homeconfigure homeconfigure = MyApp.getHomeconfigure();
			if(homeconfigure==null)
			{
				return sceneAdapterChildItems;
			}
			
			Scene scene = homeconfigure.getScene();
			if(scene!=null)
			{
				for(com.lansato.smarthome.xml.Module module:scene.getModules())
				{
					for(Mode mode:module.getModes())
					{
						hs.add(mode.getRoomid());
					}
				}
			}
			
			for (Integer it:hs)
	        {
				String name = XmlUtil.roomID2RoomName(homeconfigure, it);
				// Rooms whose id maps to no name get no item, so their modes are never listed.
				if(name.length()!=0)
				{
					SceneAdapterItem sceneAdapterItem = new SceneAdapterItem();
					sceneAdapterItems.add(sceneAdapterItem);
					sceneAdapterItem.setName(name);
					sceneAdapterItem.setRoomId(it);
				}
	        }
			
			
			if(scene!=null)
			{
				String currentModeid = scene.getModeid();
				for(com.lansato.smarthome.xml.Module module:scene.getModules())
				{
					for(Mode mode:module.getModes())
					{
						// Room ids in the set are distinct, so at most one item matches each mode
						// and no mode is added twice; rows keep the module and mode order of the
						// config.
						for (SceneAdapterItem sceneAdapterItem:sceneAdapterItems)
				        {
							if((sceneAdapterItem.getRoomId() == MainControlFragment.roomID)&&
									sceneAdapterItem.getRoomId()==mode.getRoomid()&&
									mode.getShow()!=0)
							{
								SceneAdapterChildItem sceneAdapterChildItem = new SceneAdapterChildItem();
								sceneAdapterItem.addChildItem(sceneAdapterChildItem);
								sceneAdapterChildItem.setName(mode.getName());
								sceneAdapterChildItem.setRoomId(mode.getRoomid());
								sceneAdapterChildItem.setModeId(mode.getModeid());
								sceneAdapterChildItem.setShow(mode.getShow());
								sceneAdapterChildItem.setSort(mode.getSort());
								sceneAdapterChildItem.setPic(mode.getPic());
								sceneAdapterChildItem.setPic2(mode.getPic2());
								// The ids are compared ignoring case, so "0a" and "0A" count as
								// the same mode.
								if(currentModeid.equalsIgnoreCase(mode.getModeid()))
								{
									sceneAdapterChildItem.setChecked(true);
								}
								
								sceneAdapterChildItems.add(sceneAdapterChildItem);
							}
				        }
					}
				}
			}
	        
			return sceneAdapterChildItems;
		}
		
		/**
		 * Runs on the UI thread and refills sceneChildItems in place, the list the scene adapter
		 * and the scene click handler both use.
		 */
		@Override
		protected void onPostExecute(ArrayList<SceneAdapterChildItem> result) {
			super.onPostExecute(result);
			sceneChildItems.clear();
			sceneChildItems.addAll(result);
			floatHomeSceneAdapter.notifyDataSetChanged();
		}
    }

	@Override
	public void onMessageReceived(Object message) {
		if(message instanceof QueryGroupStateAck){
			ArrayList<GroupState> groupStates = ((QueryGroupStateAck)message).getGroupStates();
			Homeconfigure homeconfigure = MyApp.getHomeconfigure();
			if(homeconfigure!=null)
			{
				Panel panel = homeconfigure.getPanel();
				if(panel!=null)
				{
					// Every group whose id equals the state's group id (bytes2string text,
					// ignoring case) takes the control type byte as lasttype and all control
					// argument bytes as lastparam. Groups on different switches that share the id
					// are all updated.
					for (GroupState groupState:groupStates)
					{
						for(Switch s:panel.getSwitchs())
						{
							for(Group group:s.getGroups())
							{
								if(NumberByteUtil.bytes2string(groupState.getGroupID()).equalsIgnoreCase(group.getGroupid()))
								{
									group.setLasttype(NumberByteUtil.bytes2string(new byte[]{groupState.getControlType()}));
									group.setLastparam(NumberByteUtil.bytes2string(groupState.getControlArguments()));
								}
							}
						}
					}
				}
			}
			// The control list is rebuilt even when no config or panel was present; in that case
			// it comes back empty and the shown rows are cleared.
			new UpdateControlUI().execute(0,0);
		}
		if(message instanceof QueryXinGroupStateAck){
			Log.i("","收到设备状态");
			QueryXinGroupStateAck queryXinGroupStateAck = (QueryXinGroupStateAck) message;
			ArrayList<XinGroupState> groupStates = queryXinGroupStateAck.getGroupStates();
			byte moldidByte = queryXinGroupStateAck.getMoldid();
			Homeconfigure homeconfigure = MyApp.getHomeconfigure();
			if(homeconfigure!=null)
			{
				Scene scene = homeconfigure.getScene();
				if(scene!=null)
				{
					// The scene mode id is replaced only when the ack has states and a non-zero
					// mode byte, so an empty ack or mode byte 0 keeps the current selection.
					if(groupStates.size()!=0)
					{
						if(moldidByte!=0)
						{
							scene.setModeid(NumberByteUtil.bytes2string(new byte[]{moldidByte}));
						}
					}
				}

				Panel panel = homeconfigure.getPanel();
				if(panel!=null)
				{
					if(groupStates.size()!=0)
					{
						for (XinGroupState groupState:groupStates)
						{
							for(Switch s:panel.getSwitchs())
							{
								if(s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(XwDoorLockPanel.doorlock))
										||s.getType().equalsIgnoreCase(NumberByteUtil.bytes2string(Xindevice.doorlock)))
								{
									//门锁不接收综合模块返回数据
								}
								else
								{
									for(Group group:s.getGroups())
									{
										// A group matches when the state's device id and device
										// type equal the switch's id and type, and its path equals
										// the group id. Only the first two control argument bytes
										// are stored, so each state must carry at least two.
										if(
												NumberByteUtil.bytes2string(groupState.getDeviceId()).equalsIgnoreCase(s.getId())&&/*id相等*/
														NumberByteUtil.bytes2string(groupState.getDeviceType()).equalsIgnoreCase(s.getType())&&/*设备型号相等*/
														groupState.getPath()==group.getId()/*路数与组id相等*/)										{
											group.setLasttype(NumberByteUtil.bytes2string(new byte[] {groupState.getControlType()}));
											group.setLastparam(NumberByteUtil.bytes2string(new byte[]{
													groupState.getControlArguments()[0],
													groupState.getControlArguments()[1]
											}));
										}
									}
								}
							}
						}
					}
				}
			}
			// Both lists are rebuilt, because this ack can change the scene mode as well as group
			// states.
			updateUI();
		}
		if(message instanceof QueryModeAck){
			// The single mode byte is stored as its bytes2string text; then only the scene list is
			// rebuilt, which moves the check mark.
			byte modeidByte = ((QueryModeAck)message).getModeID();
			String modeid = NumberByteUtil.bytes2string(new byte[]{modeidByte});
			Homeconfigure homeconfigure = MyApp.getHomeconfigure();
			if(homeconfigure!=null)
			{
				Scene scene = homeconfigure.getScene();
				if(scene!=null)
				{
					scene.setModeid(modeid);
				}
			}
			new UpdateSceneUI().execute(0,0);
		}
	}

	/**
	 * The remaining listener callbacks are empty, so send results and connection or network
	 * changes leave this menu as it is.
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
	public void onConnectionClosed() {}

	@Override
	public void onNetworkChanged(NetworkInfo ni) {
		
	}

	@Override
	public void onConnectionStatus(boolean connectedOrNot) {
		
	}
}
