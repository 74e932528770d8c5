package com.lansato.smarthome.floatwindow.video;

import android.graphics.Bitmap;

/**
 * State of one camera shown on a screen: identity, view credentials and the connection state the
 * screens keep up to date.
 */
public class DeviceInfo {

	public long DBID;
	public String UUID;
	public String NickName;
	public String UID;
	public String View_Account;
	public String View_Password;
	public String Status;
	public int EventNotification;
	public int ChannelIndex;
	public Bitmap Snapshot;
	public boolean Online = false;
	public boolean ChangePassword = false;
	public int connect_count = 0;
	public int Mode = 0;

	public DeviceInfo(long dbid, String uuid, String nickname, String uid, String viewAccount, String viewPassword,
			String status, int eventNotification, int channelIndex, Bitmap snapshot) {
		DBID = dbid;
		UUID = uuid;
		NickName = nickname;
		UID = uid;
		View_Account = viewAccount;
		View_Password = viewPassword;
		Status = status;
		EventNotification = eventNotification;
		ChannelIndex = channelIndex;
		Snapshot = snapshot;
	}
}
