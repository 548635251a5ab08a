/*
 * Exposes static hardware controls for a family of Android devices: serial port lookup, relays,
 * RS485 duplex mode, Wiegand output, LEDs, backlight, sensors, GPIO, vendor storage and several
 * power switches. Each public method picks a backend from the model string read once at class load
 * and the board platform property, then calls a native method, a FaceUtil call, a sysfs write or a
 * ShellUtils command. All static synchronized methods share the class lock, so these calls run one
 * at a time and nested calls between them re-enter the lock. Instances add two stateful features:
 * registerInputBroadcast starts input delivery to an InputListener until unRegisterInputBroadcast,
 * and startAdjustIR opens a serial port whose reader thread turns reply frames into
 * AdjustIrCallback calls until stopAdjustIR.
 */
package com.common.pos.api.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.face.api.FaceUtil;
import com.common.face.api.WiegandRd_Utils;
import com.common.face.api.WiegandRdlistener;
import com.common.pos.api.util.ShellUtils.CommandResult;
import com.telpo.tps550.api.serial.Serial;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 主要用于对外接口的PosUtil（public class，公开）
 */
public class PosUtil {

	/**
	 * Read once when the class initialises; every model comparison below uses this cached value,
	 * so it stays fixed for the life of the process.
	 */
	private static String internalModel = Utils.getInternalModel();
	/**
	 * Shared by the torch fallback in setColorLed(int, int): the camera stays open and holds its
	 * parameters while the light is on, and both are cleared when it is switched off.
	 */
	private static Camera camera = null;
	private static Parameters parameters = null;

	static {
		// Runs at class initialisation. Every native method in this class depends on it, so if the
		// library can't be loaded the class fails to initialise and none of its methods can be
		// called.
		System.loadLibrary("posutil");
	}

	/**
	 * Receives the results that checkResult parses from the serial replies. The calls arrive on
	 * the ReadThread, not on the main thread, so an implementation that touches UI must post to
	 * it.
	 */
	public static interface AdjustIrCallback {
		void adjustSuccess();

		void adjustFail();

		void adjusting();
	}

	/** 
	* 根据传入的串口类型和接口号获取串口的设备节点
	* 
	* @param rsType        串口类型；1：RS232；2：RS485
	* @param rsNum         接口号，从1开始
	* @return              串口的设备节点
	*/
	public static String getRSSerialPort(int rsType, int rsNum) {

		/* 当rsNum小于1时，返回null */
		if(rsNum < 1){
			return null;
		}

		String str[] = null;
		String serialPort = null;

		// Only type 1 and type 2 are handled; any other rsType falls through and returns null.
		if (rsType == 1) {
			String rs232 = Utils.getAllRS232SerialPort();
			/* 如果存在RS232，则通过rsNum取相应的RS232，否则根据型号调用对应的方法去取RS232 */
			if (!rs232.isEmpty()) {
				// The property list is comma-separated and indexed from 1. For example, with the
				// list "a,b", rsNum 2 gives "b" and rsNum 3 gives null because the list is too
				// short.
				str = rs232.split(",");
				/* 判断存在的串口数量是否大于从1开始的接口号 */
				if (str.length >= rsNum) {
					serialPort = str[rsNum-1];
				}
			}else{
				// When no list is reported, the model default is returned whatever rsNum is, so
				// rsNum 2 and rsNum 5 both give the same node.
				serialPort = getRS232SerialPort();
			}
		} else if (rsType == 2) {
			String rs485 = Utils.getAllRS485SerialPort();
			/* 如果存在RS485，则通过rsNum取相应的RS485，否则根据型号调用对应的方法去取RS485 */
			if (!rs485.isEmpty()) {
				str = rs485.split(",");
				/* 判断存在的串口数量是否大于从1开始的RS485接口号 */
				if (str.length >= rsNum) {
					serialPort = str[rsNum-1];
				}
			}else{
				serialPort = getRS485SerialPort();
			}
		}
		return serialPort;
	}

	/** 
	* 根据不同型号获取RS485串口的设备节点
	* @return              RS485串口的设备节点
	*/
	public static String getRS485SerialPort() {
		String serialPort = null;

		// Branches are tested in order and each ends with a non-null node. Most match the model
		// exactly, but one family is matched by substring, so any model containing that text takes
		// this branch unless it is one of the two exact names tested inside it.
		if ("V102".equals(internalModel)) {
			serialPort = "dev/ttyS3";
		} else if ("F2".equals(internalModel) || "F203".equals(internalModel) ||
				"F2D".equals(internalModel) || "F8".equals(internalModel) ||
				"F801".equals(internalModel) || "TPS537".equals(internalModel) || "TPS967".equals(internalModel) || "TPS980".equals(internalModel) ||
				"TPS980P".equals(internalModel) || "TPS983".equals(internalModel) || "TPS985".equals(internalModel) ||
				"TPS986".equals(internalModel) ||"TPS990H".equals(internalModel) || "V216".equals(internalModel)) {
			serialPort = "dev/ttyS4";
		}else if(internalModel.contains("TPS530")){
			if("TPS530G".equals(internalModel) || "TPS530T".equals(internalModel)){
				serialPort = "dev/ttyHSL0";
			}else{
				serialPort = "dev/ttyMT1";
			}
		}else if("TPS465B".equals(internalModel) || "TPX910L".equals(internalModel) || "TPS950".equals(internalModel) ||
				"TPS950L".equals(internalModel) || "TPS950B".equals(internalModel)|| "TPS980Q".equals(internalModel)){
			serialPort = "dev/ttyHSL1";
		}else if("TPX920".equals(internalModel)){
			serialPort = "dev/ttyHSL2";
		}else if("F10".equals(internalModel)){
			serialPort = "dev/ttyHSL3";
		} else if("TPS743".equals(internalModel)){
			serialPort = "dev/ttyUSB7";
		} else {
			serialPort = "dev/ttyS1";
		}

		return serialPort;
	}

	/** 
	* 根据不同型号获取RS232串口的设备节点
	* @return              RS232串口的设备节点
	*/
	public static String getRS232SerialPort() {
		String serialPort = null;

		// Same idea as getRS485SerialPort, with a smaller model list; every model not listed gets
		// the default node.
		if ("V102".equals(internalModel) || "V216".equals(internalModel)) {
			serialPort = "dev/ttyS3";
		} else if ("F2".equals(internalModel)) {
			serialPort = "dev/ttyUSB8";
		} else if ("F8".equals(internalModel)) {
			serialPort = "dev/ttyUSB7";
		}else {
			serialPort = "dev/ttyS1";
		}

		return serialPort;
	}

	/*
	 * camera power
	 * 
	 * return: 0 success; -1 error
	 */
	public static synchronized int setCameraPower(int camera_id, int status) {
		// Camera id 0 is the main camera and id 1 the IR camera. Any other id returns -1 without
		// touching hardware.
		if (camera_id == 0) {
			return setCameraPower(status);
		} else if (camera_id == 1) {
			return setIRCameraPower(status);
		}

		return -1;
	}


	public static synchronized int setCameraPower(int status) {

		// One model switches camera power by resetting its USB hub, so status is passed on as the
		// hub power state.
		if("TPS401B".equals(internalModel)){
			return resetUsbHub(status);
		}else {
			return setCameraPowerJNI(status);
		}

	}

	private static synchronized native int setCameraPowerJNI(int status);

	/**
	 * 有线网口电源开关
	 * @param status 1：打开；0:关闭
	 * @return 0 成功，否则失败
	 */
	public static synchronized native int setLanPower(int status);

	/**
	 * OTG供电开关
	 * @param status 1：打开；0:关闭
	 * @return 0 成功，否则失败
	 */
	public static synchronized native int setOTGPower(int status);

