/*
 * Walks through the Ekemp module under Robolectric and prints results without asserting anything.
 * It fakes an "alps" "M8" terminal with an Activity as context and attaches three USB devices. It
 * then prints the module's description, plugs, prints one line per listed device and unplugs.
 * Finally it drives the LCDScreen and Misc calls and prints what they return. NDMEkempTest reuses
 * terminal, attach and the two describe helpers.
 */
package com.pelnenor.devices.fscanners.ekemp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.devkit.api.LCDScreen;
import android.devkit.api.Misc;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.pelnenor.devices.impl.NDMDevice;
import com.pelnenor.devices.impl.NDMPlugin;
import com.pelnenor.lang.NCore;
import com.pelnenor.lang.NModule;
import com.sun.jna.Pointer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The start: the device manager's part on an Ekemp M8, printing what comes back. */
@RunWith(RobolectricTestRunner.class)
public class EkempExample {
	/**
	 * Uses a built Activity rather than the Application, because plug refuses a non-Activity
	 * context, and sets the Build make and model that plug checks, as NDMEkempTest shows.
	 */
	static void terminal() {
		ShadowBuild.setManufacturer("alps");
		ShadowBuild.setModel("M8");
		NCore.setContext(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/**
	 * Registers a device with this name, vendor id and product id 1 in Robolectric's UsbManager;
	 * permitted sets whether hasPermission is true for it.
	 */
	static void attach(String name, int vendorId, boolean permitted) {
		UsbDevice device = new UsbDevice.Builder(name, vendorId, 1, 0, 0, 0, null, null, "1.0", new UsbConfiguration[0],
				null, false, false, false, false, false).build(new IUsbSerialReader.Default());
		shadowOf(NCore.getContext().getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, permitted);
	}

	static String describe(NModule module) {
		return module.getName() + " " + module.getVersion() + " (" + module.getCopyrightYears() + ", plug-in "
				+ module.getPlugin().getName() + ")";
	}

	static String describe(NDMPlugin plugin, Pointer handle) {
		return plugin.getDeviceId(handle) + ": " + plugin.getDeviceModel(handle) + ", " + plugin.getDeviceMake(handle)
				+ ", " + plugin.getDeviceDisplayName(handle);
	}

	@Test
	public void run() {
		terminal();
		// NDMEkempTest expects only permitted devices of vendor 0x16d1 to be listed, so two device
		// lines should print here and 0x0403 should not.
		attach("/dev/bus/usb/001/002", 0x16d1, true);
		attach("/dev/bus/usb/001/005", 0x16d1, true);
		attach("/dev/bus/usb/001/007", 0x0403, true);
		NModule module = NDMEkemp.moduleOf();
		NDMPlugin plugin = module.getPlugin();
		System.out.println(describe(module));
		plugin.plug(null);
		for (NDMDevice device : plugin.updateDeviceList()) {
			System.out.println(describe(plugin, device.getHandle()));
		}
		// Per NDMEkempTest, unplug writes 0 to nativeFingerEnable and nativeUsbMode.
		plugin.unplug();
		LCDScreen lcd = new LCDScreen();
		// openLCD comes before LCDshow, because the shadow refuses to show with -1 while closed.
		// nativeReadMode returns the last nativeUsbMode value, so 2 is printed.
		System.out.println(lcd.testJNI() + ": openLCD " + lcd.openLCD(null) + ", LCDshow " + lcd.LCDshow(0, 0, new byte[4], 4)
				+ "; Misc nativeUsbMode(2) " + Misc.nativeUsbMode(2) + ", nativeReadMode() " + Misc.nativeReadMode());
		lcd.closeLCD();
	}
}
