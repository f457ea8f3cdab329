/*
 * Declares an abstract class with no fields or methods.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

public abstract class QrScanBase {
}
