/*
 * A music control panel that sends playback, source, EQ, loop-mode and volume commands to a player
 * and highlights the current choices. Each control prefers the TCP link from the shared TCPUtil
 * and falls back to ZigBee commands through ZigBeeSendUtil when TCP is not connected. Incoming
 * state arrives two ways: onPlayStateChange takes a PlayMessage, and onMessageReceived takes
 * ZigBee acks from the Mina listener and decodes them with MusicState. Both paths update the same
 * local fields and the same highlight helpers, so the screen shows whichever report came last.
 */
package com.lansato.smarthome.model.backmusic.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.datas.normal.MusicState;
import com.lansato.smarthome.datas.normal.XinQuerAloneDeviceAck;
import com.lansato.smarthome.mina.MinaClientListenerManager;
import com.lansato.smarthome.mina.OnMinaClientListener;
import com.lansato.smarthome.model.backmusic.activity.MainActivity;
import com.lansato.smarthome.model.backmusic.bean.PlayMessage;
import com.lansato.smarthome.model.backmusic.utils.TCPUtil;
import com.lansato.smarthome.model.backmusic.utils.ZigBeeSendUtil;
import com.lansato.smarthome.util.NumberByteUtil;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.Switch;

public class MusicControlFragment extends Fragment implements OnMinaClientListener, View.OnClickListener {

    /**
     * Shared instance; onClick calls isTcpConnected on it before every command that can go over
     * TCP, and falls back to ZigBee only when that returns false.
     */
    private TCPUtil tcpUtil;
    /**
     * Set to 15 in onCreateView and overwritten by each decoded ZigBee state. Only the ZigBee path
     * steps it, clamped to 1..31; the TCP volume buttons send fixed values and leave it unchanged.
     */
    private int volume;// 音量大小:取值范围1~31
    /**
     * Starts at 0, which is neither value, so the first play/pause tap takes the else branch and
     * sends play.
     */
    private int playStatuse;// 音频播放状态: 1播放 2暂停
    /**
     * Read from the fragment arguments. It decides whether switch1 and group are loaded from the
     * Session, and whether the source and play/pause buttons may fall back to ZigBee.
     */
    private boolean fromZigBee;
    /**
     * Together with group, names the only device whose acks onMessageReceived will accept; both
     * stay null when fromZigBee is false, so every ack is then ignored.
     */
    private Switch switch1;
    private Group group;

    private ImageView ivPlay_pause;

    private TextView tvSource_wifi;
    private TextView tvSource_tf;
    private TextView tvSource_aux;
    private TextView tvSource_ble;
    /**
     * Currently highlighted source label, null until the first refresh; the EQ and loop-mode
     * groups keep their own selection fields in the same way.
     */
    private TextView tvSource_select;

    private TextView tvEq_balance;
    private TextView tvEq_bass;
    private TextView tvEq_treble;
    private TextView tvEq_select;

    private TextView tvLoopMode_order;
    private TextView tvLoopMode_loop;
    private TextView tvLoopMode_random;
    private TextView tvLoopMode_one;
    private TextView tvLoopMode_select;

    private MainActivity activity;
    private ZigBeeSendUtil zigBeeSendUtil;

