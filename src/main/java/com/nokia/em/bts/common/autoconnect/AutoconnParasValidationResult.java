/*
 * Holds the outcome of checking autoconnect parameters: which input failed, what kind of failure
 * it was, a balloon header and text, and a validity flag. Every field can be changed through
 * setters, and the constructors only prefill the field, the type and the balloon strings.
 */
package com.nokia.em.bts.common.autoconnect;

public class AutoconnParasValidationResult {
    public enum ERRORFIELD {
        SELECTEDFILE,
        MANAGEMENTPLANE,
        DEFAULTGATEWAY,
        IDENTISERVER,
        CMPCASERVER,
        SECURITYGATEWAY;
    }

    public enum ERRORTYPE {
        EMPTY,
        NOTIP,
        INCORRECTIP,
        NOTAUTOCONNPARAFILE,
        FILEPARTIALINCORRECT;
    }

    private ERRORFIELD myField;
    private ERRORTYPE myType;
    private String balloonText;
    private String balloonHeader;
    /**
     * No constructor sets this, so every new result reads as invalid until setValid(true) is
     * called.
     */
    private boolean isValid;

    /**
     * Leaves every reference field null and isValid false, so callers must fill the result in
     * through the setters.
     */
    public AutoconnParasValidationResult() {
    }

    /**
     * Balloon text and header stay null with this constructor.
     */
    public AutoconnParasValidationResult(ERRORFIELD field, ERRORTYPE type) {
        this.myField = field;
        this.myType = type;
    }

    public AutoconnParasValidationResult(ERRORFIELD field, ERRORTYPE type, String text, String header) {
        this.myField = field;
        this.myType = type;
        this.balloonText = text;
        this.balloonHeader = header;
    }

    public ERRORFIELD getErrorField() {
        return myField;
    }

    public void setErrorField(ERRORFIELD field) {
        this.myField = field;
    }

    public ERRORTYPE getErrorType() {
        return myType;
    }

    public void setErrorType(ERRORTYPE type) {
        this.myType = type;
    }

    public String getBalloonText() {
        return balloonText;
    }

    public void setBalloonText(String ballonText) {
        this.balloonText = ballonText;
    }

    public String getBalloonHeader() {
        return balloonHeader;
    }

    public void setBalloonHeader(String balloonHeader) {
        this.balloonHeader = balloonHeader;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

}
