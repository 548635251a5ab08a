/*
 * Exercises PosUtil on a terminal with no model property, both its static calls and its listener,
 * broadcast and IR sessions. Each call is checked by reading back the file named after its native
 * call in the device folder, and reads are fed by input files put there. Device.clear in setUp
 * empties the folder, so each test starts with no inputs and no outputs. System properties set
 * inside a test steer the platform, LED-type and shared-input branches.
 */
package com.common.pos.api.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemProperties;


import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A terminal that names no model: the native library's calls. */
@RunWith(RobolectricTestRunner.class)
public class PosUtilTest {

	@Before
	public void setUp() throws Exception {
		Device.clear();
	}

	@Test
	public void serialPortsComeFromTheListsOrTheModel() {
		// With no port lists and no model, both lookups fall back to "dev/ttyS1", whatever the
		// type and index.
		assertEquals("dev/ttyS1", PosUtil.getRSSerialPort(1, 1));
		assertEquals("dev/ttyS1", PosUtil.getRSSerialPort(2, 3));
		SystemProperties.set(Utils.PROPERTY_RS232_PORTS, "/dev/ttyS2,/dev/ttyS3");
		SystemProperties.set(Utils.PROPERTY_RS485_PORTS, "/dev/ttyS4");
		// Indexes count from 1 in the comma list. RS485 index 2 runs past a one-entry list and
		// gives null, and so do index 0 and type 3.
		assertEquals("/dev/ttyS3", PosUtil.getRSSerialPort(1, 2));
		assertEquals("/dev/ttyS4", PosUtil.getRSSerialPort(2, 1));
		assertNull(PosUtil.getRSSerialPort(2, 2));
		assertNull(PosUtil.getRSSerialPort(1, 0));
		assertNull(PosUtil.getRSSerialPort(3, 1));
	}

	@Test
	public void relaysSwitchByPlatform() throws Exception {
		// On the default platform, relay 1 goes to setRelayPowerJNI and relay 2 to
		// setRelayPower2Qualcomm. On rk3288, setRelayPower1 writes setRelayPower2RK.
		assertEquals(0, PosUtil.setRelayPower(1));
		assertEquals("1", Device.read("setRelayPowerJNI"));
		assertEquals(0, PosUtil.setRelayPower(2, 1));
		assertEquals("1", Device.read("setRelayPower2Qualcomm"));
		SystemProperties.set("ro.board.platform", "rk3288");
		assertEquals(0, PosUtil.setRelayPower1(0));
		assertEquals("0", Device.read("setRelayPower2RK"));
		// rk3588 and relays past 2 write the sysfs relay node, absent here
		assertEquals(-1, PosUtil.setRelayPower(3, 1));
		SystemProperties.set("ro.board.platform", "rk3588");
		assertEquals(-1, PosUtil.setRelayPower(1));
	}

	@Test
	public void rs485ModeCarriesItsDelay() throws Exception {
		// The one-argument form adds a delay of 10000, and a delay of 5 is written as 5000. The
		// select form defaults to 100000 and writes 3 as 3000.
		PosUtil.setRs485Status(1);
		assertEquals("1 10000", Device.read("setRs485StatusJNI"));
		PosUtil.setRs485Status(0, 5);
		assertEquals("0 5000", Device.read("setRs485StatusJNI"));
		PosUtil.setRs485StatusSelect(2, 1);
		assertEquals("2 1 100000", Device.read("setRs485StatusSelectJNI"));
		PosUtil.setRs485StatusSelect(2, 0, 3);
		assertEquals("2 0 3000", Device.read("setRs485StatusSelectJNI"));
		// On rk356x, the same call goes to TPS967MInterface as "2 1 1 0".
		SystemProperties.set("ro.board.platform", "rk356x");
		PosUtil.setRs485Status(1);
		assertEquals("2 1 1 0", Device.read("TPS967MInterface"));

		// No setUsbPsamPower file is written until ro.product.version is set. After that, the mode
		// is written there.
		assertEquals(0, PosUtil.selectRS485_RS232(1));
		assertNull(Device.read("setUsbPsamPower"));
		SystemProperties.set("ro.product.version", "1.2");
		PosUtil.selectRS485_RS232(1);
		assertEquals("1", Device.read("setUsbPsamPower"));
	}

