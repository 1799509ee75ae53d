package ru.pritazo.rakkate.crossword.logic.loadsave;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ru.pritazo.rakkate.crossword.logic.IMap;
import ru.pritazo.rakkate.crossword.logic.Map;
import ru.pritazo.rakkate.crossword.logic.Square;
import ru.pritazo.rakkate.crossword.logic.State;

/**
 * Reads the user's map from a solution file.
 */
public class MapReader {

    /**
     * Reads the kept solution of a crossword puzzle.
     *
     * @param inputStream stream of the solution file
     * @return map
     */
    public IMap readerMap(InputStream inputStream)
            throws ParserConfigurationException, SAXException, IOException {
        return read(inputStream).myMap;
    }

    /**
     * Parses a solution file.
     *
     * @param inputStream stream of the solution file
     * @return handler holding the map and the name of the task file
     */
    static MapHandler read(InputStream inputStream)
            throws ParserConfigurationException, SAXException, IOException {
        MapHandler handler = new MapHandler();
        SAXParserFactory.newInstance().newSAXParser().parse(inputStream, handler);
        if (handler.myState != State.END) {
            throw new SAXException("The file holds no crossword solution");
        }
        return handler;
    }

    /**
     * Automaton parsing a solution file: the state is the tag being read.
     */
    static class MapHandler extends DefaultHandler {
        /**
         * state of automaton parsing, null before the root tag
         */
        private State myState = null;
        /**
         * map being read
         */
        private IMap myMap;
        /**
         * absolute path to the task file
         */
        String myNameTask;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
                throws SAXException {
            if ((myState == null) && State.MAP.getAbbreviation().equals(qName)) {
                myMap = new Map(Integer.parseInt(attributes.getValue("width")),
                        Integer.parseInt(attributes.getValue("height")));
                myNameTask = attributes.getValue("task");
                myState = State.MAP;
            } else if ((myState == State.MAP) && State.SQUARE.getAbbreviation().equals(qName)) {
                // setCell builds the block lists as the user's clicks build them.
                myMap.setCell(Integer.parseInt(attributes.getValue("x")),
                        Integer.parseInt(attributes.getValue("y")),
                        Square.valueOf(attributes.getValue("state")));
                myState = State.SQUARE;
            } else {
                throw new SAXException("Unexpected tag " + qName);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            myState = (myState == State.SQUARE) ? State.MAP : State.END;
        }
    }
}
