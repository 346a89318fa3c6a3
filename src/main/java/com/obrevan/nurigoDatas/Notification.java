/*
 * A single callback that the ad code reports through; implementers switch on messageType first,
 * then on what.
 */
package com.obrevan.nurigoDatas;

/**
 * Receives NurigoCenter's ad events. messageType is 101 initialize, 102 dialog, 103 banner or
 * 104 interstitial; what is one of the ResultCode values.
 */
public interface Notification {
    void notifyMessage(int messageType, int what, String messageBody);
}
