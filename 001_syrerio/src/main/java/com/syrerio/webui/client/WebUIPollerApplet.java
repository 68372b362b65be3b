package com.syrerio.webui.client;

import java.awt.Graphics;

import javax.swing.JApplet;

/**
 * Applet that drives the JSPoller polling thread.
 */
public class WebUIPollerApplet extends JApplet 
{
   public final static String bin_copyright = "\n\n"+
	   "Licensed Materials - Property of Example Corp" + "\n" +
       "5698-SWD" + "\n" +
       "(C)Copyright Example Corp. 2001 All Rights Reserved." + "\n"+
       "US Government Users Restricted Rights - Use, duplication or" + "\n" +
       "disclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n"+"\n";

  //Poller instance
  private static JSPoller ivAppletPoller;

  /**
   * Binds the poller to this applet and starts polling
   */
  public void init()
  {
    Trace.traceEntry("WebUIPollerApplet.init()");
    // The field is static, so every instance of this applet shares one poller reference, and the
    // latest init() sets it.
    ivAppletPoller = JSPoller.getInstance();
    ivAppletPoller.setPollerApplet(this);
    ivAppletPoller.startPolling();
  	Trace.traceExit("WebUIPollerApplet.init()");  	  
  }
  
  public void destroy()
  {
  	Trace.traceExit("WebUIPollerApplet destroied");
  	ivAppletPoller.terminatePolling();
  }
  
  public void paint(Graphics g)
  {
  	// Restart polling whenever the applet is repainted
  	Trace.trace(4,"Paint method restart polling thread!!");
  	// paint runs on every repaint, possibly before init, so startPolling is called many times.
  	if(ivAppletPoller != null)
  		ivAppletPoller.startPolling();
  }	
} //end WebUIPollerApplet
