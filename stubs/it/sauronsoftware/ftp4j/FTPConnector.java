// Stand-in for ftp4j's FTPConnector (it.sauronsoftware:ftp4j, not served by Maven Central): the empty
// base class of WiFiFTPConnector. Nothing in the project calls a member of it.
package it.sauronsoftware.ftp4j;

/**
 * ftp4j's FTPConnector declares abstract connect methods for the communication and data-transfer
 * channels, which this stub lacks.
 */
public abstract class FTPConnector {
}
