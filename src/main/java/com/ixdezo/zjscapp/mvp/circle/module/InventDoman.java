/*
 * Declares an empty class with no fields or methods.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

public class InventDoman {
}
