/*
 * Drives the autoconnection parameters dialog the way a user would and checks both the screen and
 * the values the BTS ends up holding. Each test starts the program, opens the dialog through the
 * menu and then reaches widgets by component name: a field through the JLabel that labels it, and
 * a button by its own name. Checks on the BTS go through btsValue, a fresh
 * READ_AUTOCONNECTION_PARAMETERS request. This means a value shown in the dialog is never taken as
 * proof that it was sent. openDialog must run before any other helper, because they all search
 * inside myView.
 */
package com.nokia.em.bts.common.autoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.common.ProgramTestCase;
import com.nokia.em.bts.common.core.ManagerBundle;
import com.nokia.em.bts.common.factory.StaticInfo;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.AutoconnectionParametersBean;
import com.nokia.em.poseidon.gui.common.file.FileComboBox;
import com.nokiasiemens.widgets.balloon.Balloon;
import com.nokiasiemens.widgets.hyperlink.Hyperlink;
import com.nokiasiemens.widgets.progress.views.ProgressBarUI;
import com.nokiasiemens.widgets.spinner.PSpinner;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * What the autoconnection transport parameters dialog does, from the main window's menu, through
 * the real view, model and controller against the BTS stand-in.
 */
public class AutoconnectionParametersDialogTest extends ProgramTestCase {
    /**
     * Confirmation texts are kept as constants because sendConfirmed and several tests look up the
     * same dialogs by them.
     */
    private static final String CONFIRM_SEND = "Send the autoconnection parameters to the BTS?";
    private static final String CONFIRM_CLEAR = "Clear the autoconnection parameters and restart the BTS?";

    /**
     * Set by openDialog; every lookup helper searches inside this window, so it is null until the
     * first openDialog.
     */
    private AutoconnectionParametersView myView;

    private void openDialog() throws Exception {
        clickMenu(item -> "Autoconnection Transport Parameters...".equals(item.getText()));
        myView = (AutoconnectionParametersView) window(w -> w instanceof AutoconnectionParametersView);
        // The fields fill only when the BTS answers the read, so the test waits for a non-empty
        // management plane address. A site whose management plane address is empty would never
        // pass this wait.
        waitFor("the parameters from the BTS", () -> !field("AutoConnPara_ManagementPlaneLable").getText().isEmpty());
    }

    private JTextComponent field(String labelName) {
        // The label carries the component name and getLabelFor gives the text component it labels,
        // so a field is found even though the field itself may have no name.
        return (JTextComponent) find(myView, JLabel.class, l -> labelName.equals(l.getName())).getLabelFor();
    }

    private AbstractButton button(String name) {
        return find(myView, AbstractButton.class, b -> name.equals(b.getName()));
    }

    private void type(String labelName, String text) throws Exception {
        // The onEdt callback has to return a value, hence the null; the assertions that follow
        // depend on the listeners having run before onEdt returns.
        onEdt(() -> {
            field(labelName).setText(text);
            return null;
        });
    }

    private void click(String buttonName) {
        later(button(buttonName)::doClick);
    }

    private void waitForProgress(String text) throws Exception {
        // The progress bar is the only ProgressBarUI in the dialog, so the match-all predicate
        // finds it; its texts are searched for the given status word.
        waitFor("progress " + text, () -> texts(find(myView, ProgressBarUI.class, p -> true)).contains(text));
    }

    /** Waits for the balloon holding the text. */
    private Balloon balloon(String text) throws Exception {
        return (Balloon) window(w -> w instanceof Balloon && texts((Balloon) w).contains(text));
    }

    /**
     * Reads from the BTS, not from the dialog. The key is the bean's parameter name, such as
     * "_vlanId", which is also the XML element name seen in saved files.
     */
    private String btsValue(String parameter) throws Exception {
        AutoconnectionParametersBean bean = (AutoconnectionParametersBean) askBts(
                Scenario.Type.READ_AUTOCONNECTION_PARAMETERS, null).getResult();
        return bean.get(parameter).getValue();
    }