    /**
     * The activity and zigBeeSendUtil are assigned before init and before any query, because the
     * click and state handlers use them. getArguments must not be null, since getBoolean is called
     * on it directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_music_control, container, false);

        activity = (MainActivity) getActivity();
        zigBeeSendUtil = ZigBeeSendUtil.getInstance(activity);

        Bundle bundle = getArguments();
        fromZigBee = bundle.getBoolean("fromZigBee");
        if (fromZigBee) {
            switch1 = (Switch) Session.getSession().get("switch1");
            group = (Group) Session.getSession().get("group");
        }

        // Takes the existing TCP helper; the null argument is passed as is.
        tcpUtil = TCPUtil.getInstance(null);

        init(view);

        // Registers for Mina messages so ZigBee acks reach onMessageReceived; onDestroy removes
        // this listener.
        MinaClientListenerManager.registerMessageListener(this, getActivity().getApplication());
        // Starting volume of 15 until a ZigBee state reply replaces it.
        volume = 15;
        if (fromZigBee) {
            zigBeeSendUtil.queryState(getActivity());
        }

        return view;
    }

    /**
     * Each time the fragment is shown again it asks for fresh state, over TCP when connected,
     * otherwise over ZigBee if this screen came from ZigBee.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (tcpUtil != null && tcpUtil.isTcpConnected()) {
                tcpUtil.queryPlayState();
            } else if (fromZigBee) {
                zigBeeSendUtil.queryState(getActivity());
            }
        }
    }

    /**
     * Only the image buttons get click listeners; the text labels are kept in fields so the
     * refresh helpers can recolor the chosen one.
     */
    private void init(View view) {
        // 输入源类型控件
        ImageView ivSource_wifi = (ImageView) view.findViewById(R.id.source_wifi);
        ivSource_wifi.setOnClickListener(this);
        ImageView ivSource_tf = (ImageView) view.findViewById(R.id.source_tf);
        ivSource_tf.setOnClickListener(this);
        ImageView ivSource_aux = (ImageView) view.findViewById(R.id.source_aux);
        ivSource_aux.setOnClickListener(this);
        ImageView ivSource_ble = (ImageView) view.findViewById(R.id.source_ble);
        ivSource_ble.setOnClickListener(this);
        // EQ模式控件
        ImageView ivEq_balance = (ImageView) view.findViewById(R.id.eq_balance);
        ivEq_balance.setOnClickListener(this);
        ImageView ivEq_bass = (ImageView) view.findViewById(R.id.eq_bass);
        ivEq_bass.setOnClickListener(this);
        ImageView ivEq_treble = (ImageView) view.findViewById(R.id.eq_treble);
        ivEq_treble.setOnClickListener(this);
        // 播放模式控件
        ImageView ivLoopMode_order = (ImageView) view.findViewById(R.id.loop_order);
        ivLoopMode_order.setOnClickListener(this);
        ImageView ivLoopMode_loop = (ImageView) view.findViewById(R.id.loop_loop);
        ivLoopMode_loop.setOnClickListener(this);
        ImageView ivLoopMode_random = (ImageView) view.findViewById(R.id.loop_random);
        ivLoopMode_random.setOnClickListener(this);
        ImageView ivLoopMode_one = (ImageView) view.findViewById(R.id.loop_one);
        ivLoopMode_one.setOnClickListener(this);
        // 音上音下上下首曲
        ImageView ivVolume_add = (ImageView) view.findViewById(R.id.volume_add);
        ivVolume_add.setOnClickListener(this);
        ImageView ivVolume_down = (ImageView) view.findViewById(R.id.volume_down);
        ivVolume_down.setOnClickListener(this);
        ImageView ivPlay_last = (ImageView) view.findViewById(R.id.play_last);
        ivPlay_last.setOnClickListener(this);
        ImageView ivPlay_next = (ImageView) view.findViewById(R.id.play_next);
        ivPlay_next.setOnClickListener(this);
        // 播放状态
        ivPlay_pause = (ImageView) view.findViewById(R.id.play_pause);
        ivPlay_pause.setOnClickListener(this);

        tvSource_wifi = (TextView) view.findViewById(R.id.source_wifi_tv);
        tvSource_tf = (TextView) view.findViewById(R.id.source_tf_tv);
        tvSource_aux = (TextView) view.findViewById(R.id.source_aux_tv);
        tvSource_ble = (TextView) view.findViewById(R.id.source_ble_tv);

        tvEq_balance = (TextView) view.findViewById(R.id.eq_balance_tv);
        tvEq_bass = (TextView) view.findViewById(R.id.eq_bass_tv);
        tvEq_treble = (TextView) view.findViewById(R.id.eq_treble_tv);

        tvLoopMode_order = (TextView) view.findViewById(R.id.loop_order_tv);
        tvLoopMode_loop = (TextView) view.findViewById(R.id.loop_loop_tv);
        tvLoopMode_random = (TextView) view.findViewById(R.id.loop_random_tv);
        tvLoopMode_one = (TextView) view.findViewById(R.id.loop_one_tv);

    }

