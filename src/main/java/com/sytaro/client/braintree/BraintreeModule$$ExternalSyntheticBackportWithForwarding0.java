/*
 * Declares an empty final class that has no members and no behavior.
 */
package com.sytaro.client.braintree;

public final class BraintreeModule$$ExternalSyntheticBackportWithForwarding0 {
}
