package com.nokia.em.bts.common.autoconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nokia.em.bts.common.autoconnect.AutoconnParasValidationResult.ERRORFIELD;
import com.nokia.em.bts.common.autoconnect.AutoconnParasValidationResult.ERRORTYPE;
import com.nokia.em.bts.common.component.TextUtils;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.AutoconnectionParametersBean;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the autoconnection dialog rests on: validation texts, the parameter file and the
 * netmask forms.
 */
public class AutoconnRulesTest {
    @Rule
    public TemporaryFolder myFolder = new TemporaryFolder();

    private final AutoconnParasValidator myValidator = new AutoconnParasValidator();

    @Test
    public void singleIpBalloonsAreSentencesWithTheAddress() {
        AutoconnParasValidationResult local = myValidator.checkSingleIp("127.0.0.1", ERRORFIELD.MANAGEMENTPLANE);
        assertEquals("Incorrect IP address", local.getBalloonHeader());
        assertEquals("The BTS management plane IP address cannot be in the Local address range "
                + "127.0.0.0 - 127.255.255.255.", local.getBalloonText());
        assertEquals("The security gateway IP address cannot be 0.0.0.0.",
                myValidator.checkSingleIp("0.0.0.0", ERRORFIELD.SECURITYGATEWAY).getBalloonText());
        // Three octets are no address at all, so the type is NOTIP rather than a range error.
        assertEquals(ERRORTYPE.NOTIP, myValidator.checkSingleIp("1.2.3", ERRORFIELD.IDENTISERVER).getErrorType());
    }

    @Test
    public void gatewayMustBeAHostOfTheManagementSubnet() {
        assertNull(myValidator.checkDefaultGateway(bean("198.51.100.1", "24")));
        assertEquals("The default gateway IP address must be in the subnet of the BTS management plane IP address.",
                myValidator.checkDefaultGateway(bean("198.51.101.1", "24")).getBalloonText());
        // The subnet address .0 and the broadcast address .255 are refused although they lie
        // inside the range.
        assertEquals("The default gateway IP address cannot be the subnet address of the BTS management plane IP "
                + "address.", myValidator.checkDefaultGateway(bean("198.51.100.0", "24")).getBalloonText());
        assertEquals("The default gateway IP address cannot be the broadcast address of the BTS management plane IP "
                + "address.", myValidator.checkDefaultGateway(bean("198.51.100.255", "24")).getBalloonText());
        assertEquals("The default gateway IP address must differ from the BTS management plane IP address.",
                myValidator.checkDefaultGateway(bean("198.51.100.20", "24")).getBalloonText());
    }

    @Test
    public void validationOfAFileBean() {
        // A null bean, which is what a file without parameters reads as, gives
        // NOTAUTOCONNPARAFILE.
        AutoconnParasValidationResult none = myValidator.validateAutoconnParasBean(null);
        assertEquals(ERRORTYPE.NOTAUTOCONNPARAFILE, none.getErrorType());
        assertEquals("The selected file holds no autoconnection parameters.", none.getBalloonText());

        AutoconnectionParametersBean good = bean("198.51.100.1", "255.255.255.0");
        assertNull(myValidator.validateAutoconnParasBean(good));
        assertEquals("24", good.getNetMask());

        AutoconnectionParametersBean bad = bean("203.0.113.1", "255.255.255.0");
        AutoconnParasValidationResult partial = myValidator.validateAutoconnParasBean(bad);
        assertEquals(ERRORTYPE.FILEPARTIALINCORRECT, partial.getErrorType());
        assertEquals("Some parameters in the file are incorrect and were left empty.", partial.getBalloonText());
        // Only the bad gateway is blanked. The address, the mask (now 24), the identity server and
        // the port keep their values.
        assertEquals(Arrays.asList("", "198.51.100.20", "24", "203.0.113.5", "8080"), Arrays.asList(
                bad.getDefaultGateway(), bad.getIpAddress(), bad.getNetMask(), bad.getIdentiServerIpAddress(),
                bad.getCmpServerPort()));
    }

