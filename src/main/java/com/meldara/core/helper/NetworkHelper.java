/*
 * Constants for network state: connection type codes, an access-point code, labels for the network
 * generation and SIM operator codes where 0xFF means unknown. The class has no methods.
 */
package com.meldara.core.helper;

public class NetworkHelper {

    public final static int TYPE_NONE = -1;
    /**
     * TYPE_MOBILE and TYPE_WIFI equal ConnectivityManager.TYPE_MOBILE and TYPE_WIFI in value.
     */
    public final static int TYPE_MOBILE           = 0;
    public final static int TYPE_WIFI             = 1;

    public final static int OPERATOR_AP					     = 3;

    public final static String NET_WORK_TYPE_WIFI              = "WIFI";
    public final static String NET_WORK_TYPE_2G                = "2G";
    public final static String NET_WORK_TYPE_3G                = "3G";
    public final static String NET_WORK_TYPE_4G                = "4G";

    public final static int SIM_OPERATOR_UNKNOWN     = 0xFF;
    public final static int SIM_OPERATOR_UNICOM_CN   = 0x00; //中国联通
    public final static int SIM_OPERATOR_MOBILE_CN   = 0x01; //中国移动
    public final static int SIM_OPERATOR_TELECOM_CN  = 0x02; //中国电信

}
