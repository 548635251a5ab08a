/*
 * Stand-in for the terminal's native library libposutil, which PosUtil loads with
 * System.loadLibrary("posutil"). It drives no hardware: it keeps the device's state as files in
 * the folder named by the environment variable POSUTIL_DEVICE (the working folder when unset).
 *
 * - A call that sets something writes its arguments, separated by spaces, to a file named after
 *   the call, and answers 0 (-1 when it cannot write). A call whose reader asks by a key (a type or
 *   an offset) writes to "<call>.<key>" instead, holding the other arguments.
 * - A call that reads answers what its setter last wrote, -1 when nothing was written.
 * - Inputs are files named "input.<name>" that a run puts there; an absent input answers -1.
 */
#include <jni.h>
#include <fcntl.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define FN(name) JNICALL Java_com_common_pos_api_util_PosUtil_##name

static void device_path(char *path, size_t size, const char *name) {
	const char *dir = getenv("POSUTIL_DEVICE");
	snprintf(path, size, "%s/%s", dir ? dir : ".", name);
}

static jint write_file(const char *name, const char *data, size_t len) {
	char path[4096];
	device_path(path, sizeof(path), name);
	FILE *f = fopen(path, "w");
	if (f == NULL) {
		return -1;
	}
	size_t done = fwrite(data, 1, len, f);
	return (fclose(f) == 0 && done == len) ? 0 : -1;
}

/* Reads a whole file into buf; answers the byte count, -1 when absent or unreadable. */
static int read_file(const char *name, char *buf, size_t size) {
	char path[4096];
	device_path(path, sizeof(path), name);
	int fd = open(path, O_RDONLY);
	if (fd < 0) {
		return -1;
	}
	size_t total = 0;
	ssize_t n;
	while (total < size && (n = read(fd, buf + total, size - total)) != 0) {
		if (n < 0) {
			close(fd);
			return -1;
		}
		total += (size_t) n;
	}
	close(fd);
	return (int) total;
}

static jint record(const char *name, const char *format, ...) {
	char data[8192];
	va_list args;
	va_start(args, format);
	int len = vsnprintf(data, sizeof(data), format, args);
	va_end(args);
	return write_file(name, data, (size_t) len);
}

/* The first number that a file holds, -1 when it is absent. */
static jint read_number(const char *name) {
	char buf[64];
	int n = read_file(name, buf, sizeof(buf) - 1);
	if (n < 0) {
		return -1;
	}
	buf[n] = '\0';
	return (jint) atoi(buf);
}

static jint read_keyed(const char *format, int key) {
	char name[64];
	snprintf(name, sizeof(name), format, key);
	return read_number(name);
}

/* A byte array as its values, comma-separated. */
static void join_bytes(JNIEnv *env, jbyteArray array, char *out, size_t size) {
	jsize len = (*env)->GetArrayLength(env, array);
	jbyte *bytes = (*env)->GetByteArrayElements(env, array, NULL);
	size_t at = 0;
	out[0] = '\0';
	for (jsize i = 0; i < len && at < size; i++) {
		at += snprintf(out + at, size - at, i == 0 ? "%d" : ",%d", bytes[i] & 0xff);
	}
	(*env)->ReleaseByteArrayElements(env, array, bytes, JNI_ABORT);
}

