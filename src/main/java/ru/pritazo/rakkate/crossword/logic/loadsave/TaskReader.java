package ru.pritazo.rakkate.crossword.logic.loadsave;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ru.pritazo.rakkate.crossword.logic.ITask;
import ru.pritazo.rakkate.crossword.logic.State;
import ru.pritazo.rakkate.crossword.logic.Task;

/**
 * Reads a task from its XML-file, and the name of the task file from a solution file.
 */
public class TaskReader {

    /**
     * Reads a crossword puzzle.
     *
     * @param inputStream stream of the task file
     * @return task
     */
    public ITask reader(InputStream inputStream)
            throws ParserConfigurationException, SAXException, IOException {
        TaskHandler handler = new TaskHandler();
        SAXParserFactory.newInstance().newSAXParser().parse(inputStream, handler);
        if (handler.myState != State.END) {
            throw new SAXException("The file holds no crossword puzzle");
        }
        return handler.myTask;
    }

    /**
     * Reads the name of the task file kept in a solution file.
     *
     * @param inputStream stream of the solution file
     * @return absolute path to the task file
     */
    public String readerNameTask(InputStream inputStream)
            throws ParserConfigurationException, SAXException, IOException {
        return MapReader.read(inputStream).myNameTask;
    }

    /**
     * Automaton parsing a task file: the state is the tag being read.
     */
    private static class TaskHandler extends DefaultHandler {
        /**
         * state of automaton parsing, null before the root tag
         */
        private State myState = null;
        /**
         * task being read
         */
        private Task myTask;
        /**
         * index of the row or the coulumn being read
         */
        private int myIndex;
        /**
         * text of the block being read
         */
        private final StringBuilder myText = new StringBuilder();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
                throws SAXException {
            myText.setLength(0);
            if ((myState == null) && State.TASK.getAbbreviation().equals(qName)) {
                myTask = new Task(Integer.parseInt(attributes.getValue("height")),
                        Integer.parseInt(attributes.getValue("width")));
                myState = State.TASK;
            } else if ((myState == State.TASK) && State.ROWS.getAbbreviation().equals(qName)) {
                myIndex = -1;
                myState = State.ROWS;
            } else if ((myState == State.ROWS) && State.ROW.getAbbreviation().equals(qName)) {
                ++myIndex;
                myState = State.ROW;
            } else if ((myState == State.ROW) && State.ROW_BLOCK.getAbbreviation().equals(qName)) {
                myState = State.ROW_BLOCK;
            } else if ((myState == State.TASK) && State.COULUMNS.getAbbreviation().equals(qName)) {
                myIndex = -1;
                myState = State.COULUMNS;
            } else if ((myState == State.COULUMNS) && State.COULUMN.getAbbreviation().equals(qName)) {
                ++myIndex;
                myState = State.COULUMN;
            } else if ((myState == State.COULUMN)
                    && State.COULUMN_BLOCK.getAbbreviation().equals(qName)) {
                myState = State.COULUMN_BLOCK;
            } else {
                throw new SAXException("Unexpected tag " + qName);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            myText.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            // The parser checks that each end tag closes the tag of the current state.
            switch (myState) {
                case ROW_BLOCK:
                    myTask.addBlockRow(myIndex, Integer.parseInt(myText.toString().trim()));
                    myState = State.ROW;
                    break;
                case COULUMN_BLOCK:
                    myTask.addBlockCoulumn(myIndex, Integer.parseInt(myText.toString().trim()));
                    myState = State.COULUMN;
                    break;
                case ROW:
                    myState = State.ROWS;
                    break;
                case COULUMN:
                    myState = State.COULUMNS;
                    break;
                case ROWS:
                case COULUMNS:
                    myState = State.TASK;
                    break;
                default:
                    myState = State.END;
            }
        }
    }
}
