/*
 * A modal dialog for viewing and editing a BTS's autoconnection transport parameters: site ID,
 * management-plane IP and prefix length, gateways, the CMP/CA server settings and the VLAN id.
 * Each text edit flows through contentsChanged into the model's UI bean. Each model notification
 * flows back through modelUpdated, which reloads the baselines, buttons and fields. Send, Clear &
 * Restart and Save hand the UI bean to the controller or its XML processor, and the controller
 * reports back through sendSuccessOperation, sendFailedOperation, clearAndRestartSucceeded or
 * clearAndRestartFailed. The fill-from-file combo reads an XML file, validates it and replaces the
 * UI bean. The flags myIsLoadParameter and myNeedReset, and one static balloon shared by every
 * instance, tie these paths together.
 */
package com.nokia.em.bts.common.autoconnect;

import com.nokia.em.bts.common.component.TextUtils;
import com.nokia.em.bts.common.core.ManagerBundle;
import com.nokia.em.bts.common.dialog.StaticDialogs;
import com.nokia.em.bts.common.factory.StaticInfo;
import com.nokia.em.bts.common.hwmodel.SiteModel;
import com.nokia.em.bts.common.util.Tools;
import com.nokia.em.bts.common.util.ui.ManagerDialogView;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.AutoconnectionParametersBean;
import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.I18n;
import com.nokia.em.poseidon.frameworks.i18n.ResourceBundle;
import com.nokia.em.poseidon.frameworks.i18n.localizer.Localizer;
import com.nokia.em.poseidon.frameworks.i18n.localizer.LocalizerRegistry;
import com.nokia.em.poseidon.frameworks.i18n.localizer.swing.SwingHierarchyIterator;
import com.nokia.em.poseidon.frameworks.model.Model;
import com.nokia.em.poseidon.frameworks.model.ModelObserver;
import com.nokia.em.poseidon.frameworks.mvc.Controller;
import com.nokia.em.poseidon.gui.common.file.FileChooserBase;
import com.nokia.em.poseidon.gui.common.file.FileComboBox;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserController;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserFactory;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserModel;
import com.nokia.em.poseidon.services.state.PStateEvent;
import com.nokia.em.poseidon.services.state.PStateManager;
import com.nokia.em.poseidon.util.file.PFileFilter;
import com.nokia.em.sitemgr.gui.commission.pages.ComboBoxFileNameRenderer;
import com.nokia.em.sitemgr.services.commission.FileNameCharacterValidator;
import com.nokia.em.sitemgr.services.state.DisconnectState;
import com.nokiasiemens.widgets.ClientProperties;
import com.nokiasiemens.widgets.balloon.Balloon;
import com.nokiasiemens.widgets.buttons.PButton;
import com.nokiasiemens.widgets.hyperlink.Hyperlink;
import com.nokiasiemens.widgets.icons.CommonIcons;
import com.nokiasiemens.widgets.ipfield.PIpAddressField;
import com.nokiasiemens.widgets.labels.PLabel;
import com.nokiasiemens.widgets.progress.ProgressController;
import com.nokiasiemens.widgets.progress.ProgressFactory;
import com.nokiasiemens.widgets.progress.models.ProgressBarModel;
import com.nokiasiemens.widgets.progress.views.ProgressBarUI;
import com.nokiasiemens.widgets.spinner.PSpinner;
import com.nokiasiemens.widgets.text.PTextField;
import com.nokiasiemens.widgets.text.TextFieldFactory;
import com.nokiasiemens.widgets.util.ScaleUtils;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * This dialog is used to configure the autoconnection transport parameters of the BTS.
 *
 */
public class AutoconnectionParametersView extends ManagerDialogView implements ModelObserver, DocumentListener, ChangeListener {
    private static final long serialVersionUID = 1L;

    private Logger myLogger;
    private ResourceBundle myRB;

    // constant value to set the text field width
    private static final int TEXTFIELD_COLUMNS_NUM = 40;

    // The reference of model.
    private AutoconnectionParametersModel myModel;

    // UI components definition
    private DefaultComboBoxModel myXmlFileModel;
    /**
     * Created once by createOpenFileChooser and reused; its selected file is cleared on every
     * request so an earlier choice is not preselected.
     */
    private JFileChooser myOpenFileChooser;
    /**
     * Rebuilt by createSaveFileChooser whenever it is null or its view is gone; otherwise the same
     * controller and model are reused.
     */
    private SaveChooserController mySaveChooser;
    private PLabel myFileLabel;
    /**
     * Holds the browse icon at index 0 followed by the template files; the selection is cleared
     * after every pick so the same entry can fire again.
     */
    private FileComboBox myFileBox;
    private PLabel mySiteIdLable;
    private PTextField mySiteIdField;
    private PLabel myIpAddressLable;
    private PLabel mySlashLabel;
    private PIpAddressField myIpAddressField;
    /**
     * Holds the prefix length (for example 24), not a dotted mask; startSending converts a copy of
     * the bean before it goes to the controller.
     */
    private PSpinner myNetMaskField;
    private PLabel myDefaultGatewayLable;
    private PIpAddressField myDefaultGatewayField;
    private PLabel myIdentServerLable;
    private PIpAddressField myIdentServerField;
    private PLabel myCmpcaServerIpLable;
    private PIpAddressField myCmpcaServerIpField;
    private PLabel myCmpcaServerPortLable;
    private PTextField myCmpcaServerPortField;
    private PLabel myCmpcaServerPortRangeLable;
    private PLabel myCaSubjectNameLable;
    private PTextField myCaSubjectNameField;
    private PLabel myCmpDirectoryLable;
    private PTextField myCmpDirectoryField;
    private PLabel myCmpUrlLable;
    private Hyperlink myCmpUrlLink;
    private PLabel mySecurityGatewayLable;
    private PIpAddressField mySecurityGatewayField;
    private PLabel myVlanIdLable;
    private PTextField myVlanIdField;
    private PLabel myVlanIdRangeLable;
    private PButton myClearRestartButton;
    private PButton mySaveButton;
    private PButton mySendButton;
    /**
     * Set only by getProgressController; initUI calls that getter, so later direct uses of this
     * field find it already created.
     */
    private ProgressController myProgressController;
    private ProgressBarUI myProgressBar;
    /**
     * False only while modelUpdated runs, so the field updates it triggers do not clear the
     * progress text that a finished operation has just written.
     */
    private boolean myNeedReset = true;

    private static final String AUTOCONNECTION_PARAMETERS_HELPID = "BTS_Autoconn_Manual";

    // The single Balloon instance
    private static Balloon myBalloon = null;
    // indicator if it loads parameter from file
    private boolean myIsLoadParameter;
    /**
     * The controller and the model must exist before initUI, because building the fields already
     * asks the controller for template files, the XML directory and the operation state.
     */
    public AutoconnectionParametersView(Controller dlgController,
                                        AutoconnectionParametersModel model) {

        super(dlgController, AUTOCONNECTION_PARAMETERS_HELPID);
        myRB = I18n.getI18n().getBundle(getClass());
        myLogger = Logger.getLogger(getClass());

        this.myModel = model;

        // The components are built before they are laid out, and the document listeners are added
        // only afterwards, so filling the fields during setup does not write back into the model.
        initUI();
        layoutUI();

        addComponentsListener();

        // The observer is registered last; a notification before this point would reach fields
        // that do not exist yet.
        myModel.addObserver(this);
    }

