/*
 * Keeps a grid of square states plus, for each row and each column, a list of the runs of
 * consecutive BLACK squares stored as blocks with inclusive start and end. setCell writes a square
 * and then patches the row list and the column list in place by looking only at the two neighbours
 * along each line, so the lists match the matrix only while every change goes through setCell.
 * controlMaximum and controlQuantity test a prospective black square at (x, y) against a task's
 * largest clue and clue count. getArrayRow and getArrayCoulumn turn the block lists into run
 * lengths for comparison with a task.
 */
package ru.pritazo.rakkate.crossword.logic;

import java.util.LinkedList;
import java.util.List;

/**
 * IMap interface implementation.
 */
public class Map implements IMap {
    /**
     * map matrix
     */
    private final Square[][] myMatrix;
    /**
     * map sizes
     */
    private final int myHeight;
    private final int myWidth;
    /**
     * list of blocks
     */
    private final List<IBlock>[] myBlocksByRow;
    /**
     * Row lists are indexed by y and column lists by x; each list holds non-touching blocks
     * ordered by start, which the index searches below rely on.
     */
    private final List<IBlock>[] myBlocksByCoulumn;

    /**
     * map constructor
     *
     * @param width  map sizes
     * @param height map sizes
     */
    @SuppressWarnings("unchecked")
    public Map(int width, int height) {
        // The matrix is indexed [x][y], so its first dimension has width entries; every cell
        // starts EMPTY and every line starts with no blocks.
        this.myMatrix = new Square[width][height];
        this.myHeight = height;
        this.myWidth = width;
        this.myBlocksByRow = new List[myHeight];
        this.myBlocksByCoulumn = new List[myWidth];
        //initialization
        for (int i = 0; i < myWidth; ++i) {
            for (int j = 0; j < myHeight; ++j) {
                myMatrix[i][j] = Square.EMPTY;
            }
        }
        for (int i = 0; i < myHeight; ++i) {
            this.myBlocksByRow[i] = new LinkedList<>();
        }
        for (int i = 0; i < myWidth; ++i) {
            this.myBlocksByCoulumn[i] = new LinkedList<>();
        }
    }

    public int getWidth() {
        return myWidth;
    }

    public int getHeight() {
        return myHeight;
    }

    public Square getCell(int x, int y) {
        if ((this.myWidth <= x) || (this.myHeight <= y) || (x < 0) || (y < 0)) {
            throw new IndexOutOfBoundsException("IMap: getCell" + "x = " + x +
                    "y = " + y + "Widhrt =" + myWidth + "Height = " + myHeight);
        }
        return myMatrix[x][y];
    }

    /**
     * Search for the last block that x coordinate
     * can belong to.
     *
     * @param x        x coordinate
     * @param listLine list of blocks
     * @return block index to be cut
     */
    private int getIndexEndBlock(int x, List<IBlock> listLine) {
        // The list must not be empty, since get(0) comes before any size check. Returns the first
        // block ending at or after x - 1, or the last block when none does; with blocks [0..1] and
        // [4..5] and x = 2, block 0 already ends at 1, so 0 is returned.
        IBlock line = listLine.get(0);
        int endBlock = line.getEnd();
        int i = 1;
        while ((endBlock < x - 1) && (listLine.size() > i)) {
            line = listLine.get(i);
            endBlock = line.getEnd();
            ++i;
        }
        // i is one past the last block read, so it is stepped back to the block that stopped the
        // loop.
        --i;
        return i;
    }

    /**
     * Search for the first block that x coordinate
     * can belong to.
     *
     * @param x        x coordinate
     * @param listLine list of blocks
     * @return index block to which the last belongs to x
     */
    private int getIndexStartBlock(int x, List<IBlock> listLine) {
        // Returns the first block starting after x, or the last block when every block starts at
        // or before x; with blocks [0..1] and [4..5] and x = 3, block 1 starts at 4, so 1 is
        // returned.
        IBlock line = listLine.get(0);
        int startBlock = line.getStart();
        int i = 1;
        while ((startBlock < x + 1) && (listLine.size() > i)) {
            line = listLine.get(i);
            startBlock = line.getStart();
            ++i;
        }
        --i;
        return i;
    }

