/*
 * Validates the auto-connection parameters of a BTS held in an AutoconnectionParametersBean and
 * builds localized AutoconnParasValidationResult objects that describe a problem. checkSingleIp
 * rejects malformed or reserved IPv4 addresses. The per-field check methods call it first, then
 * compare the field with the management-plane address or its subnet, which they derive from the
 * bean's netmask read as a prefix length. validateAutoconnParasBean runs these checks over one
 * bean, clears each invalid field in place, and reports either a not-a-parameter-file result or a
 * partially-incorrect result. Every check signals success by returning null, and all headers,
 * labels and fixed messages come from the bundle myRB.
 */
package com.nokia.em.bts.common.autoconnect;

import com.nokia.em.bts.common.autoconnect.AutoconnParasValidationResult.ERRORFIELD;
import com.nokia.em.bts.common.component.TextUtils;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.AutoconnectionParametersBean;
import com.nokia.em.poseidon.frameworks.i18n.I18n;
import com.nokia.em.poseidon.frameworks.i18n.ResourceBundle;

/**
 * Holds no state besides the final resource bundle, so one instance can run any number of checks
 * on any number of beans.
 */
public class AutoconnParasValidator
{
	/**
	 * Written into bean fields that fail validation, and the initial lookup key in getFieldText.
	 */
	private static final String EMPTY = "";
	
	private static final String IP_TAG = "IP";
	/**
	 * Matched exactly with isSameIp rather than as a range, and reported with the single-address
	 * message.
	 */
	private static final String ALLZERO_IP = "0.0.0.0"; // 00000000000000000000000000000000 
	private static final String LOCAL_IP_TAG = "Local";	
	/**
	 * Inclusive bounds passed to isInIpSection; the matching TAG constant names the range in the
	 * formatted message.
	 */
	private static final String LOCAL_IP_START = "127.0.0.0"; // 01111111000000000000000000000000 
	private static final String LOCAL_IP_END = "127.255.255.255"; //01111111111111111111111111111111
	private static final String PRIVATE_IP_TAG = "Private";	
	private static final String PRIVATE_IP_START = "192.168.253.0"; //11000000101010001111110100000000
	private static final String PRIVATE_IP_END = "192.168.255.255";  //11000000101010001111111111111111
	private static final String ALLFF_IP = "255.255.255.255"; //11111111111111111111111111111111
	private static final String MULTICAST_IP_TAG = "Multicast";		
	private static final String MULTICAST_IP_START = "224.0.0.0"; //11100000000000000000000000000000
	private static final String MULTICAST_IP_END = "239.255.255.255"; //11101111111111111111111111111111
	private static final String CLASSE_IP_TAG = "Class E";			
	private static final String CLASSE_IP_START = "240.0.0.0";  //11110000000000000000000000000000
	private static final String CLASSE_IP_END = "255.255.255.254";  //11111111111111111111111111111110	
	private static final String ZEROALLFF_START = "0.0.0.1";  //00000000000000000000000000000001
	private static final String ZEROALLFF_END = "0.255.255.255"; //00000000111111111111111111111111
	
	
	/**
	 * Resource keys, either resolved through myRB or handed to TextUtils.format together with the
	 * values that fill the message.
	 */
	private static final String INCORRECTIP_HEADER = "AutoConnPara_ValidResult_IncorrectIpHeader_Text";
	private static final String INCORRECTIP_TEXT = "AutoConnPara_ValidResult_IncorrectIp_Text";
	private static final String INCORRECTIPSECTION_TEXT = "AutoConnPara_ValidResult_IncorrectIpSection_Text";
	private static final String CONLICTIP_HEADER = "AutoConnPara_ValidResult_ConflitIpHeader_Text";
	private static final String CONLICTIP_TEXT = "AutoConnPara_ValidResult_ConflictIp_Text";
	
	private static final String INCORRECTFILE_HEADER = "AutoConnPara_ValidResult_IncorrectFileHeader_Text";
	private static final String INCORRECTFILE_TEXT = "AutoConnPara_ValidResult_IncorrectFile_Text";
	private static final String INCORRECTPARAS_HEADER = "AutoConnPara_ValidResult_IncorrectParasHeader_Text";
	private static final String INCORRECTPARAS_TEXT = "AutoConnPara_ValidResult_IncorrectParas_Text";	
    private static final String NOTHOSTIP_TEXT = "AutoConnPara_ValidResult_NotHostIp_Text";
    private static final String SUBNET_TEXT = "AutoConnPara_ValidResult_SubnetIp_Text";
    private static final String BROADCAST_TEXT = "AutoConnPara_ValidResult_BroadcastIp_Text";
    private static final String NOTINSUBNET_TEXT = "AutoConnPara_ValidResult_NotinSubnetIp_Text";
	