    private void sendConfirmed() throws Exception {
        click("AutoConnPara_SendButton");
        press(dialog(CONFIRM_SEND), "Send");
    }

    private static boolean loggedEvent(String text) {
        // A substring match over every logged event, so an earlier event holding the text also
        // counts.
        return StaticInfo.getEvents().stream().anyMatch(e -> e.getText().contains(text));
    }

    @Test
    public void openShowsTheBtsSiteIdAndParameters() throws Exception {
        startProgram();
        openDialog();
        assertEquals("SITE1001", field("AutoConnPara_SiteIDLabel").getText());
        assertEquals("198.51.100.20", field("AutoConnPara_ManagementPlaneLable").getText());
        // A spinner value of 24 is a prefix length; saved XML shows it in its dotted form
        // 255.255.255.0.
        assertEquals(24, find(myView, PSpinner.class, s -> true).getValue());
        assertTrue(field("AutoConnPara_CMPCAServerPortLable").isEnabled());
        // The link is built from the CMP CA server, its port and its directory, which is why the
        // port field is enabled here.
        assertEquals("http://203.0.113.7:8080/pkix/", find(myView, Hyperlink.class, h -> true).getText());
        // Nothing differs yet from what the BTS sent, so Send starts disabled.
        assertFalse(button("AutoConnPara_SendButton").isEnabled());
        assertTrue(loggedEvent("Site Test Site 1 is registered"));
    }

    @Test
    public void fillFromFileTakesGoodPartlyWrongAndRefusesOtherFiles() throws Exception {
        AutoconnectionParametersBean good = new AutoconnectionParametersBean();
        good.setSiteId("SITE3003");
        good.setIpAddress("192.0.2.10");
        good.setNetMask("25");
        good.setDefaultGateway("192.0.2.1");
        good.setIdentiServerIpAddress("203.0.113.50");
        good.setVlanId("7");
        // The bean is written out at this moment, so the later change of gateway goes only into
        // c-partly.xml. The netmask is stored as "25" and comes back as spinner value 25.
        new AutoconnectionParametersProcessor().writeToXml(good, myFolder.newFile("a-good.xml"));
        // Well-formed XML with a different root, used to get the "holds no autoconnection
        // parameters" refusal.
        Files.write(myFolder.newFile("b-other.xml").toPath(), "<Other/>".getBytes(StandardCharsets.UTF_8));
        good.setDefaultGateway("198.51.100.1");
        new AutoconnectionParametersProcessor().writeToXml(good, myFolder.newFile("c-partly.xml"));
        // The file exists while the list is built and is deleted just before it is chosen, which
        // yields "does not exist".
        File gone = myFolder.newFile("d-gone.xml");
        startProgram();
        openDialog();
        FileComboBox files = find(myView, FileComboBox.class, f -> true);
        // There are five entries: index 0 opens a file chooser, as the browse test shows. The a-,
        // b-, c-, d- prefixes put the four files at indexes 1 to 4, which is the order the
        // selections below rely on.
        assertEquals(5, (int) onEdt(files::getItemCount));

        later(() -> files.setSelectedIndex(1));
        waitFor("the file's values", () -> "SITE3003".equals(field("AutoConnPara_SiteIDLabel").getText()));
        assertEquals("192.0.2.1", field("AutoConnPara_DefaultGatewayLable").getText());
        assertEquals(25, find(myView, PSpinner.class, s -> true).getValue());
        // The file's bean never set a CMP CA server, so the field comes back empty.
        assertEquals("", field("AutoConnPara_CMPCAServerLable").getText());
        // The loaded values differ from the BTS's, so Send becomes enabled.
        assertTrue(button("AutoConnPara_SendButton").isEnabled());

        later(() -> files.setSelectedIndex(2));
        balloon("holds no autoconnection parameters");
        // A refused file leaves the values already shown in place.
        assertEquals("192.0.2.1", field("AutoConnPara_DefaultGatewayLable").getText());

        later(() -> files.setSelectedIndex(3));
        waitFor("the wrong gateway blanked", () -> field("AutoConnPara_DefaultGatewayLable").getText().isEmpty());
        assertEquals("192.0.2.10", field("AutoConnPara_ManagementPlaneLable").getText());
        balloon("incorrect");

        assertTrue(gone.delete());
        later(() -> files.setSelectedIndex(4));
        balloon("does not exist");
    }

