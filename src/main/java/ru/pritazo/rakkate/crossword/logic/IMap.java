package ru.pritazo.rakkate.crossword.logic;

import java.util.List;

/**
 * Map interface is a rectangle with squares width and height
 * (number of squares in width and height, respectively).
 * <p>
 * Note: the origin (0,0) is in the upper left corner, the x axis is directed to the right,
 * the y axis is down.
 */
public interface IMap {
    /**
     * @return map width (number of squares)
     */
    int getWidth();

    /**
     * @return map height (number of squares)
     */
    int getHeight();

    /**
     * Shows the state of the square (x, y).
     *
     * @param x the x-coordinate of the square
     * @param y y-coordinate of the square
     * @return state of square (Square.EMPTY, Square.BLACK, Square.POINT)
     */
    Square getCell(int x, int y);

    /**
     * Set square state.
     *
     * @param x    x-coordinate of the square
     * @param y    y-coordinate of the square
     * @param cell state of square (Square.EMPTY, Square.BLACK, Square.POINT)
     */
    void setCell(int x, int y, Square cell);

    /**
     * Gives the list of blocks in this row.
     *
     * @param y y-coordinate of the row
     * @return list of blocks
     */
    List<IBlock> getBlocksByRow(int y);

    /**
     * Gives the list of blocks in this column.
     *
     * @param x x-coordinate of the column
     * @return list of blocks
     */
    List<IBlock> getBlocksByCoulumn(int x);

    /**
     * Gives the size of the block.
     *
     * @param x x-coordinate of the square
     * @param y y-coordinate of the square
     * @return size of the block
     */
    int getSizeBlockRow(int x, int y);

    /**
     * Gives the size of the block.
     *
     * @param x x-coordinate of the square
     * @param y y-coordinate of the square
     * @return size of the block
     */
    int getSizeBlockCoulumn(int x, int y);

    /**
     * Check the size of blocks
     * at row and column at the intersection.
     *
     * @param x    x-coordinate of the square
     * @param y    y-coordinate of the square
     * @param task task
     * @return false - incorrect set square, true - correct
     */
    boolean controlMaximum(int x, int y, ITask task);

    /**
     * Check the number of blocks in the row and column.
     *
     * @param x    x-coordinate of the square
     * @param y    y-coordinate of the square
     * @param task task
     * @return false - do not add square, true - add
     */
    boolean controlQuantity(int x, int y, ITask task);

    /**
     * Make a two-dimensional array (a list of lists)
     * from numbers defining blocks in rows.
     *
     * @return two-dimensional array
     */
    List<Integer>[] getArrayRow();

    /**
     * Make a two-dimensional array (a list of lists)
     * from numbers defining blocks in columns.
     *
     * @return two-dimensional array
     */
    List<Integer>[] getArrayCoulumn();
}
