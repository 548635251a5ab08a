/*
 * Checks that the TPS980P model runs GPIO through shell commands and picks its own serial node and
 * backlight call. Also checks that ShellUtils gives exit codes and output trimmed of trailing
 * newlines.
 */
package com.common.pos.api.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TPS980P: GPIO through shell commands, its own serial node and backlight type. */
@RunWith(RobolectricTestRunner.class)
public class Tps980pTest {

	@Before
	public void setUp() throws Exception {
		SystemProperties.set(Utils.PROPERTY_INTERNAL_MODEL, "TPS980P");
		Device.clear();
	}

	@Test
	public void gpioRunsShellCommands() {
		// no such GPIO on this machine: the writes fail and nothing is read
		assertEquals(-1, PosUtil.setGPIOControl(PosUtil.GPIO2, PosUtil.GPIO_STATUS_INPUT));
		assertEquals(-1, PosUtil.setGPIOLevel(PosUtil.GPIO2, PosUtil.GPIO_STATUS_HIGH_LEVEL));
		assertArrayEquals(new int[] {-1, -1}, PosUtil.getGPIOStatus(PosUtil.GPIO2));
	}

	@Test
	public void shellGivesExitCodeAndOutput() {
		// exit 3 ends the shell before the exit that execCommand appends, so 3 is the result. The
		// output keeps "in" without its newline.
		ShellUtils.CommandResult cr = ShellUtils.execCommand(new String[] {"echo in", "exit 3"}, true);
		assertEquals(3, cr.result);
		assertEquals("in", cr.successMsg);
		// Only the trailing newlines are removed, and the inner one stays. true prints nothing,
		// which gives null.
		cr = ShellUtils.execCommand("printf '1\\n2\\n\\n'", false);
		assertEquals(0, cr.result);
		assertEquals("1\n2", cr.successMsg);
		assertNull(ShellUtils.execCommand("true", false).successMsg);
	}

	@Test
	public void modelPicksSerialNodeAndBacklight() throws Exception {
		// With this model, RS485 port 1 is dev/ttyS4. setBackLight writes to setBackLightJNI.1
		// with 3 after the level.
		assertEquals("dev/ttyS4", PosUtil.getRSSerialPort(2, 1));
		assertEquals("dev/ttyS1", PosUtil.getRS232SerialPort());
		PosUtil.setBackLight(100);
		assertEquals("100 3", Device.read("setBackLightJNI.1"));
		assertEquals(100, PosUtil.getBackLight());
	}
}
