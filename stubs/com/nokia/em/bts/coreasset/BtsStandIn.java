// Plain stand-in for the BTS device (the device is not here): starts from a site file, keeps what
// it is sent, answers from what it holds, and holds one tiltable antenna.
package com.nokia.em.bts.coreasset;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.AutoconnectionParametersBean;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.Timer;

/**
 * A plain BTS: site data, the ten autoconnection parameters and an antenna, read from the site
 * file. It re-reads the site data when the file changes (only the values changed in the file are
 * taken, so what was sent since stays) and reports a change of its site data.
 */
class BtsStandIn {
    static final String SITE_ID = "autoconnection.siteId";
    /** The site data keys of the site file, then the authorised flag. */
    private static final String[] SITE_KEYS = {"site.name", SITE_ID, "autoconnection.state",
        "autoconfiguration.state", "user.authorised"};

    private final File mySiteFile;
    private final Runnable mySiteDataChanged;
    private final Timer myFileWatch;
    private long myFileStamp;
    private Properties myFileValues;
    private final int myAnswerDelay;

    private final Map<String, String> mySite = new HashMap<>();
    private final AutoconnectionParametersBean myParams = new AutoconnectionParametersBean();

    private final double myTiltMin;
    private final double myTiltMax;
    private double myTilt;
    private boolean myConnected;
    private boolean myCalibrated;
    private String mySwVersion;
    private final String myHwVersion;

    BtsStandIn(File siteFile, Runnable siteDataChanged) throws IOException {
        mySiteFile = siteFile;
        mySiteDataChanged = siteDataChanged;
        myFileStamp = stamp();
        Properties p = load();
        for (String name : myParams.keySet()) {
            myParams.get(name).setValue(p.getProperty(name, "").trim());
        }
        myTiltMin = number(p, "antenna.tiltMin");
        myTiltMax = number(p, "antenna.tiltMax");
        myCalibrated = Boolean.parseBoolean(p.getProperty("antenna.calibrated", "false").trim());
        mySwVersion = p.getProperty("antenna.swVersion", "").trim();
        myHwVersion = p.getProperty("antenna.hwVersion", "").trim();
        myAnswerDelay = (int) Math.max(0, number(p, "answer.delayMs"));
        applySiteValues(p, null);
        myFileWatch = new Timer(500, e -> checkSiteFile());
        myFileWatch.start();
    }

    int getAnswerDelay() {
        return myAnswerDelay;
    }

    /** The site value under its site file key ("site.name", "autoconnection.siteId", ...). */
    String getSite(String key) {
        return mySite.get(key);
    }

    void stop() {
        myFileWatch.stop();
    }

    /** Answers the scenario from what the BTS holds (called on the EDT). */
    void answer(Scenario scenario) {
        Object argument = scenario.getArgument();
        if (scenario.getType() == Scenario.Type.READ_AUTOCONNECTION_PARAMETERS) {
            AutoconnectionParametersBean bean = myParams.copy();
            bean.setSiteId(mySite.get(SITE_ID));
            bean.setStatus(AutoconnectionParametersBean.Status.ACTIVE);
            scenario.succeeded(bean);
        } else if (!Boolean.parseBoolean(mySite.get("user.authorised"))) {
            scenario.failed(Scenario.FAILURE_UNAUTHORIZED);
        } else if (scenario.getType() == Scenario.Type.UPDATE_SITE_ID) {
            if (!(argument instanceof String)) {
                scenario.failed(Scenario.FAILURE_INVALID_ARGUMENT);
                return;
            }
            boolean changed = !argument.equals(mySite.put(SITE_ID, (String) argument));
            scenario.succeeded(null);
            if (changed) {
                mySiteDataChanged.run();
            }
        } else if (scenario.getType() == Scenario.Type.UPDATE_AUTOCONNECTION_PARAMETERS) {
            if (!(argument instanceof AutoconnectionParametersBean)) {
                scenario.failed(Scenario.FAILURE_INVALID_ARGUMENT);
                return;
            }
            AutoconnectionParametersBean sent = (AutoconnectionParametersBean) argument;
            for (String name : myParams.keySet()) {
                myParams.get(name).setValue(sent.get(name).getValue());
            }
            scenario.succeeded(null);
        } else if (scenario.getType() == Scenario.Type.CLEAR_AND_RESTART) {
            for (AutoconnectionParametersBean.Parameter parameter : myParams.values()) {
                parameter.setValue("");
            }
            scenario.succeeded(null);
        } else {
            answerAntenna(scenario, argument);
        }
    }

