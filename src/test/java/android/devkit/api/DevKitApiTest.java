package android.devkit.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class DevKitApiTest {
	@Test
	public void miscSwitchesSendOneForTrueAndZeroForFalse() {
		ShadowMisc.values.clear();
		for (boolean enable : new boolean[] {true, false}) {
			Misc.printerEnable(enable);
			Misc.scanRts(enable);
			Misc.scanTrig(enable);
			Misc.scanEnable(enable);
			Misc.cashBoxEnable(enable);
			Misc.idcardEnable(enable);
			Misc.uhfEnable(enable);
			Misc.smartcardEnable(enable);
			Misc.fingerEnable(enable);
			assertEquals(enable ? 9 : 0, ShadowMisc.values.values().stream().mapToInt(Integer::intValue).sum());
		}
	}

	@Test
	public void miscRawCallsReachTheBoard() {
		ShadowMisc.values.clear();
		Misc.nativeUsbMode(2);
		assertEquals(2, Misc.nativeReadMode());
		Misc.nativePowerOnU20(1);
		Misc.nativeUsbModeA(3, "otg");
		assertEquals("{nativePowerOnU20=1, nativeUsbMode=2, nativeUsbModeA otg=3}", ShadowMisc.values.toString());
	}

	@Test
	public void lcdScreenCallsReachTheDisplay() {
		LCDScreen lcd = new LCDScreen();
		ShadowLCDScreen display = Shadow.extract(lcd);
		assertEquals(-1, lcd.LCDshow(0, 0, new byte[] {1}, 1));
		lcd.openLCD(null);
		assertEquals(0, lcd.LCDshow(3, 4, new byte[] {1, 2, 3}, 2));
		assertArrayEquals(new byte[] {1, 2}, display.image);
		assertEquals(4, display.y);
		lcd.LCDclear(7);
		assertEquals(7, display.color);
		assertNull(display.image);
	}
}
