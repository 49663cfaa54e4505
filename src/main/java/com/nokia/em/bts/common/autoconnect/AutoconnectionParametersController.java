package com.nokia.em.bts.common.autoconnect;

import com.nokia.em.bts.common.component.TextUtils;
import com.nokia.em.bts.common.factory.StaticInfo;
import com.nokia.em.bts.common.hwmodel.BTSHwModelService;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.AutoconnectionParametersBean;
import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.mvc.Controller;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Joins the autoconnection transport parameters dialog to the BTS: it reads the parameters from
 * the BTS when the dialog opens, sends the requests of the view through the CA and tells the view
 * when the running operation is completed.
 */
public class AutoconnectionParametersController extends Controller implements Scenario.Listener {
    private final Logger myLogger = Logger.getLogger(getClass());

    private final AutoconnectionParametersModel myModel;

    private AutoconnectionParametersView myView;

    private final AutoconnectionParametersProcessor myXmlProcessor = new AutoconnectionParametersProcessor();

    private String myXmlTemplateDir = PoseidonRuntime.getRuntime().getUserHome();

    // The scenarios of the running send or clear request; empty when none runs.
    private final Operation myOperation = new Operation();

    private boolean myClearAndRestartOngoing;

    private int myFailureReason;

    /**
     * The model hears every change of the site data the BTS reports.
     */
    public AutoconnectionParametersController() {
        myModel = new AutoconnectionParametersModel();
        BTSHwModelService hwService = (BTSHwModelService) PoseidonRuntime.getRuntime().getService(
                        BTSHwModelService.class);
        hwService.addChangeListener(e -> myModel.handleDataChangeNotif());
    }

    /**
     * Opens the dialog with the site data and the parameters the BTS holds now.
     */
    public void showDialog() {
        if (myView == null) {
            myView = new AutoconnectionParametersView(this, myModel);
        }
        myModel.handleDataChangeNotif();
        readParameters();
        myView.setDefaultFocusOnLaunched();
        myView.setVisible(true);
    }

    private void readParameters() {
        startScenario(new Scenario(Scenario.Type.READ_AUTOCONNECTION_PARAMETERS, null, this));
    }

    public AutoconnectionParametersProcessor getXmlProcessor() {
        return myXmlProcessor;
    }

    public String getXmlFileDirectory() {
        return myXmlTemplateDir;
    }

    public void setXmlTemplateDir(String dir) {
        myXmlTemplateDir = dir;
    }

    /**
     * @return the .xml files of the template folder, sorted by name
     */
    public List<File> getXmlTemplateFiles() {
        File[] files = new File(myXmlTemplateDir).listFiles(
                        (dir, name) -> name.toLowerCase().endsWith(".xml") && new File(dir, name).isFile());
        if (files == null) {
            return Collections.emptyList();
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    public boolean isOperationCompleted() {
        return myOperation.isOperationCompleted();
    }

    public boolean isClearAndRestartOngoing() {
        return myClearAndRestartOngoing;
    }

    /**
     * @param params the parameters with the netmask as a dotted mask
     */
    public void requestUpdateParams(AutoconnectionParametersBean params, String siteId) {
        startOperation(new Scenario(Scenario.Type.UPDATE_SITE_ID, siteId, this),
                        new Scenario(Scenario.Type.UPDATE_AUTOCONNECTION_PARAMETERS, params, this));
    }

    public void requestOnlyUpdateSiteId(String siteId) {
        startOperation(new Scenario(Scenario.Type.UPDATE_SITE_ID, siteId, this));
    }

    public void requestOnlyUpdateTrsParams(AutoconnectionParametersBean params) {
        startOperation(new Scenario(Scenario.Type.UPDATE_AUTOCONNECTION_PARAMETERS, params, this));
    }

    public void requstClearAutoconnParams() {
        myClearAndRestartOngoing = true;
        startOperation(new Scenario(Scenario.Type.CLEAR_AND_RESTART, null, this));
    }

    private void startOperation(Scenario... scenarios) {
        myOperation.clear();
        for (Scenario scenario : scenarios) {
            myOperation.put(scenario, Operation.ScenarioStatus.INITIAL);
        }
        for (Scenario scenario : scenarios) {
            startScenario(scenario);
        }
    }

    private void startScenario(Scenario scenario) {
        StaticInfo.getBTSApplication().getCurrentSession().start(scenario);
    }

    /**
     * Dialog stays open with the BTS's last values, marked not initialised by the model's resetData(); Send is off.
     */
    public void sessionClosed() {
        myOperation.clear();
        myClearAndRestartOngoing = false;
        myModel.resetData();
        if (myView != null) {
            myView.resetDialog();
        }
    }

    public void scenarioFinished(Scenario scenario) {
        if (scenario.getType() == Scenario.Type.READ_AUTOCONNECTION_PARAMETERS) {
            if (scenario.isSuccess()) {
                myModel.initAutoconnTrsParams(toPrefixLength((AutoconnectionParametersBean) scenario.getResult()));
            } else {
                myLogger.error("Reading the autoconnection parameters failed, reason " + scenario.getFailureReason());
            }
            return;
        }
        // An answer to an operation dropped by a disconnect is ignored.
        if (!myOperation.containsKey(scenario)) {
            return;
        }
        if (scenario.isSuccess()) {
            myOperation.put(scenario, Operation.ScenarioStatus.SUCCESS);
            if (scenario.getType() == Scenario.Type.UPDATE_SITE_ID) {
                myModel.siteIdUpdateSuccess();
            } else if (scenario.getType() == Scenario.Type.UPDATE_AUTOCONNECTION_PARAMETERS) {
                myModel.initAutoconnTrsParams(toPrefixLength(((AutoconnectionParametersBean) scenario.getArgument()).copy()));
            }
        } else {
            myOperation.put(scenario, Operation.ScenarioStatus.FAILED);
            myFailureReason = scenario.getFailureReason();
        }
        if (myOperation.isOperationCompleted()) {
            operationCompleted();
        }
    }

    private void operationCompleted() {
        boolean success = myOperation.isOperationSuccess();
        if (myClearAndRestartOngoing) {
            myClearAndRestartOngoing = false;
            if (success) {
                myView.clearAndRestartSucceeded();
                readParameters();
            } else {
                myView.clearAndRestartFailed(myFailureReason);
            }
        } else if (success) {
            myView.sendSuccessOperation();
        } else {
            myView.sendFailedOperation(myFailureReason);
        }
    }

    /**
     * The view and the validator hold the netmask as a prefix length; the BTS holds a dotted mask.
     */
    private static AutoconnectionParametersBean toPrefixLength(AutoconnectionParametersBean params) {
        if (!TextUtils.isNullOrEmpty(params.getNetMask())) {
            params.setNetMask(String.valueOf(IpAddressHelper.getIPv4BitsFromNetmask(params.getNetMask())));
        }
        return params;
    }
}
