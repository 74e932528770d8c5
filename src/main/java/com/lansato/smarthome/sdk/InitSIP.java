/*
 * Prepares and configures the SIP engine through CmdHelper's static commands. initNeedFile copies
 * the bundled client.pem resource into app storage. init sends the user agent, TLS CA path,
 * transports, STUN server, device type, logging and instance UUID. register sends credentials,
 * display name and proxy. init sets the TLS path only if client.pem already exists, so
 * initNeedFile has to run before it.
 */
package com.lansato.smarthome.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lansato.smarthome.R;
import com.lansato.smarthome.config.Hosts;
import com.lansato.smarthome.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.linphone.wrtsip;

public class InitSIP {
	/**
	 * 拷贝引擎需要的文件
	 * 
	 * @param context
	 */
	public static void initNeedFile(Context context) {
		// The copy is skipped if a file named client.pem is already present, so an existing copy
		// is never overwritten.
		File fileDir = context.getFilesDir();
		File files[] = fileDir.listFiles();
		boolean havaVal = false;
		for (int i = 0; i < files.length; i++) {
			if(files[i].getName().equals("client.pem")){
				havaVal = true;
				break;
			}
		}
		if(!havaVal){
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = context.getResources().openRawResource(R.raw.client);
				// A resource that reports zero available bytes produces no file; the stream is
				// only closed.
				if(is.available() != 0){
					Log.i("---------", "复制client.pem");
					File newfile = new File(fileDir, "client.pem");
					fos = new FileOutputStream(newfile);
					// Copies in 1 KB blocks until read returns -1; for example, a 2500-byte
					// resource is written as 1024, 1024 and 452 bytes.
					byte[] array = new byte[1024];
					int bytes = 0;
					while ((bytes = is.read(array)) != -1) {
						fos.write(array, 0, bytes);
					}
					fos.flush();
					fos.close();
					is.close();
				}else{
					is.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closes whatever is still open, so the streams are also released when an
				// exception skipped the explicit closes above.
				try {
					if (fos != null) fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (is != null) is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 初始化SIP
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		CmdHelper instance = CmdHelper.getInstance();
		// If the package lookup throws, this default gives the agent suffix V1.0.0.
		String version_name = "1.0.0";
		try {
			version_name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		CmdHelper.SET_USER_AGENT_CMD(instance, "WRTSIP-ANDROID-PHONE-", "V"+version_name);
		File fileDir = context.getFilesDir();
		File files[] = fileDir.listFiles();
		for (int i = 0; i < files.length; i++) {
			if(files[i].getName().equals("client.pem")){
				Log.i("设置TLS需要的文件", files[i].getAbsolutePath());
				// The path is passed with a NUL character appended.
				CmdHelper.SET_TLS_CA_FILE_PATH(instance, files[i].getAbsolutePath()+'\0');
			}
		}
		CmdHelper.SET_SIP_TRANSPORTS_CMD(instance, 3);
		CmdHelper.SET_STUN_SERVER_CMD(instance, Hosts.get("Stun.3cx.com"));
		CmdHelper.SET_DEVICE_TYPE(instance,20);
		CmdHelper.SET_Log_ENABLE_CMD(CmdHelper.getInstance());
		// On the first run no uuid is stored, so one is taken from wrtsip and saved.
		// SET_INSTANCE_UUID_CMD is sent only on later runs that find the stored value.
		String uuid = PreferenceManager.getDefaultSharedPreferences(context).getString("uuid", null);
		if(null==uuid){
			uuid = wrtsip.wrtsipgetinstanceuuid();
			SharedPreferences.Editor sharedata = PreferenceManager.getDefaultSharedPreferences(context).edit();
			sharedata.putString("uuid", uuid);
			sharedata.commit();
		}else{
			CmdHelper.SET_INSTANCE_UUID_CMD(CmdHelper.getInstance(), uuid);
		}
	}

	/**
	 * 注册SIP
	 * @param authorization_id 注册用的账号名
	 * @param password 用户密码
	 * @param realm 显示名
	 * @param proxyuaddress
	 * @param proxyuport
	 * @param proxyaddress
	 * @param proxyport
	 */
	public static void register(String authorization_id, String password, String realm, String proxyuaddress, int proxyuport, String proxyaddress, int proxyport) {
		LogUtil.e(InitSIP.class, "Login-->注册SIP");
		// Returns without sending anything if any of these four is null; proxyaddress is not
		// checked.
		if(authorization_id==null ||password==null||realm==null||proxyuaddress==null){
			return;
		}
		CmdHelper instance = CmdHelper.getInstance();
		// The authorization id fills both of the first two arguments. The commands go out in this
		// order: auth, display name, proxy.
		CmdHelper.SET_AUTH_CMD(instance, authorization_id, authorization_id, password);
		CmdHelper.SET_DISPLAY_NAME_CMD(instance, realm, authorization_id);
		CmdHelper.SET_PROXY_SERVER_CMD(instance, 1, 3, proxyuaddress, proxyuport, proxyaddress, proxyport);
	}

}
