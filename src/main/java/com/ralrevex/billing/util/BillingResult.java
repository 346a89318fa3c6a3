/*
 * Immutable pair of a response code and a message, passed to every billing listener. isSuccess
 * only compares the code with 0, and toString puts the message and code on one line.
 */
package com.ralrevex.billing.util;

/**
 * Outcome of a billing operation: the store's response code (0 is success) or one of
 * BillingHelper's own negative codes, with a message.
 */
public class BillingResult {
	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == BillingHelper.BILLING_RESPONSE_RESULT_OK;
	}

	@Override
	public String toString() {
		return "BillingResult: " + message + " (response: " + response + ")";
	}
}
