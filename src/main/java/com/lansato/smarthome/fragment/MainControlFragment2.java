/*
 * Builds a tab pager with one tab per room, drawn from every home configuration file the app's XML
 * manager lists, and switches the app's active configuration and gateway connection to follow the
 * selected tab. UpdateUI reads and parses the files off the main thread. It then refills the
 * shared item list in place and restores the tab whose file matches the app's current
 * configuration file. That restore runs pageChange directly, with the page listener detached. A
 * gateway-refresh broadcast reruns the same load. A later user tab selection goes through the
 * listener, which updates roomID, posts it as an EventBus Event and finishes the host activity.
 */
package com.lansato.smarthome.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.viewpagerindicator.TabPageIndicator;
import com.lansato.smarthome.ConnectArguments;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.Event;
import com.lansato.smarthome.fragment.adapter.ControlAdapter;
import com.lansato.smarthome.fragment.adapter.item.ControlAdapterItem;
import com.lansato.smarthome.mina.MinaClientServiceHelper;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Room;
import com.lansato.smarthome.xml.Roomlist;
import com.lansato.smarthome.xml.XmlInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainControlFragment2 extends Fragment {
    public static final String TAG = "ganxinrong";
    /**
     * Room id of the selected tab, copied into MainControlFragment.roomID as well; it stays -1
     * until pageChange runs on a non-empty list.
     */
    public static int roomID = -1;
    public static final String HOMECONFIGURE = "homeconfigure_config";
    /**
     * The adapter holds this same list object, so reloads clear and refill it in place rather than
     * assigning a new list.
     */
    private ArrayList<ControlAdapterItem> controlAdpterItems;
    private ControlAdapter controlAdpter;
    private ViewPager viewPager;
    private TabPageIndicator tabPageIndicator;
    private Homeconfigure homeconfigure;
    public static String token;
    private MyBroadcastReceive myBroadcastReceive;
    private ProgressBar loadingProBar;
    private UpdateUI updateUI;
    /**
     * Configuration file the app was last switched to by pageChange; null until the first switch,
     * so that first call always reconnects.
     */
    private String curXMlFilePath;
    //是否是从MonitorActivity进入此界面
    private boolean isFromMonitorActivity = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control2, null);
        tabPageIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        loadingProBar = (ProgressBar) view.findViewById(R.id.loading);
        controlAdpterItems = new ArrayList<>();
        controlAdpter = new ControlAdapter(getChildFragmentManager(), getActivity(), controlAdpterItems);
        viewPager.setAdapter(controlAdpter);
        tabPageIndicator.setViewPager(viewPager);

        // getBoolean yields false when the key is absent, and with no arguments the flag keeps its
        // default of false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFromMonitorActivity = bundle.getBoolean("isFromMonitorActivity");
        }
        LogUtil.e(MainControlFragment2.class, "isFromMonitorActivity: " + isFromMonitorActivity);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 注册广播
        myBroadcastReceive = new MyBroadcastReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lansato.smarthome.refresh.gateway"); // 用于刷新网关用;
        filter.addAction("com.lansato.smarthome.refresh.ui");
        // Registered here and unregistered in onDestroyView, so each view lifetime owns exactly
        // one registration.
        getActivity().registerReceiver(myBroadcastReceive, filter);

        updateUI = new UpdateUI();
        // First load; the constructor shows the progress bar, so the task must be created on the
        // main thread.
        updateUI.execute(0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(myBroadcastReceive);
        if (updateUI != null) {
            // Cancelling with interruption means onPostExecute is not run for this task, so a
            // destroyed view is not refilled; only the task held in updateUI at this moment is
            // cancelled.
            updateUI.cancel(true);
        }
    }

    private class MyBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the gateway-refresh action starts a reload.
            if (action.equals("com.lansato.smarthome.refresh.gateway")) {
                updateUI = new UpdateUI();
                updateUI.execute(0, 0);
            }
        }
    }

    class UpdateUI extends AsyncTask<Integer, Integer, ArrayList<ControlAdapterItem>> {
        public UpdateUI() {
            // Shown when the task is built and hidden again in onPostExecute once the tabs are
            // refilled.
            loadingProBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<ControlAdapterItem> doInBackground(Integer... params) {
            ArrayList<ControlAdapterItem> controlAdapterItemList = new ArrayList<>();
            // A file that throws while being read or parsed is skipped by the catch below, and the
            // remaining files are still processed.
            ArrayList<XmlInfo> xmlInfoList = MyApp.getXmlManager().getXmlInfos();
            for (int i = 0; i < xmlInfoList.size(); i++) {
                String filePath = xmlInfoList.get(i).filePath;
                try {
                    Homeconfigure config = MyApp.getXmlManager().readXML(filePath);
                    if (config != null) {
                        Roomlist roomList = config.getRoomlist();
                        if (roomList != null) {
                            // Tabs come out in file order, then room order within each file; the
                            // sort value is copied but no sorting is done here.
                            for (Room roomItem : roomList.getRooms()) {
                                ControlAdapterItem adapterItem = new ControlAdapterItem();
                                adapterItem.setName(roomItem.getName());
                                adapterItem.setRoomid(roomItem.getRoomid());
                                adapterItem.setSort(roomItem.getSort());
                                adapterItem.setFilePath(filePath);
                                controlAdapterItemList.add(adapterItem);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return controlAdapterItemList;
        }

        @Override
        protected void onPostExecute(ArrayList<ControlAdapterItem> result) {
            super.onPostExecute(result);
            Homeconfigure homeconfigure = MyApp.getHomeconfigure();
            // Path of the configuration currently active in the app, used to choose which tab to
            // restore.
            String curScanFilePath = MyApp.getHomeconfigureFilePath(getActivity());
            // The listener is detached while the tabs are refilled and the tab is restored.
            tabPageIndicator.setOnPageChangeListener(null);
            controlAdpterItems.clear();
            controlAdpterItems.addAll(result);
            controlAdpter.notifyDataSetChanged();
            tabPageIndicator.notifyDataSetChanged();
            // Defaults to the first tab. For example, with file A holding 2 rooms and file B
            // holding 3, and B active, the loop stops at index 2, the first room of B. With no
            // match or no active configuration the result stays 0.
            int position = 0;
            if (homeconfigure != null) {
                for (int i = 0; i < controlAdpterItems.size(); i++) {
                    if (controlAdpterItems.get(i).getFilePath().equalsIgnoreCase(curScanFilePath)) {
                        position = i;
                        break;
                    }
                }
            }
            loadingProBar.setVisibility(View.GONE);
            // Jumps without animation.
            viewPager.setCurrentItem(position, false);
            // pageChange is called directly because no listener is attached while the tab is
            // restored. Attaching it afterwards means restoring the tab does not post an Event or
            // close the activity.
            pageChange(position);
            tabPageIndicator.setOnPageChangeListener(pageChangeListener);
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Runs first so roomID already holds the new room when the Event is built.
            pageChange(position);
            LogUtil.e(MainControlFragment2.class, "debug-->send Room ID: "+roomID);
            EventBus.getDefault().post(new Event(roomID));
            // Selecting a room ends the host activity once the Event is posted.
            getActivity().finish();
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }
    };

    /**
     * 切换房间页面, 网关切换时重新连接网关
     * 
     * @param position
     */
    private void pageChange(int position) {
        // An empty list has no item at position 0, so nothing is switched.
        if (controlAdpterItems.size() == 0) {
            return;
        }
        ControlAdapterItem item = controlAdpterItems.get(position);
        MainControlFragment.roomID = item.getRoomid();
        roomID = item.getRoomid();
        ControlAdapterItem newItem = controlAdpterItems.get(position);
        // Reconnects only when the tab belongs to a different file than the last one. Moving
        // between rooms of the same file changes only roomID.
        if (curXMlFilePath == null || !newItem.getFilePath().equalsIgnoreCase(curXMlFilePath)) {
            curXMlFilePath = newItem.getFilePath();
            // The path is stored before getHomeconfigure is called, and the gateway id is taken
            // from the configuration MyApp returns after that.
            MyApp.setXmlFilePath(getActivity(), curXMlFilePath);
            homeconfigure = MyApp.getHomeconfigure();
            String gatewayid = homeconfigure.getGatewayid(); // 获得网关的ID
            MyApp.setGatweyId(gatewayid);
            MyApp.setXmlFilePath(curXMlFilePath);

            // 重新连接网关
            MinaClientServiceHelper.stop(getActivity());
            ConnectArguments connectArguments = MyApp.getConnectArguments();
            if (connectArguments != null && connectArguments.getLocalIP() != null)
                MinaClientServiceHelper.init(getActivity(), connectArguments.getLocalIP(), 57220);
        }
    }
}
