package com.common.pos.telpo;

import com.common.face.api.FaceUtil;

/**
 * Stand-in for the F10's door-magnet reader, which PosUtil finds by reflection: the input file
 * "input.door_magnetic" of the device folder (see com.common.face.api.FaceUtil), -1 when absent.
 */
public class TelpoIo {

	public static int getDoorMagneticStatus() {
		return FaceUtil.ExtInputGetState("door_magnetic");
	}
}
