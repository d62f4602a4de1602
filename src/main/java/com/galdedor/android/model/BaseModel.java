/*
 * Declares no fields or methods, so extending it adds nothing beyond Object.
 */
package com.galdedor.android.model;

public class BaseModel {

}
