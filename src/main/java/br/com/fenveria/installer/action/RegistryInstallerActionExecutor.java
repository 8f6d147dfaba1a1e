/*
 * Writes Windows registry keys and values described by Registry actions, and removes them on
 * uninstall, using JNA's Advapi32Util. An action with a null name is treated as a key, and any
 * other action as a value. Install creates all keys before any values, so values land in keys that
 * already exist. Uninstall deletes values first and keys after. Each step resolves its fields
 * through the Configuration, maps the root abbreviation to a hive, and aborts on the first
 * failure.
 */
package br.com.fenveria.installer.action;

import br.com.fenveria.installer.AbstractInstallerActionExecutor;
import br.com.fenveria.installer.InstallerActionExecuterException;
import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.InstallerAction;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.painel.flow.InstallerPainel;
import br.com.fenveria.installer.painel.flow.UninstallerPanel;
import br.com.fenveria.installer.system.windows.Registry;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.util.LinkedHashSet;
import java.util.Set;

public class RegistryInstallerActionExecutor extends AbstractInstallerActionExecutor{

	@Override
	public Class<? extends InstallerAction> getType() {
		return Registry.class;
	}

	@Override
	public void install(InstallerConfig installerConfig, InstallerPainel installerPainel, Set<InstallerAction> values, Set<InstallerAction> logInstaller)
			throws InstallerActionExecuterException {
		
		Configuration config = installerConfig.getConfiguration();
		
		// LinkedHashSet keeps the order of the incoming set, which later fixes the order of
		// creation and deletion.
		Set<Registry> keySet   = new LinkedHashSet<Registry>();
		Set<Registry> valueSet = new LinkedHashSet<Registry>();
		
		for(InstallerAction i: values){
			Registry o = (Registry)i;
			if(o.getName() == null){
				keySet.add(o);
			}
			else{
				valueSet.add(o);
			}
		}
		
		installerPainel.setTitleAction("Registering...");
		
		// Keys must come first, because registrySetStringValue and registrySetIntValue write into
		// a key and do not create it.
		createKey(config, keySet);
		createValue(config, valueSet);
		
	}

	private void createKey(Configuration config, Set<Registry> keySet) throws InstallerActionExecuterException{
		for(Registry o: keySet){
			
			checkLock();
			
			String root = config.getValue(o.getRoot());
			String key = config.getValue(o.getKey());
			
			try{
				
				// Expands abbreviations, so "HKLM" becomes "HKEY_LOCAL_MACHINE". HKU and HKCC are
				// expanded too, but they still fall through to the unsupported branch below.
				root = root
					.replace("HKLM", "HKEY_LOCAL_MACHINE")
					.replace("HKCU", "HKEY_CURRENT_USER")
					.replace("HKU","HKEY_USERS")
					.replace("HKCC", "HKEY_CURRENT_CONFIG");
				
				WinReg.HKEY hkey = null;
				if(root.equals("HKEY_CURRENT_USER")){
					hkey = WinReg.HKEY_CURRENT_USER;
				}
				else if(root.equals("HKEY_LOCAL_MACHINE")){
					hkey = WinReg.HKEY_LOCAL_MACHINE;
				}
				else{
					// This exception is thrown inside the try, so the catch below wraps it again.
					// The caller sees an InstallerActionExecuterException whose cause is this one.
					throw new InstallerActionExecuterException("n\ufffdo suportado: " + root);
				}
				
				// Run for every entry in keySet, one key per Registry action, in listed order.
				Advapi32Util.registryCreateKey(hkey, key);
			}
			catch(Throwable e){
				throw new InstallerActionExecuterException(e);
			}
		}
	}

	private void createValue(Configuration config, Set<Registry> valueSet) throws InstallerActionExecuterException{
		
		for(Registry o: valueSet){
			
			checkLock();
			
			String root = config.getValue(o.getRoot());
			String key = config.getValue(o.getKey());
			String type = config.getValue(o.getType());
			String name = config.getValue(o.getName());
			String value = config.getValue(o.getValue());
			
			try{
				
				root = root
						.replace("HKLM", "HKEY_LOCAL_MACHINE")
						.replace("HKCU", "HKEY_CURRENT_USER")
						.replace("HKU","HKEY_USERS")
						.replace("HKCC", "HKEY_CURRENT_CONFIG");
					
					WinReg.HKEY hkey = null;
					if(root.equals("HKEY_CURRENT_USER")){
						hkey = WinReg.HKEY_CURRENT_USER;
					}
					else if(root.equals("HKEY_LOCAL_MACHINE")){
						hkey = WinReg.HKEY_LOCAL_MACHINE;
					}
					else{
						throw new InstallerActionExecuterException("n\ufffdo suportado: " + root);
					}
					
					// Only REG_SZ and REG_DWORD are written, and any other type string aborts the
					// install.
					if(type.equals("REG_SZ")){
						Advapi32Util.registrySetStringValue(hkey, key, name, value);
					}
					else if(type.equals("REG_DWORD")){
						// The value must be a decimal int: "42" is stored as 42, while "0x2A" or
						// an empty string throws NumberFormatException, which the catch wraps.
						Advapi32Util.registrySetIntValue(hkey, key, name, Integer.parseInt(value));
					}
					else{
						throw new InstallerActionExecuterException("n\ufffdo suportado: " + type);
					}
					
			}
			catch(Throwable e){
				// Any failure stops the loop, so later values in the set are not written.
				throw new InstallerActionExecuterException(e);
			}
		}
		
	}

