/*
 * Empty class with no fields or methods, holding nothing.
 */
package com.alvenex.videochat.core.stub;

public class StubHolder {
}
