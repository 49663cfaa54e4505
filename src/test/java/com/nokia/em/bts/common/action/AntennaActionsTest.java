/*
 * Drives the antenna menu entries and the Events entry through the running program and checks what
 * each one logs in StaticInfo. Most tests count the events, click an entry found by the class of
 * its action, answer any option pane or file chooser that opens, then wait for the count to grow
 * and read the last event. The cancel test instead waits a fixed time and checks that the count is
 * unchanged.
 */
package com.nokia.em.bts.common.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.common.ProgramTestCase;
import com.nokia.em.bts.common.action.impl.EventsDialogAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltCalibrateAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltConnectAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltDisconnectAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltSetAngleAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltUpdateSwAction;
import com.nokia.em.bts.common.factory.StaticInfo;
import com.nokia.em.bts.common.view.event.EventDialog;

import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * The antenna entries and the Events entry of the main window's menus, against the BTS stand-in.
 */
public class AntennaActionsTest extends ProgramTestCase {

    @Test
    public void commandsReachTheAntennaAndTheirAnswersAreLogged() throws Exception {
        startProgram();
        assertTrue(run(RealTiltConnectAction.class, null).startsWith("Connect antenna: connected"));
        assertTrue(run(RealTiltSetAngleAction.class, "4").contains("tilt 4.0 deg"));
        assertTrue(run(RealTiltDisconnectAction.class, null).startsWith("Disconnect antenna: disconnected"));
    }

    @Test
    public void softwareUpdateSendsTheChosenFile() throws Exception {
        startProgram();
        run(RealTiltConnectAction.class, null);
        // Counted after connecting, so only the update's answer can raise the count.
        int before = StaticInfo.getEvents().size();
        clickMenu(item -> item.getAction() instanceof RealTiltUpdateSwAction);
        JFileChooser chooser = chooser();
        onEdt(() -> {
            // The file is never created, and approveSelection() accepts the selection all the
            // same.
            chooser.setSelectedFile(new File(myFolder.getRoot(), "antenna-2.0.bin"));
            chooser.approveSelection();
            return null;
        });
        waitFor("the answer", () -> StaticInfo.getEvents().size() > before);
        // The file name without its extension is expected in the logged answer.
        assertTrue(lastEvent(), lastEvent().contains("SW antenna-2.0,"));
    }

    @Test
    public void refusalsAreLogged() throws Exception {
        startProgram();
        // Calibrating before any connect is refused, and the refusal itself is the logged answer.
        assertEquals("Calibrate antenna refused: the antenna is not connected.",
                run(RealTiltCalibrateAction.class, null));
        run(RealTiltConnectAction.class, null);
        // An angle of 40 must fall outside the tilt range, while 4 in the first test is accepted.
        assertEquals("Change tilt angle refused: the angle is outside the antenna's tilt range.",
                run(RealTiltSetAngleAction.class, "40"));
    }

    @Test
    public void cancelledQuestionsSendNothing() throws Exception {
        startProgram();
        int before = StaticInfo.getEvents().size();
        clickMenu(item -> item.getAction() instanceof RealTiltSetAngleAction);
        // Uses the look and feel's own Cancel text, so the button is found in any locale.
        press(angleQuestion(), UIManager.getString("OptionPane.cancelButtonText"));
        clickMenu(item -> item.getAction() instanceof RealTiltUpdateSwAction);
        JFileChooser chooser = chooser();
        onEdt(() -> {
            chooser.cancelSelection();
            return null;
        });
        // When nothing is sent there is no event to wait for, so a fixed pause gives any answer
        // time to arrive.
        Thread.sleep(400);
        // unconnected, so anything sent would have logged a refusal
        assertEquals(before, StaticInfo.getEvents().size());
    }

    @Test
    public void eventDialogListsTheLogAndFollowsIt() throws Exception {
        startProgram();
        // Logged before the menu click, so it must already be listed when the dialog opens.
        StaticInfo.addEvent("before the dialog");
        clickMenu(item -> item.getAction() instanceof EventsDialogAction);
        Window dialog = window(w -> w instanceof EventDialog);
        JTable table = find(dialog, JTable.class, t -> true);
        assertEquals(StaticInfo.getEvents().size(), (int) onEdt(table::getRowCount));
        assertEquals("before the dialog", onEdt(() -> table.getValueAt(table.getRowCount() - 1, 1)));
        StaticInfo.addEvent("while it is open");
        // Added while the dialog is open, so only the listener's refresh can make it the last row.
        waitFor("the new row", () -> "while it is open".equals(table.getValueAt(table.getRowCount() - 1, 1)));
    }

    /** Clicks the entry, answers the angle question when there is one and gives the logged answer. */
    private String run(Class<? extends BTSAction> action, String angle) throws Exception {
        int before = StaticInfo.getEvents().size();
        // clickMenu returns at once, so the angle question can be answered from this thread.
        clickMenu(item -> action.isInstance(item.getAction()));
        if (angle != null) {
            Window question = angleQuestion();
            onEdt(() -> {
                find(question, JTextField.class, f -> true).setText(angle);
                return null;
            });
            press(question, UIManager.getString("OptionPane.okButtonText"));
        }
        waitFor("the answer", () -> StaticInfo.getEvents().size() > before);
        return lastEvent();
    }

    private static Window angleQuestion() throws Exception {
        // Any showing window that holds a JOptionPane counts as the question.
        return window(w -> find(w, JOptionPane.class, p -> true) != null);
    }

    private static JFileChooser chooser() throws Exception {
        return find(window(w -> find(w, JFileChooser.class, c -> true) != null), JFileChooser.class, c -> true);
    }
}
