/*
 * Tests the Ekemp plug-in under Robolectric through the EkempExample helpers and the values
 * ShadowMisc records. It checks the module's description, and that moduleOf gives back the same
 * plug-in. On plug, only permitted 0x16d1 devices are listed, each with its own BioMini device,
 * and a replug gives new device objects. plug sets nativeFingerEnable and nativeUsbMode to 1, and
 * unplug sets both to 0. plug refuses without a context, with a non-Activity context, and on
 * another model.
 */
package com.pelnenor.devices.fscanners.ekemp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.devkit.api.ShadowMisc;

import com.pelnenor.devices.fscanners.suprema.biomini.NDMSupremaBioMini.NDMSupremaBioMiniDevice;
import com.pelnenor.devices.impl.NDMDevice;
import com.pelnenor.devices.impl.NDMPlugin;
import com.pelnenor.lang.NCore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class NDMEkempTest {
	/**
	 * The same plug-in comes back on each moduleOf call, as moduleNamesItself asserts, so the
	 * plugging test unplugs it before it ends.
	 */
	private final NDMPlugin plugin = NDMEkemp.moduleOf().getPlugin();

	@Test
	public void moduleNamesItself() {
		// The version is major.minor.build.revision joined by NDMPlugin.getModule.
		assertEquals("NdmEkemp 13.1.0.0 (2020-2024, plug-in Ekemp)", EkempExample.describe(NDMEkemp.moduleOf()));
		assertSame(plugin, NDMEkemp.moduleOf().getPlugin());
	}

	@Test
	public void plugListsPermittedScannersAndUnplugSwitchesOff() {
		// NCore's context and Build values are static and another test sets the context to null,
		// so this test sets up its own terminal first.
		EkempExample.terminal();
		EkempExample.attach("/dev/bus/usb/001/002", 0x16d1, true);
		EkempExample.attach("/dev/bus/usb/001/003", 0x16d1, false);
		EkempExample.attach("/dev/bus/usb/001/004", 0x0403, true);
		EkempExample.attach("/dev/bus/usb/001/005", 0x16d1, true);
		// Cleared so that only plug's writes show. TreeMap sorts keys, which makes the toString
		// order fixed.
		ShadowMisc.values.clear();
		plugin.plug(null);
		assertEquals("{nativeFingerEnable=1, nativeUsbMode=1}", ShadowMisc.values.toString());
		List<NDMDevice> devices = plugin.updateDeviceList();
		// Of the four devices, 003 lacks permission and 004 has vendor 0x0403, which leaves 002
		// and 005.
		assertEquals(2, devices.size());
		assertEquals("Ekemp SupremaBioMini #1002: Suprema BioMini, Ekemp SupremaBioMini, Ekemp SupremaBioMini",
				EkempExample.describe(plugin, devices.get(1).getHandle()));
		// Each scanner gets its own device object from the factory.
		assertNotSame(((NDMSupremaBioMiniDevice) devices.get(0)).getBioMiniDevice(),
				((NDMSupremaBioMiniDevice) devices.get(1)).getBioMiniDevice());
		plugin.unplug();
		plugin.plug(null);
		// After unplug and plug, the list holds new device objects, not the earlier ones.
		assertNotSame(devices.get(0), plugin.updateDeviceList().get(0));
		plugin.unplug();
		// Only the last value per name is kept, so unplug's zeros replace plug's ones.
		assertEquals("{nativeFingerEnable=0, nativeUsbMode=0}", ShadowMisc.values.toString());
	}

	/**
	 * Compares toString, meaning the class name, ": " and the message, so the message must match
	 * character for character.
	 */
	private void assertRefused(String error) {
		assertEquals(error, assertThrows(RuntimeException.class, () -> plugin.plug(null)).toString());
	}

	@Test
	public void plugRefusesWithoutActivityOrEkempTerminal() {
		// The causes are removed one at a time so that each later check is reached: first a null
		// context, then the Application, which is not an Activity.
		NCore.setContext(null);
		assertRefused("java.lang.NullPointerException: Android context is not set. Use NCore.setContext()");
		NCore.setContext(RuntimeEnvironment.getApplication());
		assertRefused("java.lang.IllegalArgumentException: NDMSupremaBioMini requres activity instance. Use NCore.setContext() to set activity for plugin");
		EkempExample.terminal();
		// The manufacturer stays "alps"; changing only the model to M9 is enough for plug to
		// refuse.
		ShadowBuild.setModel("M9");
		assertRefused("java.lang.IllegalStateException: Module is intended for use only one Ekemp devices.");
	}
}