    @Test
    public void editingFollowsTheSendAndCmpRules() throws Exception {
        startProgram();
        openDialog();
        AbstractButton send = button("AutoConnPara_SendButton");
        type("AutoConnPara_VLANIDLable", "200");
        // Send follows the difference from what the BTS holds: 200 enables it, and going back to
        // the read value of 100 disables it again.
        assertTrue(send.isEnabled());
        type("AutoConnPara_VLANIDLable", "100");
        assertFalse(send.isEnabled());

        type("AutoConnPara_CMPCAServerLable", "");
        // Emptying the CMP CA server disables its port and the security gateway, and it empties
        // the link.
        assertFalse(field("AutoConnPara_CMPCAServerPortLable").isEnabled());
        assertFalse(field("AutoConnPara_SecurityGatewayLable").isEnabled());
        assertEquals("", find(myView, Hyperlink.class, h -> true).getText());
        assertTrue(send.isEnabled());

        type("AutoConnPara_CMPCAServerLable", "203.0.113.9");
        type("AutoConnPara_CMPCAServerPortLable", "70000");
        type("AutoConnPara_CMPDirectoryLable", "//a//b/");
        // Doubled slashes in the directory collapse, so "//a//b/" becomes "/a/b/". The link is
        // still built with port 70000, but that port is above 65535, so Send is disabled until
        // 9090 is typed.
        assertEquals("http://203.0.113.9:70000/a/b/", find(myView, Hyperlink.class, h -> true).getText());
        assertFalse(send.isEnabled());
        type("AutoConnPara_CMPCAServerPortLable", "9090");
        assertTrue(send.isEnabled());
        // Three octets are not an IPv4 address, so Send is disabled again.
        type("AutoConnPara_ManagementPlaneLable", "198.51.100");
        assertFalse(send.isEnabled());
    }

    @Test
    public void siteIdAloneIsSentWithoutConfirmation() throws Exception {
        startProgram();
        openDialog();
        type("AutoConnPara_SiteIDLabel", "SITE2002");
        // With only the site id changed, no confirmation dialog is expected; the progress is
        // awaited directly.
        click("AutoConnPara_SendButton");
        waitForProgress("Completed");
        assertEquals("SITE2002", myApplication.getCurrentSession().getAutoconnectionSiteId());
        assertFalse(button("AutoConnPara_SendButton").isEnabled());
        // The VLAN stays at its read value of 100, which shows the other parameters were not sent
        // with the site id.
        assertEquals("100", btsValue("_vlanId"));
    }

    @Test
    public void parametersAreSentAfterConfirmationWithTheNetmaskDotted() throws Exception {
        // A 700 ms answer delay keeps the request open long enough for the test to see the panel
        // locked.
        startProgram("answer.delayMs", "700");
        openDialog();
        type("AutoConnPara_VLANIDLable", "200");
        onEdt(() -> {
            find(myView, PSpinner.class, s -> true).setValue("16");
            return null;
        });
        sendConfirmed();
        waitFor("the panel locked", () -> !field("AutoConnPara_VLANIDLable").isEnabled());
        waitForProgress("Completed");
        assertTrue(field("AutoConnPara_VLANIDLable").isEnabled());
        assertFalse(button("AutoConnPara_SendButton").isEnabled());
        assertEquals("200", btsValue("_vlanId"));
        assertEquals("255.255.0.0", btsValue("_netmask"));
        assertTrue(loggedEvent("Sending the autoconnection parameters"));
    }

