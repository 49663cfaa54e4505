package com.nokia.em.bts.common;

import com.nokia.em.bts.common.action.impl.EventsDialogAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltCalibrateAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltConnectAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltDisconnectAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltHwVersionsAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltResetAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltSetAngleAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltSwVersionsAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltUpdateSwAction;
import com.nokia.em.bts.common.action.impl.realtilt.RealTiltWizardAction;
import com.nokia.em.bts.common.antenna.AntennaConnectController;
import com.nokia.em.bts.common.autoconnect.AutoconnectionParametersController;
import com.nokia.em.bts.common.component.TextUtils;
import com.nokia.em.bts.common.core.ManagerBundle;
import com.nokia.em.bts.common.factory.StaticInfo;
import com.nokia.em.bts.common.hwmodel.BTSHwModelService;
import com.nokia.em.bts.coreasset.BTSSession;
import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.I18n;
import com.nokia.em.poseidon.frameworks.i18n.ResourceBundle;
import com.nokia.em.poseidon.services.state.PStateEvent;
import com.nokia.em.poseidon.services.state.PStateManager;
import com.nokia.em.sitemgr.services.state.DisconnectState;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The start: opens a session to the BTS of the site file, registers the services the code looks up
 * and shows the main window whose menus hold the actions.
 * Usage: BTSApplication [--read-only] [--snapshot] SITE_FILE
 */
public class BTSApplication {
    private final BTSSession myCurrentSession;

    private final AutoconnectionParametersController myAutoconnectionController;

    public BTSApplication(File siteFile) throws IOException {
        myCurrentSession = BTSSession.open(siteFile);
        StaticInfo.setBTSApplication(this);
        PoseidonRuntime runtime = PoseidonRuntime.getRuntime();
        runtime.registerService(BTSHwModelService.class, new BTSHwModelService(myCurrentSession));
        runtime.registerService(AntennaConnectController.class, new AntennaConnectController());
        PStateManager stateManager = new PStateManager();
        stateManager.addStateListener(this::stateChanged);
        runtime.registerService(PStateManager.class, stateManager);
        myAutoconnectionController = new AutoconnectionParametersController();
    }

    public BTSSession getCurrentSession() {
        return myCurrentSession;
    }

    /**
     * A DisconnectState ends the session.
     */
    private void stateChanged(PStateEvent event) {
        if (event.getState() instanceof DisconnectState && event.getSession() == myCurrentSession) {
            myCurrentSession.close();
            myAutoconnectionController.sessionClosed();
        }
    }

    public JFrame createMainWindow() {
        ResourceBundle rb = I18n.getI18n().getBundle(getClass());
        JMenu siteMenu = new JMenu(rb.getString("MainWindow_SiteMenu"));
        siteMenu.add(new AbstractAction(rb.getString("AutoconnectionParametersAction")) {
            public void actionPerformed(ActionEvent e) {
                myAutoconnectionController.showDialog();
            }
        });
        siteMenu.add(new EventsDialogAction());
        JMenu antennaMenu = new JMenu(rb.getString("MainWindow_AntennaMenu"));
        for (Action action : new Action[] { new RealTiltConnectAction(), new RealTiltDisconnectAction(),
                new RealTiltSetAngleAction(), new RealTiltCalibrateAction(), new RealTiltSwVersionsAction(),
                new RealTiltUpdateSwAction(), new RealTiltHwVersionsAction(), new RealTiltWizardAction(),
                new RealTiltResetAction() }) {
            antennaMenu.add(action);
        }
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(siteMenu);
        menuBar.add(antennaMenu);

        JFrame frame = new JFrame(TextUtils.format("MainWindow_Title", myCurrentSession.getSiteName()));
        frame.setJMenuBar(menuBar);
        frame.setSize(640, 400);
        frame.setLocationRelativeTo(null);
        return frame;
    }

    public static void main(String[] args) {
        File siteFile = null;
        for (String arg : args) {
            if ("--read-only".equals(arg)) {
                ManagerBundle.setReadOnlyAccess(true);
            } else if ("--snapshot".equals(arg)) {
                ManagerBundle.getSnapshotManager().setSnapshotOpening(true);
            } else {
                siteFile = new File(arg);
            }
        }
        if (siteFile == null) {
            System.err.println("Usage: BTSApplication [--read-only] [--snapshot] SITE_FILE");
            System.exit(2);
        }
        File site = siteFile;
        SwingUtilities.invokeLater(() -> {
            try {
                JFrame frame = new BTSApplication(site).createMainWindow();
                frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
                frame.setVisible(true);
            } catch (IOException e) {
                System.err.println("Cannot read the site file " + site + ": " + e.getMessage());
                System.exit(1);
            }
        });
    }
}
