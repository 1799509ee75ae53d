/*
 * Holds a puzzle's clues: for each row and each column the ordered list of block lengths, plus the
 * largest number of clues any row or column has. Clues are appended one at a time after
 * construction, and getResult checks a map by rebuilding each line's block lengths and comparing
 * whole lists. The constructor takes height before width, the reverse of Map's constructor.
 */
package ru.pritazo.rakkate.crossword.logic;

import java.util.LinkedList;
import java.util.List;

/**
 * ITask interface implementation.
 */
public class Task implements ITask {
    /**
     * lists with tasks
     */
    private List<Integer>[] myRowArray;
    private List<Integer>[] myCoulumnArray;
    /**
     * The maximum number of blocks
     */
    private int myMaxRow = 0;
    /**
     * Largest clue counts seen in any row or column, starting at 0 and raised only by the add
     * methods.
     */
    private int myMaxCoulumn = 0;
    /**
     * size of the playing field
     */
    private final int myWidth;
    private final int myHeight;

    /**
     * Task constructor.
     * @param height map height
     * @param width map width
     */
    public Task(int height, int width) {
        this.myWidth = width;
        this.myHeight = height;
        // Row lists are sized by height and indexed by y; column lists by width and indexed by x.
        this.myRowArray = newList(this.myRowArray, myHeight);
        this.myCoulumnArray = newList(this.myCoulumnArray, myWidth);
    }

    public int getMaxBlock(List<Integer> row){
        // Returns 0 for an empty list.
        int result = 0;
        for (int i : row){
            if (i > result){
                result = i;
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public List<Integer>[] newList(List<Integer>[] array, int size){
        array = new List[size];
        for (int i = 0; i < size; ++i){
            array[i] = new LinkedList<>();
        }
        return array;
    }

    public int getMaxRow() {
        return myMaxRow;
    }

    public int getMaxCoulumn() {
        return myMaxCoulumn;
    }

    public List<Integer>[] getRowArray() {
        return myRowArray;
    }

    public List<Integer>[] getCoulumnArray() {
        return myCoulumnArray;
    }

    public int getQuantityBlocksRow(int i){
        return myRowArray[i].size();
    }

    public int getQuantityBlocksCoulumn(int i){
        return myCoulumnArray[i].size();
    }

    public int getBlockRow(int x, int y) {
        return myRowArray[x].get(y);
    }

    public int getBlockCoulumn(int x, int y) {
        return myCoulumnArray[x].get(y);
    }

    public void addBlockRow(int x, int block) {
        myRowArray[x].add(block);
        // Tracks the longest clue list, not the largest value: a third clue in any row makes it at
        // least 3.
        if (myMaxRow < myRowArray[x].size()){
            myMaxRow = myRowArray[x].size();
        }
    }

    public void addBlockCoulumn(int x, int block){
        myCoulumnArray[x].add(block);
        if (myMaxCoulumn < myCoulumnArray[x].size()){
            myMaxCoulumn = myCoulumnArray[x].size();
        }
    }

    public int getHeight() {
        return myHeight;
    }

    public int getWidth() {
        return myWidth;
    }

    /**
     * Comparison between the task and the user's map
     * in one line.
     * If there is no match then false.
     *
     * @param listBlock list of blocks
     * @param taskRow   list of lengths blocks
     * @return checks lines on match
     */
    public boolean getResultArray(List<IBlock> listBlock, List<Integer> taskRow) {
        // List.equals needs the same size and values in the same order, so blocks [0..1] and
        // [3..5] match clues [2, 3] but not [3, 2].
        List<Integer> userRow = new LinkedList<>();
        for (IBlock block: listBlock) {
            userRow.add(block.getEnd() - block.getStart() + 1);
        }
        if (userRow.equals(taskRow)){
            return true;
        }
        return false;
    }

    public boolean getResult(IMap map){
        // Rows are compared, then columns; each loop checks the previous result first, so the
        // first mismatch ends all comparisons and false is returned.
        boolean result = true;
        for (int i = 0; i < map.getHeight(); ++i) {
            if (!result){
                result = false;
                break;
            }
            result = this.getResultArray(map.getBlocksByRow(i),
                    this.myRowArray[i]);
        }
        for (int i = 0; i < map.getWidth(); ++i) {
            if (!result){
                result = false;
                break;
            }
            result = this.getResultArray(map.getBlocksByCoulumn(i),
                    this.myCoulumnArray[i]);
        }
        return result;
    }
}