	@Test
	public void wiegandFramesLeave() throws Exception {
		// The card number is written as its decimal value. sendSpecialWG appends the bit count,
		// then 100 and 2000 when those arguments are left out.
		assertEquals(0, PosUtil.getWg26Status(123456L));
		assertEquals("123456", Device.read("getWg26StatusJNI"));
		assertEquals(0, PosUtil.sendSpecialWG("10110011100011110000111101"));
		assertEquals("10110011100011110000111101 26 100 2000", Device.read("specialWG"));
		// 48: even parity over the first 23 data bits, 46 data bits, odd parity over the last 23
		PosUtil.sendSpecialWG("11", 48);
		assertEquals("0" + zeros(44) + "11" + "1" + " 48 100 2000", Device.read("specialWG"));
		PosUtil.sendSpecialWG("1" + zeros(45), 48);
		// A lone 1 in the first 23 bits makes the even bit 1. The last 23 bits are all 0, so the
		// odd bit is 1 as well.
		assertEquals("11" + zeros(45) + "1" + " 48 100 2000", Device.read("specialWG"));
		PosUtil.setWGD0(1);
		assertEquals("1", Device.read("setWGD0"));
		assertEquals(-1, PosUtil.setWgStatus(1));
	}

	@Test
	public void specialWiegandRejectsBadArguments() throws Exception {
		// Each call gives -2 and sends nothing: null or empty bits, 129 bits, a second argument of
		// 0 or 501, a third of 0 or 5001, or a digit other than 0 or 1.
		assertEquals(-2, PosUtil.sendSpecialWG(null));
		assertEquals(-2, PosUtil.sendSpecialWG(null, 48));
		assertEquals(-2, PosUtil.sendSpecialWG(""));
		assertEquals(-2, PosUtil.sendSpecialWG(zeros(129)));
		assertEquals(-2, PosUtil.sendSpecialWG("101", 0, 2000));
		assertEquals(-2, PosUtil.sendSpecialWG("101", 501, 2000));
		assertEquals(-2, PosUtil.sendSpecialWG("101", 100, 0));
		assertEquals(-2, PosUtil.sendSpecialWG("101", 100, 5001));
		assertEquals(-2, PosUtil.sendSpecialWG("1021"));
		assertNull(Device.read("specialWG"));
	}

	@Test
	public void inputsReadTheirNodes() throws Exception {
		// An absent input file reads as -1. The index picks input.<index>, and here the
		// no-argument form is answered from input.0.
		assertEquals(-1, PosUtil.getPriximitySensorStatus(2));
		Device.put("input.2", "1");
		Device.put("input.0", "0");
		assertEquals(1, PosUtil.getPriximitySensorStatus(2));
		assertEquals(0, PosUtil.getPriximitySensorStatus());
		// with the doorkey model, readings wait until the shared Wiegand input is switched off
		SystemProperties.set("ro.share.wg.doorkey.model", "1");
		assertEquals(-1, PosUtil.getPriximitySensorStatus(2));
		// Switching from Wiegand to door input clears persist.share.wg.enable, after which the
		// door reading comes through. Switching back sets it to 1 again.
		PosUtil.switchInputType(PosUtil.WIEGAND_INPUT, PosUtil.DOOR_INPUT, 20000004);
		assertEquals("0", SystemProperties.get("persist.share.wg.enable"));
		assertEquals(1, PosUtil.getPriximitySensorStatus(2));
		PosUtil.switchInputType(PosUtil.DOOR_INPUT, PosUtil.WIEGAND_INPUT, 1);
		assertEquals("1", SystemProperties.get("persist.share.wg.enable"));

		// With no model, the physical read gives -1 and the Hall and 985 reads give null.
		assertEquals(-1, PosUtil.checkPhysicalStatus());
		assertNull(PosUtil.getHallStatus(3));
		assertNull(PosUtil.getStatus985(5));
	}

