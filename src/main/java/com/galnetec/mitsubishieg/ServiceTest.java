package com.galnetec.mitsubishieg;

/**
 * Declares no fields or methods.
 */
public class ServiceTest {
}
