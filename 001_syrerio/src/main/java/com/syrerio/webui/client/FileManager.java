/*
 * Copies, moves, creates and deletes files for the client. Each method checks
 * WebUIApplet.mustRunInUCSMode(): when it is true, the work goes to NativeImplementation with the
 * paths as strings and its boolean result is returned; otherwise java.io classes do the work
 * directly. In the java.io branches of moveFile, createDir and deleteFile the return value stays
 * at its default of true.
 */
package com.syrerio.webui.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManager {
	static final public String  bin_copyright =                         "\n\nLicensed Materials - " +
                                                                       "Property of Example Vendor\n" +
                                                                       "5698-SWD\n" +
                                                                       "(C)Copyright Example Vendor 2001 " +
                                                                       "All Rights Reserved.\n" +
                                                                       "US Government Users Restricted " +
                                                                       "Rights - Use, duplication or\n" +
                                                                       "disclosure restricted by GSA ADP " +
                                                                       "Schedule Contract with Example Vendor." +
                                                                       "\n\n";

	public static boolean copyFile( File pFrom, File pTo ) throws java.io.IOException
	{
		if( !WebUIApplet.mustRunInUCSMode() ) {
			FileInputStream   lIn;
			FileOutputStream  lOut;
			byte              lBytes[];
			int               lCount;

			// The input is opened before the outer try, so a missing source throws before any
			// output file is created. The nested finally blocks close the output and then the
			// input, even when a read or write fails.
			lIn  = new FileInputStream( pFrom );
			try {
			lOut = new FileOutputStream( pTo );
			try {
			lBytes = new byte[1024];
			// Copies in 1024-byte chunks. read returns -1 at end of stream and a byte count
			// otherwise, so a 2500-byte file is written as 1024, 1024 and then 452 bytes.
			while((lCount=lIn.read(lBytes))!=-1)
				lOut.write( lBytes, 0, lCount );

			} finally {
			lOut.close();
			}
			} finally {
			lIn.close();
			}
		} else
			return NativeImplementation.copyFile( pFrom.toString(), pTo.toString() );

		// Reached only in the java.io branch, where failures come out as IOException rather than
		// as a false return.
		return true;
	}
	
	public static boolean moveFile( File pFrom, File pTo )
	{
		boolean lRetCode;

		lRetCode = true;

		if( WebUIApplet.mustRunInUCSMode() ) {
			lRetCode = NativeImplementation.moveFile( pFrom.toString(), pTo.toString() );
		} else
			pFrom.renameTo( pTo );

		return lRetCode;
	}

	public static boolean createDir( File pDir ) throws java.io.IOException
	{
		boolean lRetCode;

		lRetCode = true;

		if( WebUIApplet.mustRunInUCSMode() ) {
			// The native call creates one level only, so missing ancestors are first created by
			// recursion, from the topmost missing one down. mkdirs in the other branch does the
			// same in one call.
			if( !pDir.getParentFile().exists() )
				createDir( pDir.getParentFile() );
			lRetCode = NativeImplementation.createDir( pDir.toString() );
		} else
			pDir.mkdirs();

		return lRetCode;
	}

	public static boolean deleteFile( File pFile )
	{
		boolean lRetCode;

		lRetCode = true;

		Trace.trace( 3, "Deleting ", pFile );
		
		if( WebUIApplet.mustRunInUCSMode() ) {
			lRetCode = NativeImplementation.deleteFile( pFile.toString() );
		} else
			pFile.delete();

		return lRetCode;
	}
}
