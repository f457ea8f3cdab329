/*
 * Declares an abstract class with no members or behavior.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

public abstract class QrListBase {
}
