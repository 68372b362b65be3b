/*
 * Supplies Brazilian Portuguese display text for a web interface through Java's ListResourceBundle
 * mechanism. ResourceBundle.getBundle picks this class when the requested locale resolves to
 * pt_BR, calls getContents once to build its key lookup table, and then answers getString calls by
 * key. The keys cover page and frame titles, image alternative text, button labels, catalog column
 * headings, paging words, page descriptions and messages. A key not listed here is resolved
 * through the usual ResourceBundle parent fallback chain.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix is what ResourceBundle.getBundle matches against the requested locale, so the
 * class name and package must keep the same base name as the bundle being loaded.
 */
public class ServletResources_pt_BR extends ListResourceBundle {

        /**
         * This constant is not an entry in contents, so a bundle lookup by key cannot return it;
         * it is reachable only as a static field.
         */
        public static final String bin_copyright = "\n\nMateriais Licenciados - Propriedade da IBM\n5698-SWD\n(C)Copyright IBM Corp. 2002 Todos os direitos reservados.\nDireitos Restritos de Usuários do Governo dos Estados Unidos - Uso, duplicação e\ndivulgação sujeitos às restrições definidas no documento GSA ADP Schedule com a IBM Corporation.\n\n";

    /**
     * Returns the shared static array itself rather than a copy; ListResourceBundle reads it on
     * first lookup and copies the pairs into its own map, so later edits to the array do not
     * change lookups already built.
     */
    public Object[][] getContents () {

        return contents;
    }

    /**
     * Each row must be a two-element pair of String key and value; a null key or value makes
     * ListResourceBundle throw NullPointerException while loading. If a key appears twice, the
     * later row overwrites the earlier one. Several values embed HTML tags such as <P> and <B>, so
     * translations must keep those tags intact.
     */
    static final Object[][] contents = {

//
// Texto Web
//

        { "WebTitle", "IBM Tivoli Web Interface" },
        { "PortfolioTitle", "Produtos" },

        { "FullListCheckBox", "Exibir objetos da Web para todas as plataformas" },
        { "TaskbarUserName", "Usuário" },

//
// Títulos dos frames
//

        { "BannerFrameTitle", "Estrutura do banner" },
        { "PortfolioFrameTitle", "Estrutura do portfolio" },
        { "PortfolioTitleFrameTitle", "Estrutura do título do portfolio" },
        { "PortfolioBodyFrameTitle", "Estrutura do corpo do portfolio" },
        { "PortfolioBottomFrameTitle", "Estrutura inferior do portfolio" },
        { "MainFrameTitle", "Estrutura principal" },
        { "TaskbarFrameTitle", "Estrutura da barra de tarefas" },
        { "AppletFrameTitle", "Estrutura do applet" },
        { "TaskbarBodyFrameTitle", "Estrutura do corpo da barra de tarefas" },


//
// Texto place holder para imagens
//

        { "CollText", "Reduzir categoria" },
        { "ExpText", "Expandir categoria" },
        { "HelpText", "Abrir página de ajuda" },
        { "HomeText", "Abrir home page" },
        { "IBMLogoText", "Logotipo da IBM" },
        { "LogOutText", "Efetuar logout" },
        { "LogOutQuestion", "Tem certeza de que deseja efetuar logout ?" },
        { "ChangePassword", "Alterar senha" },
        { "OperationConsole", "Abrir Console de Operações" },
        { "ReferenceModels", "Modelos de Referência" },
        { "ReferenceModel", "Modelo de Referência" },

       //
       // Texto dos botões
       //

        { "ViewButton", "Exibir" },
        { "SyncButton", "Sincronizar" },
        { "BackButton", "Retroceder" },
        { "OKButton", "OK" },

       //
       // Títulos das colunas das tabelas
       // propriedades de catálogo
       //

        { "RealName", "Nome real no Tivoli Management Region" },
        { "Name", "Nome" },
        { "Version", "Versão" },
        { "Description", "Descrição" },
        { "Size", "Tamanho" },
        { "ConnSpeed", "ConnSpeed" },

       // Texto para listagem de catálogos

        { "Total", "Total" },
        { "Displayed", "Exibido" },
        { "Page", "Página" },
        { "of", "de" },
        { "Previous", "Página anterior" },
        { "NextPage", "Próxima página" },

      //
      // Textos de descrição da página
      //

        { "ClickRefMod", "Clique para selecionar um Modelo de Referência" },
        { "Type", "Tipo " },
        { "DesiredState", "Estado Desejado" },
        { "Actions", "Ações" },
        { "ListOfElements", "Lista de Elementos" },
        { "ListOfActions", "Lista de Ações" },
        { "CCMDescription1", " <P>A tabela a seguir mostra todos os Modelos de Referência disponíveis na categoria selecionada. Para ver outros Modelos de Referência, selecione uma categoria diferente.<P>Para exibir ou sincronizar um Modelo de Referência, selecione a caixa próxima ao Modelo de Referência e clique no botão adequado." },
        { "CCMDescription2", "<P>A tabela a seguir mostra os elementos contidos no Modelo de Referência selecionado. Você pode voltar para a página anterior ou sincronizar o Modelo de Referência clicando no botão adequado." },
        { "CCMDescription3", "<P>A tabela a seguir mostra as ações a serem executadas nos elementos para sincronizar o Modelo de Referência.<P>Clique em <B>OK</B> para iniciar a sincronização ou em <B>Retroceder</B> para voltar para a página anterior." },
        { "CCMDescription4", "<P>A tabela a seguir mostra os elementos contidos no Modelo de Referência que não foram publicados. Clique em <B>Retroceder</B> para voltar para a página anterior e entre em contato com seu Administrador." },

      //
      // Mensagens
      //

        { "Unspecified", "Não especificado" },
        { "RefModNotSynchronizable", "<P>Alguns elementos no Modelo de Referência não permitem executar a sincronização. Entre em contato com o Administrador." },
        { "NoActionsToPerform", "<P>A configuração atual não requer a execução de nenhuma ação." },
        { "ClickBack", "<P>Clique em <B>Retroceder</B> para retornar à página anterior." },


    };
}
