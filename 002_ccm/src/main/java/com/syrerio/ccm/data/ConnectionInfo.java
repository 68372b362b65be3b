package com.syrerio.ccm.data;

/**
 * Holds JDBC connection settings. All fields are static, so every instance reads and writes one
 * shared set of values.
 */
public final class ConnectionInfo {

    public final static String bin_copyright ="\n\nLicensed Materials - Property of Sample Vendor \n5724-C06 \n(C)Copyright Sample Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

    /**
     * default no-arg costructor
     */
    public ConnectionInfo () {super();}

    /**
     * @param driver
     * @param url
     * @param user
     * @param password
     * @param mode
     * @param custom
     */
    public ConnectionInfo(String driver,String url,String user,String password,boolean mode,String custom){
        // Overwrites the shared values seen by every existing instance, not just this one.
        super();
        this.driver=driver;
        this.url=url;
        this.user=user;
        this.password=password;
        this.mode=mode;
        this.customData=custom;
    }
    /**
     * @return The JDBC driver class name
     */
    public String getConnectionDriver(){
        return driver;
    }

    /**
     * @return url for jdbc connection
     */
    public String getConnectionUrl(){
        return url;
    }

    /**
     * @return The user id required for database connection
     */
    public String getConnectionUser(){
        // Returns "tivoli" until a constructor or setter changes it.
        return user;
    }

    /**
     * @return The password required for database connection
     */
    public String getConnectionPassword(){
        return password;
    }

    /**
     * @return true if connection to database is enabled
     */
    public boolean getConnectionMode(){
        // Stays false for the whole process until a constructor or setConnectionMode changes it.
        return mode;
    }

    /**
     * @return object with custom data needed for a database connection
     */
    public String getCustom(){
        return customData;
    }

    /**
     * @param driver The JDBC driver class name
     */
    public void setConnectionDriver(String driver){
        // Like every setter here, this changes the value that all ConnectionInfo instances see.
        this.driver=driver;
    }

    /**
     * url parameter
     * @param url
     */
    public void setConnectionUrl(String url){
        this.url=url;
    }

    /**
     * @param user The user id required for database connection
     */
    public void setConnectionUser(String user){
        this.user=user;
    }

    /**
     * @param password The password required for database connection
     */
    public void setConnectionPassword(String password){
        this.password=password;
    }

    /**
     * @param mode The enabled/disabled state of the current connection
     */
    public void setConnectionMode(boolean mode){
        this.mode=mode;
    }

    /**
     * @param custom custom data needed for a database connection
     */
    public void setCustom(String custom){
        this.customData=custom;
    }

    /**
     * JDBC driver for a database connection
     */
    public static String driver=null;

    /**
     * connection url for database connection
     */
    public static String url=null;

    /**
     * the user id for a database connection
     */
    public static String user="tivoli";

    /**
     * the password required for connecting to the database
     */
    public static String password="PASSWORD_PLACEHOLDER";

    /**
     * current connection mode: enabled or disabled
     */
    public static boolean mode=false;

    /**
     * custom needed connection parameters
     */
    public static String customData=null;
}
