/*
 * Lets the user pick a gateway found on the local network during guided setup, save a
 * configuration for it and connect to it. onCreateView registers this fragment as both the
 * gateway-discovery listener and a Mina client listener, then starts a one-shot 30-second timeout.
 * finded adds each new, unconfigured gateway as a row. onItemClick checks one row, and onClick
 * writes that gateway's XML configuration, selects it in MyApp and restarts the Mina client.
 * onConnectionSucceed opens GuideSearchFragment only when the button set isPerform, and
 * onDestroyView cancels the timer and detaches the listeners.
 */
package com.lansato.smarthome.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lansato.smarthome.ConnectArguments;
import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.R;
import com.lansato.smarthome.exception.DuplicateNameException;
import com.lansato.smarthome.fragment.adapter.GuideSelectGatewayAdpter;
import com.lansato.smarthome.fragment.adapter.item.GuideSelectGatewayAdpterItem;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.MinaClientServiceHelper;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.netwrok.FindGatewayManager;
import com.lansato.smarthome.netwrok.GatewayBean;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.view.ProgressView;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.ViceGateway;
import com.lansato.smarthome.xml.XmlInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class GuideSelectGatewayFragment extends Fragment implements AdapterView.OnItemClickListener, FindGatewayManager.OnFindedGatewayListener, View.OnClickListener, OnMinaClientListener
{
    private GuideSelectGatewayAdpter newAdapter;
    private ArrayList<GuideSelectGatewayAdpterItem> newItems;
    private ListView newListView;
    private Button nextButton;
    private Dialog dialog;
    /**
     * Set by onClick just before reconnecting, so only a connection started from this screen's
     * button navigates onward in onConnectionSucceed.
     */
    private boolean isPerform = false;
    /**
     * True while this fragment is still the discovery listener. The timeout clears the listener
     * itself and sets this false, so onDestroyView clears it only when that has not already
     * happened.
     */
    private boolean booSearch = true;
    /**
     * Timer and task hold the one pending search timeout; stopTimer nulls both once it is
     * cancelled.
     */
    private Timer timer;
    private TimerTask task;
    // 默认搜索网关时间（提示框时间）
    private static final int TIME = 30000;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated without a parent, so any layout parameters on its root element
        // are not applied.
        View view = inflater.inflate(R.layout.fragment_guide_select_gateway, null);
        newListView = (ListView) view.findViewById(R.id.listView2);// 添加的网关列表
        nextButton = (Button) view.findViewById(R.id.button1);
        newItems = new ArrayList<GuideSelectGatewayAdpterItem>();
        newAdapter = new GuideSelectGatewayAdpter(getActivity(), newItems);
        newListView.setAdapter(newAdapter);
        newListView.setOnItemClickListener(this);
        nextButton.setOnClickListener(this);
        // Discovery results start arriving in finded from here on, and connection events reach
        // this fragment through the listener registered next.
        FindGatewayManager.getManager(getActivity().getApplicationContext()).setOnFindedGatewayListener(this);
        MinaClientListenerManager.registerMessageListener(this, getActivity().getApplicationContext());
        // The timeout starts with the view, so the 30 seconds count from when the screen is shown.
        startTimer();
        return view;
    }

    private void startTimer()
    {
        timer = new Timer();
        // The Handler binds to the Looper of the thread running onCreateView, the main thread, so
        // handleMessage can touch the list and show a dialog even though the TimerTask runs on the
        // Timer's own thread.
        Handler handler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                // 停止搜索，并提示搜索时间过长，没有搜索到网关
                stopTimer();
                // 有网关信息，不提示
                if (newItems.size() == 0)
                {
                    // Only when no row arrived within the timeout is discovery detached and the
                    // hint shown; if any gateway is listed, the timeout just ends quietly.
                    FindGatewayManager manager = FindGatewayManager.getManager(getActivity().getApplicationContext());
                    manager.setOnFindedGatewayListener(null);
                    booSearch = false;
                    hintDialog();
                }
                super.handleMessage(msg);
            }
        };

        task = new TimerTask()
        {

            @Override
            public void run()
            {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // Scheduled once with no period, so the task fires a single time, TIME milliseconds (30 s)
        // after the view is created.
        timer.schedule(task, TIME);
    }

    private void stopTimer()
    {
        // The null check lets stopTimer run twice, from the timeout handler and from
        // onDestroyView, without effect the second time.
        if (timer != null)
        {
            timer.cancel();
            task = null;
            timer = null;
        }
    }

    // 搜索时间过长，没有网关信息时，提示框
    private void hintDialog()
    {
        // setCancelable(false) on the shown dialog blocks the back key, so the OK button is the
        // only way out, and it pops this fragment off the back stack.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.hint).setMessage(R.string.GuideSelectGateway_search_none)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        getFragmentManager().popBackStack();
                    }
                }).show().setCancelable(false);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cancelling here keeps the timeout from being scheduled to fire after the view is gone.
        stopTimer();
        if (booSearch)
        {
            FindGatewayManager.getManager(getActivity().getApplicationContext()).setOnFindedGatewayListener(null);
        }

        MinaClientListenerManager.removeMessageListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Every other row is unchecked, so at most one row is ever checked; onClick relies on this
        // and acts on that single row.
        for (int i = 0; i < newItems.size(); i++)
        {
            if (i != position)
            {
                newItems.get(i).setChecked(false);
            }
            else
            {
                newItems.get(position).setChecked(true);
            }
        }
        newAdapter.notifyDataSetChanged();
        // The button is enabled here, once a row has been chosen.
        nextButton.setEnabled(true);
    }


    /**
     * Builds rows from the saved configurations. A configuration that has both a panel and a
     * driver is skipped. A file that fails to parse only prints its stack trace, and its row is
     * dropped.
     */
    private void initItems()
    {
        for (XmlInfo xmlInfo : MyApp.getXmlManager().getXmlInfos())
        {
            GuideSelectGatewayAdpterItem item = new GuideSelectGatewayAdpterItem();
            try
            {
                Homeconfigure homeconfigure = MyApp.getXmlManager().readXML(xmlInfo.filePath);
                if (homeconfigure.getPanel() != null && homeconfigure.getDriver() != null)
                {
                    continue;
                }
                item.setImage(R.drawable.gateway);
                item.setName(xmlInfo.title);
                item.setIp(homeconfigure.getConnection().getLocal().getIp());
                item.setGatewayid(xmlInfo.gatewayid);
                newItems.add(item);
            }
            catch (SAXException e1)
            {
                e1.printStackTrace();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
            catch (ParserConfigurationException e1)
            {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void finded(final GatewayBean gatewayBean)
    {
        // IDs starting with 75, 71 or 72 are dropped before any other check, so the later branches
        // for those prefixes are never reached from here.
        if (gatewayBean.getId().startsWith("75") || gatewayBean.getId().startsWith("71") || gatewayBean.getId().startsWith("72"))// 不添加心动产品
        {
            return;
        }
        // 判断网关是否配置过
        for (XmlInfo xmlInfo : MyApp.getXmlManager().getXmlInfos())
        {
            // A gateway that already has a saved configuration is left out; the ID is compared
            // ignoring case.
            if (gatewayBean.getId().equalsIgnoreCase(xmlInfo.gatewayid))
            {
                return;
            }
        }
        final GuideSelectGatewayAdpterItem item = new GuideSelectGatewayAdpterItem();
        item.setImage(R.drawable.gateway);
        String id = gatewayBean.getId();
        // The display name is a localized label chosen by the ID's two-character prefix. For 81
        // and 71, only the first 10 characters of the ID are appended, so such an ID must be at
        // least 10 characters long or substring throws. For any other prefix the name is left
        // unset.
        if (id.startsWith("70"))
        {
            item.setName(this.getString(R.string.SearchGateway_gateway_ecb) + id);
        }
        else if (id.startsWith("80"))
        {
            item.setName(this.getString(R.string.SearchGateway_gateway_rwa) + id);
        }
        else if (id.startsWith("75"))
        {
            item.setName(this.getString(R.string.SearchGateway_gateway_xwa) + id);
        }
        else if (id.startsWith("81"))
        {
            item.setName(this.getString(R.string.SearchGateway_gateway_crwa) + id.substring(0, 10));
        }
        else if (id.startsWith("71"))
        {
            item.setName(this.getString(R.string.SearchGateway_gateway_cxwa) + id.substring(0, 10));
        }
        else if (id.startsWith("72"))
        {
            item.setName(this.getString(R.string.SearchGateway_gateway_wifixwa) + id);
        }
        else if (id.startsWith("82"))
        {
            item.setName(this.getString(R.string.SearchGateway_gateway_wifi_lv) + id);
        }
        item.setIp(gatewayBean.getIp());// Ip
        item.setGatewayid(gatewayBean.getId());// id
        item.setChecked(false);
         // Gateways listed as vice gateways of the current configuration are also left out. This
         // comparison is case-sensitive, unlike the other two checks.
         Homeconfigure homeconfigure = MyApp.getHomeconfigure();
         if (null != homeconfigure)
         {
         for( ViceGateway v : homeconfigure.getConnection().getLocal().getViceGatewayList() )
         if( v.getGatewayid().equals(gatewayBean.getId()) )
         return;
         }
        // The row is checked and added on the UI thread, where the adapter is told at once,
        // whichever thread delivers the callback.
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // 判断网关是否已搜索
                for (GuideSelectGatewayAdpterItem row : newItems)
                {
                    // This duplicate check runs on the UI thread, the same thread that adds rows,
                    // so two callbacks for the same gateway cannot both pass it before one is
                    // added.
                    if (gatewayBean.getId().equalsIgnoreCase(row.getGatewayid()))
                    {
                        return;
                    }
                }
                newItems.add(item);
                newAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Because onItemClick leaves at most one row checked, the body below runs for at most one
        // gateway.
        for (GuideSelectGatewayAdpterItem item : newItems)
        {
            if (item.isChecked())
            {
                try
                {
                    String xmlName = null;
                    // The configuration name follows the same prefix scheme as the display name,
                    // with a generic label for unknown prefixes. Again, 81 and 71 use only the
                    // first 10 ID characters.
                    if (item.getGatewayid().startsWith("70"))
                    {
                        xmlName = this.getString(R.string.GuideSelectGateway_lingdong) + item.getGatewayid();
                    }
                    else if (item.getGatewayid().startsWith("80"))
                    {
                        xmlName = this.getString(R.string.GuideSelectGateway_lvdong) + item.getGatewayid();
                    }
                    else if (item.getGatewayid().startsWith("75"))
                    {
                        xmlName = this.getString(R.string.GuideSelectGateway_xindong) + item.getGatewayid();
                    }
                    else if (item.getGatewayid().startsWith("81"))
                    {
                        xmlName = this.getString(R.string.SearchGateway_gateway_crwa) + item.getGatewayid().substring(0, 10);
                    }
                    else if (item.getGatewayid().startsWith("71"))
                    {
                        xmlName = this.getString(R.string.SearchGateway_gateway_cxwa) + item.getGatewayid().substring(0, 10);
                    }
                    else if (item.getGatewayid().startsWith("72"))
                    {
                        xmlName = this.getString(R.string.SearchGateway_gateway_wifixwa) + item.getGatewayid();
                    }
                    else if (item.getGatewayid().startsWith("82"))
                    {
                        xmlName = this.getString(R.string.SearchGateway_gateway_wifi_lv) + item.getGatewayid();
                    }
                    else
                    {
                        xmlName = this.getString(R.string.GuideSelectGateway_getway) + item.getGatewayid();
                    }
                    // The same port value, 57220, is passed here and to
                    // MinaClientServiceHelper.init below.
                    MyApp.getXmlManager().CreateNewXml(xmlName, item.getGatewayid(), item.getIp(), 57220, "", this.getString(R.string.SearchGateway_my_room) + "");
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // An I/O failure while writing shows a toast and returns before any connection
                    // attempt.
                    Toast.makeText(getActivity(), R.string.GuideSelectGateway_add_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                catch (DuplicateNameException e)
                {
                    // A duplicate name is only logged, and the flow continues, so the lookup below
                    // still searches the saved configurations for this gateway's ID.
                    e.printStackTrace();
                }

                showDialog(this.getString(R.string.GuideSelectGateway_connectioning));
                // The progress dialog and the navigation flag are set before the lookup, so the
                // later connection callback knows the user started this connection.
                isPerform = true;
                String xmlFilePath = null;
                for (XmlInfo xmlInfo : MyApp.getXmlManager().getXmlInfos())
                {
                    // The saved ID is compared with the first 10 characters of the row's ID,
                    // ignoring case. For example, a row ID of "8112345678FF" matches a saved ID of
                    // "8112345678". A row ID shorter than 10 characters makes substring throw.
                    if (xmlInfo.gatewayid.equalsIgnoreCase(item.getGatewayid().substring(0, 10)))
                    {
                        xmlFilePath = xmlInfo.filePath;
                        break;
                    }
                }
                if (xmlFilePath == null)
                {
                    return;
                }
                // Selecting this file path in MyApp is what makes MyApp.getHomeconfigure and
                // getConnectArguments below reflect the chosen gateway.
                MyApp.setXmlFilePath(getActivity().getApplicationContext(), xmlFilePath);

                Session.getSession().put("homeconfigure_config", MyApp.getHomeconfigure()); // 传递配置给下一页面

                // Any running client is stopped first. A new one starts only when the connection
                // arguments carry a local IP; otherwise no connection is attempted and no callback
                // follows.
                MinaClientServiceHelper.stop(getActivity().getApplicationContext());
                ConnectArguments arguments = MyApp.getConnectArguments();
                if (arguments != null && arguments.getLocalIP() != null)
                {
                    MinaClientServiceHelper.init(getActivity().getApplicationContext(), arguments.getLocalIP(), 57220);
                }
            }
        }
    }

    private void showDialog(String title)
    {
        // The progress view is built with the application context, while the dialog itself needs
        // the activity as its window context.
        ProgressView progressView = new ProgressView(getActivity().getApplicationContext());
        progressView.setText(title);
        dialog = new Dialog(getActivity(), R.style.Activity2Dialog);
        dialog.setContentView(progressView);
        // The dialog stays cancelable, so the user can dismiss the wait with the back key.
        dialog.setCancelable(true);
        dialog.show();
    }

    private void dismissDialog()
    {
        // Only the most recently shown dialog is held in the field, so this dismisses that one.
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    @Override
    public void onConnectionSucceed()
    {
        dismissDialog();
        // Without the flag, a connection event not started from this screen's button only shows
        // the toast.
        if (isPerform)
        {
            // 打开添加设备界面
            GuideSearchFragment fragment = new GuideSearchFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_content, fragment, fragment.getClass().getName());
            // Adding to the back stack lets the back key return to this gateway list.
            transaction.addToBackStack(null);
            transaction.commit();
        }
        Toast.makeText(getActivity(), R.string.GuideSelectGateway_connection_su, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionFailed()
    {
        dismissDialog();
        Toast.makeText(getActivity(), R.string.GuideSelectGateway_connection_fail, Toast.LENGTH_SHORT).show();
        // The client is stopped after a failure, so the next button press starts from a fresh
        // init.
        MinaClientServiceHelper.stop(getActivity().getApplicationContext());
    }

    /**
     * The remaining listener callbacks do nothing on this screen.
     */
    @Override
    public void onSendSucceed(Object paramObject)
    {

    }

    @Override
    public void onSendFail(Object paramObject)
    {

    }

    @Override
    public void onConnectionClosed()
    {

    }

    @Override
    public void onMessageReceived(Object paramObject)
    {

    }

    @Override
    public void onNetworkChanged(NetworkInfo info)
    {

    }

    @Override
    public void onConnectionStatus(boolean paramBoolean)
    {

    }

}