	@Test
	public void broadcastsReachTheListener() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// An instance built with a context hears broadcasts. Setting the listener after
		// registerInputBroadcast still gets every event below.
		PosUtil posUtil = new PosUtil(context);
		RecordingListener listener = new RecordingListener();
		posUtil.registerInputBroadcast();
		posUtil.setListener(listener);
		try {
			// ExtInput is registered on S1 only: handed to the receiver as that model's would be
			posUtil.new InputReceiver().onReceive(context,
					new Intent("android.intent.action.ExtInput").putExtra("name", "SenLight").putExtra("state", 1));
			context.sendBroadcast(new Intent("com.android.action.WIEGANDINPUT").putExtra("data", "1234".getBytes()));
			context.sendBroadcast(new Intent("android.intent.action.PHYSICAL_STATUS")
					.putExtra("physical_status", 1).putExtra("code", 2));
			context.sendBroadcast(new Intent("android.intent.action.PHYSICAL_STATUS").putExtra("input_status", 0));
			assertTrue(Device.await(() -> listener.events.size() >= 4));
			// Events keep the order they were sent in. A physical_status with code 2 becomes
			// physical(2, 1), and an input_status with no index becomes input(-1, 0).
			assertEquals(Arrays.asList("input SenLight 1", "wiegand 1234", "physical 2 1", "input -1 0"),
					listener.events);
		} finally {
			// Unregistering in finally means a failed assertion doesn't leave the receiver
			// registered.
			posUtil.unRegisterInputBroadcast();
		}
		// the same instance registers again, hears again and unregisters again
		posUtil.registerInputBroadcast();
		context.sendBroadcast(new Intent("android.intent.action.PHYSICAL_STATUS").putExtra("input_status", 1));
		assertTrue(Device.await(() -> listener.events.size() >= 5));
		posUtil.unRegisterInputBroadcast();
		assertEquals("input -1 1", listener.events.get(4));
	}

	@Test
	public void pollReportsEachChangeOnce() throws Exception {
		// an app without a context hears the poll alone
		PosUtil posUtil = new PosUtil();
		RecordingListener listener = new RecordingListener();
		posUtil.setListener(listener);
		// input.2 exists before registering, so the first poll reports it as physical switch 1.
		Device.put("input.2", "1");
		posUtil.registerInputBroadcast();
		try {
			assertTrue(Device.await(() -> listener.events.contains("physical 1 1")));
			Device.put("input.3", "0");
			assertTrue(Device.await(() -> listener.events.contains("input 1 0")));
			Device.put("input.2", "0");
			assertTrue(Device.await(() -> listener.events.contains("physical 1 0")));
			// After more polling with nothing changed, the list still holds exactly three events,
			// so an unchanged value is not reported again.
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Arrays.asList("physical 1 1", "input 1 0", "physical 1 0"), listener.events);
		} finally {
			posUtil.unRegisterInputBroadcast();
		}
	}

	@Test
	public void irAdjustmentSendsItsCommandAndHearsFrames() throws Exception {
		File port = Device.file("ttyIR");
		port.createNewFile();
		PosUtil posUtil = new PosUtil();
		final List<String> heard = new CopyOnWriteArrayList<String>();
		PosUtil.AdjustIrCallback callback = new PosUtil.AdjustIrCallback() {
			public void adjustSuccess() {
				heard.add("success");
			}

			public void adjustFail() {
				heard.add("fail");
			}

			public void adjusting() {
				heard.add("adjusting");
			}
		};
		posUtil.startAdjustIR(port.getPath(), callback, 0);
		// Starting with 0 as the last argument appends a 4-byte command to the empty port file.
		// The session is stopped before the answers are put in place.
		assertTrue(Device.await(() -> port.length() == 4));
		assertArrayEquals(Utils.toBytes("53353541"), Files.readAllBytes(port.toPath()));
		posUtil.stopAdjustIR();

		// the port answers: a frame, a frame in two parts, a frame after noise
		Files.write(port.toPath(), Utils.toBytes("53FF36FF36FF41" + "53FF4F"));
		// A fresh instance started with -1 reads the rewritten file from its start. The first
		// complete frame gives adjusting, and the trailing 53FF4F waits for its tail.
		posUtil = new PosUtil();
		posUtil.startAdjustIR(port.getPath(), callback, -1);
		try {
			assertTrue(Device.await(() -> heard.size() == 1));
			// FF4BFF41 completes the waiting frame, heard as success. The AA byte before the next
			// 53 is skipped, and that frame is heard as fail.
			Files.write(port.toPath(), Utils.toBytes("FF4BFF41" + "AA53FF4EFF4FFF41"),
StandardOpenOption.APPEND);
			assertTrue(Device.await(() -> heard.size() == 3));
			assertEquals(Arrays.asList("adjusting", "success", "fail"), heard);

			// a part of a frame heard before stopping does not spoil the next session's first frame
			Files.write(port.toPath(), Utils.toBytes("53FF4F"), StandardOpenOption.APPEND);
			// The pause lets the session read the partial frame before stopAdjustIR, so the next
			// session starts after a part was already buffered.
			Thread.sleep(100);
			posUtil.stopAdjustIR();
			// The file is rewritten, not appended, so the new session reads only this one full
			// frame.
			Files.write(port.toPath(), Utils.toBytes("53FF36FF36FF41"));
			posUtil.startAdjustIR(port.getPath(), callback, -1);
			assertTrue(Device.await(() -> heard.size() == 4));
			assertEquals("adjusting", heard.get(3));
		} finally {
			posUtil.stopAdjustIR();
		}
	}

	@Test
	public void ledsFollowTypeAndBrightness() throws Exception {
		// A type code with brightness 256 or -1 is refused with -1, and so is the unknown type
		// 100500.
		PosUtil.setColorLed(5, 61);
		assertEquals("1 2", Device.read("setColorLedJNI"));
		assertEquals(-1, PosUtil.setColorLed(100201, 1, 256));
		assertEquals(-1, PosUtil.setColorLed(100201, 1, -1));
		assertEquals(-1, PosUtil.setColorLed(100500, 1, 10));
		PosUtil.setColorLed(100201, 1, 200);
		assertEquals("31", Device.read("setLedBright"));
		// Codes 100303, 100401 and 100411 go to laserLedControlJNI, powerledControlJNI and
		// signalledControlJNI with both numbers. Code 100105 writes setColorLedJNI without the
		// last number.
		PosUtil.setColorLed(100303, 3, 7);
		assertEquals("1 3 7", Device.read("laserLedControlJNI"));
		PosUtil.setColorLed(100105, 4, 9);
		assertEquals("1 4", Device.read("setColorLedJNI"));
		PosUtil.setColorLed(100401, 2, 8);
		assertEquals("1 2 8", Device.read("powerledControlJNI"));
		PosUtil.setColorLed(100411, 2, 6);
		assertEquals("1 2 6", Device.read("signalledControlJNI"));
		SystemProperties.set("persist.ledcontrol.type", "1");
		PosUtil.setColorLed(100113, 4, 9);
		assertEquals("13 4 9", Device.read("colorLedControlJNI"));

		SystemProperties.set("ro.board.platform", "rk3288");
		// setLedPower(300) returns 0, yet getLedLight reads 255.
		assertEquals(0, PosUtil.setLedPower(300));
		assertEquals(255, PosUtil.getLedLight());
		assertEquals(-1, PosUtil.controlSpecialLedBright(1, 256));
		PosUtil.controlSpecialLedBright(1, 50);
		assertEquals("101 50 2", Device.read("controlLedBrightChar"));
		PosUtil.controlLedBrightCLOSE();
		assertEquals("4 1", Device.read("controlLedBrightInt"));
		PosUtil.F206_commute_led(PosUtil.F206_RED, 1);
		assertEquals("3 255 3", Device.read("F206Interface"));
		PosUtil.T20colorLed(new byte[] {6, (byte) 200}, 2);
		assertEquals("6,200 2", Device.read("T20colorLed"));
	}

	@Test
	public void gpioIsTps980pOnly() {
		// Without the TPS980P model, each GPIO call gives -1, and the status gives -1 in both
		// fields.
		assertEquals(-1, PosUtil.setGPIOControl(PosUtil.GPIO1, PosUtil.GPIO_STATUS_OUTPUT));
		assertEquals(-1, PosUtil.setGPIOLevel(PosUtil.GPIO1, 1));
		assertArrayEquals(new int[] {-1, -1}, PosUtil.getGPIOStatus(PosUtil.GPIO1));
	}

	@Test
	public void vendorStorageKeepsTextByOffset() {
		// Non-ASCII text comes back whole from the same offset. An unwritten offset gives null,
		// and a null or 171-character text is refused.
		assertEquals(0, PosUtil.write_VendorStorage("序列号 A-17", 3));
		assertEquals("序列号 A-17", PosUtil.read_VendorStorage(3));
		assertNull(PosUtil.read_VendorStorage(4));
		assertEquals(-1, PosUtil.write_VendorStorage(null, 3));
		char[] big = new char[171];
		Arrays.fill(big, '号');
		assertEquals(-1, PosUtil.write_VendorStorage(new String(big), 3));
	}

	@Test
	public void barcodeScannerReadsTimesOutAndFails() throws Exception {
		Device.put("input.barcode", "6901234567892");
		// A second scan, with nothing put in the folder again, fails with Read Timeout. A folder
		// in place of the file gives Read Error.
		assertEquals("6901234567892", PosUtil.barcode_scaner(100));
		assertScanFails("Read Timeout");
		Device.file("input.barcode").mkdir();
		assertScanFails("Read Error");
	}

	private static void assertScanFails(String message) {
		try {
			PosUtil.barcode_scaner(50);
			// fail throws an AssertionError, which catch (Exception) does not take. So a scan that
			// returns instead of throwing fails the test.
			fail("no exception");
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void temperatureIsSixteenthsOfADegree() throws Exception {
		// A missing file gives -1.0. The reading is in sixteenths of a degree, so 400 / 16 = 25.0.
		assertEquals(-1.0f, PosUtil.readC101tem(), 0f);
		Device.put("input.temperature", "400");
		assertEquals(25.0f, PosUtil.readC101tem(), 0f);
	}

	@Test
	public void screenBacklightDisplayAndCorrection() throws Exception {
		// A backlight of 128 reads back and 256 is refused. TPS680QsetDisplay sets
		// persist.same.display and writes TPS680QtpPwr, and the correction for (1, 2) reads back
		// as 30.
		assertEquals(0, PosUtil.setBackLight(128));
		assertEquals(128, PosUtil.getBackLight());
		assertEquals(-1, PosUtil.setBackLight(256));
		assertEquals(0, PosUtil.TPS680QsetDisplay(1));
		assertEquals("1", SystemProperties.get("persist.same.display"));
		assertEquals("1", Device.read("TPS680QtpPwr"));
		PosUtil.setCorrection(1, 2, 30, 0);
		assertEquals(30, PosUtil.getCorrection(1, 2));
	}

	@Test
	public void powerSwitches() throws Exception {
		// Cameras 0 and 1 use different native calls, and camera 2 is refused. setOutputV216 takes
		// output 8 but not 9, and status 1 but not 2.
		PosUtil.setCameraPower(0, 1);
		assertEquals("1", Device.read("setCameraPowerJNI"));
		PosUtil.setCameraPower(1, 0);
		assertEquals("0", Device.read("setIRCameraPower"));
		assertEquals(-1, PosUtil.setCameraPower(2, 1));
		PosUtil.setBell(1);
		assertEquals(1, PosUtil.getBellStatus());
		assertEquals(-1, PosUtil.setOutputV216(9, 1));
		assertEquals(-1, PosUtil.setOutputV216(1, 2));
		assertEquals(0, PosUtil.setOutputV216(8, 1));
		assertEquals("8 1", Device.read("outputV216JNI"));
		PosUtil.onTimeBoot(2026, 12, 18, 7, 30, 0, 0, 1, 1);
		assertEquals("2026 12 18 7 30 0 0 1 1", Device.read("onTimeBoot"));
	}

	private static String zeros(int n) {
		char[] c = new char[n];
		Arrays.fill(c, '0');
		return new String(c);
	}
}
