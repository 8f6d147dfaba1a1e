/*
 * Reads the raw start arguments once, during construction, and keeps only the path given with
 * --installer-config. A constructed instance always holds a non-null, trimmed config path;
 * otherwise the constructor throws IllegalStateException.
 */
package br.com.fenveria.installer;

public class StartParams {

	private String configFile;
	
	private String[] params;
	
	
	public StartParams(String[] params) {
		this.params = params;
		parser();
	}

	private void parser() {
		for(String param: params) {
			if(param.startsWith("--installer-config")) {
				// Any argument that only begins with the option name is accepted. The split is on
				// every '=', so a path that contains '=' gives more than two parts and is
				// rejected. When the option appears twice, the later one wins.
				String[] parts = param.split("\\=");
				if(parts.length != 2 || parts[1].trim().isEmpty()) {
					throw new IllegalStateException("expected --installer-config=<path>");
				}
				this.configFile = parts[1].trim();
			}
		}
		
		if(configFile == null) {
			throw new IllegalStateException("não informado: --installer-config");
		}
	}

	public String getConfigFile() {
		return configFile;
	}

}
