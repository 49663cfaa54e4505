/*
 * Keeps two copies of the autoconnection transport parameters and of the site id: an original
 * baseline and a UI working copy that the user edits. initAutoconnTrsParams installs a baseline
 * bean and derives the UI copy from it, and initSiteIdParams reads the site id from the site model
 * fetched through the runtime's hardware model service. The isUi...Modified methods compare
 * working copies with baselines, and discardsUiChange copies the baselines back over the UI side.
 * handleDataChangeNotif logs autoconnection state transitions and refreshes the site id. Most
 * state changes end with modelUpdated(this) so listeners refresh; the plain setters do not.
 */
package com.nokia.em.bts.common.autoconnect;

import com.nokia.em.bts.common.component.TextUtils;
import com.nokia.em.bts.common.factory.StaticInfo;
import com.nokia.em.bts.common.hwmodel.BTSHwModelService;
import com.nokia.em.bts.common.hwmodel.SiteModel;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.AutoconnectionParametersBean;
import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.I18n;
import com.nokia.em.poseidon.frameworks.i18n.ResourceBundle;
import com.nokia.em.poseidon.frameworks.model.ModelBase;
import com.nokiasiemens.widgets.spinner.SpinnerIntegerModel;

import java.util.Map;

/**
 * This model class will store the Autoconnection configurable parameters
 */
public class AutoconnectionParametersModel extends ModelBase {
    /**
     * Bounds and step for the netmask spinner built in getNetMaskModel; the other limits are
     * public constants for callers.
     */
    public static final int NETMASK_MINVALUE = 1;
    public static final int NETMASK_MAXVALUE = 30;
    public static final int NETMASK_STEPVALUE = 1;
    public static final int MAX_SITEIDVALUE_LENGTH = 50;
    public static final int MAX_CASUBJECTNAME_LENGTH = 128;
    public static final int MIN_CMPDIRECTORY_LENGTH = 1;
    public static final int MAX_CMPDIRECTORY_LENGTH = 32;
    public static final int CMPCASERVER_PORT_MINVALUE = 1;
    public static final int CMPCASERVER_PORT_MAXVALUE = 65535;
    public static final int VLANID_MINVALUE = 1;
    public static final int VLANID_MAXVALUE = 4094;

    /**
     * Created lazily on the first getNetMaskModel call and reused afterwards.
     */
    private SpinnerIntegerModel myNetMaskModel;

    private static final String EMPTY = "";

    /**
     * Baseline that UI edits are compared against and that discardsUiChange restores from.
     */
    private AutoconnectionParametersBean myOrigAutoconnTrsParams;

    /**
     * Working copy bound to the UI; it is replaced, not merged, whenever the baseline is
     * re-copied.
     */
    private AutoconnectionParametersBean myUiAutoconnTrsParams;

    private AutoconnParasValidator myValidator;

    private String mySiteId;

    private String myUiSiteId;

    /**
     * Last state seen by logAutoconnectionStateChangeEvent, so an event fires only on entering a
     * state; null until the first notification.
     */
    private String myPreviousAutoconnectionState;

    private ResourceBundle myRB = I18n.getI18n().getBundle(getClass());

    public AutoconnectionParametersModel() {
        myOrigAutoconnTrsParams = new AutoconnectionParametersBean();
        myUiAutoconnTrsParams = new AutoconnectionParametersBean();

        mySiteId = EMPTY;
        myUiSiteId = EMPTY;

        myValidator = new AutoconnParasValidator();

        // Both site ids start empty and are filled at once if a site model with a site id is
        // present.
        initSiteIdParams();
    }

    /**
     * The UI bean's status set here is overwritten by the fresh copy that discardsUiChange makes,
     * and listeners are notified twice, once inside discardsUiChange and once here.
     */
    public void resetData() {
        myOrigAutoconnTrsParams.setStatus(AutoconnectionParametersBean.Status.NOT_INITIALIZED);

        myUiAutoconnTrsParams.setStatus(AutoconnectionParametersBean.Status.NOT_INITIALIZED);

        discardsUiChange();
        modelUpdated(this);
    }

