/*
 * Shows the StaticInfo event log as a read-only table of time and text. getInstance() creates one
 * dialog lazily, and its constructor registers a StaticInfo listener that runs refresh() for each
 * new event, moving the call onto the Swing event thread when the event is raised elsewhere.
 * refresh() appends only the events beyond the current row count, so the table follows the log as
 * long as the log only grows. execute() refreshes, centres the dialog if it is hidden and brings
 * it to the front.
 */
package com.nokia.em.bts.common.view.event;

import com.nokia.em.bts.common.action.BTSExecutable;
import com.nokia.em.bts.common.factory.StaticInfo;
import com.nokia.em.bts.common.util.Tools;
import com.nokia.em.poseidon.frameworks.i18n.I18n;
import com.nokia.em.poseidon.frameworks.i18n.ResourceBundle;

import java.awt.Dimension;
import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * The one non-modal dialog listing the events of StaticInfo, oldest at the top. Events logged
 * while it exists are added as they come; execute() shows it.
 */
public class EventDialog extends JDialog implements BTSExecutable {
    private static final long serialVersionUID = 1L;
    private static EventDialog ourInstance;

    /**
     * SimpleDateFormat instances are not thread-safe, and this one is used only from refresh().
     */
    private final SimpleDateFormat myTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final DefaultTableModel myTableModel;
    private final JTable myTable;

    private EventDialog() {
        super((Frame) null, false);
        ResourceBundle rb = I18n.getI18n().getBundle(EventDialog.class);
        setTitle(rb.getString("EventDialog_Title"));
        myTableModel = new DefaultTableModel(new Object[] { rb.getString("EventDialog_TimeColumn"),
                rb.getString("EventDialog_TextColumn") }, 0) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int column) {
                // No cell is ever editable, so the table is only a view of the log.
                return false;
            }
        };
        myTable = new JTable(myTableModel);
        myTable.getColumnModel().getColumn(0).setPreferredWidth(150);
        myTable.getColumnModel().getColumn(1).setPreferredWidth(450);
        JScrollPane scrollPane = new JScrollPane(myTable);
        scrollPane.setPreferredSize(new Dimension(600, 300));
        add(scrollPane);
        pack();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        StaticInfo.addEventListener(e -> {
            if (SwingUtilities.isEventDispatchThread()) {
                refresh();
            } else {
                SwingUtilities.invokeLater(this::refresh);
            }
        });
    }

    /**
     * Synchronized so that two callers can't each build a dialog and register two listeners.
     */
    public static synchronized EventDialog getInstance() {
        if (ourInstance == null) {
            ourInstance = new EventDialog();
        }
        return ourInstance;
    }

    /** Brings the list up to date and shows the dialog in front. */
    public void execute() {
        refresh();
        // Only a hidden dialog is recentred, so one the user has moved stays where it is.
        if (!isVisible()) {
            setLocation(Tools.getCenterLocation(this));
        }
        setVisible(true);
        toFront();
    }

    /** Adds the events not listed yet (the log only grows) and scrolls to the newest. */
    private void refresh() {
        List<StaticInfo.Event> events = StaticInfo.getEvents();
        // Starts at the current row count: with 3 rows and 5 events, only events 3 and 4 are
        // added.
        for (int i = myTableModel.getRowCount(); i < events.size(); i++) {
            StaticInfo.Event event = events.get(i);
            myTableModel.addRow(new Object[] { myTimeFormat.format(event.getTime()), event.getText() });
        }
        int last = myTableModel.getRowCount() - 1;
        if (last >= 0) {
            myTable.scrollRectToVisible(myTable.getCellRect(last, 0, true));
        }
    }
}
