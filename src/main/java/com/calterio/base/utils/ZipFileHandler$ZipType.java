/*
 * Enum with two constants, Zip and Unzip, and no other members.
 */
package com.calterio.base.utils;

public enum ZipFileHandler$ZipType {
    Zip,
    Unzip
}
