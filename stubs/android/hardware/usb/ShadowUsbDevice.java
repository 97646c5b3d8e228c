package android.hardware.usb;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric stand-in for UsbDevice's native id: /dev/bus/usb/BBB/DDD gives BBB * 1000 + DDD. */
@Implements(UsbDevice.class)
public class ShadowUsbDevice {
	@Implementation
	protected static int native_get_device_id(String name) {
		String[] parts = name.split("/");
		return Integer.parseInt(parts[4]) * 1000 + Integer.parseInt(parts[5]);
	}
}
