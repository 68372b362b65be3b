/*
 * Writes a list of actions as an indented activity-plan XML document. buildTree starts from the
 * root made by createRoot, and addNodes then asks each action's own serializer for its element.
 * addNodes puts a condition element, built from the action's conditioning actions, ahead of the
 * element's first parameter child, then appends the element under the root. The serialize methods
 * run buildTree and pass the document to the Xerces XML serializer using the format from
 * setFormatProperties. parent_action, firstLoop and space are static, so every instance shares
 * them.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Trace;

import java.io.OutputStream;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.apache.xml.serialize.OutputFormat;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActionSerializer extends AbstractSerializer implements SerializerProtocol
{
  	public static final String	bin_copyright =
  		"\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    private static IAction parent_action;

    private static boolean firstLoop = true;
   	private static String space = "";

 	final Trace trace = new Trace(getClass().getName());
 	static Element root;

  	public Document buildTree(List actions)
  	{
      Document document = createRoot();
      parent_action = null;

      addNodes(document,actions);
      return document;
  	}

  	public void addNodes(Document document,List actions)
  	{
    	IAction action;
    	String condition;
      	// An empty list leaves the document with just the root and its plan-level children.
      	if (!actions.isEmpty())
      	{
          	Element e = null;
          	ListIterator it = actions.listIterator();
          	while (it.hasNext())
          	{
              	action = (IAction)it.next();
              	// Each action supplies the serializer that builds its element, so element content
              	// varies by action type; this class only adds the condition and attaches the
              	// element.
              	e = ((AbstractAction)action).getActionSerializer().addNode(document,action);

	          	condition = buildConditionString(action);
	          	if (condition != null)
	          	{
	          	   	// Scans for the first parameter child; if none is found, n stays null and the
	          	   	// condition goes after all children. Non-element children such as whitespace
	          	   	// text are only printed and don't change the position.
	          	   	NodeList l = e.getChildNodes();
	          	   	Node n = null;

                    // get node position
	          	   	for (int i=0; i<l.getLength(); i++)
	          	   	{
		                if (l.item(i).getNodeType() != Node.ELEMENT_NODE)
	          	        {
		                    String line = ConfigurationManager.getTextNodeValue(l.item(i));
	          		        if (!line.substring(0,1).equals(System.getProperty("line.separator")))
	          		        {
                 	            System.out.println(space + "'" + line + "'");
	          		        }
	          	        }
	                else
	          	        if (l.item(i).getNodeName().equals(AbstractSerializer.OPTION))
	          	        {
	                  	        n = l.item(i);
	                  	        break;
	          	        }
	          	   	}
	          	   	AbstractSerializer.insertBefore(document,e,condition,AbstractSerializer.CONDITION,n);
	          	}

	          	// Looks up the first activity_plan element on every pass, which is the root made
	          	// by createRoot.
	          	document.getElementsByTagName(AbstractSerializer.ACTION_LIST).item(0).appendChild(e);
          	}
      	}
  	}

  	public String buildConditionString(IAction action)
  	{
      	String condition = null;
      	List actions = ((AbstractAction)action).getConditioningActions();
      	if (actions != null)
      	{
         	// The action itself is passed so that its own multistart support picks ST or SA; the
         	// list is copied into a Vector because buildCondition takes one.
         	condition = buildCondition(new Vector(actions),(AbstractAction)action);
      	}

      	return condition;
  	}

    /**
     * Returns false if an I/O error occurs while writing. data must be a List of actions.
     */
    public boolean serialize(OutputStream out,Object data)
    {
        trace.trace(4, "serialize (OutputStream)");
        Document document = buildTree((List)data);
        OutputFormat format = new OutputFormat(document);
   	    setFormatProperties(format);
   	    org.apache.xml.serialize.BaseMarkupSerializer result = new org.apache.xml.serialize.XMLSerializer(out, format);

        // Only IOException is caught; other exceptions, such as a ClassCastException when data is
        // not a List, reach the caller.
        try
         {
            result.serialize(document);
         }
	     catch (java.io.IOException e)
	     {
	         System.err.println (e);
	         return false;
	     }

  	     trace.trace(4, "serialize(OutputStream) <<<<<<<<< Exit");
  	     return true;

    }
  
    public boolean serialize(java.io.Writer out,Object data)
    {
  	     trace.trace(4, "serialize (Writer) >>>>>>>> Entry");
         Document document = buildTree((List)data);
         OutputFormat format = new OutputFormat(document);
    	 setFormatProperties(format);
    	 org.apache.xml.serialize.BaseMarkupSerializer result = new org.apache.xml.serialize.XMLSerializer(out, format);

        try
        {
            result.serialize(document);
        }
	     catch (java.io.IOException e)
	     {
	         System.err.println(e);
	         return false;
	     }

  	     trace.trace(4, "serialize (Writer) <<<<<<<< Exit");
         return true;

    }

   public void setFormatProperties(OutputFormat format)
   {
	// Three-space indent and 128-character lines, with the platform line separator, so output
	// bytes differ between platforms.
	format.setIndenting(true);
	format.setIndent(3);
	format.setLineWidth(128);
	format.setLineSeparator(System.getProperty("line.separator"));
   	format.setEncoding((String) null);
   }

}