    /**
     * Initialize the original value, in this way can decide if the data is modified
     */
    private void initUnmodifiedValue() {
        mySiteIdField.setUnmodifiedValue(myModel.getSiteId());
        myIpAddressField.setUnmodifiedValue(myModel.getOrigAutoconnTrsParams()
                .getIpAddress());
        myNetMaskField.setUnmodifiedValue(myModel.getOrigAutoconnTrsParams()
                .getNetMask());
        myDefaultGatewayField.setUnmodifiedValue(myModel
                .getOrigAutoconnTrsParams().getDefaultGateway());
        myIdentServerField.setUnmodifiedValue(myModel.getOrigAutoconnTrsParams()
                .getIdentiServerIpAddress());
        myCmpcaServerIpField.setUnmodifiedValue(myModel
                .getOrigAutoconnTrsParams().getCmpServerIpAddress());
        myCmpcaServerPortField.setUnmodifiedValue(myModel
                .getOrigAutoconnTrsParams().getCmpServerPort());
        myCaSubjectNameField.setUnmodifiedValue(myModel
                .getOrigAutoconnTrsParams().getCmpSubjectName());
        myCmpDirectoryField.setUnmodifiedValue(myModel.getOrigAutoconnTrsParams()
                .getCmpDirectory());
        mySecurityGatewayField.setUnmodifiedValue(myModel
                .getOrigAutoconnTrsParams().getVnpGatewayIpAddress());
        myVlanIdField.setUnmodifiedValue(myModel.getOrigAutoconnTrsParams()
                .getVlanId());
    }

