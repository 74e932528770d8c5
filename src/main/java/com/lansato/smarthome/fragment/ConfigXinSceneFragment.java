/*
 * Shows the scene panels of a home configuration as a flat list, with each panel row followed by
 * its mode rows, and lets the user add, delete, open and configure them. The configuration object
 * is taken from the hosting activity and edited in place. After each change an UpdateUI task
 * rebuilds the panel snapshot in the background and flattens it into the adapter's rows on the
 * main thread. Messages arriving through the registered Mina listener highlight the mode rows a
 * device reports and mark panels as configured. A local search/add broadcast and a return from the
 * detail activity also trigger a rebuild.
 */
package com.lansato.smarthome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.ecb.ControlGroupIDEcb;
import com.lansato.smarthome.datas.ecb.DeviceReportEcb;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.IndicatorPathEcb;
import com.lansato.smarthome.datas.ecb.Setxinphypaw;
import com.lansato.smarthome.datas.normal.SensorInfo;
import com.lansato.smarthome.datas.normal.SetAddressPawACK;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.fragment.adapter.ConfigSceneAdapter;
import com.lansato.smarthome.fragment.adapter.item.ConfigSceneAdapterChildItem;
import com.lansato.smarthome.fragment.adapter.item.ConfigSceneAdapterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListenerImpl;
import com.lansato.smarthome.ui.ConfigXinSceneDetailActivity;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.xml.Execute;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Link;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Motion;
import com.lansato.smarthome.xml.Scene;
import com.lansato.smarthome.xml.Tactic;
import com.lansato.smarthome.xml.Timer;
import com.lansato.smarthome.xml.TimerList;
import com.lansato.smarthome.xml.XmlUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as the listener for the add button and for the list's clicks and long clicks, so all three
 * entry points share the datas and items lists below.
 */