    public void setCell(int x, int y, Square cell) {
        if ((this.myWidth <= x) || (this.myHeight <= y) || (x < 0) || (y < 0)) {
            throw new IndexOutOfBoundsException("IMap: setCell" + "x = " + x +
                    " y =" + y);
        }
        List<IBlock> myListLine = this.myBlocksByRow[y];
        List<IBlock> myListCoulumn = this.myBlocksByCoulumn[x];
        Square oldCell = myMatrix[x][y];
        // The new state is written first; the case tests below read only the neighbours along each
        // line, never the cell itself. Only a change to BLACK, or to EMPTY from BLACK, alters the
        // lists.
        myMatrix[x][y] = cell;
        //LINE
        if (myListLine.isEmpty()) {
            if (cell == Square.BLACK) {
                IBlock newLine = new Block(x, x);
                myListLine.add(newLine);
            }
        } else if ((x - 1 >= 0) && (myMatrix[x - 1][y] == Square.BLACK)) {
            // Both neighbours black: blackening x = 3 between [0..2] and [4..6] merges them into
            // [0..6]; clearing x = 3 in [0..6] splits it into [0..2] and [4..6].
            if ((x + 1 < myWidth) && (myMatrix[x + 1][y] == Square.BLACK)) {
                int indexList = getIndexEndBlock(x, myListLine);
                IBlock Line = myListLine.get(indexList);
                if (cell == Square.BLACK) {
                    IBlock nextLine = myListLine.get(indexList + 1);
                    Line.setEnd(nextLine.getEnd());
                    myListLine.remove(indexList + 1);
                } else if ((cell == Square.EMPTY) && (oldCell == Square.BLACK)) {
                    IBlock newLine = new Block(x + 1, Line.getEnd());
                    Line.setEnd(x - 1);
                    myListLine.add(indexList + 1, newLine);
                }
            } else {
                // Only the left neighbour is black, so the block found here, the one ending at x -
                // 1 (or at x when clearing), moves its end by one.
                int indexList = getIndexEndBlock(x, myListLine);
                IBlock Line = myListLine.get(indexList);
                if (cell == Square.BLACK) {
                    Line.setEnd(Line.getEnd() + 1);
                } else if ((cell == Square.EMPTY) && (oldCell == Square.BLACK)) {
                    Line.setEnd(Line.getEnd() - 1);
                }
            }

        } else if ((x + 1 < myWidth) && (myMatrix[x + 1][y] == Square.BLACK)) {
            // Only the right neighbour is black, so the start of the block beginning at x + 1
            // (at x, when x is cleared) moves by one.
            int indexList = getIndexStartBlock(cell == Square.BLACK ? x : x - 1, myListLine);
            IBlock Line = myListLine.get(indexList);
            if (cell == Square.BLACK) {
                Line.setStart(Line.getStart() - 1);
            } else if ((cell == Square.EMPTY) && (oldCell == Square.BLACK)) {
                Line.setStart(Line.getStart() + 1);
            }
        } else {
            // No black neighbour: the square is a one-cell block, inserted in order when blackened
            // and removed when cleared.
            if (cell == Square.BLACK) {
                // With blocks [0..1] and [5..6] and x = 3, both searches return 1 and [3..3] is
                // inserted at index 1; with x = 8 both return 1, block 1 starts at 5, which is not
                // past 8, so the new block is appended at index 2.
                int indexListStart = getIndexStartBlock(x, myListLine);
                int indexListEnd = getIndexEndBlock(x, myListLine);
                IBlock newLine = new Block(x, x);
                IBlock Line = myListLine.get(indexListStart);
                if (indexListStart == indexListEnd + 1) {
                    myListLine.add(indexListEnd, newLine);
                } else if (Line.getStart() > x) {
                    myListLine.add(indexListStart, newLine);
                } else {
                    myListLine.add(indexListStart + 1, newLine);
                }
            } else {
                if ((cell == Square.EMPTY) && (oldCell == Square.BLACK)) {
                    // Searching from x + 1 stops at the first block ending at or after x, which is
                    // the cell's own block [x..x].
                    int indexListEnd = getIndexEndBlock(x + 1, myListLine);
                    myListLine.remove(indexListEnd);
                }
            }
        }
        //COULUMN
        if (myListCoulumn.isEmpty()) {
            // The column list goes through the same cases as the row, with y, y - 1 and y + 1 in
            // place of x, x - 1 and x + 1, so one square can change both lists.
            IBlock newCoulumn = new Block(y, y);
            if (cell == Square.BLACK) {
                myListCoulumn.add(newCoulumn);
            }
        } else if ((y - 1 >= 0) && (myMatrix[x][y - 1] == Square.BLACK)) {
            if ((y + 1 < myHeight) && (myMatrix[x][y + 1] == Square.BLACK)) {
                int indexList = getIndexEndBlock(y, myListCoulumn);
                IBlock coulumn = myListCoulumn.get(indexList);
                if (cell == Square.BLACK) {
                    IBlock nextCoulumn = myListCoulumn.get(indexList + 1);
                    coulumn.setEnd(nextCoulumn.getEnd());
                    myListCoulumn.remove(indexList + 1);
                } else if ((cell == Square.EMPTY) && (oldCell == Square.BLACK)) {
                    IBlock newCoulumn = new Block(y + 1, coulumn.getEnd());
                    coulumn.setEnd(y - 1);
                    myListCoulumn.add(indexList + 1, newCoulumn);
                }
            } else {
                int indexList = getIndexEndBlock(y, myListCoulumn);
                IBlock coulumn = myListCoulumn.get(indexList);
                if (cell == Square.BLACK) {
                    coulumn.setEnd(coulumn.getEnd() + 1);
                } else if ((cell == Square.EMPTY) && (oldCell == Square.BLACK)) {
                    coulumn.setEnd(coulumn.getEnd() - 1);
                }
            }

        } else if ((y + 1 < myHeight) && (myMatrix[x][y + 1] == Square.BLACK)) {
            int indexList = getIndexStartBlock(cell == Square.BLACK ? y : y - 1, myListCoulumn);
            IBlock coulumn = myListCoulumn.get(indexList);
            if (cell == Square.BLACK) {
                coulumn.setStart(coulumn.getStart() - 1);
            } else if ((cell == Square.EMPTY) && (oldCell == Square.BLACK)) {
                coulumn.setStart(coulumn.getStart() + 1);
            }
        } else {
            if (cell == Square.BLACK) {
                int indexListStart = getIndexStartBlock(y, myListCoulumn);
                int indexListEnd = getIndexEndBlock(y, myListCoulumn);
                IBlock newCoulumn = new Block(y, y);
                IBlock coulumn = myListCoulumn.get(indexListStart);
                if (indexListStart == indexListEnd + 1) {
                    myListCoulumn.add(indexListEnd, newCoulumn);
                } else if (coulumn.getStart() > y) {
                    myListCoulumn.add(indexListStart, newCoulumn);
                } else {
                    myListCoulumn.add(indexListStart + 1, newCoulumn);
                }
            } else {
                if ((cell == Square.EMPTY) && (oldCell == Square.BLACK)) {
                    int indexListEnd = getIndexEndBlock(y + 1, myListCoulumn);
                    myListCoulumn.remove(indexListEnd);
                }
            }
        }
    }

