/*
 * Base class for UI tests that run the whole program on a temporary copy of the site file.
 * startProgram() points user.home at a temporary folder, copies and edits the site file, then
 * builds and shows the main window on the event thread. After each test, closeProgram() disposes
 * the windows, closes the session and resets shared ManagerBundle flags. The helpers run calls on
 * the event thread and wait (onEdt), fire clicks without blocking (later), poll for up to ten
 * seconds (waitFor) and search component trees (find), so a test can step through modal dialogs.
 */
package com.nokia.em.bts.common;

import static org.junit.Assert.fail;

import com.nokia.em.bts.common.core.ManagerBundle;
import com.nokia.em.bts.common.factory.StaticInfo;
import com.nokia.em.bts.coreasset.scenario.Scenario;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the program as BTSApplication joins it, on a copy of the stand-in's site file, and drives
 * its windows the way a user does. Needs a display (the README runs the tests under Xvfb).
 */
public abstract class ProgramTestCase {
    @Rule
    public TemporaryFolder myFolder = new TemporaryFolder();

    protected File mySiteFile;

    protected BTSApplication myApplication;

    protected JFrame myMainWindow;

    /**
     * @param siteValues key, value pairs that replace the site file's values
     */
    protected void startProgram(String... siteValues) throws Exception {
        // Paths the program derives from user.home then land in the test's temporary folder.
        System.setProperty("user.home", myFolder.getRoot().getPath());
        mySiteFile = myFolder.newFile("site.properties");
        Files.copy(Paths.get("stubs/bts-site.properties"), mySiteFile.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Applied before the caller's pairs, so a test can still override answer.delayMs.
        setSite("answer.delayMs", "100");
        setSite(siteValues);
        onEdt(() -> {
            myApplication = new BTSApplication(mySiteFile);
            myMainWindow = myApplication.createMainWindow();
            myMainWindow.setVisible(true);
            return null;
        });
    }

    @After
    public void closeProgram() throws Exception {
        onEdt(() -> {
            // Disposes every window the JVM knows, so a dialog left open by a failed test does not
            // reach the next one.
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
            // myApplication is still null when a test fails before startProgram() has built it.
            if (myApplication != null) {
                myApplication.getCurrentSession().close();
            }
            // These settings are static and shared by all tests, so each test resets them.
            ManagerBundle.setReadOnlyAccess(false);
            ManagerBundle.getSnapshotManager().setSnapshotOpening(false);
            return null;
        });
    }

    /**
     * Edits the site file as a person would while the program runs.
     */
    protected void setSite(String... keyValues) throws Exception {
        List<String> lines = Files.readAllLines(mySiteFile.toPath(), StandardCharsets.UTF_8);
        // Arguments must come in key, value pairs. Only existing lines starting with key= are
        // rewritten, so an unknown key adds nothing.
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = keyValues[i] + "=";
            String value = keyValues[i + 1];
            lines.replaceAll(line -> line.startsWith(key) ? key + value : line);
        }
        long modified = mySiteFile.lastModified();
        Files.write(mySiteFile.toPath(), lines, StandardCharsets.UTF_8);
        // Moving the modification time two seconds past the old one makes sure it differs even
        // when the write falls within the same second.
        mySiteFile.setLastModified(modified + 2000);
    }

    protected static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        // A Callable may throw checked exceptions, which a Runnable can't, so they are caught on
        // the event thread and rethrown here as they are.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /**
     * Runs a step that may open a modal dialog, without waiting for it.
     */
    protected static void later(Runnable step) {
        // invokeLater returns at once, so a click that opens a modal dialog leaves the test thread
        // free to find and answer it.
        SwingUtilities.invokeLater(step);
    }

    protected static <T> T waitFor(String what, Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            T value = onEdt(probe);
            // Null and Boolean.FALSE both mean "not yet", so a probe can return either a found
            // object or a condition.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        // fail throws AssertionError, so the null return is never reached.
        fail("Timed out waiting for " + what);
        return null;
    }

    protected static Window window(Predicate<Window> match) throws Exception {
        return waitFor("a window", () -> {
            for (Window window : Window.getWindows()) {
                // isShowing skips the hidden and disposed windows that Window.getWindows() still
                // lists.
                if (window.isShowing() && match.test(window)) {
                    return window;
                }
            }
            return null;
        });
    }

    /** The dialog named by its headline, as StaticDialogs names it. */
    protected static Window dialog(String headline) throws Exception {
        return window(w -> headline.equals(w.getName()));
    }

    protected static void press(Container container, String buttonText) throws Exception {
        AbstractButton button = waitFor(buttonText, () -> find(container, AbstractButton.class,
                b -> buttonText.equals(b.getText())));
        // The button is found on the event thread but clicked later, so a dialog it opens can't
        // stall the test.
        later(button::doClick);
    }

    protected void clickMenu(Predicate<JMenuItem> match) throws Exception {
        JMenuItem item = onEdt(() -> {
            // Only the direct items of each top-level menu are searched, not the entries of
            // submenus.
            for (int i = 0; i < myMainWindow.getJMenuBar().getMenuCount(); i++) {
                JMenu menu = myMainWindow.getJMenuBar().getMenu(i);
                for (int j = 0; j < menu.getItemCount(); j++) {
                    if (match.test(menu.getItem(j))) {
                        return menu.getItem(j);
                    }
                }
            }
            return null;
        });
        later(item::doClick);
    }

    /**
     * Depth first, testing each child before its descendants. The root itself is never tested.
     */
    protected static <T extends Component> T find(Container root, Class<T> type, Predicate<T> match) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && match.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All the texts of labels and text areas in the container, one line each. */
    protected static String texts(Container root) {
        List<String> texts = new ArrayList<>();
        find(root, Component.class, c -> {
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            } else if (c instanceof JTextComponent) {
                texts.add(((JTextComponent) c).getText());
            }
            // Returning false keeps find walking the whole tree, so the predicate acts as a
            // visitor that collects the texts in tree order.
            return false;
        });
        return String.join("\n", texts);
    }

    protected static String lastEvent() {
        List<StaticInfo.Event> events = StaticInfo.getEvents();
        return events.isEmpty() ? "" : events.get(events.size() - 1).getText();
    }

    /** Runs a request through the session and gives the BTS's answer. */
    protected Scenario askBts(Scenario.Type type, Object argument) throws Exception {
        AtomicReference<Scenario> answer = new AtomicReference<>();
        onEdt(() -> {
            // The scenario's callback stores the answer, and waitFor polls until the reference is
            // no longer null.
            myApplication.getCurrentSession().start(new Scenario(type, argument, answer::set));
            return null;
        });
        return waitFor("the BTS's answer", answer::get);
    }
}
