/*
 * Checks that the row and column block lists Map keeps on each setCell match the black runs of its
 * cells. Each test drives one line of cells through a series of changes, once as a wide map and
 * once as a high one. After every change, set recomputes the runs straight from the cells and
 * compares them, as start..end strings, with what getBlocksByRow and getBlocksByCoulumn report.
 */
package ru.pritazo.rakkate.crossword.logic;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Block lists of Map against its cells.
 */
public class MapTest {

    /**
     * Sets cell i of a one-line map, a row when the map is wide and a column when it is high, and
     * checks the block lists against the cells.
     */
    private void set(Map map, int i, Square cell) {
        if (map.getHeight() == 1) {
            map.setCell(i, 0, cell);
        } else {
            map.setCell(0, i, cell);
        }
        // Every line is checked, not only the changed one, so the one-cell lines across it are
        // covered too.
        for (int y = 0; y < map.getHeight(); ++y) {
            assertEquals(runs(map, 0, y, 1, 0), blocks(map.getBlocksByRow(y)));
        }
        for (int x = 0; x < map.getWidth(); ++x) {
            assertEquals(runs(map, x, 0, 0, 1), blocks(map.getBlocksByCoulumn(x)));
        }
    }

    /**
     * Walks a line from (x, y) by (dx, dy) and returns its black runs as positions along the line.
     * For cells BLACK, EMPTY, BLACK, BLACK it gives 0..0 and 2..3, the last run being closed by
     * the end of the line rather than by a non-black cell.
     */
    private List<String> runs(Map map, int x, int y, int dx, int dy) {
        List<String> result = new ArrayList<>();
        int start = -1;
        for (int i = 0; x + i * dx < map.getWidth() && y + i * dy < map.getHeight(); ++i) {
            boolean black = map.getCell(x + i * dx, y + i * dy) == Square.BLACK;
            if (black && start < 0) {
                start = i;
            }
            boolean last = !(x + (i + 1) * dx < map.getWidth() && y + (i + 1) * dy < map.getHeight());
            if (start >= 0 && (!black || last)) {
                result.add(start + ".." + (black ? i : i - 1));
                start = -1;
            }
        }
        return result;
    }

    /**
     * The lists are compared in order, so the map must report blocks in increasing position, as
     * runs produces them.
     */
    private List<String> blocks(List<IBlock> list) {
        List<String> result = new ArrayList<>();
        for (IBlock block : list) {
            result.add(block.getStart() + ".." + block.getEnd());
        }
        return result;
    }

    @Test
    public void clearingStartOfBlockFollowedByAnother() {
        for (Map map : new Map[] {new Map(4, 1), new Map(1, 4)}) {
            set(map, 3, Square.BLACK);
            set(map, 1, Square.BLACK);
            set(map, 0, Square.BLACK);
            set(map, 0, Square.EMPTY);
        }
    }

    @Test
    public void joiningSplittingAndLoneCells() {
        for (Map map : new Map[] {new Map(6, 1), new Map(1, 6)}) {
            set(map, 4, Square.BLACK);
            set(map, 0, Square.BLACK);
            set(map, 2, Square.BLACK);
            set(map, 1, Square.BLACK);
            set(map, 3, Square.BLACK);
            set(map, 5, Square.BLACK);
            set(map, 2, Square.EMPTY);
            set(map, 5, Square.EMPTY);
            set(map, 4, Square.EMPTY);
            set(map, 3, Square.EMPTY);
            set(map, 2, Square.POINT);
            set(map, 1, Square.EMPTY);
            set(map, 0, Square.EMPTY);
        }
    }
}