    // Initialize the UI components
    private void initUI() {
        // Builds the combo first; refreshXmlFileModel, called inside it, already fills it with the
        // controller's template files.
        this.createFillFromFileComp();
        this.mySiteIdLable = PLabel.createSystemText();
        this.mySiteIdLable.setName("AutoConnPara_SiteIDLabel");
        // Site ID max length 50
        this.mySiteIdField =  TextFieldFactory.createFixedLengthAlphaNumericTextField(
                AutoconnectionParametersModel.MAX_SITEIDVALUE_LENGTH, true);
        // Site ID can be an empty string
        mySiteIdField.setMandatoryEntry(false);
        mySiteIdField.setColumns(TEXTFIELD_COLUMNS_NUM);
        mySiteIdLable.setLabelFor(mySiteIdField);

        myIpAddressLable = PLabel.createSystemText();
        myIpAddressLable.setName("AutoConnPara_ManagementPlaneLable");
        myIpAddressField = new PIpAddressField();
        myIpAddressField.setMandatoryEntry(true);
        myIpAddressField.setEditable(true);
        myIpAddressLable.setLabelFor(myIpAddressField);
        mySlashLabel = PLabel.createSystemText("/");
        // The spinner shares the model's netmask model, so its range comes from the model rather
        // than from this view.
        myNetMaskField = new PSpinner(this.myModel.getNetMaskModel());
        myNetMaskField.setMandatoryEntry(true);
        // The listener is added before the value is cleared, so if the spinner reports that
        // change, stateChanged runs during construction and writes "" into the model's UI bean,
        // which must already exist.
        myNetMaskField.addChangeListener(this);
        myNetMaskField.setValue(null);
        mySlashLabel.setLabelFor(myNetMaskField);
        myDefaultGatewayLable = PLabel.createSystemText();
        myDefaultGatewayLable.setName("AutoConnPara_DefaultGatewayLable");
        myDefaultGatewayField = new PIpAddressField();
        myDefaultGatewayField.setMandatoryEntry(true);
        myDefaultGatewayField.setEditable(true);
        myDefaultGatewayLable.setLabelFor(myDefaultGatewayField);
        myIdentServerLable = PLabel.createSystemText();
        myIdentServerLable
                .setName("AutoConnPara_IdentificationServerLable");
        myIdentServerField = new PIpAddressField();
        myIdentServerField.setMandatoryEntry(true);
        myIdentServerField.setEditable(true);
        myIdentServerLable.setLabelFor(myIdentServerField);
        myCmpcaServerIpLable = PLabel.createSystemText();
        myCmpcaServerIpLable.setName("AutoConnPara_CMPCAServerLable");
        // Not mandatory on purpose: whether it holds a valid address decides, in
        // updateCmpServerRelatedField, whether the port, subject name, directory and security
        // gateway fields are usable.
        myCmpcaServerIpField = new PIpAddressField();
        myCmpcaServerIpLable.setLabelFor(myCmpcaServerIpField);
        myCmpcaServerPortLable = PLabel.createSystemText();
        myCmpcaServerPortLable.setName("AutoConnPara_CMPCAServerPortLable");
        // Port range 1..65535, shown by the range label below.
        myCmpcaServerPortField = TextFieldFactory.createIntegerTextField(
                AutoconnectionParametersModel.CMPCASERVER_PORT_MINVALUE,
                AutoconnectionParametersModel.CMPCASERVER_PORT_MAXVALUE);
        myCmpcaServerPortLable.setLabelFor(myCmpcaServerPortField);

        myCmpcaServerPortRangeLable = PLabel
                .createRangeLabel(TextUtils.format(
                        getString("AutoConnPara_CMPCAServerPortRange_Text"),
                        String.valueOf(AutoconnectionParametersModel.CMPCASERVER_PORT_MINVALUE),
                        String.valueOf(AutoconnectionParametersModel.CMPCASERVER_PORT_MAXVALUE)));
        myCaSubjectNameLable = PLabel.createSystemText();
        myCaSubjectNameLable
                .setName("AutoConnPara_CASubjectNameLable");
        // Starts as optional; updateCmpServerRelatedField makes it mandatory while a valid CMP
        // server IP is entered.
        myCaSubjectNameField = TextFieldFactory.createAlphaNumericTextField(
                AutoconnectionParametersModel.MAX_CASUBJECTNAME_LENGTH, false);
        myCaSubjectNameField.setColumns(TEXTFIELD_COLUMNS_NUM);
        myCaSubjectNameLable.setLabelFor(myCaSubjectNameField);
        myCmpDirectoryLable = PLabel.createSystemText();
        myCmpDirectoryLable
                .setName("AutoConnPara_CMPDirectoryLable");
        myCmpDirectoryField = TextFieldFactory.createAlphaNumericTextField(
                AutoconnectionParametersModel.MAX_CMPDIRECTORY_LENGTH, false);
        myCmpDirectoryField.setColumns(TEXTFIELD_COLUMNS_NUM);
        myCmpDirectoryLable.setLabelFor(myCmpDirectoryField);
        myCmpUrlLable = PLabel.createSystemText();
        myCmpUrlLable.setName("AutoConnPara_CMPURLLable");
        myCmpUrlLink = new Hyperlink();
        // Starts empty; updateUI and contentsChanged fill it from assembleCmpUrl after every
        // change.
        myCmpUrlLink.setText("");
        myCmpUrlLable.setLabelFor(myCmpUrlLink);
        // On click the target is rebuilt from the shown text. An empty text, which appears when no
        // CMP server IP is set, makes the URL constructor throw; the exception is only printed and
        // the target keeps its previous value.
        myCmpUrlLink.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    myCmpUrlLink.setURL(new URL(myCmpUrlLink.getText()));
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                }

            }
        });
        mySecurityGatewayLable = PLabel.createSystemText();
        mySecurityGatewayLable.setName("AutoConnPara_SecurityGatewayLable");
        // Optional, like the CMP server IP; it is only enabled while a valid CMP server IP is
        // present.
        mySecurityGatewayField = new PIpAddressField();
        mySecurityGatewayField.setEditable(true);
        mySecurityGatewayLable.setLabelFor(mySecurityGatewayField);
        myVlanIdLable = PLabel.createSystemText();
        myVlanIdLable.setName("AutoConnPara_VLANIDLable");
        // VLAN id range 1..4094, shown by the range label below.
        myVlanIdField = TextFieldFactory.createIntegerTextField(AutoconnectionParametersModel.VLANID_MINVALUE,
                AutoconnectionParametersModel.VLANID_MAXVALUE);
        myVlanIdLable.setLabelFor(myVlanIdField);
        myVlanIdRangeLable = PLabel.createRangeLabel(TextUtils.format(
                getString("AutoConnPara_VLANIDRange_Text"),
                String.valueOf(AutoconnectionParametersModel.VLANID_MINVALUE),
                String.valueOf(AutoconnectionParametersModel.VLANID_MAXVALUE)));
        // The getter creates the progress controller lazily; its view is cast to the progress bar
        // type that layoutUI places in the upper panel.
        myProgressBar = (ProgressBarUI) getProgressController().getView();
        myClearRestartButton = new PButton();
        myClearRestartButton
                .setName("AutoConnPara_ClearAndRestartButton");
        myClearRestartButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearAndRestartRequest();
            }
        });
        mySendButton = new PButton();
        mySendButton.setName("AutoConnPara_SendButton");
        // Send stays disabled until updateSendButtonState finds an editable state, a completed
        // operation and a valid modified form.
        mySendButton.setEnabled(false);
        mySendButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sendParamsChangeRequest();
            }
        });
        mySaveButton = new PButton();
        mySaveButton.setName("AutoConnPara_SaveParametersButton");
        mySaveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveAutoConnParameters();
            }
        });
        // Sets the first enabled state of the CMP-dependent fields; the method does nothing unless
        // the controller reports the operation as completed.
        this.updateCmpServerRelatedField();
        setTitle(getString("AutoConnPara_Title_Text"));
        setResizable(false);
        setModal(true);
    }

    /**
     * Puts the initial focus on the fill-from-file combo, if that combo has been created.
     */
    public void setDefaultFocusOnLaunched() {
        if (myFileBox != null) {
            myFileBox.requestFocus();
        }
    }

    /**
     * Both guards show their own error dialog before returning. Then the IP check runs, and only
     * after that does the user confirm, unless the site ID is the only change.
     */
    private void sendParamsChangeRequest() {
        if (isSnapshotMode() || isReadOnlyMode()) {
            return;
        }
        // First check IP validity, if invalid, return
        if (!checkIpValidity(myModel.getUiAutoconnTrsParams())) {
            return;
        }

        if (myModel.isUiSiteIdModified() && !myModel.isUiTrsParamsModified()) {
            // Only Site ID is changed, no need to confirm
            mySendButton.setEnabled(false);
            startSending();
            return;
        }

        // The dialog returns the pressed button's text, so the answer is compared
        // case-insensitively with the localized Send text; a null answer (dialog dismissed) or
        // Cancel re-evaluates Send instead of leaving it disabled.
        String answer = showConfirmSendRequestDialog();

        if (answer != null
                && myRB
                .getString("AutoconnectionTrsParameters_SendButton")
                .equalsIgnoreCase(answer)) {
            mySendButton.setEnabled(false);
            startSending();
        } else {
            updateSendButtonState();
        }

    }

    /**
     * When the user cancels, the button is re-enabled unless the autoconnection state is
     * Completed, unknown or missing, the same rule that initButtonsState applies.
     */
    private void clearAndRestartRequest() {
        if (isSnapshotMode() || isReadOnlyMode()) {
            return;
        }
        if (showConfirmClearRequestDialog()) {
            myClearRestartButton.setEnabled(false);
            StaticInfo
                    .addEvent(TextUtils.format(getString("AutoConnPara_ClearAndrestartConfirmed_Event_Text"),
                            myModel.getSiteName()));
            startClearingAndRestart();
        } else {
            myClearRestartButton.setEnabled(!isAutoconnStateCompletedOrEmpty());
        }
    }

    /**
     * The request goes to the controller first; the upper panel is then disabled, which also
     * disables the progress bar inside it, so the bar is re-enabled right afterwards.
     */
    private void startClearingAndRestart() {
        getController().requstClearAutoconnParams();
        setEnableContainer(this.getUpperPanel(), false);
        setEnableContainer(myProgressBar, true);
        getProgressController().getModel()
                .setProperty("progresstext",
                        getString("AutoConnPara_ClearAndRestartProgress_Text"));
        myProgressController.start();
        // The buttons are recomputed from the controller's operation state after the request has
        // been issued.
        initButtonsState();
    }

    /**
     * Clear and restart of autoconnection parameters failed
     */
    public void clearAndRestartFailed(int reason) {
        myLogger.debug("clearAndRestartFailed, reason: " + reason);
        this.setEnableContainer(getUpperPanel(), true);
        myProgressController.stop();
        getProgressController().getModel().setProperty("progresstext",
                getString("AutoConnPara_FailedProgress_Text"));

        // The CMP-dependent fields are re-evaluated here because updateCmpServerRelatedField
        // skipped them while the operation was running.
        this.updateCmpServerRelatedField();
        initButtonsState();
        myCloseMessage.operationFinished(this);

        // 117: unauthorized operation
        if (reason == 117) {
            StaticDialogs.showUnauthorizedOperationError();
        } else {
            this.showClearFailedDialog();
        }

    }

    /**
     * Clear autoconnection parameters succeed
     */
    public void clearAndRestartSucceeded() {
        this.setEnableContainer(getUpperPanel(), true);
        myProgressController.stop();
        getProgressController().getModel().setProperty("progresstext",
                getString("AutoConnPara_CompletedProgress_Text"));

        this.updateCmpServerRelatedField();
        initButtonsState();

        myCloseMessage.operationFinished(this);
    }

    /**
     * Check if it is in snapshot mode.
     */
    protected boolean isSnapshotMode() {
        if (ManagerBundle.getSnapshotManager().isSnapshotOpening()) {
            StaticDialogs.showSnapshotModeError(this, getTitle());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check if it is in read-only mode.
     */
    protected boolean isReadOnlyMode() {
        if (ManagerBundle.getReadOnlyAccess()) {
            StaticDialogs.showReadOnlyModeError(this, getTitle());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Narrows the inherited controller; the controller passed to the constructor must be an
     * AutoconnectionParametersController, or this cast fails at runtime.
     */
    @Override
    public AutoconnectionParametersController getController() {
        return (AutoconnectionParametersController) super.getController();
    }

    /**
     * The validator belongs to the model, so file loading and the IP checks share one set of
     * rules.
     */
    public AutoconnParasValidator getValidator() {
        return myModel.getValidator();
    }

    /**
     * Every text field reports through this view's DocumentListener methods into contentsChanged;
     * the netmask spinner uses the ChangeListener added in initUI instead.
     */
    private void addComponentsListener() {
        // Input field listener
        this.mySiteIdField.addDocumentListener(this);
        this.myIpAddressField.addDocumentListener(this);
        this.myDefaultGatewayField.addDocumentListener(this);
        this.myIdentServerField.addDocumentListener(this);
        this.myCmpcaServerIpField.addDocumentListener(this);
        this.myCmpcaServerPortField.addDocumentListener(this);
        this.myCaSubjectNameField.addDocumentListener(this);
        this.myCmpDirectoryField.addDocumentListener(this);
        this.mySecurityGatewayField.addDocumentListener(this);
        this.myVlanIdField.addDocumentListener(this);
    }

    /**
     * Create the fill from file components.
     */
    private void createFillFromFileComp() {
        myFileLabel = new PLabel(getString("AutoConnPara_FillFromFileLable_Text"));
        myFileLabel.setDisplayedMnemonic(getMnemonic("AutoConnPara_FillFromFileSelect_Mnemonic"));
        myFileLabel.setLabelType(ClientProperties.LABEL_SYSTEM_TEXT);
        myFileBox = new FileComboBox();
        myXmlFileModel = new DefaultComboBoxModel();
        myFileBox.setModel(myXmlFileModel);
        refreshXmlFileModel();

        myFileBox.setRenderer(new ComboBoxFileNameRenderer(getString("AutoConnPara_FillFromFileSelect_Text")));
        myFileLabel.setLabelFor(myFileBox);
        // Create the open file chooser dialog for fill from file.
        final JFileChooser chooser = createOpenFileChooser();
        myFileBox.setFileChooser(chooser);
        // Only SELECTED events are handled. The DESELECTED event that goes with each change, and
        // the clearing in fileSelectedAction, which produces no SELECTED event, are ignored, so
        // the handler does not call itself again.
        myFileBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() != ItemEvent.SELECTED) {
                    return;
                }
                fileSelectedAction(chooser);
            }
        });

    }

    /**
     * Creates open file chooser dialog.
     *
     * @return The chooser.
     */
    private JFileChooser createOpenFileChooser() {
        if (myOpenFileChooser == null) {
            // Open Dialog
            myOpenFileChooser = new FileChooserBase();
            myOpenFileChooser.setDialogTitle(getString("AutoConnPara_FillFromFile_OpenDialog_Title"));
            myOpenFileChooser.setCurrentDirectory(new File(getController()
                    .getXmlFileDirectory()));
            myOpenFileChooser.setAcceptAllFileFilterUsed(false);
            // Supports only .xml files
            myOpenFileChooser.setFileFilter(new FileFilter() {

                // Directories are accepted so the user can navigate; the name is lowercased first,
                // so "Params.XML" becomes "params.xml" and is accepted.
                public boolean accept(File file) {
                    if (file.isDirectory()) {
                        return true;
                    }
                    String fileName = file.getName().toLowerCase();
                    if (fileName.endsWith(".xml")) { //$NON-NLS-1$
                        return true;
                    }
                    return false;
                }

                public String getDescription() {
                    return getString("AutoConnPara_FillFromFile_OpenDialog_Description");
                }
            });
        }
        // An empty File clears whatever file was selected in the previous use of the reused
        // chooser.
        myOpenFileChooser.setSelectedFile(new File("")); //$NON-NLS-1$
        return myOpenFileChooser;
    }

    /**
     * Function will prompt the user a dialog to enable him save the
     * configuration parameters.
     */
    private void saveAutoConnParameters() {
        // Writes the UI bean as it is, with the netmask still a prefix length. Sending converts it
        // to netmask form first. A write failure is logged and shown in an error dialog.
        this.createSaveFileChooser();
        mySaveChooser.setVisible(true);
        File destination = mySaveChooser.selectFile();
        // A null result means no file was picked, and nothing is written.
        if (destination != null) {
            try {
                getController().getXmlProcessor().writeToXml(myModel.getUiAutoconnTrsParams(), destination);
            } catch (Exception e) {
                e.printStackTrace();
                myLogger.error("Failed to save the xml file", e);
                StaticDialogs.getErrorDialog(this, getString("AutoConnPara_SaveParametersDialogTitle_Text"),
                        getString("AutoConnPara_SaveFailed_Headline"),
                        TextUtils.format("AutoConnPara_SaveFailed_Text", destination.getPath()), null, this);
            }
        }
    }

    /**
     * The model gives a default file name, a title, stored settings under one key, the user's home
     * directory as the starting path, an xml filter and a file-name character validator.
     */
    private SaveChooserController createSaveFileChooser() {
        if (mySaveChooser == null || mySaveChooser.getView() == null) {

            mySaveChooser = SaveChooserFactory.createFileChooserController(new SaveChooserModel());
            SaveChooserModel saveModel = mySaveChooser.getModel();
            saveModel.setDefaultFileName("Autoconnection_Parameters.xml");
            saveModel.setDialogTitleKey(getString("AutoConnPara_SaveParametersDialogTitle_Text"));
            saveModel.setSettings(StaticInfo.getSettings());
            saveModel.setSettingsKey("Autoconnection_ParametersSaveKey");
            saveModel.setDefaultPath(PoseidonRuntime.getRuntime().getUserHome());
            saveModel.setFileFilter(new PFileFilter("xml", getString("AutoConnPara_SaveParametersFilter_Text")));
            saveModel.setFileValidator(new FileNameCharacterValidator(saveModel));
        }
        return mySaveChooser;
    }

    /**
     * Method which handles xml template file combo box action, if open a new
     * file, fill form with the new set of params and check new file.
     *
     * @param chooser the open file chooser dialog
     */
    private void fileSelectedAction(JFileChooser chooser) {
        if (myFileBox.getSelectedItem() instanceof ImageIcon) {
            // The selection is cleared so the combo shows its prompt again and a later pick of the
            // same entry still fires a SELECTED event.
            myFileBox.setSelectedIndex(-1);
            // Any visible balloon is closed before the modal file dialog opens, so it does not
            // stay over the form.
            if (myBalloon != null && myBalloon.isVisible()) {
                myBalloon.close();
            }

            // The chosen file's folder becomes the template
            // directory, and the combo is refilled from it before the file is loaded.
            if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(this)) {
                File file = chooser.getSelectedFile();
                getController().setXmlTemplateDir(file.getParent());
                refreshXmlFileModel();
                showDataFromFile(file);
            }
        } else if (myFileBox.getSelectedItem() instanceof File) {
            File file = (File)myFileBox.getSelectedItem();
            // A listed template may have been removed since the list was built; a missing file
            // gets the invalid-file balloon instead of a load attempt.
            if (this.checkOpenFile(file)) {
                showDataFromFile(file);
            } else {
                showInvalidOpenFileMessage();
            }
            myFileBox.setSelectedIndex(-1);
        }
    }

    /**
     * Show the ballon notification for invalid file location
     */
    protected void showInvalidOpenFileMessage() {
        if (myBalloon != null) {
            myBalloon.close();
        }
        myBalloon = new Balloon(myFileBox, SwingUtilities.getWindowAncestor(myFileBox), getString("FileChooserBase.FileNotValid_Text"),
                                getString("FileChooserBase.FileNotValid_Title"), 0, 0);
        myBalloon.showBalloon();
    }

    /**
     * Check that the file is given and exists
     */
    protected boolean checkOpenFile(File file) {
        return (file != null && file.exists());
    }

    /**
     * Show fill from file data.
     *
     * @param file the xml file
     */
    private void showDataFromFile(File file) {
        myIsLoadParameter = true;
        if (this.loadDataFromFile(file)) {
            updateUI();
        }
        myIsLoadParameter = false;
    }

    /**
     * Load data from file and display error message.
     *
     * @param file
     * @return true if the parameter is loaded successfully, otherwise false
     */
    private boolean loadDataFromFile(File file) {
        AutoconnectionParametersProcessor processor = getController().getXmlProcessor();
        AutoconnectionParametersBean autoConnBean = processor.readFromXml(file);
        // validate the input content.
        AutoconnParasValidationResult validationResult = getValidator().validateAutoconnParasBean(autoConnBean);
        if (validationResult != null) {
            showBalloonMessage(myFileBox, validationResult);
            // If the user select the wrong file format,don't get any parameters, 
            // just return;else show error msg and get parameter value.
            if (validationResult.getErrorField().equals(AutoconnParasValidationResult.ERRORFIELD.SELECTEDFILE)
                    && validationResult.getErrorType().equals(AutoconnParasValidationResult.ERRORTYPE.NOTAUTOCONNPARAFILE)) {
                return false;
            }
        } else if (myBalloon != null && myBalloon.isVisible()) {
            // close balloon if it is visible
            myBalloon.close();
        }

        // Reset the UI parameters with a new bean before applying the loaded one.
        myModel.setUiAutoconnTrsParams(new AutoconnectionParametersBean());
        // The loaded bean is marked ACTIVE before it is installed as the UI bean.
        autoConnBean.setStatus(AutoconnectionParametersBean.Status.ACTIVE);
        this.myModel.setUiAutoconnTrsParams(autoConnBean);

        return true;
    }

    /**
     * Update UI if model data changes.
     */
    public void updateUI() {
        if (myIsLoadParameter) {
            myModel.setUiSiteId(myModel.getUiAutoconnTrsParams().getSiteId());
        }
        // The site ID is set outside the null check; it comes from the model's own site ID, which
        // was just replaced with the bean's value when a file is loading.
        mySiteIdField.setText(myModel.getUiSiteId());
        if (this.myModel.getUiAutoconnTrsParams() != null) {
            myIpAddressField.setText(myModel.getUiAutoconnTrsParams()
                    .getIpAddress());
            myNetMaskField.setValue(myModel.getUiAutoconnTrsParams()
                    .getNetMask());
            myDefaultGatewayField.setText(myModel
                    .getUiAutoconnTrsParams().getDefaultGateway());
            myIdentServerField.setText(myModel.getUiAutoconnTrsParams()
                    .getIdentiServerIpAddress());
            myCmpcaServerIpField.setText(myModel
                    .getUiAutoconnTrsParams().getCmpServerIpAddress());
            myCmpcaServerPortField.setText(myModel
                    .getUiAutoconnTrsParams().getCmpServerPort());
            myCaSubjectNameField.setText(myModel
                    .getUiAutoconnTrsParams().getCmpSubjectName());
            myCmpDirectoryField.setText(myModel.getUiAutoconnTrsParams()
                    .getCmpDirectory());
            mySecurityGatewayField.setText(myModel
                    .getUiAutoconnTrsParams().getVnpGatewayIpAddress());
            myVlanIdField.setText(myModel.getUiAutoconnTrsParams()
                    .getVlanId());
        }
        // The link is rebuilt last so it reflects every field value loaded above.
        myCmpUrlLink.setText(assembleCmpUrl());
    }


    /**
     * Initializes the buttons (enabled, tooltip), depending on whether the
     * operation is completed and on the autoconnection state
     */
    public void initButtonsState() {

        if (myClearRestartButton != null) {
            myClearRestartButton.setEnabled(getController()
                    .isOperationCompleted() && !isAutoconnStateCompletedOrEmpty());
            if (myClearRestartButton.isEnabled()) {
                myClearRestartButton.setToolTipText(getString("ClearsAndRestartButton_ToolTip"));
            } else {
                myClearRestartButton.setToolTipText(getString("ClearsAndRestartButton_disabledToolTip"));
            }
        }

        updateSendButtonState();

        if (mySaveButton != null) {
            mySaveButton.setEnabled(getController().isOperationCompleted());
        }
    }

    /**
     * True for "Completed", for a null state and for "Coreasset_Unknown"; in these states both
     * Clear & Restart and Send stay disabled.
     */
    private boolean isAutoconnStateCompletedOrEmpty() {
        return ("Completed".equals(myModel.getAutoconnectionState())
                    || myModel.getAutoconnectionState() == null
                    || "Coreasset_Unknown".equals(myModel.getAutoconnectionState()));
    }

    private void updateSendButtonState() {
        if (mySendButton != null) {
            mySendButton.setEnabled(isSendEnable());
        }
    }

    private boolean isSendEnable() {
        return (!isAutoconnStateCompletedOrEmpty()
                    && getController().isOperationCompleted()
                    && myModel.isUiFieldModified()
                    && !myIpAddressField.isInvalidOrMissing()
                    && !isNetmaskInvalid()
                    && !myDefaultGatewayField.isInvalidOrMissing()
                    && !myIdentServerField.isInvalidOrMissing()
                    && !mySecurityGatewayField.isInvalidEntry()
                    && !myCmpcaServerIpField.isInvalidEntry()
                    && (myCmpcaServerIpField.isMissing() || !myCmpcaServerPortField
                        .isInvalidOrMissing()) && (myCmpcaServerIpField
                            .isMissing() || !myCaSubjectNameField.isInvalidOrMissing()));
    }

    /**
     * @return true when netmask is empty else false
     */
    private boolean isNetmaskInvalid() {
        return TextUtils.isNullOrEmpty(myModel.getUiAutoconnTrsParams().getNetMask());
    }

    /**
     * assemble cmp ip, cmp port, cmp directory into a url, return the url
     *
     * @return String if the cmp ip is empty then return emptyString, otherwise return url
     */
    private String assembleCmpUrl() {
        String cmpServerIpAddress = myModel.getUiAutoconnTrsParams().getCmpServerIpAddress();
        String cmpServerPort = myModel.getUiAutoconnTrsParams().getCmpServerPort();
        String cmpDirectory = myModel.getUiAutoconnTrsParams().getCmpDirectory();

        if (TextUtils.isNullOrEmpty(cmpServerIpAddress)) {
            return "";
        }

        if (!TextUtils.isNullOrEmpty(cmpServerPort)) {
            cmpServerPort = ":" + cmpServerPort;
        }

        if (!TextUtils.isNullOrEmpty(cmpDirectory)) {
            cmpDirectory = removeDuplicatedSlash(cmpDirectory);
            if (!"/".equals(cmpDirectory)) {
                cmpDirectory = "/" + cmpDirectory;
            }
        }

        return "http://" + cmpServerIpAddress + cmpServerPort + cmpDirectory;
    }

    /**
     * Collapses runs of slashes, drops a leading slash and keeps a trailing one only if the input
     * had one. For example "//x///y" splits into "", "", "x", "", "", "y" and becomes "x/y"; "/"
     * gives "/", and null or "" gives "".
     */
    private String removeDuplicatedSlash(String input) {
        if (input == null) {
            return "";
        }

        boolean endWithSlash = false;
        if (!input.isEmpty()) {
            // The last character is checked before splitting, because split discards trailing
            // empty strings and would lose that information.
            endWithSlash = "/".equals(input.substring(input.length() - 1));
        }

        String[] elements = input.split("/");
        StringBuffer outputBuffer = new StringBuffer();
        for (String s : elements) {
            if (!s.isEmpty()) {
                outputBuffer.append(s);
                outputBuffer.append("/");
            }
        }

        String output = outputBuffer.toString();
        // Each kept segment was followed by a slash, so the last one is removed unless the input
        // itself ended with a slash.
        if (!output.isEmpty() && !endWithSlash) {
            output = output.substring(0, output.length() - 1);
        }

        // An input made only of slashes leaves nothing after the split, so it is turned into a
        // single "/".
        if (!input.isEmpty() && output.isEmpty()) {
            output = "/";
        }

        return output;
    }

    /**
     * Used to Layout GUI.
     */
    private void layoutUI() {
        JPanel upperPanel = this.getUpperPanel();
        upperPanel.setLayout(new MigLayout("insets 20 20 0 40", "[]12[]", null));
        upperPanel.add(myFileLabel);
        upperPanel.add(myFileBox, " span, wrap");
        upperPanel.add(mySiteIdLable);
        upperPanel.add(mySiteIdField, "span, wrap");
        upperPanel.add(myIpAddressLable);
        upperPanel.add(myIpAddressField, "split 3");
        upperPanel.add(mySlashLabel);
        upperPanel.add(myNetMaskField, "wrap");
        upperPanel.add(myDefaultGatewayLable);
        upperPanel.add(myDefaultGatewayField, "wrap");
        upperPanel.add(myIdentServerLable);
        upperPanel.add(myIdentServerField, "wrap");
        upperPanel.add(myCmpcaServerIpLable);
        upperPanel.add(myCmpcaServerIpField, "split 4");
        upperPanel.add(myCmpcaServerPortLable);
        upperPanel.add(myCmpcaServerPortField);
        upperPanel.add(myCmpcaServerPortRangeLable, "wrap");
        upperPanel.add(myCaSubjectNameLable);
        upperPanel.add(myCaSubjectNameField, "wrap");
        upperPanel.add(myCmpDirectoryLable);
        upperPanel.add(myCmpDirectoryField, "wrap");
        upperPanel.add(myCmpUrlLable);
        upperPanel.add(myCmpUrlLink, "wrap");
        upperPanel.add(mySecurityGatewayLable);
        upperPanel.add(mySecurityGatewayField, "wrap");
        upperPanel.add(myVlanIdLable);
        upperPanel.add(myVlanIdField, "split 2");
        upperPanel.add(myVlanIdRangeLable, "wrap");
        // "cell 0 11" puts the button in column 0 of row 11, the row right after the eleven
        // parameter rows 0 (file) to 10 (VLAN id); the progress bar follows on the next row.
        upperPanel.add(myClearRestartButton, "cell 0 11, wrap");
        upperPanel.add(myProgressBar, "span");

        upperPanel.add(Box.createRigidArea(new Dimension(12, 12)), "span");
        JButton[] buttons = { mySaveButton };
        this.addFunctionButtonsToButtonPane(buttons);

        // Send goes in the dialog's button panel and is the default button, so Enter triggers it
        // whenever it is enabled.
        this.addButtonToButtonPanel(mySendButton);
        this.setDefaultButton(mySendButton);

        // Localize all components in the dialog
        localise(this);
        Localizer localizer = LocalizerRegistry.lookup("swing");
        localizer.localizeObjectHierarchy(new SwingHierarchyIterator(this));

        // The size is set and the dialog centered using it; pack then applies the same scaled 680
        // by 580 size set as the preferred size.
        setSize(new Dimension(ScaleUtils.scale(680), ScaleUtils.scale(580)));
        setPreferredSize(new Dimension(ScaleUtils.scale(680), ScaleUtils.scale(580)));
        setLocation(Tools.getCenterLocation(this));
        pack();
    }

    /**
     * If press X button or the close button,since there isn't send in process,
     * need to check if the parameter is modified.
     */
    @Override
    protected void closeButton_actionPerformed() {
        if (!getController().isOperationCompleted()) {
            showCannotCancelOperDialog();
            return;
        }
        if (myModel.isUiFieldModified()) {
            if (!showConfirmationDialog()) {
                return;
            }
        }
        // Checked again after the confirmation; the discard only runs when there are changes to
        // revert.
        if (myModel.isUiFieldModified()) {
            myModel.discardsUiChange();
        }
        this.resetProgressInfo();
        if (myBalloon != null && myBalloon.isVisible()) {
            myBalloon.close();
        }
        super.closeButton_actionPerformed();
    }

    @Override
    protected void handleWindowClosing() {
        this.closeHelpWindow();
        if (!getController().isOperationCompleted()) {
            showCannotCancelOperDialogOnPressX();
            return;
        }
        if (myModel.isUiFieldModified()) {
            if (!showConfirmationDialog()) {
                return;
            }
        }
        if (myModel.isUiFieldModified()) {
            myModel.discardsUiChange();
        }
        this.resetProgressInfo();
        if (myBalloon != null && myBalloon.isVisible()) {
            myBalloon.close();
        }
        super.closeButton_actionPerformed();
    }

    /**
     * Show confirmation dialog to allow user close BTS Autoconnection
     * Transport Parameters while discard changes if it's modified
     *
     * @return true if the user chose to discard and close
     */
    private boolean showConfirmationDialog() {
        if (ManagerBundle.getSnapshotManager().isSnapshotOpening()) {
            return true;
        } else {
            String userChoice = StaticDialogs
                    .getConfirmationDialog(
                            this,
                            TextUtils
                                    .format(
                                            "ClosingTitleBar_Text",
                                            getString("AutoconnectionTrsParameters_Title")),
                            getString("CloseAndDiscardHeadline_Text"),
                            TextUtils
                                    .format(
                                            "CloseAndDiscardContent_Text",
                                            getString("AutoconnectionTrsParameters_Title")),
                            new String[] { "DiscardAndCloseButton",
                                    "CancelButton" }, 1, null);

            if (userChoice != null && !"-1".equals(userChoice)) {
                return "DiscardAndCloseButton".equals(userChoice);
            } else {
                return false;
            }
        }
    }

    /**
     * If send the parameters successfully, stop the progress bar
     * and return to initial state.
     */
    public void sendSuccessOperation() {
        this.setEnableContainer(getUpperPanel(), true);
        myProgressController.stop();
        getProgressController().getModel().setProperty("progresstext",
                getString("AutoConnPara_CompletedProgress_Text"));

        this.updateCmpServerRelatedField();
        initButtonsState();

        myCloseMessage.operationFinished(this);
    }

    /**
     * If send the parameters failed,show the error message,
     * close the process bar and return to initial state.
     */
    public void sendFailedOperation(int failedReason) {
        this.setEnableContainer(getUpperPanel(), true);
        myProgressController.stop();
        getProgressController().getModel().setProperty("progresstext",
                getString("AutoConnPara_FailedProgress_Text"));

        this.updateCmpServerRelatedField();
        initButtonsState();

        myCloseMessage.operationFinished(this);

        // 117: unauthorized operation
        if (failedReason == 117) {
            StaticDialogs.showUnauthorizedOperationError();
        } else {
            this.showSendFailedDialog();
        }
    }


    /**
     * Method which updates the model for xml template file combo box.
     */
    protected void refreshXmlFileModel() {
        myXmlFileModel.removeAllElements();
        for (Object obj : getController().getXmlTemplateFiles()) {
            myXmlFileModel.insertElementAt(obj, myXmlFileModel.getSize());
        }
        ImageIcon browseIcon = CommonIcons.getFolderOpenIcon();
        // The description is the text shown next to the icon, and calculateComboWidth also uses it
        // to measure that entry.
        browseIcon.setDescription(getString("AutoConnPara_FillFromFileBrowse_Text"));
        myXmlFileModel.insertElementAt(browseIcon, 0);
        myFileBox.setPopupWidth(calculateComboWidth(myFileBox));
    }

    /**
     * Calculate combo width for popup menu
     */
    protected int calculateComboWidth(JComboBox combo) {
        FontMetrics fm = combo.getFontMetrics(combo.getFont());

        int width = Math.max(combo.getSize().width, 150);
        for (int i = 0; i < combo.getItemCount(); i++) {
            Object value = combo.getItemAt(i);
            if (value instanceof File) {
                File file = (File)value;
                width = Math.max(width, fm.stringWidth(file.getName()) + 20);
            } else if (value instanceof ImageIcon) {
                ImageIcon icon = (ImageIcon)value;
                width = Math.max(width, icon.getIconWidth()
                        + fm.stringWidth(icon.getDescription()) + 20);
            } else {
                width = Math.max(width, fm.stringWidth(value.toString()));
            }
        }
        if (combo.getItemCount() > 8) {
            // Vertical scroll bar is also visible so the width calculated so far is not enough.
            // Solve this problem by adding width of the scroll bar to the calculated value.
            width += 14;
        }

        return width;
    }

    /**
     * The baselines are reloaded before the fields are refilled, so the field updates are compared
     * with the new originals; myNeedReset is cleared meanwhile so those updates do not wipe the
     * progress text.
     */
    public void modelUpdated(Model model) {
        myNeedReset = false;
        initUnmodifiedValue();
        initButtonsState();
        updateUI();
        // Runs after the refresh so open confirmation dialogs are closed once the site reports
        // Completed.
        resetConfirmDialog();
        myNeedReset = true;
    }

    /**
     * The headlines passed here must match the ones used by showConfirmSendRequestDialog and
     * showConfirmClearRequestDialog, because the sub-dialogs are found by their title text.
     */
    private void resetConfirmDialog() {
        SiteModel sm = myModel.getSiteModel();
        if (sm != null) {
            if ("Completed".equals(sm.getAutoconnectionState())) {
                closeSubDialogByName(myRB
                        .getString("AutoconnectionTrsParameters_ConfirmSendMessage_Headline"));
                closeSubDialogByName(myRB
                        .getString("AutoconnectionTrsParameters_ConfirmClearMessage_Headline"));
            }
        }
    }

    /**
     * Lazy; the first call creates the controller and sets up its model, and every later call
     * returns the same controller.
     */
    private ProgressController getProgressController() {
        if (myProgressController == null) {
            ProgressBarModel progressModel = new ProgressBarModel();
            myProgressController = ProgressFactory.createProgressBarControl(progressModel);
            // to have an indeterminated animated progress bar, we need a file
            progressModel.setUseIndeterminatedAnimationFile(true);
            // (needless) button not needed
            progressModel.setActionButtonVisible(false);
            // progress bar ready to use
            progressModel.setProgressState(2);
            progressModel.setProperty("progresstext", " ");
        }
        return myProgressController;
    }


    /**
     * Sets the progress state, the elapsed time and the text to the same values
     * getProgressController uses when it creates the bar.
     */
    public void resetProgressInfo() {
        getProgressController().getModel().setProgressState(2);
        getProgressController().getModel().setElapsedTime(0);
        getProgressController().getModel().setProperty("progresstext", " ");
    }

    /**
     * Enabling the upper panel also enables the progress bar inside it, so the bar is disabled
     * again after the reset.
     */
    public void resetDialog() {
        setEnableContainer(getUpperPanel(), true);
        getProgressController().stop();
        resetProgressInfo();
        setEnableContainer(myProgressBar, false);
        initButtonsState();
    }

    /**
     * All three document notifications lead to the same handler, so inserts, removals and
     * attribute changes are treated alike.
     */
    public void insertUpdate(DocumentEvent e) {
        contentsChanged(e);
    }

    public void removeUpdate(DocumentEvent e) {
        contentsChanged(e);
    }

    public void changedUpdate(DocumentEvent e) {
        contentsChanged(e);
    }

    /**
     * Only the netmask spinner is handled. A null value is stored as "" so isNetmaskInvalid treats
     * a cleared spinner as missing; the progress text is reset only for a real edit, not while
     * modelUpdated runs.
     */
    public void stateChanged(ChangeEvent e) {
        if (e.getSource().equals(myNetMaskField)) {
            myModel.getUiAutoconnTrsParams().setNetMask(myNetMaskField.getValue() != null
                    ? myNetMaskField.getValue().toString() : "");
            updateSendButtonState();
            if (myModel.isUiFieldModified() && myNeedReset) {
                resetProgressInfo();
            }
        }
    }

    /**
     * Closes a visible balloon attached to the edited text field, or any balloon attached to the
     * file combo, except while a file loads. This way the validation balloon shown by
     * loadDataFromFile survives the field updates that loading causes.
     */
    public void contentsChanged(DocumentEvent event) {
        Document doc = event.getDocument();
        // If application has ballon message remove it.
        if ((myBalloon != null && myBalloon.isVisible()
             && myBalloon.getHost() instanceof JTextComponent
             && doc == ((JTextComponent)myBalloon.getHost()).getDocument())
                || (myBalloon != null && myBalloon.getHost() instanceof FileComboBox
                    && !this.myIsLoadParameter)) {
            myBalloon.close();
        }

        // The edited field is found by comparing document identity; the site ID is stored both as
        // the model's site ID and in the UI bean.
        if (doc == mySiteIdField.getDocument()) {
            myModel.setUiSiteId(mySiteIdField.getText());
            myModel.getUiAutoconnTrsParams().setSiteId(mySiteIdField.getText());
        } else if (doc == myIpAddressField.getDocument()) {
            myModel.getUiAutoconnTrsParams().setIpAddress(
                    myIpAddressField.getText());
        } else if (doc == myDefaultGatewayField.getDocument()) {
            myModel.getUiAutoconnTrsParams().setDefaultGateway(
                    myDefaultGatewayField.getText());
        } else if (doc == myIdentServerField.getDocument()) {
            myModel.getUiAutoconnTrsParams().setIdentiServerIpAddress(
                    myIdentServerField.getText());
        } else if (doc == myCmpcaServerIpField.getDocument()) {
            myModel.getUiAutoconnTrsParams().setCmpServerIpAddress(
                    myCmpcaServerIpField.getText());
        } else if (doc == myCmpcaServerPortField.getDocument()) {
            myModel.getUiAutoconnTrsParams().setCmpServerPort(
                    myCmpcaServerPortField.getText());
        } else if (doc == myCaSubjectNameField.getDocument()) {
            myModel.getUiAutoconnTrsParams().setCmpSubjectName(
                    myCaSubjectNameField.getText());
        } else if (doc == myCmpDirectoryField.getDocument()) {
            myModel.getUiAutoconnTrsParams().setCmpDirectory(
                    myCmpDirectoryField.getText());
        } else if (doc == mySecurityGatewayField.getDocument()) {
            myModel.getUiAutoconnTrsParams().setVnpGatewayIpAddress(
                    mySecurityGatewayField.getText());
        } else if (doc == myVlanIdField.getDocument()) {
            myModel.getUiAutoconnTrsParams().setVlanId(
                    myVlanIdField.getText());
        }
        // The link, the CMP-dependent fields and Send are re-evaluated after every keystroke,
        // whichever field it was in.
        myCmpUrlLink.setText(assembleCmpUrl());
        updateCmpServerRelatedField();
        updateSendButtonState();

        // After a finished send or clear, the first real edit clears the completed or failed text
        // from the progress bar.
        if (myModel.isUiFieldModified() && myNeedReset) {
            resetProgressInfo();
        }
    }


    /**
     * If CMPCA server ip address is filled in, then cmpcaServerPort and
     * caSubjectName will be filled in, then the parameters cmpDirectory,
     * securityGateway also can be filled in.
     */
    private void updateCmpServerRelatedField() {
        if (getController().isOperationCompleted()) {
            if (!myCmpcaServerIpField.isMissing()
                && !myCmpcaServerIpField.isInvalidEntry()) {
                myCmpcaServerPortLable.setEnabled(true);
                myCmpcaServerPortField.setMandatoryEntry(true);
                myCmpcaServerPortField.setEnabled(true);
                myCmpcaServerPortRangeLable.setEnabled(true);
                myCaSubjectNameField.setMandatoryEntry(true);
                myCaSubjectNameField.setEnabled(true);
                myCaSubjectNameLable.setEnabled(true);
                myCmpDirectoryField.setEnabled(true);
                myCmpDirectoryLable.setEnabled(true);
                mySecurityGatewayField.setEnabled(true);
                mySecurityGatewayLable.setEnabled(true);
                myModel.getUiAutoconnTrsParams().setParameterActive("_cmpServerPort", true);
                myModel.getUiAutoconnTrsParams().setParameterActive("_cmpSubjectName", true);
                myModel.getUiAutoconnTrsParams().setParameterActive("_cmpDirectory", true);
                myModel.getUiAutoconnTrsParams().setParameterActive("_vnpGatewayIpAddress", true);
            } else {
                myCmpcaServerPortLable.setEnabled(false);
                myCmpcaServerPortField.setMandatoryEntry(false);
                myCmpcaServerPortField.setEnabled(false);
                myCmpcaServerPortRangeLable.setEnabled(false);
                myCaSubjectNameField.setMandatoryEntry(false);
                myCaSubjectNameField.setEnabled(false);
                myCaSubjectNameLable.setEnabled(false);
                myCmpDirectoryField.setEnabled(false);
                myCmpDirectoryLable.setEnabled(false);
                mySecurityGatewayField.setEnabled(false);
                mySecurityGatewayLable.setEnabled(false);
                myModel.getUiAutoconnTrsParams().setParameterActive("_cmpServerPort", false);
                myModel.getUiAutoconnTrsParams().setParameterActive("_cmpSubjectName", false);
                myModel.getUiAutoconnTrsParams().setParameterActive("_cmpDirectory", false);
                myModel.getUiAutoconnTrsParams().setParameterActive("_vnpGatewayIpAddress", false);
            }

        }

    }

    /**
     * Check the validity of IP values.
     *
     * @return true if the all the parameters of 'IP' type are valid;
     *         false otherwise
     */
    private boolean checkIpValidity(AutoconnectionParametersBean bean) {
        AutoconnParasValidationResult ret = null;
        PIpAddressField field = null;

        if (getValidator().checkBtsManagementplane(bean) != null) {
            ret = getValidator().checkBtsManagementplane(bean);
            field = myIpAddressField;
        } else if (getValidator().checkDefaultGateway(bean) != null) {
            ret = getValidator().checkDefaultGateway(bean);
            field = myDefaultGatewayField;
        } else if (getValidator().checkIdentiServer(bean) != null) {
            ret = getValidator().checkIdentiServer(bean);
            field = myIdentServerField;
        } else if (getValidator().checkCmpcaServer(bean) != null) {
            ret = getValidator().checkCmpcaServer(bean);
            field = myCmpcaServerIpField;
        } else if (getValidator().checkSecurityGateway(bean) != null) {
            ret = getValidator().checkSecurityGateway(bean);
            field = mySecurityGatewayField;
        }

        if (ret != null) {
            if (!ret.getErrorType().equals(AutoconnParasValidationResult.ERRORTYPE.NOTIP) && !ret.isValid()) {
                field.requestFocusInWindow();
                showBalloonMessage(field, ret);
                return false;
            }
        }
        return true;
    }

    /**
     * This is one helper method to show the ballon message for the different
     * error types.
     *
     * @param parent the component the balloon is attached to
     * @param result the validation result providing the balloon text and header
     */
    public void showBalloonMessage(JComponent parent, AutoconnParasValidationResult result) {
        if (myBalloon != null) {
            myBalloon.close();
        }

        myBalloon = new Balloon(parent, SwingUtilities
                .getWindowAncestor(parent), result.getBalloonText(), result
                .getBalloonHeader(), 0);

        myBalloon.showBalloon();
    }


    /**
     * Send upload changed info request to the BTS.
     * Whether to use a parameter set helper class or not depends on
     * if changes in parameters.
     */
    private void startSending() {
        if (myModel.isUiSiteIdModified() && myModel.isUiTrsParamsModified()) {
            // Both site id and autoconnection parameters are changed
            myLogger.debug("startSending:Both site id and autoconnection parameters changed.");
            StaticInfo
                    .addEvent(
                            myRB.getString("AutoconnectionParametersAction_Event_SendingAutoconnectionParams_Text"),
                            null, true);
            AutoconnectionParametersBean paramsSend = myModel.getUiAutoconnTrsParams().copy();
            // change the prefix length to netmask
            paramsSend.setNetMask(IpAddressHelper.getNetmaskFromIPv4Bits(Integer.valueOf(paramsSend.getNetMask())));
            getController().requestUpdateParams(paramsSend, myModel.getUiSiteId());
        } else if (myModel.isUiSiteIdModified()) {
            // Only site id is changed
            myLogger.debug("startSending:Only site id changed.");
            StaticInfo
                    .addEvent(
                            myRB.getString("AutoconnectionParametersAction_Event_SendingAutoconnectionParams_Text"),
                            null, false);
            getController().requestOnlyUpdateSiteId(myModel.getUiSiteId());
        } else if (myModel.isUiTrsParamsModified()) {
            myLogger.debug("startSending:Only autoconnection parameters changed.");
            StaticInfo
                    .addEvent(
                            myRB.getString("AutoconnectionParametersAction_Event_SendingAutoconnectionParams_Text"),
                            null, true);
            AutoconnectionParametersBean paramsSend = myModel.getUiAutoconnTrsParams().copy();
            // change the prefix length to netmask
            paramsSend.setNetMask(IpAddressHelper.getNetmaskFromIPv4Bits(Integer
                    .valueOf(paramsSend.getNetMask())));
            getController().requestOnlyUpdateTrsParams(paramsSend);
        }
        // Disabling the upper panel also disables the progress bar inside it, so the bar is
        // re-enabled before the animation starts.
        setEnableContainer(getUpperPanel(), false);
        setEnableContainer(myProgressBar, true);
        getProgressController().getModel().setProperty("progresstext",
                getString("AutoConnPara_SendProgress_Text"));
        myProgressController.start();
        initButtonsState();
    }

    /**
     * Display the confirmation dialog "Send Mode".
     *
     * @return The button answer.
     */
    private String showConfirmSendRequestDialog() {
        String title = myRB.getString("AutoconnectionTrsParameters_Title");
        String headline = myRB
                .getString("AutoconnectionTrsParameters_ConfirmSendMessage_Headline");
        String text = myRB
                .getString("AutoconnectionTrsParameters_ConfirmSendMessage_Text");
        String btnTextsend = myRB
                .getString("AutoconnectionTrsParameters_SendButton");
        String btnTextcancel = myRB
                .getString("AutoconnectionTrsParameters_CancelButton");

        String[] arrButtonNames = { btnTextsend, btnTextcancel };
        return StaticDialogs.getConfirmationDialog(this, title,
                headline, text, arrButtonNames, 0, null, this);
    }

    /**
     * Display the confirmation dialog for clear and restart.
     *
     * @return true if the user confirmed clear and restart
     */
    private boolean showConfirmClearRequestDialog() {
        String title = myRB.getString("AutoconnectionTrsParameters_Title");
        String headline = myRB
                .getString("AutoconnectionTrsParameters_ConfirmClearMessage_Headline");
        String text = myRB
                .getString("AutoconnectionTrsParameters_ConfirmClearMessage_Text");
        String optionalText = myRB.getString("AutoconnectionTrsParameters_ConfirmClearOptinalMessage_Text");
        if ("disabled".equals(myModel.getAutoconfigurationStateInBTSSM())) {
            text = text + "\n\n" + optionalText;
        }

        String userChoice = StaticDialogs.getWarningDialog(this, title, headline, text,
                                    new String[] {
                                            "AutoConnPara_ConfirmClearAndRestartButton", "CancelButton" }, 0,
                                            this);
        return "AutoConnPara_ConfirmClearAndRestartButton".equals(userChoice);
    }

    /**
     * Display the error message in the event the send request failed.
     */
    private void showSendFailedDialog() {
        String title = myRB
                .getString("AutoconnectionTrsParameters_Title");
        String headline = myRB
                .getString("AutoconnectionTrsParameters_FailedSendMessage_Headline");
        String text = myRB
                .getString("AutoconnectionTrsParameters_FailedSendMessage_Text");
        StaticDialogs.getErrorDialog(this, title,
                headline, text, null, this);
    }

    /**
     * Display the error message in the event the clear and restart request failed.
     */
    private void showClearFailedDialog() {
        String title = myRB
                .getString("AutoconnectionTrsParameters_Title");
        String headline = myRB
                .getString("AutoconnectionTrsParameters_FailedClearMessage_Headline");
        String text = myRB
                .getString("AutoconnectionTrsParameters_FailedClearMessage_Text");
        StaticDialogs.getErrorDialog(this, title,
                headline, text, null, this);
    }

    /**
     * Display the information message in the event the operation can not be cancelled when close the dialog by the close button.
     */
    private void showCannotCancelOperDialog() {
        String title = myRB
                .getString("AutoconnectionTrsParameters_Title");
        String headline = myRB
                .getString("AutoconnectionTrsParameters_CannotCancelOperMessage_Headline");
        String text = myRB
                .getString("AutoconnectionTrsParameters_CannotCancelOperMessage_Text");
        StaticDialogs.getInformationDialog(this, title,
                headline, text, null, this);
    }

    /**
     * Display the information message in the event the operation can not be cancelled when close the dialog by red close (x) button.
     */
    private void showCannotCancelOperDialogOnPressX() {
        String actionText;
        if (getController().isClearAndRestartOngoing()) {
            actionText = getString("AutoConnPara_ClearAndRestartAction_Text");
        } else {
            actionText = getString("AutoConnPara_SendAction_Text");
        }

        if (!myCloseMessage.stopAndDisconnectRequested(this, getTitle(), actionText.toLowerCase())) {
            PStateManager stateManager =
                (PStateManager) PoseidonRuntime.getRuntime().getService(PStateManager.class);
            DisconnectState desiredState = new DisconnectState();
            // do not ask for save changes
            desiredState.setShouldSave(false);
            stateManager.notifyStateChanged(
                new PStateEvent(this, desiredState,
                                StaticInfo.getBTSApplication().getCurrentSession()));
        }
    }
}
