package com.nokia.em.bts.common.antenna;

import com.nokia.em.bts.common.component.TextUtils;
import com.nokia.em.bts.common.factory.StaticInfo;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.I18n;
import com.nokia.em.poseidon.frameworks.i18n.ResourceBundle;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Sends the antenna tilt commands of the menu to the antenna of the BTS and logs each answer, or
 * the refusal, in the event log. Codes: 1700 connect, 1701 disconnect, 1702 change tilt angle,
 * 1703 calibrate, 1704 software versions, 1705 software update, 1706 hardware versions, 1707
 * wizard, 1708 reset.
 */
public class AntennaConnectController implements Scenario.Listener {
    private final ResourceBundle myRB = I18n.getI18n().getBundle(getClass());

    /**
     * Asks the user for what the command needs (1702 the angle, 1705 the software file); a
     * cancelled question sends nothing.
     */
    public void doAntennaOperation(int command) {
        Window parent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        String argument = null;
        if (command == 1702) {
            argument = JOptionPane.showInputDialog(parent, myRB.getString("Antenna_AngleQuestion_Text"),
                    myRB.getString("Antenna_Command_1702"), JOptionPane.QUESTION_MESSAGE);
            if (argument == null) {
                return;
            }
        } else if (command == 1705) {
            JFileChooser chooser = new JFileChooser(PoseidonRuntime.getRuntime().getUserHome());
            chooser.setDialogTitle(myRB.getString("Antenna_SoftwareFile_Title"));
            if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            argument = chooser.getSelectedFile().getPath();
        }
        StaticInfo.getBTSApplication().getCurrentSession().start(new Scenario(command, argument, this));
    }

    public void scenarioFinished(Scenario scenario) {
        String command = myRB.getString("Antenna_Command_" + scenario.getAntennaCommand());
        if (scenario.isSuccess()) {
            StaticInfo.addEvent(TextUtils.format("Antenna_Event_Answer_Text", command, scenario.getResult()));
        } else {
            StaticInfo.addEvent(TextUtils.format("Antenna_Event_Refused_Text", command,
                    myRB.getString("Antenna_Failure_" + scenario.getFailureReason())));
        }
    }
}
