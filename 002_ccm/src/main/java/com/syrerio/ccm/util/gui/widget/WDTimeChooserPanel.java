package com.syrerio.ccm.util.gui.widget;

import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <code>WDTimeChooserPanel</code> is a JPanel that allows to choose a
 * time using a Slider. A <code>JLabel</code> is used to display the time in
 * the format HH:MM.
 *
 */
public class WDTimeChooserPanel extends JPanel implements Constants
{
 public static final String bin_copyright =
 "\n\nLicensed Materials - Property of Example Vendor Inc. \n" +
 "5724-C06 \n" +
 "(C)Copyright Example Vendor Inc. 2000, 2002 All Rights Reserved. \n" +
 "US Government Users Restricted Rights - Use, duplication or \n" +
 "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

  private JLabel textCurrentTime = null;
  private JSlider sliderHour = null;
  final ChangeAdapter changeAdapter = new ChangeAdapter();

  ActionListener actionListener;
  private Calendar calendar = Calendar.getInstance(Locale.US);

  private class ChangeAdapter implements ChangeListener {
    public void stateChanged(ChangeEvent e) {
      handleStateChanged(e);
    }
  }
  public static String formatTime(Date date)
  {
    String hour = "";
    String data = "";
    // Pads to two digits with a leading space. Example: 7:05 gives " 07:05".
    hour = "" + date.getHours();
    if (hour.length() == 1)
      hour = "0" + hour;

    String minute = "" + date.getMinutes();
    if (minute.length() == 1)
      minute = "0" + minute;

    data = " " + hour + ":" + minute;
    return data;
  }

  public WDTimeChooserPanel()
  {
    super();
    prepareTimeChooser();
  }

  private void prepareTimeChooser()
  {
    setLayout(new BorderLayout(5, 5));

    textCurrentTime = new JLabel("--:--");
    textCurrentTime.setHorizontalAlignment(SwingConstants.CENTER);
    textCurrentTime.setOpaque(true);
    textCurrentTime.setBackground(Color.white);
    textCurrentTime.setForeground(Color.black);

    // init time Slider
    sliderHour = new JSlider(JSlider.VERTICAL, 0, 24 * 60, 0);
    sliderHour.addChangeListener(changeAdapter);
    // Inverted so that 00:00 is at the top of the vertical slider.
    sliderHour.setInverted(true);

    // slider labels
    Hashtable data = new Hashtable();
    data.put(new Integer(0), new JLabel("00:00"));
    data.put(new Integer(6 * 60), new JLabel("06:00"));
    data.put(new Integer(12 * 60), new JLabel("12:00"));
    data.put(new Integer(18 * 60), new JLabel("18:00"));
    data.put(new Integer(24 * 60), new JLabel("24:00"));
    sliderHour.setLabelTable(data);
    sliderHour.setPaintTicks(true);
    sliderHour.setPaintLabels(true);
    sliderHour.setMajorTickSpacing(60);
    sliderHour.setMinorTickSpacing(5);

    // add components
    add("West", sliderHour);
    add("North", textCurrentTime);

    // The change listener is already registered, so a slider move here runs handleStateChanged
    // before any action listener exists.
    updateCurrentDate();
  }
  public void repaintSlider()
  {
    sliderHour.updateUI();
    sliderHour.requestFocus();
  }
  /**
   * Handle input events on the Slider by evaluating it's value and
   * updating the JLabel containing the current date.
   */
  private void handleStateChanged(ChangeEvent e)
  {
    Date date = calendar.getTime();

    // The slider runs from 0 to 1440, so the top value is clamped to 1439; setting hour 24 on the
    // Date would roll it into the next day. Example: 1440 becomes 23:59.
    int selectedMinute = Math.min(Math.max(sliderHour.getValue(), 0), 24 * 60 - 1);
    // The slider value counts minutes since midnight. Example: 615 gives hour 10, minute 15.
    int selectedHour = selectedMinute / 60;
    selectedMinute = selectedMinute % 60;
    int selectedSecond = 1;

    date.setHours(selectedHour);
    date.setMinutes(selectedMinute);
    date.setSeconds(selectedSecond);
    calendar.setTime(date);

    updateCurrentDate();
    processActionEvent(new ActionEvent(this, 0, null));
  }
  /**
   * Update the JLabel displaying the current date.
   */
  private void updateCurrentDate()
  {
    String dateText = formatTime(calendar.getTime());
    textCurrentTime.setText(dateText);

    // update slider
    Date date = calendar.getTime();

    int selectedHour = date.getHours();
    int selectedMinute = date.getMinutes();

    // setValue re-enters handleStateChanged only when the position changes, such as 1440 snapped
    // back to 1439; the second pass finds the value unchanged and stops.
    sliderHour.setValue(selectedHour * 60 + selectedMinute);
  }
/**
 * Adds the specified action listener to receive action events from this
 * panel.
 * @param l the action listener.
 */
public synchronized void addActionListener(ActionListener l) {
  actionListener = AWTEventMulticaster.add(actionListener, l);
}
/**
 * Removes the specified action listener so it no longer receives action events from this panel.
 * @param l the action listener.
 */
public synchronized void removeActionListener(ActionListener l) {
  actionListener = AWTEventMulticaster.remove(actionListener, l);
}
/**
 * Processes action events occurring on this object by dispatching them to any registered ActionListener objects.
 */
protected void processActionEvent(ActionEvent e)
{
  // Null until a listener is added or after all are removed.
  if (actionListener != null) {
    actionListener.actionPerformed(e);
  }
}
  /**
   * Set the date taking from the given Date object.
   */
  public void setDate(Date dateFile)
  {
    if (dateFile != null)
    {
      calendar.setTime(dateFile);
      updateCurrentDate();
      // A slider move inside updateCurrentDate resets the seconds to 1 and fires its own event, so
      // listeners may get two events.
      processActionEvent(new ActionEvent(this, 0, null));
    }
  }

  /** Return the selected date.
   */
  public Date getDate()
  {
    // Calendar returns a new Date, so callers can change it without touching the panel.
    return calendar.getTime();
  }
  /**
   * Main method used for tests.
   */
  public static void main(String[] args)
  {
    JFrame frame = new JFrame();
    frame.getContentPane().add(new WDTimeChooserPanel());
    frame.setSize(400, 300);
    Tool.centerOnTheScreen(frame);
    frame.show();
  }
}