    @Test
    public void refusedRequestsShowTheirErrorAndUnlockThePanel() throws Exception {
        startProgram("user.authorised", "false");
        openDialog();
        type("AutoConnPara_VLANIDLable", "200");
        sendConfirmed();
        // With the user not authorised, the refusal dialog appears before the progress shows
        // Failed, and the panel is unlocked again afterwards.
        press(dialog("You are not authorised to do this operation"), "OK");
        waitForProgress("Failed");
        assertTrue(field("AutoConnPara_VLANIDLable").isEnabled());

        onEdt(() -> {
            // Closing the session makes the following send and clear fail, so both failure dialogs
            // show. The VLAN is still 200, which keeps Send enabled.
            myApplication.getCurrentSession().close();
            return null;
        });
        sendConfirmed();
        press(dialog("Sending the parameters failed"), "OK");
        click("AutoConnPara_ClearAndRestartButton");
        press(dialog(CONFIRM_CLEAR), "Clear and restart");
        press(dialog("Clear and restart failed"), "OK");
        waitFor("the panel unlocked", () -> field("AutoConnPara_VLANIDLable").isEnabled());
    }

    @Test
    public void wrongAddressShowsItsBalloonAndNothingIsSent() throws Exception {
        startProgram();
        openDialog();
        type("AutoConnPara_DefaultGatewayLable", "198.51.101.1");
        click("AutoConnPara_SendButton");
        assertEquals(field("AutoConnPara_DefaultGatewayLable"),
                balloon("The default gateway IP address must be in the subnet").getHost());
        // Validation stops the send, so the BTS keeps its gateway.
        assertEquals("198.51.100.1", btsValue("_defaultGateway"));
    }

    @Test
    public void clearAndRestartEmptiesTheParameters() throws Exception {
        startProgram("autoconfiguration.state", "disabled");
        openDialog();
        click("AutoConnPara_ClearAndRestartButton");
        Window confirm = dialog(CONFIRM_CLEAR);
        // With autoconfiguration disabled, the clear confirmation carries an extra note.
        assertTrue(texts(confirm).contains("Autoconfiguration is disabled"));
        press(confirm, "Clear and restart");
        waitFor("the emptied parameters", () -> field("AutoConnPara_ManagementPlaneLable").getText().isEmpty());
        waitForProgress("Completed");
        assertTrue(loggedEvent("restart of site Test Site 1 confirmed"));
        assertEquals("", btsValue("_eNBIpAddress"));
    }

    @Test
    public void savedParametersFillTheDialogBackThroughBrowse() throws Exception {
        startProgram();
        openDialog();
        type("AutoConnPara_VLANIDLable", "300");
        click("AutoConnPara_SaveParametersButton");
        File saved = new File(myFolder.newFolder("saved"), "params.xml");
        // The chooser is found in whichever window contains a JFileChooser, since it is not a
        // child of myView.
        JFileChooser saver = find(window(w -> find(w, JFileChooser.class, c -> true) != null), JFileChooser.class,
                c -> true);
        later(() -> {
            saver.setSelectedFile(saved);
            saver.approveSelection();
        });
        waitFor("the saved file", saved::exists);
        String xml = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        // The spinner's 24 is saved as the dotted mask, and the VLAN is saved as typed.
        assertTrue(xml, xml.contains("<_netmask>255.255.255.0</_netmask>") && xml.contains("<_vlanId>300</_vlanId>"));

        // The VLAN is set back to the BTS value before loading, so the 300 awaited below can only
        // come from the file.
        type("AutoConnPara_VLANIDLable", "100");
        FileComboBox files = find(myView, FileComboBox.class, f -> true);
        later(() -> files.setSelectedIndex(0));
        JFileChooser opener = find(window(w -> find(w, JFileChooser.class, c -> true) != null), JFileChooser.class,
                c -> true);
        later(() -> {
            opener.setSelectedFile(saved);
            opener.approveSelection();
        });
        waitFor("the saved values", () -> "300".equals(field("AutoConnPara_VLANIDLable").getText()));
        // The dotted mask in the file is turned back into prefix 24.
        assertEquals(24, find(myView, PSpinner.class, s -> true).getValue());
        assertEquals(saved.getParent(), onEdt(() -> ((AutoconnectionParametersController) myView.getController())
                .getXmlFileDirectory()));
        // The controller now lists the saved file's folder, which holds one XML file; with the
        // browse entry that makes two items.
        assertEquals(2, (int) onEdt(files::getItemCount));
    }

