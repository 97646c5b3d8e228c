package com.biominiseries;

/** Stand-in for the BioMini SDK's callback on a scanner attached or detached. */
public interface IUsbEventHandler {
	enum DeviceChangeEvent { DEVICE_ATTACHED, DEVICE_DETACHED }

	void onDeviceChange(DeviceChangeEvent event, Object dev);
}
