/*
 * Field-less request type; an instance carries no values at all.
 */
package com.altabex.bhqb.models;

public class PhoneInfoReq {
}
