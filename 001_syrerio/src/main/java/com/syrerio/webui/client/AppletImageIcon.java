/*
 * Loads an image resource found relative to this class into the icon by copying its bytes in
 * DOWNLOADBLOCK-sized chunks into memory and passing the whole array to the default Toolkit. A
 * missing resource or a read error is only traced, so the icon is left without an image.
 */
package com.syrerio.webui.client;

import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;

public class  AppletImageIcon extends ImageIcon {
	
	 /* - Tag constants -------------------- */
  public static final String bin_copyright="\n\nLicensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2000 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /* - Constants -------------------- */
  /* max number of bytes that are read
   * in one chunk.
   */
  private static final int DOWNLOADBLOCK = 128;

  	
	/** AppletImageIcon
	 * Construct an ImageIcon from a resource
	 * @param filename The name of the resource.
	 */
	public AppletImageIcon(String filename) {
		try{
			InputStream in = getClass().getResourceAsStream(filename);
        	if (in != null) {
    	     try {
    	       in.available();
    	       BufferedInputStream image = new BufferedInputStream(in);
    	       ByteArrayOutputStream dump = new ByteArrayOutputStream();
    	       byte[] buffer = new byte[DOWNLOADBLOCK];
    	       int nBytes = 0;
    	       // read returns -1 at end of stream, which ends the loop; a 300-byte resource, for
    	       // example, is copied as 128, 128 and 44 bytes.
    	       while ( (nBytes = image.read(buffer, 0, DOWNLOADBLOCK)) > 0) {
    	            dump.write(buffer, 0, nBytes);
    	            }

                byte[] image_bytes = dump.toByteArray();
        	    setImage( Toolkit.getDefaultToolkit().createImage(image_bytes) );
    	     } finally {
    	       // Closing here frees the stream even when a read fails; that IOException then
    	       // reaches the outer catch and is only traced.
    	       in.close();
    	     }
            	} 
			else {
        			Trace.trace(1,"Resource ", filename, "not found");
				}
    	}catch (IOException ex) { Trace.trace(1,"Unable to read resource ", filename); Trace.printStackTrace(1, ex);}
   }
}
