/*
 * Public mutable fields with no logic; the picker sets and reads them directly.
 */
package com.belvovia.sss.model;

/**
 * One image of the gallery picker: its name, path, formatted file size (e.g. "1.2MB") and whether
 * it is picked.
 */
public class SelectImageItemModel {
    public String name;
    public String path;
    public String size;
    public boolean isSelect;
}
