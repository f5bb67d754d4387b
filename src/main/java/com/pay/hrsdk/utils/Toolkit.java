package com.pay.hrsdk.utils;

/**
 * Held by HRPayService, which calls nothing on it: the checks it makes are in IdCardValidator.
 */
public class Toolkit {
}
