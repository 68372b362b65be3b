/*
 * Supplies the Brazilian Portuguese text for the web UI client by mapping short string keys to
 * localized messages through the standard ResourceBundle mechanism. The public constants hold the
 * key strings. The static contents table pairs each key with its translation, and getContents
 * hands that table to ListResourceBundle, which builds its lookup from it on first use. Callers
 * resolve text by passing one of these constants to getString. Messages with numbered placeholders
 * are then filled in with argument values.
 */
package com.syrerio.webui.client;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix lets ResourceBundle.getBundle choose this class for the Brazilian Portuguese
 * locale when the WebUIClientResources base name is requested; keys it lacks are searched in any
 * less specific bundle of the same base name.
 */
public class WebUIClientResources_pt_BR extends ListResourceBundle {
  /**
   * This text has no row in the contents table, so getString cannot return it; it is reachable
   * only as a plain static field.
   */
  public static final String bin_copyright = "\n\nMateriais Licenciados - Propriedade da ExampleCo\n5698-SWD\n(C)Copyright ExampleCo 2002 Todos os Direitos Reservados.\nDireitos Restritos de Usuários do Governo dos Estados Unidos - Uso, duplicação e\ndivulgação sujeitos às restrições definidas no documento GSA ADP Schedule com a ExampleCo.\n\n";

  //
  // resource keys
  //
  public static final String CONSOLE_TITLE = "01";
  /**
   * The bundle stores and matches each constant's value, not its name, so each value must be
   * distinct. If two constants shared a string, their rows would collapse into one map entry, and
   * the later row in contents would replace the earlier. Values need not be consecutive, as the
   * jump from "22" to "25" shows.
   */
  public static final String PENDING_OPERATIONS = "02";
  public static final String CONFIRM_WINDOW_TITLE = "03";
  public static final String UNSUPPORTED_PLATFORM = "04";
  public static final String ERROR_WINDOW_TITLE = "05";
  public static final String ENV_NOT_INTIALIZED = "06";
  public static final String LOCAL_DIR_SETUP_ERROR = "07";
  /**
   * Its translation, like those of APPLICATION_ID and WINDOW_TITLE, ends in a space, so text
   * appended directly after it stays separated.
   */
  public static final String SELECT = "08";
  public static final String SELECT_SETUPDIR_DLG_TITLE = "09";
  public static final String WINDOW_TITLE = "10";
  public static final String START = "11";
  public static final String STOP = "12";
  public static final String CLOSE = "13";
  public static final String DELETE = "14";
  public static final String DELETE_ALL = "15";
  public static final String APPLICATION_ID = "16";
  public static final String OPERATION_ID = "17";
  public static final String PACKAGE_NAME = "18";
  public static final String PACKAGE_VER = "19";
  public static final String DOWNLOADING_APP_BUNDLE = "20";
  public static final String OPER_COMPLETED_OK = "21";
  /**
   * Maps to ": ", so a caller can place a localized separator between a label and its value
   * instead of hard-coding the colon.
   */
  public static final String COLON = "22";
  public static final String ERROR_BUNDLE_DOWNLOAD = "25";
  public static final String OPERATION_STATUS = "26";
  public static final String WARNING_WINDOW_TITLE = "27";
  public static final String REPLACED_NATIVE_DLL_MSG = "28";
  public static final String CHECK_NATIVE_LIB_ERROR = "29";
  public static final String DEL_SUCCESS_OP = "30";
  public static final String ERROR_PARSING_PARAMS = "31";
  public static final String ERR_GUID_GENERATION = "32";
  /**
   * Its message has three placeholders. With the arguments "instalação", 2 and 5, a
   * MessageFormat-style fill gives "Executando instalação 2 de 5".
   */
  public static final String WEBOP_PERFORM = "33";
  public static final String SEND_RESULTS_ERROR = "34";
  public static final String ERROR_DOWNLOAD_ATTACH = "35";
  public static final String PARSING_PARAMS = "37";
  public static final String ERROR_RETRIEVE_CMSTATUS = "38";
  public static final String INT_PROC_EXEC = "39";
  /**
   * Its message is built from two concatenated literals and takes {0} for seconds remaining and
   * {1} for seconds elapsed. With 30 and 12 it fills to "Tempo Restante: 30 segundos Tempo
   * Passado: 12 segundos ", keeping the final space.
   */
  public static final String TIME_STATUS = "40";
  public static final String APPLET_INITIALIZE = "41";
  public static final String SEE_TRACE = "42";
  public static final String START_TOOLTIP = "43";
  public static final String STOP_TOOLTIP = "44";
  public static final String CLOSE_TOOLTIP = "45";
  public static final String DELETE_TOOLTIP = "46";
  public static final String DELETE_ALL_TOOLTIP = "47";
  public static final String DEL_SUCCESS_OP_TOOLTIP = "48";
  public static final String DRAG_UP_BUTTON = "49";
  public static final String DRAG_DOWN_BUTTON = "50";
  public static final String CLEAR_LOG = "51";
  public static final String CLEAR_LOG_TOOLTIP = "52";
  public static final String OPER_COMPLETED_ERROR = "53";
  public static final String CONFIRM_DELETE_ALL = "54";
  public static final String CONFIRM_DELETE_SELECTED = "55";
  public static final String CONFIRM_DELETE_ALL_COMPLETED = "56";

