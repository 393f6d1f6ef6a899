/*
 * A team sprite steered by four direction flags that input code sets. Each move() call adds 2 to
 * the velocity for every pressed direction, clamps each axis to ±10 and then moves. took and
 * returned swap the image between flag-carrying and plain team images. blast pushes another player
 * away when it is close enough.
 */
package plag.johannes.game;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class Player extends MoveableImage {
    /**
     * These images are shared by all players and load once, when the class is initialised.
     */
    static Image player_red_flag = Toolkit.getDefaultToolkit().createImage(Player.class.getClassLoader().getResource("player_red_flag.png"));
    static Image player_blue_flag = Toolkit.getDefaultToolkit().createImage(Player.class.getClassLoader().getResource("player_blue_flag.png"));
    static Image player_red = Toolkit.getDefaultToolkit().createImage(Player.class.getClassLoader().getResource("player_red.png"));
    static Image player_blue = Toolkit.getDefaultToolkit().createImage(Player.class.getClassLoader().getResource("player_blue.png"));
    
    boolean move_up = false;
    boolean move_down = false;
    boolean move_left = false;
    boolean move_right = false;
    boolean shot = false;
    boolean taken = false;
    public int player_score = 0;
    boolean collision = false;

    public Player(String nameOfImageFile, double xPos, double yPos, double dx, double dy, ImageObserver observer, String team) {
        super(nameOfImageFile, xPos, yPos, dx, dy, observer, team);
    }

    @Override
    void move() {
        // accelerate in the pressed directions
        if (move_up) {
            // Velocity is never damped, so a player keeps drifting after its keys are released.
            // Holding up and down together cancels out. From rest, holding right gives dX of 2, 4,
            // 6, 8, 10 and then stays at 10.
            dY -= 2;
        }
        if (move_down) {
            dY += 2;
        }
        if (move_left) {
            dX -= 2;
        }
        if (move_right) {
            dX += 2;
        }
        
        // limit speed vector
        if (dX > 10) {
            dX = 10;
        } else if (dX < -10) {
            dX = -10;
        }
        if (dY > 10) {
            dY = 10;
        } else if (dY < -10) {
            dY = -10;
        }

        // move
        x += dX;
        y += dY;
    }
    
    public void took() {
        // The guard makes repeated calls do nothing. Any team other than "red" gets the blue
        // images.
        if(!taken) {
            taken = true;
            img = team.equals("red") ? player_red_flag : player_blue_flag;
        }
    }
    
    public void returned() {
        if(taken) {
            taken = false;
            img = team.equals("red") ? player_red : player_blue;
        }
    }
    
    public void setMove_down(boolean mD) {
        this.move_down = mD;
    }

    public void setMove_left(boolean mL) {
        this.move_left = mL;
    }

    public void setMove_right(boolean mR) {
        this.move_right = mR;
    }

    public void setMove_up(boolean mU) {
        this.move_up = mU;
    }
    
    public void setShot(boolean shot) {
        this.shot = shot;
    }
    
    public boolean getShot() {
        return shot;
    }
    
    public void blast(Player other) {
        // The offset runs between the two top-left corners, not the sprite centres.
        double vX = other.x - this.x;
        double vY = other.y - this.y;
        
        // For an offset of (3, 4), the distance is 5, which is within 150, so (3, 4) is added to
        // the other player's velocity. A larger offset gives a larger push. The other player's
        // next move() clamps the result to ±10 per axis. Blasting oneself adds zero.
        if(Math.sqrt(Math.pow(vX, 2) + Math.pow(vY, 2)) <= 150) {
            other.dX += vX;
            other.dY += vY;
        }
    }

    public boolean getCollision() {
        return this.collision;
    }
    
    public void setCollision(boolean collision) {
        this.collision = collision;
    }
}
