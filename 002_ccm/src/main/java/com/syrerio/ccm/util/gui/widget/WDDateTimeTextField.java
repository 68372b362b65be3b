package com.syrerio.ccm.util.gui.widget;

import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.gui.dialog.DialogBase;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;

/**
 * Panel showing a date and/or time in a label, with calendar and clock buttons that open popup
 * chooser panels. Each popup writes its selection back into currentDate and the label.
 */
public class WDDateTimeTextField extends JPanel implements Constants
{
	public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM \n" +
		"5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";

	private static ResourceBundle nlsResources = null;
	private static ResourceBundle resources = null;
	/**
	 * Both bundles use the default locale. On failure the error is only printed and the bundle
	 * fields stay null.
	 */
	static 
	{
		try
		{
			nlsResources = (ListResourceBundle)ListResourceBundle.getBundle("com.syrerio.ccm.util.gui.widget.WidgetNLSResources", Locale.getDefault()); 
			resources = (ListResourceBundle)ListResourceBundle.getBundle("com.syrerio.ccm.util.gui.widget.WidgetResources", Locale.getDefault()); 
		}
		catch( Exception e )
		{
        	System.out.println("Error loading resources ...");
        		System.out.println(e);
		}
	}

	/**
	 * Static initializers run in textual order, so these icon lookups must stay below the block
	 * that loads resources.
	 */
	private static final ImageIcon ICON_CALENDAR = (ImageIcon)resources.getObject("ButtonIconCalendar");
	private static final ImageIcon ICON_CLOCK = (ImageIcon)resources.getObject("ButtonIconClock");

	public static final int SHOW_POSITION_ABOVE = 0;
	public static final int SHOW_POSITION_BELOW = 1;
	
	public static final int SHOW_KIND_DATE = 0;
	public static final int SHOW_KIND_TIME = 1;
	public static final int SHOW_KIND_DATE_TIME = 2;
	
 	/**
	 * Displays the current date and time used for the date and time fields.
	 */
	private JLabel textDateTime;
	/**
	 * Button for showing the popup date chooser menu.
	 */	
	JButton buttonDate;
	/**
	 * Button for showing the popup time chooser menu.
	 */	
	JButton buttonTime;

	/**
	 * Specifies whether the date and time chooser popup is showed above (0)
	 *  or below (1) the date and time buttons respectively.
	 */
	private int showPosition = SHOW_POSITION_ABOVE;
	
	/**
	 * Specifies whether the date time fields shows the date (0), the time (1)
	 * or date and time (2).
	 */
	private int showKind = SHOW_KIND_DATE_TIME;
	
	/**
	 * Point describing the offset from default popup menu location
	 */
	private Point locationOffsetDate = new Point(0, 0);

	/**
	 * Point describing the offset from default popup menu location
	 */
	private Point locationOffsetTime = new Point(0, 0);
	
	/**
	 * The current date selected from popup date chooser menu.
	 */
	private Date currentDate;
	
