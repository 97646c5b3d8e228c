/*
 * Supplies the shared parts of a plug-in for Suprema BioMini scanners: the factory field that
 * subclasses fill, closing that factory on unplug, and a blocking USB permission request.
 * NDMSupremaBioMiniDevice pairs each opened IBioMiniDevice with the UsbDevice it came from. A
 * subclass is expected to call requestPermissionAndWait for a device before opening it through
 * mBioMiniFactory. unplugInternal then closes the factory and clears the field, so the next plug
 * has to build a new factory.
 */
package com.pelnenor.devices.fscanners.suprema.biomini;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.biominiseries.BioMiniFactory;
import com.biominiseries.IBioMiniDevice;
import com.pelnenor.devices.impl.NDMDevice;
import com.pelnenor.devices.impl.NDMPlugin;
import com.pelnenor.lang.NCore;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Suprema BioMini scanner support: factory, USB permission and scanner device. */
public abstract class NDMSupremaBioMini extends NDMPlugin {
	/**
	 * The same action string is used for the receiver's filter and for the intent inside the
	 * PendingIntent; the two must match for the system's answer to reach the latch.
	 */
	private static final String ACTION_USB_PERMISSION = "com.pelnenor.biomini.USB_PERMISSION";

	/**
	 * Null until a subclass assigns it, and null again after unplugInternal.
	 */
	protected BioMiniFactory mBioMiniFactory;

	@Override
	protected void unplugInternal() {
		// The null check lets unplug run twice, or before any plug, without failing.
		if (mBioMiniFactory != null) {
			mBioMiniFactory.close();
			mBioMiniFactory = null;
		}
	}

	/**
	 * Returns true at once if access is already held, without registering anything. Otherwise it
	 * blocks until any permission broadcast arrives or 10 seconds pass. registerReceiver without a
	 * Handler delivers to the main thread, so a call made on the main thread always waits out the
	 * full timeout.
	 */
	protected boolean requestPermissionAndWait(UsbDevice usbDevice) {
		Context context = NCore.getContext();
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		if (usbManager.hasPermission(usbDevice)) {
			return true;
		}
		final CountDownLatch answered = new CountDownLatch(1);
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				answered.countDown();
			}
		};
		// Registered before the request so that a fast answer is not lost.
		context.registerReceiver(receiver, new IntentFilter(ACTION_USB_PERMISSION));
		usbManager.requestPermission(usbDevice,
				PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE));
		try {
			// The result of await is ignored; a timeout is not treated as an error, because the
			// final hasPermission check decides.
			answered.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller, then falls through to unregister and
			// check.
			Thread.currentThread().interrupt();
		}
		context.unregisterReceiver(receiver);
		// Asked again rather than read from the broadcast, since the receiver ignores the intent.
		// A refusal, a timeout or an interrupt all give false.
		return usbManager.hasPermission(usbDevice);
	}

	public static class NDMSupremaBioMiniDevice extends NDMDevice {
		private final UsbDevice mUsbDevice;
		private final IBioMiniDevice mDevice;

		public NDMSupremaBioMiniDevice(NDMSupremaBioMini plugin, UsbDevice usbDevice, IBioMiniDevice device) {
			mUsbDevice = usbDevice;
			mDevice = device;
		}

		public IBioMiniDevice getBioMiniDevice() {
			return mDevice;
		}

		public UsbDevice getUsbDevice() {
			return mUsbDevice;
		}
	}
}
