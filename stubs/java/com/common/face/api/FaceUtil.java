package com.common.face.api;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the face terminal's (TPS970) hardware API. It drives nothing: it keeps the device's
 * state as files in the folder that the environment variable POSUTIL_DEVICE names, as the
 * stand-in of libposutil does. Each call that sets something writes its arguments to a file named
 * after the call; ExtInputGetState(name) reads the input file "input.<name>" that a run puts there.
 */
public class FaceUtil {

	public static int RelaysSet(int index, int status) {
		return record("RelaysSet", index + " " + status);
	}

	public static int RS485SetMode(int mode) {
		return record("RS485SetMode", "" + mode);
	}

	public static int WiegandSetBitLength(int length) {
		return record("WiegandSetBitLength", "" + length);
	}

	public static int WiegandSend(long data) {
		return record("WiegandSend", "" + data);
	}

	public static int GPIOSet(String name, int value) {
		return record("GPIOSet", name + " " + value);
	}

	public static int LedSet(String name, int value) {
		return record("LedSet", name + " " + value);
	}

	/** The state of the named input, -1 when it is absent or holds no number. */
	public static int ExtInputGetState(String name) {
		try {
			return Integer.parseInt(new String(Files.readAllBytes(device("input." + name).toPath())).trim());
		} catch (Exception e) {
			return -1;
		}
	}

	static File device(String name) {
		String dir = System.getenv("POSUTIL_DEVICE");
		return new File(dir == null ? "." : dir, name);
	}

	private static int record(String name, String text) {
		try {
			Files.write(device(name).toPath(), text.getBytes());
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}
}