    /**
     * Most cases highlight the label first and then send the command, so the highlight changes
     * even though no reply has been seen yet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The Wi-Fi and Bluetooth sources are never sent; tapping them only shows a toast.
            case R.id.source_wifi:
                ToastUtil.toastText(getString(R.string.unableMode));
                break;
            // TF uses code 1 on both links; for AUX the TCP code is 2 but the ZigBee code is 5,
            // the same 5 that refreshByZigBeen maps back to the AUX label.
            case R.id.source_tf:
                if (tcpUtil.isTcpConnected()) {
                    refreshSourceView(tvSource_tf);
                    tcpUtil.setSource(1);
                } else if (fromZigBee) {
                    refreshSourceView(tvSource_tf);
                    zigBeeSendUtil.setVolumeSource(1, volume);
                } else {
                    ToastUtil.toastText(getString(R.string.no_connect_device));
                }
                break;
            case R.id.source_aux:
                if (tcpUtil.isTcpConnected()) {
                    refreshSourceView(tvSource_aux);
                    tcpUtil.setSource(2);
                } else if (fromZigBee) {
                    refreshSourceView(tvSource_aux);
                    zigBeeSendUtil.setVolumeSource(5, volume);
                } else {
                    ToastUtil.toastText(getString(R.string.no_connect_device));
                }
                break;
            case R.id.source_ble:
                ToastUtil.toastText(getString(R.string.unableMode));
                break;

            // EQ presets exist only over TCP; each preset is a fixed triple passed to setEq, and
            // without TCP a toast is shown and the highlight is left as it was.
            case R.id.eq_balance:
                if (tcpUtil.isTcpConnected()) {
                    refreshEqView(tvEq_balance);
                    tcpUtil.setEq(5, 5, 5);
                } else {
                    ToastUtil.toastText("该模式不支持");
                }
                break;
            case R.id.eq_bass:
                if (tcpUtil.isTcpConnected()) {
                    refreshEqView(tvEq_bass);
                    tcpUtil.setEq(5, 1, 5);
                } else {
                    ToastUtil.toastText("该模式不支持");
                }
                break;
            case R.id.eq_treble:
                if (tcpUtil.isTcpConnected()) {
                    refreshEqView(tvEq_treble);
                    tcpUtil.setEq(5, 5, 1);
                } else {
                    ToastUtil.toastText("该模式不支持");
                }
                break;

            // Loop-mode codes are order 1, random 2, loop 3, single 4, the same mapping
            // onPlayStateChange uses to highlight the mode reported by the player.
            case R.id.loop_order:
                if (tcpUtil.isTcpConnected()) {
                    refreshLoopModeView(tvLoopMode_order);
                    tcpUtil.setLoopModel(1);
                } else {
                    ToastUtil.toastText("该模式不支持");
                }
                break;
            case R.id.loop_loop:
                if (tcpUtil.isTcpConnected()) {
                    refreshLoopModeView(tvLoopMode_loop);
                    tcpUtil.setLoopModel(3);
                } else {
                    ToastUtil.toastText("该模式不支持");
                }
                break;
            case R.id.loop_random:
                if (tcpUtil.isTcpConnected()) {
                    refreshLoopModeView(tvLoopMode_random);
                    tcpUtil.setLoopModel(2);
                } else {
                    ToastUtil.toastText("该模式不支持");
                }
                break;
            case R.id.loop_one:
                if (tcpUtil.isTcpConnected()) {
                    refreshLoopModeView(tvLoopMode_one);
                    tcpUtil.setLoopModel(4);
                } else {
                    ToastUtil.toastText("该模式不支持");
                }
                break;

            // Over TCP the value 255 is sent whatever the local volume is. Over ZigBee the local
            // value is raised and sent with function 6.
            case R.id.volume_add:
                if (tcpUtil.isTcpConnected()) {
                    tcpUtil.setVolume(255);
                } else {
                    // Caps at 31, yet the command is still sent: at volume 31 a tap sends function
                    // 6 with 31 again.
                    if (volume < 31) {
                        volume++;
                    }
                    zigBeeSendUtil.setPlayFunction(6, volume);
                }
                break;
            case R.id.volume_down:
                if (tcpUtil.isTcpConnected()) {
                    tcpUtil.setVolume(254);
                } else {
                    // Floors at 1, so at volume 1 a tap sends function 7 with 1.
                    if (volume > 1) {
                        volume--;
                    }
                    zigBeeSendUtil.setPlayFunction(7, volume);
                }
                break;
            // Previous and next send 254 and 255 to songCtr over TCP; without TCP they send ZigBee
            // functions 4 and 5 with the current volume.
            case R.id.play_last:
                if (tcpUtil.isTcpConnected()) {
                    tcpUtil.songCtr(254);
                } else {
                    zigBeeSendUtil.setPlayFunction(4, volume);
                }
                break;
            // Toggles from the local playStatuse rather than from the device. For example, with
            // playStatuse 1 a tap sends pause (2) along with the activity's current position, sets
            // the play icon and stores 2. The icon always shows the action the next tap will take.
            case R.id.play_pause:
                if (tcpUtil.isTcpConnected()) {
                    if (playStatuse == 1) {
                        tcpUtil.playCtr(2, activity.playMessage.getPosition());
                        activity.playMessage.setPlayStatus(2);
                        ivPlay_pause.setImageResource(R.drawable.selector_control_play);
                        playStatuse = 2;
                    } else {
                        tcpUtil.playCtr(1, activity.playMessage.getPosition());
                        activity.playMessage.setPlayStatus(1);
                        ivPlay_pause.setImageResource(R.drawable.selector_control_pause);
                        playStatuse = 1;
                    }
                } else if (fromZigBee) {
                    if (playStatuse == 1) {
                        zigBeeSendUtil.setPlayFunction(2, volume);
                        playStatuse = 2;
                        ivPlay_pause.setImageResource(R.drawable.selector_control_play);
                    } else {
                        zigBeeSendUtil.setPlayFunction(1, volume);
                        playStatuse = 1;
                        ivPlay_pause.setImageResource(R.drawable.selector_control_pause);
                    }
                } else {
                    ToastUtil.toastText(getString(R.string.no_connect_device));
                }
                break;
            case R.id.play_next:
                if (tcpUtil.isTcpConnected()) {
                    tcpUtil.songCtr(255);
                } else {
                    zigBeeSendUtil.setPlayFunction(5, volume);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Source codes 4, 5 and any unknown code all highlight the Wi-Fi label. An unknown mode leaves
     * the loop-mode highlight as it is.
     */
    public void onPlayStateChange(PlayMessage message) {
        switch (message.getSource()) {
            case 1:
                refreshSourceView(tvSource_tf);
                break;
            case 2:
                refreshSourceView(tvSource_aux);
                break;
            case 3:
                refreshSourceView(tvSource_ble);
                break;
            case 4:
            case 5:
            default:
                refreshSourceView(tvSource_wifi);
                break;
        }

        switch (message.getMode()) {
            case 1:
                refreshLoopModeView(tvLoopMode_order);
                break;
            case 2:
                refreshLoopModeView(tvLoopMode_random);
                break;
            case 3:
                refreshLoopModeView(tvLoopMode_loop);
                break;
            case 4:
                refreshLoopModeView(tvLoopMode_one);
                break;
        }

        // The icon is only redrawn when the reported status differs from the local one; any status
        // other than 1 shows the play icon.
        if (message.getPlayStatus() != playStatuse) {
            playStatuse = message.getPlayStatus();
            if (playStatuse == 1) {
                ivPlay_pause.setImageResource(R.drawable.selector_control_pause);
            } else {
                ivPlay_pause.setImageResource(R.drawable.selector_control_play);
            }
        }
    }

