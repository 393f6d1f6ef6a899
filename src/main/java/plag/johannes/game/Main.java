package plag.johannes.game;

class Main
{
    /**
    * This Creates an Object of type CTFgame
    * @see CTFgame
    * @param args
    */
    public static void main(String args[])
    {
        // Builds and shows the game window. Levels start from the menu.
        new CTFgame().runGame();
       
    }
}
