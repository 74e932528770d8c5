/*
 * Drives a remote UPnP media renderer through its AVTransport and RenderingControl services,
 * sending each command as a jupnp action on the shared MyApp.controlPoint. setDevice must be
 * called before any command, because it stores the device, looks up the AVTransport service and
 * builds the one GetPositionInfo action that is reused for polling. Command results come back
 * asynchronously through ControlCallBack. The playback position is polled every second by a Timer
 * and posted to the Handler. playNew chains Stop, SetAVTransportURI and Play, and each step starts
 * only after the previous one succeeds.
 */
package com.lansato.smarthome.model.backmusic.clingutil.dmc;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lansato.smarthome.MyApp;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceId;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.support.avtransport.callback.GetPositionInfo;
import org.jupnp.support.avtransport.callback.Pause;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.Seek;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.renderingcontrol.callback.SetVolume;
import com.lansato.smarthome.model.backmusic.bean.MessageWhat;
import com.lansato.smarthome.model.backmusic.utils.TimeFormat;

import java.util.Timer;
import java.util.TimerTask;

public class ClingControl {

    public final static String action_positionUpdata = "backmusic_clingutil_dmc_positionUpdata";

    private Device device;
    /**
     * AVTransport service of the current device, set in init and used by stop, setProgress, play
     * and pause.
     */
    private Service service;

    private Handler handler;
    private static ClingControl instances;

    // 获取当前播放进度
    private GetPositionInfo getPositionInfo;
    // 读取进度条的定时器任务
    private TimerTask readProgressTask;
    // 执行进度读取任务的定时器
    private Timer readProgressTimer;


    private ClingControl(Handler handler) {
        this.handler = handler;
    }


    /**
     * One shared instance: the Handler passed on first creation is kept, and later arguments are
     * ignored.
     */
    public static ClingControl getInstances(Handler handler) {
        if (instances == null) {
            instances = new ClingControl(handler);

        }
        return instances;
    }

    /**
     * Stops current playback first. On Stop success it sets url and the DIDL metaData as the
     * transport URI, and on that success it calls play with the caller's callback, so the caller
     * hears either the URI failure or Play's result.
     */
    public void playNew(final String url, final String metaData, final ControlCallBack controlCallBack) {
        // Throws NullPointerException before any network action if no device is set or the UPnP
        // service has not yet bound.
        checkNull();
        final Service service = device.findService(new UDAServiceType("AVTransport"));
        stop(new ControlCallBack() {
            @Override
            public void onSuccess(ControlTag tag, int msg) {
                SetAVTransportURI transportURI = new SetAVTransportURI(service, url, metaData) {
                    @Override
                    public void success(ActionInvocation invocation) {
                        play(controlCallBack);
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        Log.i("MyTag", "success");
                        if (controlCallBack != null) {
                            controlCallBack.onFailure(null, defaultMsg);
                        }
                    }
                };
                MyApp.controlPoint.execute(transportURI);
            }

            @Override
            public void onFailure(ControlTag tag, String msg) {

            }
        });
    }

