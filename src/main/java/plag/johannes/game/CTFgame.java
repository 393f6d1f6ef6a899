/*
 * Builds the window and sets up rounds: runGame puts the shared Board and the menu bar into a
 * frame, and each Level method fills the board's lists with two players, two flags, obstacles and
 * walls and then sets gameRunning. The frame and board are static, so every instance and the menu
 * act on the same board, and resetGame empties it so a new level can be chosen. The board's timer
 * already runs from the board's construction, so a filled level starts moving on the next tick.
 */
package plag.johannes.game;

import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;
import java.util.Random;

import javax.swing.JFrame;

public class CTFgame
{
  
    static final JFrame f = new JFrame();
    /**
     * Created when the class loads, which also starts the board's timer before runGame runs.
     */
    static final Board b = new Board();
    /**
     * The menu stores this instance in its static game field and calls back into it from its
     * actions.
     */
    final Menu m = new Menu(this);
    Random random = new Random();
    /**
    * Creates the Game
    * capture the flag
    *
    */
    
    CTFgame() {
    }
    
    public void runGame() // sets up the game
    {
        for (KeyListener kl : b.getKeyListeners() ) {
            f.addKeyListener(kl); // the frame also forwards key events to the board's listeners
        }
        // One tick by hand before the board is shown; the lists are still empty here, so it only
        // requests a repaint.
        b.actionPerformed(new ActionEvent(b, 1, "test"));
        f.add( b );
        f.setJMenuBar(m.addMenu());
        // pack sizes the frame from the board's preferred 1000 by 600.
        f.pack();
        f.setVisible( true );
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    
    }
    public void resetGame() { //resets the Elements on the board, without closing the game, so another game can start.
    // finishScore is kept, so a changed target carries over to the next round; the timer keeps
    // running on the empty board.
    b.obstacles.clear();
    b.flags.clear();
    b.players.clear();
    b.walls.clear();
    b.explosions.clear();
    b.gameRunning = false;
    b.gameOver = false;
    b.score_blue = 0;
    b.score_red = 0;
    
    }
    
    /**
     * Order matters: Board treats index 0 of players and flags as red and index 1 as blue, and its
     * obstacle reset puts players back at these start positions.
     */
    static void createPlayers() { // players and their flags.
        Player player =new Player("player_red.png", 900, 275, 0, 0 , b, "red");  
        Player player2 = new Player("player_blue.png",50, 275, 0, 0  , b, "blue"); 
        Flag redFlag = new Flag("flag_red.png", 843, 264, 0, 0 , b, "red");
        Flag blueFlag = new Flag("flag_blue.png",100, 264, 0, 0, b, "blue");
        b.players.add(player);    
        b.players.add(player2);
        b.flags.add(redFlag);
        b.flags.add(blueFlag);
    }
    
