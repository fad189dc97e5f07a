/*
 * Message type codes for the client-server protocol, each held as a 16-bit char, next to the
 * packet header value. Most codes sit in the 0x1xxx range. A few low codes, 0x0005 to 0x000B,
 * carry status and push traffic, and the 0x4xxx and 0x6xxx prefixes appear for control and
 * alarm-phone messages.
 */
package com.tech.def;

public class MsgDefined {
    /**
     * char is an unsigned 16-bit type, so 0xBBCC fits without a cast and becomes the positive int
     * 48076 when widened.
     */
    public static final char ALL_HEAD                               = 0xBBCC;   //报文头

    public static final char MSG_CLIENT_HEARTBEAT                   = 0x1002;   //心跳
    public static final char MSG_CLIENT_GET_ONLINE_DEV              = 0x1003;   //获取在线设备连接

    /**
     * The low codes 0x0005 to 0x000B are kept apart from the 0x1xxx range used by most other
     * codes.
     */
    public static final char MSG_DVR_ONLINE_INFO                   = 0x0005;    //设备在线状态
    public static final char MSG_DVR_HOST_STATUS_INFO              = 0x000B;    //设备系统状态

    public static final char MSG_CLIENT_GET_PUSH_LOG                = 0x0007;   //获取推送历史纪录

    public static final char MSG_SERVER_NEW_MESSAGEPUSH_INFO        = 0x0008;   //新增短信&APP推送信息(多包接收) （服务器发送至客户端）

    public static final char MSG_CLIENT_HEARTBEAT_EX                = 0x1006;   //心跳扩展


    public static final char MSG_CLIENT_CTRL_DETECTOR               = 0x400B;   //操作报警主机

    public static final char MSG_CLIENT_GET_CHILDREN_AREA_INFO      = 0x1036;   //获取子区域信息
    public static final char MSG_CLIENT_GET_CLIENT_ADD_AREA         = 0x1031;   //添加修改区域信息（告知服务器）
    public static final char MSG_CLIENT_GET_CLIENT_DEL_AREA         = 0x1032;   //删除区域（告知服务器）
    public static final char MSG_CLIENT_GET_COM_USER_ZONE_INFO      = 0x1047;   //获取主机下的所有报警防区
    public static final char MSG_CLIENT_GET_COM_USER_REG_INFO_BY_ID = 0x1048;   //通过主机id获取主机登记信息
    public static final char MSG_CLIENT_GET_COM_USER_BASIC_COUNT    = 0x1039;   //获取报警主机数量
    /**
     * Count and record codes come in pairs; here 0x10C1 gives the count and 0x10BF the records.
     */
    public static final char MSG_CLIENT_GET_CTRL_LOG_INFO           = 0x10BF;   //获取用户布防撤防记录
    public static final char MSG_CLIENT_GET_CTRL_LOG_COUNT          = 0x10C1;   //获取报警主机 布防撤防操作记录数

    public static final char MSG_CLIENT_GET_DEV_ON_OFF_LINE_INFO    = 0x109A;   //获取网点设备注册/注销记录
    public static final char MSG_CLIENT_GET_DEV_ON_OFF_LINE_COUNT   = 0x109B;   //获取网点设备注册/注销记录数量

    /**
     * In this pair the records code 0x1111 is one above the count code 0x1110, the reverse of the
     * 0x109A/0x109B pair above.
     */
    public static final char MSG_CLIENT_GET_DEV_UP_DOWN_LINE_INFO    = 0x1111;   //获取软件登陆/注销登陆记录信息
    public static final char MSG_CLIENT_GET_DEV_UP_DOWN_LINE_COUNT   = 0x1110;   //获取软件登陆/注销登陆记录数量

    /**
     * Both constants equal 0x105F, so request and reply share one code, and a switch on the
     * message type can hold only one case label for it.
     */
    public static final char MSG_CLIENT_GET_COM_USER_BASIC_INFO_EX = 0x105F;       //获取报警主机列表信息1/2/3/4/9/T级用户
    public static final char MSG_CLIENT_COM_USER_BASIC_INFO_EX     = 0x105F;       //报警主机列表信息


