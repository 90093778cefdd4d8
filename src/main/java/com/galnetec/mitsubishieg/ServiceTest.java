/*
 * Declares ServiceTest, an empty class with no fields or methods.
 */
package com.galnetec.mitsubishieg;

public class ServiceTest {
}
