// Stand-in for dhaval2404 ImagePicker's ImageProvider.
package com.github.dhaval2404.imagepicker.constant;

public enum ImageProvider {
    GALLERY, CAMERA, BOTH
}