    public static final char MSG_CLIENT_GET_MESSAGE_PUSH_LOG        = 0x10A3;   //获取推送消息日志信息

    public static final char MSG_CLIENT_GET_MESSAGE_PUSH_LOG_COUNT  = 0x10A2;   //获取推送信息总记录
    public static final char MSG_CLIENT_GET_NEW_TEXT_ALARM          = 0x1098;   //获取报警记录
    public static final char MSG_CLIENT_GET_PERMISS_BY_ID           = 0x1021;   //通过id获取用户权限信息

    //所有日志
    public static final char MSG_CLIENT_GET_LOG_FILE_VIDEO_COUNT    = 0x111D;    //根据用户id 获取某个账号下日志数量
    public static final char MSG_CLIENT_GET_LOG_FILE_VIDEO          = 0x111C;    //根据用户id 获取某个账号下日志信息

    //登录
    public static final char MSG_CLIENT_LOGIN                       = 0x1000;    //客户端账号登陆

    /**
     * Extended login code 0x1008, separate from the plain login code 0x1000.
     */
    public static final char MSG_CLIENT_LOGIN_EX                    = 0x1008;    //客户端账号登陆扩展

    /* 新增信息 */
    public static final char MSG_CLIENT_ADD_CLUB_USER_EX            = 0x10B3;    //弹性增量计费业务新增用户
    public static final char MSG_CLIENT_ADD_COM_USER_EX1            = 0x1106;    //用户信息新增

    /* 读取信息 */
    public static final char MSG_CLIENT_GET_COM_USER_BASIC_INFO_NEW = 0x1132;   //用户信息获取
    /**
     * The count code 0x1131 sits one below the read code 0x1132.
     */
    public static final char MSG_CLIENT_GET_COM_USER_BASIC_COUNT_NEW = 0x1131;   //用户信息个数获取
    public static final char MSG_CLIENT_GET_ALL_ALARM_INFO          = 0x1090;   //获取所有报警信息
    public static final char MSG_CLIENT_GET_ALL_ALARM_INFO_EX          = 0x10B6;   //获取所有报警信息扩展
    public static final char MSG_CLIENT_GET_ALL_ALARM_COUNT_EX          = 0x10B7;   //获取所有报警信息数量扩展

    /* 修改信息 */
    public static final char MSG_CLIENT_MODIFY_COM_USER_INFO_EX1    = 0x1107;   //用户信息修改

    /* 删除信息 */
    public static final char MSG_CLIENT_DEL_CLUB_USER_EX            = 0x10B4;   //弹性计费删除用户信息
    public static final char MSG_CLIENT_DEL_COM_USER_EX1            = 0x1108;   //用户信息删除

    //修改myAlarmPhone字段内容
    public static final char MSG_CG_SERVER_DVR_CONTROL_SWITCH       = 0x6005;       //报警控制请求开关量

    //读取11位短信接收报警电话号码
    public static final char MSG_SERVER_PUSH_NEW_TEXT_ALARM_PHONE   = 0x4009;

    /* 接收、取消接收报警推送 */
    public static final char MSG_CLIENT_SEND_RECEIVING_ALARM        = 0x1018;       //接收报警推送
    /**
     * 0x1018 and 0x1019 are adjacent codes, one for receiving alarm pushes and one for push
     * registration.
     */
    public static final char MSG_CLIENT_PUSH_REGISTER               = 0x1019;       //推送注册

    //读取推送信息绑定的账号id
    public static final char MSG_CLIENT_READ_MESSAGE_PUSH_LOG_BYID  = 0x10A4;       //根据推送消息记录查看绑定信息
    /**
     * Looks up push records by push-user id, distinct from 0x10A4, which looks them up by log
     * record.
     */
    public static final char MSG_CLIENT_READ_MESSAGE_PUSH_LOG_BYPUSHUSERID = 0x10A9;       //根据推送用户id获取推送记录
}
