/*
 * Month calendar panel that lets the user pick a day and reports each change to registered action
 * listeners. One shared Calendar holds the selected date: the navigation buttons roll its year or
 * month, and the day buttons set its day of month. After a navigation the code redraws the 42-cell
 * grid with updateCalendarView, then marks the selected day with updateCurrentDate, then notifies
 * listeners through processActionEvent. That order matters because the mark is found by matching
 * button text, which the redraw sets. Clicks on the panel's own buttons reach
 * handleActionPerformed through the private ActionAdapter.
 */
package com.syrerio.ccm.util.gui.widget;

import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class WDDateChooserPanel
	extends JPanel
	implements Constants {
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	static private ResourceBundle nlsResources = null;
	static{
		try{
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.util.gui.widget.WidgetNLSResources",
			Locale.getDefault());
		}catch (Exception e){
			System.out.println("Resources could not be loaded." + e);
		}
	}
	
	/**
	 * These per-instance fields read the static bundle, which class initialization loads before
	 * any constructor runs.
	 */
	private final String SU= nlsResources.getString("SU");
	private final String MO= nlsResources.getString("MO");
	private final String TU= nlsResources.getString("TU");
	private final String WE= nlsResources.getString("WE");
	private final String TH= nlsResources.getString("TH");
	private final String FR= nlsResources.getString("FR");
	private final String SA= nlsResources.getString("SA");
	
	/**
	 * Header order of the weekday labels; index 0 lines up with Calendar DAY_OF_WEEK value 1
	 * (SUNDAY), which updateCalendarView relies on when it offsets the first day of the month.
	 */
	String[] DAYS_SHORT= {SU, MO, TU, WE, TH, FR, SA};

	// action listener.
	final ActionAdapter actionAdapter = new ActionAdapter();
	/**
	 * Head of the listener chain built by AWTEventMulticaster; null while nobody is registered.
	 */
	ActionListener actionListener;

    // calendar
    private final Calendar calendar=  Calendar.getInstance(Locale.US);
    private JLabel textCurrentDate;
    private JButton buttonPreviousYear, buttonPreviousMonth, buttonNextMonth, buttonNextYear;
    /**
     * Six rows of seven cells cover the widest month: a 31-day month whose 1st falls in the last
     * column needs 6 blanks plus 31 days, 37 cells.
     */
    private JButton buttonDays[]= new JButton[42];
                
    /**
      * Constructs the date chooser panel.
      *
      */
     public WDDateChooserPanel() {
         // A lenient calendar accepts out-of-range field values and normalizes them instead of
         // throwing.
         calendar.setLenient(true);

         prepareDateChooser();
         updateCurrentDate();
         updateCalendarView();
    }      

    public static String formatDate(Date date){
        // The header text follows the default locale's long date style, while the grid itself is
        // laid out from a US calendar.
        return DateFormat.getDateInstance( DateFormat.LONG, Locale.getDefault() ).format( date);
    }

    /**
     * A null date is ignored and fires nothing; otherwise listeners get an ActionEvent from this
     * panel with id 0 and a null command.
     */
    public void setDate(Date date){
    	if(date != null){
    		calendar.setTime(date);
    		updateCalendarView();
    		updateCurrentDate();
    		processActionEvent(new ActionEvent(this,0,null));
    	}
    }
    
    public Date getDate(){
    	return calendar.getTime();
    }
    
    /**
     * Equal minimum, maximum and preferred sizes of 48 by 20 keep every cell the same width
     * whatever its text.
     */
    private void setComponentSize(JComponent component){
        component.setMinimumSize(new Dimension(48, 20));
        component.setMaximumSize(new Dimension(48, 20));
        component.setPreferredSize(new Dimension(48, 20));
    }

    private JPanel prepareDateChooser(){
    	WDDateChooserPanel panel=this;
        JPanel dateChooser=null;

		panel.setLayout(new GridBagLayout());

        // top panel
		buttonPreviousYear = new JButton("<<");
		buttonPreviousMonth = new JButton("<");
		buttonNextMonth = new JButton(">");
		buttonNextYear = new JButton(">>");
		buttonPreviousYear.addActionListener(actionAdapter);
		buttonPreviousMonth.addActionListener(actionAdapter);
		buttonNextMonth.addActionListener(actionAdapter);
		buttonNextYear.addActionListener(actionAdapter);
		setComponentSize(buttonPreviousYear);
		setComponentSize(buttonPreviousMonth);
		setComponentSize(buttonNextMonth);
		setComponentSize(buttonNextYear);

		textCurrentDate = new JLabel("");
		textCurrentDate.setHorizontalAlignment(SwingConstants.CENTER);
		textCurrentDate.setOpaque(true);
		textCurrentDate.setBackground(Color.white);
		textCurrentDate.setForeground(Color.black);

		Tool.addToGridBagLayout(
			panel,
			buttonPreviousYear,
			0,
			1,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.NORTHWEST,
			0.0,
			0.0,
			0,
			0,
			0,
			0);
		Tool.addToGridBagLayout(
			panel,
			buttonPreviousMonth,
			1,
			1,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.NORTHWEST,
			0.0,
			0.0,
			0,
			0,
			0,
			0);
		Tool.addToGridBagLayout(
			panel,
			textCurrentDate,
			2,
			1,
			3,
			1,
			GridBagConstraints.BOTH,
			GridBagConstraints.NORTHWEST,
			0.0,
			0.0,
			0,
			0,
			0,
			0);
		Tool.addToGridBagLayout(
			panel,
			buttonNextMonth,
			5,
			1,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.NORTHWEST,
			0.0,
			0.0,
			0,
			0,
			0,
			0);
		Tool.addToGridBagLayout(
			panel,
			buttonNextYear,
			6,
			1,
			1,
			1,
			GridBagConstraints.NONE,
			GridBagConstraints.NORTHWEST,
			0.0,
			0.0,
			0,
			0,
			0,
			0);

		// calendar view.
		calendar.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++){
			JLabel label = new JLabel(DAYS_SHORT[i]);
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setOpaque(true);

			setComponentSize(label);
			Tool.addToGridBagLayout(
				panel,
				label,
				i,
				2,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST,
				0.0,
				0.0,
				0,
				0,
				0,
				0);
		}

		for (int i = 0; i < 42; i++){
			// Text i is a placeholder that updateCalendarView replaces; since no action command is
			// set, JButton reports its text as the command, which handleActionPerformed parses as
			// the day.
			buttonDays[i] = new JButton(i + "");
			buttonDays[i].setBorderPainted(false);
			buttonDays[i].setOpaque(true);
			buttonDays[i].setBackground(Color.white);
			buttonDays[i].setForeground(Color.lightGray);

			buttonDays[i].addActionListener(actionAdapter);
			setComponentSize(buttonDays[i]);

			// Button i gets i%7 and 3+i/7, so button 15 gets 1 and 5: seven per line below the
			// weekday labels, which use the same column index i.
			Tool.addToGridBagLayout(
				panel,
				buttonDays[i],
				i%7,
				3+i/7,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST,
				0.0,
				0.0,
				0,
				0,
				0,
				0);
		}      
		
		return panel;
    }

    private void updateCalendarView(){
		// Rolling a clone leaves the selected date in calendar untouched.
		Calendar tmpCal= (Calendar)calendar.clone();
		tmpCal.set(Calendar.DAY_OF_MONTH, 1);
		// initDay is 1 to 7 for the weekday of the 1st, so cells 0 to initDay-2 are blanked first.
		int initDay=tmpCal.get( Calendar.DAY_OF_WEEK);
		tmpCal.get(Calendar.MONTH);
		int dayofWeek=0;
		int i=0;
		// before
		for(; i<initDay-1; ++i){
			buttonDays[i].setEnabled(false);
			buttonDays[i].setText("-");
			buttonDays[i].setBackground(Color.white);
			buttonDays[i].setForeground(Color.white);
		}
		// current
		for(; dayofWeek!=1; ++i){
			buttonDays[i].setEnabled(true);
			// At i = initDay-1 this gives 1, and each later cell counts up by one.
			buttonDays[i].setText((i-initDay+1+1)+"");
			buttonDays[i].setBackground(Color.white);
			buttonDays[i].setForeground(Color.lightGray);
		    tmpCal.roll(Calendar.DAY_OF_MONTH, true);
			dayofWeek=tmpCal.get( Calendar.DAY_OF_MONTH);
		}
		// after
		for(; i<42; ++i){
			// Disabled white-on-white "-" cells stay invisible and never match a day number in
			// updateCurrentDate.
			buttonDays[i].setEnabled(false);
			buttonDays[i].setText("-");
			buttonDays[i].setBackground(Color.white);
			buttonDays[i].setForeground(Color.white);
		}
  
    }



	public void updateCurrentDate(){
    	String currentDateStr= formatDate(calendar.getTime());
    	// Day numbers are unique among the enabled cells, so at most one button gets a border and
    	// the keyboard focus.
    	String dayNumberStr= calendar.get(Calendar.DAY_OF_MONTH)+"";
    	boolean selected;
        for(int i=0; i<42; ++i){
        	selected=buttonDays[i].getText().equals(dayNumberStr);
			buttonDays[i].setBorderPainted(selected);
			if(selected)
				buttonDays[i].requestFocus();
        }
        
		textCurrentDate.setText(currentDateStr);
	}


	/**
	 * Forwards clicks from the panel's own buttons to handleActionPerformed, since the panel
	 * itself does not implement ActionListener.
	 */
	private class ActionAdapter implements ActionListener {
		public void actionPerformed(ActionEvent ae){
			handleActionPerformed(ae);
		}
	}  
	  
	/**
	  * Adds the specified action listener to receive action events 
	  * from this panel.
	  * 
	 * @param l the action listener
	 */
	public synchronized void addActionListener(ActionListener l){
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	/**
	  * Removes the specified action listener so that it no longer
	  * receives action events from this panel.
	  * 
	 * @param l the action listener
	 */
	public synchronized void removeActionListener(ActionListener l){
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	/**
	 * Delivers one event to the whole chain; nothing happens when no listener is registered.
	 */
	protected void processActionEvent(ActionEvent ae){
		if(actionListener != null){
			actionListener.actionPerformed(ae);
		}
	}
	
	private void handleActionPerformed(ActionEvent ae){
		// Navigate
		Object source= ae.getSource();
		// Roll changes only the named field, so stepping forward from December gives January of
		// the same year, and a year step keeps the month.
		if(source==buttonPreviousYear){
			calendar.roll(Calendar.YEAR, false);
			updateCalendarView();
			updateCurrentDate();
			processActionEvent(new ActionEvent(this,0,null));
		}
		else if(source==buttonPreviousMonth){
			calendar.roll(Calendar.MONTH, false);
			updateCalendarView();
			updateCurrentDate();
			processActionEvent(new ActionEvent(this,0,null));
		}
		else if(source==buttonNextMonth){
			calendar.roll(Calendar.MONTH, true);
			updateCalendarView();
			updateCurrentDate();
			processActionEvent(new ActionEvent(this,0,null));
		}
		else if(source==buttonNextYear){
			calendar.roll(Calendar.YEAR, true);
			updateCalendarView();
			updateCurrentDate();
			processActionEvent(new ActionEvent(this,0,null));
		}
		else{
			// change date
			String actionCommand= ae.getActionCommand();
			// Only the day changes here, so the grid keeps its layout and just the mark moves; "-"
			// cells are disabled and so do not fire.
			if(!actionCommand.equals("-")){
				calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(actionCommand));
				updateCurrentDate();
				processActionEvent(new ActionEvent(this,0,null));
			}
		}
	}

	private void handleStateChanged(ChangeEvent ce){
		Date currentTime= calendar.getTime();
		calendar.setTime(currentTime);
		updateCurrentDate();
		processActionEvent(new ActionEvent(this,0,null));
	}
	

	/**
	  * Only for testing
	  *
	  * @param args  
	  */
    public static void main(String[] args) {
	    // Runs standalone: places two WDDateTimeTextField widgets, not this panel, in the center
	    // and north of a 400 by 300 frame centered by Tool.
	    JFrame frame= new JFrame();
	    WDDateTimeTextField centerPanel= new WDDateTimeTextField(1, 2);
	    WDDateTimeTextField northPanel= new WDDateTimeTextField(1, 2);
	   
	    frame.getContentPane().add("Center", centerPanel);
	    frame.getContentPane().add("North", northPanel);
	    
	    frame.setSize(400,300);
	    Tool.centerOnTheScreen(frame);
	    frame.show();
	    
    }        
}
