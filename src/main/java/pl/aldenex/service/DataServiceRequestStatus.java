/*
 * Lifecycle states a data request reports through its status value.
 */
package pl.aldenex.service;

public enum DataServiceRequestStatus {
	CANCELLED, RUNNING, FAILED, COMPLETE
};
