/*
 * Checks a terminal whose model property is TPS970. Its relay, RS485, Wiegand, sensor and LED
 * calls go through FaceUtil, and each call's arguments land in the device-folder file named after
 * it. Cards from the Wiegand reader reach an InputListener only while input broadcasts are
 * registered.
 */
package com.common.pos.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The face terminal TPS970: its hardware through FaceUtil and its own Wiegand reader. */
@RunWith(RobolectricTestRunner.class)
public class Tps970Test {

	@Before
	public void setUp() throws Exception {
		SystemProperties.set(Utils.PROPERTY_INTERNAL_MODEL, "TPS970");
		Device.clear();
	}

	@Test
	public void relaysRs485AndWiegandGoThroughFaceUtil() throws Exception {
		// setRelayPower(1) drives relay 1 and setRelayPower1 drives relay 2, each passed to
		// RelaysSet with its status.
		PosUtil.setRelayPower(1);
		assertEquals("1 1", Device.read("RelaysSet"));
		PosUtil.setRelayPower1(0);
		assertEquals("2 0", Device.read("RelaysSet"));
		PosUtil.setRelayPower(3, 1);
		assertEquals("3 1", Device.read("RelaysSet"));
		PosUtil.setRs485Status(1);
		assertEquals("1", Device.read("RS485SetMode"));
		// Each send sets the bit length first and then sends the value. "101" is 3 bits with the
		// value 5.
		PosUtil.getWg34Status(77L);
		assertEquals("34", Device.read("WiegandSetBitLength"));
		assertEquals("77", Device.read("WiegandSend"));
		PosUtil.sendSpecialWG("101");
		assertEquals("3", Device.read("WiegandSetBitLength"));
		assertEquals("5", Device.read("WiegandSend"));
	}

	@Test
	public void sensorsAndLedsByName() throws Exception {
		Device.put("input.SenHall", "0");
		Device.put("input.SenProximity", "1");
		// With SenProximity at 1, indexes 1 and 4 and the no-argument form read 1, while index 3
		// gives -1.
		assertEquals(1, PosUtil.getPriximitySensorStatus(1));
		assertEquals(1, PosUtil.getPriximitySensorStatus());
		assertEquals(1, PosUtil.getPriximitySensorStatus(4));
		assertEquals(-1, PosUtil.getPriximitySensorStatus(3));
		PosUtil.setColorLed(1, 2);
		assertEquals("red_led_en 1", Device.read("GPIOSet"));
		assertEquals(-1, PosUtil.setColorLed(1, 3));
	}

	@Test
	public void readerCardsReachTheListenerUntilUnregistered() throws Exception {
		PosUtil posUtil = new PosUtil(RuntimeEnvironment.getApplication());
		RecordingListener listener = new RecordingListener();
		posUtil.registerInputBroadcast();
		posUtil.setListener(listener);
		// The reader strips the line break. The card put after unregistering is not delivered
		// within 200 ms.
		Device.put("input.wiegand", "0012345678\n");
		assertTrue(Device.await(() -> !listener.events.isEmpty()));
		posUtil.unRegisterInputBroadcast();
		Device.put("input.wiegand", "0099\n");
		Thread.sleep(200);
		assertEquals(Arrays.asList("wiegand 0012345678"), listener.events);
	}
}
