/*
 * Pushes a panel's configuration to a switch over the Mina connection as a chain of stages: panel
 * entries (01BE), infrared keys (01BE), scene actions (0125), timings (01BA), the sensor list
 * (0553) and finally a time sync (0161). onStartCommand reads the switch and group from Session
 * and the home config from MyApp, sorts the group's panel entries into lists, and starts the first
 * stage that has content; each stage starts the next when it finishes. Most stages run on a Timer
 * and resend the current item until onMessageReceived raises isRecevieSu or three sends are used;
 * the timing stage instead loops with Thread.sleep on the calling thread. The stages share
 * position, times, num and isRecevieSu, so each expects the previous one to leave them reset, and
 * stopTask cancels every timer task and ends the run.
 */
package com.lansato.smarthome.server;

import android.app.Service;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.datas.ecb.EcbConstant;
import com.lansato.smarthome.datas.ecb.EcbProtocol;
import com.lansato.smarthome.datas.ecb.XinLcdPanelParam;
import com.lansato.smarthome.datas.ecb.XinLcdPanelTiming;
import com.lansato.smarthome.datas.ecb.XinLcdScenParam;
import com.lansato.smarthome.datas.ecb.XinLcdSynTimeParam;
import com.lansato.smarthome.datas.normal.SetAddressPawACK;
import com.lansato.smarthome.datas.processor.CommandConstant;
import com.lansato.smarthome.datas.processor.SendHelper;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.xml.Action;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Homeconfigure;
import com.lansato.smarthome.xml.Infrared;
import com.lansato.smarthome.xml.LCDPanelParam;
import com.lansato.smarthome.xml.LCDPanelTiming;
import com.lansato.smarthome.xml.LCDinfraredkey;
import com.lansato.smarthome.xml.Mode;
import com.lansato.smarthome.xml.Sensor;
import com.lansato.smarthome.xml.Switch;
import com.lansato.smarthome.xml.XmlUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 面板参数下发
 * 0125:情景(只下发有操作的情景及情景里面的操作)
 * 0161:时间同步
 * 01BA:定时
 * 01BE:面板参数及红外配置
 * 0553:传感器列表
 */
public class ConfigService extends Service implements OnMinaClientListener {
    private final static String TAG = "ganxinrong";
    /**
     * Set true by the stage tasks while sending; onMessageReceived ignores everything while it is
     * false, and stopTask and the end of the time sync clear it.
     */
    private boolean isCongfiging = false;//防止重复配置
    /**
     * Taken from Session when the service object is built and read again on every start command;
     * its id, type and address go into every frame, the address as the destination.
     */
    private Switch switch1 = (Switch) Session.getSession().get("switch");
    private Group group = (Group) Session.getSession().get("group");
    /**
     * Slot or sequence number written into frames: the panel slot for 01BE, the save number for
     * 0125 and the entry number for 01BA. Each stage sets or advances it on its own, so its value
     * when a stage starts depends on the stage before.
     */
    private int num;
    /**
     * Raised by onMessageReceived when an answer arrives and cleared by the stage tasks once they
     * step to the next item.
     */
    private boolean isRecevieSu;
    /**
     * Sends made for the current item; once it reaches 3 the stages move on without an answer. The
     * timer stages start with it at 0, as left by onStartCommand or by the end of the stage
     * before.
     */
    private int times;
    private List<LCDPanelParam> lcdPanelParams;//LCDPanelParam面板
    private List<LCDPanelParam> lcdScenParams;//LCDPanelParam情景
    private List<LCDPanelParam> lcdInfraredParams;//红外转发器
    private List<LCDPanelTiming> lcdPanelTimings;
    private Homeconfigure homeconfigure = MyApp.getHomeconfigure();
    /**
     * Index of the action being sent within actions, the action list of the scene at position in
     * lcdScenParams.
     */
    int actionIndex;
    ArrayList<Action> actions;
    /**
     * Index of the key being sent within infrareds, the key list of the infrared panel at position
     * in lcdInfraredParams.
     */
    int infraredIndex;
    ArrayList<LCDinfraredkey> infrareds;

    /**
     * Index into the list of whichever stage is running; send0553 does not reset it and relies on
     * the stage before leaving it at 0.
     */
    private int position ;
    private ArrayList<Sensor> sensors;
    /**
     * True until the first tick of send01BE_2 or send0125, whose first run sends the first item
     * without checking for an answer.
     */
    private boolean isFirst;

