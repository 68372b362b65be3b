package com.syrerio.webui.client;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * One downloaded attachment: its URL, its temp file, and the resource date used to resume an
 * interrupted download.
 */
public class Attachment implements java.io.Serializable
{

  /* - Tag constants -------------------- */
  public static final String bin_copyright="\n\nLicensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   private File aFile;
   private long aDnlPart ;
   private boolean isFullyDnld ;
   private String aDate ;
   private URL aURL ;

/**
  * Attachment constructor.
  *@param name String
  *@param aDnlPart long
  *@param completeDnld boolean
  * @exception IOException.
  */
   public Attachment(String name, long aDnlPart, boolean completeDnld) throws IOException
  {
     // name must be a full URL; otherwise MalformedURLException, an IOException, is thrown before
     // any field is set.
     aURL = new URL(name);
     String tmpDirPbl = System.getProperty("java.io.tmpdir") ;
     // set a temp file name starting by att and finishing by a code.
     String aCode = (new Long(System.currentTimeMillis())).toString();
     int len = aCode.length();
     // Uses five digits before the last digit of the millisecond clock as the prefix. For example,
     // "1000000123456" gives "att12345", then createTempFile adds a unique part and ".tmp".
     String fileName = (new StringBuffer("att").append(aCode.substring( len-6 , len-1))).toString() ;

     aFile = File.createTempFile(fileName, ".tmp", new File(tmpDirPbl)) ;
     this.aDnlPart = aDnlPart ;
     this.isFullyDnld = completeDnld ;
     // An empty date means no known resource date, which turns off resuming in setDnldMode.
     aDate = "" ;
  }

/**
  * Removes the tmp file.
  */
   public void removeTmpFile()
   {
       if (aFile.exists()) aFile.delete() ;
   }

/**
  * Gets URL associated to this attachment.
  * @return URL
  */
   public URL getURL() { return aURL ;}

/**
  * Gets the already downloaded part in temp file.
  * @return long
  */
   public long getDnlPart()
   {
       // Recomputed from the temp file on every call, so the constructor's value lasts only until
       // the first call.
       if (aFile.exists())
         aDnlPart = aFile.length() ;
       else
         aDnlPart = 0L ;
       return aDnlPart ;
   }

/**
  * Sets this attachment as being fully downloaded in temp file.
  */
   public void setAsFullyDnld()
   {
       isFullyDnld = true ;
   }

/**
  * Knows if this attachment is already fully downloaded.
  * @return boolean (true if already downloaded)
  */
   public boolean isFullyDnld( ) { return isFullyDnld ;}

/**
  * Sets the download mode (resume or from scratch) and stores the resource date.
  * @param apAnUrl AppletConnection
  * @exception IOException.
  */
   public void setDnldMode(AppletConnection apAnUrl) throws IOException
   {
       int rescode = 0 ; // default for normal file.
       aDnlPart = getDnlPart() ;
       Trace.trace( 3, "attach tmp file date is <", aDate, ">") ;
       // try partial content download only if the underlying os supports that
       // and if not at first download (i.e. for newly created appops)
       if ( (PlatformHelper.isCPARSupported()) && (aDnlPart > 0L) && (!(aDate.equals("")))) 
           rescode = checkForPartialDnld(apAnUrl) ;


       // Any code other than 206 Partial Content restarts from an empty file. This includes 0 and
       // 200, which a server sends when the If-Range date no longer matches.
       if(rescode != 206)
       {
           Trace.trace(4, "Downloading from scratch, ...");
           removeTmpFile() ;
       }
       else Trace.trace( 3, "Resuming preceding downloading!") ;

       // Stored after the request so the next attempt can send this date as If-Range.
       String aDnlDate = apAnUrl.getResourceDate() ;

       Trace.trace( 3, "attach resource date is <", aDnlDate, ">") ;
       setDate(aDnlDate) ;
   }

/**
  * Gets response code, and set the partial content download session.
  *@param apAnUrl AppletConnection
  * @exception IOException .
  */
   private int checkForPartialDnld(AppletConnection apAnUrl) throws IOException
   {
       // Both headers must be set before getResponseCode, which sends the request.
       apAnUrl.setIfRange(aDate) ;
       // An end of -1 leaves the range open. For example, 4096 bytes on disk give "bytes=4096-".
       apAnUrl.setRange(aDnlPart, -1L) ;
       int responseCode = apAnUrl.getResponseCode() ;
       Trace.trace(4, "Return code is = ", new Integer(responseCode));
       return responseCode ;
   }

/**
  * Gets the attachment temp File.
  *@return File
  */
   public File getTmpFile() { return aFile ; }

/**
  * Sets the resource date.
  *@param asaDate String
  */
   public void setDate(String asaDate) { aDate = asaDate ; }

/**
  * Gets the resource date.
  *@return String
  */
   public String getDate() { return aDate ; }
}