	/*
	 * 设置1号继电器
	 * return: 0 成功,-1失败
	 */
	public static synchronized int setRelayPower(int status) {
		// The FaceUtil model goes through setRelayPower(1, status), which calls FaceUtil directly,
		// so the two methods don't loop. Two other groups use dedicated natives.
		if ("TPS970".equals(internalModel)) {
			return setRelayPower(1, status);
		}else if("C101".equals(internalModel) || "C101P".equals(internalModel) || "F225".equals(internalModel)){
			return setRelayPowerCharJNI(status);
		}else if ("V216".equals(internalModel)) {
			return setRelayPowerJNIV216(status);
		}else {
			String platformInfo = Utils.getProperty("ro.board.platform", "");
			// The last condition applies only from Android R upward, so on that platform an older
			// system falls back to setRelayPowerJNI.
			if ("rk356x".equalsIgnoreCase(platformInfo)
					|| "rk3588".equalsIgnoreCase(platformInfo)
					|| "T20P".equals(internalModel)
					|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && "rk3399".equalsIgnoreCase(platformInfo))) {
				return rk356x_rk3588_common_setRelay(1, status);
			} else {
				return setRelayPowerJNI(status);
			}
		}
	}

	/**
	 * Writes a relay enable node in sysfs. The level is inverted first: status 1 writes "0" and
	 * status 0 writes "1". Any other value is written unchanged.
	 */
	private static int rk356x_rk3588_common_setRelay(int index, int status) {
		if (status == 0) {
			status = 1;
		} else if (status == 1) {
			status = 0;
		}

		int res = -1;
		FileOutputStream os = null;
		try {
			// The node path is built from the index; index 3, for example, opens
			// /sys/class/gpio-ctrl/relay3/enable.
			String filePath = "/sys/class/gpio-ctrl/relay" + index + "/enable";
			os = new FileOutputStream(new File(filePath));
			os.write(("" + status).getBytes());
			os.flush();
			// Success is reported only after both write and flush return; a failure while closing
			// is logged but does not change the result.
			res = 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	private static synchronized native int setRelayPowerJNI(int status);

	private static synchronized native int setRelayPowerJNIV216(int status);

	private static synchronized native int setRelayPower2JNIV216(int status);

	private static synchronized native int setRelayPowerCharJNI(int status);

	/*
	 * 设置2号继电器
	 * return: 0 成功;-1失败
	 */
	public static synchronized int setRelayPower1(int status) {
		// Second relay. The FaceUtil model goes through setRelayPower(2, status), which calls
		// FaceUtil directly and does not return here.
		if ("TPS970".equals(internalModel)) {
			return setRelayPower(2, status);
		}else if ("TPS967".equals(internalModel)) {
			return setRelayPower2TPS967(status);
		} else if (Utils.getProperty("ro.board.platform", "").contains("rk")) {
			if ("V216".equals(internalModel)) {
				return setRelayPower2JNIV216(status);
			}else {
				String platformInfo = Utils.getProperty("ro.board.platform", "");
				if ("rk356x".equalsIgnoreCase(platformInfo) || "rk3588".equalsIgnoreCase(platformInfo)) {
					return rk356x_rk3588_common_setRelay(2, status);
				} else {
					return setRelayPower2RK(status);
				}
			}
		} else {
			return setRelayPower2Qualcomm(status);
		}
	}

	/**
	 * 根据连接的门锁编号设置门锁电源
	 * @param index 门锁继电器编号；1：设置1号继电器的电源；2：设置2号继电器的电源
	 * @param status 电源状态；1：打开；0：关闭
	 * @return 0 成功,-1失败
	 */
	public static synchronized int setRelayPower(int index, int status) {
		// Indexes 1 and 2 reuse the per-relay methods above. For models other than the FaceUtil
		// model, setRelayPower(status) and setRelayPower1(status) never call back here, so there
		// is no recursion. The class lock is re-entrant, so these nested synchronized calls don't
		// block.
		if (index == 1) {
			if ("TPS970".equals(internalModel)) {
				return FaceUtil.RelaysSet(1, status);
			} else {
				return setRelayPower(status);
			}
		} else if (index == 2) {
			if ("TPS970".equals(internalModel)) {
				return FaceUtil.RelaysSet(2, status);
			} else {
				return setRelayPower1(status);
			}
		} else {
			if ("TPS970".equals(internalModel)) {
				return FaceUtil.RelaysSet(index, status);
			} else {
				// Any other index, including 0 or a negative one, becomes a sysfs node name such
				// as relay0; the result is -1 if that node can't be opened or written.
				return rk356x_rk3588_common_setRelay(index, status);
			}
		}
	}

	private static synchronized native int setRelayPower2RK(int status);

	private static synchronized native int setRelayPower2TPS967(int status);

	public static synchronized native int setRelayPower2Qualcomm(int status);

	public static final int SELECT_TO_WIEGAND = 1;
	public static final int SELECT_TO_DOOR = 0;

	public static synchronized int selectRS485_RS232(int relayStatus)
	{
		// Acts only when the product version property starts with '1', passing relayStatus on as
		// the USB PSAM power state; otherwise it returns 0 without doing anything.
		String f2Version = Utils.getProperty("ro.product.version", "");
		if (!f2Version.isEmpty() && '1' == f2Version.charAt(0))
		{
			return setUsbPsamPower(relayStatus);
		}
		return 0;
	}

	/*
	 * RS485 duplex mode (default is full duplex)
	 * 
	 * return: 0: success -1: error
	 */
	public static synchronized int setRs485Status(int status) {

		/**
		 * F8 设备上状态值取反,对上层来说高电平：全双工模式 低电平：半双工
		 */
		if ("F8".equals(internalModel)) {
			if (status == 1) {
				status = 0; // 全双
			} else if (status == 0) {
				status = 1;// 半双工
			}
		}

		// The value passed on is the caller's status, already inverted for the one model handled
		// above. The native fallback gets a fixed delay of 10000, while the TPS967MInterface path
		// gets 0.
		if ("TPS970".equals(internalModel)) {
			return FaceUtil.RS485SetMode(status);
		} else if ("V216".equals(internalModel)) {
			return setRs485StatusJNIV216(status);
		} else {
			String platformInfo = Utils.getProperty("ro.board.platform", "");
			if ("rk356x".equalsIgnoreCase(platformInfo) || "T20P".equals(internalModel) || ("rk3399".equalsIgnoreCase(platformInfo) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {
				// Type 2 of TPS967MInterface carries the RS485 mode; setWgStatus uses type 1 of
				// the same native with the same string form.
				return TPS967MInterface(2, "" + status, 1, 0);
			} else {
				return setRs485StatusJNI(status,10000);
			}
		}
	}

	/*
	 * RS485 duplex mode (default is full duplex)
	 *
	 * return: 0: success -1: error
	 */
	public static synchronized int setRs485Status(int status , int dlay) {

		/**
		 * F8 设备上状态值取反,对上层来说高电平：全双工模式 低电平：半双工
		 */
		if ("F8".equals(internalModel)) {
			if (status == 1) {
				status = 0; // 全双
			} else if (status == 0) {
				status = 1;// 半双工
			}
		}

		// This overload multiplies dlay by 1000 before passing it on, so dlay 3 becomes 3000.
		// Unlike the one-argument form, it has no FaceUtil branch and tests only one platform
		// value.
		if ("V216".equals(internalModel)) {
			return setRs485StatusJNIV216(status);
		} else {
			String platformInfo = Utils.getProperty("ro.board.platform", "");
			if ("rk356x".equalsIgnoreCase(platformInfo)) {
				return TPS967MInterface(2, "" + status, 1, dlay * 1000);
			} else {
				return setRs485StatusJNI(status,dlay*1000);
			}
		}
	}

	private static synchronized native int setRs485StatusJNI(int status,int dlay);

	private static synchronized native int setRs485StatusJNIV216(int status);

	public static synchronized int setRs485StatusSelect(int type, int status) {

		/**
		 * F8 设备上状态值取反,对上层来说高电平：全双工模式 低电平：半双工
		 */
		if ("F8".equals(internalModel)) {
			if (status == 1) {
				status = 0; // 全双
			} else if (status == 0) {
				status = 1;// 半双工
			}
		}

		// Same dispatch as setRs485Status, but the native fallback also takes the port type and a
		// fixed delay of 100000.
		if ("TPS970".equals(internalModel)) {
			return FaceUtil.RS485SetMode(status);
		} else if ("V216".equals(internalModel)) {
			return setRs485StatusJNIV216(status);
		} else {
			String platformInfo = Utils.getProperty("ro.board.platform", "");
			if ("rk356x".equalsIgnoreCase(platformInfo)) {
				return TPS967MInterface(2, "" + status, 1, 0);
			} else {
				return setRs485StatusSelectJNI(type, status,100000);
			}
		}
	}

	public static synchronized int setRs485StatusSelect(int type, int status , int dlay) {

		/**
		 * F8 设备上状态值取反,对上层来说高电平：全双工模式 低电平：半双工
		 */
		if ("F8".equals(internalModel)) {
			if (status == 1) {
				status = 0; // 全双
			} else if (status == 0) {
				status = 1;// 半双工
			}
		}

		if ("TPS970".equals(internalModel)) {
			return FaceUtil.RS485SetMode(status);
		} else if ("V216".equals(internalModel)) {
			return setRs485StatusJNIV216(status);
		} else {
			String platformInfo = Utils.getProperty("ro.board.platform", "");
			if ("rk356x".equalsIgnoreCase(platformInfo)) {
				return TPS967MInterface(2, "" + status, 1, dlay*1000);
			} else {
				return setRs485StatusSelectJNI(type, status,dlay*1000);
			}
		}
	}

	private static synchronized native int setRs485StatusSelectJNI(int type, int status,int dlay);

	public static synchronized int setOutputV216(int num, int status) {
		// Only outputs 1 to 8 and levels 0 or 1 are accepted; anything else returns -1 before the
		// native is reached.
		if (num < 1 || num > 8 || (status != 1 && status != 0)) {
			return -1;
		} else {
			return outputV216JNI(num, status);
		}
	}

	private static synchronized native int outputV216JNI(int num, int status);

	public static synchronized int getWg26Status(long sendData) {

		// The FaceUtil path sets the bit length before every send, so a previous 32- or 34-bit
		// send can't leave the wrong length in place.
		if ("TPS970".equals(internalModel)) {
			FaceUtil.WiegandSetBitLength(26);
			return FaceUtil.WiegandSend(sendData);
		} else {
			return getWg26StatusJNI(sendData);
		}
	}

	private static synchronized native int getWg26StatusJNI(long sendData);

	public static synchronized int getWg32Status(long sendData) {

		if ("TPS970".equals(internalModel)) {
			FaceUtil.WiegandSetBitLength(32);
			return FaceUtil.WiegandSend(sendData);
		} else {
			return getWg32StatusJNI(sendData);
		}
	}

	@Deprecated
	private static synchronized native int getWg32StatusJNI(long sendData);

	public static synchronized int getWg34Status(long sendData) {

		if ("TPS970".equals(internalModel)) {
			FaceUtil.WiegandSetBitLength(34);
			return FaceUtil.WiegandSend(sendData);
		} else {
			return getWg34StatusJNI(sendData);
		}

	}

	private static synchronized native int getWg34StatusJNI(long sendData);

	/**
	 * Unlike the other widths there is no FaceUtil branch, so every model uses the native.
	 */
	public static synchronized int getWg36Status(long sendData) {
		return getWg36StatusJNI(sendData);
	}

	private static synchronized native int getWg36StatusJNI(long sendData);

	public static synchronized int sendSpecialWG(String num_bin) {
		// num_bin is a string of '0' and '1'. On the FaceUtil model its length becomes the bit
		// count and its value is parsed in base 2, so "1011" sends 4 bits with value 11. A string
		// with more than 63 significant bits can't be parsed into a long and throws.
		Log.d("tagg", "sendSpecialWG > cardNumBin[" + num_bin + "]");

		if ("TPS970".equals(internalModel)) {
			FaceUtil.WiegandSetBitLength(num_bin.length());
			return FaceUtil.WiegandSend(Long.parseLong(num_bin, 2));
		} else {
			// Other models use the validated three-argument form with start time 100 and device
			// index 100 rather than the defaults, namely 100 and 2000.
			return sendSpecialWG(num_bin, 100, 2000);
		}
	}

	public static synchronized int sendSpecialWG(String num_bin, int start_time) {
		// Only start_time 48 changes the bits, through Utils.spliceSpecialWG48; every other value
		// sends num_bin unchanged and the value itself is discarded.
		if (start_time == 48)
			return sendSpecialWG(Utils.spliceSpecialWG48(num_bin));
		else
			return sendSpecialWG(num_bin);
	}

	public static synchronized native int setWGD0(int status); // 开启或关闭D0，status为1开启为0关闭

	public static synchronized native int setWGD1(int status); // 开启或关闭D1，status为1开启为0关闭

	public static synchronized int setWgStatus(int status) {
		// Only the tested platform value is handled; every other board returns -1 without any
		// action.
		String platformInfo = Utils.getProperty("ro.board.platform", "");
		if ("rk356x".equalsIgnoreCase(platformInfo)) {
			return TPS967MInterface(1, "" + status, 1, 0);
		} else {
			return -1;
		}
	}

	public static synchronized native int resetCameraIPC(int status); // status为1开启为0关闭

	/**
	 * Passing -1 means that on boards without their own lock check getPhysicalStatus reads no
	 * switch and returns -1.
	 */
	public static int checkPhysicalStatus() {
		return checkPhysicalStatus(-1);
	}

	public static int checkPhysicalStatus(int SW) {
		return getPhysicalStatus(SW);
	}

	/**
	 * Always reports -1.
	 */
	public static int checkInputStatus() {
		return -1;
	}

	/**
	 * mContext is set only by PosUtil(Context); with the no-argument constructor,
	 * registerInputBroadcast registers no receiver, though it still starts polling.
	 */
	private Context mContext = null;
	private IntentFilter mIntentFilter = null;
	private InputReceiver wiegandInputReceiver = null;

	/**
	 * Created only on the FaceUtil model, in registerInputBroadcast; setListener and
	 * getWiegandInput use it on that model, so registration must come first there.
	 */
	private WiegandRd_Utils wiegandRd;

	@Deprecated
	public static interface WiegandInputListener {
		public abstract void wiegandInput(byte[] data);
	}

	/**
	 * Bound to the main looper, so listener calls from the polling thread run on the main thread.
	 */
	private Handler myHandler = new Handler(Looper.getMainLooper());

	/**
	 * Static, so it is shared by all instances: registering on one instance and unregistering on
	 * another stops every polling thread. Volatile so the polling loop sees the change.
	 */
	private static volatile boolean has_regist_listener = false;
	/**
	 * Last values delivered to the listener. They are only read and written inside runnables
	 * posted to the main thread, so comparisons happen in order.
	 */
	private static int last_rk356x_key_value = -1;
	private static int last_rk356x_door_value = -1;
	private static int last_rk356x_hall_value = -1;
	private static int last_rk356x_hall2_value = -1;
	/**
	 * Written by the polling thread and read by the main-thread runnable; only the two models that
	 * have the extra hall sensors update them.
	 */
	private static int rk356x_hall_value=-1;
	private static int rk356x_hall2_value=-1;

	@Deprecated
	private WiegandInputListener wiegandInputListener;
	private InputListener inputListener;

	/**
	 * The only two values switchInputType recognises for its input arguments.
	 */
	public static final String WIEGAND_INPUT = "wiegand_input";
	public static final String DOOR_INPUT = "door_input";

	/**
	 * Match the switch numbers that switchInputType derives from its two large codes: 0 and 1.
	 */
	public static final int SWITCH_OPEN_INPUT1 = 0;
	public static final int SWITCH_OPEN_INPUT2 = 1;

	public static boolean switchInputType(String input1, String input2, int SW) {

		// Two fixed codes map to switch 0 and 1; any other SW value is used as given.
		if (SW == 20000003) {
			SW = 0;
		} else if (SW == 20000004) {
			SW = 1;
		}
		// When the Wiegand input comes first, the sysfs node gets SW as is and the property gets
		// SW XOR 1; the other order does the reverse. For example, SW 20000003 becomes 0, so the
		// property is written as "1".
		if (input1.equals(WIEGAND_INPUT) && input2.equals(DOOR_INPUT)) {
			if ("F225".equals(internalModel)) {
				String sysfs_w_char = "echo " + SW
						+ " > /sys/devices/platform/soc/soc:wiegand_input/door_open_det";
				ShellUtils.execCommand(sysfs_w_char, false);
			} else {
				SW = SW ^ 1;
				Utils.setProperty("persist.share.wg.enable", "" + SW);
			}

		} else if (input2.equals(WIEGAND_INPUT) && input1.equals(DOOR_INPUT)) {

			if ("F225".equals(internalModel)) {
				SW = SW ^ 1;
				String sysfs_w_char = "echo " + SW
						+ " > /sys/devices/platform/soc/soc:wiegand_input/door_open_det";
				ShellUtils.execCommand(sysfs_w_char, false);
			} else {
				Utils.setProperty("persist.share.wg.enable", "" + SW);
			}

		}

		// If neither pairing matches, nothing is written, but the method still logs and returns
		// true.
		Log.d("tagg", "switchInputType sw = " + SW);

		return true;
	}

	private static int getPhysicalStatus(int SW) {

		// Checked in order: one model asks a reflected class, one platform reads the lock node,
		// and only after that is SW used. A negative SW on any other board returns -1.
		int iResult = -1;
		//F10的底层控制没有对应的物理开关,只是一个门磁的检测
		if("F10".equals(internalModel)){
			iResult = checkLockStatusForF10();
		}else if(Utils.getProperty("ro.board.platform", "").equalsIgnoreCase("rk3399")){
			iResult = checkLockStatusForRK3399();
		}
		else if (SW > -1) {
			iResult = getSWstatus(SW, readSWstatus());
		}

		return iResult;
	}

	private static int getSWstatus(int SW, String str) {
		int iSW = -1;

		try {
			if (str != null) {
				// The line is parsed as hex and bit SW is tested. For example, "5" is binary 101,
				// so switch 0 gives 1, switch 1 gives 0 and switch 2 gives 1. A null or unparsable
				// line gives -1.
				Long sw = Long.valueOf(str, 16);
				iSW = (sw & (1 << SW)) == 0 ? 0 : 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return iSW;
	}

	private static String readSWstatus() {

		String str = null;
		FileReader fr = null;
		BufferedReader br = null;
		try {
			// Only the first line of the node is returned; null is returned when the node can't be
			// opened or is empty.
			fr = new FileReader(
					"/sys/devices/platform/gpio-keys/switches_status");
			br = new BufferedReader(fr);
			str = br.readLine();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return str;
	}

	private static int checkLockStatusForF10() {

		int status = -1;
		Class<?> mClass = null;
		Method method = null;
		try {
			// The class and method are looked up at run time, so if either is absent the exception
			// is logged and -1 is returned.
			mClass = Class.forName("com.common.pos.telpo.TelpoIo");
			method = mClass.getMethod("getDoorMagneticStatus");
			status = (int) method.invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	private static int checkLockStatusForRK3399() {
		int status = -1;
		FileInputStream fis = null;
		String filePath = "/sys/class/lock/ctrl";
		try {
			// Reads a single byte and parses it as a decimal digit, so a node holding "1" gives 1.
			// Only the first character is ever examined.
			fis = new FileInputStream(new File(filePath));
			byte[] readBytes = new byte[1];
			try {
				fis.read(readBytes);
				status = Integer.valueOf(new String(readBytes));
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return status;
	}

	@Deprecated
	public void unRegisterBroadcastWiegandInput() {

		// Kept for callers of the old name; it does the same work as unRegisterInputBroadcast.
		unRegisterInputBroadcast();
	}

	public void unRegisterInputBroadcast() {

		// Unregisters only if registration happened with a context, and forgets the receiver so
		// that a later registration makes a new one. The reader is closed either way, and the
		// flag stops the polling thread.
		if (mIntentFilter != null && wiegandInputReceiver != null
				&& mContext != null) {
			mContext.unregisterReceiver(wiegandInputReceiver);
			wiegandInputReceiver = null;
		}

		if (wiegandRd != null) {
			wiegandRd.removeListeners();
			wiegandRd.close();
		}

		has_regist_listener = false;
	}

	@Deprecated
	public void registerBroadcastWiegandInput() {

		registerInputBroadcast();
	}

	public void registerInputBroadcast() {
		// On this model Wiegand data comes from a reader object opened here, not from a broadcast.
		if ("TPS970".equals(internalModel)) {
			wiegandRd = new WiegandRd_Utils(mContext);
			wiegandRd.open();
		}

		// One model listens for its own external-input action; all others listen for the Wiegand
		// and physical-status actions that InputReceiver handles.
		if ("S1".equals(internalModel)) {
			// The receiver is registered only with a context, when no filter or no receiver exists
			// yet. mContext comes from the PosUtil(Context) constructor.
			if ((mIntentFilter == null || wiegandInputReceiver == null) && mContext != null) {
				mIntentFilter = new IntentFilter();
				mIntentFilter.addAction("android.intent.action.ExtInput");
				wiegandInputReceiver = new InputReceiver();
				mContext.registerReceiver(wiegandInputReceiver, mIntentFilter);
			}
		} else {
			if ((mIntentFilter == null || wiegandInputReceiver == null) && mContext != null) {
				mIntentFilter = new IntentFilter("com.android.action.WIEGANDINPUT");
				mIntentFilter.addAction("android.intent.action.PHYSICAL_STATUS");
				wiegandInputReceiver = new InputReceiver();
				mContext.registerReceiver(wiegandInputReceiver, mIntentFilter);
			}
		}
		// Resetting the last values to -1 makes the first valid reading after registration count
		// as a change, so the listener gets the current state straight away.
		has_regist_listener = true;
		last_rk356x_key_value = -1;
		last_rk356x_door_value = -1;
		last_rk356x_hall_value = -1;
		last_rk356x_hall2_value = -1;
		// Each call starts another polling thread. All of them stop when has_regist_listener
		// becomes false, after at most one more 50 ms cycle.
		new Thread(new Runnable() {
			public void run() {
				while (has_regist_listener) {
					// Sensor numbers 2 and 3 are read through getPriximitySensorStatus, which
					// takes the class lock, so polling waits behind any long static call.
					final int rk356x_key_value = getPriximitySensorStatus(2);
					final int rk356x_door_value =  getPriximitySensorStatus(3);
					if("F10B".equals(internalModel) || "F8B".equals(internalModel)) {
						rk356x_hall_value=getPriximitySensorStatus(9);
						rk356x_hall2_value=getPriximitySensorStatus(10);
					}
					// The readings are copied into final locals so that the posted runnable sees
					// the values from this cycle even if the thread polls again before it runs.
					myHandler.post(new Runnable() {
						public void run() {
							// An event fires only when a reading is valid and differs from the
							// last one. A -1 reading is still stored as the last value, so the
							// next valid reading after a failure fires again.
							if(rk356x_key_value != -1 && last_rk356x_key_value != rk356x_key_value && inputListener != null) {
								inputListener.physical(1, rk356x_key_value);
							}
							last_rk356x_key_value = rk356x_key_value;

							if(rk356x_door_value != -1 && last_rk356x_door_value != rk356x_door_value && inputListener != null) {
								inputListener.input(1, rk356x_door_value);
							}
							last_rk356x_door_value = rk356x_door_value;

							if("F10B".equals(internalModel) || "F8B".equals(internalModel)) {
								if (rk356x_hall_value != -1 && last_rk356x_hall_value != rk356x_hall_value && inputListener != null) {
									inputListener.physical(2, rk356x_hall_value);
								}
								last_rk356x_hall_value = rk356x_hall_value;

								if (rk356x_hall2_value != -1 && last_rk356x_hall2_value != rk356x_hall2_value && inputListener != null) {
									inputListener.physical(3, rk356x_hall2_value);
								}
								last_rk356x_hall2_value = rk356x_hall2_value;
							}
						}
					});
					// Sets the polling period to about 50 ms.
					sleepThread(50);
				}
			}
		}).start();
	}

	/**
	 * Interruption is logged and otherwise ignored, so the polling loop can only be stopped
	 * through the flag.
	 */
	private static void sleepThread(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Deprecated
	public void getWiegandInput(final WiegandInputListener listener) {
		// On the FaceUtil model the reader's string is turned back into bytes with the default
		// charset; on the other models the listener is stored and called from InputReceiver.
		if ("TPS970".equals(internalModel)) {
			wiegandRd.addListener(new WiegandRdlistener() {
				public void onRecv(String buf) {
					listener.wiegandInput(buf.getBytes());
				}
			});
		} else {
			wiegandInputListener = listener;
		}
	}

	public void setListener(final InputListener inputListener) {
		// On the FaceUtil model only Wiegand data is connected, and the inputListener field stays
		// null, so the polling thread delivers no physical or input events there.
		if ("TPS970".equals(internalModel)) {
			wiegandRd.addListener(new WiegandRdlistener() {
				public void onRecv(String buf) {
					inputListener.wiegandInput(buf.getBytes());
				}
			});
		} else {
			this.inputListener = inputListener;
		}
	}

	public PosUtil() {
	}

	/**
	 * The context is used for registering and unregistering the receiver, and on the FaceUtil
	 * model for creating the Wiegand reader.
	 */
	public PosUtil(Context context) {
		mContext = context;
	}

	public static void selectD0(int SW) {

		// Acts only on one model and only for SW 0 or 1; any other call does nothing.
		if ("TPS980P".equals(internalModel)) {
			if (SW == 0 || SW == 1) {
				String cmd = "echo " + SW + " > /sys/class/lock/ctrl";
				ShellUtils.execCommand(cmd, true);
			}
		}
	}

	/**
	 * A non-static inner class, so it reads the listener fields of the PosUtil instance that
	 * registered it.
	 */
	public class InputReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d("tagg", "InputReceiver > receive[" + action + "]");

			if ("com.android.action.WIEGANDINPUT".equals(action)) {
				// The same byte array goes to both the deprecated listener and the current one,
				// when each is set.
				Bundle bundle = intent.getExtras();
				byte[] data = bundle.getByteArray("data");

				if (data != null) {

					if (wiegandInputListener != null) {
						wiegandInputListener.wiegandInput(data);
					}

					if (inputListener != null) {
						inputListener.wiegandInput(data);
					}
				}
			}
			// switch open input
			else if ("android.intent.action.PHYSICAL_STATUS".equals(action)) {
				try {
					// The switch number comes from the "code" extra and defaults to -1 when the
					// intent doesn't carry it.
					if (inputListener != null && intent.hasExtra("physical_status")) {
						Bundle bundle = intent.getExtras();
						int data = bundle.getInt("physical_status");
						int SW = intent.getIntExtra("code", -1);
						inputListener.physical(SW, data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A separate try block, so an intent carrying both extras still delivers the input
				// status even if the physical status call throws.
				try {
					if (inputListener != null && intent.hasExtra("input_status")) {
						Bundle bundle = intent.getExtras();
						int data = bundle.getInt("input_status");
						inputListener.input(-1, data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// external input
			else if ("android.intent.action.ExtInput".equals(action)) {
				try {
					// This action carries a named input, so the String overload of input is used.
					if (inputListener != null && intent.hasExtra("name") && intent.hasExtra("state")) {
						Bundle bundle = intent.getExtras();
						String SW = bundle.getString("name");
						int data = bundle.getInt("state");
						inputListener.input(SW, data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fixed constants for the GPIO and F206 methods below; the GPIO status values are the ones
	 * returned and accepted by the three GPIO methods.
	 */
	public static final int F206_RED = 3;
	public static final int F206_BLUE = 4;
	public static final int F206_GREEN = 5;
	public static final int GPIO_STATUS_INPUT = 0;
	public static final int GPIO_STATUS_OUTPUT = 1;
	public static final int GPIO_STATUS_LOW_LEVEL = 0;
	public static final int GPIO_STATUS_HIGH_LEVEL = 1;
	public static final int GPIO1 = 41;
	public static final int GPIO2 = 144;
	public static final int GPIO3 = 145;
	public static final int GPIO4 = 152;

	private static synchronized native int lightSensorControlJNI(int status);

	public static synchronized native int zhangfpupdatefront(int status);

	public static synchronized native int zhangfpupdateback(int status);

	public static synchronized native int TPS967MDoor(int index);

	private static synchronized native int TPS967MInterface(int type, String value, int len, int dlay);

	private static synchronized native int F206Interface(int type, String value, int len);

	/**
	 * The level is inverted for the native: status 1 sends "0" and every other status sends "1".
	 * The same holds for the warning LED and network power below.
	 */
	public static synchronized int F206_runtime_led(int status) {
		String value = status == 1 ? "0" : "1";
		return F206Interface(1, value, 1);
	}

	public static synchronized int F206_warn_led(int status) {
		String value = status == 1 ? "0" : "1";
		return F206Interface(2, value, 1);
	}

	public static synchronized int F206_net_power(int status) {
		String value = status == 1 ? "0" : "1";
		return F206Interface(6, value, 1);
	}

	/**
	 * Brightness is all or nothing: value 1 sends "255" with length 3, and any other value sends
	 * "0" with length 1.
	 */
	public static synchronized int F206_commute_led(int type, int value) {
		String bright = value == 1 ? "255" : "0";
		return F206Interface(type, bright, bright.length());
	}

	public static synchronized int lightSensorControl(int status) {
		return lightSensorControlJNI(status);
	}

	public static synchronized int setGPIOControl(int gpio, int status) {
		int ret = -1;
		// Handled only on one model. Any status other than GPIO_STATUS_INPUT writes "out".
		if ("TPS980P".equals(internalModel)) {
			String command = "echo " + (status == GPIO_STATUS_INPUT ? "in" : "out") + " > /sys/class/gpio/gpio" + gpio + "/direction";
			CommandResult cr = ShellUtils.execCommand(command, true);
			// Only a shell exit code of zero counts as success.
			if (cr.result == 0) {
				ret = 0;
			}
		}
		return ret;
	}

	public static synchronized int[] getGPIOStatus(int gpio) {
		// Returns {direction, level}; each entry stays -1 when its read gives no output, and other
		// models always get {-1, -1}. A direction other than exactly "in" counts as output, and a
		// non-numeric level makes Integer.valueOf throw.
		int[] status = {-1,-1};
		ShellUtils.CommandResult cr = null;
		if ("TPS980P".equals(internalModel)) {
			String command = "cat /sys/class/gpio/gpio" + gpio + "/direction";
			cr = ShellUtils.execCommand(command, true);
			if(cr.successMsg != null){
				status[0] = cr.successMsg.equals("in") ? GPIO_STATUS_INPUT : GPIO_STATUS_OUTPUT;
			}
			command = "cat /sys/class/gpio/gpio" + gpio + "/value";
			cr = ShellUtils.execCommand(command, true);
			if(cr.successMsg != null){
				status[1] = Integer.valueOf(cr.successMsg);
			}
		}
		return status;
	}

	public static synchronized int setGPIOLevel(int gpio, int status) {
		int ret = -1;
		if ("TPS980P".equals(internalModel)) {
			// status is written as given without a range check, so the result reflects only
			// whether the shell command exited with 0.
			String command = "echo " + status + " > /sys/class/gpio/gpio" + gpio + "/value";
			CommandResult cr = ShellUtils.execCommand(command, true);
			if (cr.result == 0) {
				ret = 0;
			}
		}
		return ret;
	}

	/**
	 * Hex text received so far and not yet consumed as a frame; the ReadThread appends to it and
	 * checkResult trims it.
	 */
	private StringBuffer adjustIRBuffer = new StringBuffer();
	private AdjustIrCallback callback;

	public void startAdjustIR(AdjustIrCallback callback, final int time) {

		String serialPort = null;
		// Picks the port per model; every model not listed uses /dev/ttyS0.
		if ("TPS455".equals(internalModel)) {
			serialPort = "/dev/ttyS4";
		} else if ("TPS980P".equals(internalModel)) {
			serialPort = "/dev/ttyS0";
		} else if("TPS950".equals(internalModel)) {
			serialPort = "/dev/ttyHSL2";
		} else {
			serialPort = "/dev/ttyS0";
		}

		startAdjustIR(serialPort, callback, time);
	}

	public void startAdjustIR(String serialPort, AdjustIrCallback callback, final int time) {

		try {
			// The first callback is kept until stopAdjustIR clears it, so a second start with a
			// different callback keeps reporting to the first.
			if (this.callback == null) {
				this.callback = callback;
			}

			// The port, the streams and the thread are created only once. A later start reuses
			// them and ignores a different serialPort until stopAdjustIR resets them.
			if (serial == null) {

				serial = new Serial(serialPort, 115200, 0);
			}

			if (mOutputStream == null) {
				mOutputStream = serial.getOutputStream();
			}

			if (mInputStream == null) {
				mInputStream = serial.getInputStream();
			}

			if (readThread == null) {
				readThread = new ReadThread();
				readThread.start();
			}

			// A non-negative time writes the fixed start command after that many milliseconds on a
			// separate thread; a negative time opens the port without sending anything.
			if (time >= 0) {
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(time);
							mOutputStream.write(Utils.toBytes("53353541"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void stopAdjustIR() {
		try {

			// The callback and buffer are cleared first, then the reader is interrupted before the
			// output stream and the port are closed, so no new frame is reported during shutdown.
			callback = null;
			adjustIRBuffer.setLength(0);

			if (readThread != null) {
				readThread.interrupt();
				readThread = null;
			}

			mInputStream = null;

			if (mOutputStream != null) {
				mOutputStream.close();
				mOutputStream = null;
			}

			if (serial != null) {
				serial.close();
				serial = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created by startAdjustIR and reset to null by stopAdjustIR.
	 */
	private Serial serial;
	private OutputStream mOutputStream;
	private InputStream mInputStream;
	private ReadThread readThread;

	private class ReadThread extends Thread {
		@Override
		public void run() {
			super.run();
			// The loop polls available() instead of blocking in read, so interrupt() stops it at
			// the next check.
			while (!isInterrupted()) {
				int size = 0;
				try {
					byte[] buffer = new byte[64];
					if (mInputStream != null && mInputStream.available() > 0) {
						size = mInputStream.read(buffer);
						buffer = Arrays.copyOfRange(buffer, 0, size);
						Log.d("tagg", "buffer[" + Utils.toHexString(buffer) + "]");

						// A chunk containing any zero byte is discarded whole; only chunks with no
						// zero byte are converted to hex and parsed.
						if (isContainZero(buffer)) {
							continue;
						} else {
							adjustIRBuffer.append(Utils.toHexString(buffer));
							checkResult(adjustIRBuffer.toString());
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private boolean isContainZero(byte[] temp) {
		// A null array counts as having no zero byte.
		if (temp != null) {
			for (int i = 0; i < temp.length; i++) {
				if (temp[i] == 0) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	private void checkResult(String content) {

		if (content == null) {
			return;
		}

		// Frames are 14 hex characters (7 bytes) starting with "53" at an even offset, that is on
		// a byte boundary. For example, "AB53FF4FFF4BFF41" finds index 2, compares characters 2 to
		// 15, reports success and leaves an empty buffer. If no frame start is present, the buffer
		// is left as it is.
		while (true) {
			int index = content.indexOf("53");
			// A frame starts on a byte, at an even index of the hex text.
			while (index % 2 == 1) {
				index = content.indexOf("53", index + 1);
			}
			// The frame needs characters index through index + 13. If there is none, or the text
			// ends earlier, stop and wait for more bytes instead of throwing from substring.
			if (index < 0 || (index + 13) >= content.length()) {
				break;
			}

			String str = content.substring(index, (index + 14));
			// Only three frames trigger callbacks; any other 14-character frame is consumed
			// silently.
			if ("53FF36FF36FF41".equals(str)) {
				Log.d("tagg", "adjusting ...");
				if (callback != null) {
					callback.adjusting();
				}
			} else if ("53FF4FFF4BFF41".equals(str)) {
				Log.d("tagg", "adjust success ...");
				if (callback != null) {
					callback.adjustSuccess();
				}
			} else if ("53FF4EFF4FFF41".equals(str)) {
				Log.d("tagg", "adjust failed ...");
				if (callback != null) {
					callback.adjustFail();
				}
			}
			// Everything up to the end of the frame is dropped, including any text before it, and
			// the rest is kept for the next pass.
			adjustIRBuffer.setLength(0);
			content = content.substring(index + 14, content.length());
			adjustIRBuffer.append(content);
		}
	}

	/**
	 * 七彩块状灯接口
	 *
	 * @param ledType  指示灯类型
	 * @param ledColor 颜色，颜色
	 * @param brightness 亮度 范围：0---255
	 *
	 * @return 返回值 VALUE：0   灯亮灭成功
	 * 						 VALUE：-1  操作失败
	 */
	public static synchronized int setColorLed(int ledType, int ledColor, int brightness) {
		// Dispatches on numeric ranges of ledType: 100201 to 100204, 100303 to 100304, 100101 to
		// 100113, and the single values 100401 and 100411. Any other type returns -1.
		byte[] cmd = null;
		String ledControlType = Utils.getProperty("persist.ledcontrol.type", "");
		String value = "";

		// Checked before dispatch, so every branch below receives a brightness from 0 to 255.
		if(brightness < 0 || brightness > 255){
			return -1;
		}

		if(ledType >= 100201 && ledType <= 100204){
			// A non-empty LED control property overrides the model checks and is parsed as the
			// native's type; a non-numeric value throws.
			if(!ledControlType.isEmpty()){
				return fillLedControlJNI(Integer.valueOf(ledControlType), ledColor, brightness);
			}else if ("F10B".equals(internalModel) || "F2B".equals(internalModel) || "F2".equals(internalModel)) {
				// The colour number is renumbered for controlLedBright: 1 becomes 3, 2 becomes 0,
				// 3 becomes 1, 4 becomes 2 and 6 becomes 5. Colour 5 and any other value pass
				// through unchanged.
				if(ledColor == 1){
					ledColor = 3;
				}else if(ledColor == 2){
					ledColor = 0;
				}else if(ledColor == 3){
					ledColor = 1;
				}else if(ledColor == 4){
					ledColor = 2;
				}else if(ledColor == 6){
					ledColor = 5;
				}
				return controlLedBright(ledColor, brightness);
			}else if ("C50".equals(internalModel)) {
				return fillLedControlJNI(1, 1, brightness);
			}else if ("C50H".equals(internalModel)) {
				if(brightness > 0){
					value = "on";
				}else {
					value = "off";
				}
				// Only 100201 and 100202 map to types 3 and 4; 100203 and 100204 keep the value
				// 100201 as the type. The brightness only selects "on" or "off".
				int thisLedType = 100201;
				if(ledType == 100201){
					thisLedType = 3;
				}else if(ledType == 100202){
					thisLedType = 4;
				}
				return setLedLightJNI(thisLedType, value, value.length());
			}else {
				return setLedLight(brightness);
			}
		}else if(ledType >= 100303 && ledType <= 100304){
			return laserLedControlJNI(1, ledColor, brightness);
		}else if(ledType >= 100101 && ledType <= 100113){
			// With the property set to "1", the last two digits become the LED number, so 100107
			// becomes 7. The default case can't be reached, because the range check above already
			// limits ledType.
			if(ledControlType.equals("1")){
				switch (ledType){
					case 100101: {
						ledType = 1;
						break;
					}
					case 100102: {
						ledType = 2;
						break;
					}
					case 100103: {
						ledType = 3;
						break;
					}
					case 100104: {
						ledType = 4;
						break;
					}
					case 100105: {
						ledType = 5;
						break;
					}
					case 100106: {
						ledType = 6;
						break;
					}
					case 100107: {
						ledType = 7;
						break;
					}
					case 100108: {
						ledType = 8;
						break;
					}
					case 100109: {
						ledType = 9;
						break;
					}
					case 100110: {
						ledType = 10;
						break;
					}
					case 100111: {
						ledType = 11;
						break;
					}
					case 100112: {
						ledType = 12;
						break;
					}
					case 100113: {
						ledType = 13;
						break;
					}
					default:{
						return -1;
					}
				}
				return colorLedControlJNI(ledType, ledColor, brightness);
			}else if("T20".equals(internalModel) || "T20P".equals(internalModel)) {
				//和T20设备的所以控制
				int index = ledType - 100101;
				// Each LED owns three consecutive channels. For example, ledType 100103 gives
				// index 2 and channels 6, 7 and 8 for red, green and blue. Each channel is
				// followed by the brightness, cast to a byte, so 255 keeps its bit pattern.
				byte ledRed = (byte)(index * 3);
				byte ledGreen = (byte)(index * 3 + 1);
				byte ledBlue = (byte)(index * 3 + 2);
				if(ledColor == 2){
					cmd = new byte[]{ledRed, (byte)brightness};
				}else if(ledColor == 3){
					cmd = new byte[]{ledGreen, (byte)brightness};
				}else if(ledColor == 4){
					cmd = new byte[]{ledBlue, (byte)brightness};
				}else if(ledColor == 5){
					cmd = new byte[]{ledRed, (byte)brightness, ledGreen, (byte)brightness};
				}else if(ledColor == 1){
					cmd = new byte[]{ledRed, (byte)brightness, ledGreen, (byte)brightness, ledBlue, (byte)brightness};
				}else{
					return -1;
				}
				// The byte count is passed as the second argument, so a one-colour command passes
				// 2 and colour 1 passes 6.
				return T20colorLed(cmd, cmd.length);
			}else if ("TPS652".equals(internalModel) || "V10".equals(internalModel) || "V405".equals(internalModel)
					|| "D104".equals(internalModel) || "F10B".equals(internalModel) || "F2B".equals(internalModel)
					) {
				if(ledColor == 1){
					ledColor = 3;
				}else if(ledColor == 2){
					ledColor = 0;
				}else if(ledColor == 3){
					ledColor = 1;
				}else if(ledColor == 4){
					ledColor = 2;
				}else if(ledColor == 6){
					ledColor = 5;
				}
				return controlLedBright(ledColor, brightness);
			}else if("C10PLUS".equals(internalModel) || "C10T".equals(internalModel)){
				// Brightness becomes on or off. Only colours 5, 4 and 2 map to outputs 1, 2 and 3;
				// any other colour falls through to -1.
				if(brightness > 0){
					brightness = 1;
				}
				if(ledColor == 5){
					return TPS988SetColorLedPower(1, brightness);
				}else if(ledColor == 4){
					return TPS988SetColorLedPower(2, brightness);
				}else if(ledColor == 2){
					return TPS988SetColorLedPower(3, brightness);
				}
			}else{
				// The arguments are swapped on purpose for setColorLed(int, int): the 0 or 1
				// brightness becomes led_mode and ledColor becomes the LED type.
				if(brightness > 0){
					brightness = 1;
				}
				return setColorLed(brightness, ledColor);
			}
		}else{
			// Single type values for the power and signal LEDs; ledColor and brightness go to the
			// native unchanged.
			if(ledType == 100401){
				return powerledControlJNI(1, ledColor, brightness);
			}else if(ledType == 100411){
				return signalledControlJNI(1, ledColor, brightness);
			}
		}


		return -1;
	}

	/*
	 * android system led control interface
	 *
	 * return: 0 success, other false
	 */
	public static synchronized int setLedPower(int arg) {
		// Another name for setLedLight.
		return setLedLight(arg);
	}

	/*
	 * android system led api
	 *
	 * return: 0 success, other false
	 */
	public static synchronized int setLedLight(int brightness) {
		// The range of brightness depends on the branch: some models clamp to 1, the group below
		// clamps to 255, and other platforms clamp to 31. Negative values are passed on unchanged
		// everywhere.
		if ("F10".equals(internalModel) || "F10B".equals(internalModel)) {
			return controlLedBright(3, brightness);
		} else if ("C20".equals(internalModel)) {
			if(brightness > 1){
				brightness = 1;
			}
			return setColorLedJNI(brightness, 60);
		}else {
			// The paths that write with ShellUtils return the shell exit code, so 0 means the echo
			// succeeded.
			if(Utils.getProperty("ro.board.platform", "").contains("rk") || "T20P".equals(internalModel) || "D60".equals(internalModel) || "C50H".equals(internalModel)){
				if("TPS462".equals(internalModel)){
					if(brightness > 1){
						brightness = 1;
					}
					return setLedPowerJNI(brightness);
				}else {
					if (brightness > 255) {
						brightness = 255;
					}
					String value = "" + brightness;
					if ("F2".equals(internalModel) || "F8B".equals(internalModel)) {
						return controlLedBright(3, brightness);
					} else if ("TPS985".equals(internalModel)
							|| "F8P".equals(internalModel) || "F8".equals(internalModel)) {
						return ShellUtils.execCommand("echo " + brightness +" > /sys/class/backlight/led-brightness/brightness", true).result;
					} else if ("TPS980P".equals(internalModel) || "rk3399".equalsIgnoreCase(Utils.getProperty("ro.board.platform", ""))
							|| "rk356x".equalsIgnoreCase(Utils.getProperty("ro.board.platform", ""))) {
						if ("C50A".equals(internalModel)) {
							return setLedLightJNI(2, value, value.length());
						} else {
							return setLedLightJNI(1, value, value.length());
						}
					} else if ("C50H".equals(internalModel)) {
						if(brightness > 0){
							value = "on";
						}else {
							value = "off";
						}
						return setLedLightJNI(3, value, value.length());
					} else if ("TPS967".equals(internalModel) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						return ShellUtils.execCommand("echo " + brightness + " > /sys/class/backlight/backlight_extend/brightness", true).result;
					} else if ("T20P".equals(internalModel) || "D60".equals(internalModel)) {
						return ShellUtils.execCommand("echo " + brightness + " > /sys/class/leds/filllight/brightness", false).result;
					} else if ("TPS465".equals(internalModel) || "TPS467".equals(internalModel)
							|| "TPS468".equals(internalModel) || "TPS469".equals(internalModel) || "TPS967".equals(internalModel)) {
						return ShellUtils.execCommand("echo " + brightness + " > /sys/class/backlight/rk28_bl_sub/brightness", true).result;
					} else {
						return setLedLightJNI(0, value, value.length());
					}
				}
			}else{
				if (brightness > 31) {
					brightness = 31;
				}
				return setLedBright(brightness);
			}
		}
	}

	private static synchronized native int controlF10Led(int status);

	/*
	 * android system led control interface
	 *
	 * return: 0 ----
	 */
	public static synchronized native int setLedBright(int status);

	/*
	 * android system led control interface
	 *
	 * return: 0(success),other false
	 */
	public static synchronized native int setLedPowerJNI(int status);

	/*
	 * android system led control interface
	 *
	 * return: value
	 */
	public static synchronized int getLedLight() {

		// Reads back the brightness the matching setLedLight path writes. The shell paths parse
		// the command output and return -1 if it is missing or non-numeric.
		if ("TPS985".equals(internalModel)) {

			try {
				return Integer.valueOf(ShellUtils.execCommand("cat /sys/class/backlight/led-brightness/brightness", true).successMsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		} else if ("TPS980P".equals(internalModel) || "rk3399".equalsIgnoreCase(Utils.getProperty("ro.board.platform", ""))) {
			return getLedLightJNI(1);
		} else if ("TPS465".equals(internalModel) || "TPS467".equals(internalModel)
				|| "TPS468".equals(internalModel) || "TPS469".equals(internalModel)) {
			try {
				return Integer.valueOf(ShellUtils.execCommand("cat /sys/class/backlight/rk28_bl_sub/brightness", true).successMsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		} else {
			return getLedLightJNI(0);
		}

	}

	private static synchronized native int setLedLightJNI(int type, String value, int len);

	private static synchronized native int getLedLightJNI(int type);

	/*
	 * android system led control interface
	 *
	 * return: 0(success),other false
	 */
	public static synchronized int setColorLed(int led_mode, int type) {
		// Any positive led_mode becomes 1; zero and negative values are passed on as they are.
		if (led_mode > 0)
		{
			led_mode = 1;
		}

		int led_no = type;

		// Types 60, 61 and 62 are aliases of 1, 2 and 3. Types 4 and 5 stay as they are, as does
		// any other number, which becomes the LED number unchanged.
		if (type == 1 || type == 60) {
			led_no = 1;
		} else if (type == 2 || type == 61) {
			led_no = 2;
		} else if (type == 3 || type == 62) {
			led_no = 3;
		} else if (type == 4) {
			led_no = 4;
		} else if (type == 5) {
			led_no = 5;
		}

		// This model drives named GPIO lines; only LED numbers 1, 2 and 4 are mapped, and the rest
		// return -1.
		if ("TPS970".equals(internalModel)) {
			if (led_no == 1) {
				return FaceUtil.GPIOSet("white_led_en", led_mode);
			} else if (led_no == 2) {
				return FaceUtil.GPIOSet("red_led_en", led_mode);
			} else if (led_no == 4) {
				return FaceUtil.GPIOSet("blue_led_en", led_mode);
			} else {
				return -1;
			}
		} else if ("TPS988".equals(internalModel)) {
			if (led_no == 5) {
				// green
				return TPS988SetColorLedPower(1, led_mode);
			} else if (led_no == 4) {
				// blue
				return TPS988SetColorLedPower(2, led_mode);
			} else if (led_no == 2) {
				// red
				return TPS988SetColorLedPower(3, led_mode);
			} else {
				return -1;
			}
		} else if ("TPS508".equals(internalModel)) {
			if (led_no == 1) {
				// If the white LED node can't be read, the camera flash in torch mode is used
				// instead, through the static camera field.
				File fd_ledw = new File("/sys/class/leds/led-white");
				if (fd_ledw.canRead()) {
					return FaceUtil.LedSet("led-white", led_mode);
				} else {
					if (led_mode == 0) {
						if (camera != null) {
							parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
							camera.setParameters(parameters);
							camera.release();
							camera = null;
							return 0;
						}
					} else if (led_mode == 1) {
						// Switching on opens camera 0 only if no camera is held; a second "on", or
						// an "off" while no camera is held, returns -1 without any change.
						if (camera == null) {
							camera = Camera.open(0);
							parameters = camera.getParameters();
							parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
							camera.setParameters(parameters);
							return 0;
						}
					}

					return -1;
				}
			} else if (led_no == 4) {
				return FaceUtil.LedSet("led-blue", led_mode);
			} else if (led_no == 2) {
				return FaceUtil.LedSet("led-red", led_mode);
			} else {
				return -1;
			}
		} else if ("C101".equals(internalModel) || "C101P".equals(internalModel) || "V405".equals(internalModel) ||
				"S1".equals(internalModel) || "C31".equals(internalModel) || "K210".equals(internalModel) || "V502".equals(internalModel)) {

			if("V502".equals(internalModel)){
				// On this model, switching off LEDs 2 and 3 is refused with -1.
				if ((led_no == 2 || led_no == 3) && led_mode == 0) {
					return -1;
				}
			}

			if (led_no == 1) {
				return setColorLedPowerCharJNI(led_mode, 1);
			} else if (led_no == 2) {
				return setColorLedPowerCharJNI(led_mode, 2);
			} else if (led_no == 3) {
				return setColorLedPowerCharJNI(led_mode, 3);
			} else if (led_no == 4) {
				return setColorLedPowerCharJNI(led_mode, 4);
			} else if (led_no == 5) {
				return setColorLedPowerCharJNI(led_mode, 5);
			}else{
				return -1;
			}
		} else {
			// Every other model passes the normalised mode and LED number to the native.
			return setColorLedJNI(led_mode, led_no);
		}
	}

	/*
	 * android system led body control interface
	 *
	 * type = 1 ---- body green led return: 0 success ; other false
	 *
	 * type = 2---- power red led return: 0 success ; other false
	 *
	 * type = 3--- power green led return: 0 success ; other false
	 *
	 * type = 4 ---- body red led return: 0 success ; other false
	 *
	 * type = 5---- body bule led return: 0 success ; other false
	 */
	private static synchronized native int setColorLedJNI(int led_mode, int type);

	private static synchronized native int setColorLedPowerCharJNI(int led_mode, int type);

	/*
	 * fill led control interface
	 *
	 * ledType： The value should not be less than 1 and type is the led index
	 * number
	 *
	 * ledColor： LED_WHITE = 1,LED_RED = 2, LED_GREEN = 3, LED_BLUE = 4,
	 *
	 * return: 0 success ; other false
	 */
	private static synchronized native int colorLedControlJNI(int ledType, int ledColor, int arg);

	private static synchronized native int fillLedControlJNI(int ledType, int ledColor, int arg);

	private static synchronized native int laserLedControlJNI(int ledType, int ledColor, int arg);

	private static synchronized native int powerledControlJNI(int ledType, int ledColor, int arg);

	private static synchronized native int signalledControlJNI(int ledType, int ledColor, int arg);

	public static synchronized native int TPS988SetColorLedPower(int led, int status);

	/*
	 * read vendor storage
	 *
	 * reserve: 0(success),other(error) read: >0 (value)
	 */
	public synchronized static String read_VendorStorage(int offset) {
		String res = null;
		// The native fills up to 512 bytes and returns the count. Only a positive count produces a
		// string, decoded with the default charset; zero or an error gives null.
		byte[] buf = new byte[512];

		int read_num = readVendorStorage2(offset, buf);
		if (read_num > 0) {
			buf = Arrays.copyOfRange(buf, 0, read_num);
			res = new String(buf);
		}

		return res;
	}

	/*
	 * write vendor storage
	 *
	 * reserve: 0(success),other(error)
	 */
	public synchronized static int write_VendorStorage(String cmd, int offset) {
		int len = -1;
		// Text longer than 512 bytes in the default encoding, or null, is rejected with -1 before
		// the native is called.
		if (cmd != null && cmd.getBytes().length <= 512) {

			len = writeVendorStorage(cmd, cmd.length(), offset);
		}
		return len;
	}

	private static synchronized native int writeVendorStorage(String buf, int len, int offset);

	private static synchronized native String readVendorStorage(int offset);

	private static synchronized native int readVendorStorage2(int offset, byte buf[]);

	public synchronized static native int readi2c(byte buf[]);

	public synchronized static float readC101tem() {
		int temValue = readC101temJni();
		Log.d("tagg","tem="+temValue);

		float tem = -1.0f;

		if(temValue!=-1) {
			// The raw value is in units of 1/16 degree, so a reading of 400 gives 25.0. A raw
			// value of -1 is returned as -1.0.
			tem=temValue*0.0625f;
		}
		return tem;
	}

	private synchronized static native int readC101temJni();

	public synchronized static native int rgatest(byte ip[], byte name[]);

	/*
	 * set idcard power
	 *
	 * return: 0(success),other false
	 */
	public static synchronized native int setIdcardPower(int cmd);

	/*
	 * 补光灯
	 *
	 * return: 0(success),other false
	 */
	public static synchronized native int setFlushLedPower(int cmd);

	/*
	 *
	 *
	 * return: 0(success),other false
	 */
	public static synchronized native int setMsrPower(int cmd);

	public synchronized static native int getMsrPower2();

	public synchronized static native int setEMC(int cmd);

	// 0off 1on
	public synchronized static int setBell(int cmd) {
		// The bell is driven by the same native as setEMC.
		return setEMC(cmd);
	}

	public synchronized static native int getBellStatus();// 0off 1on ; -1
															// read file fail

	public synchronized static int getPriximitySensorStatus() {

		// The FaceUtil model maps any non-zero state to 1; every other model reads sensor 0.
		if ("TPS970".equals(internalModel)) {
			int ret = FaceUtil.ExtInputGetState("SenProximity");
			return ret == 0 ? 0 : 1;
		} else {
			return getPriximitySensorStatus(0);
		}
	}

	public synchronized static int getPriximitySensorStatus400b(int door_hall) {
		return getPriximitySensorStatus(door_hall);
	}

	public synchronized static int getPriximitySensorStatus(int door_hall) {

		// When the door key input is shared with Wiegand and sharing isn't switched off, every
		// sensor read returns -1. switchInputType writes the enable property this guard tests.
		if(Utils.getProperty("ro.share.wg.doorkey.model","").equals("1") && !Utils.getProperty("persist.share.wg.enable","").equals("0")) {
			return -1;
		}
		if ( "rk356x".equalsIgnoreCase(Utils.getProperty("ro.board.platform", "")) || "F8".equals(internalModel)
				|| Utils.getProperty("ro.share.wg.doorkey.model","").equals("1")) {
			if("F8".equals(internalModel)){//F8 上 SW2 与 SW3 对调
				if(door_hall == 2){
					door_hall = 3;
				}else if(door_hall == 3){
					door_hall = 2;
				}
			}
			// Reached for the matched platform, for the model whose switches 2 and 3 are swapped
			// just above, and whenever the door key model property is "1".
			return TPS967MDoor(door_hall);
		}else if ("F10".equals(internalModel) || ("rk3399".equalsIgnoreCase(Utils.getProperty("ro.board.platform", "")) && !("F8".equals(internalModel)))) {

			// On these models both door sensors come from getStatus985 and are inverted: a "0"
			// from the node gives 1, and anything else, including null, gives 0. Sensor 2 reads
			// node 3 and sensor 3 reads node 2.
			if ("F2".equals(internalModel) || "F2A".equals(internalModel) || "D104".equals(internalModel)) {

				if (door_hall == 2) {
					String ret = getStatus985(3);

					if ("0".equals(ret)) {
						return 1;
					} else {
						return 0;
					}
				} else if (door_hall == 3) {
					String ret = getStatus985(2);

					if ("0".equals(ret)) {
						return 1;
					} else {
						return 0;
					}
				}
				return getPriximitySensorStatusJNI(door_hall);
			}
			// door_hall is not passed on, so every sensor number on these boards returns the same
			// lock or switch status.
			return checkPhysicalStatus();
		} else if ("TPS970".equals(internalModel)) {

			// Only sensors 0, 1, 4 and 5 are mapped; the hall input (1) is inverted compared with
			// the others, and any other number returns -1.
			if (door_hall == 0) {//人体感应
				int ret = FaceUtil.ExtInputGetState("SenProximity");
				return ret == 0 ? 0 : 1;
			} else if (door_hall == 1) {//干簧管
				int ret = FaceUtil.ExtInputGetState("SenHall");
				return ret == 0 ? 1 : 0;

			} else if(door_hall == 4) {// sensor 光线
				int ret = FaceUtil.ExtInputGetState("SenLight");
				return ret == 0 ? 0 : 1;

			}else if(door_hall == 5) {//sensor 站立
				int ret = FaceUtil.ExtInputGetState("SenStand");
				return ret == 0 ? 0 : 1;

			}else {
				return -1;
			}
		} else if ("TPS985".equals(internalModel)) {//干簧管
			// Sensor 1 is inverted and treats anything other than "0" as 0, while sensors 6, 7 and
			// 8 return -1 when the reading is neither "0" nor "1".
			if (door_hall == 1) {
				String ret = getStatus985(3);

				if ("0".equals(ret)) {
					return 1;
				} else {
					return 0;
				}
			}else if (door_hall == 6) {//人体感应
				String ret = getStatus985(1);

				if ("1".equals(ret)) {
					return 1;
				} else if ("0".equals(ret)) {
					return 0;
				} else {
					return -1;
				}
			}else if (door_hall == 7) {//霍尔感应
				String ret = getStatus985(2);

				if ("1".equals(ret)) {
					return 1;
				} else if ("0".equals(ret)) {
					return 0;
				} else {
					return -1;
				}
			}else if (door_hall == 8) {//光线感应
				String ret = getStatus985(4);

				if ("1".equals(ret)) {
					return 1;
				}else if ("0".equals(ret)) {
					return 0;
				}else {
					return -1;
				}
			}else {
				return -1;
			}

		} else {
			return getPriximitySensorStatusJNI(door_hall);
		}

	}
	/**
	 * 控制微波模块电源（GPIO144）
	 * */
	public synchronized static void microwavePowerControl(int status) {
		// The pin is exported and set as an output on every call before the level is written; any
		// status other than 1 drives it low.
		String cmd1 = "echo 144 > /sys/class/gpio/export";
		ShellUtils.execCommand(cmd1, true);

		cmd1 = "echo out > /sys/class/gpio/gpio144/direction";
		ShellUtils.execCommand(cmd1, true);

		if(status==1) {
			cmd1 = "echo 1 > /sys/class/gpio/gpio144/value";
			ShellUtils.execCommand(cmd1, true);
		}else {
			cmd1 = "echo 0 > /sys/class/gpio/gpio144/value";
			ShellUtils.execCommand(cmd1, true);
		}
	}

	public synchronized static String getStatus985(int status) {

		FileReader fr = null;
		BufferedReader br = null;
		String str = null;

		try {
			// Codes 1 and 4 export a GPIO, set it as an input and return the shell output. Codes 2
			// and 3 read the first line of a node. Any other code returns null.
			if (status == 1) {

				// 导出GPIO并设置为输入

				String cmd1 = "echo 153 > /sys/class/gpio/export";
				ShellUtils.execCommand(cmd1, true);

				cmd1 = "echo in > /sys/class/gpio/gpio153/direction";
				ShellUtils.execCommand(cmd1, true);

				CommandResult cR = ShellUtils.execCommand("cat /sys/class/gpio/gpio153/value", true);
				str = cR.successMsg;

				return str;
			} else if (status == 2 || status == 3) {

				// The finally block below closes these readers; for the GPIO codes both stay null,
				// and the early return still passes through it.
				if (status == 2) {
					fr = new FileReader("sys/class/telpoio/door_status");

				} else if (status == 3) {
					fr = new FileReader("sys/class/telpoio/door_open");

				}
				br = new BufferedReader(fr);
				str = br.readLine();
			} else if (status == 4) {

				// 导出GPIO并设置为输入
				String cmd1 = "echo 84 > /sys/class/gpio/export";
				ShellUtils.execCommand(cmd1, true);

				cmd1 = "echo in > /sys/class/gpio/gpio84/direction";
				ShellUtils.execCommand(cmd1, true);

				CommandResult cR = ShellUtils.execCommand("cat /sys/class/gpio/gpio84/value", true);
				str = cR.successMsg;

				return str;
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return str;
	}

	public synchronized static String getHallStatus(int type) {
		// Only types 1 and 2 have a node; any other type returns null.
		if (type == 1) {
			return ShellUtils.execCommand("cat /sys/class/gpio-ctrl/hall_status/enable", true).successMsg;
		}else if (type == 2){
			return ShellUtils.execCommand("cat /sys/class/gpio-ctrl/hall2_status/enable", true).successMsg;
		}

		return null;
	}

	private synchronized static native int getPriximitySensorStatusJNI(int cmd);

	/*
	 *
	 *
	 * return: 0(success),other false
	 */
	public static synchronized int setIRLed(int cmd) {
		return setIRLedJNI(cmd);
	}

	private synchronized static native int setIRLedJNI(int cmd);

	/*
	 * set ir camera power
	 *
	 * return: 0 success,other false
	 */
	public synchronized static native int setIRCameraPower(int status);

	/*
	 * Control money box
	 *
	 * return: 0 success,other false
	 */
	public synchronized static native int setMoneyBoxPower(int cmd);

	/**
	 * *sim power up & down
	 *
	 * @param status
	 * @return
	 */
	public synchronized static native int setSimPower(int status);

	public synchronized static native int setSimPowerKey(int status);

	public synchronized static native int resetBT();

	/**
	 * sim reset
	 *
	 * @param status
	 * @return
	 */
	public synchronized static native int setSimRest(int status);

	/**
	 * 设备节点控制接口
	 */
	public static native int TPM315ioControl(int type, int status);

	/**
	 * 定时开关机函数
	 *  年  月  日  时  分  秒  毫秒  开关机类型  启用停用
	 *
	 * @return 0 succ  -1 fail
	 */
	public static native int onTimeBoot(int year,
			int month,
			int day,
			int hour, 
			int minute, 
			int second,
			int millisecond,
			int boot_down,
			int enable_disable);

	/*
	 * 控制usb hub 电源供电
	 *
	 * status       1  是供电    0   断电
	 * return: 0 success,other false
	 */
	public synchronized static native int resetUsbHub(int status);
	/*
	 * 控制usb psam 电源供电
	 *
	 * status       1  是供电    0   断电
	 * return: 0 success,other false
	 */
	public synchronized static native int setUsbPsamPower(int status);

	/*
	 *  亮灭灯接口
	 *
	 * type  亮灭灯类型
	 * arg     if led1 arg 传 亮灭  0:灭，0xff 亮
	 *		               arg 传 亮度  0x00-0xff
	 *        if led2 arg 传 亮度  0x00-0xff
	 *        if led3 arg 传 闪烁  0：不闪烁  1:闪烁
	 *		if led4 arg 传 亮度  0x00-0xff
	 *        if led5 arg 传 亮灭  0：不闪烁  1：闪烁
	 * return: 0 success ; other false
	 */
	public synchronized static int controlLedBright(int type, int arg) {

		// For this model group the brightness is sent as decimal text; 200, for example, becomes
		// "200" with length 3. Values outside 0 to 255 return -1.
		if ("TPS652".equals(internalModel) || "V10".equals(internalModel) || "V405".equals(internalModel) || "V502".equals(internalModel)) {
			if(arg >= 0 && arg <= 255){
				String brightness = "" + arg;
				return controlLedBrightChar(type, brightness, brightness.length());
			}else {
				return -1;
			}
		} else if ("F8B".equals(internalModel)) {
			if(arg >= 0 && arg <= 255){
				// On this model type is ignored and all four channels, 0 to 3, get the same
				// brightness in channel and level pairs.
				byte[] cmd = new byte[]{0,(byte)arg,1,(byte)arg,2,(byte)arg,3,(byte)arg};
				return T20colorLed(cmd, cmd.length);
			}else {
				return -1;
			}
		} else
			return controlLedBrightInt(type, arg);
	}

	public synchronized static int controlSpecialLedBright(int type, int arg) {
		// The type is offset by 100, so type 3 becomes 103 before the same text form is sent.
		type = type + 100;
		if(arg >= 0 && arg <= 255){
			String brightness = "" + arg;
			return controlLedBrightChar(type, brightness, brightness.length());
		}else {
			return -1;
		}
	}

	public synchronized static int controlLedBright(int type, long arg) {
		return controlLedBrightLong(type, arg);
	}
	/*
	 * type amd arg
	 *
	 * return: 0 success ; other false
	 */
	private synchronized native static int controlLedBrightInt(int type, int arg);

	private synchronized native static int controlLedBrightChar(int type, String arg, int len);

	private synchronized native static int controlLedBrightLong(int type, long arg);

	private synchronized native static int F225LedControl(int led, int arg);

	/*
	 *
	 *  亮灭灯类型   功能
	 *         1             系统灯
	 *         2             电源灯
	 *         3             警告灯
	 		   4             网络灯
	 * return: 0 success ; other false
	 */
	public synchronized static void controlLedBrightRUN() {
		// The three property commands go in a single ShellUtils call.
		ShellUtils.execCommand(new String[] { "setprop persist.start.value 2",
				"setprop persist.start.aw200036 1",
				"setprop telpo.start.telposervice 1"}, false);

	}

	public synchronized static void controlLedBrightCLOSE() {
		// The pause lets the property change take effect before controlLedBright(4, 1) runs.
		ShellUtils.execCommand("setprop persist.start.aw200036 0", false);

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		controlLedBright(4, 1);
	}
	
	/*
	 *
	 *  ver: 1 or 5
	 *
	 * return: 0 success ; other false
	 */
	public synchronized native static int jiahuiControlLed(int ver, int value);

	/*
	 *  TPS680Q 双屏主副屏切换
	 * return: 0 success ; other false
	 */
	public synchronized static int TPS680QsetDisplay(int status) {

		// The property is written first, then the touch power is cycled off and on; only the
		// result of powering on is returned.
		Utils.setProperty("persist.same.display", "" + status);

		TPS680QtpPwr(0);
		return TPS680QtpPwr(1);
	}

	public static native int TPS680QtpPwr(int cmd);

	/**
	 * 根据不同板卡填写参数值，来得到相应的板卡触碰校准状态值
	 * arg1为手势类型
	 * 单指单击（TAP_UP）
	 * 单指双击（DOUBLE_TAP）
	 * 单指左滑（LEFT）左滑
	 * 单指上滑（TOP）上滑
	 * 单指右滑（RIGHT）右滑
	 * 单指下滑（BOT）下滑
	 *
	 * T20板卡单指：TAP_UP/DOUBLE_TAP
	 * 152板卡单指：LEFT/TOP/RIGHT/BOT
	 *
	 * arg2为工作模式
	 * 1: 自动模式
	 * 2: 自定义模式
	 *
	 * return: 0 success ; other false
	 */
	public static native int setCorrection(int arg1, int arg2, int arg3, int arg4);

	/**
	 * 根据不同板卡填写参数值，来得到相应的板卡触碰校准状态值
	 * arg1为手势类型
	 * 单指单击（TAP_UP）
	 * 单指双击（DOUBLE_TAP）
	 * 单指左滑（LEFT）左滑
	 * 单指上滑（TOP）上滑
	 * 单指右滑（RIGHT）右滑
	 * 单指下滑（BOT）下滑
	 *
	 * T20板卡单指：TAP_UP/DOUBLE_TAP
	 * 152板卡单指：LEFT/TOP/RIGHT/BOT
	 *
	 * return: 校准结果值
	 */
	public static native int getCorrection(int arg1,int arg2);

	@Deprecated
	private static synchronized native int setBackLightJNI(int type, String value, int len);

	public static synchronized int setBackLight(int brightness) {
		// Brightness outside 0 to 255 returns -1 without calling the native.
		if (brightness >= 0 && brightness <= 255) {
			String value = "" + brightness;
			if ("TPS980P".equals(internalModel) || "TPS985".equals(internalModel)
					|| "rk3399".equalsIgnoreCase(Utils.getProperty("ro.board.platform", ""))) {
				return setBackLightJNI(1, value, value.length());
			} else {
				return setBackLightJNI(0, value, value.length());
			}
		}
		return -1;
	}

	@Deprecated
	private static synchronized native int getBackLightJNI(int type);

	public static synchronized int getBackLight() {
		// Uses the same type choice as setBackLight, so a read matches the last write on the same
		// board.
		if ("TPS980P".equals(internalModel) || "TPS985".equals(internalModel)
				|| "rk3399".equalsIgnoreCase(Utils.getProperty("ro.board.platform", ""))) {
			return getBackLightJNI(1);
		} else {
			return getBackLightJNI(0);
		}
	}

	public static synchronized int sendSpecialWG(String num_bin, int start_time, int device_index) {
		int buflen = 0;

		// Every input is checked and rejected with -2 before the native is called: 1 to 128 bits,
		// start time 1 to 500, device index 1 to 5000 and only '0' and '1' characters. For
		// example, "0110" with 100 and 2000 passes.
		if(num_bin == null){
			return -2;
		}

		buflen = num_bin.length();

		if(buflen > 128 || buflen < 1){
			return -2;//检查位数
		}else if(start_time > 500 || start_time < 1){
			return -2;//检查起始电平时间
		}else if(device_index > 5000 || device_index < 1){
			return -2;
		}else if(!isBin(num_bin)){
			return -2;//卡号格式非01格式错误
		}
		return specialWG(num_bin, buflen, start_time, device_index);
	}

	private synchronized native static int specialWG(String num_bin, int buflen, int start_time, int device_index);

	private static boolean isBin(String num_bin) {

		// An empty string passes this check, but callers reject a length of 0 earlier.
		for(int i=0;i<num_bin.length();i++){
			if(num_bin.charAt(i) != '1' && num_bin.charAt(i) != '0'){
				return false;
			}
		}
		return true;
	}

	public synchronized static String barcode_scaner(int timeout) throws Exception{
		byte[] buff = new byte[2048];
		String resultData = null;

		// Reads at most 2048 bytes. -2 becomes a timeout exception and any other negative result a
		// read error.
		int ret = decodeRead(timeout, buff);
		if(ret < 0){
			if(ret == -2){
				throw new Exception("Read Timeout");
			}
			throw new Exception("Read Error");
		}else{
			// Only the first ret bytes are decoded as UTF-8, so a return of 0 gives an empty
			// string.
			resultData = new String(buff, 0, ret, "UTF-8");
		}
		return resultData;
	}

	private native static int decodeRead(int timeout, byte buff[]);


	/*
	 * 	deviceOffset 限定设备点亮灯的个数
	 * deviceOffset < cmd.length / 3;
	 *  0xXX 第一个字节表示 第几个灯亮哪个颜色   0xX1~0xXF 表示红绿蓝   0~F
	 *  0xXX 第二个字节表示 亮度
	 *  0x01  0x10   0x11  0x20 11 21
	 */
	public native static int T20colorLed(byte[] cmd, int deviceOffset);

}