#define SET1(name) JNIEXPORT jint FN(name)(JNIEnv *env, jclass c, jint a) { \
	return record(#name, "%d", a); }
#define SET2(name) JNIEXPORT jint FN(name)(JNIEnv *env, jclass c, jint a, jint b) { \
	return record(#name, "%d %d", a, b); }
#define SET3(name) JNIEXPORT jint FN(name)(JNIEnv *env, jclass c, jint a, jint b, jint d) { \
	return record(#name, "%d %d %d", a, b, d); }
#define SET_LONG(name) JNIEXPORT jint FN(name)(JNIEnv *env, jclass c, jlong a) { \
	return record(#name, "%lld", (long long) a); }
/* (int type, String value, int len): the value as text */
#define SET_TEXT(name) JNIEXPORT jint FN(name)(JNIEnv *env, jclass c, jint type, jstring value, jint len) { \
	const char *v = (*env)->GetStringUTFChars(env, value, NULL); \
	jint r = record(#name, "%d %s %d", type, v, len); \
	(*env)->ReleaseStringUTFChars(env, value, v); \
	return r; }

SET1(setCameraPowerJNI)
SET1(setLanPower)
SET1(setOTGPower)
SET1(setRelayPowerJNI)
SET1(setRelayPowerJNIV216)
SET1(setRelayPower2JNIV216)
SET1(setRelayPowerCharJNI)
SET1(setRelayPower2RK)
SET1(setRelayPower2TPS967)
SET1(setRelayPower2Qualcomm)
SET2(setRs485StatusJNI)
SET1(setRs485StatusJNIV216)
SET3(setRs485StatusSelectJNI)
SET2(outputV216JNI)
SET_LONG(getWg26StatusJNI)
SET_LONG(getWg32StatusJNI)
SET_LONG(getWg34StatusJNI)
SET_LONG(getWg36StatusJNI)
SET1(setWGD0)
SET1(setWGD1)
SET1(resetCameraIPC)
SET1(lightSensorControlJNI)
SET1(zhangfpupdatefront)
SET1(zhangfpupdateback)
SET_TEXT(F206Interface)
SET1(setLedBright)
SET1(setLedPowerJNI)
SET2(setColorLedJNI)
SET2(setColorLedPowerCharJNI)
SET3(colorLedControlJNI)
SET3(fillLedControlJNI)
SET3(laserLedControlJNI)
SET3(powerledControlJNI)
SET3(signalledControlJNI)
SET2(TPS988SetColorLedPower)
SET1(setIdcardPower)
SET1(setFlushLedPower)
SET1(setMsrPower)
SET1(setEMC)
SET1(setIRLedJNI)
SET1(setIRCameraPower)
SET1(setMoneyBoxPower)
SET1(setSimPower)
SET1(setSimPowerKey)
SET1(setSimRest)
SET2(TPM315ioControl)
SET1(resetUsbHub)
SET1(setUsbPsamPower)
SET2(controlLedBrightInt)
SET_TEXT(controlLedBrightChar)
SET2(jiahuiControlLed)
SET1(TPS680QtpPwr)

JNIEXPORT jint FN(resetBT)(JNIEnv *env, jclass c) {
	return record("resetBT", "1");
}

JNIEXPORT jint FN(controlLedBrightLong)(JNIEnv *env, jclass c, jint type, jlong arg) {
	return record("controlLedBrightLong", "%d %lld", type, (long long) arg);
}

JNIEXPORT jint FN(TPS967MInterface)(JNIEnv *env, jclass c, jint type, jstring value, jint len, jint dlay) {
	const char *v = (*env)->GetStringUTFChars(env, value, NULL);
	jint r = record("TPS967MInterface", "%d %s %d %d", type, v, len, dlay);
	(*env)->ReleaseStringUTFChars(env, value, v);
	return r;
}

JNIEXPORT jint FN(specialWG)(JNIEnv *env, jclass c, jstring bits, jint buflen, jint start_time, jint device_index) {
	const char *v = (*env)->GetStringUTFChars(env, bits, NULL);
	jint r = record("specialWG", "%s %d %d %d", v, buflen, start_time, device_index);
	(*env)->ReleaseStringUTFChars(env, bits, v);
	return r;
}

JNIEXPORT jint FN(onTimeBoot)(JNIEnv *env, jclass c, jint year, jint month, jint day, jint hour,
		jint minute, jint second, jint millisecond, jint boot_down, jint enable_disable) {
	return record("onTimeBoot", "%d %d %d %d %d %d %d %d %d", year, month, day, hour, minute,
			second, millisecond, boot_down, enable_disable);
}

JNIEXPORT jint FN(T20colorLed)(JNIEnv *env, jclass c, jbyteArray cmd, jint deviceOffset) {
	char bytes[4096];
	join_bytes(env, cmd, bytes, sizeof(bytes));
	return record("T20colorLed", "%s %d", bytes, deviceOffset);
}

JNIEXPORT jint FN(rgatest)(JNIEnv *env, jclass c, jbyteArray ip, jbyteArray name) {
	char ips[2048], names[2048];
	join_bytes(env, ip, ips, sizeof(ips));
	join_bytes(env, name, names, sizeof(names));
	return record("rgatest", "%s %s", ips, names);
}

/* Setters whose readers ask by a key, and their readers */

/* (int type, String value, int len): "<call>.<type>" holds the value and len */
static jint record_by_type(JNIEnv *env, const char *call, jint type, jstring value, jint len) {
	char name[64];
	const char *v = (*env)->GetStringUTFChars(env, value, NULL);
	snprintf(name, sizeof(name), "%s.%d", call, type);
	jint r = record(name, "%s %d", v, len);
	(*env)->ReleaseStringUTFChars(env, value, v);
	return r;
}

JNIEXPORT jint FN(setLedLightJNI)(JNIEnv *env, jclass c, jint type, jstring value, jint len) {
	return record_by_type(env, "setLedLightJNI", type, value, len);
}

JNIEXPORT jint FN(getLedLightJNI)(JNIEnv *env, jclass c, jint type) {
	return read_keyed("setLedLightJNI.%d", type);
}

JNIEXPORT jint FN(setBackLightJNI)(JNIEnv *env, jclass c, jint type, jstring value, jint len) {
	return record_by_type(env, "setBackLightJNI", type, value, len);
}

JNIEXPORT jint FN(getBackLightJNI)(JNIEnv *env, jclass c, jint type) {
	return read_keyed("setBackLightJNI.%d", type);
}

JNIEXPORT jint FN(setCorrection)(JNIEnv *env, jclass c, jint arg1, jint arg2, jint arg3, jint arg4) {
	char name[64];
	snprintf(name, sizeof(name), "setCorrection.%d.%d", arg1, arg2);
	return record(name, "%d %d", arg3, arg4);
}

/* What setCorrection last gave (its arg3) for the same two arguments */
JNIEXPORT jint FN(getCorrection)(JNIEnv *env, jclass c, jint arg1, jint arg2) {
	char name[64];
	snprintf(name, sizeof(name), "setCorrection.%d.%d", arg1, arg2);
	return read_number(name);
}

JNIEXPORT jint FN(getBellStatus)(JNIEnv *env, jclass c) {
	return read_number("setEMC");
}

JNIEXPORT jint FN(getMsrPower2)(JNIEnv *env, jclass c) {
	return read_number("setMsrPower");
}

JNIEXPORT jint FN(writeVendorStorage)(JNIEnv *env, jclass c, jstring buf, jint len, jint offset) {
	char name[64];
	const char *v = (*env)->GetStringUTFChars(env, buf, NULL);
	snprintf(name, sizeof(name), "writeVendorStorage.%d", offset);
	jint r = write_file(name, v, strlen(v));
	(*env)->ReleaseStringUTFChars(env, buf, v);
	return r;
}

/* Copies a file into a Java byte array; answers the count, -1 when absent or unreadable. */
static jint read_into(JNIEnv *env, const char *name, jbyteArray array) {
	jsize size = (*env)->GetArrayLength(env, array);
	char *data = malloc(size > 0 ? size : 1);
	int n = read_file(name, data, (size_t) size);
	if (n > 0) {
		(*env)->SetByteArrayRegion(env, array, 0, n, (jbyte *) data);
	}
	free(data);
	return n;
}

JNIEXPORT jint FN(readVendorStorage2)(JNIEnv *env, jclass c, jint offset, jbyteArray buf) {
	char name[64];
	snprintf(name, sizeof(name), "writeVendorStorage.%d", offset);
	return read_into(env, name, buf);
}

/* Inputs */

JNIEXPORT jint FN(getPriximitySensorStatusJNI)(JNIEnv *env, jclass c, jint cmd) {
	return read_keyed("input.%d", cmd);
}

JNIEXPORT jint FN(TPS967MDoor)(JNIEnv *env, jclass c, jint index) {
	return read_keyed("input.%d", index);
}

JNIEXPORT jint FN(readC101temJni)(JNIEnv *env, jclass c) {
	return read_number("input.temperature");
}

JNIEXPORT jint FN(readi2c)(JNIEnv *env, jclass c, jbyteArray buf) {
	return read_into(env, "input.i2c", buf);
}

/*
 * The scanner: waits up to timeout milliseconds for a barcode in input.barcode, hands it over and
 * takes it away. -2 when none came in time, -1 when it cannot be read.
 */
JNIEXPORT jint FN(decodeRead)(JNIEnv *env, jclass c, jint timeout, jbyteArray buff) {
	char path[4096];
	device_path(path, sizeof(path), "input.barcode");
	struct timespec step = { 0, 10 * 1000 * 1000 };
	for (jint waited = 0; access(path, F_OK) != 0; waited += 10) {
		if (waited >= timeout) {
			return -2;
		}
		nanosleep(&step, NULL);
	}
	jint n = read_into(env, "input.barcode", buff);
	if (n >= 0) {
		unlink(path);
	}
	return n;
}
