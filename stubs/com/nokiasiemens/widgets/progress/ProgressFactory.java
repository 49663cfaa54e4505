// Stand-in for the widget library's ProgressFactory (not available from any registry): makes progress bar controls.
package com.nokiasiemens.widgets.progress;

import com.nokiasiemens.widgets.progress.models.ProgressBarModel;

/**
 * Creates progress bar controls.
 */
public final class ProgressFactory {
    private ProgressFactory() {
    }

    public static ProgressController createProgressBarControl(ProgressBarModel model) {
        return new ProgressController(model);
    }
}
