/*
 * Sends a byte message to a SIP peer through a wrtsip chat room. It looks up the room for
 * sip:<userID>@<serverIP> and creates one when the lookup returns 0.
 */
package com.lansato.smarthome.sdk;

import java.util.Random;

import org.linphone.wrtsip;

public class MessageHelper {
	/**
	 * Static, so every instance shares the last room id found, and each send overwrites it.
	 */
	public static int windowID;
	private static void findWindowID(String userID ,String serverIP){
		String localIdentity ="sip:"+userID+"@"+serverIP;
		int wid = (int) wrtsip.wrtsipgetchatroombypeer(localIdentity);
		if(wid==0){
			wid = (int) wrtsip.wrtsipcreatechatroom(localIdentity);
		}
		windowID = wid;

	}
	public void sendMsg(String userID ,String serverIP,byte[] message){
		findWindowID(userID, serverIP);
		if(windowID==0){
			return;
		}
		int messageID = new Random().nextInt();
		CmdHelper.SEND_MESSAGE_CMD2(CmdHelper.getInstance(), windowID, messageID, message, null);
	}

}
