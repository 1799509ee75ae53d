package ru.pritazo.rakkate.crossword.logic;

/**
 * IBlock interface implementation.
 */
public class Block implements IBlock{
    /**
     * start block (coordinate x or y)
     */
    private int myStart;
    /**
     * end block (coordinate x or y)
     */
    private int myEnd;

    /**
     * inicializing blocks.
     *
     * @param start block start
     * @param end   block end
     */
    public Block(int start, int end) {
        // Start and end are inclusive cell indices, so a one-cell block has start == end; nothing
        // keeps start <= end.
        this.myStart = start;
        this.myEnd = end;
    }

    public int getStart() {
        return myStart;
    }

    public void setStart(int start) {
        this.myStart = start;
    }

    public void setEnd(int end) {
        this.myEnd = end;
    }

    public int getEnd() {
        return myEnd;
    }
}
