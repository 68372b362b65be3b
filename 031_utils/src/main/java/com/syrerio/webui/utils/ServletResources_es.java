/*
 * Supplies Spanish text for the web interface as a fixed table of key/value pairs read through
 * getContents. ResourceBundle.getBundle picks this class for a Spanish locale because of the _es
 * suffix. getString then finds values by key here, falling back to the family's base bundle, if
 * there is one, for keys this table lacks.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

/**
 * getBundle creates the class through its implicit public no-argument constructor, and
 * ListResourceBundle loads the table from getContents on the first lookup.
 */
public class ServletResources_es extends ListResourceBundle
{
    /**
     * The notice lies outside the key table, so getString and getKeys never return it; only direct
     * access to the field reads it.
     */
    public static final String bin_copyright=
            "\n\nMateriales con licencia - Propiedad de IBM\n"+
            "5698-SWD\n"+
            "(C)IBM Corp. 2001 Reservados todos los derechos.\n"+
            "US Government Users Restricted Rights - Use, duplication or\n"+
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
        
    /**
     * Each key here must be a non-null String and each value non-null, or loading the lookup table
     * fails with a NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Each row is a key followed by its Spanish text, and keys match exactly, case included, so
     * "of" must be requested in lower case. Several values hold HTML such as <P> and <B>, which
     * makes them page fragments rather than plain text. CCMDescription3 and ClickBack name the
     * buttons Aceptar and Anterior, which are the OKButton and BackButton values, so relabelling a
     * button means editing these texts too. If a key appeared twice, the later row would win.
     */
    static final Object[][] contents= {
        {"WebTitle","IBM Tivoli Web Interface"},
        {"PortfolioTitle","Productos"},
        {"FullListCheckBox","Ver objetos web para todas las plataformas"},
        {"TaskbarUserName","Usuario"},
        {"BannerFrameTitle","Marco de mensaje de cabecera"},
        {"PortfolioFrameTitle","Marco de portafolio"},
        {"PortfolioTitleFrameTitle","Marco título de portafolio"},
        {"PortfolioBodyFrameTitle","Marco del texto de portafolio"},
        {"PortfolioBottomFrameTitle","Marco inferior de portafolio"},
        {"MainFrameTitle","Marco principal"},
        {"TaskbarFrameTitle","Marco de barra de tareas"},
        {"AppletFrameTitle","Marco de applet"},
        {"TaskbarBodyFrameTitle","Marco del texto de barra de tareas"},
        {"CollText","Contraer categoría"},
        {"ExpText","Expandir categoría"},
        {"HelpText","Abrir página de ayuda"},
        {"HomeText","Abrir página de inicio"},
        {"IBMLogoText","Logotipo de IBM"},
        {"LogOutText","Finalizar"},
        {"LogOutQuestion","¿Está seguro de que desea finalizar?"},
        {"ChangePassword","Cambiar contraseña"},
        {"OperationConsole","Abrir consola de operaciones"},
        {"ReferenceModels","Modelos de referencia"},
        {"ReferenceModel","Modelo de referencia"},
        {"ViewButton","Ver"},
        {"SyncButton","Sincronizar"},
        {"BackButton","Anterior"},
        {"OKButton","Aceptar"},
        {"RealName","Nombre real de región de gestión de Tivoli"},
        {"Name","Nombre"},
        {"Version","Versión"},
        {"Description","Descripción"},
        {"Size","Tamaño"},
        {"ConnSpeed","Velocidad de conexión"},
        {"Total","Total"},
        {"Displayed","Visualizado"},
        {"Page","Página"},
        {"of","de"},
        {"Previous","Página anterior"},
        {"NextPage","Página siguiente"},
        {"ClickRefMod","Haga clic para seleccionar un modelo de referencia"},
        {"Type","Tipo"},
        {"DesiredState","Estado deseado"},
        {"Actions","Acciones"},
        {"ListOfElements","Lista de elementos"},
        {"ListOfActions","Lista de acciones"},
        {"CCMDescription1"," <P>La siguiente tabla muestra todos los modelos de referencia que están disponibles en la categoría seleccionada. Para ver otros modelos de referencia, seleccione una categoría diferente."+
        "<P>Para ver o sincronizar un modelo de referencia, seleccione la casilla situada junto al modelo de referencia y haga clic en el botón apropiado."},
        {"CCMDescription2","<P>La siguiente tabla muestra los elementos incluidos en el modelo de referencia seleccionado. Puede volver a la página anterior o puede sincronizar el modelo de referencia haciendo clic en el botón apropiado."},
        {"CCMDescription3","<P>La siguiente tabla muestra las acciones que se deben realizar en los elementos para sincronizar el modelo de referencia."+
        "<P>Haga clic en <B>Aceptar</B> para empezar la sincronización o haga clic en <B>Anterior</B> para volver a la página anterior."},
        {"CCMDescription4","<P>La siguiente tabla muestra los elementos incluidos en el modelo de referencia que no se han publicado. Haga clic en <B>Anterior</B> para volver a la página anterior y póngase en contacto con el administrador."},
        {"Unspecified","No especificado"},
        {"RefModNotSynchronizable","<P>Algunos elementos del modelo de referencia no permiten realizar la sincronización. Póngase en contacto con el administrador."},
        {"NoActionsToPerform","<P>La configuración actual no necesita que se realice ninguna acción."},
        {"ClickBack","<P>Haga clic en <B>Anterior</B> para volver a la página anterior. "}
        
    };
}
