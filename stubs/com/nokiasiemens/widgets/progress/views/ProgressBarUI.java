// Stand-in for the widget library's ProgressBarUI (not available from any registry): a progress bar with its text.
package com.nokiasiemens.widgets.progress.views;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import com.nokiasiemens.widgets.progress.models.ProgressBarModel;

/**
 * A panel showing a progress bar, running while the model says so, and the model's "progresstext".
 */
public class ProgressBarUI extends JPanel {
    private final ProgressBarModel myModel;
    private final JProgressBar myBar = new JProgressBar();
    private final JLabel myTextLabel = new JLabel(" ");

    public ProgressBarUI(ProgressBarModel model) {
        super(new BorderLayout(0, 2));
        myModel = model;
        add(myBar, BorderLayout.CENTER);
        add(myTextLabel, BorderLayout.SOUTH);
        model.addPropertyChangeListener(e -> update());
        update();
    }

    private void update() {
        Object text = myModel.getProperty("progresstext");
        myTextLabel.setText(text == null || text.toString().isEmpty() ? " " : text.toString());
        myBar.setIndeterminate(Boolean.TRUE.equals(myModel.getProperty(ProgressBarModel.RUNNING_PROPERTY)));
    }
}
