/*
 * Checks that each Misc switch sends 1 for true and 0 for false, reading the values ShadowMisc
 * keeps for each native method name.
 */
package android.devkit.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
			// Nine switches give a sum of 9 after the true pass only if each one writes its own
			// key. The false pass overwrites the same keys with 0, giving 0.
			assertEquals(enable ? 9 : 0, ShadowMisc.values.values().stream().mapToInt(Integer::intValue).sum());
		}
	}
}
