/*
 * Declares implicitly public static final int constants: two outcome codes, then four status
 * codes.
 */
package com.obrevan.nurigoDatas;

public interface ResultCode {
    int    SUCC = 6001;
    int    FAIL = 6100;
    
    int  LOADED  = 1001;
    int  OPENED  = 1002;
    int  CLOSED  = 1003;
    int  ONLEFT  = 1004;
}