	/**
	 * Inner class to handle action for both date and time button clicks.
	 */
	private class ActionAdapter implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			handleActionPerformed(e);
		}
	}
	final ActionAdapter actionAdapter = new ActionAdapter();

	/**
	 * Inner class to handle action for both date and time selections from
	 * popup menus.
	 */
	private class DateTimeActionAdapter implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			handleDateTimeActionPerformed(e);
		}
	}
	/**
	 * One listener instance serves both chooser panels. handleDateTimeActionPerformed tells them
	 * apart by event source.
	 */
	final DateTimeActionAdapter dateActionAdapter = new DateTimeActionAdapter();

	WDDateChooserPanel dateChooserPanel = null;
	PopupDateChooser popupDateChooser = null;
	/**
	 * Its constructor also creates the owner's dateChooserPanel. setDate relies on that, so the
	 * popup must be built before setDate is called.
	 */
	static class PopupDateChooser extends JPopupMenu
	{
		final WDDateTimeTextField owner;
			
		public PopupDateChooser(final WDDateTimeTextField owner)
		{
			this.owner = owner;
			
			owner.dateChooserPanel = new WDDateChooserPanel();
			setLayout(new BorderLayout());
			add(BorderLayout.CENTER, owner.dateChooserPanel);
			owner.dateChooserPanel.addActionListener(owner.dateActionAdapter);

			// The binding uses WHEN_IN_FOCUSED_WINDOW so Escape works while focus is inside the
			// chooser panel. It hides the popup, sets the DialogBase escape flag and returns focus
			// to the date button. buttonDate is only read when Escape is pressed, after
			// prepareDateTimePanel has assigned it.
			KeyStroke skipEscape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		    AbstractAction skipEscapeAction = new AbstractAction() {
		            public void actionPerformed(ActionEvent e) {
		                setVisible(false);
		                DialogBase.setEscapeOnPopup(true);
		                owner.buttonDate.requestFocus();
		            }
		    };
		    InputMap inputMap = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		    ActionMap actionMap = getActionMap();
		    if (inputMap != null && actionMap != null) 
		    {
		        inputMap.put(skipEscape, "skipEscape");
		        actionMap.put("skipEscape", skipEscapeAction);
		    }                
		}
	}

	WDTimeChooserPanel timeChooserPanel = null;
	PopupTimeChooser popupTimeChooser = null;
	/**
	 * Mirrors PopupDateChooser. It creates the owner's timeChooserPanel and returns focus to the
	 * time button on Escape.
	 */
	static class PopupTimeChooser extends JPopupMenu
	{
		final WDDateTimeTextField owner;
			
		public PopupTimeChooser(final WDDateTimeTextField owner)
		{
			this.owner = owner;
			
			owner.timeChooserPanel = new WDTimeChooserPanel();
			setLayout(new BorderLayout());
			add(BorderLayout.CENTER, owner.timeChooserPanel);
			owner.timeChooserPanel.addActionListener(owner.dateActionAdapter);

			KeyStroke skipEscape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		    AbstractAction skipEscapeAction = new AbstractAction() {
		            public void actionPerformed(ActionEvent e) {
		                setVisible(false);
		                DialogBase.setEscapeOnPopup(true);
		                owner.buttonTime.requestFocus();
		            }
		    };
		    InputMap inputMap = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		    ActionMap actionMap = getActionMap();
		    if (inputMap != null && actionMap != null) {
		        inputMap.put(skipEscape, "skipEscape");
		        actionMap.put("skipEscape", skipEscapeAction);
		    }                
		}
	}

	public WDDateTimeTextField() 
	{
		this(SHOW_POSITION_ABOVE, SHOW_KIND_DATE_TIME);
	}
	
	public WDDateTimeTextField(int show) 
	{
		this(SHOW_POSITION_ABOVE, show);
	}

	/**
	 * Order matters here. The popup constructors create dateChooserPanel and timeChooserPanel,
	 * which setDate writes to, so they must run before setDate.
	 */
	public WDDateTimeTextField(int position, int show) 
	{
		// Set initial position of show pop up date chooser.
		this.showPosition = position;
		// Set initial whether to show date, time or both.
		this.showKind = show;

		// Popup menu.
		popupDateChooser = new PopupDateChooser(this);
		popupTimeChooser = new PopupTimeChooser(this);

		prepareDateTimePanel();

		// Set date initially to today's date.
		currentDate = new Date();
		// This only loads the chooser panels. The label text stays empty until a chooser fires an
		// action or setEnable(true) is called.
		setDate(currentDate);
	}

	private void prepareDateTimePanel() 
	{
		Container pane = this;

		// Date and time is displayed in a label.
		textDateTime = new JLabel();
		textDateTime.setBorder(new EtchedBorder());
		
		buttonDate = new JButton("");
		buttonDate.setPreferredSize(new Dimension(24,24));
		buttonDate.setIcon(ICON_CALENDAR);
		buttonDate.addActionListener(actionAdapter);

		buttonTime = new JButton("");
		buttonTime.setPreferredSize(new Dimension(24,24));
		buttonTime.setIcon(ICON_CLOCK);
		buttonTime.addActionListener(actionAdapter);

		pane.setLayout(new GridBagLayout());

		Tool.addToGridBagLayout(pane, textDateTime, 0, 1, 4, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 5);
		
		// The buttons are added only here, from showKind at construction. A later setShowKind
		// neither adds nor removes them.
		if (showKind == SHOW_KIND_DATE_TIME || showKind == SHOW_KIND_DATE)
			Tool.addToGridBagLayout(pane, buttonDate, 5, 1, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
		if (showKind == SHOW_KIND_DATE_TIME || showKind == SHOW_KIND_TIME)
			Tool.addToGridBagLayout(pane, buttonTime, 6, 1, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
	}

	/**
	 * Pushes the date into both chooser panels but does not refresh the label text.
	 */
	public void setDate(Date newDate)
	{
		this.currentDate = newDate;

		// Put date in the date popup panel.
		dateChooserPanel.setDate(currentDate);

		// Put time in the time popup panel.
		timeChooserPanel.setDate(currentDate);
	}

	public Date getDate()
	{
		return currentDate;
	}

	/**
	 * Affects only how handleDateTimeActionPerformed formats the label. The buttons laid out in
	 * the constructor are unchanged.
	 */
	public void setShowKind(int show)
	{
		this.showKind = show;
	}

	public int getShowKind()
	{
		return showKind;
	}

	/**
	 * Set the Point which is the offset from default popup menu location.
	 * 
	 * @param location
	 */
	public void setLocationOffsetDate(Point location)
	{
		// A null argument leaves the current offset unchanged. The given Point is stored by
		// reference, so mutating it later moves the popup.
		if (locationOffsetDate == null)
	        throw new RuntimeException("Location cannot be null.");

		if (location != null)
			this.locationOffsetDate = location;
	}
	
	/**
	 * Retrieve the location for the popup menu.
	 * 
	 * @return locationOffsetDate
	 */
	public Point getLocationOffsetDate()
	{
		return locationOffsetDate;
	}

	/**
	 * Set the Point which is the offset from default popup menu location.
	 * 
	 * @param location
	 */
	public void setLocationOffsetTime(Point location)
	{
		// A null argument leaves the current offset unchanged. The given Point is stored by
		// reference.
		if (locationOffsetTime == null)
	        throw new RuntimeException("Location cannot be null.");

		if (location != null)
			this.locationOffsetTime = location;
	}
	
	/**
	 * Retrieve the location for the time popup menu.
	 * 
	 * @return locationOffsetTime
	 */
	public Point getLocationOffsetTime()
	{
		return locationOffsetTime;
	}
		
    /**
     * When enabled, the label shows the date text and/or the time text, following showKind.
     * Disabling clears the label. Enabling with no date first fills in
     * today's date.
     */
    public synchronized void setEnable( boolean b )
    {
    	System.out.println("setEnabled " + b);

    	textDateTime.setEnabled(b);
    	buttonDate.setEnabled(b);
    	buttonTime.setEnabled(b);

    	if (currentDate == null && b)
    	{
			// Set date initially to today's date.
			setDate(new Date());
    	}
    	
    	if (b)
			textDateTime.setText((showKind == SHOW_KIND_TIME ? "" : WDDateChooserPanel.formatDate(dateChooserPanel.getDate())) + 
				                 (showKind == SHOW_KIND_DATE ? "" : WDTimeChooserPanel.formatTime(timeChooserPanel.getDate())));
    	else
    		textDateTime.setText("");
    }

	public void handleActionPerformed(ActionEvent e) 
	{
		// Handle date button clicks.
		if (e.getSource() == buttonDate)
		{
			// The popup is placed relative to this panel using the button location plus fixed
			// shifts and the user offset. For example, with the button at (400, 0) and offset (0,
			// 0), "above" shows at (86, -170) and "below" at (86, 26). A showPosition other than
			// the two constants shows nothing.
			switch( showPosition )
			{
				// Position the popup menu above the button.
				case SHOW_POSITION_ABOVE:
		
					// The panel is resynced with currentDate before each show.
					dateChooserPanel.setDate(currentDate);
					Point popupLocationDateAbove = buttonDate.getLocation();
					popupDateChooser.show(this, popupLocationDateAbove.x-314+locationOffsetDate.x,
						popupLocationDateAbove.y-170+locationOffsetDate.y);
					dateChooserPanel.updateCurrentDate();
                    break;
                    
				// Position the popup menu below the button
				case SHOW_POSITION_BELOW:

					dateChooserPanel.setDate(currentDate);
					Point popupLocationDateBelow = buttonDate.getLocation();
					popupDateChooser.show(this, popupLocationDateBelow.x-314+locationOffsetDate.x,
						popupLocationDateBelow.y+locationOffsetDate.y+26);
					dateChooserPanel.updateCurrentDate();
	                    break;
	                    
				default:
			}
		}
		
		if (e.getSource() == buttonTime)
		{
			// The time popup is shifted 43 pixels left of the clock button. For example, with the
			// button at (430, 0) and offset (0, 0), "above" shows at (387, -210) and "below" at
			// (387, 26).
			switch( showPosition )
			{
				// Position the popup menu above the button.
				case SHOW_POSITION_ABOVE:

					timeChooserPanel.setDate(currentDate);
					Point popupLocationTimeAbove = buttonTime.getLocation();
					popupTimeChooser.show(this, popupLocationTimeAbove.x-43+locationOffsetTime.x,
							popupLocationTimeAbove.y-210+locationOffsetTime.y);
					timeChooserPanel.repaintSlider();
		                break;
		                
				// Position the popup menu below the button
				case SHOW_POSITION_BELOW:

					timeChooserPanel.setDate(currentDate);
					Point popupLocationTimeBelow = buttonTime.getLocation();
					popupTimeChooser.show(this, popupLocationTimeBelow.x-43+locationOffsetTime.x,
							popupLocationTimeBelow.y+locationOffsetTime.y+26);
					timeChooserPanel.repaintSlider();
					break;
	                    
				default:
			}
		}
	}

	/**
	 * currentDate takes the date of whichever panel fired. The label is formatted from each
	 * panel's own date, not from currentDate. An unknown showKind leaves the label unchanged.
	 */
	public void handleDateTimeActionPerformed(ActionEvent e) 
	{
		// Update new current date from date panel.
		if (e.getSource() == dateChooserPanel)
			currentDate = dateChooserPanel.getDate();

		// Update new current date from time panel.
		if (e.getSource() == timeChooserPanel)
			currentDate = timeChooserPanel.getDate();
			
		switch (showKind)
		{
			case SHOW_KIND_DATE:
				textDateTime.setText(WDDateChooserPanel.formatDate(dateChooserPanel.getDate()));
				break;
				
			case SHOW_KIND_TIME:
				textDateTime.setText(WDTimeChooserPanel.formatTime(timeChooserPanel.getDate()));
				break;
				
			case SHOW_KIND_DATE_TIME:
				textDateTime.setText(WDDateChooserPanel.formatDate(dateChooserPanel.getDate()) + 
		                             WDTimeChooserPanel.formatTime(timeChooserPanel.getDate()));
				break;
				
			default:	
		}			
	}
}