    /**
     * Unlike the other commands, this returns silently without calling back when no device is set,
     * instead of throwing.
     */
    public void stop(final ControlCallBack controlCallBack) {
        if (device == null) {
            return;
        }
        Stop stop = new Stop(service) {


            @Override
            public void success(ActionInvocation invocation) {
                if (controlCallBack != null) {
                    controlCallBack.onSuccess(null, 0);
                }
            }

            @Override
            public void failure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
                if (controlCallBack != null) {
                    controlCallBack.onFailure(null, defaultMsg);
                }
            }
        };
        MyApp.controlPoint.execute(stop);
    }

    /**
     * time is converted by TimeFormat.time2str for the Seek target, and the same value is handed
     * back to onSuccess, so the caller receives the position it asked for.
     */
    public void setProgress(final int time, final ControlCallBack controlCallBack) {
        checkNull();
        Seek seek = new Seek(service, TimeFormat.time2str(time, 3)) {
            @Override
            public void success(ActionInvocation invocation) {
                if (controlCallBack != null) {
                    controlCallBack.onSuccess(null, time);
                }
            }

            @Override
            public void failure(ActionInvocation operation, UpnpResponse upnpResponse, String defaultMsg) {
                if (controlCallBack != null) {
                    controlCallBack.onFailure(null, defaultMsg);
                }
            }
        };
        MyApp.controlPoint.execute(seek);
    }

    // 调节音量
    public void setvolume(int currentVolume) {
        // With no device set the call does nothing; the RenderingControl service is looked up by
        // service id, while AVTransport is found by service type.
        if (this.device == null) {
            return;
        }
        // 获取到远程设备RendingControl服务实例
        Service renderingControlService = device.findService(new UDAServiceId("RenderingControl"));
        // Any exception from building or executing SetVolume is logged and swallowed, so volume
        // failures never reach the caller.
        try {
            // 设置 调节音量的callback
            SetVolume setVolumeCallback = new SetVolume(renderingControlService, currentVolume) {
                @Override
                public void failure(ActionInvocation actionInvocation, UpnpResponse upnpResponse, String s) {
                    Log.i("MyTag", "设置当前音量大小失败");
                }

                @Override
                public void success(ActionInvocation invocation) {
                    super.success(invocation);
                    Log.i("MyTag", "设置当前音量大小成功");
                }
            };
            // 执行更新操作
            MyApp.controlPoint.execute(setVolumeCallback);

        } catch (Exception e) {
            Log.i("MyTag", "设置当前音量大小异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Starts playback of whatever URI is already set on the transport; playNew reaches here after
     * SetAVTransportURI succeeds.
     */
    public void play(final ControlCallBack controlCallBack) {
        checkNull();
        Play play = new Play(service) {
            @Override
            public void success(ActionInvocation invocation) {
                if (controlCallBack != null) {
                    controlCallBack.onSuccess(null, 0);
                }
            }

            @Override
            public void failure(ActionInvocation operation, UpnpResponse upnpResponse, String defaultMsg) {
                if (controlCallBack != null) {
                    controlCallBack.onFailure(null, defaultMsg);
                }
            }
        };
        MyApp.controlPoint.execute(play);
    }

    public void pause() {
        checkNull();


        // Pause reports nothing back, and a failure is dropped.
        Pause pause = new Pause(service) {
            @Override
            public void failure(ActionInvocation operation, UpnpResponse upnpResponse, String defaultMsg) {

            }
        };
        MyApp.controlPoint.execute(pause);
    }

    /**
     * MyApp.upnpService is set by ClingUtil when the service binds, so commands fail here until
     * then.
     */
    private void checkNull() {
        if (MyApp.upnpService == null || device == null) {
            throw new NullPointerException("controlPoint 或 device 为空");
        }
    }

    public void setDevice(Device device) {
        init(device);
    }

    /**
     * Replaces device, service and getPositionInfo together. The progress timer reads the
     * getPositionInfo field on every tick, so after a device switch it polls the new device.
     */
    private void init(Device device) {
        this.device = device;
        service = this.device.findService(new UDAServiceType("AVTransport"));
        // received turns the relative time string into a number with TimeFormat.str2Time and posts
        // it as arg2 of a playProgressChange message.
        getPositionInfo = new GetPositionInfo(service) {

            @Override
            public void received(ActionInvocation arg0, PositionInfo positionInfo) {
                String realTime = positionInfo.getRelTime();
                Log.i("MyTag", "cling->realTime:" + realTime);

                // Without a handler the position is only logged.
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = MessageWhat.playProgressChange;
                    msg.arg2 = TimeFormat.str2Time(realTime);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void failure(ActionInvocation arg0, UpnpResponse arg1, String arg2) {

                Log.i("MyTag", "cling->realTime failure:" + arg2);
            }
        };
    }

    // 开始更新进度条操作，一秒钟取一次播放进度
    public void startReadProgress() {
        checkNull();
        // The null check keeps one timer at a time, so a second call while polling does nothing.
        if (this.readProgressTask == null) {
            this.readProgressTask = new TimerTask() {
                @Override
                public void run() {
                    MyApp.controlPoint.execute(getPositionInfo);
                }
            };
            this.readProgressTimer = new Timer();
            // The first poll runs immediately, then every 1000 ms on the Timer's background
            // thread; results reach the UI only through Handler messages.
            this.readProgressTimer.schedule(this.readProgressTask, 0, 1000);
        }
    }

    /**
     * Cancels and clears both fields so startReadProgress builds a fresh Timer, since a cancelled
     * Timer cannot be scheduled again.
     */
    public void stopReadProgress() {
        if (this.readProgressTask != null) {
            this.readProgressTask.cancel();
            this.readProgressTask = null;
        }
        if (this.readProgressTimer != null) {
            this.readProgressTimer.cancel();
            this.readProgressTimer = null;
        }
    }
}
