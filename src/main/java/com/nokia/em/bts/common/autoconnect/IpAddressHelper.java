package com.nokia.em.bts.common.autoconnect;

import com.nokia.em.bts.common.component.TextUtils;

import java.util.StringTokenizer;

public final class IpAddressHelper {

    /**
     * Returned for a prefix below 1; writeToXml treats it as "no netmask".
     */
    public static final String ALL_ZEROS = "0.0.0.0";

    // IP address rule
    private static final String IPV4RULE = "^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]|[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]|[0-9])$";

    private IpAddressHelper() {
        // static helpers only
    }

    /**
     * Get the Subnet Mask value give the number of network prefix bits for IPv4.
     * 
     * @param bits
     * @return String holding the sub net mask value
     */
    public static String getNetmaskFromIPv4Bits(final int bits) {
        // Covers 0 and negative prefixes.
        if (bits < 1) {
            return ALL_ZEROS;
        }

        final StringBuilder b = new StringBuilder(15);
        // -1 is all 32 bits set; shifting left by 32 - bits leaves exactly `bits` leading ones.
        // With 24 it shifts by 8, giving 0xFFFFFF00, which prints as 255.255.255.0. With 32 the
        // shift is 0, giving 255.255.255.255.
        int tempBits = -1;
        tempBits <<= 32 - bits;
        // The masked top byte is negative as an int; the unsigned shift keeps the result within
        // 0..255.
        b.append((tempBits & 0xFF000000) >>> 24).append('.');
        b.append((tempBits & 0x00FF0000) >>> 16).append('.');
        b.append((tempBits & 0x0000FF00) >>> 8).append('.');
        b.append(tempBits & 0x000000FF);

        return b.toString();
    }

    /**
     * Calculates the subnet address by applying subnet mask to the IP address specified.
     * 
     * @param ip
     * @param netmask
     * @return String holding the subnet address
     */
    public static String getSubnetAddressByNetMask(String ip, String netmask) {

        // get the sub net mask bytes first
        byte[] netmaskBytes = getIpV4Bytes(netmask);

        // get all the bytes of the IP address
        byte[] ipBytes = getIpV4Bytes(ip);

        // apply subnet netmask over IP address
        for (int i = ipBytes.length; --i >= 0;) {
            ipBytes[i] = (byte) (ipBytes[i] & netmaskBytes[i]);
        }

        StringBuilder subnet = new StringBuilder(15);

        for (int index = 0; index < 4; index++) {
            // & 0xff turns a signed byte back into 0..255; byte -64 prints as 192.
            subnet.append(ipBytes[index] & 0xff).append('.');
        }
        // Drops the trailing dot.
        return subnet.toString().substring(0, subnet.length() - 1);

    }

    /**
     * Calculates the broad cast address by applying broadcast mask over the sub net mask for the given IP address
     * 
     * @param ip
     * @param netmask
     * @return String holding the broadcast address
     */

    public static String getBroadcastAddressByNetMask(String ip, String netmask) {
        // subnet of the IP address
        byte[] netmaskBytes = getIpV4Bytes(netmask);

        // IP address
        byte[] addressBytes = getIpV4Bytes(ip);

        // apply subnet netmask over IP address
        for (int i = addressBytes.length; --i >= 0;) {
            addressBytes[i] = (byte) (addressBytes[i] | ~netmaskBytes[i]);
        }

        StringBuilder broadcast = new StringBuilder(15);
        for (int index = 0; index < 4; index++) {
            broadcast.append(addressBytes[index] & 0xff).append('.');
        }
        return broadcast.toString().substring(0, broadcast.length() - 1);
    }

    /**
     * No validation: more than four parts throws ArrayIndexOutOfBoundsException, and a non-numeric
     * part throws NumberFormatException. Fewer parts leave the rest zero, and values above 255 are
     * cut to their low byte.
     */
    private static byte[] getIpV4Bytes(String address) {
        StringTokenizer token = new StringTokenizer(address, ".");
        byte[] bytes = new byte[4];
        int i = 0;
        while (token.hasMoreTokens()) {
            bytes[i++] = (byte) Integer.parseInt(token.nextToken());
        }

        return bytes;
    }

