/*
 * Runs the game field: a Swing timer calls actionPerformed every 40 ms, which checks each player
 * against borders, flags, obstacles and walls, bounces obstacles, drops expired explosions, then
 * moves everything and asks for a repaint. paintComponent draws the background and, while
 * gameRunning is set, walls, obstacles, flags, live explosions, players and the score box, then
 * the game-over star once gameOver() finds a winner. The anonymous key listener steers player 0
 * with the arrow keys and player 1 with WASD and fires shockwaves. CTFgame fills and clears the
 * shared lists and scores, and index 0 of players and flags is red, index 1 blue.
 */
package plag.johannes.game;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.Timer;

@SuppressWarnings("serial")
class Board extends JPanel implements ActionListener
{
    
    
    /**
     * Moving hazards; touching one sends a player back to its start and returns the flag it
     * carries.
     */
    List<MoveableImage> obstacles = new ArrayList<MoveableImage>();
    List<Player> players = new ArrayList<Player>();
    List<Flag> flags = new ArrayList<Flag>();
    /**
     * Fixed images the players bounce off; they are drawn first so everything else lies above
     * them.
     */
    List<MoveableImage> walls = new ArrayList<MoveableImage>();
    /**
     * Live shockwaves; each player has at most one here, because firing is refused while its shot
     * flag is set and that flag is cleared only when its explosion is removed.
     */
    List<Explosion> explosions = new ArrayList<Explosion>();
    /**
     * score_blue belongs to the blue team but is shown as yellow on screen and in the winner text.
     */
    int score_red = 0;
    int score_blue = 0;
    boolean gameRunning = false;
    boolean gameOver = false;
    String winner;
    
    ImageObserver obs;
    /**
     * Two triangles over x 400 to 540, one with its apex up at (470,235) and one with its apex
     * down at (470,405), overlap into the six-pointed star behind the game-over text.
     */
    int starX[] = {400,470,540}; // coordinates for polygon
    int starY[] = {365,235,365};
    int star1X[] = {400,470,540}; // coordinates for polygon
    int star1Y[] = {275,405,275};
    /**
     * Score either side must reach to win; the Options menu entry can set any positive value.
     */
    int finishScore = 3;
    /**
     * About 25 ticks per second; started in the constructor, so ticks and repaints run even before
     * a level exists.
     */
    Timer t = new Timer(40, this);
    
    /**
     * Shared by all boards and loaded through Player's class loader, so background.png must be on
     * the classpath.
     */
    static Image backgroundImage = Toolkit.getDefaultToolkit().createImage(Player.class.getClassLoader().getResource("background.png"));
    
    
    public void paintComponent( Graphics g )
    {
        //super must be called else background appears black
        super.paintComponent(g);
        
        g.drawImage(backgroundImage, 0, 0, obs);
        
        
        // Until a level sets gameRunning, only the background is drawn; below, each later group is
        // painted on top of the earlier ones.
        if(gameRunning){
        // paint walls first so they'll be below moveableImages
        for (MoveableImage o : walls) {
            o.paintMeTo(g);
        }
        
        for (MoveableImage obstacle : obstacles) {
            obstacle.paintMeTo(g);
        }
        for (Flag f : flags){
            f.paintMeTo(g); 
        }
        
        // An explosion whose timeLeft reached zero is skipped here and removed by the next tick;
        // paintMeTo counts timeLeft down, so every paint call ages it.
        for (Explosion e  : explosions) {
            if(e.timeLeft>0)  {
                e.paintMeTo(g);
            }
        }
        
        for (Player p : players){
            p.paintMeTo(g);
        }
        // paint Score
        g.setColor(new Color(200,200,200));
        // Grey box 100 by 40 pixels at the top centre, behind the two score lines.
        g.fillRect(450, 0, 100, 40);
        g.setColor(new Color(0,0,0));
        g.drawString("yellow "+score_blue+" : "+score_red+" red", 465, 18);
        g.drawString("max Score:"+finishScore, 465, 32);

        }
        // gameOver() is not only a check: once a score reaches finishScore it sets winner and
        // clears gameRunning, so this paint call is what ends the round.
        if (gameOver()) {
            g.setColor(new Color(250,250,250));
            g.fillPolygon(starX, starY, 3);
            g.fillPolygon(star1X, star1Y, 3);
            g.setColor(new Color(0,0,0));
            g.drawString("Game Over", 435, 300 );
            g.drawString("Winner is:", 435, 320 );
            // winner is set inside the gameOver() call just made, so it is not null here.
            g.drawString(winner, 435, 340 );
            g.drawString("(press stop)", 435, 360);
        }
    }                  
    
