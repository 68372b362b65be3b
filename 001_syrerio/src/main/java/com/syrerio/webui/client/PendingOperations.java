/*
 * Keeps the client's queue of applet operations as two parallel vectors, one of operations and one
 * of their status strings, and exposes it read-only to a Swing table. The static
 * getPendingOperations factory restores the queue from a serialized file in the setup directory,
 * or builds an empty one. Most mutators write the whole object back through save() and then tell a
 * single static listener the total and completed counts. Callers find work with
 * getNextOperationIndex or getOperationToCheckIndex and move rows between the status constants
 * with setStatusOpAt.
 */
package com.syrerio.webui.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class PendingOperations implements TableModel, java.io.Serializable {

	public static final String  bin_copyright =
		"\n\nLicensed Materials - Property of Example Corp\n5698-SWD\n(C)Copyright Example Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Must stay declared above columnName, whose initializer reads it, because static fields
     * initialize in textual order.
     */
    private static ResourceBundle resources = WebUIApplet.getResourceBundle();

    /**
     * Matches the five columnName entries and the columns 0 to 4 that getValueAt fills.
     */
    public static final int COLS_LENGHT = 5;

    /**
     * Column 0 holds the status icon and has an empty header; the other headers come from the
     * resource bundle.
     */
    private static final String columnName[] = { "", 
                                                 resources.getString("16"), 
                                                 resources.getString("17"),
                                                 resources.getString("18"),
                                                 resources.getString("19")
	                                           };

    private static final String pendingObjFileName = "pendingOperations.dat";

    /**
     * Reloaded by loadGuiResources after each restore from file; getStatusIcon maps a status
     * string to one of these.
     */
    private javax.swing.ImageIcon waitingIcon;
    private javax.swing.ImageIcon runningIcon;
    private javax.swing.ImageIcon interruptedIcon;
    private javax.swing.ImageIcon successfullIcon;
    private javax.swing.ImageIcon failedIcon;

    /**
     * Values kept in operationStatus; getStatusIcon, the scans and the completed count compare
     * against them with equals.
     */
    public static final String WAITING = "waiting";
    public static final String FAILED = "failed";
    public static final String INTERRUPTED = "interrupted";
    public static final String SUCCESSFULL = "successfull";
    public static final String RUNNING = "running";
    public static final String SWDAPPID = "SoftwareDistributionWeb";
    public static final String INSTALLOP = "Install";

    // never serialized
    private static PendingOpListener pendingOpListener = null;

    /**
     * Parallel to operationStatus: index i of each describes the same operation, so every add,
     * remove and swap changes both vectors at the same index.
     */
    private Vector operation = new Vector();
    private Vector operationStatus = new Vector();

    private static int nextOpIndex = 0;

    /**
     * Static, so it is not written to the serialized file and must be set again after each
     * restore; save() writes into this directory.
     */
    private static File clientSetupDirectory;
    /**
     * Holds the object last returned by getPendingOperations; each call replaces it.
     */
    private static PendingOperations pendingOperations = null;
    /**
     * Private, so instances come from getPendingOperations; it also sets the static directory that
     * save() uses.
     */
    private PendingOperations(File setupDir)
    {
       Trace.traceEntry("PendingOperations(File)");
		clientSetupDirectory = setupDir;
       loadGuiResources();
       Trace.traceExit("PendingOperations(File)");
    }
    
    /**
     * Called from the constructor and again after deserialization, so a restored queue gets its
     * icon fields filled by this method.
     */
    public void loadGuiResources()
    {
      //Icons
      waitingIcon = new com.syrerio.webui.client.AppletImageIcon("images/waiting_task.gif");
      interruptedIcon = new com.syrerio.webui.client.AppletImageIcon("images/interrupted_task.gif");
      runningIcon = new com.syrerio.webui.client.AppletImageIcon("images/running_task.gif");
      successfullIcon = new com.syrerio.webui.client.AppletImageIcon("images/successfull_task.gif");
      failedIcon = new com.syrerio.webui.client.AppletImageIcon("images/failed_task.gif");
    }
    
    /**
     * Swaps both vectors at the two indexes so each status stays with its operation; unlike most
     * mutators it neither saves nor notifies the listener.
     */
    public void swapRows(int row1, int row2)
    {
        Trace.traceEntry("PendingOperations.swapRows(int,int)");
        Trace.trace(Trace.INFO, "first index=", new Integer(row1));
        Trace.trace(Trace.INFO, "second index=", new Integer(row2));
		AppletOperation appOpObj = getOperationAt(row1);
		operation.setElementAt(getOperationAt(row2), row1);
		operation.setElementAt(appOpObj, row2);
        String status = (String)operationStatus.elementAt(row1);
        operationStatus.setElementAt((String)operationStatus.elementAt(row2), row1);
        operationStatus.setElementAt(status, row2);
        Trace.traceExit("PendingOperations.swapRows(int,int)");
    }

    /**
     * New operations always enter at the end as WAITING; the file is written before the listener
     * hears of the change.
     */
    public void addOperationRow(AppletOperation newOp) {

        operation.addElement(newOp);
        operationStatus.addElement(WAITING);

        save();
        firePendingOpChanged();
    }

    public void removeAllOperations() {

        operation.removeAllElements();
        operationStatus.removeAllElements();

        save();

        firePendingOpChanged();
    }

    /**
     * Removes SUCCESSFULL and FAILED rows, advancing idx only when a row stays, because a removal
     * shifts the next row down to idx. Statuses [SUCCESSFULL, FAILED, WAITING] lose index 0 twice
     * and then keep WAITING. Each removal saves and notifies on its own.
     */
    public void removeAllCompletedOp() {
        
        for (int idx=0; idx < getRowCount();) {
          if (getStatusOpAt(idx).equals(SUCCESSFULL) || getStatusOpAt(idx).equals(FAILED)) {
              removeRow(idx);
              // Do not increase idx value
          }
          else {
              idx++;
          }
        }
    }

    public int getOperationsCount() {
        return operation.size();
    }

    /**
     * Counts SUCCESSFULL and FAILED rows; this is the second number passed to the listener.
     */
    public int getCompletedOperationsCount() {
        int counter = 0;
        for (int idx=0; idx < getOperationsCount(); idx++) {
          if (getStatusOpAt(idx).equals(SUCCESSFULL) || getStatusOpAt(idx).equals(FAILED))
              counter++;
        }
        return counter;
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException when the queue is empty.
     */
    public AppletOperation getFirstOperation() {

        return (AppletOperation)operation.elementAt(0);
    }

    public AppletOperation getOperationAt(int index) {
        return (AppletOperation) operation.elementAt(index);
    }

    public String getAppIDAt(int index) {
        AppletOperation operation = getOperationAt(index);
        return operation.getApplicationID();
    }

    /**
     * Finds the first WAITING row whose application ID is SWDAPPID, whose operation ID is
     * INSTALLOP and whose web operation is set. The !found test stops the loop right after the
     * match, so operationPos keeps that index; -1 comes back when no row matches.
     */
    public int getOperationToCheckIndex() {
        Trace.traceEntry("PendingOperations.getOperationToCheckIndex()");
        String status;
        String appID;
        boolean found = false;
        int operationPos = -1;

        for (int i = 0; i < operationStatus.size() && !found; i++) {

            status = getStatusOpAt(i);
            appID = getAppIDAt(i);

            AppletOperation appOp = getOperationAt(i);

            found = status.equals(WAITING) && appID.equals(SWDAPPID) &&
                    appOp.getOperationID().equals(INSTALLOP) &&
                    appOp.getWebOperation() != null;

            operationPos = found ? i : -1;

        }
        Trace.traceExit ("PendingOperations.getOperationToCheckIndex", (new Integer(operationPos)));
        return operationPos;
    }


    /**
     * Returns the first row at or after start whose status is WAITING or INTERRUPTED, else -1.
     * With statuses [WAITING, RUNNING, SUCCESSFULL, INTERRUPTED] and start 1, index 0 is skipped
     * and the result is 3; a start at or past the size gives -1.
     */
    public int getNextOperationIndex(int start) {
        Trace.traceEntry("PendingOperations.getNextOperationIndex()");
        String status;
        boolean found = false;
        int operationPos = -1;
        for (int i = start; i < operationStatus.size() && !found; i++) {

            status = getStatusOpAt(i);

            found = status.equals(WAITING) || status.equals(INTERRUPTED);
            operationPos = found ? i : -1;

        }
        Trace.traceExit ("PendingOperations.getNextOperationIndex()", (new Integer(operationPos)));
        return operationPos;
    }


    public void removeFirstRow() {
        removeRow(0);
    }

    /**
     * Removes the same index from both vectors, then saves and notifies.
     */
    public void removeRow(int index) {

        operation.removeElementAt(index);
        operationStatus.removeElementAt(index);

        save();

        firePendingOpChanged();
    }

    public String getStatusOpAt(int index) {
        return (String) operationStatus.elementAt(index);
    }

    /**
     * Accepts any string; one outside the status constants gets no icon, is never picked by the
     * scans and is not counted as completed.
     */
    public void setStatusOpAt(String newStatus, int index) {

        operationStatus.setElementAt(newStatus, index);
        save();

        firePendingOpChanged();
    }

    /**
     * Turns RUNNING rows back into WAITING so getNextOperationIndex can pick them again;
     * INTERRUPTED rows are left alone, and nothing is saved or notified here.
     */
    public void resetInterruptedOpToWaiting() {

        for (int i = 0; i < operationStatus.size(); i++) {

            if (((String)operationStatus.elementAt(i)).equals(RUNNING))
                operationStatus.setElementAt(WAITING, i);

        }
    }

    public int getColumnCount() {

        return COLS_LENGHT;
    }

    /**
     * Gives 0 while operation is null.
     */
    public int getRowCount() {

        int res = 0;

        if (operation != null)
            res = operation.size();

        return res;
    }


    public String getColumnName(int column) {

        return columnName[column];
    }
    /**
     * Uses the class of the value in row 0, so it needs at least one row.
     */
    public Class getColumnClass(int column) {
        return getValueAt(0, column).getClass();
    }

    /**
     * Column 0 gives the status icon, columns 1 to 4 the operation's application ID, operation ID,
     * public name and version; any other column gives null.
     */
    public Object getValueAt(int row, int column) {

        Object obj = null;
        AppletOperation appletOp = getOperationAt(row);

        String status = (String)operationStatus.elementAt(row);

        if (column == 0) {

            obj = getStatusIcon(status);
        }
        else if (column == 1)  {
        	obj = appletOp.getApplicationID();
        }
        else if (column == 2) {
        	obj = appletOp.getOperationID();
        }
        else if (column == 3) {
        	obj = appletOp.getPublicName();
        }
        else if (column == 4) {
            obj = appletOp.getVersion();
        }

        return obj;
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public void setValueAt(Object value, int row, int column) {

    }

    public void addTableModelListener(TableModelListener l) {

    }

    public void removeTableModelListener(TableModelListener l) {

    }

    /**
     * Only one listener is kept, in a static field, so a later call replaces the earlier one for
     * every instance.
     */
    public void addPendingOpListener(PendingOpListener newPendingOpListener) {
        pendingOpListener = newPendingOpListener;
    }

    /**
     * Sends the total and completed counts; does nothing while no listener is registered.
     */
    public void firePendingOpChanged() {
        if (pendingOpListener != null)
            pendingOpListener.pendingOpChanged(getOperationsCount(), getCompletedOperationsCount());
    }

    public void setSetupDirectory(File setupDir)
    {
       clientSetupDirectory = setupDir;
    }

    /**
     * Returns null for a status that is none of the five constants.
     */
    public javax.swing.ImageIcon getStatusIcon(String status) {

        javax.swing.ImageIcon icon = null;

        if (status.equals(WAITING))
            icon = waitingIcon;
        else if (status.equals(RUNNING))
            icon = runningIcon;
        else if (status.equals(INTERRUPTED))
            icon = interruptedIcon;
        else if (status.equals(SUCCESSFULL))
            icon = successfullIcon;
        else if (status.equals(FAILED))
            icon = failedIcon;

        return icon;
    }

    /** Restores the pending operations list saved in the given directory,
     * or creates a new one if none can be read.
     */
    public static PendingOperations getPendingOperations(File setupDir) {
        Trace.traceEntry("PendingOperations.getPendingOperations(File)");
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        File pendingObjFile = new File (setupDir, pendingObjFileName);

        if (pendingObjFile.exists()) {

            try {
                Trace.trace(Trace.INFO, "reading pending operations list from: ", pendingObjFile);

                fis = new FileInputStream(pendingObjFile);
                ois = new ObjectInputStream(fis);

                // Any failure while opening or reading, including a failed cast, lands in the
                // catch, which starts an empty queue; the unreadable file stays until the next
                // save overwrites it.
                pendingOperations = (PendingOperations) ois.readObject();

                // load GUI resources from the restored serialized object
                pendingOperations.loadGuiResources();
                // Must come before removeAllCompletedOp, because each removal calls save(), which
                // writes into the static directory that the file does not restore.
                pendingOperations.setSetupDirectory(setupDir);
            	// An operation still RUNNING in the file becomes WAITING again so it can be picked
            	// up.
            	pendingOperations.resetInterruptedOpToWaiting();
                // Completed rows are dropped at load time, and each drop rewrites the file.
                pendingOperations.removeAllCompletedOp();
            }
            catch(Exception e) {
                Trace.trace(Trace.WARNING, "cannot read pending operation file: ", pendingObjFile);
                Trace.printStackTrace(Trace.ERROR, e);
                //Create a new Pending Op obj and let the user use this one.
                pendingOperations = new PendingOperations(setupDir);
                pendingOperations.setSetupDirectory(setupDir);
            }
            finally {
                try {
                    // Closing ois also closes fis; fis is closed on its own only when the
                    // ObjectInputStream was never built.
                    if (ois != null) {
                        ois.close();
                        Trace.trace(Trace.INFO, "Pending Operations object input stream successfully closed.");
                    }
                    else if (fis != null) {
                        fis.close();
                    }
                }
                catch (java.io.IOException ioe) {
                    Trace.trace(Trace.ERROR, "cannot close object input stream");
                    Trace.printStackTrace(Trace.ERROR, ioe);
                }
            }
        }
        else {
            Trace.trace(Trace.INFO, "No previous pending operations file was found!");
            Trace.trace(Trace.INFO, "Pending Operations first time created!");
            pendingOperations = new PendingOperations(setupDir);
        }

        Trace.traceExit("PendingOperations.getPendingOperations(File)");
        return pendingOperations;
    }

    /**
     * Overwrites the file with this whole object, both vectors included; synchronized so two
     * threads do not write it at once through this instance. Failures are logged and not thrown,
     * so callers carry on with in-memory state that may differ from the file.
     */
    public synchronized void save()
    {
       Trace.traceEntry("PendingOperations.save()");

       File pendingObjFile = new File (clientSetupDirectory, pendingObjFileName);
       ObjectOutputStream oos = null;
      
       try {
          oos = new ObjectOutputStream(new FileOutputStream(pendingObjFile));
          oos.writeObject(this);
          oos.flush();
       }
       catch (Exception exc) {
		 Trace.trace(Trace.ERROR, "Cannot write pending operation file: ", pendingObjFile);
         Trace.printStackTrace(Trace.ERROR, exc);
       }
       finally {
       	   try{
               if (oos != null) {
      				oos.close();
					Trace.trace(Trace.INFO, "Pending Operation object output stream successfully closed.");
               }
           }
           catch(IOException e)
           {
            	Trace.trace(Trace.ERROR, "Cannot close output stream in saving pending operations object.");
            	Trace.printStackTrace(Trace.ERROR, e);
           }
       }
       Trace.traceExit("PendingOperations.save()");
    }
}
