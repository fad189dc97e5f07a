/*
 * Exposes a set of calls implemented in the native library NetTech through JNI. Every method is
 * static and native, so the class keeps no Java state and only declares signatures. The library is
 * loaded once, when the class is first initialized, which happens on the first call to any of
 * these methods. NMOpenHandle returns a long, and every other method takes a long as its first
 * argument. Many calls pair a byte array with an int length that is passed separately from it.
 */
package com.seldeto.api;

/**
 * JNI binds each native method to a library symbol built from the package, class and method name,
 * unless the library registers it another way. Renaming a method, moving the class or adding an
 * overload changes the expected symbol, and the mismatch surfaces as UnsatisfiedLinkError at the
 * first call. Every name here is distinct, so no signature suffix is needed.
 */
public class NetTech {

	static{
		// System.loadLibrary maps the bare name to a platform file such as libNetTech.so or
		// NetTech.dll and searches java.library.path for it. If the file is missing,
		// UnsatisfiedLinkError is thrown and class initialization fails. Later uses of the class
		// then throw NoClassDefFoundError.
		System.loadLibrary("NetTech");
	}

	/**
	 * Instances carry nothing because all members are static, but constructing one still forces
	 * class initialization and therefore the library load.
	 */
	public NetTech() {

	}

	/**
	 * 初始化连接库
	 * @return
	 */
    public static native int NMInit(long hwnd);
    /**
     * 注销连接库
     * @return
     */
    public static native int NMUnInit(long hwnd);
    /**
     * This is the only method with no arguments, and its long result has the same type as the
     * first argument of every other method.
     */
    public static native long NMOpenHandle();
    /**
     * 关闭句柄
     * @param hwnd
     * @return
     */
    public static native long NMCloseHandle(long hwnd);
    /**
     * 登录
     * @return
     */
    public static native int NMLogin(long hwnd);
    /**
     * XML登录请求
     * @param hwnd
     * @return
     */
    public static native int NMReqXmlLogin(long hwnd, byte[] data, int len);

    /**
     * 保活
     * @return
     */
    public static native int NMKeepAlive(long hwnd, boolean safe);

    /**
     * 获取handle状态
     * @return
     */
    public static native boolean NMIsInit(long hwnd);

    /**
     * 设置回调函数
     * @return
     */
    public static native int NMSetCallBack(long hwnd, Object cb);

    /**
     * 获取设备信息
     * @return
     */
    public static native int NMGetDevInfo(long hwnd);
    /**
     * 启动
     * @return
     */
    public static native int NMStartRun(long hwnd);
    /**
     * 停止
     * @return
     */
    public static native int NMStopRun(long hwnd);
    /**
     * The time bounds are Java ints. A long value must be narrowed with a cast before the call,
     * and anything above Integer.MAX_VALUE wraps to a negative number.
     */
    public static native int NMGetDevOnOffLineCount(long hwnd, byte[] buff, int len, int startTime, int endTime);
    public static native int NMGetDevOnOffLineInfo(long hwnd, byte[] buff, int len, int startTime, int endTime, int type, int flag);

    public static native int NMGetUnReadAlarmInfo(long hwnd, byte[] buff, int len, int flag);
    public static native int NMGetAllAlarmInfoEx(long hwnd, byte[] buff, int len, int type, int flag);
    public static native int NMGetAllAlarmCountEx(long hwnd, byte[] buff, int len);
    public static native int NMAddClubUser(long hwnd, byte[] buff, int len);
    public static native int NMModifyClubUser(long hwnd, byte[] buff, int len);
    public static native int NMDelClubUser(long hwnd, byte[] buff, int len);
    public static native int NMGetComUserBasicCount(long hwnd);
    /**
     * Some calls take a Java String rather than a byte array with a length, so the text crosses
     * JNI as a string object and the caller supplies no length.
     */
    public static native int NMGetComUserBasicInfo(long hwnd, String type);
    public static native int NMGetComUserBasicInfoEx(long hwnd, int sum, int len);
    public static native int NMGetComUserZoneInfo(long hwnd, int startId, int endId, int num, String number);
    public static native int NMAddComUserBasicInfo(long hwnd, byte[] buff, int len);
    public static native int NMModifyComUserBasicInfo(long hwnd, byte[] buff, int len);
    public static native int NMRegisterComUserBasicInfo(long hwnd, byte[] buff, int len);
    public static native int NMDeleteComUserBasicInfo(long hwnd, byte[] buff, int len);
    public static native int NMGetPassword(long hwnd, String type);
    public static native int NMGetRandCode(long hwnd, String name);
    public static native int NMGetFtpInfo(long hwnd);
    public static native int NMGetNetworkPara(long hwnd);
    public static native int NMSetNetworkPara(long hwnd, byte[] buff, int len);
    public static native int NMGetWifiNetworkPara(long hwnd);
    public static native int NMSetWifiNetworkPara(long hwnd, byte[] buff, int len);
    public static native int NMGetCmsAttribute(long hwnd);

