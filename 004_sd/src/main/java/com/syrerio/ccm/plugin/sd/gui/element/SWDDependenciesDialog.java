/*
 * Hosts one editing panel per dependency class in a card layout and forwards data transfer to it.
 * dataToGui takes the class name of the dependency object and finds the ClassInfo registered by
 * the ConfigurationManager for SWDElement dependencies. It sets the dialog title from that
 * description, loads the panel class through the plugin class loader and caches it by class name.
 * It then shows that panel's card, hands it the node from setCurrentNode and delegates. guiToData
 * uses the cached panel, so dataToGui must run first for the same dependency class.
 */
package com.syrerio.ccm.plugin.sd.gui.element;

import com.syrerio.ccm.configuration.editor.CCMEditorGraphNode;
import com.syrerio.ccm.data.ClassInfo;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.IDependency;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.dialog.PanelBase;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JPanel;

public class SWDDependenciesDialog extends DialogBase implements Constants
{
public static final String bin_copyright =
            "\n\nLicensed Materials - Property of Example Vendor \n" +
	        "5724-C06 \n(C)Copyright Example Vendor Inc. 2000, 2002 All Rights Reserved. \n" +
	        "US Government Users Restricted Rights - Use, duplication or \n" +
	        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc." +
		    "\n\n";

    /**
     * Plugin class loader used to load and initialize the panel classes named in ClassInfo.
     */
    private CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();
	private ConfigurationManager configurationManager = null;
	private CardLayout cardLayout = null;
    private JPanel panelCard = null;
	private int loadedPanelCounter = 0;
	/**
	 * Maps a dependency class name to its PanelBase instance. The same name is also the card name
	 * in panelCard.
	 */
	private Hashtable loadedPanel = new Hashtable();
	final Trace trace = new Trace(this.getClass().getName());
	private CCMEditorGraphNode currentNode = null;

	public SWDDependenciesDialog()
	{
        try {
	        configurationManager = ConfigurationManager.instance();
        }
        catch (Throwable t) {
	        // the configuration manager stays unset
        }

		setResizable(true);						//size is dynamic.

		Container container = getCenterPanel();
		container.setLayout(new GridBagLayout());

		// The card panel is the only component in the dialog's center area.
		Tool.addToGridBagLayout(container, preparePanelCards(), 0, 1, 0, 1, 1, GridBagConstraints.NORTHWEST, 1, 1, 0, 0, 0, 0);
	}

	private JPanel preparePanelCards()
	{
		cardLayout = new CardLayout();			// create layout manager for displaying panels
		panelCard = new JPanel(cardLayout);
		panelCard.setLayout(cardLayout);
		return panelCard;
	}

    /**
     * Scans the dependence classes registered for SWDElement for a matching class name and returns
     * a new instance of its panel class. If instantiation fails, the error is printed and the scan
     * continues. The result is null when nothing matches or nothing could be created.
     */
    private PanelBase getPanelClass(String className)
	{
		Enumeration e = configurationManager.getDependenceClasses("com.syrerio.ccm.plugin.sd.data.SWDElement").elements();
		while (e.hasMoreElements()) {
			ClassInfo classInfo = (ClassInfo)e.nextElement();
			if (classInfo.getClassName().equals(className)) {
				try {
					// The panel class needs a public no-argument constructor for newInstance to
					// work.
					return (PanelBase)(Class.forName(classInfo.getPanelName(),true,cl).newInstance());
				}
				catch(Exception exc) {
				    System.out.println(exc);
				}
			}
		}
		return null;
	}

	/**
	 * Returns the description of the first matching ClassInfo, or null when the class is not
	 * registered.
	 */
	private String getPanelDescription(String className)
	{
		Enumeration e = configurationManager.getDependenceClasses("com.syrerio.ccm.plugin.sd.data.SWDElement").elements();
		while (e.hasMoreElements()) {
			ClassInfo classInfo = (ClassInfo)e.nextElement();
			if (classInfo.getClassName().equals(className)) {
				return classInfo.getClassDescription();
			}
		}
		return null;
	}

	/**
	 * The stored node is handed to the shown panel as auxiliary data on each dataToGui call, so
	 * set it before that call.
	 */
	public void setCurrentNode(CCMEditorGraphNode node)
	{
		currentNode = node;
	}

	protected boolean dataToGui(Object object)
	{
		IDependency dependency = (IDependency)object;
		// The runtime class name is both the lookup key and the card name. Two dependency objects
		// of the same class therefore share one panel.
		String className = object.getClass().getName();

  		// dialog title is the panel description
		setTitle(getPanelDescription(className));

  		// each panel class is loaded only once and then reused
  		PanelBase actualPanel = (PanelBase)loadedPanel.get(className);
  		if (actualPanel == null) {
  			actualPanel = getPanelClass(className);
			if (actualPanel == null) {
				// No registered or loadable panel means nothing is added or shown, and true is
				// returned.
				return true;
			}
			panelCard.add(actualPanel, className);
			loadedPanel.put(className, actualPanel);
			// Registered only when the panel is first created, so a reused panel does not get a
			// second listener.
			actualPanel.addChangeListener(getChangeListenerForOkButton());
    	}
		cardLayout.show(panelCard, className);
        // The node and help id are set before delegating, so the panel can use the node while
        // filling itself.
        actualPanel.setAuxiliaryData(currentNode);
        setHelpId(actualPanel.getClass().getName());
        return actualPanel.dataToGui(dependency);
	}

	protected boolean guiToData(Object object)
	{
		IDependency dependency = (IDependency)object;
		String className = object.getClass().getName();
		// Uses the panel cached by dataToGui for this class name.
		return ((PanelBase)loadedPanel.get(className)).guiToData(object);
	}
}
