/*
 * Keeps an in-memory index of home configuration XML files and creates, deletes and rewrites those
 * files. Each file lives in its own subdirectory under the app's XML path. The constructor scans
 * that directory and fills two lists: one summary entry per file, plus its camera entries. The
 * create, delete and update calls keep the summary list in step with disk, and only those three
 * methods are synchronized on the instance. Parsing and writing are delegated to XmlServer.
 */
package com.lansato.smarthome.xml;

import android.content.Context;
import android.text.TextUtils;

import com.lansato.smarthome.MyApp;
import com.lansato.smarthome.device.other.DeviceUtil;
import com.lansato.smarthome.exception.DuplicateNameException;
import com.lansato.smarthome.floatwindow.video.DatabaseManager;
import com.lansato.smarthome.util.FileUtils;
import com.lansato.smarthome.util.LogUtil;
import com.lansato.smarthome.util.NumberByteUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class XmlManager
{

	/**
	 * One summary per home file, filled by searchXML and then edited by the create, delete and
	 * update methods, which match entries by fileName or filePath.
	 */
	private ArrayList<XmlInfo> xmlInfos = new ArrayList<XmlInfo>();
    /**
     * Appended to only by searchXML; a home made by CreateNewXml adds its camera to the file, not
     * to this list.
     */
    public	ArrayList<Camera>  camralist = new ArrayList<Camera>();
    private Context context;

    public XmlManager(Context context)
    {
    	this.context = context;
    	// The scan runs here, so the index is filled before any caller can query it.
    	searchXML();
    }

	public ArrayList<XmlInfo> getXmlInfos()
	{
		
		return xmlInfos;
	}

    /**
     * Each subdirectory is expected to hold a file named after it, e.g. directory hc1700 holds
     * hc1700/hc1700.xml; directories without that file are skipped, and null read results are not
     * added.
     */
    private void searchXML() 
    {
    	xmlInfos.clear();
    	String path = MyApp.getXML_FILE_PATH();
    	File pathFile = new File(path);
		File[] files = pathFile.listFiles(new FileFilter()
		{
			@Override
			public boolean accept(File pathname)
			{
				if (pathname.isDirectory())
				{
					return true;
				}
				return false;
			}
		});
		for (int i = 0; i < files.length; i++)
		{
			File file = files[i];
			String fileName = file.getName();
			File xmlFile = new File(file, fileName + ".xml");
			if (xmlFile.exists()) 
			{
				XmlInfo info = XmlServer.readXmlInfo(xmlFile.getAbsolutePath());
				ArrayList<Camera> camera= XmlServer.readXmlCamera(xmlFile.getAbsolutePath());
				if (info != null) 
				{
					xmlInfos.add(info);
				}
				if (camera != null)
				{
					camralist.addAll(camera);
				}
			}
		}
    }
    
    //创建（归档）
    public synchronized File CreateNewXml(String homeName, String deviceid, String ip, int port, String mipc, String room) throws IOException, DuplicateNameException 
    {
    	// The gateway id is the first 10 characters of deviceid, compared case-insensitively with
    	// existing homes; a deviceid shorter than 10 characters throws
    	// StringIndexOutOfBoundsException here.
    	for (XmlInfo info : xmlInfos)
		{
    		if (info.gatewayid.equalsIgnoreCase(deviceid.substring(0, 10))) 
    		{
    			throw new DuplicateNameException();
    		}
		}
    	String fileName = "hc" + System.currentTimeMillis();
    	boolean flag = true;
    	// Regenerates the timestamp name until no indexed file has it; e.g. if hc5000.xml is
    	// indexed and the clock gives hc5000, a new millisecond value is tried. With an empty
    	// index the loop is skipped.
    	while (flag && xmlInfos.size() != 0)
    	{
    		for (int i = 0; i < xmlInfos.size(); i++) 
    		{
				if (xmlInfos.get(i).fileName.equalsIgnoreCase(fileName + ".xml")) 
				{
					fileName = "hc" + System.currentTimeMillis();
					break;
				}
				if (i == xmlInfos.size() - 1) 
				{
					flag = false;
					break;
				}
			}
    	}
    	final String path = MyApp.getXML_FILE_PATH() + File.separator + fileName;
		File file = new File(path);
		if (!file.exists()) 
		{
			file.mkdirs();
		}
    	final File xmlFile = new File(file, fileName + ".xml");
    	//创建xml文件
    	xmlFile.createNewFile();
    	// The panid is one value below 65536 passed through int2Hex4String; the password joins two
    	// such values drawn from SecureRandom.
    	String panid = NumberByteUtil.int2Hex4String((int)(Math.random()*65536.0));
    	//密码使用安全随机数生成
    	SecureRandom random = new SecureRandom();
    	String password = NumberByteUtil.int2Hex4String(random.nextInt(65536)) + NumberByteUtil.int2Hex4String(random.nextInt(65536));
    	Homeconfigure config = new Homeconfigure();
    	config.setVer("2.0");
    	config.setTitle(homeName);
		config.setPic(mipc);
		config.setOrderno(1);
  	    config.setKey("");
    	config.setPanid(panid);
    	config.setPassword(password);
    	config.setGatewayid(deviceid.substring(0, 10));//设置成新的ID
		config.setRoot(0);
		Connection connection =new Connection();
		Local local =new Local();
		local.setIp(ip);
		local.setPort(Integer.toString(port));//将value转换为字符串类型
		connection.setLocal(local);
		config.setConnection(connection);
		if (!TextUtils.isEmpty(room))
		{
			DeviceUtil.addRoom(config,room);
		}
		// Devices with these prefixes get a default scene module holding two modes with ids 1 and
		// 2; all others get two modes through DeviceUtil.addMode.
		if (deviceid.startsWith("75") || deviceid.startsWith("71") || deviceid.startsWith("72"))
		{
			Scene scene = new Scene();
			scene.setModeid("");
			config.setScene(scene);
			ArrayList<Module> modules = scene.getModules();
			Module module = new Module();
			module.setName("默认情景");
			module.setId("22222222");
			module.setType("0000");
			module.setVer("0000");
			module.setCustom(1);
			module.setAddr("0000");
			module.setRoute(0);
			module.setBuzzer(1);
			module.setIsset(1);
			module.setLhid("");
			modules.add(module);
			//除了创建模块还要创建模式列表,这里从1开始
			for (int i = 1; i < 3; i++)
			{
				Mode mode = new Mode();
				mode.setId(i);
				mode.setPos("");
				// Depends on the optional room having been added above, so the room step must stay
				// before this loop.
				mode.setRoomid(XmlUtil.getFirstRoomID(config));
				// The same converted value of i is used as both the old and current mode id.
				String n = NumberByteUtil.int2Hex2String(i);
				mode.setOldmodeid(n);
				mode.setModeid(n);
				mode.setIscopy(0);
				mode.setShow(1);
				//暂时设置为0
				mode.setSort(0);
				switch (i)
				{
				//这里暂时创建两个，开和关
				case 1:
					mode.setName("秒开");
					mode.setPic("onhome");
					mode.setPic2("onhome");
					break;
				case 2:
					mode.setName("秒关");
					mode.setPic("outside");
					mode.setPic2("outside");
					break;
				default:
					break;
				}
				module.addModes(mode);
			}
		}
		else
		{
			DeviceUtil.addMode(context.getApplicationContext(), config, "在家", 0);
			DeviceUtil.addMode(context.getApplicationContext(), config, "离家", 0);
		}
		//设备ID长度为30时带有摄像头UID，要进行添加摄像头
		if (deviceid.length() == 30)
		{
			DatabaseManager mDatabaseManager = new DatabaseManager(context);
			Camera bean;
			mDatabaseManager.addDevice("Camera", deviceid.substring(10), "", "", "admin", "admin", 3, 0);
			CameraList cameraList = config.getCameraList();
			// Any camera list already on the config is replaced by a fresh one.
			cameraList = new CameraList();
			config.setCameraList(cameraList);
			ArrayList<Camera> cameras = cameraList.getCameras();
			bean=new Camera();
    	    bean.setDev_uid(deviceid.substring(10));
    	    bean.setDev_name("Camera");
    	    bean.setDev_nickname("Camera");
    	    bean.setDev_pwd("admin");
    	    bean.setView_pwd("admin");
    	    bean.setView_acc("admin");
    	    bean.setRoomid(String.valueOf(1));
    	    bean.setDev_quality(String.valueOf(3));
    	    cameras.add(bean);
    	    config.setCameraList(cameraList);
		}
		
		File writtenFile = XmlServer.writeXml(context, xmlFile.getAbsolutePath(), config);
		// The index entry is read back from the written file, so it reflects what was actually
		// saved.
		XmlInfo info = XmlServer.readXmlInfo(writtenFile.getAbsolutePath());
		xmlInfos.add(info);
    	return writtenFile;
    }
   
    //删除整个文件夹
    public synchronized boolean deleteXml(final String path)
	{
    	File file = new File(path);
    	
		// Removes the file's whole parent directory; index entries are dropped only if the delete
		// succeeds.
		boolean b = FileUtils.deleteDirectoryWithPath(file.getParent());
		if (b)
		{
			Iterator<XmlInfo> iterator = xmlInfos.iterator();
			while (iterator.hasNext())
			{
				XmlInfo i = iterator.next();
				if (i.filePath.equalsIgnoreCase(path))
				{
					iterator.remove();
				}
			}
		}
		return b;
    }

    //更新
	public synchronized void updateXml(Context context,String path,Homeconfigure config) throws IllegalArgumentException, IllegalStateException, IOException
	{
		LogUtil.e(getClass(), "更新updateXml");
		// Writes first, then swaps the index entry for this path with a fresh read, then has the
		// application reload.
		XmlServer.writeXml(context,path, config);
		Iterator<XmlInfo> iterator = xmlInfos.iterator();
		while (iterator.hasNext())
		{
			XmlInfo i = iterator.next();
			if (i.filePath.equalsIgnoreCase(path))
			{
				iterator.remove();
			}
		}
		xmlInfos.add(XmlServer.readXmlInfo(path));
		((MyApp) context.getApplicationContext()).loadXml();
	}

	//读取
	public Homeconfigure readXML(String path) throws SAXException, IOException,ParserConfigurationException
	{
		return XmlServer.readXML(path);
	}

	//写入
	public File writeXml(String path,Homeconfigure config) throws IllegalArgumentException, IllegalStateException, IOException
	{
		// Unlike updateXml, this leaves the index and the application state untouched.
		return XmlServer.writeXml(context,path, config);
	}

}