	 /**
	  * Looked up for this class when the validator is constructed; every header and field label is
	  * read from it.
	  */
	 private final ResourceBundle myRB = I18n.getI18n().getBundle(this.getClass());
	
	public AutoconnParasValidationResult checkSingleIp(String ipstring, AutoconnParasValidationResult.ERRORFIELD fieldname)
	{
		AutoconnParasValidationResult result = null;
		
		if (!IpAddressHelper.isIpAddress(ipstring)){
			result = new AutoconnParasValidationResult(fieldname, AutoconnParasValidationResult.ERRORTYPE.NOTIP);
		} else if (IpAddressHelper.isSameIp(ipstring, ALLZERO_IP)) {
			result = new AutoconnParasValidationResult(fieldname, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, 
					TextUtils.format(INCORRECTIP_TEXT, ALLZERO_IP, getFieldText(fieldname)), getHeader(INCORRECTIP_HEADER));
		} else if (IpAddressHelper.isInIpSection(ipstring, LOCAL_IP_START, LOCAL_IP_END)) {
			result = new AutoconnParasValidationResult(fieldname, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, 
					TextUtils.format(INCORRECTIPSECTION_TEXT, LOCAL_IP_TAG, LOCAL_IP_START, LOCAL_IP_END, getFieldText(fieldname)), getHeader(INCORRECTIP_HEADER));
		} else if (IpAddressHelper.isInIpSection(ipstring, PRIVATE_IP_START, PRIVATE_IP_END)) {
			result = new AutoconnParasValidationResult(fieldname, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, 
					TextUtils.format(INCORRECTIPSECTION_TEXT, PRIVATE_IP_TAG, PRIVATE_IP_START, PRIVATE_IP_END, getFieldText(fieldname)), getHeader(INCORRECTIP_HEADER));
		} else if (IpAddressHelper.isSameIp(ipstring, ALLFF_IP)) {
			result = new AutoconnParasValidationResult(fieldname, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, 
					TextUtils.format(INCORRECTIP_TEXT, ALLFF_IP, getFieldText(fieldname)), getHeader(INCORRECTIP_HEADER));
		} else if (IpAddressHelper.isInIpSection(ipstring, MULTICAST_IP_START, MULTICAST_IP_END)) {
			result = new AutoconnParasValidationResult(fieldname, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, 
					TextUtils.format(INCORRECTIPSECTION_TEXT, MULTICAST_IP_TAG, MULTICAST_IP_START, MULTICAST_IP_END, getFieldText(fieldname)), getHeader(INCORRECTIP_HEADER));
		} else if (IpAddressHelper.isInIpSection(ipstring, CLASSE_IP_START, CLASSE_IP_END)) {
			result = new AutoconnParasValidationResult(fieldname, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, 
					TextUtils.format(INCORRECTIPSECTION_TEXT, CLASSE_IP_TAG, CLASSE_IP_START, CLASSE_IP_END, getFieldText(fieldname)), getHeader(INCORRECTIP_HEADER));
		} else if (IpAddressHelper.isInIpSection(ipstring, ZEROALLFF_START, ZEROALLFF_END)) {
			result = new AutoconnParasValidationResult(fieldname, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, 
					TextUtils.format(INCORRECTIPSECTION_TEXT, IP_TAG, ZEROALLFF_START, ZEROALLFF_END, getFieldText(fieldname)), getHeader(INCORRECTIP_HEADER));
		} 
		
		// Still null here means the address passed every test.
		return result;
	}
	
	
	/**
	 * Management-plane address must pass checkSingleIp and then must be a host address, that is
	 * neither the subnet address nor the broadcast address of its own subnet.
	 */
	public AutoconnParasValidationResult checkBtsManagementplane(AutoconnectionParametersBean autoconnecionparasbean){
		AutoconnParasValidationResult result = null;
		
		String ipstring = autoconnecionparasbean.getIpAddress();

		result = checkSingleIp(ipstring, ERRORFIELD.MANAGEMENTPLANE);
		
		if(result==null){//check not host ip address
			if(ipstring.equals(getSubnetAddress(ipstring,getNetmask(autoconnecionparasbean.getNetMask())))||ipstring.equals(getBroadcastAddress(ipstring,getNetmask(autoconnecionparasbean.getNetMask()))))
				result = new AutoconnParasValidationResult(ERRORFIELD.MANAGEMENTPLANE, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, TextUtils.format(NOTHOSTIP_TEXT, getFieldText(ERRORFIELD.MANAGEMENTPLANE)),
						getHeader(INCORRECTIP_HEADER));
		}
		
		return result;
	}
	
