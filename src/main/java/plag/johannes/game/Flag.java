/*
 * Shows a fixed flag image that switches between its normal and taken look: took() swaps in the
 * taken image and moves the flag 41 pixels down, and returned() restores the team image and moves
 * it back up.
 */
package plag.johannes.game;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class Flag extends MoveableImage
{  
    
    /**
     * Both taken images come from the same file.
     */
    static Image flag_red_taken = Toolkit.getDefaultToolkit().createImage(Player.class.getClassLoader().getResource("flag_taken.png"));
    static Image flag_blue_taken = Toolkit.getDefaultToolkit().createImage(Player.class.getClassLoader().getResource("flag_taken.png"));
    static Image flag_red = Toolkit.getDefaultToolkit().createImage(Player.class.getClassLoader().getResource("flag_red.png"));
    static Image flag_blue  = Toolkit.getDefaultToolkit().createImage(Player.class.getClassLoader().getResource("flag_blue.png"));
    
    
    boolean taken;
    
    public Flag(String resImageName, double x, double y, double dX, double dY, ImageObserver obs, String team)
    {
        super( resImageName, x, y, dX, dY,obs, team );
        taken = false;
    }
    public void took(){
        // The taken checks keep the 41-pixel shift paired, so Board calling these on every tick of
        // contact moves the flag only once.
        if (!this.taken) {
            this.taken = true;
            img = this.team.equals("red") ? flag_red_taken:flag_blue_taken;
            y += 41;
        }
    }
    public void returned(){  
        if (this.taken) {
            this.taken = false; 
            img = this.team.equals("red") ? flag_red: flag_blue ;
            y -= 41;

        }
    }
    boolean getTaken(){
        return this.taken;
    }

}