    public static native int NMGetMainPanelPara(long hwnd);

    public static native int NMSetMainPanelPara(long hwnd, byte[] buff, int len);

    public static native int NMGetCameraVdaPara(long hwnd);

    public static native int NMSetCameraVdaPara(long hwnd, byte[] buff, int len);

    public static native int NMCtrlDetector(long hwnd, byte[] buff, int len);

    public static native int NMGetDeviceType(long hwnd);

    public static native int NMGetEventLog(long hwnd, byte[] buff, int len);

    public static native int NMGetCtrlLogCount(long hwnd, byte[] buff, int len);

    /**
     * Unlike NMGetCtrlLogCount just above, this variant adds start and end times after the buffer
     * and its length.
     */
    public static native int NMGetCtrlLogInfo(long hwnd, byte[] buff, int len, int startTime, int endTime);

    public static native int NMAddArea(long hwnd, byte[] buff, int len);

    public static native int NMDelArea(long hwnd, byte[] buff, int len);

    public static native int NMSetDeviceInfo(long hwnd, String type);

    public static native int NMSetAlarmStatus(long hwnd, int id);

    public static native int NMReboot(long hwnd);

    public static native int NMGetOnlineDev(long hwnd);

    public static native int NMGetAlarmAlive(long hwnd, byte[] buff, int len);

    public static native int NMGetAlarmCode(long hwnd, byte[] buff, int len);

    public static native int NMGetCloudPlayBackCount(long hwnd, byte[] buff, int len);

    /**
     * Only a start time follows the buffer here, so callers cannot bound the end of the range
     * through this signature.
     */
    public static native int NMGetCloudPlayBackList(long hwnd, byte[] buff, int len, int startTime);

    public static native int NMCtrlSwitch(long hwnd, int id);

    public static native int NMGetSwitchStatus(long hwnd, int id);

    /**
     * The extra int after the id is passed straight to the library. Its meaning is decided
     * natively, so the caller must supply the value the library expects.
     */
    public static native int NMSetSwitchStatus(long hwnd, int id, int ack);

    public static native int NMSendReceivingAlarm(long hwnd, String id);

    public static native int NMGetComUserBasicCountNew(long hwnd);

    public static native int NMGetComUserBasicInfoNew(long hwnd, int sum, int len);

    public static native int NMSetNetInfo(long hwnd, byte[] buff, int len);

    public static native int NMGetOperatorInfo(long hwnd, String id);

    public static native int NMRegisterOperator(long hwnd, byte[] buff, int len);

    public static native int NMGetUnReadAlarmCount(long hwnd, byte[] buff, int len);

    public static native int NMGetAllReadAlarmInfo(long hwnd, byte[] buff, int len);

    public static native int NMFromatHdd(long hwnd);

    public static native int NMGetDevUpDownLineCount(long hwnd, byte[] buff, int len);

    public static native int NMGetDevUpDownLineInfo(long hwnd, byte[] buff, int len, int startTime, int endTime);

    public static native int NMReqDeviceXml(long hwnd, byte[] buff, int len);

    public static native int NMReqXml(long hwnd, byte[] buff, int len);

    public static native int NMRegisterPhoneOperator(long hwnd, byte[] buff, int len);

    public static native int NMGetAreaInfoID(long hwnd);

    public static native int NMGetChildrenAreaInfo(long hwnd);

    public static native int NMGetDevRegInfoUnReadInfo(long hwnd);

    public static native int NMGetUnReadAlarmZoneInfo(long hwnd, byte[] buff, int len, int areaId);

    public static native int NMGetPermiss(long hwnd);

    public static native int NMRegisterPush(long hwnd, byte[] buff, int len);

    public static native int NMGetAlarmStatus(long hwnd);

    /**
     * The int selector comes before the buffer here, while most buffer calls put extra ints after
     * the length. Swapping the order still compiles if the types line up, so the argument order
     * must be checked by hand.
     */
    public static native int NMGetAlarmData(long hwnd, int type, byte[] buff, int len);

    public static native int NMGetPlayBackFileName(long hwnd, byte[] buff, int len);

    public static native int NMGetPlayBackList(long hwnd, byte[] buff, int len);

    /**
     * Uses the same order as NMGetAlarmData, with the id placed before the buffer and its length.
     */
    public static native int NMGetData(long hwnd, int id, byte[] buff, int len);
}
