/*
 * Maps mime type strings to FileType values. One shared registry, created on the first getInstance
 * call, holds an array of MimeType entries for each known FileType. getFileType walks those
 * entries in a fixed order and returns the first FileType with an entry whose "type/subtype"
 * string equals the input. If nothing matches it returns E_UNKNOWN_FILE.
 */
package com.galtezo.zeocircuit.helper;

import java.util.HashMap;
import java.util.Map;

public class MimeTypeRegistry {

    public static MimeTypeRegistry instance;

    /**
     * Raw map from FileType to MimeType[]. Every key the constructor puts has a non-empty array,
     * and getFileType relies on this when it casts and iterates.
     */
    public Map mimeTypes = null;

    public MimeTypeRegistry() {
        mimeTypes = new HashMap();
        mimeTypes.put(FileType.E_CSV_FILE, new MimeType[]{
                new MimeType("text", "comma-separated-values"),
                new MimeType("text", "csv")
        });
        mimeTypes.put(FileType.E_XLS_FILE, new MimeType[]{
                new MimeType("application", "vnd.ms-excel")
        });
        mimeTypes.put(FileType.E_XLSX_FILE, new MimeType[]{
                new MimeType("application", "vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        });
        mimeTypes.put(FileType.E_KML_FILE, new MimeType[]{
                new MimeType("application", "vnd.google-earth.kml+xml")
        });

    }

    public static MimeTypeRegistry getInstance() {
        if (instance == null) {
            instance = new MimeTypeRegistry();
        }
        return instance;
    }


    public FileType getFileType(String mimeType) {
        // Fixed search order: a mime type listed under two kinds would resolve to the earlier one
        // here.
        FileType[] orderedFileTypes = new FileType[]{
                FileType.E_CSV_FILE,
                FileType.E_XLS_FILE,
                FileType.E_XLSX_FILE,
                FileType.E_KML_FILE
        };

        for (FileType type : orderedFileTypes) {
            final MimeType[] listMimeType = (MimeType[]) mimeTypes.get(type);
            for (MimeType item : listMimeType) {
                if (item.isValidType(mimeType)) {
                    return type;
                }
            }
        }
        return FileType.E_UNKNOWN_FILE;
    }

    public class MimeType {
        public String type;
        public String subtype;

        public MimeType(String type, String subtype) {
            this.type = type;
            this.subtype = subtype;
        }

        public final String getFullType() {
            return new StringBuilder(64).append(type).append("/").append(subtype).toString();
        }

        public boolean isValidType(String anotherMimeType) {
            // Exact, case-sensitive compare: "text/csv" matches, but "text/CSV" or "text/csv;
            // charset=utf-8" gives false.
            if (getFullType().equals(anotherMimeType)) {
                return true;
            } else {
                return false;
            }
        }
    }

}