	/**
	 * Identification-server address must pass checkSingleIp and must differ from the
	 * management-plane address.
	 */
	public AutoconnParasValidationResult checkIdentiServer(AutoconnectionParametersBean autoconnecionparasbean){
		
		AutoconnParasValidationResult result = null;
		
		String ipstring = autoconnecionparasbean.getIdentiServerIpAddress();
		
		result = checkSingleIp(ipstring, ERRORFIELD.IDENTISERVER);
		
		if(result==null){
			
			// Plain String.equals, so only identical text counts as a conflict; the message names
			// both the management-plane and identification-server labels.
			if(ipstring.equals(autoconnecionparasbean.getIpAddress()))
				result = new AutoconnParasValidationResult(ERRORFIELD.IDENTISERVER, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, TextUtils.format(CONLICTIP_TEXT, getFieldText(ERRORFIELD.MANAGEMENTPLANE), getFieldText(ERRORFIELD.IDENTISERVER)),
						getHeader(CONLICTIP_HEADER));
			
		}
		
		return result;
	}
	
	/**
	 * Gateway must pass checkSingleIp, must differ from the management-plane address, and must be
	 * a host address inside the management-plane subnet.
	 */
	public AutoconnParasValidationResult checkDefaultGateway(AutoconnectionParametersBean autoconnecionparasbean){
		
		AutoconnParasValidationResult result = null;
		
		String ipstring = autoconnecionparasbean.getDefaultGateway();
		
		result = checkSingleIp(ipstring, ERRORFIELD.DEFAULTGATEWAY);
		
		if(result==null){
			
			// Sets the conflict result, but the subnet tests below still run and any match there
			// replaces it.
			if(ipstring.equals(autoconnecionparasbean.getIpAddress()))
			   result = new AutoconnParasValidationResult(ERRORFIELD.DEFAULTGATEWAY, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, TextUtils.format(CONLICTIP_TEXT, getFieldText(ERRORFIELD.MANAGEMENTPLANE), getFieldText(ERRORFIELD.DEFAULTGATEWAY)),
						getHeader(CONLICTIP_HEADER));
			
			// Subnet and broadcast are derived from the management-plane address, not from the
			// gateway, with the same prefix length used for both.
			String subnetaddress = getSubnetAddress(autoconnecionparasbean.getIpAddress(),getNetmask(autoconnecionparasbean.getNetMask()));
			String broadcastaddress = getBroadcastAddress(autoconnecionparasbean.getIpAddress(),getNetmask(autoconnecionparasbean.getNetMask()));
				
			if(ipstring.equals(subnetaddress))
				result = new AutoconnParasValidationResult(ERRORFIELD.DEFAULTGATEWAY, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, TextUtils.format(SUBNET_TEXT, getFieldText(ERRORFIELD.MANAGEMENTPLANE), getFieldText(ERRORFIELD.DEFAULTGATEWAY)),
						getHeader(CONLICTIP_HEADER));
			
			else if(ipstring.equals(broadcastaddress))
				result = new AutoconnParasValidationResult(ERRORFIELD.DEFAULTGATEWAY, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, TextUtils.format(BROADCAST_TEXT, getFieldText(ERRORFIELD.MANAGEMENTPLANE), getFieldText(ERRORFIELD.DEFAULTGATEWAY)),
						getHeader(CONLICTIP_HEADER));
			
			else if(!subnetaddress.equals(getSubnetAddress(ipstring,getNetmask(autoconnecionparasbean.getNetMask()))))
				result = new AutoconnParasValidationResult(ERRORFIELD.DEFAULTGATEWAY, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, TextUtils.format(NOTINSUBNET_TEXT, getFieldText(ERRORFIELD.DEFAULTGATEWAY)),
						getHeader(INCORRECTIP_HEADER));
			   
			
		}
		
		return result;
	}
	
