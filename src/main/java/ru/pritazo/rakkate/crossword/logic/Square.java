package ru.pritazo.rakkate.crossword.logic;

/**
 * The state of a square (cell) of a map.
 */
public enum Square {
    /**
     * empty square
     */
    EMPTY,
    /**
     * square marked with a point
     */
    POINT,
    /**
     * black square, part of crossword
     */
    BLACK
}
