package ru.pritazo.rakkate.crossword.ui.main;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import ru.pritazo.rakkate.crossword.logic.IMap;
import ru.pritazo.rakkate.crossword.logic.ITask;
import ru.pritazo.rakkate.crossword.logic.Map;
import ru.pritazo.rakkate.crossword.logic.Task;
import ru.pritazo.rakkate.crossword.logic.loadsave.MapReader;
import ru.pritazo.rakkate.crossword.logic.loadsave.TaskReader;
import ru.pritazo.rakkate.crossword.logic.loadsave.XMLWriterMap;

/**
 *
 * Class-Controller
 *
 */

public class GaimFrame {

    /**
     * Main frame of APP
     */
    private JFrame myFrame;

    /**
     * Model
     */
    private IMap myMap;

    /**
     * Model
     */
    private ITask myTask;

    /**
     * View(Table)
     */
    private MapView myMapView;

    /**
     * Size of cell the crossword puzzle
     */
    private final int mySize = 25;

    /**
     * Absolute path to the file with the kept crossword puzzle
     */
    private String myNameTaskFile;

    /**
     * Absolute path to the file with the kept answer for crossword puzzle
     */
    private String myNameSolutionFile = null;

    /**
     * Constructor. Creates the window with the name "Crossword"
     */
    public GaimFrame() {
        // Closing is routed through MyWindowListener, which works only because showMenu sets
        // DO_NOTHING_ON_CLOSE; otherwise Swing would close the frame whether or not the user
        // cancelled.
        myFrame = new JFrame("Crossword");
        myFrame.addWindowListener(new MyWindowListener());
    }


    /**
     * Starts the program: shows the window on the Swing event thread.
     *
     * @param args - not used
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new GaimFrame().showMenu());
    }


    /**
     * Offers to save the solution when the window is being closed.
     */
    private class MyWindowListener extends WindowAdapter {
        @Override
        public void windowClosing(WindowEvent we) {
            // saveIfNeeded returns false when the user cancels or the save dialog is not approved,
            // and then the application keeps running.
            if (!saveIfNeeded()) {
                return;  // exit aborted
            }
            System.exit(0);
        }
    }

    /**
     * Method creates and displays the main menu of the program, and an empty given size window on screen
     */
    public void showMenu() {

        // Empty 0-by-0 placeholders let the view and saveIfNeeded work before any task file has
        // been opened.
        myMap = new Map(0, 0);
        myTask = new Task(0, 0);
        myMapView = new MapView(myMap, myTask, mySize);
        myFrame.setSize(300, 100);

        JMenuBar menu = new JMenuBar();
        JToolBar toolBar = new JToolBar();
        myFrame.setJMenuBar(menu);

        JMenu file = new JMenu("File");
        JMenu result = new JMenu("Check Solution");
        menu.add(file);
        menu.add(result);

        ResultAction res = new ResultAction("CheckSolution");
        result.add(res);

        NewTaskAction task = new NewTaskAction("Open Task");
        toolBar.add(task);
        file.add(task);

        OpenSolutionAction openSolution = new OpenSolutionAction("Open Solution");
        file.add(openSolution);
        toolBar.add(openSolution);

        SaveActionAs saveAs = new SaveActionAs("Save Solution As");
        file.add(saveAs);

        SaveAction save = new SaveAction("Save Solution");
        file.add(save);
        toolBar.add(save);

        file.addSeparator();
        file.add(new ExitAction("Exit"));

        toolBar.add(res);

        myFrame.getContentPane().add(toolBar, BorderLayout.NORTH);
        myFrame.getContentPane().add(new JScrollPane(myMapView));

        // closing is handled by MyWindowListener so that it can be cancelled
        myFrame.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        myFrame.setVisible(true);
    }


