/*
 * Chosen per window, and UIWnd.show picks its entrance action from it.
 */
package com.Velnenor.plugins.UI;

/**
 * How a window enters: dropping into place, growing from its centre, or shaking.
 */
public enum UIShowType {
    DROP, SCALE, SHAKE
}
