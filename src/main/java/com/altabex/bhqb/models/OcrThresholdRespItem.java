package com.altabex.bhqb.models;

/**
 * Threshold settings the server sends; the app only stores them.
 */
public class OcrThresholdRespItem {
}
