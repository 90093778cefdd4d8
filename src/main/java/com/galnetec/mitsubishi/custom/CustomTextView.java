/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.galnetec.mitsubishi.custom;

public class CustomTextView {
}
