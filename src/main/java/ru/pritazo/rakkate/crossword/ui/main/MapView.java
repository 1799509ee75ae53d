/*
 * Draws the clue numbers of a crossword grid and turns mouse clicks into changes of cell state.
 * The column clues stack above the grid and the row clues line up to its left, so the grid's
 * top-left corner sits one cell plus the longest clue list away from each edge. Clicks are mapped
 * to grid cells through the same corner offsets, and every click ends in a repaint. The fields
 * used here are inherited from View.
 */
package ru.pritazo.rakkate.crossword.ui.main;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.List;

import ru.pritazo.rakkate.crossword.logic.IMap;
import ru.pritazo.rakkate.crossword.logic.ITask;
import ru.pritazo.rakkate.crossword.logic.Square;
import ru.pritazo.rakkate.crossword.ui.View;

/**
 *
 * View
 *
 */
public class MapView extends View {

    /**
     * Constructor
     *
     * @param m - maps crossword puzzle
     * @param t - task of crossword puzzle
     * @param size - size cell
     */
    public MapView(IMap m, ITask t, int size) {
        super();
        myMap = m;
        myTask = t;
        mySize = size;
        addMouseListener(new MyMouseAdapter());
    }

    /**
     * Draw Task in coulumn direction
     *
     * @param g - graphic shapes
     * @param width - width of field in cell
     */
    public void drawTaskCoulumn(Graphics g, int width) {
        // The grid's corner: one spare cell plus room for the longest row list on the left and the
        // longest column list on top; with mySize 25, maxRow 2 and maxCoulumn 3 it is (75, 100).
        int left = mySize + myTask.getMaxRow() * mySize;
        int top = mySize + myTask.getMaxCoulumn() * mySize;
        int k = 0;
        List<Integer>[] listCoulumn = myTask.getCoulumnArray();
        Rectangle2D rec;
        for (int i = 0; i < width; i++) {
            // Listcoulumn must hold at least width lists, since the map width is the loop bound.
            for (int value : listCoulumn[i]) {
                // Boxes grow upward from the grid, with k=0 touching it; for three values they sit
                // at top-25, top-50 and top-75.
                g.drawRect(left + mySize * i, top - mySize * (k + 1), mySize, mySize);

                        String text = Integer.toString(value);
                        rec = g.getFontMetrics().getStringBounds(text, g);
                        int lenghtString = (int) rec.getMaxX() - (int) rec.getMinX();

                // The text offset runs the other way, size-k-1 cells up, so k=0 lands in the
                // highest box and the list reads top to bottom; the middle term places the
                // baseline a few pixels above the box bottom.
                g.drawString(text, left + mySize * i + (mySize - lenghtString) / 2, top - (mySize - (mySize - lenghtString) / 2 + 1) / 2 - mySize * (listCoulumn[i].size() - k - 1));
                        k++;
            }
            k = 0;
        }

    }


    /**
     * Draw Task in row direction
     *
     * @param g - graphic shapes
     * @param height - height of field in cell
     */
    public void drawTaskRow(Graphics g, int height) {

        int left = mySize + myTask.getMaxRow() * mySize;
        int top = mySize + myTask.getMaxCoulumn() * mySize;
        String text;
        Rectangle2D rec;
        Font f = g.getFont();
        int size = f.getSize();
        int k = 0;
        List<Integer>[] listRow = myTask.getRowArray();
        for (int i = 0; i < height; i++) {
            for (int value : listRow[i]) {
                // With n values, k=0 sits n cells left of the grid and the last value touches it,
                // so the list reads left to right.
                g.drawRect(left - (listRow[i].size() - k) * mySize, top + mySize * i, mySize, mySize);
                text = Integer.toString(value);
                rec = g.getFontMetrics().getStringBounds(text, g);
                int lenghtString = (int) rec.getMaxX() - (int) rec.getMinX();
                // The baseline drops (2*mySize-fontSize-1)/2 below the box top: 18 px for mySize
                // 25 and a 12-point font.
                g.drawString(text, left - (listRow[i].size() - k) * mySize + (mySize - lenghtString - 1) / 2, top + mySize * i + (2 * mySize - size - 1) / 2);
                k++;
            }
            k = 0;

        }

    }


    /**
     * Handles mouse clicks on the cells of the field.
     */
    private class MyMouseAdapter extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent me) {
            int x = me.getX();
            int y = me.getY();
            int left = mySize + myTask.getMaxRow() * mySize;
            int top = mySize + myTask.getMaxCoulumn() * mySize;
            int i = (x - left) / mySize;
            int j = (y - top) / mySize;
            // Integer division truncates toward zero, so a point up to one cell left of or above
            // the grid still gives 0; the raw differences are tested to reject it.
            if ((i < 0) || (x - left < 0) || (y - top < 0)) {
           }
            else if (i >= myMap.getWidth() || (j < 0) || j >= myMap.getHeight()) {
           }
            else {
               // An empty task (0 by 0) only toggles BLACK and EMPTY and does not flag a change.
               if (myTask.getWidth() == 0 & myTask.getHeight() == 0)  {
                   switch (myMap.getCell(i, j)) {
                       case BLACK:
                           myMap.setCell(i, j, Square.EMPTY);
                           break;
                       case EMPTY:
                           myMap.setCell(i, j, Square.BLACK);
                   }
                } else {
                    // Any click on a loaded task flags an edit, even if the cell ends up as it
                    // was.
                    myIsChanged = true;
                    switch (myMap.getCell(i, j)) {
                       case BLACK:
                           myMap.setCell(i, j, Square.EMPTY);
                           break;
                       case EMPTY:
                           myMap.setCell(i, j, Square.POINT);
                           break;
                       case POINT:
                           // A POINT becomes BLACK only when both map checks pass against the
                           // task; otherwise it falls back to EMPTY, so a cell cycles EMPTY,
                           // POINT, BLACK, EMPTY.
                           if (!(myMap.controlQuantity(i, j, myTask) && myMap.controlMaximum(i, j, myTask))) {
                               myMap.setCell(i, j, Square.EMPTY);
                           }
                           else  {
                               myMap.setCell(i, j, Square.BLACK);
                           }
                           break;
                   }
               }

           }
            repaint();
        }
    }

    @Override
    public void paintComponent(Graphics g) {
        // The superclass paints first; the clues are drawn on top for every column and row of the
        // current map.
        super.paintComponent(g);
        int height = myMap.getHeight();
        int width = myMap.getWidth();
        drawTaskCoulumn(g, width);
        drawTaskRow(g, height);
    }

}
