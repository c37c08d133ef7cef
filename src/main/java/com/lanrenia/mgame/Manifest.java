package com.lanrenia.mgame;

public final class Manifest {
    /**
     * READ_WRITE_PROVIDER is this app's own permission; INSTALL_PACKAGES is a platform permission
     * name.
     */
    public static final class permission {
        /**
         * Allows an application to install packages.
         */
        public static final String INSTALL_PACKAGES
                = "android.permission.INSTALL_PACKAGES";
        /**
         * Allows an application to read and write data in the Provider.
         */
        public static final String READ_WRITE_PROVIDER
                = "com.lanrenia.mgame.permission.READ_WRITE_PROVIDER";
    }
}