    /**
     * Unlike resetData this leaves the UI values and the site ids untouched; only the status flags
     * change.
     */
    public void deactiveData() {
        myOrigAutoconnTrsParams.setStatus(AutoconnectionParametersBean.Status.INACTIVE);
        myUiAutoconnTrsParams.setStatus(AutoconnectionParametersBean.Status.INACTIVE);
        modelUpdated(this);
    }

    public SpinnerIntegerModel getNetMaskModel() {
        if (myNetMaskModel == null) {
            // Starts at 1, the lowest allowed value.
            myNetMaskModel = new SpinnerIntegerModel(1, NETMASK_MINVALUE, NETMASK_MAXVALUE, NETMASK_STEPVALUE);
        }

        return myNetMaskModel;
    }

    /**
     * initial the autoconnection translation parameters which get from CA.
     * 
     * @param paramsInit
     */
    public void initAutoconnTrsParams(AutoconnectionParametersBean paramsInit) {
        // Flags are reset on the incoming bean before copying, so the UI copy inherits the active
        // flags.
        paramsInit.resetParamsToActive(); // translation params are 'active wise' in CA

        // The caller's bean itself becomes the baseline, so later changes the caller makes to it
        // show up here.
        myOrigAutoconnTrsParams = paramsInit;

        // UI edits go to the bean returned by copy(), keeping the baseline as the reference for
        // isUiTrsParamsModified.
        myUiAutoconnTrsParams = myOrigAutoconnTrsParams.copy();

        modelUpdated(this);
    }

    public SiteModel getSiteModel() {
        BTSHwModelService hwService = (BTSHwModelService) PoseidonRuntime.getRuntime().getService(
                        BTSHwModelService.class);
        // May return null; every caller in this class checks for a null site model.
        return hwService.getSiteModel(SiteModel.class);
    }

    /**
     * Init Site ID value
     */
    public void initSiteIdParams() {
        SiteModel siteModel = getSiteModel();
        if (siteModel != null) {
            if (siteModel.getAutoconnectionSiteId() != null) {
                String siteId;

                // This marker value from the site model is shown as an empty site id.
                if (siteModel.getAutoconnectionSiteId().equals("Coreasset_Unknown")) {
                    siteId = EMPTY;
                } else {
                    siteId = siteModel.getAutoconnectionSiteId();
                }
                // Overwrites only when the model's value changed, so a pending UI edit survives a
                // refresh with the same value: baseline "A", UI "B", model still "A" keeps "B";
                // model changing to "C" sets both to "C" and drops the edit.
                if (!siteId.equals(mySiteId)) {
                    mySiteId = siteId;
                    myUiSiteId = mySiteId;
                }
            } else if (!EMPTY.equals(mySiteId)) {
                mySiteId = EMPTY;
                myUiSiteId = EMPTY;
            }
        }
    }

    public void siteIdUpdateSuccess() {
        // The UI value becomes the baseline, so isUiSiteIdModified turns false.
        mySiteId = myUiSiteId; // update site-id after CA confirms
        modelUpdated(this);
    }

    public AutoconnectionParametersBean getUiAutoconnTrsParams() {
        return myUiAutoconnTrsParams;
    }

    public void setUiAutoconnTrsParams(AutoconnectionParametersBean uiAutoconnTrsParams) {
        myUiAutoconnTrsParams = uiAutoconnTrsParams;
    }

    public AutoconnectionParametersBean getOrigAutoconnTrsParams() {
        return myOrigAutoconnTrsParams;
    }

    public void setOrigAutoconnTrsParams(AutoconnectionParametersBean origAutoconnTrsParams) {
        myOrigAutoconnTrsParams = origAutoconnTrsParams;
    }

    public String getSiteId() {
        return mySiteId;
    }

    public String getUiSiteId() {
        return myUiSiteId;
    }

    public void setUiSiteId(String siteId) {
        myUiSiteId = siteId;
    }

    public void handleDataChangeNotif() {
        // Logging runs before the site id refresh and modelUpdated runs last, so listeners see the
        // refreshed site id.
        logAutoconnectionStateChangeEvent();
        initSiteIdParams();
        modelUpdated(this);
    }

