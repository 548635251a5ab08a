/*
 * Reads Android system properties by reflection on android.os.SystemProperties, falling back to a
 * given value, and writes them the same way, giving up quietly on failure. The model getter and
 * both serial-port getters are reads of three fixed keys. The class also builds 48-bit Wiegand
 * frames from a binary card number with its parity bits, and converts between hex text and bytes.
 * No state is kept between calls.
 */
package com.common.pos.api.util;

import java.lang.reflect.Method;

/**
 * 内部工具类：机型、串口列表、系统属性、韦根与十六进制转换
 */
public class Utils {

	/** 终端内部型号，如 "TPS980P"、"F10" */
	public static final String PROPERTY_INTERNAL_MODEL = "ro.internal.model";
	/** 本机RS232串口的设备节点，逗号分隔 */
	public static final String PROPERTY_RS232_PORTS = "ro.serialport.rs232";
	/** 本机RS485串口的设备节点，逗号分隔 */
	public static final String PROPERTY_RS485_PORTS = "ro.serialport.rs485";

	private Utils() {
	}

	/**
	 * 获取终端内部型号
	 * @return 型号，未知时为""
	 */
	public static String getInternalModel() {
		return getProperty(PROPERTY_INTERNAL_MODEL, "");
	}

	/**
	 * 获取所有RS232串口的设备节点
	 * @return 逗号分隔的设备节点，没有时为""
	 */
	public static String getAllRS232SerialPort() {
		return getProperty(PROPERTY_RS232_PORTS, "");
	}

	/**
	 * 获取所有RS485串口的设备节点
	 * @return 逗号分隔的设备节点，没有时为""
	 */
	public static String getAllRS485SerialPort() {
		return getProperty(PROPERTY_RS485_PORTS, "");
	}

	/**
	 * 根据指定属性找到属性对应的属性值
	 * @param key           指定的属性
	 * @param defaultValue  当指定的属性未找到属性值时的默认值
	 * @return              属性对应的属性值
	 */
	public static String getProperty(String key, String defaultValue) {
		// The default comes back unchanged when the class or method can't be found or the call
		// throws, since every exception is caught and only printed.
		String value = defaultValue;
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			value = (String) (get.invoke(c, key, defaultValue));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 设置系统属性，失败时不做任何事
	 * @param key   属性
	 * @param value 属性值
	 */
	public static void setProperty(String key, String value) {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method set = c.getMethod("set", String.class, String.class);
			set.invoke(c, key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拼接48位韦根帧：偶校验位 + 46位数据（卡号左补0）+ 奇校验位。
	 * 偶校验覆盖前23位数据，奇校验覆盖后23位数据。
	 * @param num_bin 二进制卡号
	 * @return        48位的二进制帧；num_bin为null时返回null
	 */
	public static String spliceSpecialWG48(String num_bin) {
		if (num_bin == null) {
			return null;
		}
		StringBuilder data = new StringBuilder();
		// Pads to 46 bits, so "11" gets 44 zeros. A num_bin longer than 46 bits gets no padding
		// and is not cut, so the frame is then longer than 48 bits.
		for (int i = num_bin.length(); i < 46; i++) {
			data.append('0');
		}
		data.append(num_bin);
		String bits = data.toString();
		int even = countOnes(bits.substring(0, 23)) % 2;
		// For padded "11", the first 23 bits hold no 1, so even is 0. The last 23 bits hold two
		// 1s, so odd is 1 - 0 = 1. The frame is "0" + 44 zeros + "11" + "1".
		int odd = 1 - countOnes(bits.substring(bits.length() - 23)) % 2;
		return even + bits + odd;
	}

	private static int countOnes(String bits) {
		int count = 0;
		for (int i = 0; i < bits.length(); i++) {
			if (bits.charAt(i) == '1') {
				count++;
			}
		}
		return count;
	}

	/**
	 * 十六进制字符串转字节数组，如 "5335" 转为 {0x53, 0x35}
	 */
	public static byte[] toBytes(String hex) {
		// The length is halved and rounded down, so a trailing odd digit is dropped. A pair that
		// is not hex throws NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	/**
	 * 字节数组转大写十六进制字符串，无分隔符
	 */
	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// The & 0xFF stops sign extension, so byte -56 prints as "C8" and not "FFFFFFC8".
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}
}
