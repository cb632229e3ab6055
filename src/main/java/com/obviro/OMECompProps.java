package com.obviro;

import com.obviro.core.compmgr.base.CmPropsBase;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * OMECompProps Class, extends and implements CmPropsBase, contains
 * the specific properties and functions for identifying the compmgr "Component"
 * under control.
 */
public class OMECompProps extends CmPropsBase implements IOMEVersion
{
    private static final String DBSCHEMA_PRODUCT_NAME_STR   = "ome";  // product identifier for database schema
    private static final String DBSCHEMA_PACKAGE_NAMES_STR  = "";		  // If no package names pass in "".

    public OMECompProps()
    {
        // The full four-part version goes to the base class, not the shorter VERSION string.
        super(APP_NAME, FULL_VERSION, "OME_DESC", 
        0L, COPYRIGHT, 
        APP_BASEDIR + "/help/" + APP_BASEDIR + ".hs",
        "",
        "www.vendor.example", "",
        new String[] {"RC"}, 
        new String[0],
        "", 
        "",
        false, false);  
    }
    
    public String getPackageFileName()
    {
        return PKG_FILENAME;
    }
    
    public String getSchemaProductName()
    {
        return DBSCHEMA_PRODUCT_NAME_STR;
    }
    public String getSchemaVersion()
    {
        return DBSCHEMA_VERSION;
    }
    public Enumeration getSchemaPackageEnum()
    { 
        // An empty package string still gives a non-null tokenizer with no tokens, so callers get
        // an empty enumeration rather than null.
        return (DBSCHEMA_PACKAGE_NAMES_STR != null ? new StringTokenizer(DBSCHEMA_PACKAGE_NAMES_STR, ",") : null);
    }
}
