package plag.johannes.game;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

import javax.swing.JPanel;

/**
 * This is drawn through paintMeTo by Board rather than as its own component.
 */
@SuppressWarnings("serial")
public class Explosion extends JPanel
{
    
    static Image blast3 = Toolkit.getDefaultToolkit().createImage(Player.class.getClassLoader().getResource("blast3.png"));
    static Image blast2 = Toolkit.getDefaultToolkit().createImage(Player.class.getClassLoader().getResource("blast2.png"));
    static Image blast1 = Toolkit.getDefaultToolkit().createImage(Player.class.getClassLoader().getResource("blast1.png"));

    int x,y; //image x & y coordinates
    ImageObserver observer; //used when drawing the image
    /**
     * This counts paints, not timer ticks.
     */
    int timeLeft = 20; // remaining paint calls before the explosion is removed

    String team;
    // constructor to set x & y coordinates and the team that fired
    Explosion(double x, double y, String t) {

        this.x = (int)x;
        this.y = (int)y;
        team = t;

    }

    //paints the image to the provided graphics
    public void paintMeTo(Graphics g) {
        // The layers build up: blast1 always, blast2 from the second paint, and blast3 from the
        // third.
        g.drawImage(blast1, x, y, observer);
        if (timeLeft<=19) g.drawImage(blast2, x, y, observer);
        if (timeLeft<=18) g.drawImage(blast3, x, y, observer);
        timeLeft--;
    }
}
