/*
 * Gives names to fixed integer role ids; declaration order does not follow numeric value.
 */
package com.gc.consumer.utils;

public class RoleId {
    public static final int ROLE_HQ = 5;
    public static final int ROLE_ASM = 6;
    public static final int ROLE_RSM = 7;
    public static final int ROLE_DSM = 4;
    public static final int ROLE_DSE = 8;
    public static final int ROLE_DEALER_ADMIN = 2;

}
