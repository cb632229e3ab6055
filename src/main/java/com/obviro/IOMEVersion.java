package com.obviro;

/**
 * IOMEVersion Interface, defines version information,
 * implemented in both Client and Service components.
 */
public interface IOMEVersion
{
	/**
	 * VERSION_MAJOR, VERSION_MINOR, VERSION_MAINT and VERSION_BUILD are kept as separate strings
	 * and must stay in step with FULL_VERSION by hand.
	 */
	String VERSION 				= "OME:7.4";				// Visible version info
	String FULL_VERSION			= "OME:7.4.0.57";	// Inner use full version info
	String VERSION_MAJOR		= "7";
	String VERSION_MINOR		= "4";
	String VERSION_MAINT		= "0";
	String VERSION_BUILD		= "57";
	String APP_CODE             = "OME";
	String APP_NAME             = "OME Services";
    String APP_BASEDIR          = "ome";
	String COPYRIGHT            = "Copyright 2012 Acme Corp.  All Rights Reserved";
    String DBSCHEMA_VERSION     = "OME:7.4.0.0";

    String PKG_FILENAME         = "ome.ocp";
}
