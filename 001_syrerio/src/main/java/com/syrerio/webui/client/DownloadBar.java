/*
 * Shows download progress as a bar scaled to 0..1000 and a label with the estimated time left and
 * the elapsed time. startWithRange sets the byte range and starts a thread running run(), which
 * checks every 10 ms whether to refresh the time estimate, while the downloading thread moves the
 * bar through setValue. The thread ends when value reaches maximum, when forceComplete is called,
 * or when a newer thread replaces statusThread.
 */
package com.syrerio.webui.client;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.SimpleTimeZone;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class DownloadBar extends JPanel implements Runnable {

	public static final String bin_copyright =
		"\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"5698-SWD\n" +
		"(C)Copyright Example Corp. 2001 All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;

	private static ResourceBundle resources = WebUIApplet.getResourceBundle();
	/**
	 * Added to the elapsed milliseconds so that the rate division never divides by zero.
	 */
	private static final double EPSILON = 1e-12;
	/**
	 * The estimate is refreshed at least once per 1000 ms, even when progress is slow.
	 */
	private static final long supTimeBound = 1000;
	private JProgressBar progressBar = new JProgressBar();
	private JLabel progressBarStatusLabel = new JLabel();
	private boolean completeStatus;
	private volatile boolean runningStatus = false;
	/**
	 * The thread that owns the estimate; an older run loop exits once this field points to a newer
	 * thread.
	 */
	private volatile Thread statusThread;
	/**
	 * Byte counts for the range set by startWithRange, while the bar itself works in 0..1000.
	 */
	private long maximum, minumum, value;

	public DownloadBar() {
		super();
		completeStatus = false;
		value = 0L;
		setStatus(0L, 0L);
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(gbl);

	// define actions for the progress bar
   	gbc.gridx = 0;
   	gbc.weighty = 0.0;
   	gbc.insets = new Insets(2,2,2,2);

		// stampo su PROGRESSBAR
   	progressBar.setOrientation(JProgressBar.HORIZONTAL);
		progressBar.setStringPainted(true);
		progressBar.setMinimum(0);
		// The bar's range is fixed at 0..1000 so that long byte counts fit its int range; setValue
		// rescales into it.
		progressBar.setMaximum(1000);
		minumum = 0L;
		maximum = 1000L;

   	gbc.weightx = 1.0;
   	gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
   	gbl.setConstraints(progressBar, gbc);
		this.add(progressBar);

	// Region for text status
   	gbc.gridy = 1;
   	gbc.weightx = 0.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
   	gbl.setConstraints(progressBarStatusLabel, gbc);
		progressBarStatusLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		this.add(progressBarStatusLabel, gbc);
	}

	public void run() {

		Thread current = Thread.currentThread();

		long initTime = System.currentTimeMillis();
		long lastTimeCheck = initTime, lastBytesRead = this.value, currentTime, bytes;
		double totalTime, bytesPerMS = 0.;
		long timeLeft = 0L;

		while (!isCompleted() && isRunning() && statusThread == current) {
			bytes = maximum - value;
			currentTime = System.currentTimeMillis();
			// get the new msg text if the 10% of bytes to be red have been done or sup Time Bound is come!!
			if ( ((( value - lastBytesRead) >= (bytes/10)) && ((currentTime-lastTimeCheck) > 0))
					|| ((currentTime - lastTimeCheck) > supTimeBound) || (value == maximum)) {
			 	// For example, 60,000 bytes in 500 ms is 120 bytes/ms, so with 540,000 bytes left
			 	// timeLeft is 4500 ms.
			 	bytesPerMS = (value - lastBytesRead) / ((currentTime - lastTimeCheck) + EPSILON);
				lastTimeCheck = currentTime;
				lastBytesRead = value;
				totalTime = currentTime - initTime;
				// With a rate of 0, the previous time-left estimate is kept.
				if (bytesPerMS > 0)
					timeLeft = (new Double(bytes/bytesPerMS)).longValue();
				setStatus(timeLeft, (new Double(totalTime)).longValue());
			}

			try { Thread.sleep(10); }
			catch (InterruptedException e) {
				   Trace.trace(1, "download bar thread has been interrupted");
				   Trace.printStackTrace(1, e);
			}
		} // end while

		synchronized (this) {
			// The flag is cleared only by the thread that still owns it, so a restart by a newer
			// thread is not marked stopped.
			if (statusThread == current)
				runningStatus = false;
		}

	} // end run()

	public boolean isCompleted() {
		boolean complete = this.completeStatus;
		// Completion also holds when value equals maximum exactly, even if forceComplete was never
		// called.
		if (value == maximum)
			complete = true;
		return complete;
	}

	public boolean isRunning(){
		return runningStatus;
	}

	/**
	 * The run loop exits on its next pass, and runningStatus=false lets a later startWithRange
	 * start a new thread.
	 */
	public void forceComplete() {
		completeStatus = true;
		runningStatus = false;
	}

	public void clean() {
		setValue(0L);
		setStatus(0L, 0L);
	}

	public synchronized void startWithRange(long min, long max, long thisValue) {
		// Ignored while a status thread is running, so the range cannot change mid-download.
		if (!isRunning()) {
			completeStatus = false;
			maximum = max;
			minumum = min;
			setValue(thisValue);
			runningStatus = true;
			statusThread = new Thread(this);
			statusThread.start();
		}
	}

	public void startWithRange(long min, long max) {
	   startWithRange(min, max, 0L);

	}

	public void setValue(long thisValue) {
		value = thisValue;

		// Rescale of Bar
		double range = value*1000/maximum;
		int rv = (new Double(range)).intValue();
		progressBar.setValue(rv);
		rv = (new Double(progressBar.getPercentComplete()*100)).intValue();
		progressBar.setString("" + rv + "%");
    }

	private void setStatus(long timeLeft, long timeElapsed) {
		String fmtStr = resources.getString("40");
		// Millisecond counts are formatted as a time of day in GMT, so 4500 ms shows 00:00:04 and
		// durations of a day or more wrap around; the pattern from the resource bundle gets time
		// left as argument 0 and elapsed time as argument 1.
		DateFormat fmt = new SimpleDateFormat("HH:mm:ss");
		fmt.setTimeZone(new SimpleTimeZone(0, "GMT+00:00"));
		String text = MessageFormat.format(fmtStr, new String[] {
			fmt.format(new Date(timeLeft)), fmt.format(new Date(timeElapsed))
		});
		progressBarStatusLabel.setText(text);
	}
}
