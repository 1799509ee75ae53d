/*
 * Drives MapView with synthetic mouse clicks on the house puzzle and checks the resulting cells,
 * the changed flag and the painted pixels. Cell indices are turned into pixels with the same
 * offsets View.paintComponent uses, so each click and each pixel probe hits the centre of the
 * intended cell.
 */
package ru.pritazo.rakkate.crossword.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;

import ru.pritazo.rakkate.crossword.logic.ITask;
import ru.pritazo.rakkate.crossword.logic.Map;
import ru.pritazo.rakkate.crossword.logic.Square;
import ru.pritazo.rakkate.crossword.logic.Task;
import ru.pritazo.rakkate.crossword.logic.loadsave.TaskReader;

/**
 * Clicks and painting of MapView, as GaimFrame sets it up after Open Task.
 */
public class MapViewTest {

    private static final int SIZE = 25;

    private ITask myTask;
    private Map myMap;
    private MapView myView;

    @Before
    public void openTask() throws Exception {
        try (InputStream in = new FileInputStream("examples/house.xml")) {
            myTask = new TaskReader().reader(in);
        }
        // The view is first built on a 0 by 0 map and task and only then given the real ones; the
        // test keeps the same Map object to read back what the clicks changed.
        myView = new MapView(new Map(0, 0), new Task(0, 0), SIZE);
        myMap = new Map(myTask.getWidth(), myTask.getHeight());
        myView.setTaskandMap(myTask, myMap, SIZE);
    }

    /**
     * Matches View's left offset: with SIZE 25 and a getMaxRow() of 2, cell 1 starts at 25 + 50 +
     * 25 = 100.
     */
    private int left(int i) {
        return SIZE + myTask.getMaxRow() * SIZE + i * SIZE;
    }

    private int top(int j) {
        return SIZE + myTask.getMaxCoulumn() * SIZE + j * SIZE;
    }

    private Square click(int i, int j) {
        MouseEvent event = new MouseEvent(myView, MouseEvent.MOUSE_CLICKED, 0, 0,
                left(i) + SIZE / 2, top(j) + SIZE / 2, 1, false);
        // The listener is called directly, so the click has taken effect before the cell is read.
        myView.getMouseListeners()[0].mouseClicked(event);
        return myMap.getCell(i, j);
    }

    @Test
    public void clicksCycleCellAndPaint() {
        assertFalse(myView.getIsChanged());
        assertEquals(Square.POINT, click(1, 0));
        assertTrue(myView.getIsChanged());
        assertEquals(Square.BLACK, click(1, 0));
        assertEquals(Square.EMPTY, click(1, 0));
        // These two clicks go to POINT and then BLACK, leaving (1, 0) black for the paint check.
        click(1, 0);
        click(1, 0);

        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // A size is needed for the background fill to cover the image; cell (1, 0) must then read
        // dark and its empty neighbour (2, 0) light.
        myView.setSize(300, 300);
        myView.paintComponent(image.getGraphics());
        assertTrue(brightness(image.getRGB(left(1) + SIZE / 2, top(0) + SIZE / 2)) < 64);
        assertTrue(brightness(image.getRGB(left(2) + SIZE / 2, top(0) + SIZE / 2)) > 192);
    }

    /**
     * Mean of the red, green and blue bytes: 0 for black, 255 for white.
     */
    private int brightness(int rgb) {
        return ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3;
    }

    @Test
    public void pointBreakingCluesFallsBackToEmpty() {
        // Row 3 has the clues [1, 1]: a block of 2 breaks controlMaximum.
        click(1, 3);
        assertEquals(Square.BLACK, click(1, 3));
        assertEquals(Square.POINT, click(2, 3));
        assertEquals(Square.EMPTY, click(2, 3));
        // Row 0 has the clue [2]: a second block breaks controlQuantity.
        click(2, 0);
        assertEquals(Square.BLACK, click(2, 0));
        click(4, 0);
        assertEquals(Square.EMPTY, click(4, 0));
    }
}