    @Test
    public void parameterFileReadsBackWhatWasWritten() throws Exception {
        AutoconnectionParametersBean written = bean("198.51.100.1", "24");
        File file = myFolder.newFile("params.xml");
        new AutoconnectionParametersProcessor().writeToXml(written, file);
        AutoconnectionParametersBean read = new AutoconnectionParametersProcessor().readFromXml(file);
        written.setNetMask("255.255.255.0");
        assertEquals(values(written), values(read));
    }

    @Test
    public void foreignFilesReadAsNothing() throws Exception {
        AutoconnectionParametersProcessor processor = new AutoconnectionParametersProcessor();
        // A wrong root element and text that isn't XML both read as null.
        assertNull(processor.readFromXml(write("<Other><_eNBIpAddress>198.51.100.20</_eNBIpAddress></Other>")));
        assertNull(processor.readFromXml(write("not xml")));
        AutoconnectionParametersBean partial = processor.readFromXml(
                write("<AutoconnTrsParams><_eNBIpAddress>198.51.100.20</_eNBIpAddress></AutoconnTrsParams>"));
        // With the right root, present fields are read and missing ones come back as empty
        // strings.
        assertEquals("198.51.100.20", partial.getIpAddress());
        assertEquals("", partial.getDefaultGateway());
    }

    @Test
    public void formatFillsTheTextOfAKeyOrAReadyText() {
        assertEquals("Closing Events", TextUtils.format("ClosingTitleBar_Text", "Events"));
        // A text that isn't a key is formatted as it stands, and an argument's own braces are not
        // filled again.
        assertEquals("from 1 to {1} of {2}", TextUtils.format("from {0} to {1} of {2}", 1, "{1}"));
    }

    @Test
    public void netmaskConversions() {
        assertEquals("255.255.255.0", IpAddressHelper.getNetmaskFromIPv4Bits(24));
        assertEquals("255.255.240.0", IpAddressHelper.getNetmaskFromIPv4Bits(20));
        assertEquals("0.0.0.0", IpAddressHelper.getNetmaskFromIPv4Bits(0));
        assertEquals(20, IpAddressHelper.getIPv4BitsFromNetmask("255.255.240.0"));
        assertEquals(32, IpAddressHelper.getIPv4BitsFromNetmask("255.255.255.255"));
        // A mask whose ones aren't contiguous gives 0, and so does a bare bit count.
        assertEquals(0, IpAddressHelper.getIPv4BitsFromNetmask("255.255.208.0"));
        assertEquals(0, IpAddressHelper.getIPv4BitsFromNetmask("255.0.255.0"));
        assertEquals(0, IpAddressHelper.getIPv4BitsFromNetmask("24"));
    }

    private static AutoconnectionParametersBean bean(String gateway, String netmask) {
        AutoconnectionParametersBean bean = new AutoconnectionParametersBean();
        bean.setSiteId("SITE1001");
        bean.setIpAddress("198.51.100.20");
        bean.setNetMask(netmask);
        bean.setDefaultGateway(gateway);
        bean.setVlanId("100");
        bean.setIdentiServerIpAddress("203.0.113.5");
        bean.setVnpGatewayIpAddress("203.0.113.9");
        bean.setCmpServerIpAddress("203.0.113.7");
        bean.setCmpServerPort("8080");
        bean.setCmpSubjectName("ExampleCA");
        bean.setCmpDirectory("/pkix/");
        return bean;
    }

    private static java.util.List<String> values(AutoconnectionParametersBean bean) {
        // The site id comes first, then each parameter's value in values() order, so two beans
        // compare as plain lists.
        java.util.List<String> values = new java.util.ArrayList<>(Arrays.asList(bean.getSiteId()));
        bean.values().forEach(parameter -> values.add(parameter.getValue()));
        return values;
    }

    private File write(String content) throws Exception {
        // Each call gives a new, uniquely named file, so one test can write several.
        File file = myFolder.newFile();
        Files.writeString(file.toPath(), content);
        return file;
    }
}
