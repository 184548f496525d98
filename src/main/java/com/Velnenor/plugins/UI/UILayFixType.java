/*
 * Lists the placement modes a window can ask for; Custom is the only one.
 */
package com.Velnenor.plugins.UI;

/**
 * How a window is placed on its layer; Custom windows place themselves.
 */
public enum UILayFixType {
    Custom
}
