/*
 * Checks cursor movement and turns on the playfield, reading cursorX, cursorY, gridArray and the
 * score directly.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class RotationPlayfieldTest extends HostedGame {

    @Test
    void cursorKeysMoveAndWrapTheCursor() throws Exception {
        start();
        startGame(1);
        RotationPlayfield playfield = applet.playfield;
        // 3 x 3 grid, 2 x 2 cursor: the cursor's top left corner stays within 0..1
        int[][] moves = {{'6', 1, 0}, {'6', 0, 0}, {'4', 1, 0}, {'2', 1, 1},
                         {'2', 0, 0}, {'8', 1, 1}};
        // Each row is a key, then the expected x and y; plain moves must leave the score at 0.
        for (int[] move : moves) {
            press(move[0]);
            assertEquals(move[1] + "," + move[2], playfield.cursorX + "," + playfield.cursorY);
        }
        assertEquals(0, playfield.getScore());
    }

    /** the numbers of the grid, row by row, separated by spaces */
    static String numbers(int[] grid) {
        // Strips brackets and commas, so [1, 2] becomes 1 2.
        return Arrays.toString(grid).replaceAll("[\\[\\],]", "");
    }

    /**
     * On level 1 the 2 x 2 cursor turns 1 2 / 4 5 into 4 1 / 5 2; on level 5 its 3 x 3 ring moves
     * one step and 6 stays.
     */
    @ParameterizedTest
    @CsvSource({
        "1, 4 1 3 5 2 6 7 8 9, 2 5 3 1 4 6 7 8 9",
        "5, 5 1 2 4 9 6 3 8 10 11 7 12 13 14 15 16, 2 3 7 4 1 6 11 8 5 9 10 12 13 14 15 16"})
    void turnsMoveTheSquaresUnderTheCursorAndCount(int level, String clockwise, String anticlockwise)
            throws Exception {
        start();
        startGame(level);
        int[] grid = applet.playfield.gridArray;
        order();
        press('3');
        assertEquals(clockwise, numbers(grid));
        order();
        press('1');
        assertEquals(anticlockwise, numbers(grid));
        // order() restores the numbers only, so both presses count.
        assertEquals(2, applet.playfield.getScore());
    }
}