public class ConfigXinSceneFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    private ListView list;
    /**
     * Same object as the hosting activity's field, not a copy. Deleting modules, modes, link
     * executes and timers here changes the configuration that the activity holds.
     */
    private Homeconfigure homeconfigure;

    /**
     * One entry per scene module, in the order of the scene's module list. Each UpdateUI run
     * replaces its contents, and the click handlers use it to find the panel that owns a clicked
     * mode row.
     */
    private ArrayList<ConfigSceneAdapterItem> datas;
    /**
     * Flattened rows handed to the adapter at construction: each ConfigSceneAdapterItem is
     * followed by its ConfigSceneAdapterChildItem entries, so a list position indexes this list
     * directly. Every change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<Object> items;

    private ProgressBar progressBar;
    private TextView emptyHint;

    private Button addButton;

    private ConfigSceneAdapter adapter;

    /**
     * Registered in onCreateView and removed in onDestroyView; it is kept in a field so that the
     * same instance is removed.
     */
    private MinaClientListenerImpl minaClientListenerImpl;

    /**
     * Registered in onActivityCreated and unregistered in onDestroyView; it is kept in a field so
     * that the same instance is unregistered.
     */
    private MyBroadcastReceive myBroadcastReceive;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The hosting activity must be a ConfigXinTabs; any other host makes this cast throw
        // ClassCastException.
        this.homeconfigure = ((ConfigXinTabs) getActivity()).homeconfigure;

        View view = inflater.inflate(R.layout.fragment_config_scene, null);

        list = (ListView) view.findViewById(R.id.listView);// ListView控件

        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

        emptyHint = (TextView) view.findViewById(R.id.emptyHit);

        addButton = (Button) view.findViewById(R.id.addButton);

        // Both lists are created before the adapter because the adapter is given the items list
        // itself, and every UpdateUI run refills these same instances.
        datas = new ArrayList<ConfigSceneAdapterItem>();
        items = new ArrayList<Object>();

        adapter = new ConfigSceneAdapter(getActivity(), items);
        list.setAdapter(adapter);

        // While items is empty, for example before the first UpdateUI finishes or when the scene
        // has no modules, the list shows the empty hint instead.
        list.setEmptyView(emptyHint);

        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        addButton.setOnClickListener(this);

        // 注册接收透传消息监听器
        minaClientListenerImpl = new MinaClientListenerImpl();
        // Registration happens once per created view; if the view is recreated, a new listener is
        // registered and onDestroyView removes the current one.
        MinaClientListenerManager.registerMessageListener(minaClientListenerImpl, getActivity().getApplication());

        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // 注册广播接收者
        myBroadcastReceive = new MyBroadcastReceive();
        IntentFilter intentFilter = new IntentFilter("com.lansato.smarthome.ecb.serach_add");
        getActivity().registerReceiver(myBroadcastReceive, intentFilter);

        // First load of the list; doInBackground never reads the two integer arguments. The
        // receiver is already registered at this point, so a broadcast arriving while this load
        // runs starts another refresh.
        new UpdateUI().execute(0, 0);
    }

    public void onDestroyView()
    {
        super.onDestroyView();

        // Pairs with the registration in onActivityCreated. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay paired.
        getActivity().unregisterReceiver(myBroadcastReceive);

        // 移除透传消息监听器
        MinaClientListenerManager.removeMessageListener(minaClientListenerImpl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);

        // Returns only when no data came back and the result is also not OK. For example,
        // RESULT_CANCELED with a null Intent returns here, while RESULT_OK with a null Intent
        // still rebuilds. requestCode is not checked; the detail activity is always started with
        // 0.
        if (data == null && resultCode != Activity.RESULT_OK) return;

        new UpdateUI().execute(0, 0);
    }

    /**
     * Rebuilds the list whenever the local-network search/add broadcast arrives, so panels added
     * through that path show up here.
     */
    private class MyBroadcastReceive extends BroadcastReceiver
    {
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals("com.lansato.smarthome.ecb.serach_add")) // 本地局域网搜索、添加
            {
                new UpdateUI().execute(0, 0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
    {
        // Positions map one to one onto items because the adapter renders that list. Panel rows
        // are ConfigSceneAdapterItem and this handler ignores them.
        Object object = items.get(position);
        if (object instanceof ConfigSceneAdapterChildItem)
        {
            final ConfigSceneAdapterChildItem modeItem = (ConfigSceneAdapterChildItem) object;
            ConfigSceneAdapterItem parentItem = null;
            // Finds the panel that owns the clicked mode by reference, scanning every child of
            // every panel. This works because after onPostExecute the child objects in items are
            // the same instances that datas holds.
            for (ConfigSceneAdapterItem it : datas)
            {
                ArrayList<ConfigSceneAdapterChildItem> modeChildItems = it.getChildItems();
                for (ConfigSceneAdapterChildItem chItem : modeChildItems)
                {
                    if (chItem == modeItem)
                    {
                        parentItem = it;
                    }
                }
            }

            // Modes under the panel whose id is "22222222" do not open the detail page; the id
            // comparison ignores case.
            if (parentItem.getId().equalsIgnoreCase("22222222"))// “模式点击”不响应
            {
                return;
            }

            Scene scene = homeconfigure.getScene();
            if (scene != null)
            {
                // Matches the panel back to its xml Module by id, ignoring case, and the mode by
                // its integer id. The adapter items are copies built by UpdateUI, so the xml
                // objects have to be looked up again.
                for (final com.lansato.smarthome.xml.Module module : scene.getModules())
                {
                    if (module.getId().equalsIgnoreCase(parentItem.getId()))
                    {
                        for (Mode mode : module.getModes())
                        {
                            if (mode.getId() == modeItem.getId())
                            {
                                // The chosen module and mode are put into the session under
                                // "module" and "mode" before the detail activity starts; the
                                // Intent itself carries no extras.
                                Session.getSession().put("module", module);
                                Session.getSession().put("mode", mode);

                                // Modules with isset 0 first ask whether to send device
                                // parameters. The SetAddressPawACK handler below sets isset to 1
                                // when a matching acknowledgement arrives, after which clicks open
                                // the detail page directly.
                                if (module.getIsset() == 0)
                                {

                                    AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(module.getName() + "-" + module.getId()).setMessage(getString(R.string.devicenotconfig))
                                            .setPositiveButton(R.string.ConfigPanelPath_rename_ok, new DialogInterface.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i)
                                                {

                                                    // Sends the parameter frame and then opens the
                                                    // detail page at once, without waiting for the
                                                    // acknowledgement.
                                                    new SendHelper(getActivity()).send(CommandConstant.DOWNLOAD_DATA, getdate());

                                                    Intent intent = new Intent(getActivity(), ConfigXinSceneDetailActivity.class);
                                                    startActivityForResult(intent, 0);
                                                }

                                                // Builds the device-parameter frame. The
                                                // Setxinphypaw payload holds path 1 plus the module
                                                // id, the module type and the configuration's pan
                                                // id, each converted from a hex string by
                                                // str2hexbyte. It is wrapped in an ECB frame sent
                                                // from the default physical address to the module's
                                                // address.
                                                private byte[] getdate()
                                                {
                                                    // 准备要下发的参数
                                                    Setxinphypaw setxinphypaw = new Setxinphypaw();
                                                    setxinphypaw.setPath((byte) 1);
                                                    setxinphypaw.setId(NumberByteUtil.str2hexbyte(module.getId()));
                                                    setxinphypaw.setType(NumberByteUtil.str2hexbyte(module.getType()));
                                                    setxinphypaw.setPwid(NumberByteUtil.str2hexbyte(homeconfigure.getPanid()));

                                                    // 准备ECB
                                                    EcbProtocol ecbProtocol = new EcbProtocol();

                                                    ecbProtocol.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
                                                    ecbProtocol.setDestinationAddress(NumberByteUtil.str2hexbyte(module.getAddr()));
                                                    ecbProtocol.setCommand(EcbConstant.ECB_DEVICE_PARM);
                                                    ecbProtocol.setDatas(setxinphypaw.getDatas());

                                                    return ecbProtocol.makeDatas();
                                                }
                                            }).setNegativeButton(R.string.ConfigPanelPath_rename_cancel, new DialogInterface.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i)
                                                {
                                                    // Cancelling skips the parameter download but still
                                                    // opens the detail page.
                                                    Intent intent = new Intent(getActivity(), ConfigXinSceneDetailActivity.class);
                                                    startActivityForResult(intent, 0);
                                                }
                                            }).create();
                                    dialog.show();

                                    // Each break leaves only the mode loop. The module loop goes
                                    // on, so a second module with the same id would also be
                                    // checked.
                                    break;
                                }

                                Intent intent = new Intent(getActivity(), ConfigXinSceneDetailActivity.class);
                                startActivityForResult(intent, 0);

                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l)
    {
        // Declared final because the panel-delete dialog's OK handler reads it later.
        final Object object = items.get(position);
        if (object instanceof ConfigSceneAdapterChildItem)
        {
            final ConfigSceneAdapterChildItem modeItem = (ConfigSceneAdapterChildItem) object;
            ConfigSceneAdapterItem parentItem = null;
            for (ConfigSceneAdapterItem it : datas)
            {
                ArrayList<ConfigSceneAdapterChildItem> modeChildItems = it.getChildItems();
                for (ConfigSceneAdapterChildItem chItem : modeChildItems)
                {
                    if (chItem == modeItem)
                    {
                        parentItem = it;
                    }
                }
            }
            // Long clicks on modes of non-custom panels do nothing, but returning true still marks
            // them as consumed.
            if (parentItem.getCustom() == 0)// 非自定义面板不处理
            {
                return true;
            }

            Scene scene = homeconfigure.getScene();
            if (scene != null)
            {
                ArrayList<com.lansato.smarthome.xml.Module> modules = scene.getModules();
                for (final com.lansato.smarthome.xml.Module module : modules)
                {
                    if (module.getId().equalsIgnoreCase(parentItem.getId()))// 模组ID相等
                    {
                        for (Mode mode : module.getModes())// 遍历所有模式
                        {
                            if (mode.getId() == modeItem.getId())// 模式ID相等
                            {
                                // deleteMode only shows a confirmation dialog; the mode is removed
                                // later, in its OK handler, together with the link and timer
                                // cleanup.
                                deleteMode(module, mode);
                                break;
                            }
                        }
                    }
                }
            }

        }
        // A long click on a panel row asks for confirmation and then deletes the whole module.
        if (object instanceof ConfigSceneAdapterItem)
        {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.configscene_delete_panel_title).setMessage(R.string.configscene_delete_panel_msg)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            // The object is the row that was long-pressed, captured at that
                            // moment, even if items is rebuilt before the user confirms.
                            ConfigSceneAdapterItem parentItem = (ConfigSceneAdapterItem) object;

                            Scene scene = homeconfigure.getScene();
                            if (scene != null)
                            {
                                ArrayList<com.lansato.smarthome.xml.Module> modules = scene.getModules();
                                // An explicit Iterator lets the module be removed while the list
                                // is walked. Removing through the list inside a for-each loop
                                // would throw ConcurrentModificationException.
                                Iterator<com.lansato.smarthome.xml.Module> iterator = modules.iterator();
                                while (iterator.hasNext())
                                {
                                    com.lansato.smarthome.xml.Module module = iterator.next();
                                    if (module.getId().equalsIgnoreCase(parentItem.getId()))// 模组ID相等
                                    {

                                        // 是否删除联动中的模式...
                                        for (Mode mode : module.getModes())// 遍历所有模式
                                        {
                                            // Copied modes keep their link and timer entries. Only
                                            // modes added here have their references cleaned up,
                                            // but every mode is deleted along with the module.
                                            if (mode.getIscopy() == 1)// 只删除从本机添加的模式
                                            {
                                                continue;
                                            }

                                            Link link = homeconfigure.getLink();
                                            if (link != null)
                                            {
                                                for (Tactic tactic : link.getTactics())// 遍历联动
                                                {
                                                    for (Motion motion : tactic.getMotions())
                                                    {
                                                        Iterator<Execute> executeList = motion.getExecutes().iterator();
                                                        while (executeList.hasNext())
                                                        {
                                                            Execute execute = executeList.next();
                                                            // A link execute refers to a mode when its group id
                                                            // is "ffff" and its control parameter equals "00"
                                                            // followed by the mode id, both compared ignoring
                                                            // case. Example: mode id "1A" matches control
                                                            // parameter "001a".
                                                            if (execute.getGroupid().equalsIgnoreCase("ffff"))
                                                            {
                                                                if (execute.getCtrlparam().equalsIgnoreCase("00" + mode.getModeid()))
                                                                {
                                                                    // Removal goes through the iterator, for the same
                                                                    // reason as with the module list.
                                                                    executeList.remove();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // 是否删除定时中的模式...
                                            TimerList timerlist = homeconfigure.getTimerList();
                                            if (timerlist != null)
                                            {
                                                Iterator<Timer> timer2 = timerlist.getTimers().iterator();
                                                while (timer2.hasNext())
                                                {
                                                    Timer timer = timer2.next();
                                                    if (timer.getGroupid().equalsIgnoreCase("ffff"))
                                                    {
                                                        // Timers follow the same rule as link executes, a
                                                        // group id of "ffff" plus a "00"-prefixed mode id,
                                                        // but the parameter is read from getControlparm.
                                                        if (timer.getControlparm().equalsIgnoreCase("00" + mode.getModeid()))
                                                        {
                                                            timer2.remove();
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // The module is removed only after the cleanup loop has
                                        // read its modes. The outer loop does not stop here, so
                                        // any later module with the same id is deleted too, and
                                        // each match starts its own UpdateUI.
                                        iterator.remove();

                                        new UpdateUI().execute(0, 0);
                                    }
                                }
                            }

                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {

                        }
                    }).create();
            dialog.show();
        }

        return true;
    }

    @Override
    public void onClick(View view)
    {
        // Gateways whose id starts with "88" offer a choice of two scene kinds, and the chosen
        // index, 0 or 1, becomes the type passed to addScene. Any other gateway always adds type
        // 0.
        if (homeconfigure.getGatewayid().startsWith("88"))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.ConfigPanel_select);
            builder.setItems(new String[] { getString(R.string.normalscene), getString(R.string.morelscene) }, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    addScene(which);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else addScene(0);
    }

    private void addScene(final int type)
    {

        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.editview_only_one, null);
        final EditText editText = (EditText) inflate.findViewById(R.id.editText1);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.configscene_add_scene_title).setMessage(R.string.configscene_add_scene_msg).setView(inflate)
                .setPositiveButton(R.string.configscene_add_scene_ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        // No check is made here; an empty or blank entry is passed on as an empty
                        // string.
                        String roomName = editText.getText().toString().trim();

                        // addMode receives the same configuration object that UpdateUI reads, so
                        // the refresh below shows the result.
                        DeviceUtil.addMode(getActivity().getApplicationContext(), homeconfigure, roomName, type);

                        new UpdateUI().execute(0, 0);
                    }
                }).setNegativeButton(R.string.configscene_add_scene_cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                }).create();

        dialog.show();
    }

    /**
     * Asks for confirmation. On OK it removes the mode from its module, and for modes not copied
     * from elsewhere also the link executes and timers that refer to it, then refreshes the list.
     */
    private void deleteMode(final com.lansato.smarthome.xml.Module module, final Mode mode)
    {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.configscene_delete_scene_title).setMessage(R.string.configscene_delete_scene_msg)
                .setPositiveButton(R.string.configscene_delete_scene_ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The mode leaves the module first, and the cleanup below still uses the
                        // removed Mode object's mode id, so the order of these steps does not
                        // affect matching.
                        module.getModes().remove(mode);

                        // 是否删除联动中的模式...
                        // Copied modes leave links and timers untouched, so cleanup only runs for
                        // modes created here.
                        if (mode.getIscopy() != 1)// 复制过来的模式不清理联动和定时
                        {
                            Link link = homeconfigure.getLink();
                            if (link != null)
                            {
                                for (Tactic tactic : link.getTactics())// 遍历联动
                                {
                                    for (Motion motion : tactic.getMotions())
                                    {
                                        Iterator<Execute> executeList = motion.getExecutes().iterator();
                                        while (executeList.hasNext())
                                        {
                                            Execute execute = executeList.next();
                                            // Same match as in panel deletion: group id "ffff" and
                                            // a control parameter of "00" plus the mode id,
                                            // ignoring case.
                                            if (execute.getGroupid().equalsIgnoreCase("ffff"))
                                            {
                                                if (execute.getCtrlparam().equalsIgnoreCase("00" + mode.getModeid()))
                                                {
                                                    executeList.remove();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // 是否删除定时中的模式...
                            TimerList timerlist = homeconfigure.getTimerList();
                            if (timerlist != null)
                            {
                                Iterator<Timer> timer2 = timerlist.getTimers().iterator();
                                while (timer2.hasNext())
                                {
                                    Timer timer = timer2.next();
                                    if (timer.getGroupid().equalsIgnoreCase("ffff"))
                                    {
                                        if (timer.getControlparm().equalsIgnoreCase("00" + mode.getModeid()))
                                        {
                                            timer2.remove();
                                        }
                                    }
                                }
                            }
                        }

                        // Rebuilds the list after the model change; until it finishes, items still
                        // holds the deleted mode's row.
                        new UpdateUI().execute(0, 0);
                    }
                }).setNegativeButton(R.string.configscene_delete_scene_cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                }).create();

        dialog.show();
    }

    /**
     * Builds a fresh snapshot of panel and mode items from the configuration off the main thread,
     * then copies it into datas and items on the main thread. Each run starts from a new list, so
     * overlapping runs do not mix entries; whichever finishes last sets the displayed rows.
     */
    class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ConfigSceneAdapterItem>>
    {

        @Override
        protected ArrayList<ConfigSceneAdapterItem> doInBackground(Integer... params)
        {

            // This local list hides the datas field, so the background thread never touches a list
            // the adapter or the listeners read.
            ArrayList<ConfigSceneAdapterItem> datas = new ArrayList<ConfigSceneAdapterItem>();

            // With no scene an empty list is returned, and onPostExecute then empties the display
            // and the empty hint shows.
            Scene scene = homeconfigure.getScene();
            if (scene != null)
            {
                ArrayList<com.lansato.smarthome.xml.Module> modules = scene.getModules();
                for (com.lansato.smarthome.xml.Module module : modules)
                {
                    ConfigSceneAdapterItem i = new ConfigSceneAdapterItem();
                    i.setName(module.getName());
                    i.setId(module.getId());
                    i.setType(module.getType());
                    i.setAddr(module.getAddr());
                    i.setVer(module.getVer());
                    i.setCustom(module.getCustom());
                    i.setIsset(module.getIsset());
                    ArrayList<ConfigSceneAdapterChildItem> modeChildItems = new ArrayList<ConfigSceneAdapterChildItem>();
                    ArrayList<Mode> modules2 = module.getModes();
                    for (Mode mode : modules2)
                    {
                        ConfigSceneAdapterChildItem ii = new ConfigSceneAdapterChildItem();
                        modeChildItems.add(ii);
                        ii.setName(mode.getName());
                        ii.setId(mode.getId());
                        ii.setRoomid(mode.getRoomid());
                        ii.setModeid(mode.getModeid());
                        ii.setShow(mode.getShow());
                        ii.setSort(mode.getSort());
                        // The room name is resolved here from the mode's room id, so the adapter
                        // item already carries it.
                        ii.setRoomName(XmlUtil.roomID2RoomName(homeconfigure, mode.getRoomid()));// 取得房间名称
                        ii.setPic(mode.getPic());
                        ii.setPic2(mode.getPic2());
                        ii.setIscopy(mode.getIscopy());

                        ii.addActions(mode.getActions());
                    }

                    i.addChildItems(modeChildItems);
                    datas.add(i);
                }
            }

            return datas;
        }

        @Override
        protected void onPostExecute(ArrayList<ConfigSceneAdapterItem> configSceneAdapterItems)
        {
            super.onPostExecute(configSceneAdapterItems);

            // The new child items are built without setTouched, so any highlight set by a Mina
            // message is dropped by every rebuild.
            ConfigXinSceneFragment.this.datas.clear();
            ConfigXinSceneFragment.this.datas.addAll(configSceneAdapterItems);

            // Flattens panels and modes into one row list. Example: panel A with modes a1 and a2
            // and panel B with mode b1 give items [A, a1, a2, B, b1], so position 3 is panel B.
            items.clear();
            for (ConfigSceneAdapterItem scene : ConfigXinSceneFragment.this.datas)
            {
                items.add(scene);
                for (ConfigSceneAdapterChildItem mode : scene.getChildItems())
                {
                    items.add(mode);
                }
            }
            adapter.notifyDataSetChanged();
            // The progress bar is hidden after the first load, and this class never shows it
            // again.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reacts to device messages. Group-control frames, indicator frames and sensor reports
     * highlight mode rows of the matching panel and clear the rows of every other panel. An
     * address-parameter acknowledgement marks the panel as configured.
     */
    class MinaClientListenerImpl extends OnMinaClientListenerImpl
    {
        @Override
        public void onMessageReceived(Object message)
        {
            super.onMessageReceived(message);
            if (message instanceof EcbProtocol)
            {
                EcbProtocol protocol = (EcbProtocol) message;

                ControlGroupIDEcb controlGroupIDEcb = new ControlGroupIDEcb();
                // Both parsers run on every ECB frame, so a payload that both accept applies both
                // highlights, and the indicator pass runs last.
                if (controlGroupIDEcb.parse(protocol.getDatas()))// 组控返回
                {
                    for (ConfigSceneAdapterItem item : datas)
                    {
                        ArrayList<ConfigSceneAdapterChildItem> modeChildItems = item.getChildItems();
                        // Group control finds the panel by the frame's source address, compared
                        // with the panel's addr, not by module id.
                        if (NumberByteUtil.bytes2string(protocol.getSourceAddress()).equalsIgnoreCase(item.getAddr()))// 物理地址
                        {
                            for (ConfigSceneAdapterChildItem mode : modeChildItems)
                            {
                                // Both sides go through Integer.parseInt, so the match is numeric
                                // and leading zeros do not count: "05" and "5" both give 5. Both
                                // are read as hexadecimal; a string that is not hexadecimal throws
                                // NumberFormatException here.
                                if (Integer.parseInt(mode.getModeid(), 16) == Integer.parseInt(NumberByteUtil.bytes2string(controlGroupIDEcb.getControlArguments()), 16))
                                {
                                    mode.setTouched(true);

                                    // Position of the mode in the flat items list, which is also
                                    // its list position because the adapter renders items
                                    // directly.
                                    int indexOf = items.indexOf(mode);
                                    list.smoothScrollToPosition(indexOf);
                                } else
                                {
                                    mode.setTouched(false);
                                }
                            }
                        } else
                        {
                            for (ConfigSceneAdapterChildItem mode : modeChildItems)
                            {
                                mode.setTouched(false);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                }

                IndicatorPathEcb indicatorPathEcb = new IndicatorPathEcb();
                if (indicatorPathEcb.parse(protocol.getDatas()))// 指示灯返回
                {
                    for (ConfigSceneAdapterItem item : datas)
                    {
                        ArrayList<ConfigSceneAdapterChildItem> modeChildItems = item.getChildItems();
                        // Indicator frames find the panel by the module id carried in the payload,
                        // not by the frame's source address.
                        if (NumberByteUtil.bytes2string(indicatorPathEcb.getId()).equalsIgnoreCase(item.getId()))// 模组ID
                        {
                            for (ConfigSceneAdapterChildItem mode : modeChildItems)
                            {
                                // The single indicator-number byte is turned into a string and
                                // parsed base 16, then compared with the mode's integer id, not
                                // with its mode id string.
                                if (mode.getId() == Integer.parseInt(NumberByteUtil.bytes2string(new byte[] { indicatorPathEcb.getNumber() }), 16))// 指示灯号
                                {
                                    mode.setTouched(true);

                                    int indexOf = items.indexOf(mode);
                                    list.smoothScrollToPosition(indexOf);
                                } else
                                {
                                    mode.setTouched(false);
                                }
                            }
                        } else
                        {
                            for (ConfigSceneAdapterChildItem mode : modeChildItems)
                            {
                                mode.setTouched(false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            if (message instanceof SensorInfo)// 传感器模块执行
            {
                SensorInfo sensorInfo = (SensorInfo) message;
                for (ConfigSceneAdapterItem item : datas)
                {
                    ArrayList<ConfigSceneAdapterChildItem> modeChildItems = item.getChildItems();
                    if (NumberByteUtil.bytes2string(sensorInfo.getId()).equalsIgnoreCase(item.getId()))// 模组ID
                    {
                        // Type 54 reports pick one mode, whose integer id must equal the first
                        // parameter. Any other sensor type marks every mode of that panel as
                        // touched.
                        if (sensorInfo.getType() == 54)
                        {
                            for (ConfigSceneAdapterChildItem mode : modeChildItems)
                            {
                                if (mode.getId() == sensorInfo.getParameters()[0])
                                {
                                    mode.setTouched(true);

                                    int indexOf = items.indexOf(mode);
                                    list.smoothScrollToPosition(indexOf);
                                } else
                                {
                                    mode.setTouched(false);
                                }
                            }
                        } else
                        {
                            for (ConfigSceneAdapterChildItem mode : modeChildItems)
                            {
                                mode.setTouched(true);
                            }
                        }
                    } else
                    {
                        // Panels other than the reporting one lose all highlights.
                        for (ConfigSceneAdapterChildItem mode : modeChildItems)
                        {
                            mode.setTouched(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            if (message instanceof DeviceReportEcb)// 设备上报ECB
            {
            }

            if (message instanceof SetAddressPawACK)
            {
                SetAddressPawACK setAddressPawACK = (SetAddressPawACK) message;
                // The acknowledged id as a string, compared ignoring case with both module ids and
                // panel ids.
                String id = NumberByteUtil.bytes2string(setAddressPawACK.getId());

                Scene scene = homeconfigure.getScene();
                if (scene != null)
                {
                    // The xml module is updated so that later rebuilds keep isset 1. The matching
                    // adapter item is updated below so the current list shows the change without a
                    // rebuild.
                    for (com.lansato.smarthome.xml.Module module : scene.getModules())
                    {
                        if (module.getId().equalsIgnoreCase(id))
                        {
                            module.setIsset(1);
                        }
                    }
                }

                for (ConfigSceneAdapterItem item : datas)
                {
                    if (item.getId().equalsIgnoreCase(id))
                    {
                        item.setIsset(1);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }
}
