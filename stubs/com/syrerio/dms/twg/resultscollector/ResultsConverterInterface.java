// Stand-in for the package gateway's results collector plug-in contract (outside host): the members a results converter implements.
package com.syrerio.dms.twg.resultscollector;

import com.syrerio.scs.TMF_DDC.Property;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public interface ResultsConverterInterface {

    boolean buildResultsImplemented();

    InputStream buildResults(ArrayList resultStreams, String name) throws Exception;

    Property[] convertResults(ArrayList resultStreams, File destination) throws Exception;
}
