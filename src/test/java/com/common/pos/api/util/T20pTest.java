package com.common.pos.api.util;

import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T20P: its block LEDs as channel bytes, its fill light through a shell write. */
@RunWith(RobolectricTestRunner.class)
public class T20pTest {

	@Before
	public void setUp() throws Exception {
		SystemProperties.set(Utils.PROPERTY_INTERNAL_MODEL, "T20P");
		Device.clear();
	}

	@Test
	public void blockLedsSendChannelBytes() throws Exception {
		assertEquals(0, PosUtil.setColorLed(100103, 5, 9));
		assertEquals("6,9,7,9 4", Device.read("T20colorLed"));
		assertEquals(-1, PosUtil.setColorLed(100103, 6, 9));
	}

	@Test
	public void fillLightReportsTheShellWrite() {
		// the node is absent here: setLedLight gives the write's own status, as the shell does
		int status = ShellUtils.execCommand("echo 10 > /sys/class/leds/filllight/brightness", false).result;
		assertEquals(status, PosUtil.setLedLight(10));
	}
}
