package android.devkit.api;

public class LCDScreen {

    /**
     * Loads the native library when the class loads. Without it, every native method here fails
     * with UnsatisfiedLinkError.
     */
    static
    {
        System.loadLibrary("DevKitApi");
    }

    public native String testJNI();
    public native int openLCD(String args);
    public native void closeLCD();
    public native int setLCD(int mode);

    /**
     * LCD image show
     *
     * @param x - x coordinate (horizontal)
     * @param y - y coordinate (vertical)
     * @param buf - image data
     * @param len - Image Length
     */
    public native int LCDshow(int x, int y, byte[] buf, int len);

    public native void LCDclear(int color);
    public native void LCDSleep();
    public native void LCDAwake();
    public native void LCDReset();
}