    /**
     * Get the number of network prefix bits given the sub net mask value.
     * 
     * @param netmask
     * @return int
     */
    public static int getIPv4BitsFromNetmask(final String netmask) {
        if (null != netmask && isIpAddress(netmask) && isNetmaskBytesValid(getIpV4Bytes(netmask))) {
            return getNetmaskConsecutiveBits(getIpV4Bytes(netmask));
        }
        return 0;
    }

    /**
     * return if the sub net mask bytes have all one s contiguous and all zeros contiguous
     * 
     * @param netmask
     * @return boolean
     */
    private static boolean isNetmaskBytesValid(final byte[] netmask) {
        if ((netmask.length == 4) || (netmask.length == 16)) {
            int bits = getNetmaskConsecutiveBits(netmask);
            // For 20 bits: two full bytes, with 4 bits in byte 2.
            int fullByteCount = bits / 8;
            int edgeBitCount = bits - fullByteCount * 8;
            boolean edgeByteExist = edgeBitCount > 0;
            int zero = 0;

            if (edgeByteExist) {
                byte maskByte = 0;
                while (edgeBitCount > 0) {
                    --edgeBitCount;
                    // Precedence makes this 1 << (7 - edgeBitCount); for 4 edge bits the loop
                    // builds 0xF0.
                    maskByte |= 1 << 7 - edgeBitCount;
                }
                // Inverts to the bits that must be zero, e.g. 0x0F.
                maskByte = (byte) (maskByte ^ 0xFFFFFFFF);
                zero += netmask[fullByteCount] & maskByte;
            }

            int checkSumFrom = edgeByteExist ? fullByteCount + 1 : fullByteCount;
            for (int i = checkSumFrom; i < netmask.length; i++) {
                // Any set bit after the edge byte means the ones were not contiguous.
                zero |= netmask[i];
            }
            return zero == 0;
        } else {
            return false;
        }

    }

    /**
     * return the number of 1 contiguous at left.
     * 
     * @param bytes
     * @return
     */
    private static int getNetmaskConsecutiveBits(byte[] bytes) {
        int bits = 0;
        for (byte b : bytes) {
            // A 0xFF byte is -1 as a signed byte, hence the cast in the comparison.
            if (b == (byte) 0xFF) { // shortcut
                bits += 8;
                continue;
            }
            for (int bit = 7; bit >= 0; --bit) {
                if ((1 << bit & b) != 0) {
                    ++bits;
                } else {
                    // Counting stops at the first zero bit; ones after it are left to
                    // isNetmaskBytesValid to reject.
                    return bits;
                }
            }
        }
        return bits;
    }

    /**
     * Check whether the given string is valid Ip address or not
     * 
     * @param strIP
     * @return boolean
     */
    public static boolean isIpAddress(String strIP) {
        if (TextUtils.isNullOrEmpty(strIP))
            return false;

        return strIP.matches(IPV4RULE);
    }

    /**
     * Whether inputIp is equal to comparedIp
     * 
     * @param inputIp
     * @param comparedIp
     * @return
     */
    public static boolean isSameIp(String inputIp, String comparedIp) {
        // Equality is tested as a range whose start and end are the same address.
        return isInIpSection(inputIp, comparedIp, comparedIp);
    }

    /**
     * Whether inputIp is between startIp and endIp
     * 
     * @param inputIp
     * @param startIp
     * @param endIp
     * @return
     */
    public static boolean isInIpSection(String inputIp, String startIp, String endIp) {
        if ((ipToLong(inputIp) >= ipToLong(startIp)) && (ipToLong(inputIp) <= ipToLong(endIp))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Expects four numeric parts. long keeps a first octet of 128 or more positive after << 24,
     * where int would turn negative.
     */
    private static long ipToLong(String ip) {
        String[] ipSecs = ip.split("\\.");

        return (Long.parseLong(ipSecs[0]) << 24) + (Long.parseLong(ipSecs[1]) << 16) + (Long.parseLong(ipSecs[2]) << 8)
                        + Long.parseLong(ipSecs[3]);
    }

}
