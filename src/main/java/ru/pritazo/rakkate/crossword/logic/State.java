package ru.pritazo.rakkate.crossword.logic;

/**
 * State of automaton parsing.
 */
public enum State {
    /**
     * The root tag of the document.
     */
    MAP("map"),
    /**
     * The tag that specifies the map cell.
     */
    SQUARE("square"),
    /**
     * The tag that specifies a crossword puzzle.
     */
    TASK("task"),
    /**
     * The root tag of the row.
     */
    ROWS("rows"),
    /**
     * Line tag.
     */
    ROW("row"),
    /**
     * Line block tag.
     */
    ROW_BLOCK("row_block"),
    /**
     * The root tag of the column.
     */
    COULUMNS("coulumns"),
    /**
     * Tag of the column.
     */
    COULUMN("coulumn"),
    /**
     * Tag of the column block.
     */
    COULUMN_BLOCK("coulumn_block"),
    /**
     * End of parsing.
     */
    END("end");
    /**
     * Short record of a tag.
     */
    private String myAbbreviation;

    /**
     * Create an object with a short record of the tag.
     *
     * @param abbreviation record of a tag
     */
    State(String abbreviation) {
        // Each constant stores its tag name as written, including the 'coulumn' spelling.
        // getAbbreviation returns that string unchanged, so the string, not the constant name, is
        // the tag.
        this.myAbbreviation = abbreviation;
    }

    /**
     * There is an abbreviation for an enumerable object.
     *
     * @return abbreviation
     */
    public String getAbbreviation() {
        return myAbbreviation;
    }
}
