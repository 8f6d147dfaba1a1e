package br.com.fenveria.installer.system;

import br.com.fenveria.installer.system.other.OtherSystemAction;
import br.com.fenveria.installer.system.unix.UnixSystemAction;
import br.com.fenveria.installer.system.windows.WindowsSystemAction;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 
 * A enumeração SystemType indica o sistema operacional atual. 
 *
 */
public enum SystemType {
	
	/**
	 * Sistema operacional não suportado ou desconhecido
	 */
	other,
	/**
	 * Sistema operacional windows
	 */
	windows, 
	/**
	 * Sistema operacional linux 
	 */
	unix;

	/**
	 * One shared SystemAction instance per type, built once when the enum loads.
	 */
	private static final Map<SystemType, SystemAction> map;
	
	private static final Set<String> supportedNames;
	
	static {
		map = new EnumMap<SystemType, SystemAction>(SystemType.class);
		map.put(windows, new WindowsSystemAction());
		map.put(unix, new UnixSystemAction());
		map.put(other, new OtherSystemAction());
		
		// Lower-case names, so isSupported matches case-insensitively.
		supportedNames = new LinkedHashSet<String>();
		for(SystemType e: values()) {
			supportedNames.add(e.name().toLowerCase());
		}
		
		// A plain assignment ahead of the field's declaration is legal; the OS is detected once
		// per JVM.
		currentSystemType = getStaticCurrentSystemType();
	}
	
	private static final SystemType currentSystemType;
	
	public static SystemType getStaticCurrentSystemType() {
		
		// Locale.ENGLISH keeps lower-casing independent of the default locale. "Windows 10"
		// matches "win", "Linux" matches "nux"; any other name falls to other.
		String OS = (System.getProperty("os.name", "generic")).toLowerCase(Locale.ENGLISH);
		
		if (OS.contains("win")) {
			return windows;
		}
		else
		if (OS.contains("nux")) {
			return unix;
		}
		else
			return other;
		
	}
	
	/**
     * Retorna verdadeiro se o nome é um SystemType válido
     * 
     * Exemplo:<br>
     * <code>
     * SystemType.isSupported("windows") = true<br/>
     * SystemType.isSupported("teste") = false<br/>
     * </code>
	 * @param systemName
	 * @return valor
	 */
	public static boolean isSupported(String systemName) {
		// A null name throws here and is reported as false.
		try {
			return supportedNames.contains(systemName.toLowerCase());
		}
		catch(Throwable e) {
			return false;
		}
	}
	
	/**
	 * Retorna o SystemAction correspondente ao SystemType
	 * 
	 * Exemplo:<br>
	 * <code>
	 * if(SystemType.getCurrentSystemType().getSystemAction().isSupportedDesktop()){<br>
	 * 	&nbsp;&nbsp;&nbsp;...<br>
	 * }<br>
	 * </code>
	 *  
	 * @return valor
	 */
	public SystemAction getSystemAction(){
		return map.get(this);
	}
	
	/**
	 * Retorna o SystemType do sistema operacional atual.
	 * 
	 * @return valor
	 */
	public static SystemType getCurrentSystemType(){
		return currentSystemType;
	}
	
}
