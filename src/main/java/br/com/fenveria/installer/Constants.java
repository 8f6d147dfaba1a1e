package br.com.fenveria.installer;

/**
 * Names of the configuration keys used by the installer. The fields are not final and can be
 * reassigned at run time.
 */
public class Constants {

	/**
	 * Caminho de execução especifico para o java
	 */
	public static String JAVA_EXEC_VAR 		= "JavaExec";

	/**
	 * Linguagem usada no instalador
	 */
	public static String LANGUAGE_VAR 		= "Language";
	
	/**
	 * Diretório do instalador
	 */
	public static String OUTPUT_DIR_VAR 		= "OutputDir";

	/**
	 * Nome do arquivo do instalador
	 */
	public static String OUTPUT_BASE_FILE_NAME_VAR = "OutputBaseFilename";
	
	/**
	 * Identificador da aplicação.
	 */
	public static String APP_ID_VAR = "AppId";

	/**
	 * Nome da aplicação
	 */
	public static String APP_NAME_VAR = "AppName";
	
	/**
	 * Versão principal da aplicação.
	 */
	public static String APP_MAJOR_VERSION_VAR = "AppMajorVersion";

	/**
	 * Versão secundária da aplicação.
	 */
	public static String APP_MINOR_VERSION_VAR = "AppMinorVersion";

	/**
	 * Versão da aplicação
	 */
	public static String APP_VERSION_VAR 		= "AppVersion";
	
	/**
	 * Nome usado para apresentar a versão da aplicação ao usuário final.
	 */
	public static String APP_VER_NAME_VAR = "AppVerName";
	
	/**
	 * Responsável pela publicação da aplicação
	 */
	public static String APP_PUBLISHER_VAR 		= "AppPublisher";
	
	/**
	 * Url do responsável pela publicação da aplicação
	 */
	public static String APP_PUBLISHER_URL_VAR= "AppPublisherURL";
	
	/**
	 * Url do site de suporte ao responsável pela publicação da aplicação
	 */
	public static String APP_SUPPORT_URL_VAR= "AppSupportURL";
	
	/**
	 * Url do site de atualizações ao responsável pela publicação da aplicação
	 */
	public static String APP_UPDATES_URL_VAR= "AppUpdatesURL";
	
	/**
	 * Pasta padrão correspondente ao diretório de instalação da aplicação
	 */
	public static String DEFAULT_DIR_NAME_VAR = "DefaultDirName";
	
	/**
	 * Pasta padrão correspondente ao grupo de menu de inicial pre-selecionado para o usuário.
	 */
	public static String DEFAULT_GROUP_NAME_VAR = "DefaultGroupName";
	
	/**
	 * Define se a aplicação poderá ou não ser desinstalada.
	 */
	public static String UNINSTALLABLE_VAR 	= "Uninstallable";
	
	/**
	 * Referencia a pasta inicial onde é armazenadas as pastas de aplicação
	 */
	public static String PROGRAM_FILES_VAR 		= "pf";
	
	/**
	 * Referencia a pasta onde são armazenados os atalhos no menu de inicialização
	 */
	public static String START_MENU_VAR 		= "startmenu";
	
	/**
	 * Separador das pastas da aplicação
	 */
	public static String APP_FOLDER_SEPARATOR_VAR = "appseparator";
	
	/**
	 * Define a versão mínima da JVM requerida para a aplicação.
	 */
	public static String MIN_JVM_VERSION_VAR 	= "minjvmversion";
	
	/**
	 * Referencia a pasta da área de trabalho comum
	 */
	public static String COMMON_DESKTOP_VAR 	= "commondesktop";

	/**
	 * Direcionar a pasta do projeto instalado
	 */
	public static String APP_FOLDER_VAR 		= "app";
	
	/**
	 * Direcionar a pasta do projeto no menu inicial
	 */
	public static String GROUP_FOLDER_VAR 		= "groupfolder";

	/**
	 * Direcionar o atalho do nome do projeto no menu inicial
	 */
	public static String GROUP_NAME_VAR 		= "groupname";

	/**
	 * Ativar grupo de atalhos no menu inicial
	 */
	public static String CREATE_GROUP_VAR 		= "createGroup";
	
}
