/*
 * Checks how ExecuteInstaller turns a Java version string into a number kept to its major and
 * minor parts.
 */
package br.com.fenveria.installer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExecuteInstallerTest {

	@Test
	public void versionKeepsMajorAndMinor() {
		ExecuteInstaller installer = new ExecuteInstaller();
		// For example, 1.8.0_292 keeps 1.8, while 21, which has no minor part, becomes 21.0.
		assertEquals(1.8, installer.versionSTRToDouble("1.8.0_292"), 0);
		assertEquals(17.0, installer.versionSTRToDouble("17.0.2"), 0);
		assertEquals(21.0, installer.versionSTRToDouble("21"), 0);
	}

}