    /**
     * 设置输入源选中状态
     *
     * @param tvSource_select 选中输入源
     */
    private void refreshSourceView(TextView tvSource_select) {
        // A second call with the label already chosen returns at once. Otherwise the previous
        // label goes back to the unselected color and the new one takes the selected color, so at
        // most one label in the group is highlighted.
        if (tvSource_select == this.tvSource_select) {
            return;
        }
        if (this.tvSource_select != null) {
            this.tvSource_select.setTextColor(Color.parseColor("#999999"));
        }
        tvSource_select.setTextColor(Color.parseColor("#15b9f6"));
        this.tvSource_select = tvSource_select;
    }

    /**
     * 设置Eq选中状态
     *
     * @param tvEq_select 选中EQ
     */
    private void refreshEqView(TextView tvEq_select) {
        if (tvEq_select == this.tvEq_select) {
            return;
        }
        if (this.tvEq_select != null) {
            this.tvEq_select.setTextColor(Color.parseColor("#999999"));
        }
        tvEq_select.setTextColor(Color.parseColor("#15b9f6"));
        this.tvEq_select = tvEq_select;
    }

    /**
     * 设置播放模式选中状态
     *
     * @param tvLoopMode_select 选中播放模式
     */
    private void refreshLoopModeView(TextView tvLoopMode_select) {
        if (tvLoopMode_select == this.tvLoopMode_select) {
            return;
        }
        if (this.tvLoopMode_select != null) {
            this.tvLoopMode_select.setTextColor(Color.parseColor("#999999"));
        }
        tvLoopMode_select.setTextColor(Color.parseColor("#15b9f6"));
        this.tvLoopMode_select = tvLoopMode_select;
    }