	@Override
	public void uninstall(InstallerConfig installerConfig, UninstallerPanel installerPainel, Set<InstallerAction> values)
			throws InstallerActionExecuterException {

		Configuration config = installerConfig.getConfiguration();
		
		Set<Registry> keySet   = new LinkedHashSet<Registry>();
		Set<Registry> valueSet = new LinkedHashSet<Registry>();
		
		for(InstallerAction i: values){
			Registry o = (Registry)i;
			if(o.getName() == null){
				keySet.add(o);
			}
			else{
				valueSet.add(o);
			}
		}
		
		// cancelInstall hands in no panel.
		if(installerPainel != null)
			installerPainel.setTitleAction("Registering...");
		
		// Values go before keys, so each key is emptied of the values this installer wrote before
		// deletion is tried.
		deleteValue(config, valueSet);
		deleteKey(config, keySet);
		
	}

	/**
	 * Unlike the other executors, a failed deletion here aborts the whole uninstall. Keys are
	 * deleted in the reverse of their listed order, so a child key goes before its parent.
	 */
	private void deleteKey(Configuration config, Set<Registry> keySet) throws InstallerActionExecuterException{
		// toArray keeps the listed order. For keys listed as Software\X then Software\X\Y, the
		// loop deletes Software\X\Y first, then Software\X.
		Registry[] keys = keySet.toArray(new Registry[0]);
		for(int k = keys.length - 1; k >= 0; k--){
			
			checkLock();
			
			Registry o = keys[k];
			
			String root = config.getValue(o.getRoot());
			String key = config.getValue(o.getKey());
			
			try{
				
				root = root
					.replace("HKLM", "HKEY_LOCAL_MACHINE")
					.replace("HKCU", "HKEY_CURRENT_USER")
					.replace("HKU","HKEY_USERS")
					.replace("HKCC", "HKEY_CURRENT_CONFIG");
				
				WinReg.HKEY hkey = null;
				if(root.equals("HKEY_CURRENT_USER")){
					hkey = WinReg.HKEY_CURRENT_USER;
				}
				else if(root.equals("HKEY_LOCAL_MACHINE")){
					hkey = WinReg.HKEY_LOCAL_MACHINE;
				}
				else{
					throw new InstallerActionExecuterException("não suportado: " + root);
				}
				Advapi32Util.registryDeleteKey(hkey, key);
			}
			catch(Throwable e){
				throw new InstallerActionExecuterException(e);
			}
			
		}
	}

	private void deleteValue(Configuration config, Set<Registry> valueSet) throws InstallerActionExecuterException{

		for(Registry o: valueSet){
			
			checkLock();
			
			String root = config.getValue(o.getRoot());
			String key = config.getValue(o.getKey());
			String name = config.getValue(o.getName());
			
			try{
				
				root = root
						.replace("HKLM", "HKEY_LOCAL_MACHINE")
						.replace("HKCU", "HKEY_CURRENT_USER")
						.replace("HKU","HKEY_USERS")
						.replace("HKCC", "HKEY_CURRENT_CONFIG");
					
					WinReg.HKEY hkey = null;
					if(root.equals("HKEY_CURRENT_USER")){
						hkey = WinReg.HKEY_CURRENT_USER;
					}
					else if(root.equals("HKEY_LOCAL_MACHINE")){
						hkey = WinReg.HKEY_LOCAL_MACHINE;
					}
					else{
						throw new InstallerActionExecuterException("n\ufffdo suportado: " + root);
					}
					
					// The root and key must resolve to the same hive and path used at install,
					// because the value is removed by name inside that key.
					Advapi32Util.registryDeleteValue(hkey, key, name);
					
			}
			catch(Throwable e){
				throw new InstallerActionExecuterException(e);
			}

		}
		
	}

}
