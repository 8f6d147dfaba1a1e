package br.com.fenveria.installer.system;

import br.com.fenveria.installer.SOSystemException;

/**
 * 
 * A interface SystemAction define o conjunto geral de operações que um sistema operacional deve atender.
 *
 */
public interface SystemAction {
	
	/**
	 * Caso verdadeiro, é possível criar atalhos no menu iniciar<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * if(systemAction.isSupportedStartMenu()){<br>
	 * 	&nbsp;&nbsp;&nbsp;... <br>
	 * } <br>
	 *</code>
	 * @return valor
	 */
	public boolean isSupportedStartMenu();
	
	/**
	 * Caso verdadeiro, é possível criar atalhos na área de trabalho<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * if(systemAction.isSupportedDesktop()){<br>
	 * 	&nbsp;&nbsp;&nbsp;... <br>
	 * } <br>
	 *</code>
	 * @return valor
	 */
	public boolean isSupportedDesktop(); 
	
	/**
	 * Caso verdadeiro, é possível definir uma aplicação para inicializar com o sistema<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * if(systemAction.isSupportedStartup()){<br>
	 * 	&nbsp;&nbsp;&nbsp;... <br>
	 * } <br>
	 *</code>
	 *  
	 * @return valor
	 */
	public boolean isSupportedStartup(); 
	
	/**
	 * Caminho para o executável java.
	 * 
	 * Exemplo:<br>
	 * <code>
	 * try{<br>
	 * 	&nbsp;&nbsp;&nbsp;systemAction.getJavaExec()<br/>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 *   &nbsp;&nbsp;&nbsp; ...<br/>
	 * }</code>
	 *  
	 * @return valor
	 */
	public String getJavaExec() throws SOSystemException;
	
	/**
	 * Localização dos arquivos do menu iniciar<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.getStartMenuPath()<br>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ...<bR/>
	 * }</code>
	 *  
	 * @return valor
	 */
	public String getStartMenuPath() throws SOSystemException;
	
	/**
	 * Localização de arquivos de programas<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.getProgramFilesPath()<br/>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ... <bR/>
	 * }</code>
	 *  
	 * @return valor
	 */
	public String getProgramFilesPath() throws SOSystemException;
	
	/**
	 * Localização da pasta home do usuários<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.getUserPath()<br/>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ... <bR/>
	 * }</code>
	 * 
	 * @return valor
	 */
	public String getUserPath() throws SOSystemException;
	
	/**
	 * Localização da pasta da área de trabalho<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.getDesktopPath()<br/>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ... <bR/>
	 * }</code>
	 * @return valor
	 */
	public String getDesktopPath() throws SOSystemException;
	
	/**
	 * Cria uma nova entrada de inicialização<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * StartupShortcutSystem value = new StartupShortcutSystem(...);<br/>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.registryOnStartup(value)<br>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ...<br>
	 * }</code>
	 * 
	 * @param value dados da inicialização
	 */
	public void registryOnStartup(StartupShortcutSystem value) throws SOSystemException;
	
	/**
	 * Remove uma entrada de inicialização<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * StartupShortcutSystem value = new StartupShortcutSystem(...);<br/>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.unregistryOnStartup(value)<br>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ...<br>
	 * }</code>
	 * 	 
	 * @param value dados da inicialização
	 */
	public void unregistryOnStartup(StartupShortcutSystem value) throws SOSystemException;
	
	/**
	 * Cria uma entrada no menu iniciar
	 * 
	 * Exemplo:<br>
	 * <code>
	 * StartMenuSystemShortcut value = new StartMenuSystemShortcut(...);<br/>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.registryOnStartMenu(value)<br>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ...<br>
	 * }</code>
	 * 	 
	 * @param value dados do atalho
	 */
	public void registryOnStartMenu(StartMenuSystemShortcut value) throws SOSystemException;
	
	/**
	 * Remove uma entrada no menu iniciar
	 * 
	 * Exemplo:<br>
	 * <code>
	 * StartMenuSystemShortcut value = new StartMenuSystemShortcut(...);<br/>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.unregistryOnStartMenu(value)<br>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ...<br>
	 * }</code>
	 *
	 * @param value
	 * @throws SOSystemException
	 */
	public void unregistryOnStartMenu(StartMenuSystemShortcut value) throws SOSystemException;
	
	/**
	 * Cria uma entrada na área de trabalho<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * DesktopSystemShortcut value = new DesktopSystemShortcut(...);<br/>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.registryOnDesktop(value)<br>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ...<br>
	 * }</code>
	 * 
	 * @param value
	 * @throws SOSystemException
	 */
	public void registryOnDesktop(DesktopSystemShortcut value) throws SOSystemException;
	
	/**
	 * Remove uma entrada na área de trabalho<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * DesktopSystemShortcut value = new DesktopSystemShortcut(...);<br/>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.unregistryOnDesktop(value)<br>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ...<br>
	 * }</code>
	 * 
	 * @param value
	 * @throws SOSystemException
	 */
	public void unregistryOnDesktop(DesktopSystemShortcut value) throws SOSystemException;

	/**
	 * Registra um programa de desinstalação do sistema<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * SystemUninstaller value = new SystemUninstaller(...);<br/>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.registryUninstaller(value)<br>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ...<br>
	 * }</code>
	 * 
	 * @param value
	 * @throws SOSystemException
	 */
	public void registryUninstaller(SystemUninstaller value) throws SOSystemException;
	
	/**
	 * Remove um programa de desinstalação do sistema<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * SystemUninstaller value = new SystemUninstaller(...);<br/>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.unregistryUninstaller(value)<br>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ...<br>
	 * }</code>
	 * 
	 * @param value
	 * @throws SOSystemException
	 */
	public void unregistryUninstaller(SystemUninstaller value) throws SOSystemException;

	/**
	 * Cria um atalho<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * SystemShortcut value = new SystemShortcut(...);<br/>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.createLink(value)<br>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ...<br>
	 * }</code>
	 * 
	 * @param value propriedades do atalho
	 */
	public void createLink(SystemShortcut value) throws SOSystemException;
	
	/**
	 * Remove um atalho<br>
	 * 
	 * Exemplo:<br>
	 * <code>
	 * SystemShortcut value = new SystemShortcut(...);<br/>
	 * try{<br>
	 * &nbsp;&nbsp;&nbsp;systemAction.deleteLink(value)<br>
	 * }<br>
	 * catch(SOSystemException e){<br>
	 * &nbsp;&nbsp;&nbsp; ...<br>
	 * }</code>
	 * 
	 * @param value propriedades do atalho
	 */
	public void deleteLink(SystemShortcut value) throws SOSystemException;
	
}
