/*
 * Exposes the native DevKitApi library through static calls that switch terminal peripherals on
 * and off. Each public boolean wrapper turns true into 1 and false into 0, passes it to its
 * private native method and drops the int that comes back, so callers never see whether the switch
 * worked. The last four natives are public and take the int directly; NDMEkemp calls nativeUsbMode
 * with 1 when it plugs and 0 when it unplugs.
 */
package android.devkit.api;

public class Misc {

    /**
     * The library loads once, when the class is first used; if loading fails, class setup throws
     * an Error rather than an Exception, which is why NDMEkemp catches Throwable around these
     * calls.
     */
    static
    {
        System.loadLibrary("DevKitApi");
    }

    /**
     * Every wrapper below works the same way: true sends 1, false sends 0, and the native result
     * is dropped.
     */
    public static void printerEnable(boolean enable) {
        if (enable)
            nativePrinterEnable(1);
        else
            nativePrinterEnable(0);
    }

    public static void scanRts(boolean enable) {
        if (enable)
            nativeScanRts(1);
        else
            nativeScanRts(0);
    }

    public static void scanTrig(boolean enable) {
        if (enable)
            nativeScanTrig(1);
        else
            nativeScanTrig(0);
    }

    public static void scanEnable(boolean enable) {
        if (enable)
            nativeScanEnable(1);
        else
            nativeScanEnable(0);
    }

    public static void cashBoxEnable(boolean enable) {
        if (enable)
            nativecCashboxEnable(1);
        else
            nativecCashboxEnable(0);
    }

    public static void idcardEnable(boolean enable) {
        if (enable)
            nativeIDCardEnable(1);
        else
            nativeIDCardEnable(0);
    }
    
    public static void uhfEnable(boolean enable) {
        if (enable)
            nativeUhfEnable(1);
        else
            nativeUhfEnable(0);
    }
    
    public static void smartcardEnable(boolean enable) {
        if (enable)
            nativeSmartcardEnable(1);
        else
            nativeSmartcardEnable(0);
    }

    public static void fingerEnable(boolean enable) {
        if (enable)
            nativeFingerEnable(1);
        else
            nativeFingerEnable(0);
    }

    /**
     * These private natives are reached only through the boolean wrappers above.
     */
    private static native int nativeIDCardEnable(int enable);
    private static native int nativeUhfEnable(int enable);
    private static native int nativeSmartcardEnable(int enable);
    private static native int nativeFingerEnable(int enable);

    private static native int nativeScanRts(int enable);
    private static native int nativeScanTrig(int enable);
    private static native int nativeScanEnable(int enable);
    private static native int nativecCashboxEnable(int enable);
    private static native int nativePrinterEnable(int enable);

    public static native int nativeUsbMode(int enable);
    public static native int nativePowerOnU20(int enable);
    public static native int nativeReadMode();
    public static native int nativeUsbModeA(int enable, final String value);
}
