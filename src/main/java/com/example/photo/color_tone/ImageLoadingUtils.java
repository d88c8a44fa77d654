package com.example.photo.color_tone;

/** StartActivity declares a field of this type and never calls it. */
public class ImageLoadingUtils {
}
