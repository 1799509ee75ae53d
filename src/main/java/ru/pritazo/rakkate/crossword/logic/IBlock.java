package ru.pritazo.rakkate.crossword.logic;

/**
 * Block interface contains start and end coordinates.
 * Black squares grouped in blocks.
 */
public interface IBlock {
    /**
     * @return block start (coordinate x or y)
     */
    int getStart();

    /**
     * @return block end (coordinate x or y)
     */
    int getEnd();

    /**
     * Set start block.
     *
     * @param start block start (coordinate x or y)
     */
    void setStart(int start);

    /**
     * Set block end.
     *
     * @param end block end (coordinate x or y)
     */
    void setEnd(int end);
}
