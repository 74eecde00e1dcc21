package com.altabex.bhqb.models;

/**
 * Upload result data; no field of it is read.
 */
public class UpLoadPhotoRespItem {
}
