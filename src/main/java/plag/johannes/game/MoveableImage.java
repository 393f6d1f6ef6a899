/*
 * A sprite with a position and a velocity. Each move() call clamps the velocity and then adds it
 * to the position. paintMeTo draws the image at the position truncated to whole pixels, and
 * touches tests whether two sprites' bounding boxes overlap.
 */
package plag.johannes.game;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class MoveableImage {
    ImageObserver observer;
    Image img;
    double x, y;
    double dX, dY;
    String team;

    MoveableImage(String nameOfImageFile, double xPos, double yPos, double dx, double dy, ImageObserver observer, String team) {
        this.observer = observer;
        x = xPos;
        y = yPos;
        dX = dx;
        dY = dy;
        this.team = team;
        // Toolkit.createImage loads the image asynchronously, so getWidth and getHeight can return
        // -1 until loading finishes, which skews touches.
        img = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource(nameOfImageFile));
    }

    void move() {
        // limit speed vector
        if (dX > 10) {
            // Each axis is clamped on its own, so diagonal speed can reach about 14.1, the square
            // root of 10² + 10².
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

    void paintMeTo(Graphics g) {
        // paint the image
        g.drawImage(img, (int) x, (int) y, observer);
    }

    boolean touches(MoveableImage other) {
        // simple (non-optimal) collision detection:
        if (other.x > x + img.getWidth(observer)) {
            return false;
        }
        if (other.x + other.img.getWidth(observer) < x) {
            return false;
        }
        if (other.y + other.img.getHeight(observer) < y) {
            return false;
        }
        if (other.y > y + img.getHeight(observer)) {
            return false;
        }
        return true;
    }
}
