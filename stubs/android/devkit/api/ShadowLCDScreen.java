package android.devkit.api;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/** Robolectric stand-in for the terminal's customer display behind DevKitApi: keeps what it is sent. */
@Implements(LCDScreen.class)
public class ShadowLCDScreen {
	public boolean open, asleep;
	public int mode, color, x, y;
	public byte[] image;

	@Implementation protected String testJNI() { return "DevKitApi stand-in"; }
	@Implementation protected int openLCD(String args) { open = true; return 0; }
	@Implementation protected void closeLCD() { open = false; }
	@Implementation protected int setLCD(int mode) { this.mode = mode; return 0; }
	@Implementation protected void LCDclear(int color) { this.color = color; image = null; }
	@Implementation protected void LCDSleep() { asleep = true; }
	@Implementation protected void LCDAwake() { asleep = false; }
	@Implementation protected void LCDReset() { mode = color = 0; image = null; asleep = false; }

	@Implementation
	protected int LCDshow(int x, int y, byte[] buf, int len) {
		if (!open) {
			return -1;
		}
		this.x = x;
		this.y = y;
		image = Arrays.copyOf(buf, len);
		return 0;
	}
}
