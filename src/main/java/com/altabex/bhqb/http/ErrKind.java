/*
 * Four fixed kinds used to classify a failed call.
 */
package com.altabex.bhqb.http;

/**
 * Kind of a failed call, as reported to SSRestService.SSCallback.onError; mirrors
 * retrofit.RetrofitError.Kind.
 */
public enum ErrKind {
    NETWORK, CONVERSION, HTTP, UNEXPECTED
}
