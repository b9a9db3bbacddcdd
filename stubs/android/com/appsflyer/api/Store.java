package com.appsflyer.api;

/**
 * Stand-in for the AppsFlyer purchase connector's Store (com.appsflyer:purchase-connector is not
 * served): the store whose purchases are observed.
 */
public enum Store {
    GOOGLE
}
