import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sorts sprites into horizontal bands so that lower sprites paint over higher ones.
 */
public final class Camera {
    private  static  int       rows = 10;
    private  static  int       maxPerRow = 70;
    public   static  int       top;
    public   static  int       bottom;
    public   static  int       rowHeight;
    private  static  Sprite[][] grid;

    public static void init() {
        // default row variables
        rowHeight = 11;
        bottom = 203;
        // calculate the top of the game area as height of the rows times the number of rows
        top = bottom - (rowHeight * rows);

        // creat the grid
        grid = new Sprite[rows + 1][maxPerRow];

        for (int i = 0; i < rows; i++) {
            grid[i] = new Sprite[maxPerRow];
        }

        clearAll();
    }

    // loops through the grid and sets any sprites found to null,
    // effectively clearing the grid
    private static void clearAll() {
        // for every row in the grid
        for (int i = 0; i < rows + 1; i++) {
            // loop through the cells of that row until the first blank cell is found,
            // set them to null, only do this until that first blank cell is found as
            // add always fills the first empty cell of a row
            for (int j = 0; j < maxPerRow; j++) {
                // if there is an object in the cell then fill that object value with null,
                // otherwise break out of the loop
                if (grid[i][j] != null) {
                    grid[i][j] = null;
                } else {
                    // Rows are filled from index 0 without gaps, so the first empty cell ends the
                    // row.
                    break;
                }
            }
        }
    }

    // adds a sprite to the grid row matching the passed y position
    public static void add(Sprite s, int y) {
        // get row number with which the object belongs to
        int row = (y - top) / rowHeight;

        // if s exists
        if (s != null) {
            // rows above the grid go into the first row, rows below it into the extra last row
            if (row < 0) {
                row = 0;
            } else if (row > rows - 1) {
                row = rows;
            }

            // find the first empty cell in the row and set it to be the passed object
            for (int i = 0; i < maxPerRow; i++) {
                if (grid[row][i] == null) {
                    grid[row][i] = s;
                    break;
                }
            }
        }
    }

    // with very limited processing requirements (pretty much just copying array values)
    // this method is used to paint the entities in exactly the correct order for all of those
    // that are within grid structure of the Camera
    public static void paint(Graphics g) {
        // for every row in the grid
        for (int i = 0; i < rows + 1; i++) {
            // loop through the individual cells of that row and draw any sprites found unless
            // an empty cell is found in which case break out of that loop
            for (int j = 0; j < maxPerRow; j++) {
                // if there is an object in the row and if that object is on screen
                // then draw it
                if (grid[i][j] != null) {
                    // Only sprites whose reference pixel lies strictly between -88 and 264 are
                    // drawn.
                    if ((grid[i][j].getRefPixelX() > -88) &&
                            (grid[i][j].getRefPixelX() < 264)) {
                        grid[i][j].paint(g);
                    }
                } else {
                    break;
                }
            }
        }

        // clear the grid
        clearAll();
    }
}