    /**
     * Returns the map's own list, not a copy.
     */
    public List<IBlock> getBlocksByRow(int y) {
        return this.myBlocksByRow[y];
    }

    public List<IBlock> getBlocksByCoulumn(int x) {
        return this.myBlocksByCoulumn[x];
    }

    public int getSizeBlockCoulumn(int x, int y) {
        // Counts the square itself as 1 whatever its state, then adds the adjoining BLACK squares
        // above and below, giving the length the run would have if (x, y) were black; with y - 1
        // and y + 1 black and y - 2 and y + 2 not black, the result is 3.
        int size = 1;
        Square cell = Square.BLACK;
        int i = 1;
        while (cell == Square.BLACK) {
            if ((y - i >= 0) && (myMatrix[x][y - i] == Square.BLACK)) {
                ++size;
            } else {
                cell = Square.EMPTY;
            }
            ++i;
        }
        cell = Square.BLACK;
        i = 1;
        while (cell == Square.BLACK) {
            if ((y + i < myHeight) && (myMatrix[x][y + i] == Square.BLACK)) {
                ++size;
            } else {
                cell = Square.EMPTY;
            }
            ++i;
        }
        return size;
    }

    public int getSizeBlockRow(int x, int y) {
        // Same count along the row: with x - 2 and x - 1 black and x + 1 not black, the result is
        // 3.
        int size = 1;
        Square cell = Square.BLACK;
        int i = 1;
        while (cell == Square.BLACK) {
            if ((x - i >= 0) && (myMatrix[x - i][y] == Square.BLACK)) {
                ++size;
            } else {
                cell = Square.EMPTY;
            }
            ++i;
        }
        cell = Square.BLACK;
        i = 1;
        while (cell == Square.BLACK) {
            if ((x + i < myWidth) && (myMatrix[x + i][y] == Square.BLACK)) {
                ++size;
            } else {
                cell = Square.EMPTY;
            }
            ++i;
        }
        return size;
    }

