/*
 * Builds the window's menu bar out of AbstractActions: the Menu entries stop a round, set the
 * winning score or quit, the Level entries start one of three levels, and the About entries show
 * dialogs. Every action reaches the game through the static game field, which the constructor sets
 * to the CTFgame that created this menu.
 */
package plag.johannes.game;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

public class Menu {
    
    JMenuBar menuBar = new JMenuBar();
    JMenu menu = new JMenu("Menu");
    JMenu level = new JMenu("Level");
    JMenu about = new JMenu("About");
    /**
     * Static, so the last constructed Menu decides which game all actions use.
     */
    public static CTFgame game;
     
    Menu(CTFgame g) {
        game = g;       
    }
            
    public JMenuBar addMenu() {
        AbstractAction quitAction= new AbstractAction("Quit") {
                public void actionPerformed( ActionEvent evt )
                {
                /* Ending the Program */
                System.exit(0);                 
        }};
        
        
        AbstractAction optionsAction = new AbstractAction("Options") {
            public void actionPerformed(ActionEvent evt )
                {
                // input starts at 0 and changes only when parseInt succeeds, so the loop ends on a
                // positive number alone; a cancelled dialog hands null to parseInt, which throws,
                // so cancelling asks again as well.
                int input = 0;
                do {
                    try{
                        input = Integer.parseInt(JOptionPane.showInputDialog("Please input a value for the winning score"));
                        }
                    catch (Exception e) {
                        // not a whole number: the loop asks again
                        }
                    }
                while( input <= 0);
                // gameOver() reads the new target on the next paint, so it also applies to a round
                // in progress.
                game.b.finishScore = input;
            
            }};
            
        AbstractAction stopAction = new AbstractAction("Stop") {
            public void actionPerformed(ActionEvent evt) {
                // Stop resets the board during a round and after a finished one; before any level
                // it only shows a hint.
                if (!game.gameRunning()) {
                    if(game.gameOver()) {
                        game.resetGame();
                        }
                    else {
                        // no level has been started yet
                        JOptionPane.showMessageDialog(null,
                        "Start the game by choosing a Level",
                        "mein spiel",
                        javax.swing.JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                else {
                    game.resetGame();
                    }
                }};
        
        // The level entries just delegate; CTFgame refuses and shows showMessageStop's dialog
        // while a round runs.
        AbstractAction level1Action = new AbstractAction("Lvl1") {
            public void actionPerformed(ActionEvent evt) {
                game.Level1();
        }};
        AbstractAction level2Action = new AbstractAction("Lvl2") {
            public void actionPerformed(ActionEvent evt) {
                game.Level2();
        }};
        AbstractAction level3Action = new AbstractAction("Lvl3") {
            public void actionPerformed(ActionEvent evt) {
                game.Level3();
        }};
        
        AbstractAction aboutAction = new AbstractAction("About") {
            public void actionPerformed(ActionEvent evt) {
                JOptionPane.showMessageDialog(null,
                "This game was made by \nAlex Example\nFH Wiesbaden\nSS07",
                "Capture-the-Flag Info",
                javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }};
            
        AbstractAction infoAction = new AbstractAction("Info") {
            public void actionPerformed(ActionEvent evt) {
                JOptionPane.showMessageDialog(null,
                "Try to capture the enemy's flag and take it to your own Flag.\nYou can only capture it,"
                +" when your own flag is at its place.\nDont touch the eyes! "
                + "\nWhoever gets to the maximun Score first, wins.\n\nAlso: Distract your opponent by shooting him with your shockwave.\n",
                "Game Info",
                javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }};
        
        AbstractAction controlsAction = new AbstractAction("Controls") {
            public void actionPerformed(ActionEvent evt) {
                JOptionPane.showMessageDialog(null,
                "Player 1: \nArrow-Keys to move \nComma-key to shoot \n\nPlayer 2: \nWASD-keys to move \n"
                +"SPACE-key to shoot.",
                "Controls",
                javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }};

        
        level.add(level1Action);
        level.add(level2Action);
        level.add(level3Action);
                
        menu.add(stopAction);
        menu.add (optionsAction);
        menu.add (quitAction);
        
        menuBar.add (menu);
        menuBar.add (level);
        menuBar.add (about);
        
        about.add(infoAction);
        about.add (controlsAction);
        about.add (aboutAction);
        
        return menuBar;
    }
    
    /**
     * Called by CTFgame's Level methods when a round is already running.
     */
    public void showMessageStop() {
        JOptionPane.showMessageDialog(null,
            "Please Stop the game first.",
            "mein spiel",
            javax.swing.JOptionPane.INFORMATION_MESSAGE);
        }
    }
