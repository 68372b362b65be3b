/*
 * A dialog built on DialogBase for choosing a trace level from 0 to 5 in a combo box, with a label
 * showing the level in use when it opened. The constructor records that level, dataToGui shows it
 * and preselects it in the combo, and guiToData parses the selected string into traceLevel, which
 * getTraceLevel returns. Cancel restores traceLevel to the opening level and hides the dialog. A
 * nested KeyListener forwards key releases to processKey, which checks them against VALID_KEYCODE.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.gui.dialog.DialogBase;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class UpdateTraceLevelBox extends DialogBase
                                    implements Constants
{

  public static final String COPYRIGHT =
                   "\n\nLicensed Materials - Property of Example \n"
                 + "5724-C06 \n"
                 + "(C)Copyright Example Corporation 2000, 2002 All Rights Reserved. \n"
                 + "US Government Users Restricted Rights - Use, duplication or \n"
                 + "disclosure restricted by GSA ADP Schedule Contract with Example Corporation.\n\n";

  /**
   * Editing and navigation key codes that isValidKeyCode accepts; processKey consults it after
   * ruling out Enter.
   */
  static final int VALID_KEYCODE []   = { KeyEvent.VK_CAPS_LOCK, KeyEvent.VK_SHIFT, KeyEvent.VK_BACK_SPACE,KeyEvent.VK_DELETE ,
                                           KeyEvent.VK_INSERT, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_HOME, KeyEvent.VK_END};

  /**
   * Items are strings, so dataToGui selects by String.valueOf(curLevel) and guiToData parses the
   * selected string back to an int.
   */
  public static final String[] TRACE = {"0","1","2","3","4","5"};

  private static ResourceBundle nlsResources;

  private static final String UPDATEBOX_TITLE;
  private static final String TRACE_LEVEL;
  private static final String CURRENT_LEVEL;

  JLabel            traceLabel;

  private JComboBox textCombo;
  /**
   * The result read by getTraceLevel; 0 until guiToData or cancel sets it.
   */
  private int   traceLevel = 0;
  private KeyAdapter keyAdaptor = new KeyAdapter();
  private JLabel  currentLabel;
  /**
   * Level given to the constructor; shown in currentLabel by dataToGui and restored into
   * traceLevel on cancel.
   */
  private int curLevel;

  /**
   * Same loading scheme as the other NLS users: default-locale bundle, printed exception on
   * failure, each label prefixed with a space.
   */
  static
  {
      nlsResources = null;
      try
      {
        nlsResources =  (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.configuration" +
                                         ".NLSResources", Locale.getDefault());
      }
      catch (Exception e)
      {
        System.out.println("Resources could not be loaded." + e);
      }

    UPDATEBOX_TITLE = " " + nlsResources.getString("UpdateBoxTitle");
    TRACE_LEVEL = " " + nlsResources.getString("TraceLevel");
    CURRENT_LEVEL = " " + nlsResources.getString("CurrentLevel");

  }

    /**
   * Constructs the <code>UpdateTraceLevelBox</code> object.
   *
   * @param frame - The parent frame
   * @param curLevel - The current trace level
   */
  public UpdateTraceLevelBox(Frame frame 
                             ,int curLevel)
  {
    super(frame);

    JPanel panel = prepareCenterPanel();

    super.getCenterPanel().setLayout(new BorderLayout());
    super.getCenterPanel().add(BorderLayout.CENTER, panel);


    setSize(320, 180);

    setTitle(UPDATEBOX_TITLE);

    // Set after the panel is built, which is fine because only dataToGui and cancel read it.
    this.curLevel = curLevel ;

    // Each time the dialog is shown, focus moves to the trace label instead of the first focusable
    // control.
    addComponentListener( new ComponentAdapter()
    {
      public void componentShown(ComponentEvent e)
      {
        traceLabel.requestFocus();
      }
    });
      
  }


  /**
   * Prepares main panel.
   *
   * @return main panel
   */
  private JPanel prepareCenterPanel()
  {
      JPanel panel = new JPanel();

      panel.setBorder(new EmptyBorder(10,5,0,10));

      panel.setLayout(new GridBagLayout());

      currentLabel = new JLabel();

      traceLabel = new JLabel(TRACE_LEVEL);

      textCombo = new JComboBox(TRACE);

      Tool.addToGridBagLayout(panel, currentLabel, 0, 0, 20, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST, 2, 1, 0, 0, 0, 5);
      Tool.addToGridBagLayout(panel, traceLabel,  0, 1, 20, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST, 2, 1, 0, 0, 0, 5);
      Tool.addToGridBagLayout(panel, textCombo, 21, 1,  1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 5, 1, 0, 0, 0, 0);

    return panel;
  }

  /**
   * Put data to GUI components.
   * @param data - This Object is not used.
   * @return always false.
   */
  protected boolean dataToGui (Object data)
  {
      // For curLevel 3 the label shows CURRENT_LEVEL followed by "3" and the combo selects "3"; a
      // value outside 0..5 matches no item, so a non-editable JComboBox keeps its previous
      // selection.
      currentLabel.setText(CURRENT_LEVEL + new Integer(curLevel).toString());

      textCombo.setSelectedItem(String.valueOf(curLevel));
      
    return false;
  }
  /**
   * Take Data from GUI components
   * @param data - This Object is not used.
   * @return always false.
   */
  protected boolean guiToData (Object data)
  {
      // The String cast holds because every combo item comes from TRACE; selecting "4" stores 4.
      traceLevel = (new Integer((String)(textCombo.getSelectedItem())))
                     .intValue (); 
 
    return false;
  }

  public int getTraceLevel()
  {
    return traceLevel;
  }

  /**
   * Linear scan; true on the first matching code in VALID_KEYCODE, false after checking all of
   * them.
   */
  private boolean isValidKeyCode(int keyCode)
  {
    for (int i=0; i< VALID_KEYCODE.length; i++)
    {
       if (VALID_KEYCODE[i] == keyCode)
        return true  ;
    }
    return false   ;
  }
  
  /**
   * An empty subset accepts every character; otherwise the character must match an element
   * exactly.
   */
  private boolean subsetContainsChar(char[] subset, char character) {
    if(subset.length==0) return true;
    for (int i=0; i<subset.length;i++) {
      if (subset[i]==character) return true;
          }
    return false;
  }
      
       
  /**
   * Takes the code from a keyReleased event; Enter is tested before the VALID_KEYCODE lookup, and
   * both cases return at once.
   */
  protected void processKey(KeyEvent e)  
  {
    int iKeyCode = e.getKeyCode()        ;
    if (iKeyCode == KeyEvent.VK_ENTER)     return;    
    if (isValidKeyCode(iKeyCode)) return   ;
       }

  

  /**
   * Only keyReleased is forwarded to processKey; pressed and typed events return without action.
   * The keyAdaptor field holds one instance.
   */
  public class KeyAdapter implements KeyListener 
  {
    public void keyPressed (KeyEvent e) 
    {return; }
    public void keyTyped   (KeyEvent e) 
    {return; }
    public void keyReleased(KeyEvent e) 
    {
    processKey(e);
    return; 
    }

  }  
  /**
   * Undoes any selection: if the dialog opened with level 2, getTraceLevel returns 2 after cancel
   * whatever the combo shows. It also clears the inherited changed flag before hiding the dialog.
   */
  public void handleActionPerformedCancel (ActionEvent event)
  {
    traceLevel = curLevel;  
    changed = false;
    setVisible (false);
  }
  
};
