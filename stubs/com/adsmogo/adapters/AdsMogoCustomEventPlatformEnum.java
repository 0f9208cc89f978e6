/*
 * Stand-in for the ad service's list of custom ad platforms; none are known here.
 */
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
}
