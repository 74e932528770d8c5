package com.lansato.smarthome.https;

import com.lansato.smarthome.config.Hosts;

/**
 * 网络接口
 */
public class URLs {

    /**网址地址*/
      public static final String URL_API_HOST_2 = "https://" + Hosts.get("service.example");

     public static final String URL_API_HOST = "https://" + Hosts.get("service.example");
    /**
     * 域名
     */
    public static final String HOST = Hosts.get("service.example");

    private static final String HOST2 = Hosts.get("203.0.113.10");
    private static final String HTTPS = "https://";
    private static final String HTTP = "http://";

    /**
     * Leading separator for every path, so base addresses are joined to paths without a trailing
     * slash.
     */
    private static final String URL_SPLITTER = "/";
    /**
     * 身份验证用的用户名和密码
     */
    public static final String AUTHENTICATE_USERNAME = "YOUR_AUTH_USERNAME";
    /**
     * These are the same username and password strings that the digest credentials in
     * OkHttpSingleton are built from.
     */
    public static final String AUTHENTICATE_PASSWORD = "YOUR_AUTH_PASSWORD";
    /**ｕｒｌ请求地址*/

    /**
    *1.用户登录(登录)
    */
    public static final String URL_1 = URL_SPLITTER + "wrtservice/api/auth/app/login";

    /**
    *2.用户注销(注销)
    */
    public static final String URL_2 = URL_SPLITTER + "wrtservice/api/auth/app/logout";

    /**
    *3.查询流媒体功能卡(查询能看那些监控功能卡)
    */
    public static final String URL_3 = URL_SPLITTER + "wrtservice/api/device/monitor";

    /**
    *4.开锁后通知微信(开锁失败)
    */
    public static final String URL_4 = URL_SPLITTER + "wrtservice/api/wx/share/unlock";

    /**
    *5.发布消息(查询日志)
    */
    public static final String URL_5 = URL_SPLITTER + "wrtservice/api/msgserver";

    /*1. 用户注册*/
    public static final String URI_1 = URL_SPLITTER + "tnserver/user";

    /*2. 获取用户功能卡*/
    public static final String URI_2 = URL_SPLITTER + "tnserver/device";

    /*3. 获取最新安卓/苹果版本号*/
    public static final String URI_3 = URL_SPLITTER + "tnserver/app/ver";

    /*4. 获取指定版本的安卓/苹果APP*/
    public static final String URI_4 = URL_SPLITTER + "tnserver/app";

    /*5. 获取指定用户功能卡的详细信息*/
    public static final String URI_5 = URL_SPLITTER + "tnserver/user/device";

    /*6. 安卓获取新的消息*/
    public static final String URI_6 = URL_SPLITTER + "rest/msg/getNewMsg";

    /*7. Android的客户端根据id单条获取消息详细内容*/
    public static final String URI_7 = URL_SPLITTER + "rest/msg/getMsgByID";

    /*8. 安卓获取推送的最新消息*/
    public static final String URI_8 = URL_SPLITTER + "rest/msg/getNewMsgByType";

    /*9. 新建对讲机(添加访客)*/
    public static final String URI_9 = URL_SPLITTER + "tnserver/talkdevice/device";

    /*10. 更改用户信息(修改昵称，修改用户权限)*/
    public static final String URI_10 = URL_SPLITTER + "tnserver/user/changeuser";

    /*11. 获取设备列表信息(获取访客列表)*/
    public static final String URI_11 = URL_SPLITTER + "tnserver/user/apps";

    /*12. 设置APP声音配置(查询APP)*/
    public static final String URI_12 = URL_SPLITTER + "tnserver/app/config";

    /*13. 第三方推送注册(设置推送别名)*/
    public static final String URI_13 = URL_SPLITTER + "homeServer/register/setDeviceToken";

    /*14. 查询消息*/
    public static final String URI_14 = URL_SPLITTER + "homeServer/alarm";

    /*15.修改对讲机  删除访客*/
    public static final String URI_15 = URL_SPLITTER + "tnserver/talkdevice";

    /*16.获取APP最新版本信息*/
    public static final String URI_16 = URL_SPLITTER + "tnserver/app/ver/image";

    /*17.更新用户安卓邮箱*/
    public static final String URI_17 = URL_SPLITTER + "tnserver/user/email";
    /*18.更新APP邮箱*/
    public static final String URI_18 = URL_SPLITTER + "tnserver/app/email";
    /*19.小区列表*/
    public static final String URI_19 = URL_SPLITTER + "tnserver_park/parkinglot/community/list";
    /*20.车位剩余*/
    public static final String URI_20 = URL_SPLITTER + "tnserver_park/parkinglot/community/surplus";
    /*21.查询开门记录*/
    public static final String URI_UNLOCK_LOG = URL_SPLITTER + "tnserver/device/swipelog";

}