    @Test
    public void closingAsksFirstWhenModifiedAndDuringAnOperation() throws Exception {
        // A 5000 ms delay keeps the send in progress while closing is tried.
        startProgram("answer.delayMs", "5000");
        openDialog();
        // An unmodified dialog closes without asking.
        press(myView, "Close");
        waitFor("the dialog closed", () -> !myView.isShowing());

        openDialog();
        type("AutoConnPara_VLANIDLable", "200");
        press(myView, "Close");
        Window question = dialog("Discard the changes?");
        press(question, "Cancel");
        waitFor("the question closed", () -> !question.isShowing());
        assertTrue(myView.isShowing());
        assertEquals("200", field("AutoConnPara_VLANIDLable").getText());

        sendConfirmed();
        press(myView, "Close");
        // While a request runs, the Close button only reports that the operation cannot be
        // cancelled. The window-closing event is what offers to stop and disconnect.
        press(dialog("The operation cannot be cancelled"), "OK");
        later(() -> myView.dispatchEvent(new WindowEvent(myView, WindowEvent.WINDOW_CLOSING)));
        press(dialog("Stop the operation and disconnect?"), "Stop and Disconnect");
        waitFor("the session ended", () -> !myApplication.getCurrentSession().isOpen());
        waitFor("the dialog reset", () -> field("AutoConnPara_VLANIDLable").isEnabled());
        // Stopping ends the session but the dialog stays shown, reset and unlocked.
        assertTrue(myView.isShowing());
    }

    @Test
    public void readOnlyAccessAndSnapshotModeRefuseSendAndClear() throws Exception {
        startProgram();
        // The read-only flag is set after start, so the dialog still opens and reads normally;
        // only Send is refused.
        ManagerBundle.setReadOnlyAccess(true);
        openDialog();
        type("AutoConnPara_VLANIDLable", "200");
        click("AutoConnPara_SendButton");
        press(dialog("Not available with read-only access"), "OK");

        ManagerBundle.setReadOnlyAccess(false);
        ManagerBundle.getSnapshotManager().setSnapshotOpening(true);
        click("AutoConnPara_ClearAndRestartButton");
        press(dialog("Not available for a snapshot"), "OK");
        // Neither refusal reached the BTS: the VLAN is unchanged and no sending event was logged.
        assertEquals("100", btsValue("_vlanId"));
        assertFalse(loggedEvent("Sending the autoconnection parameters"));
    }

    @Test
    public void btsChangesReachTheOpenDialog() throws Exception {
        startProgram();
        openDialog();
        setSite("autoconnection.state", "Registered-NOK");
        // Site data changes arrive later, so each one is awaited; a Registered-NOK state is logged
        // as a failed autoconnection.
        waitFor("the failed event", () -> loggedEvent("Autoconnection of site Test Site 1 failed"));
        setSite("autoconnection.siteId", "SITE9009");
        waitFor("the new site id", () -> "SITE9009".equals(field("AutoConnPara_SiteIDLabel").getText()));

        type("AutoConnPara_VLANIDLable", "200");
        click("AutoConnPara_SendButton");
        Window confirm = dialog(CONFIRM_SEND);
        setSite("autoconnection.state", "Completed");
        // A Completed state closes an open send confirmation on its own and disables Send and
        // Clear. Because of that, nothing is sent.
        waitFor("the confirmation closed", () -> !confirm.isShowing());
        assertFalse(button("AutoConnPara_SendButton").isEnabled());
        assertFalse(button("AutoConnPara_ClearAndRestartButton").isEnabled());
        assertEquals("100", btsValue("_vlanId"));
    }
}
