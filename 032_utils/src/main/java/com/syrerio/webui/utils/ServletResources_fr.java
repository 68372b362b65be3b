/*
 * Supplies French text for a web interface through the standard resource bundle lookup.
 * ResourceBundle.getBundle picks this class for a French locale, calls getContents once and keeps
 * the key/value pairs. Any key missing here is looked up in the parent bundle. The table holds
 * page titles, frame names, button labels, column headers and longer HTML help texts.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

public class ServletResources_fr extends ListResourceBundle {
	
	/**
	 * Multi-line notice kept as a public constant; it is not in the contents table, so getString
	 * never returns it.
	 */
	public static final String bin_copyright = 
	"\n\n"+
	"El\u00e9ments sous licence - Propri\u00e9t\u00e9 d'IBM\n"+
	"5698-SWD\n"+
	"(C)Copyright IBM Corp. 2001 All Rights Reserved.\n"+
	"US Government Users Restricted Rights - Use, duplication or\n"+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"+
	"\n";
	
	/**
	 * Returns the shared static table itself rather than a copy; the bundle machinery reads it the
	 * first time a key is asked for.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * Keys must stay unique, because the pairs are loaded into a map where a later entry would
	 * replace an earlier one. Several help texts name buttons by their labels: CCMDescription3
	 * mentions the OK and Précédent buttons, whose labels come from OKButton and BackButton, and
	 * CCMDescription4 and ClickBack also mention Précédent, so a changed label needs the matching
	 * texts changed too. The description values carry HTML paragraph and bold tags and start with
	 * a paragraph tag, so they are written to go straight into page markup.
	 */
	static final Object[][] contents = {
		
		// INTERFACE STRINGS
		{"WebTitle","IBM Tivoli Web Interface"},
		{"PortfolioTitle","Produits"},
		{"FullListCheckBox","Afficher les objets web pour toutes les plateformes"},
		{"TaskbarUserName","Utilisateur"},
		
		// FRAME NAMES
		{"BannerFrameTitle","Cadre de la banni\u00e8re"},
		{"PortfolioFrameTitle","Cadre du portefeuille"},
		{"PortfolioTitleFrameTitle","Cadre du titre du portefeuille"},
		{"PortfolioBodyFrameTitle","Cadre du corps du portefeuille"},
		{"PortfolioBottomFrameTitle","Cadre de la partie inf\u00e9rieure du portefeuille"},
		{"MainFrameTitle","Cadre principal"},
		{"TaskbarFrameTitle","Cadre de la barre des t\u00e2ches"},
		{"AppletFrameTitle","Cadre de l'applet"},
		{"TaskbarBodyFrameTitle","Cadre du corps de la barre des t\u00e2ches"},
		
		
		// BUTTON NAMES
		{"CollText","R\u00e9duire la cat\u00e9gorie"},
		{"ExpText","D\u00e9velopper la cat\u00e9gorie"},
		{"HelpText","Ouvrir la page d'aide"},
		{"HomeText","Ouvrir la page d'accueil"},
		{"IBMLogoText","Logo IBM"},
		{"LogOutText","D\u00e9connexion"},
		{"LogOutQuestion","Etes-vous s\u00fbr de vouloir vous d\u00e9connecter ?"},
		{"ChangePassword","Modifier le mot de passe"},
		{"OperationConsole","Ouvrir la console des op\u00e9rations"},
		{"ReferenceModels","Mod\u00e8les de r\u00e9f\u00e9rence"},
		{"ReferenceModel","Mod\u00e8le de r\u00e9f\u00e9rence"},
		{"ViewButton","Visualiser"},
		{"SyncButton","Synchroniser"},
		{"BackButton","Pr\u00e9c\u00e9dent"},
		{"OKButton","OK"},
		
		// COLUMN AND FIELD NAMES
		{"RealName","Nom r\u00e9el dans la r\u00e9gion TMR"},
		{"Name","Nom"},
		{"Version","Version"},
		{"Description","Description"},
		{"Size","Taille"},
		{"ConnSpeed","Vitesse de connexion"},
		{"Total","Total"},
		{"Displayed","El\u00e9ment(s) affich\u00e9(s)"},
		{"Page","Page"},
		{"of","sur"},
		{"Previous","Page pr\u00e9c\u00e9dente"},
		{"NextPage","Page suivante"},
		{"ClickRefMod","Cliquez ici pour s\u00e9lectionnez un mod\u00e8le de r\u00e9f\u00e9rence."},
		{"Type","Type"},
		{"DesiredState","Etat souhait\u00e9"},
		{"Actions","Actions"},
		{"ListOfElements","Liste des \u00e9l\u00e9ments"},
		{"ListOfActions","Liste des actions"},
		
		// DESCRIPTIONS AND ERRORS
		{ "CCMDescription1",
		" <P>Le tableau ci-apr\u00e8s r\u00e9pertorie tous les mod\u00e8les de "
		+"r\u00e9f\u00e9rence disponibles dans la cat\u00e9gorie que vous avez s\u00e9lectionn\u00e9e."
		+" Pour visualiser d'autres mod\u00e8les de r\u00e9f\u00e9rence, s\u00e9lectionnez une autre cat\u00e9gorie."
		+"<P>Pour visualiser ou synchroniser un mod\u00e8le de r\u00e9f\u00e9rence, cochez la case en regard du mod\u00e8le de r\u00e9f\u00e9rence et cliquez sur le bouton appropri\u00e9." },
		
		
		{"CCMDescription2",
		"<P>Le tableau ci-apr\u00e8s r\u00e9pertorie les \u00e9l\u00e9ments contenus dans le mod\u00e8le de r\u00e9f\u00e9rence que vous avez s\u00e9lectionn\u00e9. "
		+"Vous pouvez revenir \u00e0 la page pr\u00e9c\u00e9dente ou synchroniser le mod\u00e8le de r\u00e9f\u00e9rence "
		+"en cliquant sur le bouton appropri\u00e9." },
		
		{"CCMDescription3",
		"<P>Le tableau ci-apr\u00e8s r\u00e9pertorie les actions \u00e0 effectuer sur les \u00e9l\u00e9ments "
		+"pour synchroniser le mod\u00e8le de r\u00e9f\u00e9rence."
		+"<P>Cliquez sur <B>OK</B> pour lancer la synchronisation ou cliquez sur <B>Pr\u00e9c\u00e9dent</B> "
		+"pour revenir \u00e0 la page pr\u00e9c\u00e9dente." },
		
		{"CCMDescription4",
			"<P>Le tableau ci-apr\u00e8s r\u00e9pertorie les \u00e9l\u00e9ments contenus dans le mod\u00e8le de r\u00e9f\u00e9rence que "
			+"vous n'avez pas publi\u00e9. Cliquez sur <B>Pr\u00e9c\u00e9dent</B> pour revenir \u00e0 la page pr\u00e9c\u00e9dente et "
			+"prenez contact avec l'administrateur."},
			
			{"Unspecified","Non sp\u00e9cifi\u00e9"},
			{"RefModNotSynchronizable", "<P>Certains \u00e9l\u00e9ments du Mod\u00e8le de r\u00e9f\u00e9rence ne vou"
			+" spermettent pas d'effectuer la synchronisation. Contactez votre administrateur."},
			{"NoActionsToPerform","<P>La configuration actuelle ne n\u00e9cessite pas d'action."},
			{"ClickBack","<P>Cliquez sur <B>Pr\u00e9c\u00e9dent</B> pour revenir \u00e0 la page pr\u00e9c\u00e9dente."},
			
	};
	
	
}
