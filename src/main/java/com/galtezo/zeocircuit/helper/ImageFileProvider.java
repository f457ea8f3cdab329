/*
 * An empty FileProvider subclass that behaves exactly like FileProvider itself.
 */
package com.galtezo.zeocircuit.helper;

import androidx.core.content.FileProvider;

public class ImageFileProvider extends FileProvider {
}
