// Stand-in for the widget library's PButton (not available from any registry): a plain JButton.
package com.nokiasiemens.widgets.buttons;

import javax.swing.JButton;

/**
 * The library's push button.
 */
public class PButton extends JButton {
}