    /**
     * Without a site model the state reads as null and nothing is logged. An event is logged only
     * on entering a state; the previous state starts as null, so the first notice already in a
     * state also logs.
     */
    private void logAutoconnectionStateChangeEvent() {
        String siteName = getSiteName();
        // Example: previous "Registered" and current "Registered-NOK" logs the failure text; a
        // second notice still "Registered-NOK" logs nothing.
        if (!"Registered-NOK".equals(myPreviousAutoconnectionState)
                        && ("Registered-NOK".equals(getAutoconnectionState()))) {
            StaticInfo.addEvent(TextUtils.format(myRB.getString("Autoconnection.Event.Failed_Text"), siteName), null,
                    false);
        } else if (!"Registered".equals(myPreviousAutoconnectionState)
                        && ("Registered".equals(getAutoconnectionState()))) {
            StaticInfo.addEvent(TextUtils.format(myRB.getString("Autoconnection.Event.successful_Text"), siteName),
                    null, false);
        }
        // Saved even when no event was logged, so a later return to the same state counts as a new
        // entry.
        myPreviousAutoconnectionState = getAutoconnectionState();
    }

    public String getSiteName() {
        if (getSiteModel() != null) {
            // An empty site name is shown as the localized unknown text.
            return getSiteModel().getName().isEmpty() ? myRB.getString("unknown_Text") : getSiteModel().getName();
        }
        return myRB.getString("unknown_Text");
    }

    public boolean isUiSiteIdModified() {
        return !mySiteId.equals(myUiSiteId);
    }

    /**
     * Only parameters that are active in the UI are taken into account; a changed value of an inactive parameter does
     * not count as a modification.
     */

    public boolean isUiTrsParamsModified() {
        // Drives the loop from the original's entries and looks each one up by name in the UI
        // bean, so entries only in the UI bean are never compared.
        for (Map.Entry<String, AutoconnectionParametersBean.Parameter> entry : myOrigAutoconnTrsParams.entrySet()) {
            AutoconnectionParametersBean.Parameter oriParameter = entry.getValue();

            String name = entry.getKey();
            AutoconnectionParametersBean.Parameter uiParameter = myUiAutoconnTrsParams.get(name);
            // Example: original value "24" and active UI value "25" returns true; if that UI
            // parameter is inactive the difference is ignored.
            if (!oriParameter.getValue().equals(uiParameter.getValue()) && uiParameter.isActive()) {
                return true;
            }
        }
        return false;
    }

    public boolean isDhcpStepSkipped() {
        // True only when the baseline has IP address, netmask, default gateway and identification
        // server address all non-empty and the baseline bean is active.
        return isOriginalMandatoryExist() && myOrigAutoconnTrsParams.isActive();
    }

    private boolean isOriginalMandatoryExist() {
        return !TextUtils.isNullOrEmpty(myOrigAutoconnTrsParams.getIpAddress())
                        && !TextUtils.isNullOrEmpty(myOrigAutoconnTrsParams.getNetMask())
                        && !TextUtils.isNullOrEmpty(myOrigAutoconnTrsParams.getDefaultGateway())
                        && !TextUtils.isNullOrEmpty(myOrigAutoconnTrsParams.getIdentiServerIpAddress());
    }

    /**
     * check if there are any modifies in UI autoconnection translation parameters/SiteId
     * 
     * @return true if there is at least one change compared to the original autoconnection parameters/siteId.
     */
    public boolean isUiFieldModified() {
        // Site id is checked first; a site id change short-circuits the parameter scan.
        return isUiSiteIdModified() || isUiTrsParamsModified();
    }

    public void discardsUiChange() {
        // Restores both the parameters and the site id from their baselines.
        myUiAutoconnTrsParams = myOrigAutoconnTrsParams.copy();

        myUiSiteId = mySiteId;

        modelUpdated(this);
    }

    public AutoconnParasValidator getValidator() {
        return myValidator;
    }

    public String getAutoconnectionState() {
        return getSiteModel() != null ? getSiteModel().getAutoconnectionState() : null;
    }

    public String getAutoconfigurationStateInBTSSM() {
        if (getSiteModel() != null) {
            // With a site model present a null BTSSM state is reported as "enabled"; null is
            // returned only when there is no site model.
            return getSiteModel().getAutoconfigurationStateInBTSSM() != null ? getSiteModel()
                            .getAutoconfigurationStateInBTSSM() : "enabled";
        }
        return null;
    }

}
