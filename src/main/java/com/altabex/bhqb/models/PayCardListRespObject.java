package com.altabex.bhqb.models;

/**
 * Pay card list data; no field of it is read.
 */
public class PayCardListRespObject {
}
