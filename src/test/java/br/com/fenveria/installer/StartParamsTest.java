/*
 * Checks that StartParams takes the value of --installer-config and ignores other flags, and that
 * it refuses with IllegalStateException an absent option, an empty or blank value, or a value
 * holding another equals sign.
 */
package br.com.fenveria.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StartParamsTest {

	@Test
	public void installerConfigOptionGivesThePath() {
		assertEquals("setup.properties", new StartParams(new String[] { "-v", "--installer-config=setup.properties" }).getConfigFile());
	}

	@Test
	public void missingEmptyOrAmbiguousOptionIsRefused() {
		String[][] refused = { {}, { "--installer-config=" }, { "--installer-config= " }, { "--installer-config=a=b" } };
		for (String[] args : refused) {
			try {
				new StartParams(args);
				// Reached only when the constructor accepted the arguments; the joined arguments
				// name the failing case.
				fail(String.join(" ", args));
			}
			catch (IllegalStateException e) {
			}
		}
	}

}
