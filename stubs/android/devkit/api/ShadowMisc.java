package android.devkit.api;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.TreeMap;
import java.util.Map;

/** Robolectric stand-in for the board's DevKitApi switches: keeps the last value by native method name. */
@Implements(Misc.class)
public class ShadowMisc {
	public static final Map<String, Integer> values = new TreeMap<String, Integer>();

	private static int write(String name, int value) {
		values.put(name, value);
		return 0;
	}

	@Implementation protected static int nativeIDCardEnable(int v) { return write("nativeIDCardEnable", v); }
	@Implementation protected static int nativeUhfEnable(int v) { return write("nativeUhfEnable", v); }
	@Implementation protected static int nativeSmartcardEnable(int v) { return write("nativeSmartcardEnable", v); }
	@Implementation protected static int nativeFingerEnable(int v) { return write("nativeFingerEnable", v); }
	@Implementation protected static int nativeScanRts(int v) { return write("nativeScanRts", v); }
	@Implementation protected static int nativeScanTrig(int v) { return write("nativeScanTrig", v); }
	@Implementation protected static int nativeScanEnable(int v) { return write("nativeScanEnable", v); }
	@Implementation protected static int nativecCashboxEnable(int v) { return write("nativecCashboxEnable", v); }
	@Implementation protected static int nativePrinterEnable(int v) { return write("nativePrinterEnable", v); }
	@Implementation protected static int nativeUsbMode(int v) { return write("nativeUsbMode", v); }
	@Implementation protected static int nativePowerOnU20(int v) { return write("nativePowerOnU20", v); }
	@Implementation protected static int nativeReadMode() { return values.getOrDefault("nativeUsbMode", 0); }
	@Implementation protected static int nativeUsbModeA(int v, String name) { return write("nativeUsbModeA " + name, v); }
}
