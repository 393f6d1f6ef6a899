/*
 * Tests the game by starting it once through Main, taking the game and board from static fields
 * and stopping the board's timer, so that play advances only when a test calls tick. Before each
 * test the game is reset, the winning score is set back to 3 and level 1 is loaded, then every
 * piece's image is waited for. Each step that touches Swing runs on the event dispatch thread
 * through onEdt. key sends synthetic key events to the frame, click presses menu items, and dialog
 * and answer find and close an open option pane. All tests share one game and board, so each
 * relies on newLevel to restore them.
 */
package plag.johannes.game;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Plays the game as Main starts it, under a display (Xvfb), with the board's timer stopped so each test steps it. */
public class CTFgameTest {

    static CTFgame game;
    static Board b;

    @BeforeClass
    public static void start() throws Exception {
        Main.main(new String[0]);
        game = Menu.game;
        b = CTFgame.b;
        // Without stopping the timer, its frames would run between a test's setup and its
        // assertions and move the pieces unpredictably.
        onEdt(b.t::stop);
        for (Image i : new Image[] {Player.player_red, Player.player_blue, Player.player_red_flag,
                Player.player_blue_flag, Flag.flag_red, Flag.flag_blue, Flag.flag_red_taken, Board.backgroundImage}) {
            // Constructing an ImageIcon blocks until the image has loaded.
            new ImageIcon(i); // waits until the image is loaded, so that sizes and collisions are real
        }
    }

    @Before
    public void newLevel() throws Exception {
        // Reset, score and level load run in one event so that no other event can run between
        // them; finishScore is set back because the options test changes it to 5.
        onEdt(() -> { game.resetGame(); b.finishScore = 3; game.Level1(); });
        for (List<? extends MoveableImage> l : List.of(b.players, b.flags, b.obstacles, b.walls)) {
            // Pieces can carry their own image objects, so each one is loaded here as well as the
            // shared images in start.
            for (MoveableImage m : l) new ImageIcon(m.img);
        }
    }

    static void onEdt(Runnable r) throws Exception {
        // invokeAndWait blocks until r has run, and an exception in r comes back wrapped and fails
        // the test.
        SwingUtilities.invokeAndWait(r);
    }

    static void tick(int n) throws Exception {
        // One call to actionPerformed is one game frame; the event argument is null because the
        // board's timer event is not needed to step it.
        for (int i = 0; i < n; i++) onEdt(() -> b.actionPerformed(null));
    }

