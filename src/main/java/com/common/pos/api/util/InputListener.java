package com.common.pos.api.util;

/**
 * 输入事件监听（由应用实现，通过PosUtil.setListener设置）
 */
public interface InputListener {

	/**
	 * 韦根输入
	 * @param data 收到的卡号数据
	 */
	void wiegandInput(byte[] data);

	/**
	 * 物理开关（门锁、门磁、霍尔）状态变化
	 * @param SW     开关号
	 * @param status 状态
	 */
	void physical(int SW, int status);

	/**
	 * 输入口状态变化
	 * @param index  输入口号，未知时为-1
	 * @param status 状态
	 */
	void input(int index, int status);

	/**
	 * 外部输入（按名称）状态变化
	 * @param name   输入名称
	 * @param status 状态
	 */
	void input(String name, int status);
}