    /**
     * A null result from MusicState.parse is reported with a toast and leaves all state unchanged.
     */
    private void refreshByZigBeen(MusicState musicState) {
        if (musicState == null) {
            ToastUtil.toastText("解析失败");
            return;
        }
        int power = musicState.getPower();
        int mode = musicState.getMode();
        musicState.getEffect();
        int source = musicState.getSource();
        // The device's volume replaces the local one, so later ZigBee volume taps step from the
        // value the device reported.
        volume = musicState.getVolume();
        Log.i("MyTag", String.format("power:%d; mode:%d; source:%d", power, mode, source));
        // Here the mode field carries play state: 1 means playing and 2 paused, which also updates
        // the activity's playMessage; any other value leaves the play state untouched.
        switch (mode) {
            case 0x01:
                activity.playMessage.setPlayStatus(1);
                ivPlay_pause.setImageResource(R.drawable.selector_control_pause);
                playStatuse = 1;
                break;
            case 0x02:
                activity.playMessage.setPlayStatus(2);
                ivPlay_pause.setImageResource(R.drawable.selector_control_play);
                playStatuse = 2;
                break;
        }
        // ZigBee source codes differ from the TCP ones in onPlayStateChange: 1 is TF, 5 AUX, 7
        // Bluetooth, and 6 or any unknown code highlights Wi-Fi.
        switch (source) {
            case 0x01:
                refreshSourceView(tvSource_tf);
                break;
            case 0x05:
                refreshSourceView(tvSource_aux);
                break;
            case 0x06:
                refreshSourceView(tvSource_wifi);
                break;
            case 0x07:
                refreshSourceView(tvSource_ble);
                break;
            default:
                refreshSourceView(tvSource_wifi);
                break;
        }
    }

    /**
     * Only XinQuerAloneDeviceAck messages count. The ack's device id, turned into a string by
     * bytes2string, must equal switch1's id ignoring case, and its path must equal the group id;
     * every other ack is dropped.
     */
    @Override
    public void onMessageReceived(Object message) {
        Log.i("MyTag", "ControlFragment MessageRecceived:" + message);
        if (message instanceof XinQuerAloneDeviceAck) {
            Log.i("MyTag", "instanceof :" + message);
            XinQuerAloneDeviceAck alone = (XinQuerAloneDeviceAck) message;
            if (switch1 != null && group != null
                    && switch1.getId().equalsIgnoreCase(NumberByteUtil.bytes2string(alone.getDeviceid()))
                    && group.getId() == alone.getPath()) {
                MusicState musicState = MusicState.parse(alone.getParam());
                refreshByZigBeen(musicState);
            }
        }
    }

    /**
     * Removes the listener and the two Session entries read in onCreateView, so a later instance
     * has to be given switch1 and group again.
     */
    @Override
    public void onDestroy() {
        MinaClientListenerManager.removeMessageListener(this);
        Session.getSession().remove("group");
        Session.getSession().remove("switch1");
        super.onDestroy();
    }

    /**
     * Connection and send events from the listener interface are ignored here; the link state is
     * checked on each click through isTcpConnected.
     */
    @Override
    public void onConnectionStatus(boolean onLineState) {
    }

    @Override
    public void onConnectionSucceed() {
    }

    @Override
    public void onConnectionClosed() {
    }

    @Override
    public void onConnectionFailed() {
    }

    @Override
    public void onSendSucceed(Object msg) {
    }

    @Override
    public void onSendFail(Object msg) {
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
    }
}