    private void answerAntenna(Scenario scenario, Object argument) {
        int command = scenario.getAntennaCommand();
        if (command < 1700 || command > 1708) {
            scenario.failed(Scenario.FAILURE_INVALID_ARGUMENT);
            return;
        }
        if (command != 1700 && !myConnected) {
            scenario.failed(Scenario.FAILURE_NOT_CONNECTED);
            return;
        }
        String text = argument instanceof String ? ((String) argument).trim() : "";
        switch (command) {
            case 1700 -> myConnected = true;
            case 1701 -> myConnected = false;
            case 1702 -> {
                double angle;
                try {
                    angle = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    angle = Double.NaN;
                }
                if (Double.isNaN(angle)) {
                    scenario.failed(Scenario.FAILURE_INVALID_ARGUMENT);
                    return;
                }
                if (angle < myTiltMin || angle > myTiltMax) {
                    scenario.failed(Scenario.FAILURE_OUT_OF_RANGE);
                    return;
                }
                myTilt = angle;
            }
            case 1703 -> myCalibrated = true;
            case 1705 -> {
                String name = text.isEmpty() ? "" : new File(text).getName();
                name = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
                if (name.isBlank()) {
                    scenario.failed(Scenario.FAILURE_INVALID_ARGUMENT);
                    return;
                }
                mySwVersion = name;
            }
            case 1708 -> {
                myTilt = 0.0;
                myCalibrated = false;
            }
            default -> { } // 1704, 1706, 1707 only answer
        }
        scenario.succeeded(command == 1704 ? "SW " + mySwVersion
                : command == 1706 ? "HW " + myHwVersion : antennaState());
    }

    private String antennaState() {
        return (myConnected ? "connected" : "disconnected") + ", tilt " + myTilt + " deg (range " + myTiltMin
                + ".." + myTiltMax + "), " + (myCalibrated ? "calibrated" : "not calibrated") + ", SW "
                + mySwVersion + ", HW " + myHwVersion;
    }

    /** Takes the site values that differ from the file's previous values; tells when site data changed. */
    private void applySiteValues(Properties now, Properties before) {
        boolean changed = false;
        for (int i = 0; i < SITE_KEYS.length; i++) {
            String value = now.getProperty(SITE_KEYS[i], "").trim();
            if (before == null || !value.equals(before.getProperty(SITE_KEYS[i], "").trim())) {
                changed |= !value.equals(mySite.put(SITE_KEYS[i], value)) && i < SITE_KEYS.length - 1;
            }
        }
        myFileValues = now;
        if (changed && before != null) {
            mySiteDataChanged.run();
        }
    }

    private void checkSiteFile() {
        long stamp = stamp();
        if (stamp != myFileStamp) {
            try {
                Properties p = load();
                myFileStamp = stamp;
                applySiteValues(p, myFileValues);
            } catch (IOException e) {
                // the file is missing or being written: try again on the next tick
            }
        }
    }

    private long stamp() {
        return mySiteFile.lastModified() * 31 + mySiteFile.length();
    }

    private Properties load() throws IOException {
        Properties p = new Properties();
        try (Reader reader = Files.newBufferedReader(mySiteFile.toPath(), StandardCharsets.UTF_8)) {
            p.load(reader);
        }
        return p;
    }

    private static double number(Properties p, String key) throws IOException {
        try {
            return Double.parseDouble(p.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            throw new IOException("Site file: " + key + " is not a number");
        }
    }
}