  /**
   * Returns the same static array on every call, not a copy. ListResourceBundle reads it to build
   * its key lookup, so each row must be a two-element array whose first element is a String key
   * and whose value is not null, or loading the bundle fails.
   */
  public Object[][] getContents() {
      return contents;
  }
  /**
   * Row order has no effect on lookup because the entries are loaded into a map, so grouping rows
   * by screen area only aids reading. Adding a message needs both a key constant above and a row
   * here.
   */
  static final Object[][] contents = {

      //
      // window title
      //
      { CONSOLE_TITLE, "Console de Operações da Interface para Web" },
      { PENDING_OPERATIONS, "Operações Pendentes" },

      //
      // confirmation window strings
      //
      { CONFIRM_WINDOW_TITLE, "Confirmar" },

      //
      // directory selection strings
      //
      { SELECT, "Selecionar " },
      { SELECT_SETUPDIR_DLG_TITLE,
          "Selecionar o diretório de instalação" },

      //
      // Generic strings
      //
      { SEE_TRACE, "Consulte o arquivo de rastreio para obter detalhes." },
      { APPLET_INITIALIZE, "Inicializando" },
      { WEBOP_PERFORM, "Executando {0} {1} de {2}" },
      { INT_PROC_EXEC, "O processo foi interrompido" },
      { ERROR_RETRIEVE_CMSTATUS,
          "Recuperando o catálogo de pacotes de software no cliente" },
      { ERROR_PARSING_PARAMS, "Erro ao analisar o conteúdo dos parâmetros" },
      { SEND_RESULTS_ERROR, "O envio de volta dos resultados falhou." },
      { ERROR_DOWNLOAD_ATTACH, "Erro ao fazer download de conexão" },
      { TIME_STATUS, "Tempo Restante: {0} segundos" +
                     " Tempo Passado: {1} segundos " },

      { PACKAGE_NAME, "Nome do pacote" },

      //
      // Frame title
      //
      { WINDOW_TITLE, "Interface para Web " },
      { ERR_GUID_GENERATION,
          "Erro na avaliação do ID do Sistema de Computador" },
      //
      // Button names and their tooltips
      //
      { START, "Iniciar" },
      { STOP, "Parar" },
      { CLOSE, "Fechar" },
      { DELETE, "Exclusão" },
      { DELETE_ALL, "Excluir tudo" },
      { DEL_SUCCESS_OP, "Excluir todos os concluídos" },

      // button tooltips
      { START_TOOLTIP, "Iniciar as operações pendentes" },
      { STOP_TOOLTIP, "Parar as operações pendentes" },
      { CLEAR_LOG_TOOLTIP, "Limpar a área de log" },
      { CLOSE_TOOLTIP, "Fechar o console da Web" },
      { DELETE_TOOLTIP, "Excluir a operação selecionada" },
      { DELETE_ALL_TOOLTIP, "Excluir todas as operações pendentes" },
      { DEL_SUCCESS_OP_TOOLTIP, "Excluir todas as operações concluídas" },
      { DRAG_UP_BUTTON, "Arrastar para cima a operação selecionada" },
      { DRAG_DOWN_BUTTON, "Arrastar para baixo a operação selecionada" },

      //
      // Possible operations status strings
      //
      { OPERATION_STATUS, "Status" },
      { APPLICATION_ID, "Aplicativo " },
      { OPERATION_ID, "Operação" },
      { PACKAGE_VER, "Versão do pacote" },
      { CLEAR_LOG, "Limpar" },
      { CONFIRM_DELETE_ALL, "Tem certeza de que deseja excluir todas" +
                            " as operações pendentes?" },
      { CONFIRM_DELETE_ALL_COMPLETED, "Tem certeza de que deseja excluir" +
                                      " todas as operações concluídas?" },
      { CONFIRM_DELETE_SELECTED, "Tem certeza de que deseja excluir todas as" +
                                 " operações selecionadas?" },
      //
      // Messages for applet
      //

      { OPER_COMPLETED_ERROR, "erro" },
      { OPER_COMPLETED_OK, "pronto" },
      { DOWNLOADING_APP_BUNDLE, "Fazendo download do {0} pacote de" +
                                " aplicativos" },

      { COLON, ": " },

       { ENV_NOT_INTIALIZED,
         "Não foi possível recuperar o ambiente local" },
       { LOCAL_DIR_SETUP_ERROR, "Não foi possível configurar o diretório de" +
                                " configuração do applet local" },
       { UNSUPPORTED_PLATFORM, "{0} plataforma não é suportada." +
                               " Impossível continuar." },
       { CHECK_NATIVE_LIB_ERROR, "Não foi possível verificar os métodos" +
                                 " nativos da instalação da biblioteca." },
       { ERROR_BUNDLE_DOWNLOAD, "Erro ao fazer download do {0} pacote" +
                                " no cliente." },
       { REPLACED_NATIVE_DLL_MSG, "A biblioteca do método nativo foi" +
                                  " reinstalada. Para que as alterações" +
                                  " entrem em vigor, você deve reinicializar" +
                                  " seu navegador." },

       { ERROR_WINDOW_TITLE, "Erro" },
       { WARNING_WINDOW_TITLE, "Advertência" }
      };
}