    /**
     * The lists must be empty before a level fills them, or Board's index 0 and 1 lookups see
     * stale objects; the menu's Stop calls resetGame for that.
     */
    void Level1() {
        if(!b.gameRunning) {
            createPlayers(); 
            createObstacles(1);
            createWalls(1);
            b.gameRunning = true;
        }
        else m.showMessageStop(); // only if not running, a level can start.
    }
    void Level2() {
        if(!b.gameRunning) {
            createPlayers(); 
            createObstacles(2);
            createWalls(2);
            b.gameRunning = true;
        }
        else m.showMessageStop(); // only if not running, a level can start.
    }
    void Level3() {
        if(!b.gameRunning) {
            createPlayers();
            createObstacles(3);
            createWalls(3);
            b.gameRunning = true;
        }
        else m.showMessageStop(); // only if not running, a level can start.
    }
    /**
     * Every level gets the same eight obstacles; level 2 and up add three more and level 3 another
     * three, giving 8, 11 and 14.
     */
    void createObstacles(int level) {
        // Only dY is set; nextInt()%9 lies in -8..8, so dY ranges from -7 to 9, zero included, and
        // differs each time a level is built.
        MoveableImage obstcs1 = new MoveableImage("obstacle.png", 320, 100, 0, 1+ random.nextInt()%9, b, "none"); 
        MoveableImage obstcs2 = new MoveableImage("obstacle.png", 630, 300, 0, 1+ random.nextInt()%9, b, "none"); 
        MoveableImage obstcs3 = new MoveableImage("obstacle.png", 375,550, 0, 1+ random.nextInt()%9, b, "none");
        MoveableImage obstcs4 = new MoveableImage("obstacle.png", 575,200, 0, 1+ random.nextInt()%9, b, "none");
        MoveableImage obstcs5 = new MoveableImage("obstacle.png", 375,150, 0, 1+ random.nextInt()%9, b, "none");
        MoveableImage obstcs6 = new MoveableImage("obstacle.png", 575,460, 0, 1+ random.nextInt()%9, b, "none");            
        // The two obstacles at the left and right edges get fixed opposite speeds of 9 and -9.
        MoveableImage obstcs7 = new MoveableImage("obstacle.png", 0,360, 0, 9, b, "none");
        MoveableImage obstcs8 = new MoveableImage("obstacle.png", 950,360, 0, -9, b, "none");
        b.obstacles.add(obstcs1);
        b.obstacles.add(obstcs2);
        b.obstacles.add(obstcs3);
        b.obstacles.add(obstcs4);
        b.obstacles.add(obstcs5);
        b.obstacles.add(obstcs6);
        b.obstacles.add(obstcs7);
        b.obstacles.add(obstcs8);
        if (level>=2){
            MoveableImage obstcs9 = new MoveableImage("obstacle.png", 290,500, 0, 1+ random.nextInt()%9, b, "none");
            MoveableImage obstcs10 = new MoveableImage("obstacle.png", 660,500, 0, 1+ random.nextInt()%9, b, "none");
            MoveableImage obstcs11 = new MoveableImage("obstacle.png", 475,400, 0, 1+ random.nextInt()%9, b, "none");
            b.obstacles.add(obstcs9);
            b.obstacles.add(obstcs10);
            b.obstacles.add(obstcs11);
        }
        if (level>=3){        
            MoveableImage obstcs12 = new MoveableImage("obstacle.png", 250,300, 0, 1+ random.nextInt()%9, b, "none");
            MoveableImage obstcs13 = new MoveableImage("obstacle.png", 700,300, 0, 1+ random.nextInt()%9, b, "none");
            MoveableImage obstcs14 = new MoveableImage("obstacle.png", 475,50, 0, 1+ random.nextInt()%9, b, "none");
            b.obstacles.add(obstcs12);
            b.obstacles.add(obstcs13);
            b.obstacles.add(obstcs14);
        }
    }
        
        /**
         * Every level has a five-piece wall in front of each flag, at x 175 to 200 and 775 to 800;
         * levels 1 and 3 add a horizontal bar in the middle, and levels 2 and 3 add vertical bars
         * at the bottom and top centre, the top one starting at y -15.
         */
        void createWalls(int level) {
            MoveableImage wall1 = new MoveableImage("wall.png", 175, 150, 0,0, b, "wall");
            MoveableImage wall2 = new MoveableImage("wall_long_vertical.png", 200, 150, 0,0, b, "wall");
            MoveableImage wall3 = new MoveableImage("wall_long_vertical.png", 200, 250, 0,0, b, "wall");
            MoveableImage wall4 = new MoveableImage("wall_long_vertical.png", 200, 350, 0,0, b, "wall");
            MoveableImage wall5 = new MoveableImage("wall.png", 175, 425, 0,0, b, "wall");
            b.walls.add(wall1);
            b.walls.add(wall2);
            b.walls.add(wall3);
            b.walls.add(wall4);
            b.walls.add(wall5); 
            MoveableImage wall6 = new MoveableImage("wall.png", 800, 150, 0,0, b, "wall");
            MoveableImage wall7 = new MoveableImage("wall_long_vertical.png", 775, 150, 0,0, b, "wall");
            MoveableImage wall8 = new MoveableImage("wall_long_vertical.png", 775, 250, 0,0, b, "wall");
            MoveableImage wall9 = new MoveableImage("wall_long_vertical.png", 775, 350, 0,0, b, "wall");
            MoveableImage wall10 = new MoveableImage("wall.png", 800, 425, 0,0, b, "wall");
            b.walls.add(wall6);
            b.walls.add(wall7);
            b.walls.add(wall8);
            b.walls.add(wall9);
            b.walls.add(wall10);
            if (level == 1 || level == 3) {
                MoveableImage wall11 = new MoveableImage("wall_long_horizontal.png", 450, 285, 0,0, b, "wall");
                b.walls.add(wall11);
            }
            if (level == 2 || level == 3) {
                MoveableImage wall12 = new MoveableImage("wall_long_vertical.png", 486, 500, 0,0, b, "wall");
                MoveableImage wall13 = new MoveableImage("wall_long_vertical.png", 486, -15, 0,0, b, "wall");
                b.walls.add(wall12);
                b.walls.add(wall13);
            }
    }
        /**
         * Menu reads the board's state through these two getters.
         */
        public boolean gameRunning() {
            return b.gameRunning;
        }
        public boolean gameOver() {
            return b.gameOver;
        }
        
        
    

}
