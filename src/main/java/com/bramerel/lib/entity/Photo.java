package com.bramerel.lib.entity;

/**
 * One picture of the device, by its file path.
 */
public class Photo {
    public String path;
}