    /**
     * Method used to obtain the image in the icon on the toolbars and on the Menu Bar
     */
    private ImageIcon createIcon(String name) {
        // The name is resolved relative to this class's package, so "icon/1.gif" is looked up
        // under ru/pritazo/rakkate/crossword/ui/main/icon/.
        URL url = GaimFrame.class.getResource(name);
        return new ImageIcon(url);
    }


    /**
     * Implements Check Solution in main menu and on the main toolbar
     */
    private class ResultAction extends AbstractAction {
        /**
         * Constructor
         *
         * @param name - name of a button on the [Result], [Check Solution] tool bars
         */
        public ResultAction(String name) {

            putValue(NAME, name);
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("F5"));
            putValue(SMALL_ICON, createIcon("icon/1.gif"));
            putValue(SHORT_DESCRIPTION, "Result");
        }

        public void actionPerformed(ActionEvent ae) {
            if ((myMap == null) || (myTask == null)) {
                JOptionPane.showMessageDialog(myFrame, "The crossword puzzle is not loaded");
            }
            else {
              boolean result = myTask.getResult(myMap);
                if (result) {
                    JOptionPane.showMessageDialog(myFrame, "You have won!");
                } else {
                    JOptionPane.showMessageDialog(myFrame, "The answer incorrect");
                }
            }

        }
    }


    /**
     * Implements New task in main menu and on the main toolbar
     */
    private class NewTaskAction extends AbstractAction {
        /**
         * Constructor
         *
         * @param name - name of menu item for loading task
         */
        public NewTaskAction(String name) {

            putValue(NAME, name);
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("F2"));
            putValue(SMALL_ICON, createIcon("icon/2.gif"));
            putValue(SHORT_DESCRIPTION, "New Crossword...");
        }

        public void actionPerformed(ActionEvent ae) {

            // Unsaved edits are offered for saving before the current task is replaced.
            if (!saveIfNeeded()) {
                return;  // exit aborted
            }
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle("Will choose a xml file for loading a crossword puzzle");

            // Only files can be selected
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            int res = chooser.showOpenDialog(myFrame);
            if (res == JFileChooser.APPROVE_OPTION) {
                String nameFile = chooser.getSelectedFile().getAbsolutePath();
                TaskReader taskReader = new TaskReader();


                // The stream is closed in the finally block even when parsing throws.
                try {
                    InputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(nameFile);
                        myTask = taskReader.reader(inputStream);
                    }
                    finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }

                    // A fresh map is sized to the task, so earlier cell states are discarded.
                    myMap = new Map(myTask.getWidth(), myTask.getHeight());
                    myNameTaskFile = nameFile;
                    // A new task starts without a solution file, so the next Save asks for a file
                    // instead of overwriting the solution of the previous task.
                    myNameSolutionFile = null;


                    myMapView.setTaskandMap(myTask, myMap, mySize);
                    // The window fits the grid plus the clue margins MapView draws. For example, a
                    // 10x10 grid with a longest row clue list of 3, a longest column list of 4 and
                    // cell size 25 gives (10+3+2)*25 = 375 by (10+4+4)*25 = 450 pixels.
                    myFrame.setSize((myMap.getWidth() + myTask.getMaxRow() + 2) * mySize,
                            (myMap.getHeight() + 4 + myTask.getMaxCoulumn()) * mySize);


                } catch (FileNotFoundException e) {
                    JOptionPane.showMessageDialog(myFrame, e.getMessage());
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(myFrame, e.getMessage());
                } catch (SAXException e) {
                    JOptionPane.showMessageDialog(myFrame, e.getMessage());
                } catch (ParserConfigurationException e) {
                    JOptionPane.showMessageDialog(myFrame, e.getMessage());
                }


            }
        }
    }


    /**
     * Implements Save in main menu and on the main toolbar
     */
    private class SaveAction extends AbstractAction {
        /**
         * Constructor
         *
         * @param name - name of menu item, through which we can save the crossword puzzle
         */
        public SaveAction(String name) {

            putValue(NAME, name);
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl Z"));
            putValue(SMALL_ICON, createIcon("icon/8.gif"));
            putValue(SHORT_DESCRIPTION, "Save...");
        }

        public void actionPerformed(ActionEvent ae) {

            if ((myMap == null) && (myTask == null)) {
                JOptionPane.showMessageDialog(myFrame, "The crossword puzzle is not loaded");
            }
            else {
                saveSolution();
            }
        }
    }


    /**
     * Implements Open Solution in main menu and on the main toolbar
     */
    private class OpenSolutionAction extends AbstractAction {
        /**
         * Constructor
         *
         * @param name - name of menu item to load an crossword solution
         */
        public OpenSolutionAction(String name) {

            putValue(NAME, name);
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl O"));
            putValue(SMALL_ICON, createIcon("icon/3.gif"));
            putValue(SHORT_DESCRIPTION, "Open Solution...");

        }

        public void actionPerformed(ActionEvent ae) {
            if (!saveIfNeeded()) {
                return;  // exit aborted
            }

            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle("Will choose a file for loading the kept crossword puzzle");

            int res = chooser.showOpenDialog(myFrame);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            if (res == JFileChooser.APPROVE_OPTION) {
                String nameFile = chooser.getSelectedFile().getAbsolutePath();



                try {
                    InputStream solutionStream = null;
                    InputStream mapStream = null;
                    InputStream taskRead = null;
                    try {
                        solutionStream = new FileInputStream(nameFile);
                        TaskReader reader = new TaskReader();
                        MapReader mapReader = new MapReader();

                        // The solution file stores the path of its task file. The task is read
                        // from that path, and the solution file is then opened a second time on
                        // its own stream to read the cell map.
                        String nameTask = reader.readerNameTask(solutionStream);
                        taskRead = new FileInputStream(nameTask);
                        ITask task = reader.reader(taskRead);

                        mapStream = new FileInputStream(nameFile);
                        myMap = mapReader.readerMap(mapStream);
                        // The task and the paths change only once both files have been read.
                        myTask = task;
                        myNameTaskFile = nameTask;
                        myNameSolutionFile = nameFile;
                    }
                    finally {
                        if (solutionStream != null) {
                            solutionStream.close();
                        }
                        if (mapStream != null) {
                            mapStream.close();
                        }
                        if (taskRead != null) {
                            taskRead.close();
                        }
                    }

                    myMapView.setTaskandMap(myTask, myMap, mySize);
                    // A solution that has just been loaded counts as unmodified, so closing right
                    // away does not prompt.
                    myMapView.setUnchanged();
                    myFrame.setSize((myMap.getWidth() + myTask.getMaxRow() + 2) * mySize,
                            (myMap.getHeight() + 4 + myTask.getMaxCoulumn()) * mySize);


                } catch (ParserConfigurationException e) {
                    JOptionPane.showMessageDialog(myFrame, e.getMessage());
                } catch (SAXException e) {
                    JOptionPane.showMessageDialog(myFrame, e.getMessage());
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(myFrame, e.getMessage());
                }


            }
        }
    }


    /**
     * Method responsible for storing, handles storing information in tables and the name of the XML-file to a file
     *
     * @return - flag to the success/error storage
     */
    private boolean saveIfNeeded() {
        // Returns true when the caller may go on and discard the current state, and false when it
        // must stop.
        if (myMapView.getIsChanged()) {
            int res = JOptionPane.showConfirmDialog(myFrame, "Save?");
            switch (res) {
                case JOptionPane.YES_OPTION:
                    // saveSolution returns JFileChooser.APPROVE_OPTION when a file was chosen, and
                    // also when an already known file is written.
                    if (saveSolution() == JFileChooser.APPROVE_OPTION) {
                        return true;
                    } else return false;
                case JOptionPane.NO_OPTION:
                    return true;
                case JOptionPane.CANCEL_OPTION:
                case JOptionPane.CLOSED_OPTION:
                    return false;
            }
        }
        return true;  // nothing to do;
    }


    /**
     * Responsible for preservation of the crosswork solution
     *
     * @return - flag success of the solution preservation
     */
    public int saveSolution() {
        // This starts at APPROVE_OPTION, so writing to a known file reports success to
        // saveIfNeeded unless the write fails.
        int res = JFileChooser.APPROVE_OPTION;

        if (myNameSolutionFile == null) {
            res = saveSolutionAs();
        } else {
            try {
                FileWriter fileWriter = null;
                try
                {
                    fileWriter = new FileWriter(myNameSolutionFile);
                    XMLWriterMap writer = new XMLWriterMap();
                    // The task file path is written with the map so that OpenSolutionAction can
                    // locate the task again.
                    writer.writeMap(fileWriter, myMap, myNameTaskFile, true);
                }
                finally
                {
                    if (fileWriter != null)
                    {
                        fileWriter.close();
                    }
                }

                // The change flag is cleared only after the writer has been closed without an
                // exception.
                myMapView.setUnchanged();

            } catch (IOException e) {
                JOptionPane.showMessageDialog(myFrame, e.getMessage());
                res = JFileChooser.ERROR_OPTION;
            }
        }

        return res;
    }


    /**
     * Implements Save As in main menu
     */
    private class SaveActionAs extends AbstractAction {
        /**
         * Constructor
         *
         * @param name - name of menu item, which will open the window to save the solution of the crossword puzzle
         */
        public SaveActionAs(String name) {

            putValue(NAME, name);
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("shift S"));
        }


        public void actionPerformed(ActionEvent ae) {
            if ((myMap == null) && (myTask == null)) {
                JOptionPane.showMessageDialog(myFrame, "The crossword puzzle is not loaded");
            }
            else {
                saveSolutionAs();
            }
        }
    }

    /**
     * Method does the saving of decision-Crossword in XML-file
     *
     * @return - result of the file chooser dialog
     */
    public int saveSolutionAs() {

        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Will choose a file for preservation of a crossword puzzle");

        chooser.setApproveButtonText("Save");
        int res = chooser.showOpenDialog(myFrame);
        if (res == JFileChooser.APPROVE_OPTION) {
            try {
                File selectedFile = chooser.getSelectedFile();

                String fileName = selectedFile.getAbsolutePath();
                // The extension check ignores case: "game" becomes "game.xml", while "Game.XML" is
                // kept as it is.
                if (!selectedFile.getName().toLowerCase().endsWith(".xml")) {
                    fileName = selectedFile.getAbsolutePath() + ".xml";
                }
                // The path is remembered before writing, so later plain Saves go to the same file.
                myNameSolutionFile = fileName;


                FileWriter fileWriter = null;
                try {
                    fileWriter = new FileWriter(fileName);
                    XMLWriterMap writer = new XMLWriterMap();
                    writer.writeMap(fileWriter, myMap, myNameTaskFile, true);
                }
                finally {
                    if (fileWriter != null) {
                        fileWriter.close();
                    }
                }

                myMapView.setUnchanged();
            } catch (FileNotFoundException e) {
                JOptionPane.showMessageDialog(myFrame, e.getMessage());
                res = JFileChooser.ERROR_OPTION;
            } catch (IOException e) {
                JOptionPane.showMessageDialog(myFrame, e.getMessage());
                res = JFileChooser.ERROR_OPTION;
            }


        }
        // APPROVE_OPTION means a file was chosen and written; a failed write gives ERROR_OPTION.
        return res;

    }


    /**
     * Implements Exit in main menu
     */
    private class ExitAction extends AbstractAction {
        /**
         * Constructor
         *
         * @param name - name of menu item, which does an exit from program
         */
        public ExitAction(String name) {

            putValue(NAME, name);
        }

        public void actionPerformed(ActionEvent ae) {
            if (!saveIfNeeded()) {
                return;  // exit aborted
            }
            System.exit(0);
        }
    }
}