    /**
     * These task fields are held so stopTask can cancel whichever stage is running; each stage
     * schedules its task on a new Timer.
     */
    private TimerTask task_01BE;
    private TimerTask task_01BE_2;
    private TimerTask task_0125;
    private TimerTask task_0553;
    private TimerTask task_0161;
    private TimerTask task_01BA;
    /**
     * Milliseconds between ticks of every timer stage, so a resend goes out about 1.5 s after the
     * previous send; send01BA2 sleeps a fixed 1500 ms instead of reading this.
     */
    private int period = 1500;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("MyTag", "ConfigService onCreate");
        // Registers for Mina messages so onMessageReceived can mark answers; the listener is
        // removed again in onDestroy.
        MinaClientListenerManager.registerMessageListener(this, getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("MyTag","ConfigService onStartCommand -> isConfig:"+ isCongfiging);
        // Cancels any timer task still running and clears isCongfiging, so the check below passes
        // and the start command begins a fresh run from the first stage with content.
        stopTask();
        if (!isCongfiging) {
            // times starts at 0 because the first stage reads it as left; position is reset here
            // for send0553, which does not reset it itself.
            times = 0;
            position = 0;
            homeconfigure = MyApp.getHomeconfigure();
            switch1 = (Switch) Session.getSession().get("switch");
            group = (Group) Session.getSession().get("group");
            // Without the home config, the switch or the group there is nothing to address, so the
            // command ends without sending.
            if (homeconfigure == null || switch1 == null || group == null) {
                return super.onStartCommand(intent, flags, startId);
            }

            List<LCDPanelParam> list = group.getLcdPanelParams();
            // The sensor list comes from the intent; a missing extra leaves it null, which the
            // sensor checks below allow for.
            sensors = (ArrayList<Sensor>) intent.getSerializableExtra("sensors");
            //去掉周期小于128的定时
            lcdPanelTimings = new ArrayList<>(group.getLcdpaneltimings());
            for (Iterator<LCDPanelTiming> iterator = lcdPanelTimings.iterator(); iterator.hasNext();) {
                LCDPanelTiming timing = iterator.next();
                // Only entries with bit 7 of the cycle set are kept: a cycle of 0x85 (133) stays,
                // 0x05 is dropped. getParam01BA returns an empty frame for cycles below 128 on
                // some gateways, so this filter means it never does so for the kept entries.
                if ((timing.getCycle() & 0xff)<128) {
                    Log.e(TAG, "<128");
                    Log.e(TAG, "week:" + (timing.getCycle() & 0xff));
                    iterator.remove();
                }
            }
            // 有情景面板和普通面板、红外转发器
            lcdPanelParams = new ArrayList<>();
            lcdScenParams = new ArrayList<>();
            lcdInfraredParams = new ArrayList<>();
            for (LCDPanelParam panelParam : list) {
                // Types 201 to 215 other than 210 and 211 are scene keys: they go into both lists,
                // so 01BE configures them as panel entries and 0125 later sends their actions.
                if (panelParam.getType() > 200 && panelParam.getType() < 216 && panelParam.getType() != 210 && panelParam.getType() != 211) {
                    lcdScenParams.add(panelParam);
                    lcdPanelParams.add(panelParam);
                } else if (panelParam.getType() == 0x5B || panelParam.getType() == 0x42) {
                    if (panelParam.getLcdinfraredkeys().size() > 0) {
                        lcdInfraredParams.add(panelParam);
                    }
                } else {
                    // All other types, including 210, 211 and anything above 215, are plain panel
                    // entries.
                    lcdPanelParams.add(panelParam);
                }
            }
            Log.e(TAG, "lcdPanelTimings.size():" + lcdPanelTimings.size());
            // Clears any answer flag left from an earlier run, since a raised flag would make the
            // first stage step past its first item without sending it.
            isRecevieSu = false;
            //需要定时做这些事情（防止某种原因导致接收不到数据）
            if (lcdPanelParams.size() > 0) {
                // Only the first stage with content is started here; each stage starts the next
                // one when it finishes, in the same order as these branches.
                send01BE();
            } else if (lcdInfraredParams.size() > 0) {
                send01BE_2();
            } else if (lcdScenParams.size() > 0) {
                send0125();
            } else if (lcdPanelTimings.size() > 0) {
                // The timing stage sleeps between tries, so it gets its own one-shot Timer thread
                // instead of blocking onStartCommand on the main thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        send01BA2();
                    }
                }, 0);
            }else {
                // With no panels, keys, scenes or timings, only sensors are sent, followed by the
                // time sync; with nothing at all no frame is sent and no time sync is made.
                if (sensors != null && sensors.size() > 0) {
                    send0553();
                } else {
                    isCongfiging = false;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Panel stage: sends each entry of lcdPanelParams with slot num, starting at 1, resending it
     * each tick until an answer or times reaches 3. Entry 0 starts from times 0 and can go out
     * three times; later entries have times at 2 after their first send and get one resend.
     * Example, three entries and no answers: slot 1 on ticks 1–3, slot 2 on ticks 4–5, slot 3 on
     * ticks 6–7, and tick 8 hands over.
     */
    private synchronized void send01BE() {
        Log.e(TAG, "lcdPanelParams.size:" + lcdPanelParams.size());
        num = 1;
        position = 0;
        task_01BE = new TimerTask() {
            @Override
            public void run() {
                // The task locks the service, so its checks and updates of the shared counters do
                // not interleave with other code that locks it; onMessageReceived takes no lock
                // and can still raise the flag.
                synchronized (ConfigService.this) {
                    if (isRecevieSu || times >= 3) {//已收到应答或重试满3次
                        if (position < lcdPanelParams.size()-1 ) {
                            num++;
                            isRecevieSu = false;
                            position++;
                            times = 1;
                            LCDPanelParam param = lcdPanelParams.get(position);
                            SendHelper sendHelper = new SendHelper(ConfigService.this);
                            Log.e(TAG, "getParam01BE2");
                            sendHelper.send(CommandConstant.DOWNLOAD_DATA, getParam01BE(param, null));
                            times++;
                        } else {//面板参数全部发送完毕
                            isRecevieSu = false;
                            position = 0;
                            times = 0;
                            // Leaves num one below the last slot used; the infrared and scene
                            // stages set num themselves, while send01BA2 counts on from this
                            // value.
                            num--;
                            Log.e(TAG, "跳出面板");
                            Log.e(TAG, "lcdInfraredParams：" + lcdInfraredParams.size());
                            if (lcdInfraredParams.size() > 0) {
                                send01BE_2();//所有面板发送完毕后发送红外数据
                            } else if (lcdScenParams.size() > 0) {
                                send0125();
                            } else if (lcdPanelTimings.size() > 0) {
                                // send01BA2 sleeps, so it runs here on this timer's thread while
                                // the service lock is held, and cancel() below runs only after the
                                // timing stage and the start of the next stage return.
                                send01BA2();//所有面板发送完毕后发送定时
                            } else if (sensors != null && sensors.size() > 0) {
                                send0553();//所有面板发送完毕后发送传感器
                            }else {
                                send0161();//最后一步，发送时间同步
                            }
                            // Cancelling only stops this task; the next stage already has its own
                            // task and Timer.
                            cancel();//取消01BE
                        }
                    }else {//重复发送当前这一条
                        // No answer yet and fewer than 3 sends: resend the same entry with the
                        // same slot number.
                        LCDPanelParam param = lcdPanelParams.get(position);
                        SendHelper sendHelper = new SendHelper(ConfigService.this);
                        Log.e(TAG, "getParam01BE1:" + lcdPanelParams.size());
                        sendHelper.send(CommandConstant.DOWNLOAD_DATA, getParam01BE(param, null));
                        times++;
                    }
                    isCongfiging = true;
                }
            }
        };
        new Timer().schedule(task_01BE, 0, period);
    }

    /**
     * Infrared stage: walks every key of every panel in lcdInfraredParams, one key per frame,
     * stepping on an answer or after three sends as the panel stage does. Each key goes out up to
     * three times, since a step resets times to 1 without raising it after the send. Example: with
     * three panel slots and infrared panels holding 2 and 1 keys, the keys get slots 4, 5 and 6.
     */
    private void send01BE_2() {
        position = 0;
        infraredIndex = 0;
        // The keys take the slots after the panels' (1 to lcdPanelParams.size(), see send01BE).
        num = lcdPanelParams.size();
        // Every listed panel has at least one key and callers start this stage only with a
        // non-empty list, so key 0 of the first panel exists.
        infrareds = lcdInfraredParams.get(0).getLcdinfraredkeys();
        isFirst = true;
        task_01BE_2 = new TimerTask() {
            @Override
            public void run() {
                synchronized (ConfigService.this) {
                    // num grows once per key, so all resends of one key carry the same number.
                    if (isFirst) {//首次执行时
                        num++;
                        LCDPanelParam param = lcdInfraredParams.get(position);
                        LCDinfraredkey infraredkey = infrareds.get(infraredIndex);
                        SendHelper sendHelper = new SendHelper(ConfigService.this);
                        Log.e(TAG, "getParam01BE3红外");
                        sendHelper.send(CommandConstant.DOWNLOAD_DATA, getParam01BE(param, infraredkey));
                        times++;
                        isFirst = false;
                    } else if (isRecevieSu || times >= 3) {
                        times = 1;
                        isRecevieSu = false;
                        num++;
                        // Step order: next key of the same panel, then key 0 of the next panel,
                        // then hand over once the last key of the last panel is done.
                        if (infraredIndex < infrareds.size() - 1) {
                            infraredIndex++;
                            LCDPanelParam param = lcdInfraredParams.get(position);
                            LCDinfraredkey infraredkey = infrareds.get(infraredIndex);
                            SendHelper sendHelper = new SendHelper(ConfigService.this);
                            Log.e(TAG, "getParam01BE5红外");
                            sendHelper.send(CommandConstant.DOWNLOAD_DATA, getParam01BE(param, infraredkey));
                        } else if (position < lcdInfraredParams.size() - 1) {
                            position++;
                            infraredIndex = 0;

                            LCDPanelParam param = lcdInfraredParams.get(position);
                            infrareds = param.getLcdinfraredkeys();
                            LCDinfraredkey infraredkey = infrareds.get(infraredIndex);

                            SendHelper sendHelper = new SendHelper(ConfigService.this);
                            Log.e(TAG, "getParam01BE6红外");
                            sendHelper.send(CommandConstant.DOWNLOAD_DATA, getParam01BE(param, infraredkey));

                        } else {
                            position = 0;
                            times = 0;
                            num--;
                            if (lcdScenParams.size() > 0) {
                                send0125();//所有红外发送完毕后发送情景
                            } else if (lcdPanelTimings.size() > 0) {
                                send01BA2();
                            } else if (sensors != null && sensors.size() > 0) {
                                send0553();
                            } else {
                                send0161();//所有红外发送完毕后发送时间同步
                            }
                            // As in the panel stage, the next stage has already been started,
                            // possibly running the whole timing stage on this thread, before this
                            // task is cancelled.
                            cancel();//取消01BE
                        }
                        isCongfiging = true;
                    } else {
                        isRecevieSu = false;
                        LCDPanelParam param = lcdInfraredParams.get(position);
                        LCDinfraredkey infraredkey = infrareds.get(infraredIndex);
                        SendHelper sendHelper = new SendHelper(ConfigService.this);
                        Log.e(TAG, "getParam01BE4红外");
                        sendHelper.send(CommandConstant.DOWNLOAD_DATA, getParam01BE(param, infraredkey));
                        times++;
                    }
                }
            }
        };
        new Timer().schedule(task_01BE_2, 0, period);
    }

    /**
     * Scene stage: first drops each scene key whose scene has no actions, so every scene left has
     * at least one action and index 0 exists. It then sends each action of each scene as its own
     * frame, stepping on an answer or after three sends, with the save number num restarting at 1
     * for each scene. Example: scenes with 2 and 3 actions give save numbers 1, 2 then 1, 2, 3.
     */
    private synchronized void send0125() {
        long t1 = System.currentTimeMillis();
        Log.e(TAG, "lcdScenParams.size1:" + lcdScenParams.size());
        // The removal changes lcdScenParams itself, so the list stays shorter for the rest of the
        // run.
        for (Iterator<LCDPanelParam> iterator = lcdScenParams.iterator(); iterator.hasNext();) {
            LCDPanelParam panelParam = iterator.next();
            Mode mode = XmlUtil.getSceneByModeId(homeconfigure,panelParam.getGroupid());
            if (mode.getActions().size() == 0) {//该情景没有操作
                iterator.remove();
            }
        }
        Log.e(TAG, "lcdScenParams.size2:" + lcdScenParams.size());
        // With no scene left, the next stage starts at once, as at the end of the task below.
        if (lcdScenParams.size() == 0) {
            num = 1;
            if (lcdPanelTimings.size() > 0) {
                send01BA2();
            } else if (sensors != null && sensors.size() > 0) {
                send0553();
            } else {
                send0161();
            }
            return;
        }

        long t2 = System.currentTimeMillis();
        Log.e(TAG, "情景遍历的时间为:" + (t2 - t1));
        position = 0;
        LCDPanelParam panelParam = lcdScenParams.get(position);
        Log.e(TAG, "lcdScenParams:" + lcdScenParams.size());
        Log.e(TAG, "panelParam.getGroupid():" + panelParam.getGroupid());
        Mode mode = XmlUtil.getSceneByModeId(homeconfigure, panelParam.getGroupid());
        // actions is a field that the task replaces when it moves to the next scene, so the task
        // always indexes the current scene's list.
        actions = mode.getActions();
        Log.e("MyTag", "情景groupId:"+panelParam.getGroupid()+" -> "+ actions);
        actionIndex = 0;
        isFirst = true;
        num = 1;
        task_0125 = new TimerTask() {
            @Override
            public void run() {
                // This task takes no lock on the service, unlike the panel and infrared tasks.
                if (isFirst) {
                    //情景一个一个地添加(一个一个执行)
                    Log.e(TAG, "isFirst");
                    LCDPanelParam panelParam = lcdScenParams.get(position);
                    // Here as on every later send and resend, an action is sent only if its
                    // select is 1; an action not selected still takes its rounds and its slot.
                    if (actions.size() >0 && actions.size()>actionIndex) {
                        Log.e(TAG, "isFirst---isCongfiging = true");
                        Action action = actions.get(actionIndex);
                        if (action.getSelect() == 1) {
                            SendHelper sendHelper = new SendHelper(ConfigService.this);
                            sendHelper.send(CommandConstant.DOWNLOAD_DATA, getParam0125(panelParam, mode, action));
                        }
                        times++;
                        isFirst = false;
                        isCongfiging = true;
                    }
                } else if (isRecevieSu || times >= 3) {
                    // On a step times restarts at 1 and is not raised after the send, so each
                    // later action gets up to three sends like the first.
                    isRecevieSu = false;
                    times = 1;
                    Log.e(TAG, "llllll");
                    if (actionIndex<actions.size()-1) {
                        Log.e(TAG, "actionIndex<actions.size()-1");
                        actionIndex++;
                        num++;
                        LCDPanelParam panelParam = lcdScenParams.get(position);
                        Action action = actions.get(actionIndex);
                        if (action.getSelect() == 1) {
                            SendHelper sendHelper = new SendHelper(ConfigService.this);
                            sendHelper.send(CommandConstant.DOWNLOAD_DATA, getParam0125(panelParam, mode, action));
                        }

                    } else if (position < lcdScenParams.size() - 1) {
                        // A new scene restarts the save number at 1 and reloads actions; index 0
                        // exists because empty scenes were removed above.
                        num = 1;
                        position++;
                        actionIndex = 0;
                        LCDPanelParam panelParam = lcdScenParams.get(position);
                        Log.e(TAG, "getSceneByModeId1");
                        Mode sceneByModeId = XmlUtil.getSceneByModeId(homeconfigure, panelParam.getGroupid());
                        actions = sceneByModeId.getActions();
                        if (actions.size() >0) {
                            Action action = actions.get(actionIndex);
                            if (action.getSelect() == 1) {
                                Log.e(TAG, "情景发了一次");
                                SendHelper sendHelper = new SendHelper(ConfigService.this);
                                sendHelper.send(CommandConstant.DOWNLOAD_DATA, getParam0125(panelParam, sceneByModeId, action));
                            }
                        }
                    } else {
                        Log.e(TAG, "情景后了");
                        // position and times go back to 0 for the next stage; num is set to 1, and
                        // send01BA2 raises it before its first frame, so timings start at number
                        // 2.
                        position = 0;
                        times = 0;
                        num = 1;
                        if (lcdPanelTimings.size() > 0) {
                            Log.e(TAG, "xxxxx");
                            send01BA2();
                        }else if (sensors != null && sensors.size() > 0) {
                            send0553();
                        }else{
                            send0161();//所有情景发送完毕后发送时间同步
                        }
                        cancel();
                    }
                } else {
                    LCDPanelParam panelParam = lcdScenParams.get(position);
                    Log.e(TAG, "!isRecevieSu&&times<3");
                    if (actions.size() > 0 && actions.get(actionIndex).getSelect() == 1) {
                        Log.e(TAG, "actions.size()>0");
                        SendHelper sendHelper = new SendHelper(ConfigService.this);
                        sendHelper.send(CommandConstant.DOWNLOAD_DATA, getParam0125(panelParam, mode, actions.get(actionIndex)));
                    }
                    times++;
                }

            }
        };
        new Timer().schedule(task_0125, 0, period);
    }

    private synchronized void send01BA() {
        Log.e("ganxinrong2", "send01BA");
        position = 0;
        task_01BA = new TimerTask() {
            @Override
            public void run() {
                num++;
                if (isRecevieSu || times >= 3) {
                    if (position < lcdPanelTimings.size()-1) {
                        ToastUtil.toastOnThreadTest("2");
                        Log.e("ganxinrong2", "2");
                        isRecevieSu = false;
                        position++;
                        LCDPanelTiming panelTiming = lcdPanelTimings.get(position);
                        byte[] param01BA = getParam01BA(panelTiming);
                        if (param01BA.length > 0) {
                            times = 1;
                            num++;
                            SendHelper sendHelper = new SendHelper(ConfigService.this);
                            sendHelper.send(CommandConstant.DOWNLOAD_DATA, param01BA);
                        }
                    }else {//所有定时发送完毕
                        ToastUtil.toastOnThreadTest("3");
                        Log.e("ganxinrong2", "3");
                        isRecevieSu = false;
                        position = 0;
                        times = 0;
                        num = 1;
                        if (sensors != null && sensors.size() > 0) {
                            send0553();
                        }else {
                            send0161();
                        }
                        cancel();
                    }
                }else {
                    ToastUtil.toastOnThreadTest("1");
                    Log.e("ganxinrong2", "1");
                    LCDPanelTiming panelTiming = lcdPanelTimings.get(position);
                    byte[] param01BA = getParam01BA(panelTiming);
                    if (param01BA.length > 0) {
                        times++;
                        SendHelper sendHelper = new SendHelper(ConfigService.this);
                        sendHelper.send(CommandConstant.DOWNLOAD_DATA, param01BA);
                    }
                }
                isCongfiging = true;
            }
        };
        new Timer().schedule(task_01BA, 0, period);
    }
    /**
     * Timing stage, run inline on the calling thread: for each timing, num rises by one and up to
     * three tries follow, each starting with a 1500 ms sleep. A try checks isRecevieSu first: if
     * set, it is cleared and the loop moves to the next timing without sending; otherwise the
     * frame is sent. Example, two timings and no answers: six sleeps, about 9 s, and three sends
     * each numbered num+1 and num+2.
     */
    private void send01BA2() {
        // Set at once so answers are accepted even when this is the first stage started, where
        // stopTask has just cleared the flag.
        isCongfiging = true;
        Log.e(TAG, "num:" + num);
        for (int i = 0; i < lcdPanelTimings.size(); i++) {
            Log.e(TAG, "发定时" + i + "次了");
            num++;
            Log.e(TAG, "num2:" + num);
            for (int j = 0; j < 3; j++) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Every entry passed the cycle filter in onStartCommand, so the empty-frame case
                // of getParam01BA does not arise for these entries.
                if (!isRecevieSu) {
                    byte[] param01BA = getParam01BA(lcdPanelTimings.get(i));
                    if (param01BA.length > 0) {
                        Log.e(TAG, "发定时命令，序号:" + num);
                        SendHelper sendHelper = new SendHelper(ConfigService.this);
                        sendHelper.send(CommandConstant.DOWNLOAD_DATA, param01BA);
                    }
                } else {
                    isRecevieSu = false;
                    break;
                }
            }
        }
        ToastUtil.toastOnThreadTest("3");
        Log.e("ganxinrong2", "3");
        // Clears any answer to the last timing before the next stage starts; position and times
        // are not touched and stay as the previous stage left them.
        isRecevieSu = false;
        num = 1;
        if (sensors != null && sensors.size() > 0) {
            send0553();
        }else {
            send0161();
        }
    }

    /**
     * Sensor stage: sends one 0553 frame per entry of sensors, resending it until an answer or
     * three sends; every sensor gets at most three, since a step sets times to 1 and the next two
     * ticks may resend. It does not reset position or times and starts from the 0 values the
     * previous stage leaves.
     */
    private synchronized void send0553() {
        Log.e("ganxinrong2", "配置传感器列表");
        task_0553 = new TimerTask() {
            @Override
            public void run() {
                num++;
                if (isRecevieSu|| times >= 3) {
                    if (position < sensors.size()-1) {
                        isRecevieSu = false;
                        position ++;
                        times = 1;
                        Sensor sensor = sensors.get(position);
                        SendHelper sendHelper = new SendHelper(ConfigService.this);
                        sendHelper.send(CommandConstant.DOWNLOAD_DATA, getParam0553(sensor));
                    }else {//所有传感器发送完毕后发送时间同步
                        isRecevieSu = false;
                        times = 0;
                        num --;
                        send0161();
                        cancel();
                    }
                } else {
                    Sensor sensor = sensors.get(position);
                    SendHelper sendHelper = new SendHelper(ConfigService.this);
                    sendHelper.send(CommandConstant.DOWNLOAD_DATA, getParam0553(sensor));
                    times ++;
                }
                isCongfiging = true;
            }
        };
        new Timer().schedule(task_0553, 0, period);
    }

    /**
     * Final stage: sends the current date and time to the switch each tick until an answer comes
     * or three frames have gone out, then clears isCongfiging and cancels every task, which ends
     * the run. The time is read afresh on each tick, so a resend carries the moment it was sent.
     */
    private void send0161() {
        Log.e("ganxinrong2", "同步时间");
        task_0161 = new TimerTask() {
            @Override
            public void run() {
                if (isRecevieSu || times >=3) {
                    Log.e("ganxinrong2", "无同步时间");
                    isCongfiging = false;//配置结束
                    stopTask();
                }else {
                    num ++;
                    times ++;
                    XinLcdSynTimeParam xinSynTimeParam = new XinLcdSynTimeParam();
                    // Unlike the panel frames, which use path 4, this frame takes the group id as
                    // its path.
                    xinSynTimeParam.setPath((byte) group.getId());
                    xinSynTimeParam.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
                    xinSynTimeParam.setType(NumberByteUtil.str2hexbyte(switch1.getType()));

                    Calendar calendar = Calendar.getInstance();//获取当前日历对象
                    int year = calendar.get(Calendar.YEAR);
                    // The year goes out as two bytes, high byte first.
                    xinSynTimeParam.setYear(new byte[]{(byte) ((year >> 8) & 0xFF), (byte) (year & 0xFF)});
                    // Calendar months start at 0, so this gives 1 to 12.
                    xinSynTimeParam.setMonth((byte) (calendar.get(Calendar.MONTH) + 1));//需要+1
                    xinSynTimeParam.setDate((byte) calendar.get(Calendar.DAY_OF_MONTH));
                    xinSynTimeParam.setWeek((byte) calendar.get(Calendar.DAY_OF_WEEK));
                    // DAY_OF_WEEK counts Sunday 1 to Saturday 7; this maps it to Monday 1 to
                    // Sunday 7, so Wednesday 4 becomes 3 and Sunday 1 becomes 7. The setWeek above
                    // is overwritten by the one below.
                    int tmpw = calendar.get(Calendar.DAY_OF_WEEK);
                    if (tmpw == Calendar.SUNDAY) {
                        tmpw = 7;
                    } else {
                        tmpw = tmpw - 1;
                    }
                    xinSynTimeParam.setWeek((byte) tmpw);
                    xinSynTimeParam.setHour((byte) calendar.get(Calendar.HOUR_OF_DAY));
                    xinSynTimeParam.setMin((byte) calendar.get(Calendar.MINUTE));
                    xinSynTimeParam.setSec((byte) calendar.get(Calendar.SECOND));

                    EcbProtocol p = new EcbProtocol();
                    p.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
                    p.setDestinationAddress(NumberByteUtil.str2hexbyte(switch1.getAddr()));
                    p.setCommand(EcbConstant.ECB_SETTING_DEVICETIMER);
                    p.setDatas(xinSynTimeParam.parseData());
                    ToastUtil.toastOnThreadTest("同步了时间");
                    Log.e("ganxinrong2", "同步了时间");
                    SendHelper sendHelper = new SendHelper(ConfigService.this);
                    sendHelper.send(CommandConstant.DOWNLOAD_DATA, p.makeDatas());
                }
            }
        };
        new Timer().schedule(task_0161, 0, period);
    }

    /**
     * Cancels each scheduled stage task and drops its reference; cancel stops further runs, while
     * a tick already in progress finishes. It also ends configuration, so answers arriving
     * afterwards are ignored.
     */
    private void stopTask() {
        if (task_01BE != null) {
            task_01BE.cancel();
            task_01BE = null;
        }
        if (task_01BE_2 != null) {
            task_01BE_2.cancel();
            task_01BE_2 = null;
        }
        if (task_0125 != null) {
            task_0125.cancel();
            task_0125 = null;
        }
        if (task_01BA != null) {
            task_01BA.cancel();
            task_01BA = null;
        }
        if (task_0553 != null) {
            task_0553.cancel();
            task_0553 = null;
        }
        if (task_0161 != null) {
            task_0161.cancel();
            task_0161 = null;
        }
        isCongfiging = false;
    }

    /**
     * Builds one 01BE frame for a panel entry, or for one infrared key when infraredkey is given.
     * Infrared types get a 10-byte device-and-key block, types below 201 a 7-byte block naming the
     * switch bound to the entry's group, and all others, when the scene has a mode id, one byte
     * holding it. The frame also carries num as its slot and the entry name, and goes to switch1's
     * address. It returns null when the infrared device or the bound switch or group cannot be
     * found.
     */
    public byte[] getParam01BE(LCDPanelParam panelParam, LCDinfraredkey infraredkey) {
        XinLcdPanelParam xinLcdPanelParam = new XinLcdPanelParam();
        xinLcdPanelParam.setPath((byte) 4);
        xinLcdPanelParam.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
        xinLcdPanelParam.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
        xinLcdPanelParam.setNum((byte) num);
        xinLcdPanelParam.setPage((byte) panelParam.getPage());
        xinLcdPanelParam.setLocat((byte) panelParam.getLocat());
        xinLcdPanelParam.setParamType((byte) panelParam.getType());

        if (panelParam.getType() == 0x5B || panelParam.getType() == 0x42) {
            Infrared infrared = XmlUtil.getInfraredByGropId(homeconfigure, panelParam.getGroupid());
            if (infrared == null) {
                Log.e(TAG, "getParam01BE infrared null -> " + panelParam.getGroupid());
                return null;
            }
            byte[] param = new byte[10];
            param[0] = (byte) 1;//域
            // Bytes 1–4 and 5–6 copy the first four and two bytes of the device's hex id and type;
            // shorter strings would make arraycopy throw.
            System.arraycopy(NumberByteUtil.str2hexbyte(infrared.getId()),0,param,1,4);
            System.arraycopy(NumberByteUtil.str2hexbyte(infrared.getType()),0,param,5,2);
            // The key type is parsed as decimal, while the key number is split into two bytes high
            // first: 258 (0x0102) gives 0x01, 0x02.
            param[7] = (byte) Integer.parseInt(infraredkey.getType());
            int infraredid =  infraredkey.getInfraredid();
            param[8] = (byte) (infraredid >> 8 & 0xFF);
            param[9] = (byte) (infraredid & 0xFF);
            xinLcdPanelParam.setParam(param);
            Log.e(TAG,"进入发送红外转发器的信息");
        } else {
            if (panelParam.getType() < 201) {//单品控
                Switch switchs = XmlUtil.getSwitchBygroupid(homeconfigure, panelParam.getGroupid());
                Group group = XmlUtil.getGroubygroupid(homeconfigure, panelParam.getGroupid());
                if (switchs == null || group == null) {
                    Log.e("MyTag","getParam01BE param null -> "+ panelParam.getGroupid());
                    return null;
                }
                byte[] param = new byte[7];
                param[0] = (byte) group.getId();//域
                System.arraycopy(NumberByteUtil.str2hexbyte(switchs.getId()),0,param,1,4);
                System.arraycopy(NumberByteUtil.str2hexbyte(switchs.getType()),0,param,5,2);
                xinLcdPanelParam.setParam(param);
            } else {//情景
                // Every type of 201 and above lands here, including 210, 211 and types above 215,
                // which the start-up sort keeps out of the scene list.
                Log.e(TAG, "getSceneByModeId2:" + panelParam.getGroupid());
                Mode mode = XmlUtil.getSceneByModeId(homeconfigure, panelParam.getGroupid());
                // The mode id is parsed as decimal here, while getParam0125 parses the scene's
                // group id as hex; with no mode id the param field is left unset.
                if (mode.getModeid() != null && !mode.getModeid().equals("")) {
                    xinLcdPanelParam.setParam(new byte[]{(byte) Integer.parseInt(mode.getModeid())});
                }
            }
        }
        try {
            // The name is encoded in GBK; if that throws, the message is left unset and the frame
            // is still built.
            xinLcdPanelParam.setMsg(panelParam.getName().getBytes("gbk"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        EcbProtocol p = new EcbProtocol();
        p.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
        p.setDestinationAddress(NumberByteUtil.str2hexbyte(switch1.getAddr()));
        p.setCommand(EcbConstant.EVB_SETTING_LCD_PARAM);

        p.setDatas(xinLcdPanelParam.parseDate());
        byte[] datas = p.makeDatas();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < datas.length; i++) {
            builder.append(String.format("%02x", datas[i]));
        }
        return datas;
    }

    /**
     * Builds one 0125 frame for a single scene action: its path id, control type parsed as hex and
     * control parameter through str2byte_xin. The save number is num and the mode id is the scene
     * key's group id parsed as hex, so "1a" becomes 26; the byte cast keeps only the low 8 bits.
     */
    public byte[] getParam0125(LCDPanelParam panelParam, Mode mode, Action action) {//情景的操作参数
        XinLcdScenParam param = new XinLcdScenParam();
        param.setPath((byte) group.getId());
        param.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
        param.setType(NumberByteUtil.str2hexbyte(switch1.getType()));

        if (action != null) {
            param.setDevPath((byte) action.getPathId());
            param.setCtrType((byte) Integer.parseInt(action.getCtrltype(),16));
            param.setCtrParam(NumberByteUtil.str2byte_xin(action.getCtrlparam()));
        }

        // The device id and type fields carry switch1's own id and type, not a device taken from
        // the action.
        param.setDevId(NumberByteUtil.str2hexbyte(switch1.getId()));
        param.setDevType(NumberByteUtil.str2hexbyte(switch1.getType()));

        param.setSaveNum((byte) num);
        param.setModeId((byte) Integer.parseInt(panelParam.getGroupid(),16));

        EcbProtocol p = new EcbProtocol();
        p.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
        p.setDestinationAddress(NumberByteUtil.str2hexbyte(switch1.getAddr()));
        p.setCommand(EcbConstant.ECB_SETTING_SCENE);
        p.setDatas(param.parseData());

        byte[] data = p.makeDatas();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            builder.append(String.format("%02x", data[i]));
        }
        Log.e("MyTag","情景数据："+builder);
        return data;
    }

    /**
     * Builds the 0553 frame for one sensor: a 16-byte block of the group id, switch1's id (4
     * bytes) and type (2), the sensor's function (2), the home config's panid (2), the sensor's id
     * (4) and its type parsed from hex in the last byte. Each hex string must yield at least the
     * bytes copied, or arraycopy throws.
     */
    private byte[] getParam0553(Sensor sensor) {//传感器的参数
        byte[] msg = new byte[16];
        msg[0] = (byte) group.getId();
        System.arraycopy(NumberByteUtil.str2hexbyte(switch1.getId()),0,msg,1,4);
        System.arraycopy(NumberByteUtil.str2hexbyte(switch1.getType()),0,msg,5,2);
        System.arraycopy(NumberByteUtil.str2hexbyte(sensor.getFunction()),0,msg,7,2);
        System.arraycopy(NumberByteUtil.str2hexbyte(homeconfigure.getPanid()),0,msg,9,2);
        System.arraycopy(NumberByteUtil.str2hexbyte(sensor.getId()),0,msg,11,4);
        msg[15] = (byte) Integer.parseInt(sensor.getType(), 16);

        EcbProtocol p = new EcbProtocol();
        p.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
        p.setDestinationAddress(NumberByteUtil.str2hexbyte(switch1.getAddr()));
        p.setCommand(EcbConstant.ECB_DEVICE_PARM);
        p.setDatas(msg);
        return p.makeDatas();
    }

    /**
     * Builds one 01BA frame for a timing: hour, minute, cycle, target device and control, numbered
     * with num. On gateways whose id starts with 71, 72 or 75 a cycle of exactly 0x80 is sent as
     * is, a cycle below 128 yields an empty array, and any other has bit 7 cleared, so 0x85 goes
     * out as 0x05; other gateways get the cycle unchanged.
     */
    public byte[] getParam01BA(LCDPanelTiming panelTiming) {
        XinLcdPanelTiming xinLcdPanelTiming = new XinLcdPanelTiming();

        Switch switchs = XmlUtil.getSwitchBygroupid(homeconfigure, panelTiming.getGroupid());
        // This local group shadows the field: the lookup by the timing's group id names the target
        // device, while this.group gives the frame's own path.
        Group group = XmlUtil.getGroubygroupid(homeconfigure, panelTiming.getGroupid());

        xinLcdPanelTiming.setPath((byte) this.group.getId());
        xinLcdPanelTiming.setId(NumberByteUtil.str2hexbyte(switch1.getId()));
        xinLcdPanelTiming.setType(NumberByteUtil.str2hexbyte(switch1.getType()));
        xinLcdPanelTiming.setNo((byte) num);

        xinLcdPanelTiming.setHour((byte) panelTiming.getHour());
        xinLcdPanelTiming.setMinu((byte) panelTiming.getMin());
        //判断周期重复
        if (homeconfigure.getGatewayid().startsWith("71") || homeconfigure.getGatewayid().startsWith("72")
                || homeconfigure.getGatewayid().startsWith("75")) {
            if (((panelTiming.getCycle())&0xff) == 0x80) {
                xinLcdPanelTiming.setWeek(panelTiming.getCycle());
            } else {
                if (((panelTiming.getCycle())&0xff)<128) {
                    return new byte[0];
                }else {
                    xinLcdPanelTiming.setWeek((byte) (panelTiming.getCycle() &  0x7F));
                }
            }
        } else {
            xinLcdPanelTiming.setWeek(panelTiming.getCycle());
        }

        // A group id of "ffff" skips the looked-up device and fills the path with 0xFF and id and
        // type from "ffffffff" and "ffff"; otherwise the switch and group found above must exist.
        if ("ffff".equals(panelTiming.getGroupid())) {
            xinLcdPanelTiming.setDevPath((byte)-1);
            xinLcdPanelTiming.setDevId(NumberByteUtil.str2hexbyte("ffffffff"));
            xinLcdPanelTiming.setDevType(NumberByteUtil.str2hexbyte("ffff"));
        } else {
            xinLcdPanelTiming.setDevPath((byte) group.getId());
            xinLcdPanelTiming.setDevId(NumberByteUtil.str2hexbyte(switchs.getId()));
            xinLcdPanelTiming.setDevType(NumberByteUtil.str2hexbyte(switchs.getType()));
        }


        // The control type is parsed as hex, and the control parameter goes through str2hexbyte,
        // unlike the scene frame, which uses str2byte_xin.
        xinLcdPanelTiming.setCtrType((byte) Integer.parseInt(panelTiming.getCtrltype(),16));
        xinLcdPanelTiming.setCtrParam(NumberByteUtil.str2hexbyte(panelTiming.getCtrlparam()));

        EcbProtocol p = new EcbProtocol();
        p.setSourceAddress(EcbConstant.DEFAULT_PHYADDRESS);
        p.setDestinationAddress(NumberByteUtil.str2hexbyte(switch1.getAddr()));
        p.setCommand(EcbConstant.EVB_SETTING_LCD_TIMING);

        p.setDatas(xinLcdPanelTiming.parseData());
        byte[] datas = p.makeDatas();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < datas.length; i++) {
            builder.append(String.format("%02x", datas[i]));
        }
        Log.e(TAG,"定时数据："+builder);
        return datas;
    }

    @Override
    public void onMessageReceived(Object message) {
        ToastUtil.toastOnThreadTest("onMessageReceived");
        if (!isCongfiging){
            return;
        }
        if (message instanceof String) {
            Log.e(TAG, "响应了一次了");
            ToastUtil.toastOnThreadTest("响应了一次了");
            isRecevieSu = true;
        } else if (message instanceof SetAddressPawACK) {
            isRecevieSu = true;
        }
    }

    @Override
    public void onConnectionStatus(boolean isConnect) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onSendSucceed(Object obj) {

    }

    @Override
    public void onSendFail(Object obj) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectionSucceed() {

    }

    @Override
    public void onConnectionFailed() {

    }

    @Override
    public void onDestroy() {
        // Unregisters the listener added in onCreate so the manager no longer calls this service.
        MinaClientListenerManager.removeMessageListener(this);
        super.onDestroy();
    }
}