    /**
     * CTFgame's pack() sizes the frame from this, while the border checks use the panel's actual
     * width and height.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(1000,600);
    }
    /**
     * One tick: all checks use the positions from the last tick, and only after every check and
     * the explosion cleanup do players and obstacles move, so a reversed speed takes effect in the
     * same tick.
     */
    public void actionPerformed( ActionEvent evt ) {
        for (int i = 0; i < players.size(); i++){
            // check for collision with borders
            if ( ( players.get(i).x < 0 ) | ( players.get(i).x + (players.get(i).img.getWidth( 
                    this) ) > this.getWidth() ) )  {            
                    // The first hit reverses dX and sets the collision flag; if the player is
                    // still outside on the next tick, dX is doubled instead (a bounced 4 becomes
                    // 8) and the flag is cleared. With the single | both sides are always
                    // evaluated.
                    if(!players.get(i).getCollision()){
                        players.get(i).dX *= -1;
                        players.get(i).setCollision(true);
                    }                  
                    else { // this prevents collistionception. otherwise you'd get sucked into the wall.
                        players.get(i).dX += players.get(i).dX;
                        players.get(i).setCollision(false);
                    }
            }
            // Same scheme vertically: y below 0 or y plus image height past the panel height flips
            // dY, and a repeated hit doubles it.
            if ( ( players.get(i).y < 0 ) | ( players.get(i).y + (players.get(i).img.getHeight(this)) > this.getHeight() ) )  {
                if(!players.get(i).getCollision()){
                    players.get(i).dY *= -1;
                    players.get(i).setCollision(true);
                }                  
                else {
                    players.get(i).dY += players.get(i).dY;
                    players.get(i).setCollision(false);
                }
            }
            // check for collision with flags
            for (int j = 0; j < this.flags.size(); j++) {
                if (players.get(i).touches(this.flags.get(j))) { // if the player touches the flag..
                    if (!players.get(i).team.equals(flags.get(j).team)) { // .. and the team aint the same
                        flags.get(j).took(); // .. replace the flag by its "taken"-Image
                        players.get(i).took(); // .. give that flag to the player
                    }
                    else if(!flags.get(j).getTaken()){ // if team is the same, but flag isnt taken..
                        if (players.get(i).taken){ // if player has that flag, it will be placed back to its place
                            // A delivery counts for red only on team "red"; every other team
                            // counts as blue.
                            if (players.get(i).team.equals("red")) {
                                score_red++;
                            }
                            else {
                            score_blue++;
                            }
                        }
                        players.get(i).returned();// give the taken flag back (false) to that player
                        // flags index 0 is red and 1 is blue, as created in CTFgame.createPlayers,
                        // so touching your own flag releases the enemy flag. The branch runs every
                        // tick while a player rests on its own flag, but returned() does nothing
                        // when the flag is not taken.
                        if (j == 0) { // if j =0 then flag "red" was touched
                            this.flags.get(1).returned(); 
                        }
                        else { // j = 1: flag "blue" was touched
                            this.flags.get(0).returned(); // return red flag to it's place
                        }
                    }  
                }
            }
            // check for collision with obstacles
            for (int j = 0; j < this.obstacles.size(); j++) {
                 // Touching any obstacle costs the carried flag: the player drops it, the enemy
                 // flag (index 1 for red, 0 for blue) goes back, and the player is stopped at its
                 // start.
                 if(players.get(i).touches(this.obstacles.get(j))){
                         players.get(i).returned();
                         if (players.get(i).team.equals("red")){
                             this.flags.get(1).returned();
                         }
                         else if (players.get(i).team.equals("blue")){
                             this.flags.get(0).returned();
                         }
                         // Index 0 is the red player created at x 900 and index 1 the blue one at
                         // x 50, both at y 275.
                         players.get(i).x = (i == 0) ? 900 : 50;
                         players.get(i).y = 275;
                         players.get(i).dX =0;
                         players.get(i).dY =0;
                         // After the reset, the other obstacles are not checked against the moved
                         // player this tick.
                         break;
                     } 
            }
            // check for collision with walls
            for (int j = 0; j < walls.size(); j++) {
                // Walls reverse both axes on the first touch; if the player still touches on the
                // next tick, only dX is doubled and the flag is cleared. The flag is shared with
                // the border checks, so a border hit in the same tick sends a wall hit straight to
                // the doubling branch.
                if(players.get(i).touches(this.walls.get(j))){
                    if(!players.get(i).getCollision()){
                          players.get(i).dX *= -1;
                          players.get(i).dY *= -1;
                          players.get(i).setCollision(true);
                      }
                      else { // this prevents collistionception. otherwise you'd get sucked into the wall.
                          players.get(i).setCollision(false);
                          players.get(i).dX += players.get(i).dX; 
                      }
                      break; // or else collision with 2 walls at once could happen.
                }
            }
            
        
        }
        // check obstacles for collision with borders and with each other
        for (int i = 0; i < obstacles.size(); i++) {
            
            // Obstacles simply reverse at the borders, without a collision flag.
            if ( ( obstacles.get(i).x < 0 ) | ( obstacles.get(i).x + (obstacles.get(i).img.getWidth(
                    this) ) > this.getWidth() ) )  {
                    obstacles.get(i).dX *= -1;
            }
            if ( ( obstacles.get(i).y < 0 ) | ( obstacles.get(i).y + (obstacles.get(i).img.getHeight(
                    this) ) > this.getHeight() ) )  {
                    obstacles.get(i).dY *= -1;
            }
            // j starts at i+1 so each pair is tested once, and both obstacles of a touching pair
            // reverse both axes.
            for (int j = i+1; j < obstacles.size(); j++) {
                if(obstacles.get(i).touches(obstacles.get(j))){
                    obstacles.get(i).dX *= -1;
                    obstacles.get(j).dX *= -1;
                    obstacles.get(j).dY *= -1;
                    obstacles.get(i).dY *= -1;
                } 
            }
        }
        // remove explosion after timeLeft is over.
        for (int i = 0; i < explosions.size(); i++) {
            // An expired explosion lets its shooter fire again: red shots belong to player index
            // 0, all others to index 1.
            if (explosions.get(i).timeLeft <=0) {
                    if (explosions.get(i).team.equals("red") ) {
                        players.get(0).setShot(false);
                    }
                    else {
                        players.get(1).setShot(false);
                    }
                explosions.remove(i);
                // Stepping back keeps the element that slid into slot i from being skipped.
                i--;
            }
        }
        for (Player o : players) {
            o.move();
        }
        for (MoveableImage o : obstacles) { 
            o.move();
        }
        repaint(); // must be called to renew
        
    }
    
