package com.syrerio.webui.servlets;

import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.WCTracer;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetBundle extends HttpServlet {
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Sample Vendor\n5698-SWD\n(C)Copyright Sample Vendor 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	private final static String fileSep = java.io.File.separator;	
    private static final String className = "GetBundle";
   	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		WCTracer.doTrace(2048L, className, "init", "Servlet initiated");
   	}

    /**
     *  The doGet method of the servlet
     *
     *@param  request               the request send by the client to the
     *      server
     *@param  response              the response send by the server to the
     *      client
     *@exception  ServletException  if an error occurred
     *@exception  java.io.IOException         if an error occurred
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, java.io.IOException {

    	String thisMethod = "doGet";
		WCTracer.doEntry(className, thisMethod);

		// Checks to see if a valid user.  Raises an exception if not.
		ServerTools.checkSecurity(request,response);

		// Get the user interp
		String userInterp = ServerTools.getInterpFromRequest(request);
		// Get the application id from the request.	
		String applicationID =  request.getParameter("ApplicationID");
    	String whatToSend = request.getParameter("WHAT_TO_SEND");  
    	String sBlockSize = request.getParameter("DOWNLOAD_BLOCK_SIZE");
    	int	nBlockSize = new Integer(sBlockSize).intValue();

		// The application id names a directory; it must not leave the bundles path.
		if (applicationID != null && (applicationID.indexOf("..") != -1 || applicationID.indexOf('/') != -1 || applicationID.indexOf('\\') != -1)) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
			WCTracer.doExit(className, thisMethod);
			return;
		}
    	
    	// End the interp with a '.zip'
		String zipFileName = new StringBuffer(userInterp).append(".zip").toString();
		
		// Directory holding the bundle zip file and the version file of the application.
		String versionFilePath = new StringBuffer().append(ServerTools.getBundlesPath()).append(fileSep).append(applicationID).toString();

		// Path of the bundle zip file.
		String zipFilePath = new StringBuffer(versionFilePath).append(fileSep).append(zipFileName).toString();

		OutputStream out;		
			
		if (whatToSend.equals("VERSION")) {
			response.setContentType("text/plain; charset=utf-8;");	
			out = response.getOutputStream();
			PrintWriter writer = new PrintWriter(out, true);  
			writer.println(ServerTools.getStreamSeparator());

   			// Copy the content of the version file into the stream
			BufferedReader versionReadIn = null;
						
			FileReader fileReader = new FileReader(new StringBuffer(versionFilePath).append(fileSep).append(ServerTools.getVersionFileName()).toString());
   			versionReadIn = new BufferedReader(fileReader);
			
            String stringIn = versionReadIn.readLine();
		        		        	
	        while (stringIn != null) {
		 		writer.println(stringIn);
		        stringIn = versionReadIn.readLine();
	        }							
	        	        
	        fileReader.close();		
															        	
			writer.println(ServerTools.getStreamSeparator());			
			
			// Load the 'zip' version of the file.
			File versionBundle = new File(new StringBuffer(versionFilePath).append(fileSep).append(zipFileName).toString());				
			
			// get the total length of the stream.
			long lLength = versionBundle.length(); 

			// Write out the length in the version response.
			writer.println(lLength);

			writer.println(ServerTools.getStreamSeparator());								         
			writer.close();        							
		
			// All done.
			out.close();
		} else {
			String sOffset = null;
			long   lOffset = 0;

    		try { 
    			sOffset = request.getParameter("OFFSET_BYTE_DNLD"); 
	    	    lOffset = Long.parseLong(sOffset);
      		} catch(NumberFormatException nfe) { 
      			ServerTools.doLog("Number format exception parsing: " + sOffset); 
      			lOffset = 0;
    		}
    	
	   		ServerTools.doLog("Byte Offset Downloading is: " + lOffset);  

			if (nBlockSize <= 0) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST);
				WCTracer.doExit(className, thisMethod);
				return;
			}

			File zipFile = new File(zipFilePath);

			// A block never needs to be larger than what is left of the file.
			long lRemaining = zipFile.length() - Math.max(lOffset, 0L);
			int nBufferSize = (int) Math.min((long) nBlockSize, Math.max(lRemaining, 1L));
	   		
			DataInputStream inputStream = new DataInputStream(new FileInputStream(zipFile));
			try {

  			// skip the bytes the client already has
  	        inputStream.skipBytes((int) lOffset);
        	response.setContentType("application/octet-stream");	

        	// Open a writer to the client.
			DataOutputStream writer = new DataOutputStream(response.getOutputStream());

			int nReadSize = 0;
			byte[] byteArr = new byte[nBufferSize];		
			while((nReadSize = inputStream.read(byteArr,0,nBufferSize)) >= 0) {
				writer.write(byteArr,0,nReadSize);
			}
			// Write out anything that is left.
			writer.flush();			
			// Close the writer to the client.
			writer.close();
			} finally {
			// Close the stream.
			inputStream.close();
			}
		}

		WCTracer.doExit(className, thisMethod);
      }
}