    public boolean controlMaximum(int x, int y, ITask task) {
        // A line is checked only if (x, y) touches a black neighbour in it, and the run length is
        // compared with that line's largest clue. A square with no black neighbour returns true at
        // once. Example: row clues [3, 1], x - 1 and x - 2 black, x + 1 not black: size 3, demand
        // 3, so true.
        if (((x - 1 >= 0) && (myMatrix[x - 1][y] == Square.BLACK)) ||
                ((x + 1 < myWidth) && (myMatrix[x + 1][y] == Square.BLACK))) {
            if (((y - 1 >= 0) && (myMatrix[x][y - 1] == Square.BLACK)) ||
                    ((y + 1 < myHeight) && (myMatrix[x][y + 1] == Square.BLACK))) {
                int size = getSizeBlockRow(x, y);
                // getMaxBlock gives 0 for an empty clue list, so joining a run in a line with no
                // clues fails.
                int demand = task.getMaxBlock(task.getRowArray()[y]);
                int size1 = getSizeBlockCoulumn(x, y);
                int demand1 = task.getMaxBlock(task.getCoulumnArray()[x]);
                if ((size <= demand) && (size1 <= demand1)) {
                    return true;
                }
                return false;
            } else {
                int size = getSizeBlockRow(x, y);
                int demand = task.getMaxBlock(task.getRowArray()[y]);
                if (size > demand) {
                    return false;
                }
                return true;
            }

        } else {
            if (((y - 1 >= 0) && (myMatrix[x][y - 1] == Square.BLACK)) ||
                    (((y + 1 < myHeight)) && (myMatrix[x][y + 1] == Square.BLACK))) {
                int size = getSizeBlockCoulumn(x, y);
                int demand = task.getMaxBlock(task.getCoulumnArray()[x]);
                if (size > demand) {
                    return false;
                }
                return true;
            }
            return true;
        }
    }

    public boolean controlQuantity(int x, int y, ITask task) {
        // Touching a block in a line adds no block there; otherwise the line would gain one,
        // allowed only while it has fewer blocks than clues. Touching in both directions always
        // passes.
        if (((x - 1 >= 0) && (myMatrix[x - 1][y] == Square.BLACK)) ||
                ((x + 1 < myWidth) && (myMatrix[x + 1][y] == Square.BLACK))) {
            if (((y - 1 >= 0) && (myMatrix[x][y - 1] == Square.BLACK)) ||
                    ((y + 1 < myHeight) && (myMatrix[x][y + 1] == Square.BLACK))) {
                return true;
            } else {
                // The row block is joined, so only the column gains a block; with 2 column clues
                // and 2 column blocks already present, the result is false.
                if (task.getQuantityBlocksCoulumn(x) <= this.getBlocksByCoulumn(x).size()) {
                    return false;
                }
                return true;
            }
        } else {
            // The row gains a block, so it must have fewer blocks than clues; the column is
            // checked too unless a vertical neighbour is black.
            if (task.getQuantityBlocksRow(y) > this.getBlocksByRow(y).size()) {
                if (((y - 1 >= 0) && (myMatrix[x][y - 1] == Square.BLACK)) ||
                        ((y + 1 < myHeight) && (myMatrix[x][y + 1] == Square.BLACK))) {
                    return true;
                } else {
                    if (task.getQuantityBlocksCoulumn(x) <= this.getBlocksByCoulumn(x).size()) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public List<Integer>[] getArrayRow() {
        // Each block becomes end - start + 1 in list order, so [2..4] gives 3; rows without blocks
        // give empty lists.
        List<Integer>[] res = new List[myHeight];
        for (int i = 0; i < this.myHeight; ++i) {
            res[i] = new LinkedList<>();
            for (IBlock coor : this.myBlocksByRow[i]) {
                res[i].add(coor.getEnd() - coor.getStart() + 1);
            }
        }
        return res;
    }

    @SuppressWarnings("unchecked")
    public List<Integer>[] getArrayCoulumn() {
        List<Integer>[] res = new List[myWidth];
        for (int i = 0; i < this.myWidth; ++i) {
            res[i] = new LinkedList<>();
            for (IBlock coor : this.myBlocksByCoulumn[i]) {
                res[i].add(coor.getEnd() - coor.getStart() + 1);
            }
        }
        return res;
    }
}
