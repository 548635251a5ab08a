package com.common.pos.api.util;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The device stand-ins' folder (POSUTIL_DEVICE): inputs a test puts there, outputs it reads. */
final class Device {

	static final File DIR = new File(System.getenv("POSUTIL_DEVICE"));

	static void clear() throws IOException {
		DIR.mkdirs();
		for (File f : DIR.listFiles()) {
			f.delete();
		}
	}

	static File file(String name) {
		return new File(DIR, name);
	}

	static void put(String name, String text) throws IOException {
		Files.write(file(name).toPath(), text.getBytes("UTF-8"));
	}

	/** What a call wrote to its file, null when it wrote nothing. */
	static String read(String name) throws IOException {
		File f = file(name);
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : null;
	}

	/** Runs the main looper until the condition holds, for two seconds at most. */
	static boolean await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return condition.getAsBoolean();
	}
}
