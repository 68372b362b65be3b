package com.syrerio.webui.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * Wraps one HTTP connection to a URL. The path is escaped once at construction, and the connection
 * is opened in the constructor, so request settings must be applied before the first response
 * call.
 */
public class AppletConnection
{

  /* - Tag constants -------------------- */
  public static final String bin_copyright="\n\nLicensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
 

  private URL apUrl ;
  private HttpURLConnection apConn ;
  private InputStream apInputStream ;
  private OutputStream apOutputStream ;
  private boolean cDoInput ;
  private boolean cDoOutput ;
  private boolean cIsCached ;
  private boolean isHttp ;

  public static final int PLAIN_TEXT = 0 ;
  public static final int TEXT_HTML = 1;
  public static final int BINARY = 2 ;
  public static final int UNKNOWN = 98;
  public static final int UNSPECIFIED = 99 ;


/**
  * AppletConnection constructor .
  *@param apUrl URL
  * @exception IOException .
  */
  public AppletConnection( URL apUrl) throws IOException
  {
     this( apUrl, true, false, false) ;
  }


/**
  * AppletConnection constructor .
  *@param apUrl URL
  *@param cDoInput boolean
  *@param cDoOutput boolean
  *@param cIsCached boolean
  * @exception IOException .
  */
  public AppletConnection( URL apUrl, boolean cDoInput, boolean cDoOutput, boolean cIsCached) throws IOException
  {
     this.apUrl = apUrl ;

     // make sure to "URL escape" unsafe characters
     // in pathname (e.g. replace " " with "%20").
     String fileString = PlatformHelper.encodeURLPathObject(this.apUrl.getFile());
     String protocol = this.apUrl.getProtocol();
     String host = this.apUrl.getHost();
     int port = this.apUrl.getPort();
     // Rebuilds the URL from its parts so the escaped path replaces the original. A port of -1,
     // meaning none was given, keeps the protocol default.
     this.apUrl = new URL(protocol, host, port, fileString );
     Trace.trace(4, "... changed attach url to the following ->", this.apUrl);

     this.cDoInput = cDoInput ;
     this.cDoOutput = cDoOutput ;
     this.cIsCached = cIsCached ;
     buildConnection() ;
  }

/**
  * Build the connection.
  * @exception IOException .
  */
  private void buildConnection() throws IOException
  {
      // Only the constructor calls this, while apConn is still null, so close does nothing here.
      close() ;
      // The URL must open an HttpURLConnection; any other connection type makes this cast throw
      // ClassCastException.
      apConn = (HttpURLConnection) ( apUrl.openConnection() );
      apConn.setUseCaches( cIsCached);
      // setDefaultUseCaches changes the default for every URLConnection opened later, not just
      // this one.
      apConn.setDefaultUseCaches( cIsCached);
      apConn.setDoInput( cDoInput) ;
      apConn.setDoOutput( cDoOutput) ;

      Trace.trace( 3, ">>>Opened connection class name is ", apConn.getClass().getName(), "<<<") ;
      isHttp = ( apConn.getClass().getName().indexOf("Http") > 0) ;
  }


/**
  * Close internal connection streams.
  * @exception IOException .
  */
  public void close() throws IOException
  {
      if ( apConn != null)
      {
          // The output stream is closed only if it was handed out, and before the input stream is
          // requested; the input stream is requested only if input was enabled at construction.
          if (cDoOutput && apOutputStream != null) apOutputStream.close() ;
          if (cDoInput && apConn.getInputStream() != null) apConn.getInputStream().close() ;
      }
   }


/**
  * Gets connection input stream.
  * @return InputStream the connection opened Stream
  * @exception IOException .
  */
   public InputStream getInputStream() throws IOException
   {
       return (apConn.getInputStream());
   }


/**
  * Gets connection output stream.
  * @return OutputStream the connection opened OutputStream
  * @exception IOException .
  */
   public OutputStream getOutputStream() throws IOException
   {
       apOutputStream = apConn.getOutputStream();
       return (apOutputStream);
   }


/**
  * Sets the requested property string.
  *@param propertyString String
  *@param propertyValue String
  */
    public void setRequestProperty(String propertyString, String propertyValue)
    {
        apConn.setRequestProperty(propertyString, propertyValue) ;
    }


/**
  * Gets  content length of the output
  *@return int
  */
    public int getContentLength( )
    {
        // -1 when the server sent no length.
        return (apConn.getContentLength()) ;
    }


/**
  * Gets  content type of the output
  *@return int
  */
    public int getContentType( )
    {
        // UNSPECIFIED means no Content-Type header; UNKNOWN means a header that matched none of
        // the cases below.
        int type = UNSPECIFIED ;
        String fullType = apConn.getContentType() ;

        Trace.trace(4, "... applet connection content type is:", fullType) ;

        if (fullType != null)
	{
	   // Parameters are not stripped, so "text/html; charset=utf-8" does not equal "text/html" and
	   // falls through to UNKNOWN.
	   fullType = fullType.toLowerCase().trim() ;
           if (fullType.equals("text/plain") ) 
	   {
               type = PLAIN_TEXT ;
           } 
	   else if (fullType.equals("text/html")) 
	   { 
               type = TEXT_HTML ;
           } 
	   else if (fullType.startsWith("application/")) {
               type = BINARY ;
           }
           else type = UNKNOWN ;
        }
        return type ;
    }

/**
  * Gets response code of the output
  * @return int the connection response code
  */
   public int getResponseCode() throws IOException
   {
       // if not http return 0, else the real one.
       int responseCode = 0 ;
       // Returns 0 for non-HTTP connections. For HTTP, this call sends the request, so Range and
       // If-Range must already be set.
       if (isHttp) responseCode = apConn.getResponseCode() ;
       return responseCode ;
   }

/**
  * Gets  date of last resource modification.
  * @return result String the last resource modification date
  */
   public String getResourceDate()
   {
       String result = apConn.getHeaderField("Last-Modified") ;
       // Returns an empty string instead of null; Attachment treats an empty date as unknown and
       // will not try to resume.
       if (result == null) result = "" ;
       return result ;
   }

/**
  * Sets the requested If-Range string.
  *@param _aDate String
  */
    public void setIfRange(String _aDate)
    {
		String aDate=_aDate;
        Trace.trace( 3, "adding If-Range header for date ", aDate) ;
        apConn.setRequestProperty("If-Range", aDate) ;
    }

  /**
  * Sets the requested Range string.
  *@param begin long
  *@param end long
  */
    public void setRange(long begin, long end)
    {
	// Bounds of zero or less are left out. For example, begin 4096 and end -1 give "bytes=4096-".
	// Begin 0 and end 500 give "bytes=-500", which HTTP reads as the last 500 bytes.
	StringBuffer buf = new StringBuffer("bytes=");
	if (begin>0)
	{
	    buf.append(begin+"");
	}
	buf.append("-");
	if(end>0)
	{
	    buf.append(end+"");
	}
	String rangeStr=buf.toString();
	Trace.trace( 4, "Trying partial content download ...", rangeStr) ;
        apConn.setRequestProperty("Range", rangeStr) ;
    }


    /**
     * Sets the requested Method
     * @param theMethod String
     */
    public void setRequestMethod(String theMethod)
    {
        // On ProtocolException the error is only traced, and the previous method, GET by default,
        // stays in effect.
        try{
           apConn.setRequestMethod(theMethod);
        } catch (ProtocolException pe) {Trace.trace(1, "Protocol Exception ", pe.getMessage());}
    }

}
