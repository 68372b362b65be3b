package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

/**
 * Portuguese (Brazil) log message texts, chosen by locale the same way as the servlet bundle.
 */
public class WCLoggerResources_pt_BR extends ListResourceBundle {
    public static final String bin_copyright = "\n\nMateriais Licenciados - Propriedade da IBM\n5698-SWD\n(C)Copyright IBM Corp. 2002 Todos os direitos reservados.\nDireitos Restritos de Usuários do Governo dos Estados Unidos - Uso, duplicação e\ndivulgação sujeitos às restrições definidas no documento GSA ADP Schedule com a IBM Corporation.\n\n";
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Each text begins with its own key so the message id shows in the output. {0} is the user and
     * {1} the category, and translations must keep these same indices.
     */
    static final Object[][] contents = {
        { "DISIW0000I", "DISIW0000I Usuário {0} - Categoria reduzida {1}" },  /* Reduzir categoria */ 
        { "DISIW0001I", "DISIW0001I Usuário {0} - Categoria expandida {1}" },  /* Expandir categoria */
        { "DISIW0002I", "DISIW0002I Usuário {0} - Categoria selecionada {1}" },  /* Clique na categoria */
        { "DISIW0003I", "DISIW0003I Usuário {0} - Servlet do console principal chamado" }, /* Servlet do Console Principal chamado */
        { "DISIW0004E", "DISIW0004E Usuário {0} - Erro ao criar arquivo de resultados" },  /* Erro ao criar o arquivo de resultados */
        { "DISIW0005E", "DISIW0005E Usuário {0} - Erro ao gravar arquivo de resultados" }, /* Erro ao gravar arquivo de resultados */
        { "DISIW0006I", "DISIW0006I Usuário {0} - Arquivo de resultados gravado" }, /* Arquivo de resultados gravado */

    };
}
