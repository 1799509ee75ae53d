package ru.pritazo.rakkate.crossword.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

import ru.pritazo.rakkate.crossword.logic.IMap;
import ru.pritazo.rakkate.crossword.logic.ITask;
import ru.pritazo.rakkate.crossword.logic.Square;

/**
 *
 * Base view: draws the cells of the map
 *
 */
public class View extends JPanel {

    /**
     * Model
     */
    protected IMap myMap;

    /**
     * Model
     */
    protected ITask myTask;

    /**
     * Size of cell the crossword puzzle
     */
    protected int mySize;

    /**
     * Flag: the map was changed since it was loaded or saved
     */
    protected boolean myIsChanged = false;

    /**
     * Sets a new task and map and repaints the view.
     *
     * @param task - task of crossword puzzle
     * @param map - maps crossword puzzle
     * @param size - size cell
     */
    public void setTaskandMap(ITask task, IMap map, int size) {
        myTask = task;
        myMap = map;
        mySize = size;
        repaint();
    }

    /**
     * Marks the map as saved.
     */
    public void setUnchanged() {
        myIsChanged = false;
    }

    /**
     * @return true, if the map was changed since it was loaded or saved
     */
    public boolean getIsChanged() {
        return myIsChanged;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(getForeground());
        // The grid starts right of the row clues and below the coulumn clues.
        int left = mySize + myTask.getMaxRow() * mySize;
        int top = mySize + myTask.getMaxCoulumn() * mySize;
        for (int i = 0; i < myMap.getWidth(); i++) {
            for (int j = 0; j < myMap.getHeight(); j++) {
                int x = left + mySize * i;
                int y = top + mySize * j;
                g.drawRect(x, y, mySize, mySize);
                if (myMap.getCell(i, j) == Square.BLACK) {
                    g.fillRect(x, y, mySize, mySize);
                } else if (myMap.getCell(i, j) == Square.POINT) {
                    g.fillOval(x + mySize * 2 / 5, y + mySize * 2 / 5, mySize / 5, mySize / 5);
                }
            }
        }
    }
}
