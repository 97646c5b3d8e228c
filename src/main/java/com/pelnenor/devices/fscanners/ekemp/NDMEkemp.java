/*
 * Singleton plugin that finds Suprema BioMini fingerprint scanners on one terminal model and wraps
 * them as NDMDevice objects. moduleOf creates the single instance on first call and returns its
 * module. Plugging checks the Android context, API level and device model, powers the scanner
 * through Misc and builds the BioMiniFactory. updateDeviceListInternal uses that factory, so it
 * needs plug to have run first. Unplugging clears the cached list and powers the scanner off.
 */
package com.pelnenor.devices.fscanners.ekemp;

import android.app.Activity;
import android.content.Context;
import android.devkit.api.Misc;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import com.biominiseries.BioMiniFactory;
import com.biominiseries.IBioMiniDevice;
import com.biominiseries.IUsbEventHandler;
import com.pelnenor.devices.fscanners.suprema.biomini.NDMSupremaBioMini;
import com.pelnenor.devices.impl.NDMDevice;
import com.pelnenor.lang.NCore;
import com.pelnenor.lang.NModule;
import com.sun.jna.Pointer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Suprema BioMini scanner support for Ekemp terminals (manufacturer "alps", model "m8").
 */
public class NDMEkemp extends NDMSupremaBioMini {
	private static final String TAG = "NDMEkemp";

	private static final boolean DEBUG = false;

	private static final String MODULE_NAME = "NdmEkemp";

	private static final String MODULE_COPYRIGHT_YEARS = "2020-2024";
	private static final int COMPONENT_VERSION_MAJOR = 13;
	private static final int COMPONENT_VERSION_MINOR = 1;
	private static final int MODULE_VERSION_BUILD = 0;
	private static final int MODULE_VERSION_REVISION = 0;

	private static final String DEVICE_MODEL = "Suprema BioMini";
	private static final String PLUGIN_NAME = "Ekemp";
	private static final String NDM_SUPREMA_BIO_MINI_MAKE = "Ekemp SupremaBioMini";

	/**
	 * Only the vendor ID is checked; product IDs are not, so every USB device from this vendor is
	 * tried.
	 */
	private static boolean isSupremaDevice(int idVendor) {
		return idVendor == 0x16d1;
	}

	/**
	 * Created and read only inside the synchronized moduleOf; the constructor is private, so no
	 * other instance can be made.
	 */
	private static NDMEkemp instance;

	/**
	 * Null until the first device listing and again after unplug.
	 */
	private List<NDMDevice> devices = null;

	public synchronized static NModule moduleOf() {
		if (instance == null) {
			instance = new NDMEkemp();
		}
		return instance.getModule();
	}

	private NDMEkemp() {
		super();
	}

	@Override
	protected void plugInternal(String directory) {
		// The context is checked first because the Activity test and the factory both use it.
		if (NCore.getContext() == null) {
			throw new NullPointerException("Android context is not set. Use NCore.setContext()");
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			throw new UnsupportedOperationException("Android API Level is lower than minimum required API " + Build.VERSION_CODES.KITKAT);
		}
		if (!(NCore.getContext() instanceof Activity)) {
			throw new IllegalArgumentException(
					"NDMSupremaBioMini requres activity instance. Use NCore.setContext() to set activity for plugin");
		}

		// Both values are lowercased before comparing, so "ALPS" and "M8" also match.
		if (Build.MANUFACTURER.toLowerCase().equals("alps") && Build.MODEL.toLowerCase().equals("m8")) {
			// A power-on failure is only logged, so the factory is still built even if the scanner
			// stayed off.
			try {
				Misc.fingerEnable(true);
				Misc.nativeUsbMode(1);
			} catch (Throwable e) {
				Log.e(TAG, "Failed to power on the scanner: " + e.getMessage());
			}

			// The empty onDeviceChange ignores hot-plug events; the list changes only when
			// updateDeviceListInternal scans again.
			mBioMiniFactory = new BioMiniFactory(NCore.getContext(),
					(UsbManager) NCore.getContext().getSystemService(Context.USB_SERVICE)) {
				@Override
				public void onDeviceChange(IUsbEventHandler.DeviceChangeEvent event, Object dev) {
				}
			};
		} else {
			// On any other hardware no factory is built and plugging fails.
			throw new IllegalStateException("Module is intended for use only one Ekemp devices.");
		}
	}

	@Override
	protected void unplugInternal() {
		// The parent unplugs first, then the cache is cleared and power is cut; these Misc calls
		// are not wrapped in try/catch, so a native error here reaches the caller.
		super.unplugInternal();
		devices = null;

		Misc.fingerEnable(false);
		Misc.nativeUsbMode(0);
	}

	@Override
	protected List<NDMDevice> updateDeviceListInternal() {
		// The list is filled once per plug. Once it holds a device, later calls return it without
		// rescanning USB. An empty result makes the next call scan again.
		if (devices == null) {
			devices = new ArrayList<NDMDevice>();
		}
		if (!devices.isEmpty()) {
			return devices;
		}

		UsbManager usbManager = (UsbManager) NCore.getContext().getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

		while (deviceIterator.hasNext()) {
			UsbDevice usbDevice = deviceIterator.next();
			if (!isSupremaDevice(usbDevice.getVendorId())) {
				continue;
			}

			// Devices whose USB permission is not granted are skipped and left out of the list.
			if (!requestPermissionAndWait(usbDevice)) {
				continue;
			}

			if (!mBioMiniFactory.addDevice(usbDevice)) {
				continue;
			} else {
				// Takes the last device the factory holds; after a third successful add, the count
				// is 3, giving index 2.
				IBioMiniDevice dev = mBioMiniFactory.getDevice(mBioMiniFactory.getDeviceCount() - 1);
				// A null device from the factory is skipped rather than wrapped.
				if (dev != null) {
					devices.add(new NDMSupremaBioMiniDevice(this, usbDevice, dev));
				}
			}
		}

		return devices;
	}

	@Override
	protected String getModuleName() {
		return MODULE_NAME;
	}

	@Override
	protected String getModuleCopyrightYears() { return MODULE_COPYRIGHT_YEARS; }

	@Override
	protected int getComponentVersionMajor() {
		return COMPONENT_VERSION_MAJOR;
	}

	@Override
	protected int getComponentVersionMinor() {
		return COMPONENT_VERSION_MINOR;
	}

	@Override
	protected int getModuleVersionBuild() {
		return MODULE_VERSION_BUILD;
	}

	@Override
	protected int getModuleVersionRevision() {
		return MODULE_VERSION_REVISION;
	}

	@Override
	protected String getPluginName() {
		return PLUGIN_NAME;
	}

	@Override
	public String getDeviceModel(Pointer pDevice) {
		// The same string is returned for every handle.
		return DEVICE_MODEL;
	}

	@Override
	public String getDeviceId(Pointer pDevice) {
		// The handle is turned back into the wrapper built during listing; an Android USB device
		// ID of 1002 gives "Ekemp SupremaBioMini #1002".
		NDMSupremaBioMiniDevice device = NDMDevice.fromHandle(pDevice, NDMSupremaBioMiniDevice.class);
		return String.format("%s #%d", NDM_SUPREMA_BIO_MINI_MAKE, device.getUsbDevice().getDeviceId());
	}

	@Override
	public String getDeviceDisplayName(Pointer pDevice) {
		// The display name and the make share one constant, whatever the handle.
		return NDM_SUPREMA_BIO_MINI_MAKE;
	}

	@Override
	public String getDeviceMake(Pointer pDevice) {
		return NDM_SUPREMA_BIO_MINI_MAKE;
	}

}