    static BufferedImage paint() throws Exception {
        // The size matches the 1000 by 600 board checked in startOpensTheBoardAndItsMenus, so
        // pixel positions read from the frame are board positions.
        BufferedImage frame = new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB);
        onEdt(() -> b.paintComponent(frame.getGraphics()));
        return frame;
    }

    static void key(int id, int code) throws Exception {
        // Timestamp and modifiers are 0 and no character is given, so only the key code matters to
        // the game's handlers.
        onEdt(() -> CTFgame.f.dispatchEvent(new java.awt.event.KeyEvent(CTFgame.f, id, 0, 0, code, CHAR_UNDEFINED)));
    }

    /** Clicks a menu item; a modal dialog it opens stays open. */
    static void click(int menu, int item) throws Exception {
        // invokeLater is used because a modal dialog opened by doClick would keep invokeAndWait
        // from returning until it closes; the empty onEdt call then waits until the click has run.
        SwingUtilities.invokeLater(CTFgame.f.getJMenuBar().getMenu(menu).getItem(item)::doClick);
        onEdt(() -> {});
    }

    static JOptionPane dialog() {
        for (Window w : Window.getWindows()) {
            // Takes the first showing dialog and expects its first content component to be the
            // JOptionPane, as in dialogs built by JOptionPane.
            if (w instanceof JDialog && w.isShowing()) return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
        }
        return null;
    }

    /** Answers the open dialog with OK, after typing the input, and returns its message. */
    static String answer(String input) throws Exception {
        JOptionPane pane = dialog();
        assertNotNull("no dialog is open", pane);
        // setInputValue supplies the typed text, and setting the value makes the dialog close and
        // return.
        onEdt(() -> { pane.setInputValue(input); pane.setValue(JOptionPane.OK_OPTION); });
        // Waits until the code that opened the dialog has gone on after it closed, so its effects,
        // such as a new dialog, are visible.
        onEdt(() -> {});
        return pane.getMessage().toString();
    }

    @Test
    public void startOpensTheBoardAndItsMenus() {
        assertTrue(CTFgame.f.isShowing());
        assertEquals(1000, b.getWidth());
        assertEquals(600, b.getHeight());
        assertEquals(1000, Board.backgroundImage.getWidth(null));
        // Each row holds a menu title followed by its three item texts, in order.
        String[][] menus = {{"Menu", "Stop", "Options", "Quit"}, {"Level", "Lvl1", "Lvl2", "Lvl3"}, {"About", "Info", "Controls", "About"}};
        JMenuBar bar = CTFgame.f.getJMenuBar();
        assertEquals(3, bar.getMenuCount());
        for (int m = 0; m < 3; m++) {
            assertEquals(menus[m][0], bar.getMenu(m).getText());
            for (int i = 1; i < 4; i++) assertEquals(menus[m][i], bar.getMenu(m).getItem(i - 1).getText());
        }
    }

    @Test
    public void levelsPlaceTheirPiecesAndWaitForStop() throws Exception {
        int[][] expected = {{8, 11, 450}, {11, 12, 486}, {14, 13, 450}}; // obstacles, walls, x of the 11th wall
        for (int level = 0; level < 3; level++) {
            // Stop comes before each level choice, because choosing a level during a game only
            // shows a message.
            click(0, 0);
            click(1, level);
            assertEquals(900, b.players.get(0).x, 0);
            assertEquals(50, b.players.get(1).x, 0);
            assertEquals(275, b.players.get(1).y, 0);
            assertEquals(2, b.flags.size());
            assertEquals(expected[level][0], b.obstacles.size());
            assertEquals(expected[level][1], b.walls.size());
            assertEquals(expected[level][2], b.walls.get(10).x, 0);
            // Expects the light grey colour of the score box at this point of a painted frame.
            assertEquals(0xc8c8c8, paint().getRGB(452, 2) & 0xffffff); // the score box
        }
        // Level 1 is chosen while level 3 runs, so the message appears and the 14 obstacles of
        // level 3 stay.
        click(1, 0);
        assertEquals("Please Stop the game first.", answer(null));
        assertEquals(14, b.obstacles.size());
        assertEquals(2, b.players.size());
    }

    @Test
    public void keysSteerBothPlayersUpToTopSpeed() throws Exception {
        // Each row is red's key, yellow's key, and the dX and dY that one tick should give both
        // players.
        int[][] keys = {{VK_LEFT, VK_A, -2, 0}, {VK_RIGHT, VK_D, 2, 0}, {VK_UP, VK_W, 0, -2}, {VK_DOWN, VK_S, 0, 2}};
        for (int[] k : keys) {
            key(KEY_PRESSED, k[0]);
            key(KEY_PRESSED, k[1]);
            tick(1);
            key(KEY_RELEASED, k[0]);
            key(KEY_RELEASED, k[1]);
            for (Player p : b.players) {
                assertEquals(k[2], p.dX, 0);
                assertEquals(k[3], p.dY, 0);
                // Speeds are zeroed so the next row starts from rest.
                onEdt(() -> { p.dX = 0; p.dY = 0; });
            }
        }
        key(KEY_PRESSED, VK_UP);
        // One tick gives a speed of 2, so five ticks would reach 10; the extra ticks check that
        // the speed stays at -10.
        tick(7);
        assertEquals(-10, b.players.get(0).dY, 0);
    }

    @Test
    public void shockwavePushesTheOtherPlayerAway() throws Exception {
        Player red = b.players.get(0), yellow = b.players.get(1);
        // Yellow is 80 pixels left of red at x 900 on the same row, so the space key's shockwave
        // should push red right while yellow's own speed stays 0.
        onEdt(() -> { yellow.x = 820; yellow.y = 500; red.y = 500; });
        key(KEY_PRESSED, VK_SPACE);
        assertEquals(1, b.explosions.size());
        assertTrue(red.dX > 0);
        assertEquals(0, yellow.dX, 0);
    }

    @Test
    public void shockwaveReachesOnly150AndWaitsForTheLastOne() throws Exception {
        Player yellow = b.players.get(1);
        // Red at x 900 is 850 pixels from yellow at x 50, beyond the 150 reach; the second press
        // adds no explosion while the first one lasts.
        key(KEY_PRESSED, VK_COMMA);
        key(KEY_PRESSED, VK_COMMA);
        assertEquals(0, yellow.dX, 0);
        assertEquals(1, b.explosions.size());
        // At most 50 frames are run, so an explosion that never ends fails the assertion below
        // instead of hanging the test.
        for (int i = 0; i < 50 && !b.explosions.isEmpty(); i++) {
            paint();
            tick(1);
        }
        assertTrue(b.explosions.isEmpty());
        key(KEY_PRESSED, VK_COMMA);
        assertEquals(1, b.explosions.size());
    }

    @Test
    public void takenFlagScoresAtOwnFlag() throws Exception {
        Player yellow = b.players.get(1);
        Flag redFlag = b.flags.get(0);
        // Obstacles are removed so none can send yellow home; x 850, y 280 is where yellow is
        // expected to pick up the red flag.
        onEdt(() -> { b.obstacles.clear(); yellow.x = 850; yellow.y = 280; });
        tick(1);
        assertTrue(yellow.taken);
        assertSame(Player.player_blue_flag, yellow.img);
        assertSame(Flag.flag_red_taken, redFlag.img);
        // Moving yellow to its own side at x 70 should score, return the red flag and clear
        // yellow's carrying state.
        onEdt(() -> yellow.x = 70);
        tick(1);
        assertEquals(1, b.score_blue);
        assertFalse(yellow.taken);
        assertFalse(redFlag.taken);
        assertEquals(264, redFlag.y, 0);
    }

    @Test
    public void noScoreWhileOwnFlagIsTaken() throws Exception {
        Player red = b.players.get(0);
        // Red carries the blue flag to its own side, but the red flag is also taken, so no point
        // is expected and red keeps the flag.
        onEdt(() -> {
            b.obstacles.clear();
            red.took();
            b.flags.get(1).took();
            b.flags.get(0).took();
            red.x = 850;
            red.y = 300;
        });
        tick(1);
        assertEquals(0, b.score_red);
        assertTrue(red.taken);
    }

    @Test
    public void obstacleSendsThePlayerHomeAndReturnsTheFlag() throws Exception {
        Player red = b.players.get(0);
        Flag blueFlag = b.flags.get(1);
        MoveableImage eye = b.obstacles.get(0);
        onEdt(() -> {
            // Only one obstacle stays, placed 10 pixels right of and below red, so they overlap on
            // the next tick.
            b.obstacles.retainAll(List.of(eye));
            red.took();
            blueFlag.took();
            red.x = 500; red.y = 100; red.dX = 5;
            eye.x = 510; eye.y = 110; eye.dY = 0;
        });
        tick(1);
        assertEquals(900, red.x, 0);
        assertEquals(275, red.y, 0);
        assertEquals(0, red.dX, 0);
        assertFalse(red.taken);
        assertFalse(blueFlag.taken);
    }

    @Test
    public void playersAndObstaclesBounce() throws Exception {
        Player red = b.players.get(0), yellow = b.players.get(1);
        MoveableImage top = b.obstacles.get(0), upper = b.obstacles.get(1), lower = b.obstacles.get(2);
        onEdt(() -> {
            // Upper and lower are 30 pixels apart and move toward each other, so both should turn
            // around.
            b.obstacles.retainAll(List.of(top, upper, lower));
            red.y = -1; red.dY = -4;                        // past the top edge
            yellow.x = 165; yellow.dX = 3; yellow.dY = 1;   // against the wall at x 200
            top.y = -1; top.dY = -3;
            upper.x = 600; upper.y = 300; upper.dY = 2;
            lower.x = 600; lower.y = 330; lower.dY = -2;
        });
        tick(1);
        assertEquals(4, red.dY, 0);
        assertEquals(-3, yellow.dX, 0);
        assertEquals(-1, yellow.dY, 0);
        assertEquals(3, top.dY, 0);
        assertEquals(-2, upper.dY, 0);
        assertEquals(2, lower.dY, 0);
    }

    @Test
    public void maxScoreEndsTheGame() throws Exception {
        // A score of 2 is below the winning score of 3, so painting must not end the game.
        onEdt(() -> b.score_red = 2);
        paint();
        assertFalse(b.gameOver);
        onEdt(() -> b.score_blue = 3);
        // The test expects the end of the game to be detected during painting, not during a tick.
        BufferedImage frame = paint();
        assertTrue(b.gameOver);
        assertFalse(b.gameRunning);
        assertEquals("yellow", b.winner);
        assertEquals(0xfafafa, frame.getRGB(470, 250) & 0xffffff); // the white star
    }

    @Test
    public void stopClearsTheBoardDuringAndAfterAGame() throws Exception {
        // An explosion and a score are set up so the check below shows that Stop clears both.
        key(KEY_PRESSED, VK_SPACE);
        onEdt(() -> b.score_blue = 1);
        click(0, 0);
        assertCleared();
        // A second Stop with no game running only shows a message.
        click(0, 0);
        assertEquals("Start the game by choosing a Level", answer(null));
        click(1, 0);
        // Red reaches 3 to end a game, and Stop is then checked on a finished game.
        onEdt(() -> b.score_red = 3);
        paint();
        assertEquals("red", b.winner);
        click(0, 0);
        assertCleared();
    }

    static void assertCleared() {
        // Players, flags, obstacles, walls and explosions must all be empty, with both scores 0
        // and neither flag of game state set.
        assertTrue(b.players.isEmpty() && b.flags.isEmpty() && b.obstacles.isEmpty() && b.walls.isEmpty());
        assertTrue(b.explosions.isEmpty());
        assertEquals(0, b.score_blue + b.score_red);
        assertFalse(b.gameRunning || b.gameOver);
    }

    @Test
    public void optionsAsksUntilAWholeNumberAboveZero() throws Exception {
        click(0, 1);
        // Text that is not a number and 0 are both refused with the same prompt, and the winning
        // score stays 3.
        for (String wrong : new String[] {"abc", "0"}) {
            assertEquals("Please input a value for the winning score", answer(wrong));
            assertEquals(3, b.finishScore);
        }
        // A valid value closes the dialog without asking again and sets the winning score.
        answer("5");
        assertNull(dialog());
        assertEquals(5, b.finishScore);
    }

    @Test
    public void aboutItemsShowTheirMessages() throws Exception {
        String[] words = {"capture the enemy's flag", "WASD", "made by"};
        for (int i = 0; i < 3; i++) {
            // Each About item's message is checked only for a phrase, not its whole text.
            click(2, i);
            assertTrue(answer(null).contains(words[i]));
        }
    }
}