    /**
     * The timer starts as soon as the board exists. The key handlers read players at index 0 and
     * 1, so these keys need a started level.
     */
    Board(){
     t.start();
     
     this.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e)
            {
                // Two separate switches test one event against both players' key sets; no key is
                // in both.
                switch (e.getKeyCode())
                {
                    case KeyEvent.VK_LEFT : players.get(0).setMove_left(true);
                    break;
                    case KeyEvent.VK_RIGHT : players.get(0).setMove_right(true);
                    break;
                    case KeyEvent.VK_DOWN : players.get(0).setMove_down(true);
                    break;
                    case KeyEvent.VK_UP : players.get(0).setMove_up(true);
                    break;
                    // Player 0 fires only while no shot of theirs is live; the explosion is placed
                    // 75 pixels up and left of the player's centre, and blast() acts on the other
                    // player.
                    case KeyEvent.VK_COMMA : if ( !players.get(0).getShot()) { 
                        players.get(0).setShot(true);
                        explosions.add(new Explosion(players.get(0).x +(players.get(0).img.getWidth(obs))/2 -75, players.get(0).y + (players.get(0).img.getHeight(obs))/2 -75, players.get(0).team));
                        players.get(0).blast(players.get(1));
                        }

                    break;                    
                }
                switch (e.getKeyCode())
                {
                    case KeyEvent.VK_A : players.get(1).setMove_left(true);
                    break;
                    case KeyEvent.VK_D : players.get(1).setMove_right(true);
                    break;
                    case KeyEvent.VK_S : players.get(1).setMove_down(true);
                    break;
                    case KeyEvent.VK_W : players.get(1).setMove_up(true);
                    break;
                    // Mirror of the comma shot: player 1 fires and blasts player 0.
                    case KeyEvent.VK_SPACE : if ( !players.get(1).getShot()) { 
                        players.get(1).setShot(true);
                        explosions.add(new Explosion(players.get(1).x + (players.get(1).img.getWidth(obs))/2 -75, players.get(1).y + (players.get(1).img.getHeight(obs))/2-75, players.get(1).team));
                        players.get(1).blast(players.get(0)); 
                        }
                        break;
                }              
                
            }
            
            // A release clears only its own direction, so a held opposite key keeps its flag set.
            public void keyReleased(KeyEvent e){
            switch (e.getKeyCode())
                {
                    case KeyEvent.VK_LEFT : players.get(0).setMove_left(false);
                    break;
                    case KeyEvent.VK_RIGHT : players.get(0).setMove_right(false);
                    break;
                    case KeyEvent.VK_DOWN : players.get(0).setMove_down(false);
                    break;
                    case KeyEvent.VK_UP : players.get(0).setMove_up(false);
                    break;
                }
                switch (e.getKeyCode())
                {
                    case KeyEvent.VK_A : players.get(1).setMove_left(false);
                    break;
                    case KeyEvent.VK_D : players.get(1).setMove_right(false);
                    break;
                    case KeyEvent.VK_S : players.get(1).setMove_down(false);
                    break;
                    case KeyEvent.VK_W : players.get(1).setMove_up(false);
                    break;
                 }
            }
        });
    }
    
    boolean gameOver() { // determines if game is over (score has reached finish score).
        // Both checks run, so if both sides reach the score in the same tick, red overwrites
        // yellow as winner.
        if (score_blue>=finishScore) {
            winner = "yellow";
            gameRunning = false;
            gameOver = true;
        
        }
        if (score_red>=finishScore){
            winner = "red";
            gameRunning = false;
            gameOver = true;
        }
        // Returns the stored flag, so once set it stays true until CTFgame.resetGame clears it.
        return gameOver;
    }
    
    
    
    
}
