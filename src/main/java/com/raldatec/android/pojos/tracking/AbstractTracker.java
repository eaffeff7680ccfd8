/*
 * Empty Serializable base for tracking events, letting them travel as Intent extras.
 */
package com.raldatec.android.pojos.tracking;

import java.io.Serializable;

public abstract class AbstractTracker implements Serializable {
}
