package com.pelnenor.devices.impl;

import com.sun.jna.Pointer;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the device manager's device base: each device gets its own handle. */
public class NDMDevice {
	private static final Map<Pointer, NDMDevice> devices = new HashMap<Pointer, NDMDevice>();

	private final Pointer handle = new Pointer(devices.size() + 1);

	public NDMDevice() {
		devices.put(handle, this);
	}

	public Pointer getHandle() { return handle; }

	public static <T extends NDMDevice> T fromHandle(Pointer handle, Class<T> type) {
		return type.cast(devices.get(handle));
	}
}
