package com.syrerio.webui.client;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A WaitBar is a GUI-Element that presents to the user that a operation takes place in the background and is still running.
 */
public class WaitBar extends JPanel
{
   public final static String bin_copyright = "\n\n"+
	   "Licensed Materials - Property of Example Corp" + "\n" +
       "5698-SWD" + "\n" +
       "(C)Copyright Example Corp. 2001 All Rights Reserved." + "\n"+
       "US Government Users Restricted Rights - Use, duplication or" + "\n" +
       "disclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n"+"\n";

  private ImageIcon stoppedImage;
  private ImageIcon workingImage;
  private int imageDelay;
  private ImageIcon currentImage;
  private int imageWidth;
  private int imageHeight;

  /**
   * A WaitBar shows either a stopped image or a working image (e.g. an animated GIF) while the programm is waiting.
   * @param stoppedImage - the image to show for non-waiting application states.
   * @param workingImage - the image to show when the application waits.
   */
  public WaitBar(ImageIcon stoppedImage, ImageIcon workingImage)
  {
    // A delay of 0 leaves frame updates to the default JPanel handling.
    this(stoppedImage, workingImage, 0);
  }
  
  /**
   * A WaitBar shows either a stopped image or a working image (e.g. an animated GIF) while the programm is waiting.
   * @param stoppedImage - the image to show for non-waiting application states.
   * @param workingImage - the image to show when the application waits.
   * @param imageDelay - an optional delay between image updates
   */
  public WaitBar(ImageIcon stoppedImage, ImageIcon workingImage, int imageDelay)
  {
    this.stoppedImage = stoppedImage;
    this.workingImage = workingImage;
    this.imageDelay = imageDelay;
    
    // Not opaque, so the parent shows through the image's transparent areas. paintComponent fills
    // the background only when opaque.
    super.setOpaque(false);
    
    this.currentImage = this.stoppedImage;
    
    // Both images share the larger bound, so switching images never resizes the bar. Example:
    // 16x16 stopped and 100x8 working give 100x16.
    this.calculateImageSize();
    
    // This size leaves out insets. The minimum keeps it, but the overridden getPreferredSize adds
    // the insets.
    Dimension dimension = new Dimension(this.imageWidth, this.imageHeight);
    
    this.setPreferredSize(dimension);
    this.setMinimumSize(dimension);
    
    this.setVisible(true);
  }
  
  /**
   * @param imageDelay - the delay to be set.
   */
  public void setDelay(int imageDelay)
  {
    this.imageDelay = imageDelay;
  }
  
  /**
   * @return the delay between image updates.
   */
  public int getDelay()
  {
    return this.imageDelay;
  }

  /**
   * These method calculates the size of the image to make it fit with our window! 
   */
  private void calculateImageSize()
  {
    this.imageWidth = Math.max(this.stoppedImage.getIconWidth(), this.workingImage.getIconWidth());
    this.imageHeight = Math.max(this.stoppedImage.getIconHeight(), this.workingImage.getIconHeight());
  }
  
  /**
   * Start animation imagery!!
   */
  public void start()
  {
    Trace.trace(3, "wait bar started ...");
    
    // Identity check: the bar repaints only on a real state change, so repeated start() calls do
    // not repaint.
    if(this.currentImage == this.stoppedImage)
    {
      this.currentImage = this.workingImage;
      repaint();
    }
    
    this.setVisible(true);
    this.validate();
  }
  
  /**
   * Stop animation imagery!!
   */
  public void stop()
  {
    Trace.trace(3, "wait bar stopped ...");
    
    if(this.currentImage == this.workingImage)
    {
      this.currentImage = this.stoppedImage;
      repaint();
    }

    this.setVisible(true);
    this.validate();
  }
  
  /**
   * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
   */
  protected void paintComponent(Graphics graphics)
  {
    Insets insets = this.getInsets();
    
    if(this.isOpaque())
    {
      graphics.setColor(this.getBackground());
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
    }
    
    graphics.setColor(this.getForeground());

    // Both images are drawn scaled to the shared bound. Passing this panel as observer routes
    // animated frames to imageUpdate.
    graphics.drawImage(this.currentImage.getImage(),
                       insets.left, 
                       insets.top,
                       this.imageWidth,
                       this.imageHeight,
                       this);
  }
  
  /**
   * @see javax.swing.JComponent#getPreferredSize()
   */  
  public Dimension getPreferredSize()
  {
    Insets insets = this.getInsets();
    
    // Example: a 100x16 image inside a 2-pixel border gives 104x20.
    return new Dimension(this.imageWidth + insets.left + insets.right, this.imageHeight + insets.top + insets.bottom);
  }
  
  /**
   * @see java.awt.image.ImageObserver#imageUpdate(java.awt.Image, int, int, int, int, int)
   */
  public boolean imageUpdate(Image image, int infoFlags, int x, int y, int width, int height)
  {
    // Only new animation frames are handled; other image events are ignored.
    if((infoFlags & ImageObserver.FRAMEBITS) != 0)
    {
      if(this.imageDelay > 0)
      {
        try
        {
          // Sleeps on the thread delivering the update, which throttles the animation to about one
          // frame per imageDelay milliseconds.
          Thread.sleep(this.imageDelay);
        }
        catch(Exception exc)
        {
          Trace.trace(1, "Exception caught during image update" );
          Trace.printStackTrace(1, exc);
        }
        
        repaint();
      }
      else
      {
        super.imageUpdate(image, infoFlags, x, y, width, height);
      }
    }
    
    // True keeps frame notifications coming for as long as the image animates.
    return true;
  }
}
