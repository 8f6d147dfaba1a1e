/*
 * Tests two things in Configuration: resolving placeholders in braces, and selecting or stripping
 * keys by prefix.
 */
package br.com.fenveria.installer.entity;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

public class ConfigurationTest {

	@Test
	public void placeholdersResolveThroughKeysAndDefaults() {
		Properties defaults = new Properties();
		defaults.setProperty("home", "/home/u");
		Configuration config = new Configuration(defaults);
		// The chain resolves in steps. {app} gives {DefaultDirName}, which gives {home}/app, and
		// {home} comes from the defaults, so the result is /home/u/app.
		config.setProperty("app", "{DefaultDirName}");
		config.setProperty("DefaultDirName", "{home}/app");

		assertEquals("/home/u/app/bin", config.getValue("{app}/bin"));
		assertEquals("/home/u/app", config.getValueProperty("app"));
		// An unknown placeholder is expected back exactly as written.
		assertEquals("{nothing}", config.getValue("{nothing}"));
	}

	@Test
	public void itemPropertiesKeepOnlyTheItemsOwnKeys() {
		Configuration config = new Configuration();
		config.setProperty("package.main.shortcut.desktop.0.name", "App");
		config.setProperty("package.main.shortcut.desktop.0.Type", "Application");
		config.setProperty("package.main.files.0.dest", "app.txt");

		// The selection keeps both desktop.0 keys and drops files.0.dest. Stripping the prefix
		// leaves name and Type.
		Configuration item = config.getProperties("package.main.shortcut.desktop.0");
		item.removePrefix("package.main.shortcut.desktop.0.");

		assertEquals(2, item.size());
		assertEquals("App", item.getProperty("name"));
		assertEquals("Application", item.getProperty("Type"));

		config.setProperty("AppName", "Test App");
		// Keys without the prefix, such as AppName, are expected to stay unchanged.
		config.removePrefix("package.main.");
		assertEquals("app.txt", config.getProperty("files.0.dest"));
		assertEquals("Test App", config.getProperty("AppName"));
	}

}
