/*
 * Declares an empty public class with no fields or methods.
 */
package com.obmelio.educationbox.activity;

public class ActivityPlaceholder {
}