	/**
	 * CMP/CA server address must pass checkSingleIp and must not equal the management-plane
	 * address as text.
	 */
	public AutoconnParasValidationResult checkCmpcaServer(AutoconnectionParametersBean autoconnecionparasbean){
		
		AutoconnParasValidationResult result = null;
		
		String ipstring = autoconnecionparasbean.getCmpServerIpAddress();
		
		result = checkSingleIp(ipstring, ERRORFIELD.CMPCASERVER);
		
		if(result==null){
			
			if(ipstring.equals(autoconnecionparasbean.getIpAddress()))
				result = new AutoconnParasValidationResult(ERRORFIELD.CMPCASERVER, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, TextUtils.format(CONLICTIP_TEXT, getFieldText(ERRORFIELD.MANAGEMENTPLANE), getFieldText(ERRORFIELD.CMPCASERVER)),
						getHeader(CONLICTIP_HEADER));
			
		}
		return result;
	}
	
	/**
	 * Value comes from the bean's Vnp gateway field and is reported under SECURITYGATEWAY; it must
	 * pass checkSingleIp and differ from the management-plane address.
	 */
	public AutoconnParasValidationResult checkSecurityGateway(AutoconnectionParametersBean autoconnecionparasbean){
		
		AutoconnParasValidationResult result = null;
		
		String ipstring = autoconnecionparasbean.getVnpGatewayIpAddress();
		
		result = checkSingleIp(ipstring, ERRORFIELD.SECURITYGATEWAY);
		
		if(result==null){
			
			if(ipstring.equals(autoconnecionparasbean.getIpAddress()))
				result = new AutoconnParasValidationResult(ERRORFIELD.SECURITYGATEWAY, AutoconnParasValidationResult.ERRORTYPE.INCORRECTIP, TextUtils.format(CONLICTIP_TEXT, getFieldText(ERRORFIELD.MANAGEMENTPLANE), getFieldText(ERRORFIELD.SECURITYGATEWAY)),
						getHeader(CONLICTIP_HEADER));
		}
		
		return result;
	}
	
		
	/** Check the whole format; each parameter with an incorrect value is reset to empty.
	 * If the bean is null or contains none of the parameter fields, return a not-autoconn-file result;
     * if some parameters have incorrect values, return a partially-incorrect result.
     * @param autoconnecionparasbean 
     * @return the validation result, or null if all parameters are correct
     */
	public AutoconnParasValidationResult validateAutoconnParasBean(AutoconnectionParametersBean autoconnecionparasbean)
	{
		AutoconnParasValidationResult result = null;
		
		// Stays false unless at least one filled field fails and is cleared.
		boolean partialincorret = false;//set if any parameter is incorrect
		
		// Treated as not an auto-connection file when the bean is null or all eleven fields are
		// null or empty. A single filled field is enough to go on to the per-field checks.
		if( autoconnecionparasbean==null 
				||(TextUtils.isNullOrEmpty(autoconnecionparasbean.getSiteId())
					&&TextUtils.isNullOrEmpty(autoconnecionparasbean.getIpAddress())
					&&TextUtils.isNullOrEmpty(autoconnecionparasbean.getNetMask())
					&&TextUtils.isNullOrEmpty(autoconnecionparasbean.getDefaultGateway())
					&&TextUtils.isNullOrEmpty(autoconnecionparasbean.getIdentiServerIpAddress())
					&&TextUtils.isNullOrEmpty(autoconnecionparasbean.getCmpServerIpAddress())
					&&TextUtils.isNullOrEmpty(autoconnecionparasbean.getCmpServerPort())
					&&TextUtils.isNullOrEmpty(autoconnecionparasbean.getCmpSubjectName())
					&&TextUtils.isNullOrEmpty(autoconnecionparasbean.getCmpDirectory())
					&&TextUtils.isNullOrEmpty(autoconnecionparasbean.getVnpGatewayIpAddress())
					&&TextUtils.isNullOrEmpty(autoconnecionparasbean.getVlanId())
					)
				){
			
			// No field is checked or cleared on this path.
			result = new AutoconnParasValidationResult(ERRORFIELD.SELECTEDFILE, AutoconnParasValidationResult.ERRORTYPE.NOTAUTOCONNPARAFILE, myRB.getString(INCORRECTFILE_TEXT),
			getHeader(INCORRECTFILE_HEADER));
		}
		else{
			
			// Empty fields are skipped rather than reported. A filled value that fails is replaced
			// by EMPTY in the caller's bean, so the bean is changed in place.
			if(!TextUtils.isNullOrEmpty(autoconnecionparasbean.getSiteId())){
				if(autoconnecionparasbean.getSiteId().length()>AutoconnectionParametersModel.MAX_SITEIDVALUE_LENGTH){//verify if site id length > 50
					partialincorret = true;
					autoconnecionparasbean.setSiteId(EMPTY);
				}
			}
			
			if(!TextUtils.isNullOrEmpty(autoconnecionparasbean.getNetMask())){
				// Netmask is turned into a prefix length and stored back as its decimal string
				// before the range test. The IP checks parse it through getNetmask, so this step
				// must come first. A mask that fails is cleared, and getNetmask later reads it as
				// 0.
				int netmask = IpAddressHelper.getIPv4BitsFromNetmask(autoconnecionparasbean.getNetMask());
				autoconnecionparasbean.setNetMask(String.valueOf(netmask));
				if(!checkIntergerValue(autoconnecionparasbean.getNetMask(), AutoconnectionParametersModel.NETMASK_MINVALUE, AutoconnectionParametersModel.NETMASK_MAXVALUE)){
					partialincorret = true;
					autoconnecionparasbean.setNetMask(EMPTY);
				}
			}
			
			// Management IP is checked before the fields that are compared against it. If it is
			// cleared here, the later gateway and server checks read the emptied value.
			if(!TextUtils.isNullOrEmpty(autoconnecionparasbean.getIpAddress())){
				if(checkBtsManagementplane(autoconnecionparasbean)!=null){
					partialincorret = true;
					autoconnecionparasbean.setIpAddress(EMPTY);
				}
			}

			if(!TextUtils.isNullOrEmpty(autoconnecionparasbean.getDefaultGateway())){
				if(checkDefaultGateway(autoconnecionparasbean)!=null){
					partialincorret = true;
					autoconnecionparasbean.setDefaultGateway(EMPTY);
				}
			}
			
			if(!TextUtils.isNullOrEmpty(autoconnecionparasbean.getIdentiServerIpAddress())){
				if(checkIdentiServer(autoconnecionparasbean)!=null){
					partialincorret = true;
					autoconnecionparasbean.setIdentiServerIpAddress(EMPTY);
				}
			}
			
			if(!TextUtils.isNullOrEmpty(autoconnecionparasbean.getCmpServerIpAddress())){
				if(checkCmpcaServer(autoconnecionparasbean)!=null){
					partialincorret = true;
					autoconnecionparasbean.setCmpServerIpAddress(EMPTY);
				}
			}
			
			// Port must parse as an int within the model's minimum and maximum, both inclusive.
			if(!TextUtils.isNullOrEmpty(autoconnecionparasbean.getCmpServerPort())){
				if(!checkIntergerValue(autoconnecionparasbean.getCmpServerPort(), AutoconnectionParametersModel.CMPCASERVER_PORT_MINVALUE, AutoconnectionParametersModel.CMPCASERVER_PORT_MAXVALUE)){
					partialincorret = true;
					autoconnecionparasbean.setCmpServerPort(EMPTY);
				}
			}
			
			if(!TextUtils.isNullOrEmpty(autoconnecionparasbean.getCmpSubjectName())){
				// Only over-long subject names fail; there is no lower bound.
				if(autoconnecionparasbean.getCmpSubjectName().length()>AutoconnectionParametersModel.MAX_CASUBJECTNAME_LENGTH){//verify if CmpSubjectName length > 128
					partialincorret = true;
					autoconnecionparasbean.setCmpSubjectName(EMPTY);
				}
			}
			
			if(!TextUtils.isNullOrEmpty(autoconnecionparasbean.getCmpDirectory())){
				// Both bounds are inclusive, so a length equal to the minimum or maximum passes.
				if(autoconnecionparasbean.getCmpDirectory().length()>AutoconnectionParametersModel.MAX_CMPDIRECTORY_LENGTH||autoconnecionparasbean.getCmpDirectory().length()<AutoconnectionParametersModel.MIN_CMPDIRECTORY_LENGTH){//verify if CmpDirectory length > 32 <1
					partialincorret = true;
					autoconnecionparasbean.setCmpDirectory(EMPTY);
				}
			}
			
			if(!TextUtils.isNullOrEmpty(autoconnecionparasbean.getVnpGatewayIpAddress())){
				// Runs after the management IP step, so it compares against the value that step
				// may have cleared.
				if(checkSecurityGateway(autoconnecionparasbean)!=null){
					partialincorret = true;
					autoconnecionparasbean.setVnpGatewayIpAddress(EMPTY);
				}
			}
			
			if(!TextUtils.isNullOrEmpty(autoconnecionparasbean.getVlanId())){
				// VLAN id is checked the same way as the port, as an inclusive integer range.
				if(!checkIntergerValue(autoconnecionparasbean.getVlanId(), AutoconnectionParametersModel.VLANID_MINVALUE, AutoconnectionParametersModel.VLANID_MAXVALUE)){
					partialincorret = true;
					autoconnecionparasbean.setVlanId(EMPTY);
				}
			}

			// One summary result covers all cleared fields; which fields failed shows only through
			// the emptied values in the bean.
			if(partialincorret){
				result = new AutoconnParasValidationResult(ERRORFIELD.SELECTEDFILE, AutoconnParasValidationResult.ERRORTYPE.FILEPARTIALINCORRECT, myRB.getString(INCORRECTPARAS_TEXT),
						getHeader(INCORRECTPARAS_HEADER));
			}
		}
    			
		// Null when the bean had some data and every filled field passed.
		return result;
	}
	
