/*
 * Checks a terminal whose model property is F10: its physical and proximity reads both follow the
 * door-magnet input file, and setLedLight(10) is written to controlLedBrightInt as "3 10".
 */
package com.common.pos.api.util;

import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F10: the door magnet, found by reflection, stands for its physical inputs. */
@RunWith(RobolectricTestRunner.class)
public class F10Test {

	@Before
	public void setUp() throws Exception {
		SystemProperties.set(Utils.PROPERTY_INTERNAL_MODEL, "F10");
		Device.clear();
	}

	@Test
	public void doorMagnetAnswersPhysicalAndSensorReads() throws Exception {
		// The read gives -1 until the door-magnet file exists.
		assertEquals(-1, PosUtil.checkPhysicalStatus());
		Device.put("input.door_magnetic", "1");
		assertEquals(1, PosUtil.checkPhysicalStatus());
		assertEquals(1, PosUtil.getPriximitySensorStatus(2));
		PosUtil.setLedLight(10);
		assertEquals("3 10", Device.read("controlLedBrightInt"));
	}
}
