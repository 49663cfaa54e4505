// Stand-in for the widget library's ProgressController (not available from any registry): starts and stops a progress bar.
package com.nokiasiemens.widgets.progress;

import com.nokiasiemens.widgets.progress.models.ProgressBarModel;
import com.nokiasiemens.widgets.progress.views.ProgressBarUI;

/**
 * Holds a progress bar's model and view; start() makes the bar run, stop() stops it.
 */
public class ProgressController {
    private final ProgressBarModel myModel;
    private final ProgressBarUI myView;

    ProgressController(ProgressBarModel model) {
        myModel = model;
        myView = new ProgressBarUI(model);
    }

    public ProgressBarUI getView() {
        return myView;
    }

    public ProgressBarModel getModel() {
        return myModel;
    }

    public void start() {
        myModel.setProperty(ProgressBarModel.RUNNING_PROPERTY, true);
    }

    public void stop() {
        myModel.setProperty(ProgressBarModel.RUNNING_PROPERTY, false);
    }
}
