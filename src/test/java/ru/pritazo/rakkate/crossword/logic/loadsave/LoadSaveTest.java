/*
 * Round-trips a solved puzzle through XMLWriterMap, MapReader and TaskReader, and checks that
 * broken or wrong-kind files are rejected. The solution test fills a map from HOUSE and writes it
 * with an awkward task path. It then reads the path and the map back from two separate streams
 * over the same text, since each parse consumes its stream, and compares cells, block lists and
 * the task's verdict.
 */
package ru.pritazo.rakkate.crossword.logic.loadsave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringWriter;

import org.junit.Test;
import org.xml.sax.SAXException;

import ru.pritazo.rakkate.crossword.logic.IBlock;
import ru.pritazo.rakkate.crossword.logic.IMap;
import ru.pritazo.rakkate.crossword.logic.ITask;
import ru.pritazo.rakkate.crossword.logic.Map;
import ru.pritazo.rakkate.crossword.logic.Square;

/**
 * Task and solution files as GaimFrame reads and writes them.
 */
public class LoadSaveTest {

    /**
     * Six rows of six cells, split at '|', with 'X' marking a black cell; getResult of
     * examples/house.xml must accept it. That path is relative to the working directory.
     */
    private static final String HOUSE = "..XX..|.XXXX.|XXXXXX|.X..X.|.XX.X.|.XXXX.";

    private static ITask readExample() throws Exception {
        try (InputStream in = new FileInputStream("examples/house.xml")) {
            return new TaskReader().reader(in);
        }
    }

    private static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes());
    }

    /**
     * Lists every row's blocks, then every column's, ending each line with '|', so one string
     * comparison covers all block lists.
     */
    private static String blocks(IMap map) {
        StringBuilder result = new StringBuilder();
        for (int y = 0; y < map.getHeight(); ++y) {
            for (IBlock block : map.getBlocksByRow(y)) {
                result.append(block.getStart()).append("..").append(block.getEnd()).append(' ');
            }
            result.append('|');
        }
        for (int x = 0; x < map.getWidth(); ++x) {
            for (IBlock block : map.getBlocksByCoulumn(x)) {
                result.append(block.getStart()).append("..").append(block.getEnd()).append(' ');
            }
            result.append('|');
        }
        return result.toString();
    }

    @Test
    public void solutionIsSavedAndOpenedAgain() throws Exception {
        ITask task = readExample();
        Map map = new Map(task.getWidth(), task.getHeight());
        String[] rows = HOUSE.split("\\|");
        for (int y = 0; y < rows.length; ++y) {
            for (int x = 0; x < rows[y].length(); ++x) {
                map.setCell(x, y, rows[y].charAt(x) == 'X' ? Square.BLACK : Square.EMPTY);
            }
        }
        // Cell (0, 0) is '.' in HOUSE, so a point there must not change the result, and written
        // with withPoints true it must come back as POINT.
        map.setCell(0, 0, Square.POINT);
        assertTrue(task.getResult(map));

        StringWriter out = new StringWriter();
        // The ampersand and the quotes must come through writeMap's escaping and the parser's
        // unescaping unchanged.
        String path = "/home/a&b \"c\"/house.xml";
        new XMLWriterMap().writeMap(out, map, path, true);

        assertEquals(path, new TaskReader().readerNameTask(stream(out.toString())));
        IMap read = new MapReader().readerMap(stream(out.toString()));
        for (int x = 0; x < map.getWidth(); ++x) {
            for (int y = 0; y < map.getHeight(); ++y) {
                assertEquals(map.getCell(x, y), read.getCell(x, y));
            }
        }
        assertEquals(blocks(map), blocks(read));
        assertTrue(task.getResult(read));
        // Cell (2, 2) lies in HOUSE's all-black third row, so clearing it must break the solution.
        read.setCell(2, 2, Square.EMPTY);
        assertFalse(task.getResult(read));
    }

    @Test
    public void wrongFilesThrowSAXException() throws Exception {
        String solution = "<map width=\"1\" height=\"1\" task=\"t.xml\"/>";
        // The cases are not XML at all, a solution given to TaskReader and a task given to
        // MapReader. fail throws AssertionError, which the catch below does not swallow.
        String[][] cases = {{"task", "not xml"}, {"task", solution}, {"map", "<task width=\"1\" height=\"1\"/>"}};
        for (String[] c : cases) {
            try {
                if (c[0].equals("task")) {
                    new TaskReader().reader(stream(c[1]));
                } else {
                    new MapReader().readerMap(stream(c[1]));
                }
                fail("no exception for " + c[1]);
            } catch (SAXException e) {
                // GaimFrame shows the message
            }
        }
    }
}
