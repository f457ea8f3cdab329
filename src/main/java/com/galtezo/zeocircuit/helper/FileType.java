/*
 * File kinds that MimeTypeRegistry maps mime types to; E_UNKNOWN_FILE marks no match.
 */
package com.galtezo.zeocircuit.helper;

public enum FileType {
    E_CSV_FILE,

    E_XLS_FILE,

    E_XLSX_FILE,

    E_KML_FILE,

    E_UNKNOWN_FILE
}
