package ru.pritazo.rakkate.crossword.logic.loadsave;

import java.io.IOException;
import java.io.Writer;

import ru.pritazo.rakkate.crossword.logic.IMap;
import ru.pritazo.rakkate.crossword.logic.Square;
import ru.pritazo.rakkate.crossword.logic.State;

/**
 * Writes the user's map to a solution file, read back by MapReader.
 */
public class XMLWriterMap {

    /**
     * Writes the map and the name of its task file.
     *
     * @param writer     where the solution is written
     * @param map        map
     * @param nameTask   absolute path to the task file
     * @param withPoints true - squares marked with a point are written too, false - only black ones
     */
    public void writeMap(Writer writer, IMap map, String nameTask, boolean withPoints)
            throws IOException {
        String task = String.valueOf(nameTask).replace("&", "&amp;").replace("<", "&lt;")
                .replace("\"", "&quot;");
        writer.write("<?xml version=\"1.0\"?>\n");
        writer.write("<" + State.MAP.getAbbreviation() + " width=\"" + map.getWidth()
                + "\" height=\"" + map.getHeight() + "\" task=\"" + task + "\">\n");
        for (int x = 0; x < map.getWidth(); ++x) {
            for (int y = 0; y < map.getHeight(); ++y) {
                Square cell = map.getCell(x, y);
                if ((cell == Square.BLACK) || (withPoints && (cell == Square.POINT))) {
                    writer.write("    <" + State.SQUARE.getAbbreviation() + " x=\"" + x
                            + "\" y=\"" + y + "\" state=\"" + cell.name() + "\"/>\n");
                }
            }
        }
        writer.write("</" + State.MAP.getAbbreviation() + ">\n");
    }
}