	/**
	 * Inclusive range test on a decimal string: with min 1 and max 10, "1" and "10" pass while "0"
	 * and "11" fail. Null, empty or non-numeric text, or a value beyond int range, makes parseInt
	 * throw, and the catch turns that into false.
	 */
	private boolean checkIntergerValue(String n, int min, int max){
		try{
			if(Integer.parseInt(n)<min||Integer.parseInt(n)>max)
				return false;
			else
				return true;
		}
		catch(Exception e){
			return false;
		}	
	}

	/**
	 * Header text is the bundle entry for the given key, looked up directly.
	 */
	private String getHeader(String id)
	{
		return myRB.getString(id);
	}
	
	/**
	 * Maps a field to the bundle key of its display label. SELECTEDFILE and any other unlisted
	 * value reach the default branch and keep the EMPTY key.
	 */
	private String getFieldText(AutoconnParasValidationResult.ERRORFIELD fieldname)
	{
		String text = EMPTY;
		
		switch (fieldname) {
		case MANAGEMENTPLANE:
			text = "AutoConnPara_ManagementPlaneAttr_Text";
			break;
			
		case DEFAULTGATEWAY:
			text = "AutoConnPara_DefaultGatewayAttr_Text";
			break;
			
		case IDENTISERVER:
			text = "AutoConnPara_IdentificationServerAttr_Text";
			break;
			
		case CMPCASERVER:
			text = "AutoConnPara_CMPCAServerAttr_Text";
			break;
			
		case SECURITYGATEWAY:
			text = "AutoConnPara_SecurityGatewayAttr_Text";
			break;
						
		default:
			break;
		}
		
		return myRB.getString(text);
	}
	
	/**
	 * Turns the prefix length into a dotted netmask before IpAddressHelper computes the subnet
	 * address of ip.
	 */
	private String getSubnetAddress(String ip, int netmask){
		return IpAddressHelper.getSubnetAddressByNetMask(ip, IpAddressHelper.getNetmaskFromIPv4Bits(netmask));
	}
	
	/**
	 * Same conversion as getSubnetAddress, used for the broadcast address of the same subnet.
	 */
	private String getBroadcastAddress(String ip, int netmask){
		return IpAddressHelper.getBroadcastAddressByNetMask(ip, IpAddressHelper.getNetmaskFromIPv4Bits(netmask));
	}
	/**
	 * Null, empty or non-numeric input leaves the 0 default, so callers compute the subnet and
	 * broadcast with a zero-length prefix instead of throwing.
	 */
	private int getNetmask(String netmaskstring){
		int netmask = 0;
		try{
			netmask = Integer.parseInt(netmaskstring);
		}
		catch(Exception e){
			//unparsable netmask falls back to 0
		}
		return netmask;
	}
}
