package com.syrerio.webui.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An up (direction 0) or down (direction 1) arrow for the console's drag buttons; the pressed
 * one is drawn one pixel lower and to the right.
 */
public class ArrowIcon implements Icon {

    private static final int SIZE = 9;
    private int ivDirection;
    private boolean ivPressed;

    public ArrowIcon(int direction, boolean unused, boolean pressed) {
        ivDirection = direction;
        ivPressed = pressed;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int shift = ivPressed ? 1 : 0;
        int[] xs = {x + shift, x + SIZE + shift, x + SIZE / 2 + shift};
        int top = y + 2 + shift, bottom = top + SIZE / 2 + 1;
        int[] ys = ivDirection == 0 ? new int[] {bottom, bottom, top} : new int[] {top, top, bottom};
        g.setColor(c != null && !c.isEnabled() ? Color.gray : Color.black);
        g.fillPolygon(xs, ys, 3);
    }

    public int getIconWidth() {
        return SIZE + 1;
    }

    public int getIconHeight() {
        return SIZE + 1;
    }
}
