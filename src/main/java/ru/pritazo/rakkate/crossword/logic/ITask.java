package ru.pritazo.rakkate.crossword.logic;

import java.util.List;

/**
 * Task interface contains information about the size and numbers in a line.
 */
public interface ITask {
    /**
     * @return maximum number of blocks in the row
     */
    int getMaxRow();

    /**
     * @return maximum number of blocks in a column
     */
    int getMaxCoulumn();

    /**
     * Gives the rows as a two-dimensional array (a list of lists)
     * with the sizes of the blocks.
     *
     * @return two-dimensional array
     */
    List<Integer>[] getRowArray();

    /**
     * Gives the columns as a two-dimensional array (a list of lists)
     * with the sizes of the blocks.
     *
     * @return two-dimensional array
     */
    List<Integer>[] getCoulumnArray();

    /**
     * @param x the y-coordinate of this block
     * @return number of blocks in this row
     */
    int getQuantityBlocksRow(int x);

    /**
     * @param x x-coordinate of this block
     * @return number of blocks in this column
     */
    int getQuantityBlocksCoulumn(int x);

    /**
     * @param x the y-coordinate of this block
     * @param y index of the block
     * @return the number of the block value of the selected block
     */
    int getBlockRow(int x, int y);

    /**
     * @param x x-coordinate of this block
     * @param y index of the block
     * @return number of the block value of the selected block
     */
    int getBlockCoulumn(int x, int y);

    /**
     * Add the number of the block value of the selected block.
     *
     * @param x the y-coordinate of this block
     * @param y number of the block value of the selected block
     */
    void addBlockRow(int x, int y);

    /**
     * Add the number of the block value of the selected block.
     *
     * @param x x-coordinate of this block
     * @param y number of the block value of the selected block
     */
    void addBlockCoulumn(int x, int y);

    /**
     * @return height (number of squares)
     */
    int getHeight();

    /**
     * @return width (number of squares)
     */
    int getWidth();

    /**
     * Comparison between the task and the user's map
     * in all lines.
     * If there is no match then false for the entire map.
     *
     * @param map map
     * @return checks on match
     */
    boolean getResult(IMap map);

    /**
     * Find the maximum block in the row or
     * in the coulumn.
     *
     * @param row the row or the coulumn in the integer list form
     * @return the maximum block
     */
    int getMaxBlock(List<Integer> row);
}
