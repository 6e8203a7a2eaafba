/*
 * Public mutable fields with no logic; size here is an image count, unlike the file-size string of
 * SelectImageItemModel.
 */
package com.belvovia.sss.model;

/**
 * One album of the gallery picker: its bucket id (-1 for all images), name, cover path, image
 * count and whether it is the chosen album.
 */
public class SelectImageModel {
    public int id;
    public String name;
    public String path;
    public int size;
    public boolean isSelect;
}
