package com.biominiseries;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the BioMini SDK's factory: opens the scanners that it is given and keeps them. */
public abstract class BioMiniFactory implements IUsbEventHandler {
	private final UsbManager mUsbManager;
	private final List<UsbDeviceConnection> mConnections = new ArrayList<UsbDeviceConnection>();
	private final List<IBioMiniDevice> mDevices = new ArrayList<IBioMiniDevice>();

	public BioMiniFactory(Context context, UsbManager usbManager) {
		mUsbManager = usbManager;
	}

	public boolean addDevice(UsbDevice usbDevice) {
		UsbDeviceConnection connection = mUsbManager.openDevice(usbDevice);
		if (connection == null) {
			return false;
		}
		mConnections.add(connection);
		mDevices.add(new IBioMiniDevice() {});
		return true;
	}

	public IBioMiniDevice getDevice(int index) {
		return index < mDevices.size() ? mDevices.get(index) : null;
	}

	public int getDeviceCount() {
		return mDevices.size();
	}

	public void close() {
		for (UsbDeviceConnection connection : mConnections) {
			connection.close();
		}
		mConnections.clear();
		mDevices.clear();
	}
}
